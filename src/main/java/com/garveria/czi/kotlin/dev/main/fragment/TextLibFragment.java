/*
 * Lists text-library titles. Inflating the layout checks the required child views and builds a
 * binding holding the back button and a RecyclerView. It then prepares a non-cancelable loading
 * dialog, defers showing it, and starts a view-model request for titles and covers. Results and
 * errors report to one TextLibListCallback tied to this fragment. Mp120Vm comes from the
 * activity's ViewModelStore, so it is the same instance TextLibDetailFragment gets in that
 * activity. Unlike the detail screen, no argument is needed, so the fetch starts on every
 * successful inflation.
 */
package com.garveria.czi.kotlin.dev.main.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.coroutine.BaseBindingFragment;

import app.callbacks.ShowLoadingDialogAction;
import app.callbacks.TextLibListCallback;

import com.garveria.czi.R;
import com.garveria.czi.activity.ActionClickListener;
import com.garveria.czi.activity.ClickDispatcher;
import com.garveria.czi.kotlin.common.entity.UrlData;
import com.garveria.czi.kotlin.common.ext.ViewModelExtKt;

import databinding.TextLibBinding;

import app.dialog.LoadingDialog;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import navigation.CoroutineHelper;

import app.mp120.Mp120Vm;
import app.mp120.TextLibTitleCoverFetch;
import app.mp120.TextLibTitleErrorTask;

public final class TextLibFragment extends BaseBindingFragment<TextLibBinding> {

    public static final int DEFAULT_INDEX = 0;
    public List<UrlData> urls;
    /**
     * Set in inflateLayout just before ShowLoadingDialogAction is scheduled with this fragment.
     */
    public LoadingDialog loadingDialog;
    /**
     * Resolved on the first getValue in inflateLayout, which requires the fragment to be attached
     * because each provider calls requireActivity.
     */
    public final kotlin.Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(Mp120Vm.class), new TextLibFragment$viewModelStore(this), new TextLibFragment$creationExtras(this), new TextLibFragment$factory(this));

    @Override
    public final void inflateLayout(LayoutInflater layoutInflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false, so the view is not added to container here.
        View view = layoutInflater.inflate(R.layout.fragment_text_lib, container, false);
        // Tracks the view being looked up so a missing one can be reported.
        int missingId = R.id.back;
        ImageView back = (ImageView) CoroutineHelper.findChildViewById(R.id.back, view);
        if (back != null) {
            missingId = R.id.content_rec;
            RecyclerView contentRec = (RecyclerView) CoroutineHelper.findChildViewById(R.id.content_rec, view);
            if (contentRec != null) {
                missingId = R.id.head;
                // head and title must exist, but the binding keeps only the root, back and
                // content_rec.
                if ((ConstraintLayout) CoroutineHelper.findChildViewById(R.id.head, view) != null) {
                    missingId = R.id.title;
                    if ((TextView) CoroutineHelper.findChildViewById(R.id.title, view) != null) {
                        this.binding = new TextLibBinding((ConstraintLayout) view, back, contentRec);
                        Context context = requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                        // Inflated with no parent because it becomes the dialog's content view.
                        View layoutInflater2 = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
                        Intrinsics.checkNotNullExpressionValue(layoutInflater2, "inflate(...)");
                        LoadingDialog loadingDialog = new LoadingDialog(context);
                        TextView tipTextView = (TextView) layoutInflater2.findViewById(R.id.tipTextView);
                        ImageView closeIv = (ImageView) layoutInflater2.findViewById(R.id.close_iv);
                        closeIv.setOnClickListener(new ActionClickListener(4, loadingDialog));
                        // 4 is View.INVISIBLE: the close icon is hidden but keeps its layout
                        // space.
                        closeIv.setVisibility(4);
                        tipTextView.setText("加载中...");
                        loadingDialog.setContentView(layoutInflater2);
                        // Back presses and outside touches cannot close the dialog, so closing it
                        // is left to code.
                        loadingDialog.setCancelable(false);
                        loadingDialog.setCanceledOnTouchOutside(false);
                        this.loadingDialog = loadingDialog;
                        // Showing is handed to runDelayed with 1000L rather than done immediately.
                        runDelayed(1000L, new ShowLoadingDialogAction(this));
                        Mp120Vm de = (Mp120Vm) this.viewModel.getValue();
                        TextLibListCallback listCallback = new TextLibListCallback(this);
                        // The one listCallback serves both the error task and the title-and-cover
                        // fetch, so every outcome reports to the same place.
                        ViewModelExtKt.requestHandle(de, new TextLibTitleErrorTask(listCallback, null), continuation -> new TextLibTitleCoverFetch(de, listCallback).fetch(continuation));
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds the first absent view.
        // For example, if back and content_rec exist but head is missing, the message names head.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void bindListeners() {
        final TextLibBinding binding = (TextLibBinding) this.binding;
        // The binding is null until inflateLayout builds it, and then the back button gets no
        // listener.
        if (binding == null) {
            return;
        }
        binding.back.setOnClickListener(new ClickDispatcher(11, this));
    }

    @Override
    public final void initData() {
    }
}
