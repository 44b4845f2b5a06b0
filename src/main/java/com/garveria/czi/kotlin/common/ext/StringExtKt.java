package com.garveria.czi.kotlin.common.ext;

import v9.m_2;

public final class StringExtKt {
    public static final byte[] toCommandByteArray(String text) {
        // The array is sized from text before o2, so a shorter result leaves zero bytes at the
        // end.
        byte[] byteArray = new byte[text.length()];
        String trim = m_2.o2(text).toString();
        for (int i = 0; i < trim.length(); i++) {
            // Only each char's low 8 bits are kept: 'A' becomes 0x41.
            byteArray[i] = (byte) trim.charAt(i);
        }
        return byteArray;
    }
}
