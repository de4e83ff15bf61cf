/*
 * Wraps a VINString as a StandardVINComponent and adds no behaviour.
 */
package cn.com.velrezo.smartdiag.model.vin;

public class WMI extends StandardVINComponent {

	public WMI (VINString data) {
		super(data);
	}
}
