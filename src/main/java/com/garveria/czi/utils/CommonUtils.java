package com.garveria.czi.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** App-wide helpers. */
public final class CommonUtils {
    /** Authority of the app's FileProvider (declared in the manifest) that shares downloaded APKs. */
    public static final String FILE_PROVIDER_SUFFIX = ".fileprovider";

    private CommonUtils() {
    }

    /** Opens the system installer for the downloaded APK [apk]. */
    public static void installApp(Context context, File apk) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
