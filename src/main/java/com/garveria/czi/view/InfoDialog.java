/*
 * Shows the details of one device and offers close and unbind actions. The constructor inflates
 * the layout and finds every view. setData fills those views from a DeviceInfo, mapping numeric
 * states and model names to labels and images, and show() fits the window to the content. The
 * close and unbind buttons only call the listeners set through setCloseOnClickListener and
 * setUntieOnClickListener. Two helpers turn 'T'-separated timestamps into plain date-time text.
 */
package com.garveria.czi.view;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.garveria.czi.R;
import com.garveria.czi.bean.DeviceInfo;
import com.garveria.czi.utils.TimeUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class InfoDialog extends Dialog {
    private Button close;
    private Button untie;

    private TextView state;
    private TextView sn;
    private TextView model;
    private TextView bootTime;
    private TextView recentlyUse;
    private TextView culTime;
    private TextView actState;
    private TextView repairTime;
    private ImageView modelImg;
    private CardView cardView;

    public InfoDialog(@NonNull Activity context) {
        super(context, R.style.custom_dialog_style);
        createLoadingDialog(context);
    }

    /**
     * Set by setCloseOnClickListener and read through the static getter, which the close button
     * checks for null before calling.
     */
    private InfoDialog.onCloseClickListener onCloseClickListener;

    public void createLoadingDialog(Activity context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_info, null);
        state = (TextView) v.findViewById(R.id.infoDialog_state);
        sn = (TextView) v.findViewById(R.id.infoDialog_sn);
        model = (TextView) v.findViewById(R.id.infoDialog_model);
        bootTime = (TextView) v.findViewById(R.id.infoDialog_bootTime);
        recentlyUse = (TextView) v.findViewById(R.id.infoDialog_recentlyUseTime);
        culTime = (TextView) v.findViewById(R.id.infoDialog_culTime);
        repairTime = (TextView) v.findViewById(R.id.infoDialog_repairTime);
        actState = (TextView) v.findViewById(R.id.infoDialog_actState);
        modelImg = (ImageView) v.findViewById(R.id.infoDialog_img);
        cardView = v.findViewById(R.id.cardView);
        untie = v.findViewById(R.id.btn_untie);
        // Both buttons only forward to listeners and neither dismisses the dialog, so the caller
        // must.
        untie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnUntieClickListener(InfoDialog.this) != null) {
                    getOnUntieClickListener(InfoDialog.this).onUntieClick();
                }
            }
        });
        close = v.findViewById(R.id.btn_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnCloseClickListener(InfoDialog.this) != null) {
                    getOnCloseClickListener(InfoDialog.this).onCloseClick();
                }
            }
        });
        setCancelable(true);
        // Outside touches do not close the dialog, but setCancelable(true) lets the back key
        // cancel it.
        setCanceledOnTouchOutside(false);
        setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setCancelable(true);

    }

    public void setData(DeviceInfo deviceInfo) {
        // State codes other than 0, 1 and 2 leave the previous text in place, which matters when
        // one dialog instance shows several devices in turn.
        if (deviceInfo.getState() == 0)
            state.setText("离线");
        else if (deviceInfo.getState() == 1)
            state.setText("忙线");
        else if (deviceInfo.getState() == 2)
            state.setText("在线");
        // A null model or an unknown model string leaves both the image and the model text as they
        // were.
        if (deviceInfo.getModel() != null) {
            if (deviceInfo.getModel().equals("MP130 V2")){
                modelImg.setImageResource(R.drawable.mp130);
                // The third character of the serial (index 2) picks the S or C variant, so the
                // serial needs at least three characters. Any other letter leaves the model text
                // unchanged.
                if (deviceInfo.getSnNumber().substring(2,3).equals("S"))
                    model.setText("MP130S");
                else if (deviceInfo.getSnNumber().substring(2,3).equals("C"))
                    model.setText("MP130C");
            }
            else if (deviceInfo.getModel().equals("MP120 V2")){
                modelImg.setImageResource(R.drawable.ic_mp120);
                model.setText("MP120");
            }else if (deviceInfo.getModel().equals("MP118 V2")){
                modelImg.setImageResource(R.drawable.ic_118);
                model.setText("MP118");

            }else if (deviceInfo.getModel().equals("MP140 V2")){
                modelImg.setImageResource(R.drawable.ic_mp140);
                if (deviceInfo.getSnNumber().substring(2,3).equals("S"))
                    model.setText("MP140S");
                else if (deviceInfo.getSnNumber().substring(2,3).equals("C"))
                    model.setText("MP140C");
            }
        }

        // Only states 1 and 2 set a text colour, so state 0 keeps whatever colour the view already
        // had.
        if (deviceInfo.getRepairState() == 0)
            actState.setText("未激活");
        else if (deviceInfo.getRepairState() == 1) {
            actState.setTextColor(getContext().getResources().getColor(R.color.green_light));
            actState.setText("保障范围内");
        }
        else if (deviceInfo.getRepairState() == 2) {
            actState.setTextColor(getContext().getResources().getColor(R.color.red_50));
            actState.setText("已过期");
        }
        sn.setText(deviceInfo.getSnNumber());
        bootTime.setText(deviceInfo.getOnlineTime());
        recentlyUse.setText(deviceInfo.getLastTime());
        repairTime.setText(deviceInfo.getRepairTime());
        // Total use time goes through TimeUtils.beautifyTime, while the other time fields are
        // shown exactly as received.
        culTime.setText(TimeUtils.beautifyTime(deviceInfo.getUseTime()));
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ActionBar.LayoutParams.WRAP_CONTENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    public static InfoDialog.onCloseClickListener getOnCloseClickListener(InfoDialog infoDialog) {
        return infoDialog.onCloseClickListener;
    }

    public void setCloseOnClickListener(InfoDialog.onCloseClickListener onCloseClickListener ) {
        this.onCloseClickListener = onCloseClickListener;
    }

    public interface onCloseClickListener {
        void onCloseClick();
    }
    public interface onUntieClickListener {
        void onUntieClick();
    }

    private InfoDialog.onUntieClickListener onUntieClickListener;

    public static InfoDialog.onUntieClickListener getOnUntieClickListener(InfoDialog infoDialog) {
        return infoDialog.onUntieClickListener;
    }

    public void setUntieOnClickListener(InfoDialog.onUntieClickListener onUntieClickListener ) {
        this.onUntieClickListener = onUntieClickListener;
    }

    /**
     * Parses the input with the yyyy-MM-dd'T'HH:mm:ss pattern and passes the result through
     * Date.toString and a UK-locale parse. It returns the time as yyyy-MM-dd HH:mm:ss, and any
     * ParseException makes it return the input unchanged.
     */
    public static String dealDateFormat(String oldDateStr) {
        DateFormat df2 = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date1 = sdf.parse(oldDateStr);
            SimpleDateFormat sdf1 = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.UK);
            Date date = sdf1.parse(date1.toString());
            df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return df2.format(date);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return oldDateStr;

    }

    /**
     * Rewrites a GMT timestamp in the device's time zone. The text before 'T' is the date, and the
     * text after it, minus the last six characters, is the time. The input must therefore contain
     * a 'T' and end in a six-character suffix. Without a 'T', substring throws before the try
     * block is reached.
     */
    private String GTMToLocal(String gmtTime) {
        int tIndex = gmtTime.indexOf("T");
        String time = gmtTime.substring(0, tIndex) + " " + gmtTime.substring(tIndex + 1, gmtTime.length() - 6);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long gmtDateLong = 0L;
        try {
            // 首先按0时区, 将GMT时间, 换算为时间戳(long)
            sdf.setTimeZone(TimeZone.getTimeZone("GMT00:00"));
            // Parsing in the GMT zone gives epoch milliseconds. Formatting them again in the
            // default zone shifts the clock to local time, and any failure returns the input.
            gmtDateLong = sdf.parse(time).getTime();
            // 然后换算为按本地时区的时间
            sdf.setTimeZone(TimeZone.getDefault());
            return sdf.format(gmtDateLong);
        } catch (Exception e) {
            e.printStackTrace();
            return gmtTime;
        }
    }
}
