/*
 * Plain holder that the connect screen fills and reads; setState accepts any int, so values other
 * than 1 and 2 are kept as given.
 */
package com.calmevia.tv.model;

/**
 * A gamepad row of the connect screen. State 1 is not connected, 2 connected.
 */
public class Device {
	private String mac;
	private String name;
	private int state;

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
