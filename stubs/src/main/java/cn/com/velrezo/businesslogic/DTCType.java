/*
 * Stand-in for the trouble-code kinds of the maker's diagnostic business-logic library
 * (absent): which stored codes a read asks for.
 */
package cn.com.velrezo.businesslogic;

public enum DTCType {
	ALL
}
