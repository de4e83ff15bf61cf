/*
 * Abstract VINComponent subtype; its constructor only hands the raw VINString to VINComponent.
 */
package cn.com.velrezo.smartdiag.model.vin;

public abstract class ManufacturerVINComponent extends VINComponent {

	public ManufacturerVINComponent(VINString pRawCompString) {
		super(pRawCompString);
	}

}
