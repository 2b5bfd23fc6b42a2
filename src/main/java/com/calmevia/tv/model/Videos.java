/*
 * The field is named exactly as the key the class comment shows.
 */
package com.calmevia.tv.model;

import java.util.List;

/**
 * A game's video addresses as the server writes them, {"ZHCN":["<url>",...]}.
 */
public class Videos {
	public List<String> ZHCN;
}
