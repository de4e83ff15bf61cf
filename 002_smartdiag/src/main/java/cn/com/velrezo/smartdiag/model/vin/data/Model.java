package cn.com.velrezo.smartdiag.model.vin.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A model belongs to a make and holds its model years.
 */
public class Model extends LocalizedDataObject{
	private Make mMake;
	private List<ModelYear> mModelYearList;
	
	/**
	 * The Model constructor. Since it is a localized data object the input
	 * params are the unlocalized name of the model, the displayed label of
	 * the model and the parent of the model, i.e its make.
	 * 
	 * @param unlocalizedName The unlocalized name of the model.
	 * @param localizedDisplayLabel The localized label for the name of the
	 * 								model.
	 * @param make Parent make of the model.
	 */
	public Model(String unlocalizedName,String localizedDisplayLabel, Make make) {
		super(unlocalizedName,localizedDisplayLabel);
		mMake = make;
		mModelYearList = new ArrayList<ModelYear>();
	}
	
	/**
	 * The Model constructor taking only the unlocalized name of the model.
	 * The model will have its display name set through the public accessor.
	 * 
	 * @param unlocalizedName The unlocalized name of the model.
	 */
	public Model(String unlocalizedName){
		// This constructor leaves the make null until setMake is called.
		super(unlocalizedName);
		mModelYearList = new ArrayList<ModelYear>();
	}

	
	/**
	 * Method used to add a model year to a model, unless it is already
	 * present.
	 * 
	 * @param modelYear The Model Year to add to the Model.
	 */
	public void addModelYear(ModelYear modelYear){
		// ModelYear.equals compares the class, the picture path and the years. An overlapping year
		// with a different picture is therefore still added.
		if (!mModelYearList.contains(modelYear)){
			mModelYearList.add(modelYear);
		}
	}
	
	/**
	 * Setter for the model year list of a given model. The list will
	 * replace the existing one in the model.
	 * 
	 * @param modelYearRangeList The new model year list.
	 */
	public void setModelYearRange(List<ModelYear> modelYearRangeList){
		// The list is stored as given, so later calls to addModelYear also change the caller's
		// list.
		mModelYearList = modelYearRangeList;
	}
	
	/**
	 * Getter of the model years associated with this model.
	 * 
	 * @return The list of model years of the model.
	 */
	public List<ModelYear> getModelYearList(){
		return mModelYearList;
	}
	
	public Make getMake(){
		return mMake;
	}
	
	public void setMake(Make make){
		mMake = make;
	}
}
