/*
 * Binds a RecordFragment's layout by assigning ten views to fragment fields. The change_iv view
 * has no field and only gets a click listener that forwards to onViewClick. unbind nulls the ten
 * fields, then detaches and drops that one listener, and it fails if called twice.
 */
package com.garveria.czi.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garveria.czi.R;
import com.garveria.czi.view.AudioView;
import com.garveria.czi.view.RecordView;
import com.garveria.czi.view.ScrollableSeekBar;

public class RecordFragment_ViewBinding implements Unbinder {
  private RecordFragment target;

  /**
   * The only reference to change_iv, since the fragment has no field for it; unbind needs it to
   * remove the listener.
   */
  private View changeIvView;

  public RecordFragment_ViewBinding(final RecordFragment target, View source) {
    this.target = target;

    View view;
    target.audioView = Utils.findRequiredViewAsType(source, R.id.audioView, "field 'audioView'", AudioView.class);
    target.recordIv = Utils.findRequiredViewAsType(source, R.id.record_iv, "field 'recordIv'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.modeTv = Utils.findRequiredViewAsType(source, R.id.mode_tv, "field 'modeTv'", TextView.class);
    target.recordView = Utils.findRequiredViewAsType(source, R.id.recordView, "field 'recordView'", RecordView.class);
    target.realtimeIv = Utils.findRequiredViewAsType(source, R.id.realtime_iv, "field 'realtimeIv'", ImageView.class);
    target.recordProgress = Utils.findRequiredViewAsType(source, R.id.record_progress, "field 'recordProgress'", ScrollableSeekBar.class);
    target.recordVoiceTv = Utils.findRequiredViewAsType(source, R.id.recordVoice_tv, "field 'recordVoiceTv'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.voiceIv = Utils.findRequiredViewAsType(source, R.id.voiceIv, "field 'voiceIv'", ImageView.class);
    // Located as a plain View because only its click is needed; a missing id still throws, as with
    // the field lookups.
    view = Utils.findRequiredView(source, R.id.change_iv, "method 'onViewClick'");
    changeIvView = view;
    // The fragment's onViewClick receives the clicked view; a second click before the debounce
    // re-enables is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecordFragment target = this.target;
    // this.target is cleared first, so a repeat call throws here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioView = null;
    target.recordIv = null;
    target.timeTv = null;
    target.modeTv = null;
    target.recordView = null;
    target.realtimeIv = null;
    target.recordProgress = null;
    target.recordVoiceTv = null;
    target.tips = null;
    target.voiceIv = null;

    // Detaching the listener drops its captured reference to the fragment.
    changeIvView.setOnClickListener(null);
    changeIvView = null;
  }
}
