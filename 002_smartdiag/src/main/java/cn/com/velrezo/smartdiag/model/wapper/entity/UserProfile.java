/*
 * Names a profile and keeps a list of parameter names for it. Profiles are equal, and hash alike,
 * by name alone, so the id and the parameters play no part in either.
 */
package cn.com.velrezo.smartdiag.model.wapper.entity;

import java.util.ArrayList;

public class UserProfile {
	private int id;
	private String name;
	private ArrayList<String> parameterNames;

	public UserProfile(int id, String name) {
		parameterNames = new ArrayList<String>();
		this.id = id;
		this.name = name;
	}

	/**
	 * The id stays 0 with this constructor and with the array one.
	 */
	public UserProfile(String name) {
		parameterNames = new ArrayList<String>();
		this.name = name;
	}

	/**
	 * Copies the array's entries in order and keeps any duplicates; only addParameterName skips
	 * names already present.
	 */
	public UserProfile(String name, String[] parameterNames) {
        this.parameterNames = new ArrayList<String>();
		for (String s : parameterNames) {
        	this.parameterNames.add(s);
        }
		this.name = name;
	}

	public void addParameterName(String paramterName) {
		// The check uses equals, so the same name added twice is stored once.
		if (!parameterNames.contains(paramterName)) {
			parameterNames.add(paramterName);
		}
	}

	public int getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}

	/**
	 * Returns the live list, so a caller's additions skip the duplicate check in addParameterName.
	 */
	public ArrayList<String> getParameterNames() {
		return parameterNames;
	}
	
	/**
	 * Scans the list with equals and stops at the first match; an empty list gives false.
	 */
	public boolean isContains (String paramterName){
		boolean isContain = false;
		for (String parameter : parameterNames) {
			if (parameter.equals(paramterName)) {
				isContain = true;
				break;
			}
		}
		return isContain;
	}

	@Override
	public boolean equals(Object obj) {
		if((obj!=null)&&(obj instanceof UserProfile)){
			return this.name.equals(((UserProfile)obj).name);
		}
		return false;
	}

	@Override
	public int hashCode() {
		// From the name alone, as equals.
		return name == null ? 0 : name.hashCode();
	}
}
