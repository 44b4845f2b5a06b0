/*
 * A feedback category menu: it inflates its layout, checks that every expected view exists, and
 * wires the back button and each category row to navigation. If a view is missing from the layout,
 * inflation ends with a NullPointerException naming the first absent ID. The rows only trigger
 * NavController navigation, so observeData has nothing to observe.
 */
package com.garveria.czi.kotlin.setting.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garveria.czi.R;

import callbacks.RouteClickListener;
import app.callbacks.NavigationClickListener;
import app.fragment.coroutine.BaseBindingFragment;
import app.setting.handler.NavClickListener;
import kotlin.jvm.internal.Intrinsics;

import databinding.FragmentSettingFeedbackBinding;

import navigation.CoroutineHelper;

import androidx.navigation.NavController;

public final class SettingFeedbackFragment extends BaseBindingFragment<FragmentSettingFeedbackBinding> {
    public static final int $stable;
    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_VALUE = 0;

    static {
        $stable = 0;
    }

    @Override
    public final void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The view is inflated with attachToRoot false because the fragment host adds it itself.
        View view = inflater.inflate(R.layout.fragment_setting_feedback, container, false);
        // id is set to each view's ID just before that view is looked up, so when a lookup returns
        // null the nested ifs fall through with id naming that view. For example, if
        // set_feedback_img3 is absent, the earlier checks pass, id equals R.id.set_feedback_img3
        // when the throw runs, and the message names it.
        int id = R.id.set_feedback_back;
        ImageView back = (ImageView) CoroutineHelper.findChildViewById(R.id.set_feedback_back, view);
        if (back != null) {
            id = R.id.set_feedback_broadcast;
            ConstraintLayout broadcast = (ConstraintLayout) CoroutineHelper.findChildViewById(R.id.set_feedback_broadcast, view);
            if (broadcast != null) {
                id = R.id.set_feedback_file_list;
                ConstraintLayout fileList = (ConstraintLayout) CoroutineHelper.findChildViewById(R.id.set_feedback_file_list, view);
                if (fileList != null) {
                    id = R.id.set_feedback_head;
                    // The header, the five images, the title and the six text views are only
                    // checked for presence. Of the nineteen lookups, only six views are kept in
                    // the binding, and these are the ones that get click listeners.
                    if ((ConstraintLayout) CoroutineHelper.findChildViewById(R.id.set_feedback_head, view) != null) {
                        id = R.id.set_feedback_img1;
                        if ((ImageView) CoroutineHelper.findChildViewById(R.id.set_feedback_img1, view) != null) {
                            id = R.id.set_feedback_img2;
                            if ((ImageView) CoroutineHelper.findChildViewById(R.id.set_feedback_img2, view) != null) {
                                id = R.id.set_feedback_img3;
                                if ((ImageView) CoroutineHelper.findChildViewById(R.id.set_feedback_img3, view) != null) {
                                    id = R.id.set_feedback_img4;
                                    if ((ImageView) CoroutineHelper.findChildViewById(R.id.set_feedback_img4, view) != null) {
                                        id = R.id.set_feedback_img5;
                                        if ((ImageView) CoroutineHelper.findChildViewById(R.id.set_feedback_img5, view) != null) {
                                            id = R.id.set_feedback_local_list;
                                            ConstraintLayout localList = (ConstraintLayout) CoroutineHelper.findChildViewById(R.id.set_feedback_local_list,
                                                    view);
                                            if (localList != null) {
                                                id = R.id.set_feedback_title;
                                                if ((TextView) CoroutineHelper.findChildViewById(R.id.set_feedback_title, view) != null) {
                                                    id = R.id.set_feedback_tts;
                                                    ConstraintLayout tts = (ConstraintLayout) CoroutineHelper.findChildViewById(R.id.set_feedback_tts,
                                                            view);
                                                    if (tts != null) {
                                                        id = R.id.set_feedback_tv1;
                                                        if ((TextView) CoroutineHelper.findChildViewById(R.id.set_feedback_tv1, view) != null) {
                                                            id = R.id.set_feedback_tv2;
                                                            if ((TextView) CoroutineHelper.findChildViewById(R.id.set_feedback_tv2, view) != null) {
                                                                id = R.id.set_feedback_tv3;
                                                                if ((TextView) CoroutineHelper.findChildViewById(R.id.set_feedback_tv3, view)
                                                                        != null) {
                                                                    id = R.id.set_feedback_tv4;
                                                                    if ((TextView) CoroutineHelper.findChildViewById(R.id.set_feedback_tv4, view)
                                                                            != null) {
                                                                        id = R.id.set_feedback_tv5;
                                                                        if ((TextView) CoroutineHelper.findChildViewById(R.id.set_feedback_tv5,
                                                                                view) != null) {
                                                                            id = R.id.set_feedback_tv6;
                                                                            if ((TextView) CoroutineHelper.findChildViewById(R.id.set_feedback_tv6,
                                                                                    view) != null) {
                                                                                id = R.id.set_feedback_waring;
                                                                                ConstraintLayout waring = (ConstraintLayout) CoroutineHelper.findChildViewById(R.id.set_feedback_waring,
                                                                                        view);
                                                                                if (waring != null) {
                                                                                    // Reaching this constructor means all nineteen
                                                                                    // looked-up views exist. The method returns here, so
                                                                                    // the throw below runs only after a failed lookup.
                                                                                    this.binding = new FragmentSettingFeedbackBinding((ConstraintLayout) view, back,
                                                                                            broadcast, fileList, localList, tts,
                                                                                            waring);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/name form of the missing ID for the exception
        // message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListeners() {
        // One NavController found for this fragment is shared by all six listeners. The integer
        // passed to each listener selects its action inside that listener class, so rows that use
        // the same class differ only by that code.
        final NavController controller = CoroutineHelper.findNavController(this);
        FragmentSettingFeedbackBinding binding = (FragmentSettingFeedbackBinding) this.binding;
        // The binding is null if inflateBinding has not run, and then no listener is attached.
        if (binding != null) {
            // Three listener classes are used, each twice. NavClickListener handles back (1) and
            // broadcast (2), RouteClickListener handles waring (4) and the local list (5), and
            // NavigationClickListener handles tts (3) and the file list (4).
            binding.setFeedbackBack.setOnClickListener(new NavClickListener(controller, 1));
            binding.setFeedbackWaring.setOnClickListener(new RouteClickListener(controller, 4));
            binding.setFeedbackTts.setOnClickListener(new NavigationClickListener(controller, 3));
            binding.setFeedbackBroadcast.setOnClickListener(new NavClickListener(controller, 2));
            binding.setFeedbackLocalList.setOnClickListener(new RouteClickListener(controller, 5));
            binding.setFeedbackFileList.setOnClickListener(new NavigationClickListener(controller, 4));
        }
    }

    /**
     * No LiveData is observed here, because the screen shows no loaded data and only offers
     * navigation.
     */
    @Override
    public final void observeData() {
    }
}
