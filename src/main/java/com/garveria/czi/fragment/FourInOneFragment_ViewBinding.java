/*
 * Wires a FourInOneFragment's layout by assigning thirteen views to fragment fields. Five of them,
 * the two light switches and the lock, unlock and throw labels, also get click listeners that all
 * call the fragment's single onClick. That method receives the clicked view and must tell the five
 * apart. The five clickable views are kept here as well, so unbind can remove their listeners
 * after it has nulled the fragment's fields.
 */
package com.garveria.czi.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garveria.czi.R;
import com.garveria.czi.view.PieView;

public class FourInOneFragment_ViewBinding implements Unbinder {
  private FourInOneFragment target;

  /**
   * Kept only so unbind can detach this view's listener; the four View fields below follow the
   * same pattern.
   */
  private View expandLightSwitchView;

  private View frontLightSwitchView;

  private View tvLockView;

  private View tvUnlockView;

  private View tvThrowView;

  /**
   * target is final because each anonymous listener captures it and forwards clicks to it.
   */
  public FourInOneFragment_ViewBinding(final FourInOneFragment target, View source) {
    this.target = target;

    View view;
    // The view is looked up once as a plain View, then castView checks that it is a Switch; the
    // plain reference is the one that receives the listener.
    view = Utils.findRequiredView(source, R.id.light_expand_switch, "field 'expandLightSwitch' and method 'onClick'");
    target.expandLightSwitch = Utils.castView(view, R.id.light_expand_switch, "field 'expandLightSwitch'", Switch.class);
    expandLightSwitchView = view;
    // The debouncing listener ignores a click that arrives before its posted re-enable has run, so
    // a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_front_switch, "field 'frontLightSwitch' and method 'onClick'");
    target.frontLightSwitch = Utils.castView(view, R.id.light_front_switch, "field 'frontLightSwitch'", Switch.class);
    frontLightSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lock, "field 'tvLock' and method 'onClick'");
    target.tvLock = Utils.castView(view, R.id.tv_lock, "field 'tvLock'", TextView.class);
    tvLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four status labels are display-only: they are bound without listeners, so no View is
    // stored for them here.
    target.txStatus = Utils.findRequiredViewAsType(source, R.id.tx_status, "field 'txStatus'", TextView.class);
    target.txLock = Utils.findRequiredViewAsType(source, R.id.tx_lock, "field 'txLock'", TextView.class);
    target.txAmount = Utils.findRequiredViewAsType(source, R.id.tx_amount, "field 'txAmount'", TextView.class);
    target.txPosition = Utils.findRequiredViewAsType(source, R.id.tx_position, "field 'txPosition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_unlock, "field 'tv_unlock' and method 'onClick'");
    target.tv_unlock = Utils.castView(view, R.id.tv_unlock, "field 'tv_unlock'", TextView.class);
    tvUnlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_throw, "field 'tv_throw' and method 'onClick'");
    target.tv_throw = Utils.castView(view, R.id.tv_throw, "field 'tv_throw'", TextView.class);
    tvThrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pieView = Utils.findRequiredViewAsType(source, R.id.pieView, "field 'pieView'", PieView.class);
    target.batteryRy = Utils.findRequiredViewAsType(source, R.id.rl_battery, "field 'batteryRy'", RelativeLayout.class);
    target.batteryIv = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'batteryIv'", ImageView.class);
    target.batteryTv = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'batteryTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FourInOneFragment target = this.target;
    // Guards against a second unbind, since this.target is cleared before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandLightSwitch = null;
    target.frontLightSwitch = null;
    target.tvLock = null;
    target.txStatus = null;
    target.txLock = null;
    target.txAmount = null;
    target.txPosition = null;
    target.tv_unlock = null;
    target.tv_throw = null;
    target.pieView = null;
    target.batteryRy = null;
    target.batteryIv = null;
    target.batteryTv = null;

    // Each anonymous listener holds the fragment, so detaching them stops these views from keeping
    // it reachable. The stored View fields are used because the fragment's own fields are already
    // null at this point.
    expandLightSwitchView.setOnClickListener(null);
    expandLightSwitchView = null;
    frontLightSwitchView.setOnClickListener(null);
    frontLightSwitchView = null;
    tvLockView.setOnClickListener(null);
    tvLockView = null;
    tvUnlockView.setOnClickListener(null);
    tvUnlockView = null;
    tvThrowView.setOnClickListener(null);
    tvThrowView = null;
  }
}
