package com.garveria.czi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity;
import com.garveria.czi.kotlin.dev.main.Mp120Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubs.StandIns;

/** Jobs C7–C12: the MP120 control screen's music, intercom, listen, light/AI, firmware and text library. */
@RunWith(RobolectricTestRunner.class)
public class Mp120MoreTest {
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        opened.clear();
        ShadowLooper.idleMainLooper();
    }

    /** The MP120's control screen, opened from its device-list row, with its status shown. */
    private Mp120Activity openMp120() throws Exception {
        DeviceListActivity list = Devices.mp120List();
        Ui.waitFor(() -> Devices.row(list, StandIns.MP120) != null);
        Devices.row(list, StandIns.MP120).performClick();
        Intent control = Ui.waitForStarted(list);
        ActivityController<Mp120Activity> controller = Robolectric.buildActivity(Mp120Activity.class, control).setup();
        opened.add(controller);
        Mp120Activity activity = controller.get();
        Ui.waitFor(() -> activity.getController().playerState != null);
        return activity;
    }

    /** Lays out a list and returns its [index]th row. */
    private static View rowAt(RecyclerView rec, int index) {
        rec.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rec.layout(0, 0, 1080, 4000);
        return rec.getChildAt(index);
    }

    @Test
    public void textLibraryTextGoesIntoTheTtsText() throws Exception {
        Mp120Activity activity = openMp120();
        Ui.click(activity, R.id.v2_tts_lib);
        Ui.waitFor(() -> {
            RecyclerView covers = activity.findViewById(R.id.content_rec);
            return covers != null && covers.getAdapter() != null && covers.getAdapter().getItemCount() == 2;
        });
        rowAt(activity.findViewById(R.id.content_rec), 1).findViewById(R.id.cover).performClick();
        ShadowLooper.idleMainLooper();
        Ui.waitFor(() -> {
            ViewPager2 pages = activity.findViewById(R.id.content_page);
            return pages != null && pages.getAdapter() != null && pages.getAdapter().getItemCount() == 1;
        });
        Ui.click(activity, R.id.select_btn);
        Ui.waitFor(() -> activity.findViewById(R.id.v2_tts_edt) != null);
        assertEquals("请走人行横道，注意来往车辆。", ((EditText) activity.findViewById(R.id.v2_tts_edt)).getText().toString());
    }
}
