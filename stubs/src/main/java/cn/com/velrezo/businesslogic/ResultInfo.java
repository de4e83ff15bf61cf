/*
 * Stand-in for the result codes of the maker's diagnostic business-logic library (absent):
 * what a call of DiagBusinessLogic came to; NO_ERROR (0) when it succeeded.
 */
package cn.com.velrezo.businesslogic;

public enum ResultInfo {
	NO_ERROR,
	CLIENT_NOT_CONNECTED,
	VEHICLE_NOT_OPENED,
	TRANSACTION_NOT_BEGUN,
	SESSION_NOT_OPENED,
	INVALID_HANDLE,
	COMMUNICATION_MODULUE_NO_BEEN_INITIALIZED,
	BLUETOOTH_SOCKET_CREATEION_TIMEOUT,
	COMMUNICATION_TIMEOUT_WAITIING,
	BLUETOOTH_SOCKET_CONNECTION_LOST,
	ECU_NOT_FOUND,
	VEHICLE_NOT_FOUND,
	INPUT_PARAMETER_NOT_ALL_SUPPORT,
	INPUT_PARAMETER_NULL_MISSING,
	START_COMMUNICATION_WITH_ECU_FAILED,
	COMMUNICATION_WITH_ECU_ERROR,
	ECU_NEGATIVE_RESPONSE,
	ECU_CONDITIONS_NOT_SATISFIED,
	UNDEFINED_LOGIC_ERROR,
	VCI_INTERNAL_ERROR;

	/**
	 * @return the code of this result, its position: NO_ERROR is 0
	 */
	public int getErrorCode() {
		return ordinal();
	}
}
