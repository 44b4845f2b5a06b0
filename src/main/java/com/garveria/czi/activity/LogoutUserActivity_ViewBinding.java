/*
 * Binds four views of a LogoutUserActivity. phoneTips and code are plain lookups, while getCodeBtn
 * and resetIv also send their clicks to onViewClick through debouncing listeners. Only the two
 * clickable views are kept in this object, because unbind must remove their listeners after
 * nulling the activity's fields.
 */
package com.garveria.czi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garveria.czi.R;

public class LogoutUserActivity_ViewBinding implements Unbinder {
  private LogoutUserActivity target;

  private View getCodeBtnView;
  private View resetIvView;

  public LogoutUserActivity_ViewBinding(LogoutUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogoutUserActivity_ViewBinding(final LogoutUserActivity target, View source) {
    this.target = target;

    View view;
    // Plain lookups and lookups with click handling are interleaved; either kind throws, naming
    // its field, if the id is missing.
    target.phoneTips = Utils.findRequiredViewAsType(source, R.id.phoneTips, "field 'phoneTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.getCodeBtn, "field 'getCodeBtn' and method 'onViewClick'");
    target.getCodeBtn = Utils.castView(view, R.id.getCodeBtn, "field 'getCodeBtn'", Button.class);
    getCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // The id is reset_iv while the field is resetIv; the message names both the field and the
    // click method, so a missing view points at either use.
    view = Utils.findRequiredView(source, R.id.reset_iv, "field 'resetIv' and method 'onViewClick'");
    target.resetIv = Utils.castView(view, R.id.reset_iv, "field 'resetIv'", ImageView.class);
    resetIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LogoutUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneTips = null;
    target.getCodeBtn = null;
    target.code = null;
    target.resetIv = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls into
    // this activity.
    getCodeBtnView.setOnClickListener(null);
    getCodeBtnView = null;
    resetIvView.setOnClickListener(null);
    resetIvView = null;
  }
}
