/*
 * Reads an image URL and two file names from a JSONObject into this instance, raising
 * FormatException for any other input; only the URL has a getter.
 */
package com.calmevia.sdk.model;

import org.json.JSONObject;

import com.calmevia.sdk.FormatException;

/**
 * 用户头像图片对象
 */
public class Image implements Parsable<Image> {
    private String imageUrl;
	private String imageOriginFileName;
	private String imageNewFileName;

	public Image fromJson(Object data) {
		if (!(data instanceof JSONObject)) {
			throw new FormatException("Image show parsed from JSONObject.");
		}

		JSONObject jsonObject = (JSONObject) data;

        imageUrl = jsonObject.optString("imageUrl");
        // The origin name is read from the key imageOrginFileName, spelled as here; optString
        // gives an empty string for an absent key instead of throwing.
        imageOriginFileName = jsonObject.optString("imageOrginFileName");
        imageNewFileName = jsonObject.optString("imageNewFileName");
		return this;
	}

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
	public Image parse(Object data) {
		return fromJson(data);
	}
}
