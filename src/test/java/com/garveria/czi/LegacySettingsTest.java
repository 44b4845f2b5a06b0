/*
 * Checks MainActivity's legacy settings screens and libraries against the MP130S device kept by
 * StandIns.legacyDevice and the legacy server model in StandIns.legacy. main() opens MainActivity
 * for that device and returns once the socket is linked and the music list is shown. next() then
 * builds whatever screen the current one launched, so each test walks the same path a user would.
 * Tests that change device, server, preference or Constant state put it back in finally blocks,
 * and tearDown destroys every opened activity in reverse order and disconnects the shared
 * SocketClient.
 */
package com.garveria.czi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.garveria.czi.activity.GeneralActivity;
import com.garveria.czi.activity.LibraryActivity;
import com.garveria.czi.activity.LocalAudioActivity;
import com.garveria.czi.activity.LoginActivity;
import com.garveria.czi.activity.MainActivity;
import com.garveria.czi.activity.SelectActivity;
import com.garveria.czi.activity.SettingActivity;
import com.garveria.czi.activity.TextDetailActivity;
import com.garveria.czi.activity.TextLibraryActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garveria.czi.bean.Constant;
import com.garveria.czi.client.SocketClient;
import com.garveria.czi.kotlin.common.activity.CustomScanActivity;

import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import stubs.LegacyDevice;
import stubs.StandIns;

/** The legacy settings and libraries, reached from MainActivity on a linked device. */
@RunWith(RobolectricTestRunner.class)
public class LegacySettingsTest {
    /**
     * Every test drives this one device serial, so the state changes and restores all touch the
     * same LegacyDevice.State.
     */
    private static final String SN = StandIns.SN_MP130S;
    /**
     * Controllers in the order the activities were opened; tearDown walks this list backwards.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        LegacyControlTest.resetDebounce();
    }

    @After
    public void tearDown() throws Exception {
        // The newest screen is destroyed first; a controller whose activity is already gone
        // throws, which is ignored.
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        opened.clear();
        // SocketClient is a singleton shared across tests, so its link is closed here and the next
        // test's MainActivity has to connect again.
        SocketClient.getInstance().disconnect();
        ShadowLooper.idleMainLooper();
        LegacyControlTest.resetDebounce();
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() creates, starts and resumes the activity; the looper is then drained so its
        // first posted work runs.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** MainActivity as SelectActivity opens it for the device, linked. */
    private MainActivity main(String sn) throws Exception {
        // The extras copy the ones SelectActivity sends: serial, the model from the server's
        // device record, and the account.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("deviceSN", sn);
        intent.putExtra("deviceModel", StandIns.legacy.device(sn).model);
        intent.putExtra("username", StandIns.MOBILE);
        MainActivity main = start(MainActivity.class, intent);
        // The device info is read before the music list, so a shown list means both arrived.
        Ui.waitFor(() -> SocketClient.getInstance().isConnect() && text(main, R.id.music_tv).equals("警报声.mp3"));
        return main;
    }

    /** The screen the activity started last, started as Android would. */
    private Activity next(Activity from, Class<? extends Activity> expected) {
        Intent intent = Ui.nextStarted(from);
        // Fails if the last started screen is not the one the caller expects, before that screen
        // is built.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** How often the device was asked for its background music list (40 00). */
    private static long musicListReads() {
        // The device model's received list is locked while it is read, and only commands equal to
        // the serial followed by 40 00 are counted.
        synchronized (StandIns.legacyDevice.received) {
            return StandIns.legacyDevice.received.stream().filter((SN + " 40 00")::equals).count();
        }
    }

    private static LegacyDevice.State device() {
        return StandIns.legacyDevice.state(SN);
    }

    @Test
    public void settingsUpdateAppAndFirmwareThroughTheDevice() throws Exception {
        MainActivity main = main(SN);
        Ui.click(main, R.id.more_iv);
        Activity settings = next(main, SettingActivity.class);
        // The firmware version on screen is the device's reported software version.
        assertEquals(device().softwareVersion, text(settings, R.id.firmwareVersion));

        // The installed version (47) is not offered again; a newer app on the server is.
        int newest = StandIns.legacy.apkVersion;
        // Setting the server's app version to 47 means no newer app is offered; the finally block
        // restores the real value so the next click does find an update.
        StandIns.legacy.apkVersion = 47;
        try {
            Ui.click(settings, R.id.update_app);
            Ui.waitFor(() -> "已是最新版本!".equals(Ui.toastText()));
        } finally {
            StandIns.legacy.apkVersion = newest;
        }
        Ui.click(settings, R.id.update_app);
        // The update dialog opens only after the server answers, so the test blocks until a dialog
        // is showing.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本\n" + StandIns.legacy.apkVersionName, text(update, R.id.versionTv));
        update.findViewById(R.id.cancelTv).performClick();

        // A newer firmware: the device downloads it, restarts on 85, and is found back online.
        String before = device().softwareVersion;
        // timeScale is lowered for the firmware steps and restored in the finally block, together
        // with the software version.
        double scale = StandIns.legacyDevice.timeScale;
        StandIns.legacyDevice.timeScale = 0.01;
        try {
            Ui.click(settings, R.id.update_firmware);
            // The new dialog must differ from the cancelled app-update dialog, or the old one
            // would be read.
            Ui.waitFor(() -> ShadowDialog.getLatestDialog() != update && ShadowDialog.getLatestDialog().isShowing());
            Dialog firmware = ShadowDialog.getLatestDialog();
            // The first entry of the server's firmware array for "MP130 V2" is the version the
            // dialog must offer.
            String latest = StandIns.legacy.firmware.get("MP130 V2")[0];
            assertEquals("发现新固件" + latest, text(firmware, R.id.versionTv));
            firmware.findViewById(R.id.updateTv).performClick();
            Ui.waitFor(() -> !firmware.isShowing());
            // The update is done once the device has applied at least one update and the server
            // marks the device with state 2.
            Ui.waitFor(() -> device().updates > 0 && StandIns.legacy.device(SN).state == 2);
            assertEquals(latest, device().softwareVersion);
            // The main looper's clock jumps 42 seconds, so the app's delayed follow-up after the
            // restart runs without real waiting.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(42));
            Ui.waitFor(() -> "固件更新完成,请重新进入设备!".equals(text(ShadowDialog.getLatestDialog(), R.id.content)));
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure).performClick();
            // Confirming the completion dialog sends the user back to device selection.
            assertEquals(SelectActivity.class.getName(), Ui.nextStarted(settings).getComponent().getClassName());
        } finally {
            StandIns.legacyDevice.timeScale = scale;
            device().softwareVersion = before;
        }
    }

    @Test
    public void settingsBindHandheldMicAndLogOut() throws Exception {
        // Camera permission is granted first so the scanner can be started.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = main(SN);
        Ui.click(main, R.id.more_iv);
        Activity settings = next(main, SettingActivity.class);
        String mic = StandIns.legacy.device(SN).mic;
        // The handheld serial appears only after the server's device record has been read.
        Ui.waitFor(() -> text(settings, R.id.handheldSN).equals(mic));

        // Bind another mic: confirm, tips, the scanner's result, confirm again.
        Ui.click(settings, R.id.handheldRl);
        // Two dialogs come in turn: the bind confirmation, then the tips dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure).performClick();
        Intent scan = Shadows.shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(CustomScanActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner's reply is delivered as an activity result carrying the scanned text under
        // SCAN_RESULT.
        Shadows.shadowOf(settings).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "HM2201777"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否确认绑定HM2201777?", text(confirm, R.id.content));
        confirm.findViewById(R.id.dialog_confirm_sure).performClick();
        try {
            Ui.waitFor(() -> "HM2201777".equals(StandIns.legacy.device(SN).mic) && "绑定成功!".equals(Ui.toastText()));
        } finally {
            // The server's mic binding is restored even if the wait fails.
            StandIns.legacy.device(SN).mic = mic;
        }

        // Log out: the link closes, the login flag is cleared, the login screen opens.
        Ui.click(settings, R.id.logout_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure).performClick();
        // Drains the logout work before its effects are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(SocketClient.getInstance().isConnect());
        assertFalse(settings.getSharedPreferences("userConf", Context.MODE_PRIVATE).getBoolean("login", true));
        assertEquals(LoginActivity.class.getName(), Ui.nextStarted(settings).getComponent().getClassName());
        // Logging out finishes both the settings screen and MainActivity.
        assertTrue(settings.isFinishing() && main.isFinishing());
    }

    /** A finger dragging the seek bar to [value] and letting go. */
    private static void drag(Activity activity, int id, int value) {
        SeekBar bar = activity.findViewById(id);
        // The bar's own listener is called around setProgress, so code that acts only when
        // tracking stops runs as it would after a real drag.
        SeekBar.OnSeekBarChangeListener listener = Shadows.shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(value);
        listener.onStopTrackingTouch(bar);
        ShadowLooper.idleMainLooper();
    }

    private static void select(Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        // Drains the work the spinner's selection listener posted.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void generalSettingsReachTheDeviceAndTheScreens() throws Exception {
        SharedPreferences conf = RuntimeEnvironment.getApplication().getSharedPreferences("userConf", Context.MODE_PRIVATE);
        // Both switches start off, and the account name is set so the screen reads this account's
        // settings.
        conf.edit().putString("username", StandIns.MOBILE).putBoolean("showLight", false).putBoolean("realTime_mode", false).commit();
        MainActivity main = main(SN);
        Ui.click(main, R.id.more_iv);
        Activity settings = next(main, SettingActivity.class);
        Ui.click(settings, R.id.general_tv);
        Activity general = next(settings, GeneralActivity.class);
        // The device's limits load as 60 and 30 before any drag.
        Ui.waitFor(() -> text(general, R.id.maxAngle_tv).equals("60"));
        assertEquals("30", text(general, R.id.minAngle_tv));
        try {
            // Angle limits: the max may not go below the min (nor the min above the max).
            drag(general, R.id.maxAngleProgress, 20);
            assertEquals("最大角度值不可低于最低角度值", Ui.toastText());
            assertEquals(60, ((SeekBar) general.findViewById(R.id.maxAngleProgress)).getProgress());
            drag(general, R.id.maxAngleProgress, 50);
            Ui.waitFor(() -> device().maxAngle == 50 && Constant.MaxAngle == 50);
            assertEquals("设置成功!", Ui.toastText());
            // With the maximum now 50, a minimum of 55 is refused; 35 is then allowed.
            drag(general, R.id.minAngleProgress, 55);
            assertEquals("最低角度值不可高于最高角度值", Ui.toastText());
            drag(general, R.id.minAngleProgress, 35);
            Ui.waitFor(() -> device().minAngle == 35);

            // Background volume, lost-contact behaviour, boot sound.
            drag(general, R.id.musicProgress, 30);
            Ui.waitFor(() -> device().bgVolume == 30);
            select(general, R.id.out_of_controll_spinner, 2);
            Ui.waitFor(() -> device().lossAction == 2);
            // The boot-sound state is read first, so the check only needs it to flip, whichever
            // way it started.
            boolean sound = device().startupMute == 0;
            Ui.click(general, R.id.sound_enable_switch);
            Ui.waitFor(() -> (device().startupMute == 0) != sound);

            // Local switches: hold-to-talk, and the light tab shown on MainActivity.
            select(general, R.id.realtime_spinner, 1);
            // Hold-to-talk is a local preference only; spinner position 1 stores realTime_mode as
            // true.
            assertTrue(conf.getBoolean("realTime_mode", false));
            Ui.click(general, R.id.light_enable_switch);
            assertTrue(conf.getBoolean("showLight", false));
            // Turning the light switch on shows the light tab on the MainActivity still
            // underneath.
            assertEquals(View.VISIBLE, main.findViewById(R.id.light_tv).getVisibility());

            // Other accounts' bindings cleared on the server.
            assertTrue(StandIns.legacy.device(SN).accounts.contains(StandIns.STAFF_MOBILE));
            Ui.click(general, R.id.clearDevice);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure).performClick();
            Ui.waitFor(() -> "清除成功!".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(StandIns.legacy.device(SN).accounts.contains(StandIns.STAFF_MOBILE));
        } finally {
            // Every device, server, Constant and preference change above is undone here, so later
            // tests see the defaults.
            StandIns.legacy.device(SN).accounts.add(StandIns.STAFF_MOBILE);
            device().maxAngle = 60;
            device().minAngle = 30;
            device().bgVolume = 5;
            device().lossAction = 0;
            device().startupMute = 0;
            Constant.MaxAngle = 60;
            Constant.MinAngle = 30;
            conf.edit().remove("showLight").remove("realTime_mode").commit();
        }
    }

    @Test
    public void voiceLibraryPreviewsAndSendsASongToTheDevice() throws Exception {
        MainActivity main = main(SN);
        Ui.click(main, R.id.more_iv);
        Activity settings = next(main, SettingActivity.class);
        Ui.click(settings, R.id.voice_library);
        Activity library = next(settings, LibraryActivity.class);
        ExpandableListView list = library.findViewById(R.id.expandListView);
        // The list is ready once it has one group for each voice on the server.
        Ui.waitFor(() -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() == StandIns.legacy.voices.size());
        String song = StandIns.legacy.voices.get("男声播报").get(1);
        File local = new File(library.getExternalFilesDir("CZI/MUSIC"), song);
        // ShadowMediaPlayer plays only data sources it has media info for, so the local path is
        // given a 2000 ms duration before the preview plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Taking the song off the device makes the send a real transfer that can be checked.
        device().music.remove(song);

        // A song of the first voice: preview (fetched from the server), then send to the device.
        list.expandGroup(0);
        // With group 0 expanded, flat position 0 is the group header and 1 its first child, so
        // position 2 is the second song, index 1.
        list.performItemClick(null, 2, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否下载" + song + "?", text(dialog, R.id.content));
        dialog.findViewById(R.id.play).performClick();
        // The play button turns to its stop label once the download has finished and playback has
        // started.
        Ui.waitFor(() -> text(dialog, R.id.play).equals("停止"));
        assertTrue(local.length() > 0);
        dialog.findViewById(R.id.sure).performClick();
        Ui.waitFor(() -> "下载成功!".equals(Ui.toastText()));
        assertTrue(device().music.contains(song));
        // The device's most recent fetch must be the server's download URL for this song.
        assertTrue(device().fetched.get(device().fetched.size() - 1).endsWith("file/download?fileName=voiceLibrary/" + song));
        // MainActivity reads the device's background music again a second later.
        long reads = musicListReads();
        // The clock moves 1.1 s, past the one-second delay, after which exactly one more
        // music-list read is expected.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Ui.waitFor(() -> musicListReads() == reads + 1);

        // A preview whose download fails leaves play free for another try.
        String other = StandIns.legacy.voices.get("男声播报").get(2);
        // Removing the file from the server makes the next preview download fail; it is put back
        // before the retry.
        byte[] file = StandIns.legacy.files.remove("voiceLibrary/" + other);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(local.getParent(), other).getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Position 3 is the group's third song, index 2.
        list.performItemClick(null, 3, 0);
        dialog.findViewById(R.id.play).performClick();
        Ui.waitFor(() -> dialog.findViewById(R.id.upload_progress).getVisibility() != View.VISIBLE);
        StandIns.legacy.files.put("voiceLibrary/" + other, file);
        dialog.findViewById(R.id.play).performClick();
        Ui.waitFor(() -> text(dialog, R.id.play).equals("停止"));

        // Without the device nothing is sent.
        SocketClient.getInstance().disconnect();
        list.performItemClick(null, 2, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertEquals("设备未连接", ShadowToast.getTextOfLatestToast());
        device().music.remove(song);
    }

    /** The view [id] of the list's row at [position], as the list shows it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position, int id) {
        // A fresh holder is created and bound outside layout, so the returned view shows the
        // adapter's data for that position even if the row is off screen.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView.findViewById(id);
    }

    @Test
    public void aLibraryTextGoesToTheTextTab() throws Exception {
        MainActivity main = main(SN);
        Ui.click(main, R.id.textRecord_iv);
        ShadowDialog.getLatestDialog().findViewById(R.id.add_iv).performClick();
        Activity library = next(main, TextLibraryActivity.class);
        RecyclerView titles = library.findViewById(R.id.textRecyclerView);
        Ui.waitFor(() -> titles.getAdapter().getItemCount() == StandIns.legacy.texts.size());
        assertEquals("交通疏导", ((TextView) row(titles, 2, R.id.title_tv)).getText().toString());
        row(titles, 2, R.id.textItem).performClick();
        Activity detail = next(library, TextDetailActivity.class);
        // A ViewPager2's first child is its inner RecyclerView, which holds the pages.
        RecyclerView pages = (RecyclerView) ((ViewPager2) detail.findViewById(R.id.textShowRV)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getItemCount());
        // Page index 1 is the text's second page; using it sends that page's text back.
        row(pages, 1, R.id.use_tv).performClick();
        ShadowLooper.idleMainLooper();

        // The running MainActivity (single in its task) comes back with the text in its text tab.
        assertEquals("请按指示绕行。", text(main, R.id.text_et));
        Intent back = Ui.nextStarted(detail);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // MainActivity's single-task launch mode is why the existing instance receives the text
        // instead of a new one being created.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, detail.getPackageManager()
                .getActivityInfo(back.getComponent(), 0).launchMode);
        assertTrue(detail.isFinishing());
    }

    /** The file picker returns the chosen file's path, as LFilePicker does. */
    private static Dialog pick(Activity local, File file) {
        Ui.click(local, R.id.openFile);
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(local).getNextStartedActivityForResult();
        assertEquals(LFilePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The result carries the chosen path in a "paths" string list, the form LFilePicker
        // returns.
        ArrayList<String> paths = new ArrayList<>(List.of(file.getAbsolutePath()));
        Shadows.shadowOf(local).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aPickedAudioFileIsUploadedAndSentToTheDevice() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = main(SN);
        LegacyControlTest.pause();
        Ui.click(main, R.id.file_tv);
        Ui.click(main, R.id.upload_iv);
        Activity local = next(main, LocalAudioActivity.class);
        // The screen starts with no suitable audio files found.
        assertEquals("未检测到合适音频文件", text(local, R.id.count));

        // A name over 20 characters is refused.
        File dir = local.getExternalFilesDir("Music");
        // The name has 21 characters before ".mp3", one over the 20 allowed.
        File tooLong = new File(dir, "二〇二四年五月十八日上午九时三十分十五秒录音.mp3");
        Files.write(tooLong.toPath(), new byte[2000]);
        pick(local, tooLong);
        assertEquals("音频文件名字过长", ShadowToast.getTextOfLatestToast());

        File song = new File(dir, "闭园通知.mp3");
        byte[] bytes = new byte[24_000];
        // A fixed seed gives the same 24,000 bytes on each run, so the device's copy can be
        // compared byte for byte.
        new Random(7).nextBytes(bytes);
        Files.write(song.toPath(), bytes);
        Dialog dialog = pick(local, song);
        assertEquals("是否上传闭园通知.mp3?", text(dialog, R.id.content));
        dialog.findViewById(R.id.sure).performClick();
        Ui.waitFor(() -> "上传成功!".equals(Ui.toastText()));
        assertTrue(StandIns.legacy.uploads.stream().anyMatch(name -> name.endsWith("/闭园通知.mp3")));
        // The fetched URL is decoded first because the non-ASCII file name is percent-encoded in
        // it.
        assertTrue(URLDecoder.decode(device().fetched.get(device().fetched.size() - 1), "UTF-8").endsWith("/闭园通知.mp3"));
        Ui.waitFor(() -> device().records.contains("闭园通知.mp3"));
        assertArrayEquals(bytes, device().files.get("闭园通知.mp3"));
        // The uploaded record and its bytes are removed from the device so later tests start
        // without them.
        device().records.remove("闭园通知.mp3");
        device().files.remove("闭园通知.mp3");
    }
}
