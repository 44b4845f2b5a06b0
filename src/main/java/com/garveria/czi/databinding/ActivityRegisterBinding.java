/*
 * Gives typed access to the views of the registration layout, each looked up once. inflate builds
 * the layout and passes its root to bind. bind finds every view by id through require and hands
 * them to the private constructor. A missing id throws a NullPointerException naming that
 * resource, so a binding exists only when every view was found. getRoot returns the top
 * FrameLayout for the caller to attach, for example as its content view.
 */
package com.garveria.czi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.garveria.czi.R;

/**
 * Views of activity_register that RegisterActivity uses.
 */
public final class ActivityRegisterBinding {
    private final FrameLayout rootView;
    public final View circular;
    public final EditText code;
    public final Button getCodeBtn;
    public final ImageView hideIv;
    public final TextView loginTv;
    public final EditText password;
    public final EditText phone;
    public final TextView quickLoginTv;
    public final ImageView registerIv;
    public final VideoView videoView;

    private ActivityRegisterBinding(FrameLayout rootView, View circular, EditText code,
                                    Button getCodeBtn, ImageView hideIv, TextView loginTv,
                                    EditText password, EditText phone, TextView quickLoginTv,
                                    ImageView registerIv, VideoView videoView) {
        this.rootView = rootView;
        this.circular = circular;
        this.code = code;
        this.getCodeBtn = getCodeBtn;
        this.hideIv = hideIv;
        this.loginTv = loginTv;
        this.password = password;
        this.phone = phone;
        this.quickLoginTv = quickLoginTv;
        this.registerIv = registerIv;
        this.videoView = videoView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityRegisterBinding inflate(LayoutInflater inflater) {
        // With no parent, the root comes back unattached and its layout_ attributes from XML are
        // not turned into layout params.
        return bind(inflater.inflate(R.layout.activity_register, null, false));
    }

    public static ActivityRegisterBinding bind(View rootView) {
        // Arguments must follow the constructor's parameter order, since the three EditText ids
        // could be swapped without a compile error. A root that is not a FrameLayout throws
        // ClassCastException.
        return new ActivityRegisterBinding((FrameLayout) rootView,
                require(rootView, R.id.circular),
                require(rootView, R.id.code),
                require(rootView, R.id.getCodeBtn),
                require(rootView, R.id.hide_iv),
                require(rootView, R.id.login_tv),
                require(rootView, R.id.password),
                require(rootView, R.id.phone),
                require(rootView, R.id.quickLogin_tv),
                require(rootView, R.id.register_iv),
                require(rootView, R.id.videoView));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T require(View rootView, int id) {
        // The cast to T is unchecked, so a view of the wrong type fails with ClassCastException
        // only where bind passes it on.
        T view = (T) rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
