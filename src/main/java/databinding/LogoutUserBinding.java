/*
 * Binds the logout user layout's code field, get-code button, phoneTips text and reset icon,
 * keeping the LinearLayout root private behind getRoot.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garveria.czi.R;

/**
 * Views of activity_logout_user that LogoutUserActivity uses.
 */
public final class LogoutUserBinding {
    private final LinearLayout rootView;
    public final EditText code;
    public final Button getCodeBtn;
    public final TextView phoneTips;
    public final ImageView resetIv;

    private LogoutUserBinding(LinearLayout rootView, EditText code, Button getCodeBtn,
                              TextView phoneTips, ImageView resetIv) {
        this.rootView = rootView;
        this.code = code;
        this.getCodeBtn = getCodeBtn;
        this.phoneTips = phoneTips;
        this.resetIv = resetIv;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LogoutUserBinding bind(View rootView) {
        // The cast requires the view passed to bind to be a LinearLayout. The four lookups then
        // run left to right in parameter order, each through Bindings.require.
        return new LogoutUserBinding((LinearLayout) rootView,
                Bindings.require(rootView, R.id.code),
                Bindings.require(rootView, R.id.getCodeBtn),
                Bindings.require(rootView, R.id.phoneTips),
                Bindings.require(rootView, R.id.reset_iv));
    }
}
