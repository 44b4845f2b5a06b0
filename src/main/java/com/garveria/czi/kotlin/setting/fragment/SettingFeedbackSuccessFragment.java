/*
 * Shows the feedback-success screen. createView inflates the layout, requires six child views to
 * exist and stores a binding that holds the root and the back image. bindListeners then gives that
 * image a navigation click listener, and observeData has nothing to observe.
 */
package com.garveria.czi.kotlin.setting.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garveria.czi.R;

import databinding.FragmentSettingFeedbackSuccessBinding;
import app.fragment.coroutine.BaseBindingFragment;
import app.setting.handler.NavClickListener;
import kotlin.jvm.internal.Intrinsics;
import navigation.CoroutineHelper;
import androidx.navigation.NavController;

public final class SettingFeedbackSuccessFragment extends BaseBindingFragment<FragmentSettingFeedbackSuccessBinding> {
    public static final int DEFAULT_INDEX = 0;

    @Override // app.fragment.coroutine.BaseBindingFragment
    public final void bindListeners() {
        NavController navController = CoroutineHelper.findNavController(this);
        // This is null until createView has stored a binding, and in that case no listener is
        // attached.
        FragmentSettingFeedbackSuccessBinding binding = this.binding;
        if (binding != null) {
            // NavClickListener receives the controller and the fixed code 3; what the code does is
            // defined in that class.
            binding.setFeedbackSuccessBack.setOnClickListener(new NavClickListener(navController, 3));
        }
    }

    @Override // app.fragment.coroutine.BaseBindingFragment
    public final void createView(LayoutInflater inflater, ViewGroup container) {
        // Throws before anything is inflated if the inflater is null.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false: the tree is returned for the fragment to attach, and container
        // only supplies the root's layout parameters.
        View inflate = inflater.inflate(R.layout.fragment_setting_feedback_success, container, false);
        // i always holds the ID of the lookup in progress, and each success overwrites it with the
        // next ID. When a lookup returns null, control drops out of the nesting to the throw with
        // that ID still in i.
        int i = R.id.set_feedback_success_back;
        ImageView imageView = (ImageView) CoroutineHelper.findChildViewById(R.id.set_feedback_success_back, inflate);
        if (imageView != null) {
            i = R.id.set_feedback_success_close;
            TextView textView = (TextView) CoroutineHelper.findChildViewById(R.id.set_feedback_success_close, inflate);
            if (textView != null) {
                i = R.id.set_feedback_success_head;
                ConstraintLayout constraintLayout = (ConstraintLayout) CoroutineHelper.findChildViewById(R.id.set_feedback_success_head, inflate);
                if (constraintLayout != null) {
                    i = R.id.set_feedback_success_img1;
                    ImageView imageView2 = (ImageView) CoroutineHelper.findChildViewById(R.id.set_feedback_success_img1, inflate);
                    if (imageView2 != null) {
                        i = R.id.set_feedback_success_title;
                        TextView textView2 = (TextView) CoroutineHelper.findChildViewById(R.id.set_feedback_success_title, inflate);
                        if (textView2 != null) {
                            i = R.id.set_feedback_success_tv1;
                            TextView textView3 = (TextView) CoroutineHelper.findChildViewById(R.id.set_feedback_success_tv1, inflate);
                            if (textView3 != null) {
                                // The root is cast to ConstraintLayout, so the layout's root must
                                // be one. The binding goes into the inherited field that
                                // bindListeners reads.
                                binding = new FragmentSettingFeedbackSuccessBinding((ConstraintLayout) inflate, imageView);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:id/entry form. For example, if
        // set_feedback_success_title is absent, the message ends in
        // "<package>:id/set_feedback_success_title", and the tv1 lookup is never reached.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // app.fragment.coroutine.BaseBindingFragment
    public final void observeData() {
    }
}
