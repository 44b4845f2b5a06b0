/*
 * Generic paged answer whose payload is a nested Data object with a count and a list of T. Either
 * data or data.list may be null when unset, so callers check each level. count is stored
 * separately and is not tied to the list's size.
 */
package com.garveria.czi.bean;

import java.util.List;

/**
 * Server answer {code, msg, data{count, list}}; code 1 means success.
 */
public class ResultList<T> {

    private int code;
    private String msg;
    private Data<T> data;

    public ResultList() {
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

    public Data<T> getData() {
        return data;
    }

    public void setData(Data<T> data) {
        this.data = data;
    }

    public static class Data<T> {
        private int count;
        private List<T> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<T> getList() {
            return list;
        }

        public void setList(List<T> list) {
            this.list = list;
        }
    }
}
