package cn.com.velrezo.smartdiag.model.vin;

/**
 * The <code>IVINComponent</code> interface must be implemented by classes representing a part of a <code>VIN</code> which is 'sign' of something. Note that this something can be anything.<br>
 * For example, the <code>WMI</code> is the 3 first characters of the <code>VIN</code> and the validity of these 3 characters reveal the country where the car has been built and who has built it !<br>
 */
public interface IVINComponent {
}
