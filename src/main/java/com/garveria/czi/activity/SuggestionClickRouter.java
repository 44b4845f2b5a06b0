/*
 * Routes clicks on SuggestionActivity views to its submit handler or its fourth type handler,
 * picked by the index fixed at construction.
 */
package com.garveria.czi.activity;

import android.view.View;

public final class SuggestionClickRouter implements View.OnClickListener {
    public final int index;
    public final SuggestionActivity activity;

    public SuggestionClickRouter(SuggestionActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                SuggestionActivity.onSubmitClick(activity, view);
                break;
            // Every index other than 0 reaches onTypeThreeClick.
            default:
                SuggestionActivity.onTypeThreeClick(activity, view);
                break;
        }
    }
}
