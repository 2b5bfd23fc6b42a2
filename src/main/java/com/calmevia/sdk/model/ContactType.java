/*
 * Maps each contact channel to the string code stored in its value field.
 */
package com.calmevia.sdk.model;

public enum ContactType {
	MOBILE("1"),
	EMAIL("2"),
	TV("3");
	ContactType(String value) {
		this.value = value;
	}
	public final String value;
}
