/*
 * Parsable for responses whose body is ignored: parsing always returns null.
 */
package com.calmevia.sdk.model;

/**
 * 空结果。
 */
public class NullResult implements Parsable{
	public NullResult fromJson(Object object) {
		return null;
	}
	
	@Override
	public Object parse(Object json) {
		return fromJson(json);
	}
}
