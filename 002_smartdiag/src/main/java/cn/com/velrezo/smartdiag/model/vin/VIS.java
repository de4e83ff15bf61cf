/*
 * Wraps a VINString as a ManufacturerVINComponent and adds no behaviour.
 */
package cn.com.velrezo.smartdiag.model.vin;

public class VIS extends ManufacturerVINComponent {

	public VIS (VINString data) {
		super(data);
	}
}
