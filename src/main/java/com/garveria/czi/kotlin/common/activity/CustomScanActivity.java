/*
 * Runs a full-screen camera scanner built on the HMS scan kit's RemoteView and returns a read code
 * to the caller in the SCAN_RESULT extra with RESULT_OK. onCreate asks for the camera permission
 * if it is missing, builds the view around a centered scan frame, wires its callbacks and the
 * screen's controls, and builds a dialog for typing an SN by hand. Each lifecycle override
 * forwards to that same RemoteView, so onCreate must have created it first. An image picked
 * elsewhere comes back through onActivityResult and is decoded as a still photo.
 */
package com.garveria.czi.kotlin.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.garveria.czi.R;
import com.garveria.czi.activity.ActionClickListener;
import com.garveria.czi.activity.ClickDispatcher;
import com.garveria.czi.kotlin.common.constant.PermissionRequestCode;
import com.garveria.czi.kotlin.common.ext.PermissionExtKt;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.io.IOException;
import java.io.InputStream;

import databinding.ActivityCustomScanBinding;
import app.dialog.EditDialog;
import app.dialog.UnitCallback;
import scan.LightVisibleCallback;
import scan.ScanActionListener;
import scan.ScanResultCallback;
import scan.SnConfirmListener;

public final class CustomScanActivity extends AppCompatActivity {

   public static final int defaultFormat = 0;
   /** The result extra holding the code read (or the SN typed). */
   public static final String DECODED_CONTENT_KEY = "SCAN_RESULT";

   public ActivityCustomScanBinding binding;
   public RemoteView remoteView;
   public EditDialog inputSnDialog;
   /**
    * Screen size in pixels, read from the display metrics in onCreate and used only to center the
    * scan frame.
    */
   public int screenWidth;
   public int screenHeight;

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // -1 is RESULT_OK; any other result code, or any other request code, is ignored and the
      // scanner stays open.
      if (resultCode == -1 && requestCode == 4371) {
         try {
            Bitmap bitmap = null;
            if (data != null) {
               Uri uri = data.getData();
               if (uri != null) {
                  // Try-with-resources closes the stream even if decoding throws; an IOException
                  // from opening it lands in the catch below, and the activity stays open.
                  try (InputStream inputStream = this.getContentResolver().openInputStream(uri)) {
                     bitmap = BitmapFactory.decodeStream(inputStream);
                  }
               }
            }

            // Photo mode tells the analyzer it is reading a still picture rather than a live
            // camera frame.
            HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(
                 this,
                 bitmap,
                 new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create());
            // Only the first hit counts: a null or empty array, or a first hit whose raw value is
            // empty, leaves the activity open with no result set.
            if (hmsScans != null) {
               if (hmsScans.length != 0) {
                  HmsScanBase scanResult = hmsScans[0];
                  if (scanResult != null) {
                     if (!TextUtils.isEmpty(scanResult.getOriginalValue())) {
                        // The extra carries the display form showResult, while the check above
                        // tests the raw value; the literal matches DECODED_CONTENT_KEY.
                        Intent intent = (new Intent()).putExtra("SCAN_RESULT", hmsScans[0].showResult);
                        this.setResult(-1, intent);
                        finish();
                     }
                  }
               }
            }

         } catch (IOException e) {
            e.printStackTrace();
         }
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView.
      this.requestWindowFeature(1);
      ActivityCustomScanBinding inflatedBinding = ActivityCustomScanBinding.inflate(this.getLayoutInflater());
      this.binding = inflatedBinding;
      this.setContentView(inflatedBinding.getRoot());
      String[] permissions = new String[] { "android.permission.CAMERA" };
      // Setup below runs whether or not the permission is already granted; the user's answer
      // arrives in onRequestPermissionsResult.
      if (!PermissionExtKt.hasPermissions(this, permissions)) {
         String permissionTitle = this.getString(R.string.permission_camera);
         String permissionTip = this.getString(R.string.request_camera_power_tip);
         PermissionExtKt.requestPermissionWithTip(
              this,
              permissionTitle,
              permissionTip,
              permissions,
              PermissionRequestCode.CAMERA);
      }

      float density = this.getResources().getDisplayMetrics().density;
      this.screenWidth = this.getResources().getDisplayMetrics().widthPixels;
      this.screenHeight = this.getResources().getDisplayMetrics().heightPixels;
      // 240dp square scan frame centered on the screen
      Rect scanRect = new Rect();
      // Example: density 2.75 on a 1080 x 2340 screen gives halfSize 330 (660 / 2), so left 210,
      // right 870, top 840, bottom 1500.
      int center = this.screenWidth / 2;
      int halfSize = (int)(240 * density) / 2;
      scanRect.left = center - halfSize;
      scanRect.right = center + halfSize;
      center = this.screenHeight / 2;
      scanRect.top = center - halfSize;
      scanRect.bottom = center + halfSize;
      RemoteView scanView = (new RemoteView.Builder()).setContext(this).setBoundingBox(scanRect).setFormat(0).build();
      this.remoteView = scanView;
      // Camera results and flash visibility changes go to these callback objects, each given this
      // activity.
      scanView.setOnResultCallback(new ScanResultCallback(this));
      this.remoteView.setOnLightVisibleCallback(new LightVisibleCallback(this));
      this.remoteView.onCreate(savedInstanceState);
      // -1, -1 is MATCH_PARENT both ways, so the camera view fills the rim container.
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
      this.binding.rim.addView(this.remoteView, layoutParams);
      String.valueOf(System.currentTimeMillis());
      UnitCallback emptyCallback = UnitCallback.INSTANCE;
      SnConfirmListener confirmListener = new SnConfirmListener(this);
      // The dialog gets the shared UnitCallback instance and a SnConfirmListener bound to this
      // activity; it is only built here.
      this.inputSnDialog = new EditDialog(this, "手动输入SN", "确定", "取消", "", emptyCallback, confirmListener);
      // Each control gets a listener holding this activity plus an integer that picks its action;
      // backImg and scanArea share ScanActionListener with 0 and 1.
      this.binding.scanEdit.setOnClickListener(new ClickDispatcher(4, this));
      this.binding.backImg.setOnClickListener(new ScanActionListener(this, 0));
      this.binding.imgBtn.setOnClickListener(new ActionClickListener(2, this));
      this.binding.scanArea.setOnClickListener(new ScanActionListener(this, 1));
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      this.remoteView.onDestroy();
   }

   @Override
   public final void onPause() {
      super.onPause();
      this.remoteView.onPause();
   }

   @Override
   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // PERMISSION_GRANTED is 0, so every denied entry triggers the settings prompt; the request
      // code is not checked.
      for (int grantResult : grantResults) {
         if (grantResult != 0) {
            String settingTip = this.getString(R.string.open_permission_setting_tip);
            PermissionExtKt.openSettingOption(this, settingTip);
         }
      }

   }

   @Override
   public final void onResume() {
      super.onResume();
      this.remoteView.onResume();
   }

   @Override
   public final void onStart() {
      super.onStart();
      this.remoteView.onStart();
   }

   @Override
   public final void onStop() {
      super.onStop();
      this.remoteView.onStop();
   }

}
