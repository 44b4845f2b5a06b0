/*
 * Binds the four clickable views of a GuideActivity, teachTV, caseTv, manualTv and back, into its
 * fields and sends each one's clicks to the activity's single onViewClick. onViewClick receives
 * the clicked view, so it must tell the four apart itself. The constructor also keeps each view in
 * a field here, so that unbind can still detach the listeners after the activity's fields are
 * nulled. A second unbind throws.
 */
package com.garveria.czi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garveria.czi.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Kept separate from the activity's fields so unbind can still reach each view to remove its
   * listener.
   */
  private View teachTvView;
  private View caseTvView;
  private View manualTvView;
  private View backView;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.teachTV, "field 'teachTV' and method 'onViewClick'");
    target.teachTV = Utils.castView(view, R.id.teachTV, "field 'teachTV'", TextView.class);
    teachTvView = view;
    // The debouncing listener drops a second click that arrives before clicks are re-enabled after
    // the first, then passes the view to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.caseTv, "field 'caseTv' and method 'onViewClick'");
    target.caseTv = Utils.castView(view, R.id.caseTv, "field 'caseTv'", TextView.class);
    caseTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manualTv, "field 'manualTv' and method 'onViewClick'");
    target.manualTv = Utils.castView(view, R.id.manualTv, "field 'manualTv'", TextView.class);
    manualTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teachTV = null;
    target.caseTv = null;
    target.manualTv = null;
    target.back = null;

    // Setting the listener to null removes the anonymous listener, which holds the activity, from
    // each view.
    teachTvView.setOnClickListener(null);
    teachTvView = null;
    caseTvView.setOnClickListener(null);
    caseTvView = null;
    manualTvView.setOnClickListener(null);
    manualTvView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
