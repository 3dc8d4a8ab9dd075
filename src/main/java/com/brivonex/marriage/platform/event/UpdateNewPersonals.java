/*
 * Event carrying a new-personals payload, or an error flag when no usable payload exists.
 */
package com.brivonex.marriage.platform.event;

import com.brivonex.marriage.platform.webservices.json.NewPersonalsDataJson;

/**
 * 更新新信息
 * 
 * 
 */
public class UpdateNewPersonals {
	/**
	 * Package-private fields, so classes in this package can read them without the getters.
	 */
	NewPersonalsDataJson personalsList;
	/**
	 * Starts false; senders set it to true to report a failure.
	 */
	boolean error = false;

	public NewPersonalsDataJson getPersonalsList() {
		return personalsList;
	}

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public void setPersonalsList(NewPersonalsDataJson personalsList) {
		this.personalsList = personalsList;
	}
}
