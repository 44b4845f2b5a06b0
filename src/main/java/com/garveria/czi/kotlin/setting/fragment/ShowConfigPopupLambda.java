/*
 * Opens the editor for one config entry. It takes the entry's index and current text, stores a
 * fresh EditTextSheet on the fragment, wires its save action to SendConfigLambda for that index
 * and shows it over the fragment's root view.
 */
package com.garveria.czi.kotlin.setting.fragment;

import android.content.Context;
import android.widget.PopupWindow;

import databinding.FragmentAiConfigDetailBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.dev.window.EditTextSheet;

public final class ShowConfigPopupLambda extends Lambda<Unit> implements Function2<Integer, String, Unit> {
    public final AiConfigDetailFragment fragment;
    public final FragmentAiConfigDetailBinding binding;

    public ShowConfigPopupLambda(AiConfigDetailFragment fragment, FragmentAiConfigDetailBinding binding) {
        super(2);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final Unit invoke(Integer p0, String p1) {
        // index must be non-null, because unboxing a null Integer throws NullPointerException.
        int index = ((Number) p0).intValue();
        String content = (String) p1;
        Intrinsics.checkNotNullParameter(content, "content");
        AiConfigDetailFragment aiConfigDetailFragment = this.fragment;
        // The sheet is built only once. content reaches it only on the first call, and later calls
        // reuse the same instance.
        // A new sheet for each edit, prefilled with this entry's text.
        Context context = aiConfigDetailFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        aiConfigDetailFragment.editSheet = new EditTextSheet(context, content);
        EditTextSheet editTextSheet = aiConfigDetailFragment.editSheet;
        Intrinsics.checkNotNull(editTextSheet);
        // Binding the index here is what ties a save to this entry: SendConfigLambda takes the new
        // text and sends it with this index.
        editTextSheet.onSave = new SendConfigLambda(aiConfigDetailFragment, index);
        PopupWindow popupWindow = aiConfigDetailFragment.editSheet;
        Intrinsics.checkNotNull(popupWindow);
        // 80 is Gravity.BOTTOM, so with zero offsets the sheet sits at the bottom edge of the
        // window that holds the root view.
        popupWindow.showAtLocation(binding.getRoot(), 80, 0, 0);
        return Unit.INSTANCE;
    }
}
