/*
 * String key constants; IS_FIRST_WARNING_LIGHT's value is spelled differently from its name, so
 * refer to keys through the constants rather than retyping the name.
 */
package com.garveria.czi.kotlin.common.constant;

public final class ReferenceKey {
   public static final String ACCOUNT = "account";
   public static final String AGREE = "agree";
   public static final String REAL_SHOT_TYPE = "realShotType";
   public static final String RECORD_START_TYPE = "recordStartType";
   public static final String IS_FIRST_WARNING_LIGHT = "isFirstWaningLight";
   public static final String USER_TOKEN_INFO = "userTokenInfo";
   public static final String APP = "cziAppDev";
   public static final ReferenceKey INSTANCE = new ReferenceKey();

   private ReferenceKey() {
   }
}
