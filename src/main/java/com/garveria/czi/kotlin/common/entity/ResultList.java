/*
 * Wraps a response as a numeric code, a message, and an optional Data payload that carries a count
 * and a list of items. The message must be non-null, while data may be null. Each mask constructor
 * substitutes default values for the arguments whose bits are set, and then delegates to the plain
 * constructor.
 */
package com.garveria.czi.kotlin.common.entity;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ResultList<T> {
    private int code;
    private String msg;
    private Data<T> data;

    public ResultList(int code, String msg, Data<T> data) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    // Applies the default values for the arguments selected by the mask
    public ResultList(int code, String msg, Data<T> data, int mask, DefaultConstructorMarker marker) {
        // Bit 1 replaces the code with 0 and bit 4 replaces the data with null. For example, mask
        // 5 gives code 0 and null data, while msg is always passed through and still checked.
        this((mask & 1) != 0 ? 0 : code, msg, (mask & 4) != 0 ? null : data);
    }

    public final int getCode() {
        return this.code;
    }

    public final Data<T> getData() {
        return this.data;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(Data<T> data) {
        this.data = data;
    }

    public final void setMsg(String msg) {
        Intrinsics.checkNotNullParameter(msg, "<set-?>");
        this.msg = msg;
    }

    public static final class Data<U> {
        private int count;
        private List<? extends U> list;

        public Data(int count, List<? extends U> list) {
            Intrinsics.checkNotNullParameter(list, "list");
            this.count = count;
            this.list = list;
        }

        // Applies the default value for the count when selected by the mask
        public Data(int count, List<? extends U> list, int mask, DefaultConstructorMarker marker) {
            // Only bit 1 has an effect here, replacing the count with 0. The list is always passed
            // through and must be non-null.
            this((mask & 1) != 0 ? 0 : count, list);
        }

        public final int getCount() {
            return this.count;
        }

        public final List<U> getList() {
            // Returns the stored list itself, typed as List<U>.
            return (List<U>) this.list;
        }

        public final void setCount(int count) {
            this.count = count;
        }

        public final void setList(List<? extends U> list) {
            Intrinsics.checkNotNullParameter(list, "<set-?>");
            this.list = list;
        }
    }
}
