package com.garveria.czi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garveria.czi.activity.MainActivity;
import com.garveria.czi.activity.SettingActivity;
import com.garveria.czi.bean.Constant;
import com.garveria.czi.bean.Megaphone;
import com.garveria.czi.bean.TextRecord;
import com.garveria.czi.client.SocketClient;
import com.garveria.czi.utils.UIUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;

import org.litepal.LitePal;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import stubs.LegacyDevice;
import stubs.StandIns;

/** The legacy control screen (MainActivity) on the legacy device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LegacyControlTest {
    private static final String SN = StandIns.SN_MP130S;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        resetDebounce();
    }

    /**
     * UIUtils' debounce keeps the last click's time in a static; Robolectric's clock starts anew
     * in each test, so a time left by another test would swallow this test's clicks (and ours
     * theirs). Start the clock past the debounce too, as a phone's uptime is.
     */
    static void resetDebounce() throws Exception {
        Field last = UIUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    /** Lets the debounce (500 ms) pass before the next debounced tap. */
    static void pause() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
    }

    @After
    public void tearDown() throws Exception {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        opened.clear();
        RecordManager.getInstance().stop();
        Ui.waitFor(() -> RecordManager.getInstance().getState() != RecordHelper.RecordState.RECORDING);
        SocketClient.getInstance().disconnect();
        ShadowLooper.idleMainLooper();
        resetDebounce();
    }

    /** MainActivity as SelectActivity starts it for a free device row (state 2). */
    private MainActivity open(String sn) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("deviceSN", sn);
        intent.putExtra("deviceModel", StandIns.legacy.device(sn).model);
        intent.putExtra("username", StandIns.MOBILE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        opened.add(controller);
        MainActivity activity = controller.get();
        Ui.waitFor(() -> SocketClient.getInstance().isConnect()
                && activity.findViewById(R.id.connectView).getVisibility() == View.GONE);
        return activity;
    }

    private static LegacyDevice.State device() {
        return StandIns.legacyDevice.state(SN);
    }

    /** The drawable resource an image view shows. */
    private static int icon(Activity activity, int id) {
        return icon(activity.findViewById(id));
    }

    private static int icon(View view) {
        return Shadows.shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** A view of the file tab (its ids repeat the music bar's). */
    private static View fileTab(Activity activity, int id) {
        return ((View) activity.findViewById(R.id.fileList).getParent().getParent()).findViewById(id);
    }

    /** Whether a toast with this text was shown (the app's own toast view, or a plain one). */
    private static boolean toasted(String message) {
        for (Toast toast : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View view = toast.getView();
            TextView own = view == null ? null : view.findViewById(R.id.toast_msg);
            if (own != null && message.contentEquals(own.getText())) {
                return true;
            }
        }
        return ShadowToast.showedToast(message);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenMusicSheetSettingsAndDisconnect() throws Exception {
        MainActivity main = open(SN);
        assertEquals(SN, text(main, R.id.sn_tv));
        assertEquals("在线", text(main, R.id.signal_tv));
        Ui.waitFor(() -> text(main, R.id.music_tv).equals("警报声.mp3"));

        // The music bar plays the device's first background music; the sheet picks another.
        Ui.click(main, R.id.play_iv);
        Ui.waitFor(() -> "警报声.mp3".equals(device().playing));
        Ui.click(main, R.id.musicMenu_iv);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Ui.waitFor(() -> "请勿靠近水域.mp3".equals(device().playing) && text(main, R.id.music_tv).equals("请勿靠近水域.mp3"));
        Ui.click(main, R.id.play_iv);
        Ui.waitFor(() -> device().playing == null);
        Ui.click(main, R.id.musicCycle_iv);
        assertEquals("已切换到单曲循环", Ui.toastText());

        // The tabs: the file tab lists the device's recordings.
        pause();
        Ui.click(main, R.id.file_tv);
        RecyclerView files = main.findViewById(R.id.fileList);
        Ui.waitFor(() -> files.getAdapter() != null && files.getAdapter().getItemCount() == device().records.size());
        Ui.click(main, R.id.text_tv);

        // Settings get the device's SN and the parameters read after the link.
        Ui.click(main, R.id.more_iv);
        Intent settings = Ui.nextStarted(main);
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(SN, settings.getStringExtra("deviceSN"));
        assertEquals(device().maxAngle, ((Megaphone) settings.getSerializableExtra("deviceInfo")).getMaxAngle());

        // Back on a linked device asks first; confirming closes the link and the screen.
        Ui.click(main, R.id.back_iv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_confirm_sure).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
        assertFalse(SocketClient.getInstance().isConnect());
    }

    @Test
    public void withoutDeviceOnlyBrowses() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        opened.add(controller);
        MainActivity main = controller.get();
        assertEquals("设备未连接，仅支持浏览", text(main, R.id.connectView));
        assertEquals("离线", text(main, R.id.signal_tv));
        Ui.click(main, R.id.play_iv);
        assertEquals("设备未连接!", Ui.toastText());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Ui.click(main, R.id.record_tv);
        Ui.click(main, R.id.change_iv);
        main.findViewById(R.id.record_iv).performLongClick();
        assertEquals("设备未连接!", ShadowToast.getTextOfLatestToast());
        Ui.click(main, R.id.back_iv);
        assertTrue(main.isFinishing());
    }

    /** The frames the device received from this test's links, as "SN CMD payload-hex". */
    private static boolean received(String frame) {
        synchronized (StandIns.legacyDevice.received) {
            return StandIns.legacyDevice.received.contains(SN + " " + frame);
        }
    }

    @Test
    public void textTabSpeaksSavesAndPinsRecords() throws Exception {
        LitePal.deleteAll(TextRecord.class);
        MainActivity main = open(SN);
        EditText text = main.findViewById(R.id.text_et);

        // Nothing typed; then letters in a dialect voice (小梅, Cantonese).
        Ui.click(main, R.id.send_iv);
        assertEquals("未输入任何文字！", Ui.toastText());
        Ui.click(main, R.id.speaker_iv);
        ListView speakers = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.option_List);
        speakers.performItemClick(null, 2, 2);
        assertEquals("小梅（粤语）", text(main, R.id.speaker_tv));
        Ui.type(main, R.id.text_et, "Hello");
        pause();
        Ui.click(main, R.id.send_iv);
        assertEquals("合成方言不能包含英文,请修改后重新上传", ShadowToast.getTextOfLatestToast());

        // The keyboard's pause bar puts a 500 ms pause at the cursor (a letter, so 小峰 speaks
        // it); loop mode; play, then stop.
        Ui.click(main, R.id.speaker_iv);
        speakers.performItemClick(null, 1, 1);
        Ui.type(main, R.id.text_et, "前方施工请绕行");
        text.setSelection(4);
        ViewCompat.dispatchApplyWindowInsets(text, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 600)).build());
        Ui.click(main, R.id.btn1);
        assertEquals("前方施工[p500]请绕行", text.getText().toString());
        Ui.click(main, R.id.textCycle_iv);
        assertEquals("循环", text(main, R.id.textCycle_tv));
        // The speed wheel lists five speeds; 确定 untouched takes the one in its band (the first).
        Ui.click(main, R.id.speed_iv);
        RecyclerView wheel = ShadowDialog.getLatestDialog().findViewById(R.id.scrollPickerView);
        List<String> speeds = new ArrayList<>();
        for (int i = 0; i < wheel.getAdapter().getItemCount(); i++) {
            speeds.add(((TextView) row(wheel, i)).getText().toString());
        }
        assertEquals(List.of("", "", "最快", "较快", "正常", "较慢", "最慢", "", ""), speeds);
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_sure).performClick();
        assertEquals("最快", text(main, R.id.speed_tv));
        pause();
        Ui.click(main, R.id.send_iv);
        Ui.waitFor(() -> device().ttsPlaying && icon(main, R.id.send_iv) == R.drawable.icon_play1_suspended);
        assertEquals("前方施工[p500]请绕行", device().ttsText);
        assertEquals("xiaofeng", device().ttsVoice);
        assertEquals(100, device().ttsSpeed);
        assertEquals(0xC2, device().textMode);
        pause();
        Ui.click(main, R.id.send_iv);
        Ui.waitFor(() -> !device().ttsPlaying && icon(main, R.id.send_iv) == R.drawable.icon_play1);

        // Records: saved once each, listed, the second pinned first, one deleted.
        Ui.click(main, R.id.save_iv);
        assertEquals("文本记录保存成功！", Ui.toastText());
        Ui.type(main, R.id.text_et, "请勿靠近");
        Ui.click(main, R.id.save_iv);
        Ui.click(main, R.id.save_iv);
        assertEquals(2, LitePal.findAll(TextRecord.class).size());
        Ui.click(main, R.id.textRecord_iv);
        ListView records = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.textRecord_List);
        assertEquals(2, records.getAdapter().getCount());
        popupItem(records, 1, 0);
        assertEquals("置顶成功！", Ui.toastText());
        assertEquals("请勿靠近", ((TextRecord) records.getAdapter().getItem(0)).getContent());
        popupItem(records, 1, 1);
        assertEquals("删除成功！", Ui.toastText());
        List<TextRecord> left = LitePal.findAll(TextRecord.class);
        assertEquals(1, left.size());
        assertEquals("请勿靠近", left.get(0).getContent());
        // Tapping a record puts it into the text box.
        Ui.type(main, R.id.text_et, "");
        records.getAdapter().getView(0, null, records).findViewById(R.id.text_detail).performClick();
        assertEquals("请勿靠近", text.getText().toString());
    }

    /** Long-presses the record row and taps the option of its popup (0 pin, 1 delete). */
    private static void popupItem(ListView list, int row, int option) {
        ShadowLooper.idleMainLooper();
        popupOption(list.getAdapter().getView(row, null, list).findViewById(R.id.text_detail), option);
    }

    /** Long-presses the view and taps the option of the popup list it opens. */
    private static void popupOption(View view, int option) {
        view.performLongClick();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ViewGroup popup = (ViewGroup) windows.get(windows.size() - 1);
        while (popup.getChildCount() == 1 && popup.getChildAt(0) instanceof ViewGroup) {
            popup = (ViewGroup) popup.getChildAt(0);
        }
        popup.getChildAt(option).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The name view of the file list's row, as the list shows it. */
    private static View fileRow(RecyclerView files, int position) {
        return row(files, position).findViewById(R.id.fileName);
    }

    /** A list's row, as the list shows it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void filesTabPlaysLoopsPinsRenamesCopiesAndDeletes() throws Exception {
        String sn = StandIns.SN_MP140S;
        LegacyDevice.State device = StandIns.legacyDevice.state(sn);
        MainActivity main = open(sn);
        pause();
        Ui.click(main, R.id.file_tv);
        RecyclerView files = main.findViewById(R.id.fileList);
        Ui.waitFor(() -> files.getAdapter().getItemCount() == 3);
        assertEquals("3", text(main, R.id.sum_tv));

        // A pull, as the layout hands it on once its spinner shows, reloads and stops the spinner.
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh);
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        pause();
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(swipe)).onRefresh();
        Ui.waitFor(() -> !swipe.isRefreshing());
        assertEquals("刷新成功", Ui.toastText());

        // Play a row, stop it; loop mode.
        pause();
        fileRow(files, 1).performClick();
        Ui.waitFor(() -> "防汛巡查通知.mp3".equals(device.playing) && icon(fileTab(main, R.id.play_iv)) == R.drawable.icon_play1_suspended);
        fileTab(main, R.id.play_iv).performClick();
        Ui.waitFor(() -> device.playing == null && icon(fileTab(main, R.id.play_iv)) == R.drawable.icon_play1);
        Ui.click(main, R.id.cycle_iv);
        Ui.waitFor(() -> device.recordMode == 0xC2);

        // Pin the last row; rename it; copy it to the background music; delete it.
        popupOption(fileRow(files, 2), 0);
        Ui.waitFor(() -> "置顶成功!".equals(Ui.toastText()));
        assertEquals("景区广播.wav", device.records.get(0));
        popupOption(fileRow(files, 0), 1);
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.name_et);
        assertEquals("景区广播", name.getText().toString());
        name.setText("景区闭园通知");
        rename.findViewById(R.id.sure).performClick();
        Ui.waitFor(() -> "景区闭园通知.wav".equals(device.records.get(0)));
        // The copy names the row as the list shows it: wait until the list shows the new name.
        Ui.waitFor(() -> ((TextView) fileRow(files, 0)).getText().toString().contains("景区闭园通知"));
        popupOption(fileRow(files, 0), 3);
        Ui.waitFor(() -> "复制成功!".equals(Ui.toastText()));
        assertTrue(device.music.contains("景区闭园通知.wav"));
        popupOption(fileRow(files, 0), 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure).performClick();
        Ui.waitFor(() -> "删除成功!".equals(Ui.toastText()) && files.getAdapter().getItemCount() == 2);
        assertFalse(device.records.contains("景区闭园通知.wav"));

        // Delete all, after the confirm.
        Ui.click(main, R.id.del_iv);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure).performClick();
        Ui.waitFor(() -> files.getAdapter().getItemCount() == 0);
        assertTrue(device.records.isEmpty());
    }

    @Test
    public void deletingThePlayedLastFileThenPlayPlaysTheFirst() throws Exception {
        MainActivity main = open(SN);
        pause();
        Ui.click(main, R.id.file_tv);
        RecyclerView files = main.findViewById(R.id.fileList);
        int n = device().records.size();
        Ui.waitFor(() -> files.getAdapter().getItemCount() == n);

        // Play the last row and stop it; delete that row; play again: the first row plays.
        String last = device().records.get(n - 1);
        byte[] bytes = device().files.get(last);
        pause();
        fileRow(files, n - 1).performClick();
        Ui.waitFor(() -> last.equals(device().playing));
        fileTab(main, R.id.play_iv).performClick();
        Ui.waitFor(() -> device().playing == null && icon(fileTab(main, R.id.play_iv)) == R.drawable.icon_play1);
        popupOption(fileRow(files, n - 1), 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure).performClick();
        Ui.waitFor(() -> "删除成功!".equals(Ui.toastText()) && files.getAdapter().getItemCount() == n - 1);
        fileTab(main, R.id.play_iv).performClick();
        Ui.waitFor(() -> device().records.get(0).equals(device().playing)
                && icon(fileTab(main, R.id.play_iv)) == R.drawable.icon_play1_suspended);
        device().records.add(last);
        device().files.put(last, bytes);
    }

    /** A microphone picking up a 440 Hz tone, in real time (16 kHz, 16 bit). */
    private static void microphone() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        long[] sample = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                int n = Math.min(sizeInBytes, 640) & ~1;
                for (int i = 0; i < n; i += 2) {
                    short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample[0]++ / 16000));
                    audioData[offsetInBytes + i] = (byte) v;
                    audioData[offsetInBytes + i + 1] = (byte) (v >> 8);
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                return n;
            }
        });
    }

    /**
     * Holds the record button, then lifts the finger on the bottom bar (send) or above it on the
     * right (store), and lets the app act.
     */
    private static void holdAndRelease(MainActivity main, boolean onBar) throws Exception {
        main.findViewById(R.id.record_iv).performLongClick();
        Thread.sleep(1000); // speaking, in real time as the microphone is
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        int[] bar = new int[2];
        main.findViewById(R.id.record_bottom).getLocationOnScreen(bar);
        int width = main.findViewById(R.id.recordView).getWidth();
        float x = onBar ? 10 : width - 10;
        float y = onBar ? bar[1] + 5 : bar[1] - 20;
        long now = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        Ui.waitFor(() -> RecordManager.getInstance().getState() == RecordHelper.RecordState.IDLE);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    @Test
    public void voiceTabBroadcastsLiveAndSendsOrStoresRecordings() throws Exception {
        microphone();
        MainActivity main = open(SN);
        Ui.click(main, R.id.record_tv);

        // Real-time broadcast: the microphone's PCM reaches the device until stopped.
        Ui.click(main, R.id.realtime_iv);
        Ui.waitFor(() -> device().realTime && device().pcm.size() > 16_000);
        assertEquals("单击停止", text(main, R.id.tips));
        Ui.click(main, R.id.realtime_iv);
        Ui.waitFor(() -> !device().realTime);
        byte[] pcm = device().pcm.toByteArray();
        assertTrue(pcm[100] != 0 || pcm[101] != 0);

        // Record mode: hold, release on the bottom bar = send and play on the device.
        Ui.click(main, R.id.change_iv);
        assertEquals("录音广播", text(main, R.id.mode_tv));
        holdAndRelease(main, true);
        Ui.waitFor(() -> received("43 F1") && received("34 "));
        byte[] mp3 = device().lastUpload;
        assertTrue(mp3.length > 2000);
        assertTrue((mp3[0] & 0xFF) == 0xFF || new String(mp3, 0, 3).equals("ID3"));

        // Hold again, release above the bar on the right = name it and store it on the device.
        holdAndRelease(main, false);
        Dialog names = ShadowDialog.getLatestDialog();
        String name = ((EditText) names.findViewById(R.id.name_et)).getText().toString();
        assertTrue(name.matches("\\d{14}"));
        names.findViewById(R.id.sure).performClick();
        Ui.waitFor(() -> toasted("存储成功!") && device().records.contains(name + ".mp3"));
        assertTrue(device().files.containsKey(name + ".mp3"));
    }

    @Test
    public void holdToTalkStopsWhenTheTouchIsCancelled() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("userConf", Context.MODE_PRIVATE).edit()
                .putBoolean("realTime_mode", true).commit();
        microphone();
        MainActivity main = open(SN);
        Ui.click(main, R.id.record_tv);
        assertEquals("按住说话", text(main, R.id.tips));

        // Holding broadcasts live; the system taking the touch away (a cancel) stops it as a lift does.
        View talk = main.findViewById(R.id.realtime_iv);
        long now = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Ui.waitFor(() -> device().realTime && text(main, R.id.tips).equals("松开停止"));
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        Ui.waitFor(() -> !device().realTime);
        assertEquals("按住说话", text(main, R.id.tips));
    }

    @Test
    public void fourInOneTabLightsUnlocksThrowsAndShowsStatus() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("userConf", Context.MODE_PRIVATE).edit()
                .putBoolean("showFourInOne", true).commit();
        device().accessory = new LegacyDevice.Accessory();
        MainActivity main = open(SN);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.VISIBLE, main.findViewById(R.id.multi_tv).getVisibility());

        // Leaving the tab asks the accessory for its state; coming back shows it.
        Ui.click(main, R.id.multi_tv);
        Ui.click(main, R.id.text_tv);
        Ui.click(main, R.id.multi_tv);
        Ui.waitFor(() -> text(main, R.id.tv_battery).equals("21.5V | 电量充足"));
        assertEquals("当前状态：锁定", text(main, R.id.tx_lock));
        assertEquals("当前位置：预备位", text(main, R.id.tx_position));
        assertEquals("挂载物品数：4", text(main, R.id.tx_amount));

        // Locked: no throw. Lights on; unlock after the confirm; throw the first item.
        Ui.click(main, R.id.tv_throw);
        assertEquals("请先解锁", ShadowToast.getTextOfLatestToast());
        Ui.click(main, R.id.light_expand_switch);
        Ui.click(main, R.id.light_front_switch);
        Ui.waitFor(() -> device().accessory.sideLight && device().accessory.frontLight);
        Ui.click(main, R.id.tv_unlock);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure).performClick();
        Ui.waitFor(() -> text(main, R.id.tx_lock).equals("当前状态：解锁"));
        Ui.click(main, R.id.tv_throw);
        Ui.waitFor(() -> text(main, R.id.tx_position).equals("当前位置：1号位"));
        assertEquals("挂载物品数：3", text(main, R.id.tx_amount));
        Ui.click(main, R.id.tv_lock);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_sure).performClick();
        Ui.waitFor(() -> text(main, R.id.tx_lock).equals("当前状态：锁定"));
        assertEquals(0xA2, device().accessory.state);
    }

    @Test
    public void gimbalPitchStaysWithinTheAngleLimits() throws Exception {
        MainActivity main = open(SN);
        Ui.waitFor(() -> Constant.MaxAngle == device().maxAngle && Constant.MinAngle == device().minAngle);
        Ui.click(main, R.id.changeGimbal_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View gimbal = dialog.findViewById(R.id.gimbal);
        View pad = dialog.findViewById(R.id.gimbalView);

        // A drag far up (84° from the vertical) stops at the upper limit; far down at the lower one.
        drag(pad, gimbal.getX() + 100, gimbal.getY() + 10);
        assertEquals(device().maxAngle + "°", ((TextView) dialog.findViewById(R.id.angle_tv)).getText().toString());
        Ui.waitFor(() -> device().angle == device().maxAngle && received("51 " + String.format("%02X", device().maxAngle)));
        assertEquals(-device().maxAngle, main.findViewById(R.id.gimbal_iv).getRotation(), 0.01);
        drag(pad, gimbal.getX() + 10, gimbal.getY() + 100);
        Ui.waitFor(() -> device().angle == device().minAngle);
        // 45° sits within the limits.
        drag(pad, gimbal.getX() + 100, gimbal.getY() + 100);
        Ui.waitFor(() -> device().angle == 45);
        dialog.findViewById(R.id.sure).performClick();
        assertFalse(dialog.isShowing());
    }

    /** A finger put on the gimbal pad at (x, y) and lifted there. */
    private static void drag(View pad, float x, float y) {
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
