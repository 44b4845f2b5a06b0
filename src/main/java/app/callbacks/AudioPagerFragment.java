/*
 * Hosts a two-page audio screen: a ViewPager2 with a RealFragment page and a V2RecordFragment
 * page, switched by two text tabs. createView inflates the layout and builds the binding.
 * setupViews then wires that binding to an AudioPagerAdapter, a TabChangeCallback and two tab
 * click listeners. updateTabStyle recolours the tabs for a page index. setupViews and
 * updateTabStyle do nothing while the binding is null, so createView has to run before either of
 * them.
 */
package app.callbacks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.dialog.ClickHandler;
import app.dialog.DispatchClickListener2;
import app.fragment.coroutine.BaseBindingFragment;
import databinding.AudioBinding;
import kotlin.jvm.internal.Intrinsics;
import navigation.CoroutineHelper;

import com.garveria.czi.R;

import java.util.List;

public final class AudioPagerFragment extends BaseBindingFragment<AudioBinding> {

    public static final int DEFAULT_TAB = 0;
    /**
     * Built once for each instance of this fragment; the list order fixes the page order, with
     * RealFragment first and V2RecordFragment second.
     */
    public final List<BaseBindingFragment<?>> fragments;

    public AudioPagerFragment() {
        this.fragments = CoroutineHelper.listOf(
                new BaseBindingFragment[]{new RealFragment(), new V2RecordFragment()}
        );
    }

    @Override
    public final void createView(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View root = inflater.inflate(R.layout.fragment_audio, container, false);
        // id is reassigned before each lookup, so when a lookup returns null it still holds the ID
        // of that first missing view, which the exception below then names.
        int id;
        ConstraintLayout constraintLayout = (ConstraintLayout) CoroutineHelper.findChildViewById(id = R.id.constraintLayout, root);
        if (constraintLayout != null) {
            ViewPager2 pages = (ViewPager2) CoroutineHelper.findChildViewById(id = R.id.v2_audio_pages, root);
            if (pages != null) {
                TextView real = (TextView) CoroutineHelper.findChildViewById(id = R.id.v2_audio_real, root);
                if (real != null) {
                    TextView record = (TextView) CoroutineHelper.findChildViewById(id = R.id.v2_audio_record, root);
                    if (record != null) {
                        // Reached only when all four views were found; the root itself is cast to
                        // ConstraintLayout, so the layout's root view must be one.
                        this.binding = new AudioBinding((ConstraintLayout) root, pages, real, record);
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup failed; the resource name of the missing view goes into the
        // exception message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void release() {
    }

    @Override
    public final void setupViews() {
        AudioBinding binding = this.binding;
        if (binding != null) {
            ViewPager2 pages = binding.pages;
            // Swiping is turned off, so the page changes only through the tab clicks or through
            // code.
            pages.setUserInputEnabled(false);
            pages.setAdapter(new AudioPagerAdapter(this));
            // Page changes are reported to a TabChangeCallback that holds this fragment.
            TabChangeCallback callback = new TabChangeCallback(this);
            // registers the callback straight into the pager's page-change callback list
            pages.registerOnPageChangeCallback(callback);
            TextView realView = binding.real;
            // Both tab listeners are built with the same mode 6, this binding and this fragment.
            DispatchClickListener2 real = new DispatchClickListener2(6, binding, this);
            realView.setOnClickListener(real);
            TextView recordView = binding.record;
            ClickHandler record = new ClickHandler(6, binding, this);
            recordView.setOnClickListener(record);
        }
    }

    public final void updateTabStyle(int i) {
        AudioBinding binding = this.binding;
        if (binding != null) {
            TextView recordView = binding.record;
            TextView realView = binding.real;
            // Index 0 highlights the real tab and clears the record tab; any other index, for
            // example 1, highlights the record tab and clears the real tab.
            TextView sel = i == 0 ? realView : recordView;
            Intrinsics.checkNotNull(sel);
            TextView other = i == 0 ? recordView : realView;
            Intrinsics.checkNotNull(other);
            sel.setTextColor(this.getResources().getColor(R.color.cziBlue));
            sel.setBackgroundResource(R.drawable.v2_audio_table_title_select);
            other.setTextColor(this.getResources().getColor(R.color.cziBlack));
            other.setBackgroundResource(android.R.color.transparent);
        }
    }
}
