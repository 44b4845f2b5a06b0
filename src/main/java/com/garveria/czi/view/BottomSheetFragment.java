/*
 * A BottomSheetDialog whose sheet container is resized and collapsed each time a view is set.
 * setContentView lets the superclass build the sheet first. It then sets the container to
 * maxHeight and the behaviour's peek to peekHeight, so the sheet opens at peekHeight and can be
 * dragged up to maxHeight.
 */
package com.garveria.czi.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet dialog opened peekHeight px high that can be dragged up to maxHeight px.
 */
public class BottomSheetFragment extends BottomSheetDialog {

    private final int peekHeight;
    private final int maxHeight;

    public BottomSheetFragment(Activity activity, int peekHeight, int maxHeight) {
        super(activity);
        this.peekHeight = peekHeight;
        this.maxHeight = maxHeight;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // This container exists only after super.setContentView has run; it is found by the
        // Material library's id.
        FrameLayout sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            ViewGroup.LayoutParams lp = sheet.getLayoutParams();
            lp.height = maxHeight;
            sheet.setLayoutParams(lp);
        }
        getBehavior().setPeekHeight(peekHeight);
        // Collapsed shows peekHeight px; expanding shows the whole maxHeight container.
        getBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
