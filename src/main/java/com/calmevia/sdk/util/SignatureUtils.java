/*
 * Builds a request signature: sign joins the parameters in sorted key order between two copies of
 * the shared key and passes the string to md5Hex, which returns the lowercase hexadecimal MD5
 * digest.
 */
package com.calmevia.sdk.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignatureUtils {
    /**
     * 生成md5摘要
     */
    private static String md5Hex(String input) {
        String ret = null;
        try {
            final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            MessageDigest m = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            byte[] bs = m.digest(input.getBytes());
            char[] str = new char[bs.length * 2];
            int c = 0;
            for (int i = 0; i < bs.length; i++) {
                byte b = bs[i];
                // Masking after the shift keeps one nibble of the sign-extended byte: 0xA7 gives
                // 'a' then '7', so 16 bytes become 32 characters.
                str[c++] = HEX_DIGITS[(b >>> 4) & 0xF];
                str[c++] = HEX_DIGITS[b & 0xF];
            }
            ret = new String(str);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 1，将请求的参数的key放入一个字符数组，排序之。
     * 2，字符数组拼接为k-v字符串，key与value中间无其它分隔符。
     * 3，签名算法:md5(shared_key + k+v + shared_key)。
     */
	public static String sign(Map<String, String> paramMap, String sharedKey) {
        StringBuilder sb = new StringBuilder();
        List<String> keyList = new ArrayList<String>(paramMap.size());
        keyList.addAll(paramMap.keySet());
        // Natural String order is case-sensitive, so uppercase keys sort first; e.g. {b=2, a=1}
        // with key K hashes "Ka1b2K", and a null value appends the text null.
        Collections.sort(keyList);

        sb.append(sharedKey);
        String k, v;
        for (int a = 0, len = keyList.size(); a < len; a++) {
            k = keyList.get(a);
            v = paramMap.get(k);
            sb.append(k).append(v);
        }
        sb.append(sharedKey);

        return md5Hex(sb.toString());
    }
}
