/*
 * Stores the views of the common settings page in final fields. Nothing here finds views: the
 * caller passes all sixteen to the constructor, which copies them without checks.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of R.layout.fragment_setting_common: the common device settings: startup mute, loss action (opTitle/opIcon), shout mode (opTitleReal/opIcon2), record mode (opTitleRecord/opIconRecord), breath light and gimbal centring. */
public final class FragmentSettingCommonBinding {
    public final ConstraintLayout rootView;
    /**
     * The row containers and their Switches are separate fields, so listeners can sit on either.
     */
    public final ConstraintLayout breathLightLayout;
    public final Switch breathLightSwitch;
    public final ConstraintLayout gimbalCenterLayout;
    public final Switch gimbalCenterSwitch;
    public final ImageView backButton;
    public final ConstraintLayout loseSingleLayout;
    public final ImageView opIcon;
    public final ImageView opIcon2;
    public final ImageView opIconRecord;
    public final TextView opTitle;
    public final TextView opTitleReal;
    public final TextView opTitleRecord;
    public final ConstraintLayout realShotLayout;
    public final ConstraintLayout recordLayout;
    /**
     * The startup Switch has no row-layout field of its own, unlike breath light and gimbal
     * centring.
     */
    public final Switch startupSwitch;

    /**
     * Sixteen positional parameters: the root, five ConstraintLayout rows, three Switches, four
     * ImageViews and three TextViews. Same-typed neighbours such as opIcon, opIcon2 and
     * opIconRecord swap without a compile error, so the caller's order must match this one
     * exactly.
     */
    public FragmentSettingCommonBinding(ConstraintLayout rootView, ConstraintLayout breathLightLayout, Switch breathLightSwitch, ConstraintLayout gimbalCenterLayout, Switch gimbalCenterSwitch, ImageView backButton, ConstraintLayout loseSingleLayout, ImageView opIcon, ImageView opIcon2, ImageView opIconRecord, TextView opTitle, TextView opTitleReal, TextView opTitleRecord, ConstraintLayout realShotLayout, ConstraintLayout recordLayout, Switch startupSwitch) {
        this.rootView = rootView;
        this.breathLightLayout = breathLightLayout;
        this.breathLightSwitch = breathLightSwitch;
        this.gimbalCenterLayout = gimbalCenterLayout;
        this.gimbalCenterSwitch = gimbalCenterSwitch;
        this.backButton = backButton;
        this.loseSingleLayout = loseSingleLayout;
        this.opIcon = opIcon;
        this.opIcon2 = opIcon2;
        this.opIconRecord = opIconRecord;
        this.opTitle = opTitle;
        this.opTitleReal = opTitleReal;
        this.opTitleRecord = opTitleRecord;
        this.realShotLayout = realShotLayout;
        this.recordLayout = recordLayout;
        this.startupSwitch = startupSwitch;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
