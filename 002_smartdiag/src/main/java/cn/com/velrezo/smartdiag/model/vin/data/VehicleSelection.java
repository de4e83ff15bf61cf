package cn.com.velrezo.smartdiag.model.vin.data;

/**
 * <p>
 * List of the current supported vehicle selection modes for the VIM.
 * <p>
 * <ul>
 * <li>MANUAL: In this selection mode only manual selection of the model is
 * 			   possible even though in VIM launcher mode the VIM automatically
 * 			   runs its point of entry the main selection screen blocks the
 * 			   user to the selection of a car manufacturer first.
 * <li>SEMI_AUTOMATIC: This selection mode allows the user to enter manually
 * 					   the VIN of the car and if so to automatically select
 * 					   a vehicle matching exactly as much parameters as
 * 					   possible.
 * <li>AUTOMATIC: Default selection set, i.e it allows the user to select the
 * 				  car manufacturer, its model and then select any known
 * 				  attribute from the Rivet : Engine type, body shape, fuel type.
 * </ul>
 */
public enum VehicleSelection{
	/**
	 * The declaration order fixes ordinal() and compareTo, so reordering the constants changes
	 * both.
	 */
	MANUAL,SEMI_AUTOMATIC,AUTOMATIC
}
