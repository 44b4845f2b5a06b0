/*
 * Fills the view fields of a ConfigActivity from its layout and clears them again. Lookups use the
 * window's decor view, or any root view passed in, as the search root. Each lookup checks both the
 * id and the view type, and throws an exception naming the field if either fails. No click
 * listeners are attached here, so unbind has nothing to detach and only nulls the fields. unbind
 * may run once; a second call throws.
 */
package com.garveria.czi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garveria.czi.R;
import com.garveria.czi.view.SegmentControlView;

/**
 * Holds the bindings of one activity instance; make one per content view and unbind it once when
 * those views are no longer used.
 */
public class ConfigActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind, which reads null as a sign that the
   * bindings were already cleared.
   */
  private ConfigActivity target;

  public ConfigActivity_ViewBinding(ConfigActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise the first required lookup, systemSpinner, throws.
    this(target, target.getWindow().getDecorView());
  }

  public ConfigActivity_ViewBinding(ConfigActivity target, View source) {
    this.target = target;

    // Each call finds the view by id under source and casts it; the quoted text names the field in
    // the exception thrown when the id is missing or the view has another type, and fields
    // assigned before that failure stay set.
    target.systemSpinner = Utils.findRequiredViewAsType(source, R.id.systemSpinner, "field 'systemSpinner'", Spinner.class);
    target.ttsSpinner = Utils.findRequiredViewAsType(source, R.id.ttsSpinner, "field 'ttsSpinner'", Spinner.class);
    // The type check also covers the custom SegmentControlView, so a layout that puts a different
    // view type under this id fails here.
    target.scv = Utils.findRequiredViewAsType(source, R.id.scv, "field 'scv'", SegmentControlView.class);
    target.ipEt = Utils.findRequiredViewAsType(source, R.id.ipEt, "field 'ipEt'", EditText.class);
    target.portEt = Utils.findRequiredViewAsType(source, R.id.portEt, "field 'portEt'", EditText.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", Button.class);
    target.update = Utils.findRequiredViewAsType(source, R.id.update, "field 'update'", Button.class);
    target.reset = Utils.findRequiredViewAsType(source, R.id.reset, "field 'reset'", Button.class);
    target.closeDevice = Utils.findRequiredViewAsType(source, R.id.closeDevice, "field 'closeDevice'", Button.class);
    target.modelTv = Utils.findRequiredViewAsType(source, R.id.modelTv, "field 'modelTv'", TextView.class);
    target.snTv = Utils.findRequiredViewAsType(source, R.id.snTv, "field 'snTv'", TextView.class);
    target.firmwareTv = Utils.findRequiredViewAsType(source, R.id.firmwareTv, "field 'firmwareTv'", TextView.class);
    target.softwareTv = Utils.findRequiredViewAsType(source, R.id.softwareTv, "field 'softwareTv'", TextView.class);
    target.ipTv = Utils.findRequiredViewAsType(source, R.id.ipTv, "field 'ipTv'", TextView.class);
    target.portTv = Utils.findRequiredViewAsType(source, R.id.portTv, "field 'portTv'", TextView.class);
    target.lteStateTv = Utils.findRequiredViewAsType(source, R.id.lteStateTv, "field 'lteStateTv'", TextView.class);
    target.psdkStateTv = Utils.findRequiredViewAsType(source, R.id.psdkStateTv, "field 'psdkStateTv'", TextView.class);
    target.GPIStateTv = Utils.findRequiredViewAsType(source, R.id.GPIStateTv, "field 'GPIStateTv'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.languageTv = Utils.findRequiredViewAsType(source, R.id.languageTv, "field 'languageTv'", TextView.class);
    target.ttsTypeTv = Utils.findRequiredViewAsType(source, R.id.ttsTypeTv, "field 'ttsTypeTv'", TextView.class);
    target.basicLy = Utils.findRequiredViewAsType(source, R.id.basicLy, "field 'basicLy'", LinearLayout.class);
    target.sdkSwitch = Utils.findRequiredViewAsType(source, R.id.sdkSwitch, "field 'sdkSwitch'", Switch.class);
    target.lteSwitch = Utils.findRequiredViewAsType(source, R.id.lteSwitch, "field 'lteSwitch'", Switch.class);
    target.gpiSwitch = Utils.findRequiredViewAsType(source, R.id.gpiSwitch, "field 'gpiSwitch'", Switch.class);
    target.configSetting = Utils.findRequiredViewAsType(source, R.id.configSetting, "field 'configSetting'", LinearLayout.class);
    target.connectTv = Utils.findRequiredViewAsType(source, R.id.connectTv, "field 'connectTv'", TextView.class);
    target.connectImg = Utils.findRequiredViewAsType(source, R.id.connectImg, "field 'connectImg'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.connectBtn = Utils.findRequiredViewAsType(source, R.id.connectBtn, "field 'connectBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes a second unbind hit the guard
    // and throw, instead of clearing twice.
    ConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field removes the activity's references to these views; nothing else needs
    // detaching because this binding set no listeners.
    target.systemSpinner = null;
    target.ttsSpinner = null;
    target.scv = null;
    target.ipEt = null;
    target.portEt = null;
    target.refresh = null;
    target.update = null;
    target.reset = null;
    target.closeDevice = null;
    target.modelTv = null;
    target.snTv = null;
    target.firmwareTv = null;
    target.softwareTv = null;
    target.ipTv = null;
    target.portTv = null;
    target.lteStateTv = null;
    target.psdkStateTv = null;
    target.GPIStateTv = null;
    target.submit = null;
    target.languageTv = null;
    target.ttsTypeTv = null;
    target.basicLy = null;
    target.sdkSwitch = null;
    target.lteSwitch = null;
    target.gpiSwitch = null;
    target.configSetting = null;
    target.connectTv = null;
    target.connectImg = null;
    target.back = null;
    target.connectBtn = null;
  }
}
