/*
 * Distinct int request codes, one per permission group, so a permission result can be matched to
 * its request; CustomScanActivity sends CAMERA.
 */
package com.garveria.czi.kotlin.common.constant;

public final class PermissionRequestCode {
   public static final PermissionRequestCode INSTANCE = new PermissionRequestCode();
   public static final int CAMERA = 1;
   public static final int LOCATION = 2;
   public static final int READ_AUDIO = 3;
   public static final int READ_IMAGE = 4;
   public static final int READ_EXTERNAL_STORAGE = 5;
   public static final int RECORD_AUDIO = 6;
   public static final int MEDIA_AND_FILES = 7;

   private PermissionRequestCode() {
   }

   public final void ff() {
   }
}
