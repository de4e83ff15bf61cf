/*
 * Declares an empty class with no fields or methods.
 */
package cn.com.velrezo.smartdiag.model.selection.xml;

public class XMLMappingFamilies {
}
