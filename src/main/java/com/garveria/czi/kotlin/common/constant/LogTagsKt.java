/*
 * String constants used as log tags, one per area; the class holds only static fields.
 */
package com.garveria.czi.kotlin.common.constant;

public final class LogTagsKt {
   public static final String COMMON = "common";
   public static final String MP130V3_TAG = "MP130Pro";
   public static final String SETTING = "setting";
   public static final String V2_TAG = "mp10v2";
}
