/*
 * Generic envelope for a server reply: code, message, solution, optional sub-errors and a result
 * whose type is given as a Class at construction. fromJson reads the plain fields, then creates a
 * fresh instance of that class by reflection and lets its parse method turn the result value into
 * the typed result.
 */
package com.calmevia.sdk.model;

import org.json.JSONObject;

import com.calmevia.sdk.FormatException;

/**
 * 返回包一般结构
 *
 * @param <T> 具体结构
 */
public class Response<T extends Parsable> implements Parsable<Response<T>> {
    private int code;
    private String message;
    private T result;
    private String solution;
    private SubErrorWrapper subErrors;
    /**
     * Must name a class with an accessible no-argument constructor, since fromJson builds the
     * result through newInstance.
     */
    Class<T> resultClass;

    public Response(Class<T> clazz) {
        resultClass = clazz;
    }

    /**
     * 错误代码
     *
     * @return 错误代码
     */
    public int getCode() {
        return code;
    }

    public Response fromJson(Object data) {
        if (!(data instanceof JSONObject)) {
            throw new FormatException("Response show parsed from JSONObject.");
        }

        JSONObject jsonObject = (JSONObject) data;

        code = jsonObject.optInt("code");
        message = jsonObject.optString("message");
        Object resultData = jsonObject.opt("result");

        if (resultData != null) {
            try {
                // If instantiation fails, the trace is printed and result keeps its earlier value,
                // null for a new Response; a FormatException thrown by the result's parse is not
                // caught here.
                result = (T) resultClass.newInstance().parse(resultData);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        solution = jsonObject.optString("solution");

        Object subErrorsData = jsonObject.opt("subErrors");
        if (subErrorsData != null) {
            subErrors = new SubErrorWrapper();
            subErrors.fromJson(subErrorsData);
        }

        return this;
    }

    @Override
    public Response parse(Object data) {
        return fromJson(data);
    }

    /**
     * 错误说明
     *
     * @return 错误说明
     */
    public String getMessage() {
        return message;
    }

    /**
     * 结果
     */
    public T getResult() {
        return result;
    }

    /**
     * 处理建议
     * @return 处理建议
     */
    public String getSolution() {
        return solution;
    }

    /**
     * 子错误列表
     * @return 子错误列表
     */
    public SubErrorWrapper getSubErrors() {
        return subErrors;
    }
}
