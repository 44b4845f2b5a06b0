/*
 * Shows text-library content for one title. Inflating the layout checks the required child views,
 * builds the binding and reads the textTitle argument. It then prepares a non-cancelable loading
 * dialog, defers showing it, and starts a view-model request that fetches content for that title.
 * Results and errors both report to one TextLibLoadCallback tied to this fragment. Mp120Vm comes
 * from the hosting activity's ViewModelStore through the three provider lambdas, so other
 * fragments of that activity share it. bindListeners depends on the binding set during inflation.
 */
package com.garveria.czi.kotlin.dev.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewpager2.widget.ViewPager2;

import app.fragment.coroutine.BaseBindingFragment;

import app.callbacks.ShowLoadingAction;
import app.callbacks.TextLibLoadCallback;

import com.garveria.czi.R;
import com.garveria.czi.activity.ActionClickListener;
import com.garveria.czi.kotlin.common.entity.Content;
import com.garveria.czi.kotlin.common.ext.ViewModelExtKt;

import databinding.TextLibDetailBinding;

import app.dialog.ClickHandler;
import app.dialog.ClickRouter;
import app.dialog.LoadingDialog;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import navigation.CoroutineHelper;

import app.mp120.Mp120Vm;
import app.mp120.TextLibContentByTitleFetch;
import app.mp120.TextLibContentErrorTask;

public final class TextLibDetailFragment extends BaseBindingFragment<TextLibDetailBinding> {

    public static final int DEFAULT_INDEX = 0;
    public List<Content> contents;
    /**
     * Set in inflateLayout just before ShowLoadingAction is scheduled with this fragment.
     */
    public LoadingDialog loadingDialog;
    /**
     * Resolved on the first getValue, which happens in inflateLayout. Each provider calls
     * requireActivity, so the fragment must be attached by then.
     */
    public final kotlin.Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(Mp120Vm.class), new TextLibDetailFragment$viewModelStore(this), new TextLibDetailFragment$creationExtras(this), new TextLibDetailFragment$factory(this));

    @Override
    public final void inflateLayout(LayoutInflater layoutInflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false, so the view is not added to container here.
        View view = layoutInflater.inflate(R.layout.fragment_text_lib_detail, container, false);
        // Tracks the view being looked up so a missing one can be reported.
        int missingId = R.id.back;
        ImageView back = (ImageView) CoroutineHelper.findChildViewById(R.id.back, view);
        if (back != null) {
            missingId = R.id.content_page;
            ViewPager2 contentPage = (ViewPager2) CoroutineHelper.findChildViewById(R.id.content_page, view);
            if (contentPage != null) {
                missingId = R.id.head;
                // head and title are only checked for presence; the binding does not keep them.
                if ((ConstraintLayout) CoroutineHelper.findChildViewById(R.id.head, view) != null) {
                    missingId = R.id.select_btn;
                    TextView selectBtn = (TextView) CoroutineHelper.findChildViewById(R.id.select_btn, view);
                    if (selectBtn != null) {
                        missingId = R.id.title;
                        if ((TextView) CoroutineHelper.findChildViewById(R.id.title, view) != null) {
                            this.binding = new TextLibDetailBinding((ConstraintLayout) view, back, contentPage, selectBtn);
                            Bundle args = requireArguments();
                            String title = args.getString("textTitle");
                            // A missing textTitle leaves the binding in place but skips the
                            // loading dialog and the fetch, so no content is requested.
                            if (title == null) {
                                return;
                            }
                            Context context = requireContext();
                            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                            // Inflated with no parent because it becomes the dialog's whole
                            // content view.
                            View layoutInflater2 = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
                            Intrinsics.checkNotNullExpressionValue(layoutInflater2, "inflate(...)");
                            LoadingDialog loadingDialog = new LoadingDialog(context);
                            TextView tipTextView = (TextView) layoutInflater2.findViewById(R.id.tipTextView);
                            ImageView closeIv = (ImageView) layoutInflater2.findViewById(R.id.close_iv);
                            closeIv.setOnClickListener(new ActionClickListener(4, loadingDialog));
                            // 4 is View.INVISIBLE: the close icon is hidden but keeps its layout
                            // space.
                            closeIv.setVisibility(4);
                            tipTextView.setText("加载中");
                            loadingDialog.setContentView(layoutInflater2);
                            // Neither back press nor outside touches close the dialog, so it can
                            // only be closed from code.
                            loadingDialog.setCancelable(false);
                            loadingDialog.setCanceledOnTouchOutside(false);
                            this.loadingDialog = loadingDialog;
                            // Showing is deferred through runDelayed with 1000L instead of being
                            // done here.
                            runDelayed(1000L, new ShowLoadingAction(this));
                            Mp120Vm de = (Mp120Vm) this.viewModel.getValue();
                            // The same callback goes to both the error task and the fetch, so
                            // success and failure report to one place.
                            TextLibLoadCallback loadCallback = new TextLibLoadCallback(this);
                            // requestHandle receives the error task and a block that builds a
                            // fetch for this title and runs it with the continuation it is given.
                            ViewModelExtKt.requestHandle(de, new TextLibContentErrorTask(loadCallback, null), continuation -> new TextLibContentByTitleFetch(de, title, loadCallback).fetch(continuation));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and missingId names the first absent view. For
        // example, if back exists but content_page does not, the message names content_page.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void bindListeners() {
        final TextLibDetailBinding binding = (TextLibDetailBinding) this.binding;
        // The binding is null until inflateLayout builds it, and in that case no listeners are
        // attached.
        if (binding == null) {
            return;
        }
        binding.back.setOnClickListener(new ClickRouter(6, this));
        binding.selectBtn.setOnClickListener(new ClickHandler(7, this, binding));
    }

    @Override
    public final void initData() {
    }
}
