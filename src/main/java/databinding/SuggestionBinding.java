/*
 * Holds the feedback form's views, handed in by the activity that builds it: two text inputs, a
 * counter text, a submit view and five category check boxes. Nothing here looks views up or checks
 * them, so a null passed in stays null in its field.
 */
package databinding;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Views of activity_suggestion that SuggestionActivity keeps.
 */
public final class SuggestionBinding {
    /**
     * Private, unlike the other fields, so getRoot is the only way to reach the ScrollView that
     * wraps the whole form.
     */
    private final ScrollView rootView;
    public final EditText contactEt;
    public final TextView countTv;
    public final CheckBox musicCb;
    public final CheckBox otherCb;
    public final CheckBox realTimeCb;
    public final CheckBox recordCb;
    public final TextView submit;
    public final EditText suggestEt;
    public final CheckBox ttsCb;

    public SuggestionBinding(ScrollView rootView, EditText contactEt, TextView countTv,
                             CheckBox musicCb, CheckBox otherCb, CheckBox realTimeCb,
                             CheckBox recordCb, TextView submit, EditText suggestEt, CheckBox ttsCb) {
        this.rootView = rootView;
        this.contactEt = contactEt;
        this.countTv = countTv;
        this.musicCb = musicCb;
        this.otherCb = otherCb;
        this.realTimeCb = realTimeCb;
        this.recordCb = recordCb;
        this.submit = submit;
        this.suggestEt = suggestEt;
        this.ttsCb = ttsCb;
    }

    public ScrollView getRoot() {
        return rootView;
    }
}
