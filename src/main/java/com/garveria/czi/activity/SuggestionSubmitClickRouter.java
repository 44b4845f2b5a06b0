/*
 * Routes clicks on SuggestionActivity views to its first or fourth type handler, picked by the
 * index fixed at construction.
 */
package com.garveria.czi.activity;

import android.view.View;

public final class SuggestionSubmitClickRouter implements View.OnClickListener {
    public final int index;
    public final SuggestionActivity activity;

    public SuggestionSubmitClickRouter(SuggestionActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                SuggestionActivity.onTypeOneClick(activity, view);
                break;
            // Every index other than 0 reaches onTypeFourClick.
            default:
                SuggestionActivity.onTypeFourClick(activity, view);
                break;
        }
    }
}
