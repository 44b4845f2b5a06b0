/*
 * Bottom popup sheet that shows a titled vertical list of string options with one preselected,
 * backed by a TtsSetAdapter. The constructor stores the list and index, then defines a lazy
 * adapter provider that reads them. It inflates the layout, sets the title and attaches the
 * adapter. Finally it sizes the window to full width and a fixed 324 height.
 */
package app.dev.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.ext.DpiExtKt;

import app.adapter.TtsSetAdapter;

import app.dialog.ClickRouter;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.List;

public final class TtsSheet extends PopupWindow {

    public static final int MODE = 0;

    public final List<String> items;
    public final int selectedIndex;
    public final Lazy adapterLazy;

    
    /**
     * str becomes the title, list the options, and i the selected position passed unchanged to the
     * adapter.
     */
    public TtsSheet(Context context, String str, List<String> list, int i) {
        this.items = list;
        // items and selectedIndex must be assigned before adapterLazy is first read, because the
        // provider reads both.
        this.selectedIndex = i;
        // A local class lets the Lazy initializer read this sheet's fields; it runs once, on the
        // first getValue.
        final class AdapterProvider extends Lambda implements Function0 {
            public AdapterProvider() {
                super(0);
            }

            @Override 
            public final Object invoke() {
                return new TtsSetAdapter(selectedIndex, items);
            }
        }
        adapterLazy = LazyKt.lazy(new AdapterProvider());
        View inflate = LayoutInflater.from(context).inflate(R.layout.v2_tts_bottom_sheet, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        View findViewById = inflate.findViewById(R.id.v2_tts_sheet_close);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        ImageView imageView = (ImageView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.v2_tts_sheet_list);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        RecyclerView recyclerView = (RecyclerView) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.v2_tts_sheet_title);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        TextView textView = (TextView) findViewById3;
        // The close icon's click goes to ClickRouter with action code 9.
        imageView.setOnClickListener(new ClickRouter(9, this));
        textView.setText(str);
        recyclerView.setAdapter((TtsSetAdapter) adapterLazy.getValue());
        // The layout manager gets the inflated view's context rather than the constructor
        // argument.
        Context context2 = inflate.getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context2);
        linearLayoutManager.setOrientation(1);
        recyclerView.setLayoutManager(linearLayoutManager);
        setContentView(inflate);
        setWidth(-1);
        setHeight(DpiExtKt.dpToPx(inflate, 324));
        setFocusable(true);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.bottom_sheet_anim);
    }
}
