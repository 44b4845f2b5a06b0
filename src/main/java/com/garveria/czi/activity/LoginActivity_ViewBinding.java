/*
 * Binds eleven views of a LoginActivity layout into the activity's fields and nulls them again in
 * unbind. The views include the phone and password inputs, a CircularProgress, a CustomVideoView
 * and a checkbox. No listeners are attached, so unbind only clears fields.
 */
package com.garveria.czi.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garveria.czi.R;
import com.garveria.czi.view.CircularProgress;
import com.garveria.czi.view.CustomVideoView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Field names and ids differ here: phoneNumber is found by R.id.phone, and the quoted field
    // name is what the missing-view exception reports.
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneNumber'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.loginIv = Utils.findRequiredViewAsType(source, R.id.login_iv, "field 'loginIv'", ImageView.class);
    target.hideIv = Utils.findRequiredViewAsType(source, R.id.hide_iv, "field 'hideIv'", ImageView.class);
    // circularProgress comes from R.id.circular; a layout where that id is not a CircularProgress
    // fails the type check with an exception.
    target.circularProgress = Utils.findRequiredViewAsType(source, R.id.circular, "field 'circularProgress'", CircularProgress.class);
    target.quickLoginTv = Utils.findRequiredViewAsType(source, R.id.quickLogin_tv, "field 'quickLoginTv'", TextView.class);
    target.registerTv = Utils.findRequiredViewAsType(source, R.id.register_tv, "field 'registerTv'", TextView.class);
    target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", TextView.class);
    target.agreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'agreement'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", CustomVideoView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call finds target already null and throws, so unbind must run exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumber = null;
    target.password = null;
    target.loginIv = null;
    target.hideIv = null;
    target.circularProgress = null;
    target.quickLoginTv = null;
    target.registerTv = null;
    target.privacy = null;
    target.agreement = null;
    target.videoView = null;
    target.checkbox = null;
  }
}
