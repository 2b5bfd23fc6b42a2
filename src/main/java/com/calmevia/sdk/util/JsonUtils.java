/*
 * Reads typed values from a JSONObject by taking the key through optString and then converting the
 * text. A missing key, an empty string or a JSON null, which optString renders as "null" and which
 * is matched in any case, all yield the caller's default. Number parse failures are not caught and
 * surface as NumberFormatException, while date parse failures become FormatException. Date
 * formatters are cached per pattern in a shared concurrent map.
 */
package com.calmevia.sdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import com.calmevia.sdk.FormatException;

import org.json.JSONObject;

/**
 * json解析工具
 */
public class JsonUtils {
	/**
	 * Keyed by pattern; each formatter is fixed to English and GMT+8 when created.
	 */
	private static Map<String, SimpleDateFormat> dateFormatCache = new ConcurrentHashMap<String, SimpleDateFormat>();
    public static float optFloat(JSONObject json,
            String key,
            float defaultValue) {

        float float_ret = defaultValue;
        //	opt :if there is no such key
        String s = json.optString(key);
        if (s == null || "".equals(s) || "null".equals(s.toLowerCase())) {

        } else {
            float_ret = Float.parseFloat(s);
        }
        return float_ret;
    }

    public static int optInt(JSONObject json,
            String key,
            int defaultValue) {

        int intRet = defaultValue;
        //	opt :if there is no such key
        String s = json.optString(key);
        if (s == null || "".equals(s) || "null".equals(s.toLowerCase())) {

        } else {
            intRet = Integer.parseInt(s);
        }

        return intRet;
    }

    public static long optLong(JSONObject json,
            String key,
            long defaultValue) {

        long longRet = defaultValue;
        //	opt :if there is no such key
        String s = json.optString(key);
        if (s == null || "".equals(s) || "null".equals(s.toLowerCase())) {

        } else {
            longRet = Long.parseLong(s);
        }

        return longRet;
    }

    public static String optString(JSONObject json,
            String key) {

        String stringRet = null;
        //	opt :if there is no such key
        String s = json.optString(key);
        // Unlike the other readers, an empty string, which is also what a missing key gives, is
        // returned as is; only the text null in any case becomes null.
        if (s == null || "null".equals(s.toLowerCase())) {

        } else {
            stringRet = s;
        }
        return stringRet;
    }

    public static Date optDate(JSONObject json,
            String key,
            String pattern) {

    	Date dateRet = null;
        //	opt :if there is no such key
        String s = json.optString(key);
        if (s == null || "".equals(s) || "null".equals(s.toLowerCase())) {

        } else {
        	SimpleDateFormat dateFormat = dateFormatCache.get(pattern);
        	
        	if (dateFormat == null) {	//创建时间格式化器
        		dateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        		TimeZone east8 = TimeZone.getTimeZone("GMT+8");
        		dateFormat.setTimeZone(east8);
        		dateFormatCache.put(pattern, dateFormat);
        	}
        	// SimpleDateFormat keeps mutable parse state, so each cached instance is locked while
        	// parsing; two threads creating the same pattern at once just store one formatter over
        	// the other.
        	synchronized (dateFormat) {
        		try {
        			dateRet = dateFormat.parse(s);
        		} catch (ParseException e) {
        			throw new FormatException("Unexpected format(" + s + ")");
        		}
        	}
        	
        }
        return dateRet;
    }

    public static boolean optBoolean(JSONObject json,
            String key,
            boolean defaultValue) {

        boolean result = defaultValue;

        String booleanStr = json.optString(key);

        if (booleanStr == null || "".equals(booleanStr) || "null".equals(booleanStr.toLowerCase())) {
            //pass (remain defaultValue)
        } else {
            // "0" and "1" are mapped first; any other text goes through Boolean.valueOf, which is
            // true only for "true" in any case, so "yes" gives false.
            if ("0".equals(booleanStr)) {
                result = false;
            } else if ("1".equals(booleanStr)) {
                result = true;
            } else {
                result = Boolean.valueOf(booleanStr);
            }
        }

        return result;
    }
    
    
    public static String[] optStringArray(JSONObject json,
            String key,
            String delimiter) {
    	
    	String[] result = null;
    	//	opt :if there is no such key
        String s = json.optString(key);
        if (s == null || "".equals(s) || "null".equals(s.toLowerCase())) {

        } else {
        	// The delimiter is a regular expression for String.split, so "|" or "." must be
        	// escaped, and trailing empty pieces are dropped: "a,b,," gives [a, b].
        	result = s.split(delimiter);
        }
        
        return result;
    }
}
