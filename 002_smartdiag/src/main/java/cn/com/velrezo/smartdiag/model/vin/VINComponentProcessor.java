package cn.com.velrezo.smartdiag.model.vin;

/**
 * This class must be extended for each <code>VINComponentType</code> <b>value</b> (not type).<br>
 */
public class VINComponentProcessor {

}
