/*
 * Inflates dev_home and binds eighteen views by id through a private required helper, which throws
 * a NullPointerException naming any missing id. The root is cast to ConstraintLayout, and each
 * found view is cast to the type of its constructor parameter.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.garveria.czi.R;
import com.garveria.czi.kotlin.dev.main.view.SampleVisibleView;

/** View binding of dev_home: the MP120 home, header, device picture, four tabs and their pager. */
public final class DevHomeBinding {
    public final ConstraintLayout rootView;
    public final ImageView backIcon;
    public final ImageView settingIcon;
    public final TextView sn;
    public final ImageView signal;
    public final ImageView devIcon;
    public final SampleVisibleView visitPcm;
    public final LinearLayout devListen;
    public final LinearLayout devWarn;
    public final LinearLayout devAi;
    public final TextView ttsTxt;
    /**
     * The tab icons are kept as plain View, so any view type in the layout binds, and callers get
     * only View methods on them.
     */
    public final View ttsIcon;
    public final TextView audioTxt;
    public final View audioIcon;
    public final TextView fileListTxt;
    public final View fileListIcon;
    public final TextView chatTxt;
    public final View chatIcon;
    public final ViewPager2 pager;

    /**
     * Nineteen parameters, many sharing a type; passing two of the same type out of order compiles
     * and binds the wrong view.
     */
    public DevHomeBinding(ConstraintLayout rootView, ImageView backIcon, ImageView settingIcon, TextView sn, ImageView signal, ImageView devIcon, SampleVisibleView visitPcm, LinearLayout devListen, LinearLayout devWarn, LinearLayout devAi, TextView ttsTxt, View ttsIcon, TextView audioTxt, View audioIcon, TextView fileListTxt, View fileListIcon, TextView chatTxt, View chatIcon, ViewPager2 pager) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.settingIcon = settingIcon;
        this.sn = sn;
        this.signal = signal;
        this.devIcon = devIcon;
        this.visitPcm = visitPcm;
        this.devListen = devListen;
        this.devWarn = devWarn;
        this.devAi = devAi;
        this.ttsTxt = ttsTxt;
        this.ttsIcon = ttsIcon;
        this.audioTxt = audioTxt;
        this.audioIcon = audioIcon;
        this.fileListTxt = fileListTxt;
        this.fileListIcon = fileListIcon;
        this.chatTxt = chatTxt;
        this.chatIcon = chatIcon;
        this.pager = pager;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DevHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false and attached by hand; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dev_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DevHomeBinding bind(View root) {
        // Each required call runs in argument order before the constructor, so the first missing
        // view aborts the bind and no partial binding is built.
        return new DevHomeBinding((ConstraintLayout) root,
                required(root, R.id.back_icon),
                required(root, R.id.setting_icon),
                required(root, R.id.sn),
                required(root, R.id.signal),
                required(root, R.id.dev_icon),
                required(root, R.id.visit_pcm),
                required(root, R.id.dev_listen),
                required(root, R.id.dev_warn),
                required(root, R.id.dev_ai),
                required(root, R.id.tts_txt),
                required(root, R.id.tts_icon),
                required(root, R.id.audio_txt),
                required(root, R.id.audio_icon),
                required(root, R.id.file_list_txt),
                required(root, R.id.file_list_icon),
                required(root, R.id.chat_txt),
                required(root, R.id.chat_icon),
                required(root, R.id.pager));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T required(View root, int id) {
        // The look-up is typed as View and cast after the null check; the unchecked cast to T is
        // erased, so a view of the wrong type is not caught here but throws ClassCastException in
        // bind, where the parameter type is known.
        View view = root.findViewById(id);
        if (view == null) {
            // getResourceName gives the full resource name, so a missing pager is reported by a
            // name ending in id/pager.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return (T) view;
    }
}
