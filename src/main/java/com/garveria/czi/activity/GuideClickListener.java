/*
 * Forwards a view click to one of two static handlers on GuideActivity, picked by the index fixed
 * at construction: 0 goes to the teach handler and any other value to the back handler.
 */
package com.garveria.czi.activity;

import android.view.View;

public final class GuideClickListener implements View.OnClickListener {
  public GuideClickListener(GuideActivity instance, int index) {
    this.index = index;
    this.activity = instance;
  }

  @Override
  public final void onClick(View view) {
    switch(this.index) {
      case 0:
        GuideActivity.onTeachClick(this.activity, view);
        return;
      default:
        GuideActivity.onBackClick(this.activity, view);
        return;
    }
  }

  public final int index;
  public final GuideActivity activity;
}
