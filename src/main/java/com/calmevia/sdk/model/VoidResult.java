/*
 * Parsable that ignores its input and returns itself, for responses carrying no data.
 */
package com.calmevia.sdk.model;

/**
 * 空的结果。
 */
public class VoidResult implements Parsable{
	
	public VoidResult fromJson(Object object) {	
		return this;
	}
	
	@Override
	public Object parse(Object json) {
		return fromJson(json);
	}
}
