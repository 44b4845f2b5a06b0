/*
 * Four int status values from 0 to 3, with 0 as the idle state before any success, failure or
 * error.
 */
package com.garveria.czi.kotlin.common.constant;

public final class StatusCode {
   public static final StatusCode INSTANCE = new StatusCode();
   public static final int IDLE = 0;
   public static final int SUCCESS = 1;
   public static final int FAILURE = 2;
   public static final int ERROR = 3;

   private StatusCode() {
   }
}
