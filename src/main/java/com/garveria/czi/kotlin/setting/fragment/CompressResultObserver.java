/*
 * Receives the list of compressed image files built in SettingFeedbackDetailFragment.pickImages on
 * the main thread and appends it to the fragment's image adapter. onNext grows the adapter's
 * imageFiles list, tells the RecyclerView which range was inserted and reports the new count to
 * the adapter's onRemoveListener. onError and onComplete only write a log line.
 */
package com.garveria.czi.kotlin.setting.fragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.aiconfig.ui.FeedbackImageAdapter;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function1;

import navigation.CoroutineHelper;

import io.reactivex.Observer;

public final class CompressResultObserver implements Observer {
    public final SettingFeedbackDetailFragment fragment;

    public CompressResultObserver(SettingFeedbackDetailFragment settingFeedbackDetailFragment) {
        this.fragment = settingFeedbackDetailFragment;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
    }

    @Override
    public final void onNext(Object o) {
        // The zip in pickImages emits a single List of File per batch, so this cast matches what
        // that pipeline produces.
        List t = (List) o;
        Intrinsics.checkNotNullParameter(t, "t");
        FeedbackImageAdapter feedbackImageAdapter = this.fragment.imageAdapter;
        if (feedbackImageAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        ArrayList selectedImages = feedbackImageAdapter.imageFiles;
        // The size is taken before addAll so it marks where the new rows begin. With 1 image shown
        // and 2 compressed, rows 1 and 2 are reported as inserted and the listener receives 3.
        int insertStart = selectedImages.size();
        selectedImages.addAll((Collection) t);
        feedbackImageAdapter.notifyItemRangeInserted(insertStart, t.size());
        // This is the same listener that inflateBinding sets to FeedbackVisibilityAction, so
        // adding images reports the count through the path used for removals.
        Function1 listener = feedbackImageAdapter.onRemoveListener;
        if (listener != null) {
            listener.invoke(selectedImages.size());
        }
    }

    @Override
    public final void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // Logs "compression failed:" with the error message, and nothing is added to the adapter.
        CoroutineHelper.logMessage("setting", "压缩失败：" + e.getMessage());
    }

    @Override
    public final void onComplete() {
        CoroutineHelper.logMessage("setting", "压缩完成");
    }
}
