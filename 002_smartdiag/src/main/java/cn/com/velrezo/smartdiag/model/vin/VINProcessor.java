/*
 * Declares an empty class with no fields or methods of its own.
 */
package cn.com.velrezo.smartdiag.model.vin;

public class VINProcessor {
}
