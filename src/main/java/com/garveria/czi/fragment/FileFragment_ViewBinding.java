/*
 * Binds the views of a FileFragment's layout to the fragment's fields and later clears them,
 * following ButterKnife's Unbinder contract. The constructor looks up ten views by resource id in
 * the given root and assigns each one to a fragment field. unbind reverses this by nulling the
 * same fields. No click listeners are attached here, so unbinding only has to drop field
 * references.
 */
package com.garveria.czi.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garveria.czi.R;
import com.garveria.czi.view.ScrollableSeekBar;

public class FileFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private FileFragment target;

  public FileFragment_ViewBinding(FileFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class; the quoted string names the field in that error message.
    target.fileList = Utils.findRequiredViewAsType(source, R.id.fileList, "field 'fileList'", RecyclerView.class);
    target.fileProgress = Utils.findRequiredViewAsType(source, R.id.file_progress, "field 'fileProgress'", ScrollableSeekBar.class);
    target.fileVoiceTv = Utils.findRequiredViewAsType(source, R.id.fileVoice_tv, "field 'fileVoiceTv'", TextView.class);
    target.uploadIv = Utils.findRequiredViewAsType(source, R.id.upload_iv, "field 'uploadIv'", ImageView.class);
    target.cycleIv = Utils.findRequiredViewAsType(source, R.id.cycle_iv, "field 'cycleIv'", ImageView.class);
    target.playIv = Utils.findRequiredViewAsType(source, R.id.play_iv, "field 'playIv'", ImageView.class);
    target.delIv = Utils.findRequiredViewAsType(source, R.id.del_iv, "field 'delIv'", ImageView.class);
    target.sumTv = Utils.findRequiredViewAsType(source, R.id.sum_tv, "field 'sumTv'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.voiceIv = Utils.findRequiredViewAsType(source, R.id.voiceIv, "field 'voiceIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    FileFragment target = this.target;
    // A second call fails here because the first call set this.target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileList = null;
    target.fileProgress = null;
    target.fileVoiceTv = null;
    target.uploadIv = null;
    target.cycleIv = null;
    target.playIv = null;
    target.delIv = null;
    target.sumTv = null;
    target.swipeRefreshLayout = null;
    target.voiceIv = null;
  }
}
