package com.garveria.czi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity;
import com.garveria.czi.kotlin.setting.fragment.AiConfigDetailFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingCommonFragment;
import com.garveria.czi.kotlin.setting.fragment.SettingCziFragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.garveria.czi.kotlin.setting.NewSettingActivity;
import com.garveria.czi.activity.WebActivity;
import app.dialog.UpdateDialog2;
import com.google.gson.JsonObject;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubs.DeviceServer;
import stubs.Relay;
import stubs.StandIns;

/** The settings nested in a device's control screen (its setting icon), over the relay stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    /**
     * Screens and services are closed first, so their loops stop; idling then runs whatever they
     * posted while closing, and only then is the gallery emptied.
     */
    @After
    public void tearDown() {
        Devices.close();
        ShadowLooper.idleMainLooper();
        // The list is static and the provider reads it directly, so pictures left here would be
        // listed by the next test's gallery query.
        Gallery.pictures.clear();
    }

    /** Login, selector page [next], device list, tap the device's row, the control screen, its setting icon. */
    private static FragmentActivity deviceSettings(int next, String sn) throws Exception {
        // The control screen is whatever activity the device row's bind answer starts, built and
        // tracked so that Devices.close destroys it.
        FragmentActivity activity = Devices.control(next, sn);
        // The icon can appear only after the control screen has finished its asynchronous set-up,
        // so a direct findViewById could miss it.
        Ui.waitFor(() -> activity.findViewById(R.id.setting_icon) != null);
        Ui.click(activity, R.id.setting_icon);
        // The settings pages are readable on the control screen's dark background.
        assertEquals(List.of(), Screen.unreadable(activity.getWindow().getDecorView()));
        return activity;
    }

    /** The fragment the navigation host shows now. */
    private static Fragment shown(FragmentActivity activity) {
        // Each top-level fragment is treated as a host: its primary navigation child is preferred,
        // else its first child; the first host that gives either wins, and null means no host has
        // any child.
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            Fragment primary = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (primary == null && !host.getChildFragmentManager().getFragments().isEmpty()) {
                primary = host.getChildFragmentManager().getFragments().get(0);
            }
            if (primary != null) {
                return primary;
            }
        }
        return null;
    }

    /** Taps the row of a drop-down menu that shows [text]. */
    private static void pick(PopupWindow popup, String text) {
        // The content view must be a RecyclerView whose rows are TextViews; any other kind of row
        // fails with a ClassCastException.
        assertTrue(popup.isShowing());
        RecyclerView list = (RecyclerView) popup.getContentView();
        // A popup's content is not laid out by a real window here, so it is measured and laid out
        // by hand at 600 wide and at most 1000 tall; only rows placed inside those bounds become
        // children that can be searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, 1000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            if (text.equals(row.getText().toString())) {
                row.performClick();
                // Idling runs the click's posted work, such as closing the popup and saving the
                // choice, before the caller checks the result.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // No child's text equals the requested label exactly, so the test stops here and names the
        // missing row.
        throw new AssertionError("no row " + text);
    }

    /** The shown tip dialog shows [message]; it is closed, as a person or its timer closes it. */
    private static void closeTip(String message) throws Exception {
        // The dialog counts only while it is showing and once any text view inside it contains the
        // message, so a dialog that is still empty or already closed does not match.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
        Dialog tip = ShadowDialog.getLatestDialog();
        // Dismissing it here stands in for the person's tap or the timer, so the test does not
        // wait for a delay it cannot control.
        tip.dismiss();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds a depth-first text of every TextView under the view, one per line, so contains() can
     * find a message in any nested view.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The relay's frames from [from] on contain [hex]. */
    private static void waitForFrame(int from, String hex) throws InterruptedException {
        // Only frames received from the index onward count, so frames sent before the action can't
        // satisfy the wait; contains() needs a whole element equal to the hex text, not a
        // substring of one.
        Ui.waitFor(() -> StandIns.relay.received.subList(from, StandIns.relay.received.size()).contains(hex));
    }

    /**
     * Toggles the startup switch, picks a loss action, both press modes, the breath light and
     * gimbal centring, and checks where each choice lands: relay frames, device state or local
     * preferences.
     */
    @Test
    public void commonSettingsReachTheDevice() throws Exception {
        // The device's state object is taken before any tap, so later waits can read what the
        // relay stored from the app's frames.
        Relay.DeviceState device = StandIns.relay.state(StandIns.MP130PRO);
        FragmentActivity activity = deviceSettings(0, StandIns.MP130PRO);
        Ui.click(activity, R.id.settings_common);
        SettingCommonFragment common = (SettingCommonFragment) shown(activity);
        // Recorded once the common page is shown, so frames sent while the screens opened are not
        // counted by the waits below.
        int from = StandIns.relay.received.size();

        Switch startup = activity.findViewById(R.id.com_set_switch);
        // Whatever its starting state, the switch is flipped, and the frame expected next depends
        // on the state it now has.
        startup.setChecked(!startup.isChecked());
        ShadowLooper.idleMainLooper();
        waitForFrame(from, startup.isChecked() ? "55F1" : "55F0");

        Ui.click(activity, R.id.com_set_lose_single);
        pick(common.lossActionPicker, "继续播放");
        waitForFrame(from, "54F1");
        // The frame alone is not enough: the relay must also have applied it to the device's
        // state.
        Ui.waitFor(() -> device.lossAction == 0xF1);

        Ui.click(activity, R.id.com_set_real_shot);
        pick(common.realShotPicker, "长按喊话");
        Ui.click(activity, R.id.com_set_record);
        pick(common.recordStartPicker, "长按录音");
        // These two choices are checked in the app's local preferences file, not in relay frames.
        android.content.SharedPreferences prefs = activity.getSharedPreferences("cziAppDev", Context.MODE_PRIVATE);
        assertEquals("长按喊话", prefs.getString("realShotType", null));
        assertEquals("长按录音", prefs.getString("recordStartType", null));

        // isShown needs the row and all of its ancestors to be visible, so this shows the breath
        // light row is really on screen for this device.
        assertTrue(activity.findViewById(R.id.com_breath_light).isShown());
        Ui.click(activity, R.id.com_breath_light_switch);
        Ui.click(activity, R.id.com_gimbal_center_switch);
        // Both switches are awaited in one condition, since their frames may arrive in either
        // order.
        Ui.waitFor(() -> device.breathLight == 1 && device.angleSwitch == 1);
    }

    /** Logs in through the launcher, then opens the settings as the selector's menu does. */
    private static FragmentActivity appSettings() throws Exception {
        // Reusing the launcher login leaves the stored session that the settings screen needs.
        DeviceTypeSelectorActivity selector = Devices.selector();
        // The intent is built from the selector, as the selector's menu would build it; tracking
        // the controller lets Devices.close destroy the screen after the test.
        FragmentActivity activity = Devices.track(Robolectric.buildActivity(NewSettingActivity.class,
                new Intent(selector, NewSettingActivity.class)).setup());
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The phone's gallery (MediaStore, authority "media"): the pictures a test put in it. */
    public static final class Gallery extends android.content.ContentProvider {
        /**
         * Filled by a test before the provider is registered; the instance that Robolectric
         * creates reads the same static list.
         */
        static final List<File> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Selection, arguments and sort order are ignored, so every query lists every picture.
         * Columns are matched by lowercase name, and a null projection falls back to four basic
         * ones. For a.jpg at 2000x1500 followed by b.jpg, the rows come out as id 1 with width
         * 2000 and height 1500, then id 2.
         */
        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String[] columns = projection != null ? projection : new String[]{"_id", "_data", "_display_name", "mime_type"};
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            for (int i = 0; i < pictures.size(); i++) {
                File file = pictures.get(i);
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decoding fills only outWidth and outHeight and
                // allocates no pixels, which is enough for the width and height columns.
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), bounds);
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    String column = columns[c].toLowerCase(java.util.Locale.ROOT);
                    if (column.equals("_id")) {
                        row[c] = (long) (i + 1);
                    } else if (column.equals("_data")) {
                        row[c] = file.getPath();
                    } else if (column.equals("mime_type")) {
                        row[c] = "image/jpeg";
                    } else if (column.equals("width")) {
                        row[c] = bounds.outWidth;
                    } else if (column.equals("height")) {
                        row[c] = bounds.outHeight;
                    } else if (column.equals("_size")) {
                        row[c] = file.length();
                    } else if (column.equals("_display_name")) {
                        row[c] = file.getName();
                    } else if (column.equals("bucket_display_name")) {
                        row[c] = "Camera";
                    } else if (column.equals("bucket_id")) {
                        row[c] = 1L;
                    } else if (column.startsWith("date_")) {
                        // Date columns are given in seconds, so the file's millisecond time is
                        // divided by 1000.
                        row[c] = file.lastModified() / 1000;
                    } else if (column.contains("count")) {
                        // Any column whose name contains "count" gets the total number of
                        // pictures; any column not matched at all gets 0.
                        row[c] = pictures.size();
                    } else {
                        row[c] = 0;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The last path segment must be a number from 1 to the list size; for example, a URI
            // ending in "2" opens b.jpg read-only. A non-number throws NumberFormatException, and
            // an id beyond the list throws IndexOutOfBoundsException.
            int id = Integer.parseInt(uri.getLastPathSegment());
            return android.os.ParcelFileDescriptor.open(pictures.get(id - 1), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * Writes change nothing: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A JPEG picture in the phone's gallery folder. */
    private static File picture(String name, int width, int height) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        // mkdirs has no effect when the folder already exists, so repeated calls are fine.
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        // Try-with-resources closes the stream, so the whole file is written before a query reads
        // its bounds or length.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /**
     * Fills in a feedback report, meets the media permission prompt, picks two gallery pictures,
     * and checks the uploaded report and that its pictures were downscaled.
     */
    @Test
    public void feedbackWithPicturesIsReported() throws Exception {
        Gallery.pictures.clear();
        // A 2000-pixel-wide picture is wider than the 900-pixel limit checked at the end; the
        // 640-pixel one is already inside it.
        Gallery.pictures.add(picture("a.jpg", 2000, 1500));
        Gallery.pictures.add(picture("b.jpg", 640, 480));
        Robolectric.setupContentProvider(Gallery.class, "media");
        FragmentActivity activity = appSettings();
        Ui.click(activity, R.id.settings_feedback);
        Ui.click(activity, R.id.set_feedback_broadcast);
        assertEquals("语音广播", ((TextView) activity.findViewById(R.id.feedback_detail_type)).getText().toString());

        // The checks run in order: the description is checked first, and the contact only once a
        // description exists.
        Ui.click(activity, R.id.feedback_detail_submit);
        assertEquals("请输入问题描述", Ui.toastText());
        Ui.type(activity, R.id.feedback_detail_desc_edit, "喊话没有声音");
        // The typed description has six characters, so the counter reads six of its 500.
        assertEquals("6/500", ((TextView) activity.findViewById(R.id.feedback_detail_words_count)).getText().toString());
        Ui.click(activity, R.id.feedback_detail_submit);
        assertEquals("请输入联系方式", Ui.toastText());
        Ui.type(activity, R.id.feedback_detail_contact, "13800000000");

        // Without the permission, adding a picture asks for media and files first.
        Ui.click(activity, R.id.feedback_detail_add_image);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("媒体和文件权限", ((TextView) ask.findViewById(R.id.second_title)).getText().toString());
        ask.dismiss();
        // Both the newer media permission names and the older storage one are granted, so the
        // check passes whichever one the code asks for.
        Shadows.shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_EXTERNAL_STORAGE");
        // PictureSelector ignores taps within 600 ms of the clock's start (its double-tap guard).
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Ui.click(activity, R.id.feedback_detail_add_image);
        // Robolectric records started activities but does not launch them, so the picker is built
        // by hand from the recorded intent.
        Intent picker = Ui.waitForStarted(activity);
        assertEquals(PictureSelectorSupporterActivity.class.getName(), picker.getComponent().getClassName());
        // The picker lists the gallery; the person ticks two pictures and confirms.
        FragmentActivity gallery = Devices.track(Robolectric.buildActivity(PictureSelectorSupporterActivity.class, picker).setup());
        RecyclerView grid = gallery.findViewById(com.luck.picture.lib.R.id.recycler);
        // Loading the gallery needs the looper clock to move on, so settle advances it rather than
        // only waiting in real time.
        settle(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 2);
        layout(grid);
        for (int i = 0; i < 2; i++) {
            // The first two cells are ticked; the layout call just before makes them exist as
            // children.
            grid.getChildAt(i).findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
            ShadowLooper.idleMainLooper();
        }
        gallery.findViewById(com.luck.picture.lib.R.id.ps_complete_select).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming finishes the picker, as it would when it returns its choice to the feedback
        // page.
        assertTrue(gallery.isFinishing());
        RecyclerView images = activity.findViewById(R.id.feedback_detail_images);
        Ui.waitFor(() -> images.getAdapter().getItemCount() == 2);

        Ui.click(activity, R.id.feedback_detail_submit);
        Ui.waitFor(() -> StandIns.feedback.reports.size() == 1);
        JsonObject report = StandIns.feedback.reports.get(0);
        assertEquals("喊话没有声音", report.getAsJsonObject("reportVO").get("content").getAsString());
        assertEquals("13800000000", report.getAsJsonObject("reportVO").get("contact").getAsString());
        assertEquals(2, report.getAsJsonArray("pictureList").size());
        // Compressed before upload: at most 900 pixels wide (the 2000-pixel picture too).
        for (com.google.gson.JsonElement path : report.getAsJsonArray("pictureList")) {
            byte[] sent = StandIns.feedback.pictures.get(path.getAsString());
            assertTrue(BitmapFactory.decodeByteArray(sent, 0, sent.length).getWidth() <= 900);
        }
        closeTip("提交成功");
    }

    /**
     * Counts requests for the latest app version; the list's lock is held while streaming over it,
     * so a concurrent append cannot break the count.
     */
    private static long apkQueries() {
        synchronized (StandIns.versions.requests) {
            return StandIns.versions.requests.stream().filter(r -> r.contains("ApkVersionInfo/query/latest")).count();
        }
    }

    /**
     * Checks the about page's version text, its two web pages, an update check with nothing newer,
     * and then a forced newer version that downloads and offers to install.
     */
    @Test
    public void aboutAppShowsPagesAndUpdatesTheApp() throws Exception {
        int newest = StandIns.versions.apkVersion;
        StandIns.versions.apkVersion = 58;
        try {
            long before = apkQueries();
            FragmentActivity activity = appSettings();
            // The selector's own check at its start.
            Ui.waitFor(() -> apkQueries() == before + 1);
            long asked = apkQueries();
            Ui.click(activity, R.id.settings_about_czi);
            // The screen asks once on opening; that answer is handled before the person's check.
            Ui.waitFor(() -> apkQueries() == asked + 1);
            // Real time lets the answer's thread deliver its result; idling then runs it on the
            // main looper before the person's check.
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            assertEquals("v2.1.3", ((TextView) activity.findViewById(R.id.set_czi_app_version)).getText().toString());
            Ui.click(activity, R.id.set_czi_user_agreement);
            Intent page = Ui.waitForStarted(activity);
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("https://www.vendor.example/user-agreement", page.getStringExtra("url"));
            Ui.click(activity, R.id.set_czi_privacy_policy);
            assertEquals("https://vendor.example/privacy-policy", Ui.waitForStarted(activity).getStringExtra("url"));

            Ui.click(activity, R.id.set_czi_checkout_update);
            Ui.waitFor(() -> "已是最新版本！".equals(Ui.toastText()));
            // Exactly one more query than after opening: the opening query plus this tap's query.
            assertEquals(asked + 2, apkQueries());
            assertEquals(View.GONE, activity.findViewById(R.id.set_czi_new_tip).getVisibility());

            StandIns.versions.apkVersion = newest;
            Ui.click(activity, R.id.set_czi_checkout_update);
            SettingCziFragment about = (SettingCziFragment) shown(activity);
            Ui.waitFor(() -> about.updateDialog != null && about.updateDialog.isShowing());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.set_czi_new_tip).getVisibility());
            about.updateDialog.downloadButton.performClick();
            Intent install = Ui.waitForStarted(activity);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The download lands in the app's external "apk" folder under the served name, and its
            // length must match the served bytes.
            File apk = new File(activity.getExternalFilesDir("apk"), StandIns.versions.apkName);
            assertEquals(StandIns.versions.files.get(StandIns.versions.apkName).length, apk.length());
        } finally {
            StandIns.versions.apkVersion = newest;
        }
    }

    @Test
    public void aboutDeviceUploadsNewerFirmwareWithItsMd5() throws Exception {
        // "1.0.10" is newer than "1.0.9" (by number, not by text).
        String name = "mp120-1.0.10.bin";
        StandIns.versions.addFirmware("MP120", "1.0.10", name, 60_000);
        Relay.DeviceState device = StandIns.relay.state(StandIns.MP120);
        // The device reports an older version, so opening the about page must find the firmware
        // newer.
        device.softwareVersion = "1.0.9";
        try {
            FragmentActivity activity = deviceSettings(1, StandIns.MP120);
            Ui.click(activity, R.id.settings_about_device);
            assertEquals("MP120", ((TextView) activity.findViewById(R.id.set_dev_model)).getText().toString());
            assertEquals("1.0.9", ((TextView) activity.findViewById(R.id.set_dev_software_version)).getText().toString());
            assertEquals("1.0", ((TextView) activity.findViewById(R.id.set_dev_hardware_version)).getText().toString());
            Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog2 && ShadowDialog.getLatestDialog().isShowing());
            // Both indices are recorded before the tap, so only the upload and frames it causes
            // are looked at.
            int from = StandIns.relay.received.size();
            int uploads = StandIns.devices.uploads.size();
            ((UpdateDialog2) ShadowDialog.getLatestDialog()).downloadButton.performClick();
            Ui.waitFor(() -> StandIns.devices.uploads.size() > uploads);
            // The first upload after the recorded count is the one this tap caused.
            DeviceServer.Upload upload = StandIns.devices.uploads.get(uploads);
            byte[] firmware = StandIns.versions.files.get(name);
            assertEquals(name, upload.fileName);
            assertEquals(2, upload.type);
            assertTrue(java.util.Arrays.equals(firmware, upload.bytes));
            // okio gives the digest as 32 lowercase hex characters.
            String md5 = okio.ByteString.of(firmware).md5().hex();
            // The digest travels as text: its characters' UTF-8 bytes are sent as uppercase hex
            // after the fixed prefix, so a digest beginning "d4" appears as "6434".
            waitForFrame(from, "F500" + okio.ByteString.encodeUtf8(md5).hex().toUpperCase());
        } finally {
            // Removing the firmware entry and resetting the device's version keep later tests free
            // of this update.
            StandIns.versions.firmware.remove("MP120");
            device.softwareVersion = "1.0.0";
        }
    }

    /** Runs the main looper, its clock going on 100 ms a turn, until [condition] holds (20 s real time at most). */
    private static void settle(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /**
     * The list is laid out at a fixed 1080x4000, so rows that fit in that area exist as children
     * for getChildAt.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** The row at [position], scrolled into view. */
    private static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger lifted on [view], as the end of a tap. */
    private static void touch(View view) {
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Toggles scenes on the AI grid, refuses to leave none chosen, edits a scene's text in the
     * detail page, and saves a selection, with each step checked in the relay's device state.
     */
    @Test
    public void aiScenesAreChosenEditedAndSaved() throws Exception {
        Relay.DeviceState device = StandIns.relay.state(StandIns.MP120);
        // The device starts with only the first scene chosen.
        device.aiSelected.clear();
        device.aiSelected.add(0);
        FragmentActivity activity = deviceSettings(1, StandIns.MP120);
        Ui.click(activity, R.id.settings_ai);
        RecyclerView grid = activity.findViewById(R.id.ai_content);
        settle(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        layout(grid);
        assertEquals("行人", ((TextView) grid.getChildAt(1).findViewById(R.id.ai_title)).getText().toString());
        int from = StandIns.relay.received.size();
        // Tapping the second scene adds it and tapping the first removes it, which leaves only the
        // second, as the wait below checks.
        grid.getChildAt(1).findViewById(R.id.ai_cover).performClick();
        waitForFrame(from, "70030001");
        grid.getChildAt(0).findViewById(R.id.ai_cover).performClick();
        waitForFrame(from, "700301");
        Ui.waitFor(() -> device.aiSelected.equals(java.util.Arrays.asList(1)));
        // Deselecting the only chosen scene is refused with a toast, and the device keeps its
        // selection.
        grid.getChildAt(1).findViewById(R.id.ai_cover).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("至少选择一个场景", Ui.toastText());
        assertEquals(java.util.Arrays.asList(1), device.aiSelected);

        int opened = StandIns.relay.received.size();
        Ui.click(activity, R.id.ai_config);
        AiConfigDetailFragment detail = (AiConfigDetailFragment) shown(activity);
        RecyclerView rows = detail.requireView().findViewById(R.id.ai_content_rec);
        // The detail asks the device again on opening; its answer replaces the rows.
        settle(() -> StandIns.relay.received.subList(opened, StandIns.relay.received.size()).contains("7001")
                && detail.loadingDialog != null && !detail.loadingDialog.isShowing());
        // Without an item animator the rows are bound and placed at once, so the layout and the
        // child count below need no animation to finish.
        rows.setItemAnimator(null);
        layout(rows);
        // Rows wrap their content: the scenes show at once, readable on the page.
        assertEquals(3, rows.getChildCount());
        assertEquals(List.of(), Screen.unreadable(activity.getWindow().getDecorView()));
        rows.getChildAt(0).findViewById(R.id.ai_edit_icon).performClick();
        ShadowLooper.idleMainLooper();
        // The edit icon opens the fragment's edit sheet; its content view holds the text field and
        // the save button.
        View sheet = detail.editSheet.getContentView();
        ((android.widget.EditText) sheet.findViewById(R.id.sheet_edit)).setText("前方施工，车辆绕行");
        sheet.findViewById(R.id.sheet_save).performClick();
        Ui.waitFor(() -> "更新成功".equals(Ui.toastText()));
        // The relay stores the new text in the third field of the first scene's record.
        assertEquals("前方施工，车辆绕行", device.aiScenes.get(0)[2]);
        // Laying out again rebinds the row, so it shows the updated text.
        layout(rows);
        assertEquals("前方施工，车辆绕行", ((TextView) rows.getChildAt(0).findViewById(R.id.ai_content)).getText().toString());

        // Touching the first row adds it to the chosen scenes, so saving sends both.
        touch(rows.getChildAt(0).findViewById(R.id.ai_container));
        Ui.click(activity, R.id.ai_save);
        Ui.waitFor(() -> device.aiSelected.equals(java.util.Arrays.asList(0, 1)));
        Ui.waitFor(() -> detail.getStatusPopup().isShowing());
        assertEquals("AI 场景配置成功", detail.getStatusPopup().messageView.getText().toString());

        // rowAt fetches each row again after the save, and touching both rows clears them, so the
        // save that follows has nothing chosen and is refused.
        touch(rowAt(rows, 0).findViewById(R.id.ai_container));
        touch(rowAt(rows, 1).findViewById(R.id.ai_container));
        Ui.click(activity, R.id.ai_save);
        assertEquals("至少选择一个场景", Ui.toastText());
    }
}
