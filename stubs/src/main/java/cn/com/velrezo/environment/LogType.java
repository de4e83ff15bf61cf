/*
 * Stand-in for the maker's environment library (absent): the log levels of EnvironmentUtil.log.
 */
package cn.com.velrezo.environment;

/**
 * Level of a log line.
 */
public enum LogType {
	DEBUG, INFO, WARN, ERROR
}
