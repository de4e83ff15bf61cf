/*
 * Stand-in for the states of the maker's diagnostic business-logic library (absent): where
 * DiagBusinessLogic stands, from no connection to an open parameter session.
 */
package cn.com.velrezo.businesslogic;

public enum BusinessLogicState {
	INIT_STATE, CONNECTED_STATE, VEHICLE_OPENED, TRANSACTION_STARTED, SESSION_OPEN, SESSION_CLOSED, TRANSACTION_END, VEHICLE_CLOSED
}
