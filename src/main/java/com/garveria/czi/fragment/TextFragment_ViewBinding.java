/*
 * Binds a TextFragment's layout in one pass over the given root, assigning eleven views to
 * fragment fields. Seven views get a debouncing listener that forwards to the fragment's single
 * onViewClick, which receives the clicked view. Two of those, send_iv and textCycle_iv, are both
 * fields and click targets; the other five are click-only and reachable only through the View
 * fields kept here. unbind nulls the eleven fields, then detaches all seven listeners, and fails
 * on a second call.
 */
package com.garveria.czi.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garveria.czi.R;
import com.garveria.czi.view.ScrollableSeekBar;

public class TextFragment_ViewBinding implements Unbinder {
  private TextFragment target;

  /**
   * Each of these seven View fields exists so unbind can remove one listener; for the click-only
   * views they are the sole reference.
   */
  private View sendIvView;

  private View textCycleIvView;

  private View clearView;

  private View speedIvView;

  private View speakerIvView;

  private View textRecordIvView;

  private View saveIvView;

  /**
   * target must be final because every anonymous listener captures it.
   */
  public TextFragment_ViewBinding(final TextFragment target, View source) {
    this.target = target;

    View view;
    target.textEt = Utils.findRequiredViewAsType(source, R.id.text_et, "field 'textEt'", EditText.class);
    target.sum = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sum'", TextView.class);
    target.speedTv = Utils.findRequiredViewAsType(source, R.id.speed_tv, "field 'speedTv'", TextView.class);
    target.speakerTv = Utils.findRequiredViewAsType(source, R.id.speaker_tv, "field 'speakerTv'", TextView.class);
    target.textCycleTv = Utils.findRequiredViewAsType(source, R.id.textCycle_tv, "field 'textCycleTv'", TextView.class);
    // One lookup serves both purposes: castView checks the type for the field, while the uncast
    // view keeps the listener.
    view = Utils.findRequiredView(source, R.id.send_iv, "field 'sendIv' and method 'onViewClick'");
    target.sendIv = Utils.castView(view, R.id.send_iv, "field 'sendIv'", ImageView.class);
    sendIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textCycle_iv, "field 'textCycleIv' and method 'onViewClick'");
    target.textCycleIv = Utils.castView(view, R.id.textCycle_iv, "field 'textCycleIv'", ImageView.class);
    textCycleIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The progress bar, label, layout and image bound next are display-only, so no View is stored
    // for them.
    target.textProgress = Utils.findRequiredViewAsType(source, R.id.text_progress, "field 'textProgress'", ScrollableSeekBar.class);
    target.textVoiceTv = Utils.findRequiredViewAsType(source, R.id.textVoice_tv, "field 'textVoiceTv'", TextView.class);
    target.textMain = Utils.findRequiredViewAsType(source, R.id.textMain, "field 'textMain'", ConstraintLayout.class);
    // Looked up by R.id.voiceIV, which differs in case from the R.id.voiceIv used by the file and
    // record bindings; the two are separate resource ids.
    target.voiceIv = Utils.findRequiredViewAsType(source, R.id.voiceIV, "field 'voiceIv'", ImageView.class);
    // From here on the views are click-only: the fragment has no fields for them, so only the
    // stored View holds each one.
    view = Utils.findRequiredView(source, R.id.clear, "method 'onViewClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.speed_iv, "method 'onViewClick'");
    speedIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.speaker_iv, "method 'onViewClick'");
    speakerIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textRecord_iv, "method 'onViewClick'");
    textRecordIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_iv, "method 'onViewClick'");
    saveIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TextFragment target = this.target;
    // The guard works because the first call nulls this.target, so a repeat call throws before
    // touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textEt = null;
    target.sum = null;
    target.speedTv = null;
    target.speakerTv = null;
    target.textCycleTv = null;
    target.sendIv = null;
    target.textCycleIv = null;
    target.textProgress = null;
    target.textVoiceTv = null;
    target.textMain = null;
    target.voiceIv = null;

    // Listeners are detached through the stored views because the fragment's fields were just
    // nulled and five of these views never had fields; this also releases the fragment captured by
    // each listener.
    sendIvView.setOnClickListener(null);
    sendIvView = null;
    textCycleIvView.setOnClickListener(null);
    textCycleIvView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    speedIvView.setOnClickListener(null);
    speedIvView = null;
    speakerIvView.setOnClickListener(null);
    speakerIvView = null;
    textRecordIvView.setOnClickListener(null);
    textRecordIvView = null;
    saveIvView.setOnClickListener(null);
    saveIvView = null;
  }
}
