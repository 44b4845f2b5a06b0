package com.garveria.czi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A dark bubble of options in a row, shown centred above a point on the screen, for a long-pressed
 * list row: picking an option tells the listener the row (contextPosition) and the option index.
 */
public class PopupList {

    private final Context context;
    private PopupWindow popupWindow;

    public PopupList(Context context) {
        this.context = context;
    }

    /**
     * Shows the options centred on (rawX, rawY) in screen pixels, above that point, unless
     * listener.showPopupList says no.
     */
    public void showPopupListWindow(View anchorView, int contextPosition, float rawX, float rawY,
                                    List<String> popupItemList, PopupListListener listener) {
        if (listener != null && !listener.showPopupList(anchorView, anchorView, contextPosition)) {
            return;
        }
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xE6333333);
        bg.setCornerRadius(12);
        row.setBackground(bg);
        for (int i = 0; i < popupItemList.size(); i++) {
            TextView item = new TextView(context);
            item.setText(popupItemList.get(i));
            item.setTextColor(Color.WHITE);
            item.setPadding(32, 20, 32, 20);
            final int position = i;
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPopupListClick(anchorView, contextPosition, position);
                }
                hidePopupListWindow();
            });
            row.addView(item);
        }
        popupWindow = new PopupWindow(row, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (int) rawX - row.getMeasuredWidth() / 2;
        int y = (int) rawY - row.getMeasuredHeight();
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.START, Math.max(x, 0), Math.max(y, 0));
    }

    public void hidePopupListWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public interface PopupListListener {
        /** Whether to show the list for this row. */
        boolean showPopupList(View adapterView, View contextView, int contextPosition);

        void onPopupListClick(View contextView, int contextPosition, int position);
    }
}
