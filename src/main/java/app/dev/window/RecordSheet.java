/*
 * Bottom popup sheet listing stored text-to-speech records in a vertical RecyclerView, with an
 * empty-state icon and a close button. The constructor attaches a lazily built TtsRecordAdapter
 * over the given list and installs two callbacks on it. Clearing shows the empty icon through
 * EmptyIconVisibility, and a record click rewrites the record file as JSON through RecordSaver.
 * records, recordFile, gson and emptyIcon are public so those callbacks can reach them through the
 * sheet.
 */
package app.dev.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TtsRecordAdapter;

import kotlin.jvm.internal.Intrinsics;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.ext.DpiExtKt;
import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class RecordSheet extends PopupWindow {

    public static final int MODE = 0;

    public final ImageView emptyIcon;
    public final List<String> records;
    public final File recordFile;
    public final Lazy adapterLazy;
    public final Gson gson;

    /**
     * Only the file is null-checked; the list is dereferenced by isEmpty below, so it must be
     * non-null as well.
     */
    public RecordSheet(ArrayList arrayList, File file, Context context) {
        Intrinsics.checkNotNullParameter(file, "recordFile");
        this.records = arrayList;
        this.recordFile = file;
        View inflate = LayoutInflater.from(context).inflate(R.layout.v2_tts_bottom_sheet_record, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        // Lazy yields one adapter instance, so the adapter attached to the RecyclerView is the
        // same one that receives both callbacks below.
        this.adapterLazy = LazyKt.lazy(new RecordListFactory(this));
        // Used by RecordSaver to serialize records.
        this.gson = new Gson();
        View findViewById = inflate.findViewById(R.id.v2_tts_record_close);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        ((ImageView) findViewById).setOnClickListener(new com.garveria.czi.activity.ActionClickListener(16, this));
        View findViewById2 = inflate.findViewById(R.id.v2_tts_record_empty);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        emptyIcon = (ImageView) findViewById2;
        // Initial state only: visible exactly when the list starts empty; EmptyIconVisibility
        // turns it on again after a clear.
        emptyIcon.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
        View findViewById3 = inflate.findViewById(R.id.v2_tts_record_list);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        RecyclerView recyclerView = (RecyclerView) findViewById3;
        recyclerView.setAdapter((TtsRecordAdapter) adapterLazy.getValue());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // 1 is the VERTICAL orientation.
        linearLayoutManager.setOrientation(1);
        recyclerView.setLayoutManager(linearLayoutManager);
        ((TtsRecordAdapter) adapterLazy.getValue()).onClearClick = new EmptyIconVisibility(this);
        ((TtsRecordAdapter) adapterLazy.getValue()).onRecordClick = new RecordSaver(this);
        setContentView(inflate);
        // -1 is MATCH_PARENT; the height is a fixed 324 converted through dpToPx.
        setWidth(-1);
        setHeight(DpiExtKt.dpToPx(inflate, 324));
        setFocusable(true);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.bottom_sheet_anim);
    }
}
