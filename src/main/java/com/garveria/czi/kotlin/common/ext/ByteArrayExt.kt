/*
 * Formats bytes as two-digit lowercase hex, either space-separated or as a bracketed list such as
 * [0a, ff].
 */
@file:JvmName("ByteArrayExtKt")

package com.garveria.czi.kotlin.common.ext

fun ByteArray.toHexString(): String {
    val builder = StringBuilder()
    for (item in this) {
        // A negative byte prints unsigned, so -1 gives ff.
        builder.append(String.format("%02x ", item))
    }
    val sb = builder.toString()
    return sb
}

fun ByteArray.toHexStringAsList(): String {
    val hexValues = ArrayList<String>(size)
    for (item in this) {
        val format = String.format("%02x", item)

        hexValues.add(format)
    }
    return hexValues.toString()
}
