/*
 * Four-character string constants, kept under the same constant names as two of ProductName's
 * entries.
 */
package com.garveria.czi.kotlin.common.constant;

public final class ProductSnPer {
   public static final ProductSnPer INSTANCE = new ProductSnPer();
   public static final String MP120 = "2MNS";
   public static final String MP130V3 = "3MSR";

   private ProductSnPer() {
   }
}
