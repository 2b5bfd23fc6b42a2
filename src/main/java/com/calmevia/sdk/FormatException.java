/*
 * Unchecked exception for a reply whose data does not fit the expected model.
 */
package com.calmevia.sdk;

/**
 * 返回数据的结构与模型不符。
 */
public class FormatException extends RuntimeException {
    public FormatException(String message) {
        super(message);
    }
}
