/*
 * Builds a popup in code: a white, rounded horizontal card that holds a 24 dp icon and the message
 * text, sized to its content. Every size is given in dp and converted to pixels with the screen
 * density. The message field and the label start with the same text. Changing message later does
 * not update messageView.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small status popup: an icon beside a message. Callers set message and messageView's text, then
 * show it with showAtLocation and dismiss it themselves.
 */
public final class WarningDialog extends PopupWindow {
    public String message;
    public final TextView messageView;
    public final ImageView iconView;

    public WarningDialog(Context context, String message, int iconRes) {
        super(context);
        this.message = message;
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // Corners of 8 dp; at density 3.0 the radius is 24 px.
        background.setCornerRadius(8 * density);
        layout.setBackground(background);
        iconView = new ImageView(context);
        iconView.setImageResource(iconRes);
        int iconSize = (int) (24 * density);
        layout.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(Color.parseColor("#222222"));
        // Half the padding separates the text from the icon; at density 2.0 that gap is 12 px.
        messageView.setPadding(padding / 2, 0, 0, 0);
        layout.addView(messageView);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With no window background, only the layout's rounded card is drawn.
        setBackgroundDrawable(null);
    }
}
