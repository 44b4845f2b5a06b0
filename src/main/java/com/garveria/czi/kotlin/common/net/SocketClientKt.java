/*
 * Declares an empty final class with no members or behavior.
 */
package com.garveria.czi.kotlin.common.net;

public final class SocketClientKt {
}
