/*
 * Converts between integers and big-endian byte arrays, with the most significant byte at index
 * zero.
 */
package com.garveria.czi.kotlin.common.ext;

public final class NumberExtKt {
    public static final byte[] toByteArray(int value) {
        byte[] bytes = new byte[4];
        int size = bytes.length - 1;
        for (int i = 0; i < 4; i++) {
            // Byte i from the low end goes to the back, so 0x01020304 becomes {1, 2, 3, 4}.
            bytes[size - i] = (byte) ((value >> (i * 8)) & 255);
        }
        return bytes;
    }

    public static final byte[] toByteArray(long value) {
        byte[] bytes = new byte[8];
        int size = bytes.length - 1;
        for (int i = 0; i < 8; i++) {
            bytes[size - i] = (byte) ((value >> (i * 8)) & 255);
        }
        return bytes;
    }

    public static final long toLong(byte[] bytes) {
        long result = 0;
        for (int i = 0; i < bytes.length; i++) {
            // Masking through wrapLong stops a negative byte from sign-extending; {0x01, 0xFF}
            // gives 511, and an empty array gives 0.
            result |= wrapLong(bytes[i]) << ((bytes.length - i) - 1) * 8;
        }
        return result;
    }

    public static final int wrapInt(byte b) {
        // Treats the byte as unsigned, so -1 becomes 255.
        return b & 255;
    }

    public static final long wrapLong(byte b) {
        return b & 255;
    }
}
