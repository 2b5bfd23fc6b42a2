/*
 * Runtime exception for an error reply from the server. It carries the reply's code, message,
 * suggested solution and sub-errors.
 */
package com.calmevia.sdk;

import java.util.ArrayList;
import java.util.List;

import com.calmevia.sdk.model.SubError;

/**
 * 服务器返回的错误：错误代码、说明、处理建议和子错误。
 */
public class ApiException extends RuntimeException {
    private final int code;
    private final String solution;
    /**
     * Never null: it starts empty, and setSubErrors always puts in a fresh list.
     */
    private List<SubError> subErrors = new ArrayList<SubError>();

    public ApiException(int code, String message, String solution) {
        super(message);
        this.code = code;
        this.solution = solution;
    }

    public int getCode() {
        return code;
    }

    public String getSolution() {
        return solution;
    }

    public List<SubError> getSubErrors() {
        // Returns the live list, so changes made by the caller affect this exception.
        return subErrors;
    }

    public void setSubErrors(List<SubError> subErrors) {
        // Replaces the list with a new copy; a null argument leaves it empty.
        this.subErrors = new ArrayList<SubError>();
        addSubErrors(subErrors);
    }

    public void addSubErrors(List<SubError> subErrors) {
        if (subErrors != null) {
            this.subErrors.addAll(subErrors);
        }
    }
}
