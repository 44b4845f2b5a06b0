/*
 * Shows a PDF manual: onCreate reads the extras and hands the URL to a single worker thread.
 * There, load downloads the file to a uniquely named cache file, renders every page to a bitmap
 * scaled to the screen width, and posts each bitmap to the main thread. addPage then appends each
 * bitmap as an ImageView under the one before it. The progress bar is hidden once all pages are
 * posted; showError replaces it with the error text when the extra is missing or the download or
 * rendering fails. The cache file is deleted when load ends, whatever the outcome.
 */
package com.garveria.czi.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garveria.czi.BaseActivity;
import com.garveria.czi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A product manual (PDF) from the academy's manual tab. Extras: "url" of the PDF and "model", the
 * manual's title. The file is downloaded into the cache and its pages drawn one under another.
 */
public class ManualActivity extends BaseActivity {
    private LinearLayout pages;
    private ProgressBar progress;
    private TextView errorTv;
    /**
     * Main-thread handler; every view change from load goes through it, since views may only be
     * touched on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so load never runs on the main thread, where network calls are not
     * allowed.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual);
        String model = getIntent().getStringExtra("model");
        if (model != null) {
            setTitle(model);
        }
        pages = findViewById(R.id.pdfPages);
        progress = findViewById(R.id.pdfProgress);
        errorTv = findViewById(R.id.pdfError);
        String url = getIntent().getStringExtra("url");
        // Without a URL there is nothing to fetch, so the error shows at once and no work is
        // queued.
        if (url == null) {
            showError();
            return;
        }
        executor.execute(() -> load(url));
    }

    /**
     * Runs off the main thread: downloads the PDF and renders its pages to bitmaps.
     */
    private void load(String url) {
        // A random name per load keeps two open manuals from writing into the same cache file.
        File file = new File(getCacheDir(), "manual-" + UUID.randomUUID() + ".pdf");
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            try {
                // A failed status or missing body posts the error; the finally below still closes
                // the response, and the outer finally deletes the file.
                if (!response.isSuccessful() || response.body() == null) {
                    handler.post(this::showError);
                    return;
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            } finally {
                response.close();
            }
            int width = getResources().getDisplayMetrics().widthPixels;
            try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        // Keeps the page's aspect ratio at the screen width, in integer
                        // arithmetic: a 612 x 792 page on a 1080 px wide screen gives 1080 * 792 /
                        // 612 = 1397 px; Math.max guards a zero page width and a zero height.
                        int height = width * page.getHeight() / Math.max(1, page.getWidth());
                        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
                        // PdfRenderer draws only the page content, so without a white fill,
                        // transparent areas would show whatever lies behind the view.
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        // Each page is posted as soon as it is rendered, so the first pages appear
                        // while later ones are still being drawn.
                        handler.post(() -> addPage(bitmap));
                    }
                }
            }
            handler.post(() -> progress.setVisibility(View.GONE));
        } catch (IOException | RuntimeException e) {
            handler.post(this::showError);
        } finally {
            file.delete();
        }
    }

    private void addPage(Bitmap bitmap) {
        // Posted tasks can run after the activity has started finishing; then the bitmap is
        // dropped instead of touching its views.
        if (isFinishing()) {
            return;
        }
        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(bitmap);
        pages.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void showError() {
        if (isFinishing()) {
            return;
        }
        progress.setVisibility(View.GONE);
        errorTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupts the worker and discards any queued task when the activity goes away.
        executor.shutdownNow();
    }
}
