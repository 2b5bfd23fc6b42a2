/*
 * Receives the rating value chosen when the rating dialog is submitted.
 */
package com.calmevia.tv.ui;

public interface RatingCallback {
	
	public void onRatingSubmitted(int rating);
}
