/*
 * Carries the new language code as a final field that is set once.
 */
package com.calmevia.tv;

/**
 * Posted on the EventBus when the app's language changes; the screens relabel themselves in it.
 */
public class MessageEvent {
	public final String language;

	public MessageEvent(String language) {
		this.language = language;
	}
}
