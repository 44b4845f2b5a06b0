/*
 * Handles two buttons on the TTS screen, and the order of the constructor arguments sets the mode.
 * Passing the fragment first gives mode 0, which opens the speaker picker sheet; passing the
 * binding first gives mode 1, which saves the current text as a record. Saving puts the text at
 * the top of the record sheet's list, hides the empty placeholder, and writes the records as UTF-8
 * JSON to the record file. Empty or already saved text is refused with a toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;

import app.adapter.TtsRecordAdapter;
import app.dev.window.RecordSheet;
import app.dev.window.TtsSheet;
import com.garveria.czi.kotlin.common.ext.ToastExtKt;
import databinding.FragmentTtsBinding;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import navigation.CoroutineHelper;

import java.io.File;
import java.nio.charset.Charset;

public final class RecordClickListener implements View.OnClickListener {
    public final int mode;
    public final TtsFragment fragment;
    public final FragmentTtsBinding binding;

    public RecordClickListener(TtsFragment ttsFragment, FragmentTtsBinding fragmentTtsBinding) {
        this.mode = 0;
        this.fragment = ttsFragment;
        this.binding = fragmentTtsBinding;
    }

    public RecordClickListener(FragmentTtsBinding fragmentTtsBinding, TtsFragment ttsFragment) {
        this.mode = 1;
        this.binding = fragmentTtsBinding;
        this.fragment = ttsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        TtsFragment ttsFragment = this.fragment;
        FragmentTtsBinding fragmentTtsBinding = this.binding;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(ttsFragment, "this$0");
                Intrinsics.checkNotNullParameter(fragmentTtsBinding, "$this_apply");
                Lazy lazy = ttsFragment.speakerPicker;
                // The sheet is shown only when it is not already showing, so repeated taps don't
                // reopen it.
                if (!((TtsSheet) lazy.getValue()).isShowing()) {
                    ((TtsSheet) lazy.getValue()).showAtLocation(fragmentTtsBinding.contentLayout, 80, 0, 0);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(fragmentTtsBinding, "$this_apply");
                Intrinsics.checkNotNullParameter(ttsFragment, "this$0");
                String obj = fragmentTtsBinding.etContent.getText().toString();
                // The duplicate check is an exact string match against the record manager's
                // records, so text that differs only in whitespace counts as new.
                if (obj.length() > 0 && !ttsFragment.getRecordManager().records.contains(obj)) {
                    RecordSheet recordManager = ttsFragment.getRecordManager();
                    recordManager.getClass();
                    TtsRecordAdapter ttsRecordAdapter = (TtsRecordAdapter) recordManager.adapterLazy.getValue();
                    ttsRecordAdapter.getClass();
                    // Inserting at index 0 and notifying only that item keeps the newest record
                    // first without rebinding the whole list.
                    ttsRecordAdapter.records.add(0, obj);
                    ttsRecordAdapter.notifyItemInserted(0);
                    View view2 = recordManager.emptyIcon;
                    if (view2 == null) {
                        // emptyIcon must have been assigned before a save; an unassigned one
                        // throws UninitializedPropertyAccessException rather than being skipped.
                        Intrinsics.throwUninitializedPropertyAccessException("emptyIcon");
                        throw null;
                    }
                    // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the placeholder
                    // disappears once the list has an entry.
                    if (view2.getVisibility() == 0) {
                        ImageView imageView = recordManager.emptyIcon;
                        if (imageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("emptyIcon");
                            throw null;
                        }
                        imageView.setVisibility(8);
                    }
                    // The whole records list is serialized each time, not only the new entry, so
                    // the bytes written hold the full list.
                    String json = recordManager.gson.toJson(recordManager.records);
                    Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
                    Charset charset = Charsets.UTF_8;
                    File file = recordManager.recordFile;
                    Intrinsics.checkNotNullParameter(file, "<this>");
                    Intrinsics.checkNotNullParameter(charset, "charset");
                    byte[] bytes = json.getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    CoroutineHelper.writeBytes(file, bytes);
                    ToastExtKt.showShortToast(ttsFragment, "保存成功！");
                    return;
                }
                // Reached for empty text or a duplicate; the toasts say the record can't be empty
                // or that it already exists.
                if (obj.length() == 0) {
                    ToastExtKt.showShortToast(ttsFragment, "记录不能为空！");
                    return;
                } else if (ttsFragment.getRecordManager().records.contains(obj)) {
                    ToastExtKt.showShortToast(ttsFragment, "记录已存在！");
                    return;
                } else {
                    return;
                }
        }
    }
}
