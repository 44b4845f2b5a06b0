/*
 * String key constants, held as compile-time constants on a class whose private constructor leaves
 * INSTANCE as its only instance.
 */
package com.garveria.czi.kotlin.common.constant;

public final class IntentKey {
   public static final String PRODUCT = "product";
   public static final String SN = "sn";
   public static final String SN_PRE = "snPer";
   public static final String IS_PREVIEW = "isPreview";
   public static final IntentKey INSTANCE = new IntentKey();
   public static final String SYSTEM_BARS = "systemBars";

   private IntentKey() {
   }
}
