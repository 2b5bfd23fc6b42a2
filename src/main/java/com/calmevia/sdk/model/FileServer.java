/*
 * Holds a file server address that arrives as a plain string rather than JSON; parse forwards to
 * fromJson.
 */
package com.calmevia.sdk.model;

import com.calmevia.sdk.FormatException;

/**
 * 文件服务器信息。
 */
public class FileServer implements Parsable {
	private String server;//文件服务器地址
	
	public FileServer fromJson(Object object) {
		// null fails the instanceof check and raises FormatException.
		if (!(object instanceof String)) {
			//异常
			throw new FormatException("FileServer show parsed from String.");
		}
		server = (String) object;
		return this;
	}

	public String getServer() {
		return server;
	}
	
	@Override
	public Object parse(Object json) {
		return fromJson(json);
	}
	
}
