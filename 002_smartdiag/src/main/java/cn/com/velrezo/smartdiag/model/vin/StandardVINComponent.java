/*
 * Abstract VINComponent subtype whose constructor only forwards the raw VINString upward.
 */
package cn.com.velrezo.smartdiag.model.vin;

public abstract class StandardVINComponent extends VINComponent {

	public StandardVINComponent(VINString pRawCompString) {
		super(pRawCompString);
	}

}
