/*
 * Inflates the quick login layout with no parent and binds eleven child views. These are the
 * agreement and privacy texts with their checkbox, the phone and code fields with the get-code
 * button, a circular view, the login icon and text, the register text and a VideoView. The root
 * stays private and is exposed only through getRoot. Each lookup goes through Bindings.require,
 * typed by the constructor parameter it fills.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.garveria.czi.R;

/**
 * Views of activity_quick_login that QuickLoginActivity uses.
 */
public final class QuickLoginBinding {
    private final FrameLayout rootView;
    public final TextView agreement;
    public final CheckBox checkbox;
    /**
     * circular is held as a plain View, so only View methods such as setVisibility are available
     * on it without a cast.
     */
    public final View circular;
    public final EditText code;
    public final Button getCodeBtn;
    public final ImageView loginIv;
    public final TextView loginTv;
    public final EditText phone;
    public final TextView privacy;
    public final TextView registerTv;
    public final VideoView videoView;

    private QuickLoginBinding(FrameLayout rootView, TextView agreement, CheckBox checkbox,
                              View circular, EditText code, Button getCodeBtn, ImageView loginIv,
                              TextView loginTv, EditText phone, TextView privacy,
                              TextView registerTv, VideoView videoView) {
        this.rootView = rootView;
        this.agreement = agreement;
        this.checkbox = checkbox;
        this.circular = circular;
        this.code = code;
        this.getCodeBtn = getCodeBtn;
        this.loginIv = loginIv;
        this.loginTv = loginTv;
        this.phone = phone;
        this.privacy = privacy;
        this.registerTv = registerTv;
        this.videoView = videoView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static QuickLoginBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the root without container layout params until it is attached by
        // whoever receives getRoot.
        return bind(inflater.inflate(R.layout.activity_quick_login, null, false));
    }

    public static QuickLoginBinding bind(View rootView) {
        // The require calls run left to right in constructor order, so adding a view means
        // changing this list and the parameters together.
        return new QuickLoginBinding((FrameLayout) rootView,
                Bindings.require(rootView, R.id.agreement),
                Bindings.require(rootView, R.id.checkbox),
                Bindings.require(rootView, R.id.circular),
                Bindings.require(rootView, R.id.code),
                Bindings.require(rootView, R.id.getCodeBtn),
                Bindings.require(rootView, R.id.login_iv),
                Bindings.require(rootView, R.id.login_tv),
                Bindings.require(rootView, R.id.phone),
                Bindings.require(rootView, R.id.privacy),
                Bindings.require(rootView, R.id.register_tv),
                Bindings.require(rootView, R.id.videoView));
    }
}
