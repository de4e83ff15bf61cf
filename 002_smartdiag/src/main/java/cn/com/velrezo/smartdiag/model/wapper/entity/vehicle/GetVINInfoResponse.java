/*
 * Holds the outcome of decoding a VIN: every candidate VINInfo, how the vehicle is to be selected,
 * and a make and model picked as best guesses. Each field is set independently through its setter,
 * so a caller may fill any subset; the list defaults to empty while the other three default to
 * null.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity.vehicle;

import cn.com.velrezo.smartdiag.model.vin.VINInfo;
import cn.com.velrezo.smartdiag.model.vin.data.Make;
import cn.com.velrezo.smartdiag.model.vin.data.Model;
import cn.com.velrezo.smartdiag.model.vin.data.VehicleSelection;
import cn.com.velrezo.smartdiag.model.wapper.entity.WrapperResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>描述：VIN解析的返回</p>
 * 
 */
public class GetVINInfoResponse extends WrapperResponse {
	private static final long serialVersionUID = 2123463909913950759L;

	/**
	 * Empty by default, so a response with no candidates can be iterated without a null check
	 * unless setAvailableVINInfo stores null.
	 */
	private List<VINInfo> mAvailableVINInfo = new ArrayList<VINInfo>();
	/**
	 * Null means no selection type was set; getVehicleSelectionType passes that null straight
	 * through.
	 */
	private VehicleSelection mVehicleSelectionType = null;
	/**
	 * The guessed make and model are independent fields; nothing here keeps them consistent, and
	 * either may stay null while the other is set.
	 */
	private Make mGuessedMake = null;
	private Model mGuessedModel = null;

	public GetVINInfoResponse() {
		super();
	}

	public List<VINInfo> getAvailableVINInfo() {
		return mAvailableVINInfo;
	}

	public void setAvailableVINInfo(List<VINInfo> availableVINInfo) {
		this.mAvailableVINInfo = availableVINInfo;
	}

	public VehicleSelection getVehicleSelectionType() {
		return mVehicleSelectionType;
	}

	public void setVehicleSelectionType(VehicleSelection vehicleSelectionType) {
		this.mVehicleSelectionType = vehicleSelectionType;
	}

	public Make getGuessedMake() {
		return mGuessedMake;
	}

	public void setGuessedMake(Make guessedMake) {
		this.mGuessedMake = guessedMake;
	}

	public Model getGuessedModel() {
		return mGuessedModel;
	}

	public void setGuessedModel(Model guessedModel) {
		this.mGuessedModel = guessedModel;
	}
}
