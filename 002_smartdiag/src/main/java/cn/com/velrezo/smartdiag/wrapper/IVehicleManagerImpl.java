/*
 * Declares the vehicle lookups that VehicleManager forwards to and VehicleManagerImpl answers:
 * decoding a VIN, listing makes, listing the models of a make, and fetching system data for a
 * model and model year.
 */
package cn.com.velrezo.smartdiag.wrapper;

import cn.com.velrezo.smartdiag.model.selection.ModelConfiguration;
import cn.com.velrezo.smartdiag.model.vin.data.Make;
import cn.com.velrezo.smartdiag.model.vin.data.Model;
import cn.com.velrezo.smartdiag.model.vin.data.ModelYear;
import cn.com.velrezo.smartdiag.model.wapper.entity.vehicle.GetAllMakesResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.vehicle.GetModelsForMakeResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.vehicle.GetSystemInfoDataResponse;
import cn.com.velrezo.smartdiag.model.wapper.entity.vehicle.GetVINInfoResponse;

interface IVehicleManagerImpl {
	public GetVINInfoResponse getVINInfo(String vin);

	public GetAllMakesResponse getAllMakes();

	/**
	 * A null make is answered with a status code in the response rather than an exception.
	 */
	public GetModelsForMakeResponse GetModelsForMake(Make make);
	
	/**
	 * This is the ModelConfiguration variant. The two-argument form below is answered in the
	 * implementation by calling this one with a null configuration.
	 */
	public GetSystemInfoDataResponse getSystemInfoDataForModel(Model model,
			ModelYear modeyear, ModelConfiguration config);

	public GetSystemInfoDataResponse getSystemInfoDataForModel(Model model,
			ModelYear modeyear);
}
