/*
 * Wraps one answer to the page: a status code, a message and a typed result, which the page reads
 * by their JSON names.
 */
package com.briroro.sdk.filepicker.models;

/**
 * 返回给页面的结果，页面按 JSON 读取 code、message、result
 */
public class UniResult<T> {
    public static final int SUCCESS_CODE = 0;
    public static final int ERROR_CODE = -1;
    /**
     * Starts as SUCCESS_CODE (0), so a result whose code is never set reads as a success; error
     * answers carry ERROR_CODE (-1).
     */
    private int code = SUCCESS_CODE;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
