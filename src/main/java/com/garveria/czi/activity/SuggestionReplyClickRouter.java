/*
 * Routes clicks on SuggestionActivity views to its second type handler or its voice handler,
 * picked by the index fixed at construction.
 */
package com.garveria.czi.activity;

import android.view.View;

public final class SuggestionReplyClickRouter implements View.OnClickListener {
    public final int index;
    public final SuggestionActivity activity;

    public SuggestionReplyClickRouter(SuggestionActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                SuggestionActivity.onTypeTwoClick(activity, view);
                break;
            // Every index other than 0 reaches onVoiceClick.
            default:
                SuggestionActivity.onVoiceClick(activity, view);
                break;
        }
    }
}
