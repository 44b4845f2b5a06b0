/*
 * Builds the starting user screen inside a BaseBindingFragment. inflateBinding requires ten views
 * in fragment_user_home and keeps the root plus five of them in a UserHomeBinding. bindListeners
 * attaches click handlers to the two login controls, the agreement text and the privacy text. The
 * two login handlers receive the binding, which holds the check box, together with the fragment's
 * NavController. observeState is empty, so this screen reacts to no LiveData.
 */
package com.garveria.czi.kotlin.user.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;

import com.garveria.czi.R;
import com.garveria.czi.activity.ActionClickListener;
import com.garveria.czi.activity.ClickDispatcher;

import app.fragment.coroutine.BaseBindingFragment;
import databinding.UserHomeBinding;
import navigation.CoroutineHelper;
import app.ui.user.AgreementLoginPhoneListener;
import app.ui.user.AgreementLoginPwdListener;

public final class UserHomeFragment extends BaseBindingFragment<UserHomeBinding> {

    @Override
    public final void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_user_home, container, false);
        // id is set before each lookup, so the exception names the first missing view; for
        // example, a layout without user_home_ic1 fails with that name.
        int id = R.id.constraintLayout9;
        ConstraintLayout constraintLayout9 = (ConstraintLayout) CoroutineHelper.findChildViewById(id, root);
        if (constraintLayout9 != null) {
            id = R.id.user_home_agreement;
            TextView userHomeAgreement = (TextView) CoroutineHelper.findChildViewById(id, root);
            if (userHomeAgreement != null) {
                id = R.id.user_home_check_box;
                CheckBox userHomeCheckBox = (CheckBox) CoroutineHelper.findChildViewById(id, root);
                if (userHomeCheckBox != null) {
                    id = R.id.user_home_ic1;
                    ImageView userHomeIc1 = (ImageView) CoroutineHelper.findChildViewById(id, root);
                    if (userHomeIc1 != null) {
                        id = R.id.user_home_login_btn;
                        Button userHomeLoginBtn = (Button) CoroutineHelper.findChildViewById(id, root);
                        if (userHomeLoginBtn != null) {
                            id = R.id.user_home_login_pwd_tv;
                            TextView userHomeLoginPwdTv = (TextView) CoroutineHelper.findChildViewById(id, root);
                            if (userHomeLoginPwdTv != null) {
                                id = R.id.user_home_privacy;
                                TextView userHomePrivacy = (TextView) CoroutineHelper.findChildViewById(id, root);
                                if (userHomePrivacy != null) {
                                    id = R.id.user_home_title;
                                    TextView userHomeTitle = (TextView) CoroutineHelper.findChildViewById(id, root);
                                    if (userHomeTitle != null) {
                                        id = R.id.user_home_tv1;
                                        TextView userHomeTv1 = (TextView) CoroutineHelper.findChildViewById(id, root);
                                        if (userHomeTv1 != null) {
                                            id = R.id.user_home_tv8;
                                            TextView userHomeTv8 = (TextView) CoroutineHelper.findChildViewById(id, root);
                                            if (userHomeTv8 != null) {
                                                // constraintLayout9, user_home_ic1, the title and
                                                // the tv1/tv8 texts must exist but are not kept. The
                                                // binding holds root, the agreement and privacy
                                                // texts, the check box, the login button and the
                                                // password-login text.
                                                this.binding = new UserHomeBinding((ConstraintLayout) root,
                                                        userHomeAgreement, userHomeCheckBox, userHomeLoginBtn,
                                                        userHomeLoginPwdTv, userHomePrivacy);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its full
        // resource name for the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void bindListeners() {
        // Looked up before the binding check and shared by both login handlers, which also get the
        // binding and this fragment.
        NavController navController = CoroutineHelper.findNavController(this);
        UserHomeBinding viewBinding = this.binding;
        if (viewBinding != null) {
            viewBinding.loginBtn.setOnClickListener(new AgreementLoginPhoneListener(viewBinding, this, navController));
            viewBinding.loginPwdTv.setOnClickListener(new AgreementLoginPwdListener(viewBinding, this, navController));

            // The agreement and privacy texts use different dispatcher classes, each given a
            // number and this fragment but not the binding.
            viewBinding.agreement.setOnClickListener(new ActionClickListener(24, this));

            viewBinding.privacy.setOnClickListener(new ClickDispatcher(22, this));
        }
    }

    /**
     * Empty: this screen registers no LiveData observers.
     */
    @Override
    public final void observeState() {
    }
}
