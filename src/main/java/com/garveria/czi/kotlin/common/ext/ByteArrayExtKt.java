package com.garveria.czi.kotlin.common.ext;

import java.util.ArrayList;

public final class ByteArrayExtKt {
    /**
     * Each byte becomes two lowercase hex digits plus a space, including a trailing one: {10, -1}
     * gives "0a ff ".
     */
    public static final String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte item : bytes) {
            builder.append(String.format("%02x ", new Object[]{Byte.valueOf(item)}));
        }
        String sb = builder.toString();
        return sb;
    }

    /**
     * Same digits with no spaces, in list form: {10, -1} gives "[0a, ff]".
     */
    public static final String toHexStringAsList(byte[] bytes) {
        ArrayList hexValues = new ArrayList(bytes.length);
        for (byte item : bytes) {
            String format = String.format("%02x", new Object[]{Byte.valueOf(item)});

            hexValues.add(format);
        }
        return hexValues.toString();
    }
}
