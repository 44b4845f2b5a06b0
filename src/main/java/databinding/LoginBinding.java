/*
 * Inflates the login layout with no parent and turns its eleven child views into public final
 * fields, keeping the root private behind getRoot. Each lookup goes through Bindings.require,
 * whose generic result is typed by the constructor parameter it fills. The field types therefore
 * come from this constructor's signature rather than from any cast written here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.garveria.czi.R;

/**
 * Views of activity_login that LoginActivity uses.
 */
public final class LoginBinding {
    private final FrameLayout rootView;
    public final TextView agreement;
    public final CheckBox checkbox;
    public final ImageView hideIv;
    public final ImageView loginIv;
    public final EditText password;
    public final EditText phone;
    public final TextView privacy;
    public final View progress;
    public final TextView quickLogin;
    public final TextView register;
    public final VideoView videoView;

    private LoginBinding(FrameLayout rootView, TextView agreement, CheckBox checkbox, ImageView hideIv,
                         ImageView loginIv, EditText password, EditText phone, TextView privacy,
                         View progress, TextView quickLogin, TextView register, VideoView videoView) {
        this.rootView = rootView;
        this.agreement = agreement;
        this.checkbox = checkbox;
        this.hideIv = hideIv;
        this.loginIv = loginIv;
        this.password = password;
        this.phone = phone;
        this.privacy = privacy;
        this.progress = progress;
        this.quickLogin = quickLogin;
        this.register = register;
        this.videoView = videoView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static LoginBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's own layout attributes are not turned into layout params
        // until whoever receives getRoot attaches it.
        return bind(inflater.inflate(R.layout.activity_login, null, false));
    }

    public static LoginBinding bind(View rootView) {
        // The progress field is bound to R.id.circular, not to an id named progress. Arguments
        // match parameters by position, so this list must stay in the constructor's order when a
        // view is added or removed.
        return new LoginBinding((FrameLayout) rootView,
                Bindings.require(rootView, R.id.agreement),
                Bindings.require(rootView, R.id.checkbox),
                Bindings.require(rootView, R.id.hide_iv),
                Bindings.require(rootView, R.id.login_iv),
                Bindings.require(rootView, R.id.password),
                Bindings.require(rootView, R.id.phone),
                Bindings.require(rootView, R.id.privacy),
                Bindings.require(rootView, R.id.circular),
                Bindings.require(rootView, R.id.quickLogin_tv),
                Bindings.require(rootView, R.id.register_tv),
                Bindings.require(rootView, R.id.videoView));
    }
}
