/*
 * Holds the views of the config screen, each handed in by the caller through the public
 * constructor; getRoot returns the root. The other views are public final fields that the screen
 * reads directly, and no look-up happens here.
 */
package databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garveria.czi.view.SegmentControlView;

/**
 * Views of activity_config that ConfigActivity keeps.
 */
public final class ActivityConfigBinding {
    /**
     * Unlike the other views, the root is private and is reached only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final TextView GPIStateTv;
    public final ImageView back;
    public final Button closeDevice;
    public final LinearLayout configSetting;
    public final Button connectBtn;
    public final ImageView connectImg;
    public final TextView connectTv;
    public final TextView firmwareTv;
    public final Switch gpiSwitch;
    /**
     * ipEt and portEt are EditTexts, so both values come out as text, the port included.
     */
    public final EditText ipEt;
    public final TextView ipTv;
    public final TextView languageTv;
    public final TextView lteStateTv;
    public final Switch lteSwitch;
    public final TextView modelTv;
    public final EditText portEt;
    public final TextView portTv;
    public final TextView psdkStateTv;
    public final Button refresh;
    public final Button reset;
    /**
     * A SegmentControlView; its segments come from android:entries when the layout sets them, and
     * its choice is read through getSelectedIndex.
     */
    public final SegmentControlView scv;
    public final Switch sdkSwitch;
    public final TextView snTv;
    public final TextView softwareTv;
    public final Button submit;
    public final Spinner systemSpinner;
    public final Spinner ttsSpinner;
    public final TextView ttsTypeTv;
    public final Button update;

    /**
     * Takes 30 views in field order, by position only; many share a type, such as the TextViews,
     * Buttons and Switches, so swapping two of them still compiles and binds the wrong view to a
     * field.
     */
    public ActivityConfigBinding(ConstraintLayout rootView, TextView GPIStateTv, ImageView back,
                                 Button closeDevice, LinearLayout configSetting, Button connectBtn,
                                 ImageView connectImg, TextView connectTv, TextView firmwareTv,
                                 Switch gpiSwitch, EditText ipEt, TextView ipTv, TextView languageTv,
                                 TextView lteStateTv, Switch lteSwitch, TextView modelTv,
                                 EditText portEt, TextView portTv, TextView psdkStateTv,
                                 Button refresh, Button reset, SegmentControlView scv,
                                 Switch sdkSwitch, TextView snTv, TextView softwareTv, Button submit,
                                 Spinner systemSpinner, Spinner ttsSpinner, TextView ttsTypeTv,
                                 Button update) {
        // Nothing is checked: a null argument is stored as is and fails only when that field is
        // first used.
        this.rootView = rootView;
        this.GPIStateTv = GPIStateTv;
        this.back = back;
        this.closeDevice = closeDevice;
        this.configSetting = configSetting;
        this.connectBtn = connectBtn;
        this.connectImg = connectImg;
        this.connectTv = connectTv;
        this.firmwareTv = firmwareTv;
        this.gpiSwitch = gpiSwitch;
        this.ipEt = ipEt;
        this.ipTv = ipTv;
        this.languageTv = languageTv;
        this.lteStateTv = lteStateTv;
        this.lteSwitch = lteSwitch;
        this.modelTv = modelTv;
        this.portEt = portEt;
        this.portTv = portTv;
        this.psdkStateTv = psdkStateTv;
        this.refresh = refresh;
        this.reset = reset;
        this.scv = scv;
        this.sdkSwitch = sdkSwitch;
        this.snTv = snTv;
        this.softwareTv = softwareTv;
        this.submit = submit;
        this.systemSpinner = systemSpinner;
        this.ttsSpinner = ttsSpinner;
        this.ttsTypeTv = ttsTypeTv;
        this.update = update;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
