/*
 * Holds the app's palette as ARGB ints, each parsed once when the class loads and read through
 * getters on the single INSTANCE.
 */
package com.garveria.czi.kotlin.common.constant;

import android.graphics.Color;

public final class CziColor {
   public static final CziColor INSTANCE = new CziColor();
   private static final int cziBlack = Color.parseColor("#FF333333");
   private static final int cziBlue = Color.parseColor("#FF1677FF");
   /**
    * The same blue as cziBlue but with alpha 0x7F, about half opacity.
    */
   private static final int cziLightBlue = Color.parseColor("#7F1677FF");
   private static final int cziGray = Color.parseColor("#FF9B9B9B");
   private static final int cziLightGrey = Color.parseColor("#FFF3F3F3");
   private static final int cziRed = Color.parseColor("#FFF94335");

   private CziColor() {
   }

   public final int getCziBlack() {
      return cziBlack;
   }

   public final int getCziBlue() {
      return cziBlue;
   }

   public final int getCziGray() {
      return cziGray;
   }

   public final int getCziLightBlue() {
      return cziLightBlue;
   }

   public final int getCziLightGrey() {
      return cziLightGrey;
   }

   public final int getCziRed() {
      return cziRed;
   }
}
