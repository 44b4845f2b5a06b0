/*
 * Plain holder for the settings screen's views, with the root LinearLayout kept private behind
 * getRoot. There is no inflate or bind, so whoever creates it must look up the twelve child views
 * and pass them in constructor order.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of activity_setting that SettingActivity keeps.
 */
public final class SettingBinding {
    private final LinearLayout rootView;
    public final TextView appVersion;
    public final TextView firmwareVersion;
    public final TextView generalTv;
    /**
     * Three fields (handheldRl, updateApp, updateFirmware) are RelativeLayout containers, and the
     * other nine child fields are TextViews.
     */
    public final RelativeLayout handheldRl;
    public final TextView handheldSN;
    public final TextView logoutTv;
    public final TextView resetTv;
    public final TextView suggestionTv;
    public final TextView textLibrary;
    public final RelativeLayout updateApp;
    public final RelativeLayout updateFirmware;
    public final TextView voiceLibrary;

    /**
     * Several TextView parameters sit side by side, so swapping two of them in a call compiles and
     * binds the wrong label.
     */
    public SettingBinding(LinearLayout rootView, TextView appVersion, TextView firmwareVersion,
                          TextView generalTv, RelativeLayout handheldRl, TextView handheldSN,
                          TextView logoutTv, TextView resetTv, TextView suggestionTv,
                          TextView textLibrary, RelativeLayout updateApp,
                          RelativeLayout updateFirmware, TextView voiceLibrary) {
        this.rootView = rootView;
        this.appVersion = appVersion;
        this.firmwareVersion = firmwareVersion;
        this.generalTv = generalTv;
        this.handheldRl = handheldRl;
        this.handheldSN = handheldSN;
        this.logoutTv = logoutTv;
        this.resetTv = resetTv;
        this.suggestionTv = suggestionTv;
        this.textLibrary = textLibrary;
        this.updateApp = updateApp;
        this.updateFirmware = updateFirmware;
        this.voiceLibrary = voiceLibrary;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
