package com.garveria.czi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.garveria.czi.Devices.*;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import java.util.concurrent.TimeUnit;
import android.Manifest;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.SeekBar;
import java.util.Arrays;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowLooper;

import stubs.Relay;
import stubs.StandIns;

/** The MP120 control screen's TTS, shout, record and device music tabs, opened from the device list. */
@RunWith(RobolectricTestRunner.class)
public class Mp120TabsTest {
    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        // Closing the devices comes first; idling the looper then runs what is still pending.
        Devices.close();
        ShadowLooper.idleMainLooper();
        // Removes the microphone source micTone installed, so a later test does not record the
        // tone.
        ShadowAudioRecord.clearSource();
    }

    /** Logs in, opens the MP120 list, taps the online MP120 and starts the control screen its bind answer opens. */
    private Mp120Activity open() throws Exception {
        Mp120Activity activity = Devices.control(1, StandIns.MP120);
        Ui.waitFor(() -> activity.getController().playerState != null);
        layout(activity);
        return activity;
    }

    /** Lays the window out, so the pagers create their pages. */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact 1080 × 2200 pixels, then idling the main looper so work posted during layout, such
        // as creating pager pages, runs before the test looks for views.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2200);
        ShadowLooper.idleMainLooper();
    }

    /** The bodies the device got since [from], as hex. */
    private static List<String> sent(int from) {
        // Copies the frames from index from onwards while holding the list's lock; the copy stays
        // fixed while the relay keeps appending.
        synchronized (StandIns.relay.received) {
            return new ArrayList<>(StandIns.relay.received.subList(from, StandIns.relay.received.size()));
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // b & 0xFF turns the signed byte into 0 to 255 so it prints as two digits: byte -1 becomes
        // FF, not FFFFFFFF. Each Chinese character in UTF-8 takes three bytes, so it becomes six
        // hex digits.
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** Taps row [index] of the list in the popup sheet shown last. */
    private static void tapSheetRow(int listId, int index) {
        // Takes the popup the application showed last and requires it to be showing, so a tap
        // never lands on a dismissed sheet.
        PopupWindow sheet = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet != null && sheet.isShowing());
        RecyclerView list = sheet.getContentView().findViewById(listId);
        // The list is measured and laid out first, because findViewHolderForAdapterPosition
        // returns null for rows that are not laid out; the final idle runs the click's posted
        // work.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void ttsPlaysTextWithPickedSpeakerSpeedAndPauseAndKeepsHistory() throws Exception {
        Mp120Activity activity = open();
        int before = StandIns.relay.received.size();
        // Empty text: nothing to play, nothing to save.
        Ui.click(activity, R.id.v2_tts_play_btn);
        // With the edit field empty, play and save each only show a toast.
        assertEquals("内容不能为空！", Ui.toastText());
        Ui.click(activity, R.id.v2_tts_save);
        assertEquals("记录不能为空！", Ui.toastText());

        EditText edit = activity.findViewById(R.id.v2_tts_edt);
        Ui.type(activity, R.id.v2_tts_edt, "前方施工");
        // Four characters typed give 4/300.
        assertEquals("4/300", ((TextView) activity.findViewById(R.id.v2_tts_words_count)).getText().toString());
        // The tab's text buttons show their words; its texts are readable on the dark screen.
        List<String> words = new ArrayList<>();
        for (int id : new int[]{R.id.v2_tts_lib_tv, R.id.v2_tts_record_tv, R.id.v2_tts_save, R.id.v2_tts_speaker_tv, R.id.v2_tts_speed_tv}) {
            words.add(((TextView) activity.findViewById(id)).getText().toString());
        }
        assertEquals(List.of("文本库", "历史记录", "保存", "发音人", "语速"), words);
        assertEquals(List.of(), Screen.unreadable(activity.getWindow().getDecorView()));
        // The cursor sits after the second character, so the pause_one button inserts [p1000]
        // between 前方 and 施工.
        edit.setSelection(2);
        activity.findViewById(R.id.v2_tts_pause).findViewById(R.id.pause_one).performClick();
        assertEquals("前方[p1000]施工", edit.getText().toString());

        Ui.click(activity, R.id.v2_tts_speaker);
        // The speaker sheet's fourth row (index 3) and the speed sheet's first row are picked;
        // together they produce the parameter frame checked below.
        tapSheetRow(R.id.v2_tts_sheet_list, 3);
        Ui.click(activity, R.id.v2_tts_speed);
        tapSheetRow(R.id.v2_tts_sheet_list, 0);

        Ui.click(activity, R.id.v2_tts_play_btn);
        // The text sent ends with 。, which the edit field did not have, so the app adds it when
        // playing.
        String text = "前方[p1000]施工。";
        Ui.waitFor(() -> sent(before).contains("10F3"));
        List<String> frames = sent(before);
        // Parameters (mode, speaker id, speed), the text, then play once the device took the text.
        int params = frames.indexOf("10F1000300");
        int body = frames.indexOf("10F2" + hex(text.getBytes(StandardCharsets.UTF_8)));
        // indexOf gives -1 for a missing frame, so this single check requires all three frames in
        // order: the parameters, then 10F2 with the UTF-8 text, then 10F3. The frame list is the
        // failure message.
        assertTrue(frames.toString(), params >= 0 && body > params && frames.indexOf("10F3") > body);
        assertTrue(StandIns.relay.state(StandIns.MP120).ttsPlaying);
        assertEquals(text, StandIns.relay.state(StandIns.MP120).ttsText);
        assertEquals("停止", ((TextView) activity.findViewById(R.id.v2_tts_play_btn)).getText().toString());

        // Tapping again while playing stops: 2000F3 is sent and the label goes back to 播放.
        Ui.click(activity, R.id.v2_tts_play_btn);
        Ui.waitFor(() -> sent(before).contains("2000F3"));
        assertEquals("播放", ((TextView) activity.findViewById(R.id.v2_tts_play_btn)).getText().toString());

        // History: saved once, listed, deleted.
        File history = new File(activity.getExternalFilesDir("tts"), activity.getController().getPhoneNumber() + "_record");
        // History is kept in the app's external files under tts, in a file named after the phone
        // number plus _record. The first save stores the text and the second is refused, so the
        // file holds one JSON string, without the 。 added for playback.
        Ui.click(activity, R.id.v2_tts_save);
        assertEquals("保存成功！", Ui.toastText());
        Ui.click(activity, R.id.v2_tts_save);
        assertEquals("记录已存在！", Ui.toastText());
        assertEquals("[\"前方[p1000]施工\"]", new String(Files.readAllBytes(history.toPath()), StandardCharsets.UTF_8));
        Ui.click(activity, R.id.v2_tts_record);
        PopupWindow sheet = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = sheet.getContentView().findViewById(R.id.v2_tts_record_list);
        // Row 0 is tapped first and then its delete button; afterwards the file is an empty JSON
        // array and the sheet shows its empty view.
        tapSheetRow(R.id.v2_tts_record_list, 0);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tts_record_item_delete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[]", new String(Files.readAllBytes(history.toPath()), StandardCharsets.UTF_8));
        assertEquals(View.VISIBLE, sheet.getContentView().findViewById(R.id.v2_tts_record_empty).getVisibility());
    }

    /** Row [index] of the device music list, laid out. */
    private static View musicRow(Activity activity, int index) {
        RecyclerView list = activity.findViewById(R.id.v2_music_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Returns null instead of throwing when the view is absent, so waits can compare with
        // equals before the tab exists.
        return view == null ? null : view.getText().toString();
    }

    /** Types [name] into the rename dialog and confirms. */
    private static void rename(Activity activity, int row, String name) {
        // Opens the rename dialog from the row's edit button, sets the name and confirms; each
        // idle runs the posted work of the click before it.
        musicRow(activity, row).findViewById(R.id.v2_dev_files_item_edit).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.v2_edit_dialog_value)).setText(name);
        dialog.findViewById(R.id.v2_edit_dialog_sure).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs on a 360 × 760 dp screen, so the list's placement is checked at a phone's size.
     */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void deviceMusicListIsFetchedPlayedRenamedDeletedMovedLoopedAndTurnedDown() throws Exception {
        Relay.DeviceState device = StandIns.relay.state(StandIns.MP120);
        // The relay's file list is replaced with three known names before the screen queries it.
        device.files.clear();
        device.files.addAll(Arrays.asList("alarm.mp3", "notice.mp3", "welcome.mp3"));
        Mp120Activity activity = open();
        int before = StandIns.relay.received.size();
        Ui.click(activity, R.id.file_list_txt);
        layout(activity);
        // The device answers the list query with a URL; the names are fetched from it.
        Ui.waitFor(() -> "全部音频(共3首)".equals(text(activity, R.id.v2_music_count)));
        // The count shows all three names once they are fetched, and 3000 is among the frames sent
        // for the query.
        assertTrue(sent(before).contains("3000"));
        // The list starts on its page, below the page's controls.
        View list = activity.findViewById(R.id.v2_music_list);
        // The page is the list's grandparent; the list's top, in window coordinates, must lie
        // above the page's bottom edge, so the list is not pushed off its page.
        View page = (View) list.getParent().getParent();
        int[] listAt = new int[2];
        int[] pageAt = new int[2];
        list.getLocationInWindow(listAt);
        page.getLocationInWindow(pageAt);
        assertTrue(listAt[1] < pageAt[1] + page.getHeight());
        assertEquals("alarm.mp3", ((TextView) musicRow(activity, 0).findViewById(R.id.v2_dev_files_item_name)).getText().toString());

        // Play a file; while it plays, changes are refused; stop.
        musicRow(activity, 1).findViewById(R.id.v2_dev_files_item_name).performClick();
        // Tapping a name plays that file on the device; while it plays, deleting another row is
        // refused with a toast, and the play button stops it.
        Ui.waitFor(() -> "notice.mp3".equals(device.playingFile));
        assertEquals("停止", text(activity, R.id.v2_music_play));
        musicRow(activity, 0).findViewById(R.id.v2_dev_files_item_del).performClick();
        assertEquals("请先停止播放", Ui.toastText());
        Ui.click(activity, R.id.v2_music_play);
        Ui.waitFor(() -> device.playingFile == null);
        assertEquals("播放", text(activity, R.id.v2_music_play));

        // A name the device already has: it refuses, the app says so and fetches the list again.
        int lists = java.util.Collections.frequency(sent(before), "3000");
        // Counting the 3000 frames first lets the wait below see the extra list query. Renaming
        // alarm.mp3 to notice.mp3, a name the device already has, is refused, and the list keeps
        // alarm.mp3 at the top.
        rename(activity, 0, "notice.mp3");
        Ui.waitFor(() -> "重命名文件失败，自动刷新列表".equals(Ui.toastText()));
        Ui.waitFor(() -> java.util.Collections.frequency(sent(before), "3000") > lists);
        Ui.waitFor(() -> "alarm.mp3".equals(((TextView) musicRow(activity, 0).findViewById(R.id.v2_dev_files_item_name)).getText().toString()));
        // Rename, delete, move to the top: the device's own list follows.
        rename(activity, 0, "siren.mp3");
        // After row 0 becomes siren.mp3 and notice.mp3 is deleted, the list is siren.mp3,
        // welcome.mp3; moving row 1 to the top gives welcome.mp3, siren.mp3 on the device.
        Ui.waitFor(() -> device.files.contains("siren.mp3"));
        musicRow(activity, 1).findViewById(R.id.v2_dev_files_item_del).performClick();
        Ui.waitFor(() -> !device.files.contains("notice.mp3"));
        assertEquals("全部音频(共2首)", text(activity, R.id.v2_music_count));
        musicRow(activity, 1).findViewById(R.id.v2_dev_files_item_top).performClick();
        Ui.waitFor(() -> device.files.equals(Arrays.asList("welcome.mp3", "siren.mp3")));
        // The rename frame is 310000 followed by the new name in UTF-8 hex; 320001 and 340001 must
        // be among the frames sent as well.
        assertTrue(sent(before).containsAll(Arrays.asList("310000" + hex("siren.mp3".getBytes(StandardCharsets.UTF_8)), "320001", "340001")));

        // Loop mode, then the volume turned right down.
        Ui.click(activity, R.id.v2_music_looper);
        // The looper button sets the relay's loop mode to 0xC1. The volume is then set to 0 and
        // sent through the seek bar's stop-tracking callback, which produces frame 530000.
        Ui.waitFor(() -> device.loopModel == 0xC1);
        SeekBar volume = activity.findViewById(R.id.v2_music_volume_seek);
        volume.setProgress(0);
        Shadows.shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        Ui.waitFor(() -> sent(before).contains("530000"));
        assertEquals("0", text(activity, R.id.v2_music_volume));
    }

    /** The phone's microphone: a 440 Hz tone, delivered in real time. */
    private static void micTone() {
        // Granted up front, so the tests can record without a permission prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A one-element array gives the anonymous source a counter it can advance, since a
        // captured local must be effectively final; the sine stays continuous across reads.
        long[] sample = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Writes whole 16-bit samples, low byte first; with an odd size, the last byte is
                // left as it was.
                for (int i = 0; i + 1 < size; i += 2) {
                    short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample[0]++ / 16000.0));
                    data[offset + i] = (byte) v;
                    data[offset + i + 1] = (byte) (v >> 8);
                }
                try {
                    // 16,000 samples per second at 2 bytes each is 32 bytes per millisecond, so
                    // sleeping size / 32 ms delivers audio at real speed: a 3,200-byte read waits
                    // 100 ms.
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Always reports the full size as read, so the recorder never sees a short read or
                // an error.
                return size;
            }
        });
    }

    @Test
    public void shoutTapStartsTalkAndSendsTheMicAsMp3Frames() throws Exception {
        micTone();
        Mp120Activity activity = open();
        Relay.DeviceState device = StandIns.relay.state(StandIns.MP120);
        int before = StandIns.relay.received.size();
        Ui.click(activity, R.id.audio_txt);
        layout(activity);
        layout(activity);
        // Bytes the relay had already heard, so the wait counts only this call's audio.
        int heard = device.talkAudio.size();
        Ui.click(activity, R.id.v2_real_btn);
        assertEquals("喊话中...", text(activity, R.id.v2_real_tip));
        assertEquals("停止喊话", text(activity, R.id.v2_real_btn));
        // At least 72 × 4 = 288 new bytes must arrive while the relay reports talking.
        Ui.waitFor(() -> device.talking && device.talkAudio.size() - heard >= 72 * 4);
        byte[] audio = device.talkAudio.toByteArray();
        // MPEG audio frames (sync FF Ex) from the phone's mic.
        assertEquals(0xFF, audio[heard] & 0xFF);
        // An MPEG audio frame starts with 0xFF and a second byte whose top three bits are set, so
        // the mic reaches the device encoded and not as raw PCM.
        assertEquals(0xE0, audio[heard + 1] & 0xE0);
        Ui.click(activity, R.id.v2_real_btn);
        Ui.waitFor(() -> !device.talking);
        assertEquals("点击喊话", text(activity, R.id.v2_real_btn));
        List<String> frames = sent(before);
        // indexOf is -1 for a missing frame, so this holds only if 2BF1 was sent and 2BF0 came
        // after it.
        assertTrue(frames.indexOf("2BF1") < frames.indexOf("2BF0"));
    }

    @Test
    public void shoutHeldAsksForTheMicThenTalksUntilReleased() throws Exception {
        micTone();
        Mp120Activity activity = open();
        // Stored before the audio tab is opened, this preference puts the button in press-and-hold
        // mode, as its 长按喊话 label confirms.
        activity.getSharedPreferences("cziAppDev", 0).edit().putString("realShotType", "长按喊话").commit();
        Relay.DeviceState device = StandIns.relay.state(StandIns.MP120);
        int before = StandIns.relay.received.size();
        Ui.click(activity, R.id.audio_txt);
        layout(activity);
        layout(activity);
        View button = activity.findViewById(R.id.v2_real_btn);
        assertEquals("长按喊话", text(activity, R.id.v2_real_btn));
        // Without the mic permission a press only asks for it.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // With the permission denied, a full press and release only brings up the microphone
        // permission tip; no 2BF1 is sent and the label is unchanged.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(dialogSays(activity.getString(R.string.request_microphone_power_tip)));
        assertEquals("长按喊话", text(activity, R.id.v2_real_btn));
        assertTrue(!sent(before).contains("2BF1"));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A hold taken over by the pager (cancelled) ends the call too.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Ui.waitFor(() -> device.talking);
        // ACTION_CANCEL, which a parent sends when it takes over the gesture, must end the talk
        // just as a release does.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        Ui.waitFor(() -> !device.talking);
        assertEquals("长按喊话", text(activity, R.id.v2_real_btn));
        int heard = device.talkAudio.size();
        // While the button is held the label reads 喊话中; once 288 bytes arrive, the release ends
        // the talk and the label returns.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("喊话中", text(activity, R.id.v2_real_btn));
        Ui.waitFor(() -> device.talking && device.talkAudio.size() - heard >= 72 * 4);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        Ui.waitFor(() -> !device.talking);
        assertEquals("长按喊话", text(activity, R.id.v2_real_btn));
        assertTrue(sent(before).containsAll(Arrays.asList("2BF1", "2BF0")));
    }

    /** Whether a dialog on screen shows [message]. */
    private static boolean dialogSays(String message) {
        // Checks every dialog Robolectric has seen shown that is still showing and searches its
        // whole view tree, so text on a dismissed dialog does not count.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && says(dialog.getWindow().getDecorView(), message)) {
                return true;
            }
        }
        return false;
    }

    private static boolean says(View view, String message) {
        // Depth-first search: true for a TextView whose full text equals message, or for any view
        // group with such a descendant.
        if (view instanceof TextView && message.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (says(((ViewGroup) view).getChildAt(i), message)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Types [name] into the name dialog shown last and confirms. */
    private static void name(String name) {
        // Acts on whichever dialog was shown last, so it must follow directly after the tap that
        // opens the name dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.v2_edit_dialog_value)).setText(name);
        dialog.findViewById(R.id.v2_edit_dialog_sure).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void recordingIsPreviewedPlayedOnTheDeviceUploadedAndSaved() throws Exception {
        micTone();
        Mp120Activity activity = open();
        Relay.DeviceState device = StandIns.relay.state(StandIns.MP120);
        // The relay's rec1.mp3 and its upload record are cleared so the upload checks start from
        // nothing.
        device.files.remove("rec1.mp3");
        device.uploaded.clear();
        Ui.click(activity, R.id.audio_txt);
        layout(activity);
        Ui.click(activity, R.id.v2_audio_record);
        layout(activity);
        layout(activity);

        // Nothing recorded yet: the preview finds nothing to play (as a phone's player says) and stays off.
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity.getController().recordPath), new IOException("no file"));
        // The IOException registered for the record path makes preparing it fail, so the preview
        // label stays 试听 and the controller keeps no MediaPlayer.
        Ui.click(activity, R.id.v2_record_listen);
        assertEquals("试听", text(activity, R.id.v2_record_preview));
        assertEquals(null, activity.getController().getMediaPlayer());

        // Record about a second of the mic.
        Ui.click(activity, R.id.v2_record_btn);
        assertEquals("停止录音", text(activity, R.id.v2_record_btn));
        File wav = new File(activity.getController().recordPath);
        // The WAV must grow past 44 + 32,000 bytes: the header plus one second of 16 kHz 16-bit
        // mono at 32,000 bytes per second.
        Ui.waitFor(() -> wav.length() > 44 + 32_000);
        Ui.click(activity, R.id.v2_record_btn);
        assertEquals("重新录音", text(activity, R.id.v2_record_btn));
        byte[] recorded = Files.readAllBytes(wav.toPath());
        assertEquals("RIFF", new String(recorded, 0, 4, StandardCharsets.US_ASCII));

        // Preview on the phone.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // With a 1,000 ms duration set for the recording, idling two seconds lets playback finish,
        // so the label goes back to 试听.
        Ui.click(activity, R.id.v2_record_listen);
        assertEquals("试听中", text(activity, R.id.v2_record_preview));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("试听", text(activity, R.id.v2_record_preview));

        // Play on the device: processed, uploaded as the record cache, then played.
        int before = StandIns.relay.received.size();
        // Playing on the device uploads the take as record_cache.mp3, with first byte 0xFF, sends
        // 210002 with that name in hex, and switches the label to 停止.
        Ui.click(activity, R.id.v2_record_play);
        Ui.waitFor(() -> "record_cache.mp3".equals(device.playingFile) && device.uploaded.containsKey("record_cache.mp3"));
        assertEquals(0xFF, device.uploaded.get("record_cache.mp3")[0] & 0xFF);
        assertTrue(sent(before).contains("210002" + hex("record_cache.mp3".getBytes(StandardCharsets.UTF_8))));
        assertEquals("停止", text(activity, R.id.v2_record_play_tv));

        // Upload under a name: an MP3 joins the device's files; the same name again is refused.
        Ui.click(activity, R.id.v2_record_upload);
        // The first rec1 upload adds rec1.mp3 to the device's files and shows success; the same
        // name again shows 上传失败！
        name("rec1");
        Ui.waitFor(() -> dialogSays("上传成功！") && device.files.contains("rec1.mp3"));
        byte[] mp3 = device.uploaded.get("rec1.mp3");
        assertTrue(device.files.contains("rec1.mp3") && (mp3[0] & 0xFF) == 0xFF);
        Ui.click(activity, R.id.v2_record_upload);
        name("rec1");
        Ui.waitFor(() -> dialogSays("上传失败！"));

        // Save on the phone, as MP3.
        Ui.click(activity, R.id.v2_record_save);
        // Saved in the external record folder as rec1.mp3; it starts with 0xFF and is smaller than
        // the WAV it came from.
        name("rec1");
        File saved = new File(activity.getExternalFilesDir("record"), "rec1.mp3");
        Ui.waitFor(saved::exists);
        byte[] savedBytes = Files.readAllBytes(saved.toPath());
        assertTrue(savedBytes.length > 0 && (savedBytes[0] & 0xFF) == 0xFF && savedBytes.length < recorded.length);

        // A second, longer take uploads as itself, not as the first take's MP3.
        device.files.remove("rec2.mp3");
        // The second take must grow past 44 + 96,000 bytes, three seconds at 32,000 bytes per
        // second, and rec2.mp3 must be more than twice the size of rec1's MP3, which the first
        // take's file could not be.
        Ui.click(activity, R.id.v2_record_btn);
        Ui.waitFor(() -> wav.length() > 44 + 96_000);
        Ui.click(activity, R.id.v2_record_btn);
        Ui.click(activity, R.id.v2_record_upload);
        name("rec2");
        Ui.waitFor(() -> device.files.contains("rec2.mp3"));
        assertTrue(device.uploaded.get("rec2.mp3").length > 2 * mp3.length);
    }
}
