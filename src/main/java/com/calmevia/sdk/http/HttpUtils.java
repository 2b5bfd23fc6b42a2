/*
 * Builds one HttpURLConnection per call and keeps no state between calls. request picks the
 * method; encode turns the ordered RequestParams into one key=value string, which serves as the
 * GET URL's query or as the form body; multipart builds the upload body fully in memory before
 * anything is written. readAll drains either the reply stream or the uploaded file and closes it.
 * The only shared values are the UTF-8 charset and the 15-second connect and read timeouts.
 */
package com.calmevia.sdk.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import com.calmevia.sdk.NetworkException;
import com.calmevia.sdk.RequestParams;

/**
 * Sends the parameters by GET (query string) or POST (form, or multipart when a file is given)
 * and returns the reply's body. A failed transport throws NetworkException.
 */
public class HttpUtils {
    private static final String CHARSET = "UTF-8";
    private static final int TIMEOUT_MS = 15000;

    /**
     * Any method name other than GET, in any letter case, is sent as POST. An error status does
     * not throw, so a 404 still returns its error body as a string.
     */
    public static String request(String url, String httpMethod, RequestParams params, File file) {
        try {
            boolean get = "GET".equalsIgnoreCase(httpMethod);
            String query = encode(params);
            // The query is encoded even for POST. With GET, "?" is always added, so empty params
            // give "url?".
            HttpURLConnection conn = (HttpURLConnection) new URL(get ? url + "?" + query : url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(get ? "GET" : "POST");
            if (!get) {
                conn.setDoOutput(true);
                byte[] body;
                if (file == null) {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
                    body = query.getBytes(CHARSET);
                } else {
                    // The boundary is "----" followed by the millisecond clock, and the parts are
                    // not checked for it.
                    String boundary = "----" + System.currentTimeMillis();
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    body = multipart(params, file, boundary);
                }
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = conn.getResponseCode();
            // Statuses of 400 and up are read from the error stream, which can be null. A null
            // stream yields "".
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String reply = in == null ? "" : new String(readAll(in), CHARSET);
            conn.disconnect();
            return reply;
        } catch (IOException e) {
            throw new NetworkException("request failed: " + url, e);
        }
    }

    /**
     * Keys and values are URL-encoded in list order. For example, a=1 and b="x y" give
     * "a=1&b=x+y", and no params give "".
     */
    private static String encode(RequestParams params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            if (i > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(params.keyAt(i), CHARSET)).append('=')
                    .append(URLEncoder.encode(params.valueAt(i), CHARSET));
        }
        return sb.toString();
    }

    /**
     * Each field becomes its own part with the name and value written raw. The file always goes
     * last under the field name "pic", and the closing delimiter ends with "--".
     */
    private static byte[] multipart(RequestParams params, File file, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < params.size(); i++) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + params.keyAt(i)
                    + "\"\r\n\r\n" + params.valueAt(i) + "\r\n").getBytes(CHARSET));
        }
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"pic\"; filename=\"" + file.getName()
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
        FileInputStream in = new FileInputStream(file);
        out.write(readAll(in));
        out.write(("\r\n--" + boundary + "--\r\n").getBytes(CHARSET));
        return out.toByteArray();
    }

    /**
     * Copies in 8 KB chunks until read returns -1, then closes the stream. The caller therefore
     * must not reuse it.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
