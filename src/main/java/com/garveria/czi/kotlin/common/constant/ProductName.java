/*
 * String constants holding product display names; the MP130V3 value is the same string as
 * LogTagsKt.MP130V3_TAG.
 */
package com.garveria.czi.kotlin.common.constant;

public final class ProductName {
   public static final ProductName INSTANCE = new ProductName();
   public static final String MP120 = "MP120";
   public static final String MP130S = "MP130S无人机数字语音广播系统";
   public static final String MP130V3 = "MP130Pro";
   public static final String MP140 = "MP140/MP140C强声驱散器";

   private ProductName() {
   }
}
