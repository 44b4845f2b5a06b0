/*
 * Inflates the home fragment layout and binds eighteen child views. These are the header icons and
 * snText, the device picture and its SampleVisibleView, three status layouts, four tab labels each
 * with an indicator view, and a ViewPager2. inflate may add the root to parent, and bind then
 * resolves every id through the private required helper. That helper stops at the first missing
 * view and lets each result take the type of the constructor parameter it fills.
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

/** View binding of fragment_mp130v3_home: the MP130Pro home, header, device picture, four tabs and their pager. */
public final class Mp130v3HomeBinding {
    public final ConstraintLayout rootView;
    public final ImageView backIcon;
    public final ImageView settingIcon;
    public final TextView snText;
    public final ImageView signalIcon;
    public final ImageView devIcon;
    public final SampleVisibleView visitPcm;
    public final LinearLayout devListenLayout;
    public final LinearLayout devWarnLayout;
    public final LinearLayout gimbalAngleLayout;
    /**
     * Each tab is a TextView label plus a plain View indicator, in the order tts, audio, file
     * list, chat. Callers that switch tabs touch both fields of a pair.
     */
    public final TextView ttsText;
    public final View ttsIndicator;
    public final TextView audioText;
    public final View audioIndicator;
    public final TextView fileListText;
    public final View fileListIndicator;
    public final TextView chatText;
    public final View chatIndicator;
    public final ViewPager2 viewPager;

    public Mp130v3HomeBinding(ConstraintLayout rootView, ImageView backIcon, ImageView settingIcon, TextView snText, ImageView signalIcon, ImageView devIcon, SampleVisibleView visitPcm, LinearLayout devListenLayout, LinearLayout devWarnLayout, LinearLayout gimbalAngleLayout, TextView ttsText, View ttsIndicator, TextView audioText, View audioIndicator, TextView fileListText, View fileListIndicator, TextView chatText, View chatIndicator, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.settingIcon = settingIcon;
        this.snText = snText;
        this.signalIcon = signalIcon;
        this.devIcon = devIcon;
        this.visitPcm = visitPcm;
        this.devListenLayout = devListenLayout;
        this.devWarnLayout = devWarnLayout;
        this.gimbalAngleLayout = gimbalAngleLayout;
        this.ttsText = ttsText;
        this.ttsIndicator = ttsIndicator;
        this.audioText = audioText;
        this.audioIndicator = audioIndicator;
        this.fileListText = fileListText;
        this.fileListIndicator = fileListIndicator;
        this.chatText = chatText;
        this.chatIndicator = chatIndicator;
        this.viewPager = viewPager;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static Mp130v3HomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and added by hand, so bind always receives the layout's
        // own root. With attachToParent true, a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.fragment_mp130v3_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static Mp130v3HomeBinding bind(View root) {
        // Arguments are evaluated left to right, so when several ids are missing the exception
        // names the first one in this list.
        return new Mp130v3HomeBinding((ConstraintLayout) root,
                required(root, R.id.back_icon),
                required(root, R.id.setting_icon),
                required(root, R.id.sn_text),
                required(root, R.id.signal_icon),
                required(root, R.id.dev_icon),
                required(root, R.id.visit_pcm),
                required(root, R.id.dev_listen_layout),
                required(root, R.id.dev_warn_layout),
                required(root, R.id.gimbal_angle_layout),
                required(root, R.id.tts_text),
                required(root, R.id.tts_indicator),
                required(root, R.id.audio_text),
                required(root, R.id.audio_indicator),
                required(root, R.id.file_list_text),
                required(root, R.id.file_list_indicator),
                required(root, R.id.chat_text),
                required(root, R.id.chat_indicator),
                required(root, R.id.view_pager));
    }

    /**
     * The cast to T is unchecked here. T is inferred from the constructor parameter being filled,
     * so a view of the wrong type passes this method and fails with ClassCastException back in
     * bind.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T required(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            // getResourceName converts the id back into its resource name for the message. It
            // throws Resources.NotFoundException if the id itself is unknown.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return (T) view;
    }
}
