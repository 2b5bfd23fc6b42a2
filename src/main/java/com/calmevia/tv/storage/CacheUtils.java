/*
 * Each method joins its two arguments in the order given and passes the string to md5.
 */
package com.calmevia.tv.storage;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The signatures a download report carries: sig from the time and the package, and the sign code
 * from the version and sig. Each is the hex MD5 of its two parts joined.
 */
public class CacheUtils {

	public static String buildSig(String timestamp, String packageName) {
		return md5(timestamp + packageName);
	}

	public static String buildSignCode(String versionCode, String sig) {
		return md5(versionCode + sig);
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
			// Signum 1 keeps the digest positive, and %032x pads with zeros: a digest whose first
			// byte is 0 would otherwise print as 30 digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
