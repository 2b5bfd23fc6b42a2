/*
 * Collects request parameters for the SDK's requests. Plain values keep the order they were added,
 * with their string form and whether they are signed; File values are kept apart by key. Readers
 * walk the plain values by index from 0 to size().
 */
package com.calmevia.sdk;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数：按加入顺序保存键值，并记下哪些参数参与签名。
 */
public class RequestParams {
    /**
     * Parallel lists: index i of keys, values and signed describe the same parameter, so they
     * always grow together.
     */
    private final List<String> keys = new ArrayList<String>();
    private final List<String> values = new ArrayList<String>();
    private final List<Boolean> signed = new ArrayList<Boolean>();
    private final Map<String, File> files = new HashMap<String, File>();

    /** Adds a parameter that is left out of the signature. A null value adds nothing. */
    public void put(String key, Object value) {
        put(key, value, false);
    }

    /** Adds a parameter, signed when sign is true; a File value goes to the files sent as multipart. */
    public void put(String key, Object value, boolean sign) {
        if (value instanceof File) {
            // A file under a key that already has one replaces it; files are not counted in
            // size().
            files.put(key, (File) value);
        } else if (value != null) {
            // A repeated key is added again, so both entries are sent.
            keys.add(key);
            values.add(String.valueOf(value));
            signed.add(sign);
        }
    }

    public int size() {
        return keys.size();
    }

    public String keyAt(int index) {
        return keys.get(index);
    }

    public String valueAt(int index) {
        return values.get(index);
    }

    public boolean isSigned(int index) {
        return signed.get(index);
    }

    public File getFile(String key) {
        return files.get(key);
    }
}
