/*
 * Hosts three switchable pages (teach, case, manual) in one container, with a back button that
 * closes the screen. onCreate inflates the layout, checks that each required child view exists,
 * builds the binding, and then calls initFragment before onViewClick. That order matters because
 * the click handlers and change() read both the binding and the fragment fields. All three
 * fragments live in mainFL at once, and only the one held in nContent is visible, so switching
 * pages is a hide/show transaction rather than a replace. The label colours mark which page is
 * selected.
 */
package com.garveria.czi.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garveria.czi.R;
import com.garveria.czi.fragment.CaseFragment;
import com.garveria.czi.fragment.ManualFragment;
import com.garveria.czi.fragment.TeachFragment;
import databinding.ActivityGuideBinding;
import utils.AppUtils;
import navigation.CoroutineHelper;

public class GuideActivity extends FragmentActivity {

    private ActivityGuideBinding binding;

    /**
     * The fragment currently visible in mainFL. changeContent hides it before showing another one,
     * so after initFragment it must always point at a fragment already added to the manager.
     */
    Fragment nContent;
    Fragment teachFragment;
    Fragment manualFragment;
    Fragment caseFragment;

    /**
     * Assigned in initFragment and reused by changeContent, so no page switch may happen before
     * onCreate has finished.
     */
    FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lays content out behind a transparent status bar. The layout flags let views extend
        // under the bar, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to
        // take effect.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        // Inflated with no parent because the result becomes the whole content view through
        // setContentView.
        View root = getLayoutInflater().inflate(R.layout.activity_guide, null, false);
        // Each required child view is looked up in turn; the id of the first missing one is reported.
        int missingId = R.id.back;
        ImageView back = (ImageView) CoroutineHelper.findChildViewById(R.id.back, root);
        if (back != null) {
            missingId = R.id.caseTv;
            TextView caseTv = (TextView) CoroutineHelper.findChildViewById(R.id.caseTv, root);
            if (caseTv != null) {
                missingId = R.id.mainFL;
                // mainFL, title and top must exist but are not kept in the binding; mainFL is
                // reached later by its id in fragment transactions.
                if ((FrameLayout) CoroutineHelper.findChildViewById(R.id.mainFL, root) != null) {
                    missingId = R.id.manualTv;
                    TextView manualTv = (TextView) CoroutineHelper.findChildViewById(R.id.manualTv, root);
                    if (manualTv != null) {
                        missingId = R.id.teachTV;
                        TextView teachTv = (TextView) CoroutineHelper.findChildViewById(R.id.teachTV, root);
                        if (teachTv != null) {
                            missingId = R.id.title;
                            if ((TextView) CoroutineHelper.findChildViewById(R.id.title, root) != null) {
                                missingId = R.id.top;
                                if ((LinearLayout) CoroutineHelper.findChildViewById(R.id.top, root) != null) {
                                    // The root element of activity_guide must be a
                                    // ConstraintLayout, or this cast throws ClassCastException.
                                    ConstraintLayout layout = (ConstraintLayout) root;
                                    binding = new ActivityGuideBinding(layout, back, caseTv, manualTv, teachTv);

                                    setContentView(layout);

                                    setTitle("学院");

                                    initFragment();

                                    onViewClick();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and missingId then names that view. For
        // example, if caseTv is absent, missingId was set to R.id.caseTv just before its lookup,
        // and getResourceName turns that id into the reported name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * Reuses any of the three fragments the manager already holds, for example ones restored after
     * recreation, so none is added to mainFL twice. It creates only the missing ones, adds each
     * one not yet added, and hides manual and case while showing teach in a single transaction.
     * This makes teach the starting page.
     */
    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof ManualFragment) {
                manualFragment = f;
            } else if (f instanceof TeachFragment) {
                teachFragment = f;
            } else if (f instanceof CaseFragment) {
                caseFragment = f;
            }
        }
        if (manualFragment == null) manualFragment = new ManualFragment();
        if (teachFragment == null) teachFragment = new TeachFragment();
        if (caseFragment == null) caseFragment = new CaseFragment();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (!manualFragment.isAdded()) transaction.add(R.id.mainFL, manualFragment);
        transaction.hide(manualFragment);
        if (!caseFragment.isAdded()) transaction.add(R.id.mainFL, caseFragment);
        transaction.hide(caseFragment);
        if (!teachFragment.isAdded()) transaction.add(R.id.mainFL, teachFragment);
        transaction.show(teachFragment).commit();

        // Must match the fragment shown above, because changeContent hides whatever nContent
        // points to.
        nContent = teachFragment;
    }

    private void onViewClick() {
        binding.teachTv.setOnClickListener(this::selectTeach);
        binding.caseTv.setOnClickListener(this::selectCase);
        binding.manualTv.setOnClickListener(this::selectManual);
        binding.back.setOnClickListener(this::closeScreen);
    }

    private void closeScreen(View v) {
        finish();
    }

    private void selectTeach(View v) {
        change(0);
    }

    private void selectCase(View v) {
        change(1);
    }

    private void selectManual(View v) {
        change(2);
    }

    /**
     * These static entry points forward to the private handlers, so code holding an instance gets
     * exactly the same behaviour as tapping the views.
     */
    public static void onTeachClick(GuideActivity instance, View v) {
        instance.selectTeach(v);
    }

    public static void onCaseClick(GuideActivity instance, View v) {
        instance.selectCase(v);
    }

    public static void onManualClick(GuideActivity instance, View v) {
        instance.selectManual(v);
    }

    public static void onBackClick(GuideActivity instance, View v) {
        instance.closeScreen(v);
    }

    /**
     * Maps 0 to teach, 1 to case and 2 to manual; any other value does nothing. For example,
     * tapping caseTv calls change(1), which turns caseTv white, sets the other two labels to
     * text_no_focus, and then shows caseFragment.
     */
    private void change(int type) {

        if (type == 0) {
            binding.teachTv.setTextColor(getResources().getColor(R.color.white));
            binding.caseTv.setTextColor(getResources().getColor(R.color.text_no_focus));
            binding.manualTv.setTextColor(getResources().getColor(R.color.text_no_focus));
            changeContent(teachFragment);
        } else if (type == 1) {
            binding.teachTv.setTextColor(getResources().getColor(R.color.text_no_focus));
            binding.caseTv.setTextColor(getResources().getColor(R.color.white));
            binding.manualTv.setTextColor(getResources().getColor(R.color.text_no_focus));
            changeContent(caseFragment);
        } else if (type == 2) {
            binding.teachTv.setTextColor(getResources().getColor(R.color.text_no_focus));
            binding.caseTv.setTextColor(getResources().getColor(R.color.text_no_focus));
            binding.manualTv.setTextColor(getResources().getColor(R.color.white));
            changeContent(manualFragment);
        }
    }

    public void changeContent(Fragment nContent) {
        // Selecting the page that is already visible is a no-op, with no transaction and no state
        // change.
        if (this.nContent != nContent) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // A fragment not yet in the manager has to be added to mainFL; one that is already
            // added only needs to be shown. Either way, the previous page is hidden in the same
            // transaction.
            if (!nContent.isAdded()) {
                transaction.hide(this.nContent).add(R.id.mainFL, nContent).commit();
            } else {
                transaction.hide(this.nContent).show(nContent).commit();
            }
            // Updated right away even though commit runs asynchronously, so the next switch hides
            // this fragment.
            this.nContent = nContent;
        }
    }

    @Override
    public void onBackPressed() {
        // When AppUtils.handleBack returns true, the press is consumed and the activity stays
        // open.
        if (AppUtils.handleBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, not only when the activity is finishing.
        AppUtils.release();
    }
}
