/*
 * Decides whether a stream or file holds a decodable image by running a bounds-only BitmapFactory
 * decode and checking that it reports a positive width and height; no pixels are allocated.
 */
package com.calmevia.sdk.util;

import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class ImageValidator {
    /**
     * 
     * 方法描述：判断图片文件是否有效
     * 
     * @param is
     */
    public static boolean isValidImage(InputStream is) {
        if (null == is)
            return false;
        boolean isValidImage;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // Returns null, sizes are in the options variable
        if (!(is instanceof BufferedInputStream)) {
            is = new BufferedInputStream(is);
        }
        // The stream is closed here whenever it is non-null, so callers must not reuse it
        // afterwards.
        BitmapFactory.decodeStream(is, null, opts);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        isValidImage = opts.outHeight > 0 && opts.outWidth > 0;

        return isValidImage;
    }
    
    /**
     * 
     * 方法描述：判断图片文件是否有效
     * 
     * @param imageFilePath
     */
    public static boolean isValidImagePath(String imageFilePath) {
        boolean isValidImage;
        FileInputStream fis;
    	try {
			// A missing file logs the exception and counts as invalid rather than propagating.
			fis = new FileInputStream(imageFilePath);
			isValidImage = isValidImage(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			isValidImage = false;
		}
        
        return isValidImage;
    }
}
