/*
 * Binds the MainActivity layout: a ScrollViewPager, four tab labels with background images, device
 * info and music controls, a progress bar and an AlertView. Ten views send clicks through
 * debouncing listeners to the one onViewClick method, which receives the tapped view. Three of
 * them, musicMenu_iv, back_iv and more_iv, get a listener but no activity field. Every clickable
 * view is also kept here, so unbind can detach its listener after nulling the twenty activity
 * fields; a second unbind throws.
 */
package com.garveria.czi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garveria.czi.R;
import com.garveria.czi.view.AlertView;
import com.garveria.czi.view.ScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * One slot per clickable view; for the last three this is the only reference the binding keeps,
   * since the activity has no field for them.
   */
  private View textTvView;
  private View recordTvView;
  private View fileTvView;
  private View multiTvView;
  private View changeGimbalBtnView;
  private View playIvView;
  private View musicCycleIvView;
  private View musicMenuIvView;
  private View backIvView;
  private View moreIvView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the decor view as the root, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The view pager is bound without a listener; only its id and type are checked.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ScrollViewPager.class);
    // Clickable views are fetched with findRequiredView and then cast, so one view serves as both
    // the activity field and the listener owner; the message names both, so a missing id points at
    // each use.
    view = Utils.findRequiredView(source, R.id.text_tv, "field 'textTv' and method 'onViewClick'");
    target.textTv = Utils.castView(view, R.id.text_tv, "field 'textTv'", TextView.class);
    textTvView = view;
    // All ten listeners forward to onViewClick, which gets only the view, so it has to tell the
    // tapped control apart by the view or its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_tv, "field 'recordTv' and method 'onViewClick'");
    target.recordTv = Utils.castView(view, R.id.record_tv, "field 'recordTv'", TextView.class);
    recordTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_tv, "field 'fileTv' and method 'onViewClick'");
    target.fileTv = Utils.castView(view, R.id.file_tv, "field 'fileTv'", TextView.class);
    fileTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.multi_tv, "field 'multiTv' and method 'onViewClick'");
    target.multiTv = Utils.castView(view, R.id.multi_tv, "field 'multiTv'", TextView.class);
    multiTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The four background images are bound without listeners, so clicks on them reach nothing set
    // up here.
    target.textBg = Utils.findRequiredViewAsType(source, R.id.textBg, "field 'textBg'", ImageView.class);
    target.recordBg = Utils.findRequiredViewAsType(source, R.id.recordBg, "field 'recordBg'", ImageView.class);
    target.fileBg = Utils.findRequiredViewAsType(source, R.id.fileBg, "field 'fileBg'", ImageView.class);
    target.multiBg = Utils.findRequiredViewAsType(source, R.id.multiBg, "field 'multiBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.changeGimbal_btn, "field 'changeGimbalBtn' and method 'onViewClick'");
    target.changeGimbalBtn = Utils.castView(view, R.id.changeGimbal_btn, "field 'changeGimbalBtn'", Button.class);
    changeGimbalBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.signalIv = Utils.findRequiredViewAsType(source, R.id.signal_iv, "field 'signalIv'", ImageView.class);
    target.modelTv = Utils.findRequiredViewAsType(source, R.id.model_tv, "field 'modelTv'", TextView.class);
    target.snTv = Utils.findRequiredViewAsType(source, R.id.sn_tv, "field 'snTv'", TextView.class);
    target.gimbalIv = Utils.findRequiredViewAsType(source, R.id.gimbal_iv, "field 'gimbalIv'", ImageView.class);
    target.musicTv = Utils.findRequiredViewAsType(source, R.id.music_tv, "field 'musicTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_iv, "field 'playIv' and method 'onViewClick'");
    target.playIv = Utils.castView(view, R.id.play_iv, "field 'playIv'", ImageView.class);
    playIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.musicCycle_iv, "field 'musicCycleIv' and method 'onViewClick'");
    target.musicCycleIv = Utils.castView(view, R.id.musicCycle_iv, "field 'musicCycleIv'", ImageView.class);
    musicCycleIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.connect_progress = Utils.findRequiredViewAsType(source, R.id.connect_progress, "field 'connect_progress'", ProgressBar.class);
    // connectView must be the custom AlertView; a layout that puts another view type under this id
    // throws here.
    target.connectView = Utils.findRequiredViewAsType(source, R.id.connectView, "field 'connectView'", AlertView.class);
    target.signalTv = Utils.findRequiredViewAsType(source, R.id.signal_tv, "field 'signalTv'", TextView.class);
    // Only the click method is named in the message, because no field takes this view; the field
    // here is then the only reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.musicMenu_iv, "method 'onViewClick'");
    musicMenuIvView = view;
    // As with the others, a tap that comes before clicks are re-enabled after the previous one is
    // dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_iv, "method 'onViewClick'");
    moreIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps access to the activity after this.target is nulled, which turns any
    // later unbind into an IllegalStateException.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first; views without an activity field (musicMenu, back, more) are reached
    // only through the saved references below.
    target.viewPager = null;
    target.textTv = null;
    target.recordTv = null;
    target.fileTv = null;
    target.multiTv = null;
    target.textBg = null;
    target.recordBg = null;
    target.fileBg = null;
    target.multiBg = null;
    target.changeGimbalBtn = null;
    target.signalIv = null;
    target.modelTv = null;
    target.snTv = null;
    target.gimbalIv = null;
    target.musicTv = null;
    target.playIv = null;
    target.musicCycleIv = null;
    target.connect_progress = null;
    target.connectView = null;
    target.signalTv = null;

    // Every saved view has its listener removed and is then dropped; skipping one would leave that
    // view's anonymous listener, and with it the activity, reachable from the view.
    textTvView.setOnClickListener(null);
    textTvView = null;
    recordTvView.setOnClickListener(null);
    recordTvView = null;
    fileTvView.setOnClickListener(null);
    fileTvView = null;
    multiTvView.setOnClickListener(null);
    multiTvView = null;
    changeGimbalBtnView.setOnClickListener(null);
    changeGimbalBtnView = null;
    playIvView.setOnClickListener(null);
    playIvView = null;
    musicCycleIvView.setOnClickListener(null);
    musicCycleIvView = null;
    musicMenuIvView.setOnClickListener(null);
    musicMenuIvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    moreIvView.setOnClickListener(null);
    moreIvView = null;
  }
}
