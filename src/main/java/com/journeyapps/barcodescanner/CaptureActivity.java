/*
 * Barcode scanning screen that sizes the scan frame from the display, hides the torch button on
 * devices without a flash, and hands camera lifecycle and permission handling to a CaptureManager.
 * It starts decoding of a single result through the manager's callback, and it decodes album
 * images on a separate thread with a delayed timeout check. Torch state is tracked from listener
 * callbacks, and the album flow depends on imageDecoder being set before the picker returns.
 */
package com.journeyapps.barcodescanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;

import com.garveria.czi.R;

import java.io.IOException;
import java.io.InputStream;

import decoder.ImageDecodeTimeout;
import decoder.ImageDecoder;
import scanner.AlbumClickListener;
import scanner.FramingRectSize;
import scanner.TorchClickListener;

public class CaptureActivity extends Activity implements DecoratedBarcodeView.TorchListener {
	public CaptureManager captureManager;
	public DecoratedBarcodeView barcodeView;
	public ImageView torchButton;
	public ImageView albumButton;
	public ContentLoadingProgressBar progressBar;
	/**
	 * Changed only by the onTorchOn and onTorchOff callbacks registered in onCreate.
	 */
	public boolean torchOn;
	/**
	 * onActivityResult ignores album results while this is null.
	 */
	public ImageDecoder imageDecoder;
    public final ImageDecoder.Callback emptyCallback = new ImageDecoder.Callback() {
	};

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.zxing_capture);

		barcodeView = findViewById(R.id.zxing_barcode_scanner);
        CameraPreview barcodeView1 =  barcodeView.getBarcodeView();
		// Uses the whole screen's metrics rather than this activity's window, so the frame is
		// sized against the full display.
		DisplayMetrics dm =  Resources.getSystem().getDisplayMetrics();
		int width, height;
        // Landscape keeps the screen's aspect ratio, so 1920x1080 gives a width of 1152 and a
        // height of 1152 / 1.777 = 648. Portrait gives a square, so a width of 1080 gives 648x648.
        if( this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {   // 横屏
           float ratio = dm.widthPixels * 1.0f / dm.heightPixels;
            width =  dm.widthPixels * 3 / 5;
            height = (int)(width / ratio) ;

        }else{   //竖屏
            width =  dm.widthPixels * 3 / 5;
            height = width ;
        }
        barcodeView1.setFramingRectSize(new FramingRectSize(width, height));
		torchButton = findViewById(R.id.btn_switch_light);
		albumButton = findViewById(R.id.btn_open_album);
		progressBar = findViewById(R.id.progress);

		if (!getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
			torchButton.setVisibility(View.GONE);
		}
		progressBar.setVisibility(View.GONE);

		captureManager = new CaptureManager(this, barcodeView);
		// The manager is set up from the intent and saved state before its view and callback are
		// used to start decoding below.
		captureManager.initializeFromIntent(getIntent(), savedInstanceState);
		// start decoding a single result through the manager's callback
		DecoratedBarcodeView managerView = captureManager.barcodeView;
		BarcodeView decodingView = managerView.barcodeView;
		DecoratedBarcodeView.WrappedCallback wrappedCallback = managerView.new WrappedCallback(captureManager.callback);
		// The decode mode and callback are assigned before startDecoderThread, so the thread
		// starts with both in place.
		decodingView.decodeMode = BarcodeView.DecodeMode.SINGLE;
		decodingView.callback = wrappedCallback;
		decodingView.startDecoderThread();

		barcodeView.setTorchListener(this);
		torchButton.setOnClickListener(new TorchClickListener(this));
		albumButton.setOnClickListener(new AlbumClickListener(this));
	}

	@Override
	public final void onResume() {
		super.onResume();
		captureManager.onResume();
	}

	@Override
	public final void onPause() {
		super.onPause();
		captureManager.onPause();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Marks the manager destroyed, stops its inactivity timer and removes every pending
		// handler message, so no queued work runs after destruction.
		captureManager.destroyed = true;
		captureManager.inactivityTimer.cancel();
		captureManager.handler.removeCallbacksAndMessages(null);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The orientation lock is saved under this key so it can be restored from
		// savedInstanceState.
		outState.putInt("SAVED_ORIENTATION_LOCK", captureManager.orientationLock);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ImageDecoder decoder = imageDecoder;
		// 8737: an image was picked from the album
		if (decoder != null && resultCode == RESULT_OK && requestCode == 8737) {
			Uri uri = data.getData();
			Context context = decoder.context;
			Bitmap bitmap = null;
			InputStream stream = null;
			try {
				stream = context.getContentResolver().openInputStream(uri);
				// read the bounds first to scale large images down
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass reads only the image size and consumes the stream, which is why
				// the stream is closed and opened again before the real decode.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(stream, null, options);
				int outWidth = options.outWidth;
				int outHeight = options.outHeight;
				// The divisions are integer divisions, so ceil has no effect: 2000x1300 gives
				// min(3, 2) = 2, while 700x500 gives min(1, 0) = 0, and BitmapFactory treats any
				// value of 1 or less as no scaling.
				options.inSampleSize = outWidth > 600 || outHeight > 600
						? Math.min((int) Math.ceil(outWidth / 600), (int) Math.ceil(outHeight / 600)) : 1;
				options.inJustDecodeBounds = false;
				if (stream != null) {
					stream.close();
				}
				stream = context.getContentResolver().openInputStream(uri);
				bitmap = BitmapFactory.decodeStream(stream, null, options);
			} catch (IOException e) {
				// When opening or reading fails, bitmap stays null, and the decode thread below
				// still starts with it.
				e.printStackTrace();
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// The decode thread posts to the decoder's handler, and the timeout check is posted on
			// that same handler to run 4000 ms later.
			ImageDecoder.DecodeThread decodeThread = new ImageDecoder.DecodeThread();
			Handler handler = decodeThread.handler = decoder.handler;
			decodeThread.bitmap = bitmap;
			decoder.decodeThread = decodeThread;
			decodeThread.start();
			// schedule the timeout check after 4 seconds
			handler.postDelayed(new ImageDecodeTimeout(decoder), 4000L);
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// The barcode view handles the key first, and the default activity handling runs only when
		// it returns false.
		return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// 250: camera permission request
		if (requestCode == 250) {
			// An empty result, as when the request is cancelled, counts as a denial and ends
			// through the manager's error message and exit.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				captureManager.barcodeView.barcodeView.resume();
			} else {
				captureManager.displayFrameworkBugMessageAndExit();
			}
		}
	}

	@Override
	public final void onTorchOn() {
		torchOn = true;
	}

	@Override
	public final void onTorchOff() {
		torchOn = false;
	}
}
