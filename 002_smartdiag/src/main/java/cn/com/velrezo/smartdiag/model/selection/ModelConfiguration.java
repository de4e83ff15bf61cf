/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package cn.com.velrezo.smartdiag.model.selection;

public class ModelConfiguration {
}
