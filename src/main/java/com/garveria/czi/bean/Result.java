/*
 * Generic holder of one answer's code, message and payload; nothing here checks code, so callers
 * test it before using data, which may be null.
 */
package com.garveria.czi.bean;

/**
 * Server answer {code, msg, data}; code 1 means success.
 */
public class Result<T> {

    private int code;
    private String msg;
    private T data;

    public Result() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
