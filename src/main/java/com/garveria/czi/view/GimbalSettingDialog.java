/*
 * Shows a popup holding a GimbalView and a confirm button. The constructor inflates the layout and
 * wires the button, and show() then shrinks the window to fit its content. updateGimbal() redraws
 * the embedded view from the shared current angle. The confirm button forwards to whatever
 * listener was set with setOnSureClickListener.
 */
package com.garveria.czi.view;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.garveria.czi.R;

public class GimbalSettingDialog extends Dialog {
    private Button sure;
    /**
     * The embedded angle picker, found once in createLoadingDialog and reused by updateGimbal.
     */
    GimbalView gimbalView;
    public GimbalSettingDialog(@NonNull Activity context) {
        super(context, R.style.custom_dialog_style);
        createLoadingDialog(context);
    }

    private onSureClickListener onSureClickListener;

    public void createLoadingDialog( Activity context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_gimbal_setting, null);
        sure = v.findViewById(R.id.sure);
        gimbalView = (GimbalView) v.findViewById(R.id.gimbalView);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the tap does nothing, and the dialog never dismisses
                // itself here.
                if (getOnSureClickListener(GimbalSettingDialog.this) != null) {
                    getOnSureClickListener(GimbalSettingDialog.this).sure();
                }
            }
        });
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void show() {
        // The size is set after super.show() so these attributes replace the ones applied while
        // showing. This wraps the window to the content and drops the decor padding.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ActionBar.LayoutParams.WRAP_CONTENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }
    public void updateGimbal(){
        gimbalView.setAngle();
    }
    public static onSureClickListener getOnSureClickListener(GimbalSettingDialog gimbalSettingDialog) {
        return gimbalSettingDialog.onSureClickListener;
    }
    public void setOnSureClickListener(onSureClickListener onSureClickListener ) {
        this.onSureClickListener = onSureClickListener;
    }
    public interface onSureClickListener {
        void sure();
    }
}
