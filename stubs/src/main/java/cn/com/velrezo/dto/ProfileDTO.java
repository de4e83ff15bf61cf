/*
 * Stand-in for the user profile of the maker's cloud web service client library (absent).
 */
package cn.com.velrezo.dto;

import java.io.Serializable;
import java.sql.Date;

/**
 * Holds one user's profile fields, all set once by the constructor and read back unchanged through
 * the getters.
 */
public class ProfileDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String mUserName;
	private final String mEmail;
	private final String mFirstName;
	private final String mLastName;
	private final Date mBirthday;
	private final String mPhone;
	private final String mGender;
	private final String mAddress;

	public ProfileDTO(String userName, String email, String firstName, String lastName, Date birthday,
			String phone, String gender, String address) {
		mUserName = userName;
		mEmail = email;
		mFirstName = firstName;
		mLastName = lastName;
		mBirthday = birthday;
		mPhone = phone;
		mGender = gender;
		mAddress = address;
	}

	public String getUserName() {
		return mUserName;
	}

	public String getEmail() {
		return mEmail;
	}

	public String getFirstName() {
		return mFirstName;
	}

	public String getLastName() {
		return mLastName;
	}

	public Date getBirthday() {
		return mBirthday;
	}

	public String getPhone() {
		return mPhone;
	}

	public String getGender() {
		return mGender;
	}

	public String getAddress() {
		return mAddress;
	}
}
