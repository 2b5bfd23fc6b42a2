/*
 * Unchecked exception wrapping the cause when a request gets no reply.
 */
package com.calmevia.sdk;

/**
 * 请求没有到达服务器或没有得到回复（网络错误）。
 */
public class NetworkException extends RuntimeException {
    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
