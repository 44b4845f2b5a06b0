package com.garveria.czi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garveria.czi.kotlin.dev.main.Mp120Activity;
import com.garveria.czi.kotlin.dev.main.fragment.DevHomeFragment;
import com.garveria.czi.kotlin.dev.service.V2CommandHandlerService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

import stubs.DeviceServer;
import stubs.Relay;
import stubs.ShadowMyPlayer;
import stubs.StandIns;

/** The MP120 control screen's music, intercom, listen, light/AI, firmware and text library. */
@RunWith(RobolectricTestRunner.class)
public class Mp120MoreTest {
    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        // Devices are closed first; idling the main looper afterwards runs the tasks still
        // pending, so they do not spill into the next test.
        Devices.close();
        ShadowLooper.idleMainLooper();
    }

    /** The MP120's control screen, opened from its device-list row, with its status shown. */
    private Mp120Activity openMp120() throws Exception {
        Mp120Activity activity = Devices.control(1, StandIns.MP120);
        // A non-null playerState is taken as the sign that the device's status has reached the
        // controller, and the tests that read device-driven views rely on this wait.
        Ui.waitFor(() -> activity.getController().playerState != null);
        return activity;
    }

    /** What the app sent to the device since [from] (hex bodies). */
    private static List<String> sentSince(int from) {
        // The copy is made while holding the list's lock, and a new ArrayList is returned instead
        // of the subList view, so the caller keeps a fixed snapshot while more frames arrive. With
        // from = 5 and 8 frames received, the result holds entries 5, 6 and 7; a from larger than
        // the size throws IndexOutOfBoundsException.
        synchronized (StandIns.relay.received) {
            return new ArrayList<>(StandIns.relay.received.subList(from, StandIns.relay.received.size()));
        }
    }

    private static DevHomeFragment home(Mp120Activity activity) {
        // Walks from the activity's primary navigation fragment to its child fragment manager and
        // takes the first child; the cast fails with ClassCastException if that child is not a
        // DevHomeFragment.
        return (DevHomeFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getFragments().get(0);
    }

    private static int drawableOf(Activity activity, int id) {
        // Reads the resource id that the ImageView's current drawable was created from, through
        // the drawable's Robolectric shadow, so icon changes can be compared as R.drawable ids.
        return Shadows.shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The native player behind the service's listen player. */
    private static Object playerOf(V2CommandHandlerService service) throws ReflectiveOperationException {
        // The service's player keeps its native player in a field named myPlayer; the object read
        // here is what the tests hand to Shadow.extract to reach the ShadowMyPlayer that records
        // played bytes and the muted flag.
        java.lang.reflect.Field field = service.getPlayer().getClass().getDeclaredField("myPlayer");
        // Needed because the field is read from outside its class; without it, get throws
        // IllegalAccessException when the field is not public.
        field.setAccessible(true);
        return field.get(service.getPlayer());
    }

    /** Lays out a list and returns its [index]th row. */
    private static View rowAt(RecyclerView rec, int index) {
        // A RecyclerView creates rows only once it is measured and laid out; 1080 by 4000 pixels,
        // both exact, leaves room for the rows these tests tap. getChildAt counts children in
        // layout order, which matches adapter position only while the list sits at its top.
        rec.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rec.layout(0, 0, 1080, 4000);
        return rec.getChildAt(index);
    }

    @Test
    public void textLibraryTextGoesIntoTheTtsText() throws Exception {
        Mp120Activity activity = openMp120();
        Ui.click(activity, R.id.v2_tts_lib);
        // Opening the text library loads its covers, and the wait ends once the cover list holds
        // exactly two entries.
        Ui.waitFor(() -> {
            RecyclerView covers = activity.findViewById(R.id.content_rec);
            return covers != null && covers.getAdapter() != null && covers.getAdapter().getItemCount() == 2;
        });
        // Taps the cover of the second entry (index 1); idling the looper runs the click's posted
        // work before the pager is checked.
        rowAt(activity.findViewById(R.id.content_rec), 1).findViewById(R.id.cover).performClick();
        ShadowLooper.idleMainLooper();
        Ui.waitFor(() -> {
            ViewPager2 pages = activity.findViewById(R.id.content_page);
            return pages != null && pages.getAdapter() != null && pages.getAdapter().getItemCount() == 1;
        });
        // The select button hands the shown text to the TTS tab, and the wait allows for the edit
        // field not yet being in the view tree.
        Ui.click(activity, R.id.select_btn);
        Ui.waitFor(() -> activity.findViewById(R.id.v2_tts_edt) != null);
        assertEquals("请走人行横道，注意来往车辆。", ((EditText) activity.findViewById(R.id.v2_tts_edt)).getText().toString());
    }

    @Test
    public void lightModelDialogAiSwitchAndAiScenePopup() throws Exception {
        // Seeded before the screen opens, so the status the app reads carries light switch 0xA0
        // and light code 1, and the dialog's mode of 1 below matches that code.
        Relay.DeviceState device = StandIns.relay.state(StandIns.MP120);
        device.lightSwitch = 0xA0;
        device.lightCode = 1;
        Mp120Activity activity = openMp120();
        DevHomeFragment home = home(activity);
        // Frames before this index belong to opening the screen; the checks below look only at
        // later ones.
        int before = StandIns.relay.received.size();
        Ui.click(activity, R.id.dev_warn);
        assertTrue(home.settingsDialog.isShowing());
        // It opens on the device's light (red) and sends nothing until a mode is chosen.
        assertEquals(1, home.settingsDialog.mode);
        home.settingsDialog.binding.modelBlue.performClick();
        // Picking blue makes the app send 11A0 and 11A4 and the relay record light code 2; the
        // icon then switches to the blue product image.
        Ui.waitFor(() -> sentSince(before).containsAll(Arrays.asList("11A0", "11A4")) && device.lightCode == 2);
        Ui.waitFor(() -> drawableOf(activity, R.id.dev_icon) == R.drawable.product_mp120_blue);
        // Exactly two frames starting with 11 since the snapshot: opening the dialog sent none,
        // and the blue choice sent no repeats.
        assertEquals(2, sentSince(before).stream().filter(frame -> frame.startsWith("11")).count());
        // The light switch moves the relay's switch value from 0xA0 to 0xA1, and the icon returns
        // to the plain product image.
        home.settingsDialog.binding.lightSwitch.performClick();
        Ui.waitFor(() -> device.lightSwitch == 0xA1);
        Ui.waitFor(() -> drawableOf(activity, R.id.dev_icon) == R.drawable.product_mp120);

        // Each tap on the AI button flips the relay's aiFunction, first to 0xF1 and then back to
        // 0xF0.
        Ui.click(activity, R.id.dev_ai);
        Ui.waitFor(() -> device.aiFunction == 0xF1);
        Ui.click(activity, R.id.dev_ai);
        Ui.waitFor(() -> device.aiFunction == 0xF0);

        // The relay pushes an AI scene report for the MP120, and the popup shows the scene's name
        // inside its fixed message.
        StandIns.relay.aiScene(StandIns.MP120, true, "火灾现场");
        Ui.waitFor(() -> home.getAiPopup().isShowing());
        assertEquals("AI 识别当前场景为“火灾现场”", home.getAiPopup().messageView.getText().toString());
        // idleFor advances the main looper's clock by two seconds and runs what falls due, so the
        // popup must hide itself within that time.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(!home.getAiPopup().isShowing());
    }

    @Test
    public void realListenPlaysTheDeviceAudioInOrderAndMutes() throws Exception {
        Relay.DeviceState device = StandIns.relay.state(StandIns.MP120);
        // Seeded as already streaming before the screen opens; the controller's deviceType then
        // reads 0xF1.
        device.listening = 0xF1;
        Mp120Activity activity = openMp120();
        V2CommandHandlerService service = activity.getCommandBinder().getService();
        ShadowMyPlayer player = Shadow.extract(playerOf(service));
        // Four distinct frames from the relay, indexed by sequence number; each is 72 bytes, as
        // the slices compared below show.
        byte[][] frames = new byte[4][];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = Relay.listenFrame(i);
        }
        ((android.media.AudioManager) activity.getSystemService(android.content.Context.AUDIO_SERVICE))
                .setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 0, 0);
        // The device reports that its listen audio streams to the phone (IsListening F1).
        assertEquals(Byte.valueOf((byte) 0xF1), activity.getController().deviceType.getValue());
        int before = StandIns.relay.received.size();
        // With the music stream at volume 0, the tap warns the user to raise the phone volume, yet
        // the player stays unmuted.
        Ui.click(activity, R.id.dev_listen);
        assertEquals("请调大手机音量", Ui.toastText());
        assertFalse(player.muted);
        // Sends sequence 1 before 0, then 2 and 3; the player must still receive 0, 1 and 2 in
        // that order, so the app orders audio by sequence and not by arrival.
        for (int sequence : new int[]{1, 0, 2, 3}) {
            StandIns.relay.listenAudio(StandIns.MP120, sequence, frames[sequence]);
        }
        try {
            // Waits for three whole frames, 3 × 72 = 216 bytes; on timeout the error reports how
            // much was played and which frames the app sent.
            Ui.waitFor(() -> player.played.size() >= 3 * 72);
        } catch (AssertionError e) {
            throw new AssertionError(player.played.size() + " played; sent " + sentSince(before), e);
        }
        byte[] played = player.played.toByteArray();
        // Slice i runs from byte i*72 up to but not including i*72+72, so i = 2 covers bytes 144
        // to 215, and it must equal frame i.
        for (int i = 0; i < 3; i++) {
            assertTrue(Arrays.equals(frames[i], Arrays.copyOfRange(played, i * 72, i * 72 + 72)));
        }
        // The second tap ends listening by muting the phone player.
        Ui.click(activity, R.id.dev_listen);
        assertTrue(player.muted);
        device.listening = 0xF0;
    }

    @Test
    public void realListenStartsADeviceThatWasNotStreamingAndPlaysItsAudio() throws Exception {
        Relay.DeviceState device = StandIns.relay.state(StandIns.MP120);
        Mp120Activity activity = openMp120();
        ShadowMyPlayer player = Shadow.extract(playerOf(activity.getCommandBinder().getService()));
        // With the device not streaming, the tap must start it: the relay reaches 0xF1 and at
        // least one 72-byte frame is played, which must be frame 0.
        Ui.click(activity, R.id.dev_listen);
        Ui.waitFor(() -> device.listening == 0xF1 && player.played.size() >= 72);
        assertTrue(Arrays.equals(Relay.listenFrame(0), Arrays.copyOf(player.played.toByteArray(), 72)));
        // A second tap stops the device's stream (0xF0) and mutes the phone player.
        Ui.click(activity, R.id.dev_listen);
        Ui.waitFor(() -> device.listening == 0xF0);
        assertTrue(player.muted);
    }

    @Test
    public void intercomOpensTimesAndStopsSetsVolumeAndBroadcastsTheLanding() throws Exception {
        Relay.DeviceState device = StandIns.relay.state(StandIns.MP120);
        Mp120Activity activity = openMp120();
        // The intercom uses the microphone, so RECORD_AUDIO is granted before the call; volume 0
        // makes the start show the raise-volume toast.
        Shadows.shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        ((android.media.AudioManager) activity.getSystemService(android.content.Context.AUDIO_SERVICE))
                .setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 0, 0);
        Ui.click(activity, R.id.chat_txt);
        Ui.waitFor(() -> activity.findViewById(R.id.v2_chat_btn) != null);
        int before = StandIns.relay.received.size();
        Ui.click(activity, R.id.v2_chat_btn);
        assertEquals("请调大音量", Ui.toastText());
        // Starting the call sends 2BF1 and 2CF1 and leaves the relay chatting.
        Ui.waitFor(() -> sentSince(before).containsAll(Arrays.asList("2BF1", "2CF1")) && device.chatting);
        assertEquals("正在对话", ((TextView) activity.findViewById(R.id.v2_chat_status)).getText().toString());
        // The call timer shows elapsed time as hours, minutes and seconds and must reach one
        // second while the call runs.
        Ui.waitFor(() -> "00:00:01".equals(((TextView) activity.findViewById(R.id.v2_chat_time)).getText().toString()));
        Ui.click(activity, R.id.v2_chat_btn);
        // Stopping sends 41F0 and 2000F0 and ends the relay's chatting state; the status text goes
        // back to the tap prompt.
        Ui.waitFor(() -> sentSince(before).containsAll(Arrays.asList("41F0", "2000F0")) && !device.chatting);
        assertEquals("点击对话", ((TextView) activity.findViewById(R.id.v2_chat_status)).getText().toString());

        SeekBar volume = activity.findViewById(R.id.v2_chat_volume_seek);
        volume.setProgress(5);
        // setProgress does not call onStopTrackingTouch, and that callback is what sends the
        // value, so the listener is invoked directly; the relay then records 5 and the label shows
        // it.
        Shadows.shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        Ui.waitFor(() -> device.ttsSpeed == 5);
        assertEquals("5", ((TextView) activity.findViewById(R.id.v2_chat_volume)).getText().toString());

        // The landing broadcast makes the device speak the fixed landing text, with 10F1000102
        // among the frames sent; a second tap stops the speech.
        Ui.click(activity, R.id.v2_chat_shot);
        Ui.waitFor(() -> "无人机正在降落，请注意安全。".equals(device.ttsText) && device.ttsPlaying);
        assertTrue(sentSince(before).contains("10F1000102"));
        Ui.click(activity, R.id.v2_chat_shot);
        Ui.waitFor(() -> !device.ttsPlaying);
    }

    @Test
    public void newerFirmwareIsDownloadedCheckedAndUploadedThenTheDeviceGoesOffline() throws Exception {
        // Keeps the relay's version so the finally block can restore it.
        String was = StandIns.relay.state(StandIns.MP120).softwareVersion;
        // 1.0.10 counts as newer than 1.0.9 only when the parts are compared as numbers (10 > 9);
        // as plain strings 1.0.10 sorts first, so the dialog showing proves the app compares part
        // by part.
        StandIns.relay.state(StandIns.MP120).softwareVersion = "1.0.9";
        Mp120Activity activity = openMp120();
        DevHomeFragment home = home(activity);
        String name = "mp120-1.0.10.bin";
        StandIns.versions.addFirmware("MP120", "1.0.10", name, 30_000);
        StandIns.versions.apkForce = true;
        int before = StandIns.relay.received.size();
        try {
            // idleFor advances the clock five seconds and runs the tasks that fall due, before
            // waiting for the upgrade dialog.
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Ui.waitFor(() -> home.upgradeDialog != null && home.upgradeDialog.isShowing());
        } finally {
            StandIns.versions.apkForce = false;
            StandIns.versions.firmware.remove("MP120");
            StandIns.relay.state(StandIns.MP120).softwareVersion = was;
        }
        // Downloading leads to an upload to the device server, and the wait takes the newest
        // upload with the expected file name.
        home.upgradeDialog.downloadButton.performClick();
        Ui.waitFor(() -> !StandIns.devices.uploads.isEmpty()
                && name.equals(StandIns.devices.uploads.get(StandIns.devices.uploads.size() - 1).fileName));
        DeviceServer.Upload upload = StandIns.devices.uploads.get(StandIns.devices.uploads.size() - 1);
        byte[] firmware = StandIns.versions.files.get(name);
        assertEquals(2, upload.type);
        assertTrue(Arrays.equals(firmware, upload.bytes));
        // The device gets F500 followed by the MD5 as text: the 32 lowercase hex characters are
        // UTF-8 encoded and hex-dumped again, upper-cased, which adds 64 hex digits.
        String md5 = okio.ByteString.of(firmware).md5().hex();
        assertTrue(sentSince(before).contains("F500" + okio.ByteString.encodeUtf8(md5).hex().toUpperCase()));
        // Progress 100 marks the upgrade complete; five more seconds later the latest dialog must
        // be the offline notice, and its button finishes the activity.
        Ui.waitFor(() -> Integer.valueOf(100).equals(activity.getController().upgradeProgress.getValue()));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        android.app.Dialog offline = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        offline.findViewById(R.id.v2_offline_dialog_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /** The phone's audio as MediaStore lists it (authority "media"): id, name, size; the bytes are the test's. */
    public static final class PhoneMedia extends android.content.ContentProvider {
        /**
         * Display names for ids 1, 2 and 3 in this order; a row's id is its index plus one.
         */
        static final String[] NAMES = {"海浪.wav", "警报.mp3", "铃声.ogg"};
        /**
         * Bytes for each id, filled by the test before the list is queried; query reads each
         * entry's length, so a missing id throws NullPointerException.
         */
        static final java.util.Map<Long, byte[]> FILES = new java.util.HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns match MediaStore's id, display name and size; uri, projection, selection and
            // order are ignored, so every query returns all three rows.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{
                    android.provider.MediaStore.Audio.Media._ID, android.provider.MediaStore.Audio.Media.DISPLAY_NAME,
                    android.provider.MediaStore.Audio.Media.SIZE});
            for (int i = 0; i < NAMES.length; i++) {
                cursor.addRow(new Object[]{i + 1L, NAMES[i], FILES.get(i + 1L).length});
            }
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "audio/*";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Writes change nothing: insert returns null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A short 16 kHz mono 16-bit WAV (a tone). */
    private static byte[] wav() {
        // 8000 samples at 16,000 per second is half a second; each 16-bit sample takes 2 bytes, so
        // the buffer is the 44-byte header plus 16,000 data bytes, 16,044 in all.
        int samples = 8000;
        java.nio.ByteBuffer out = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // Little-endian header: RIFF size 36 + data, a 16-byte PCM fmt chunk (format 1) with 1
        // channel, 16,000 Hz, byte rate 32,000 = 16,000 × 2, block align 2 and 16 bits, then the
        // data chunk's size.
        out.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // A 440 Hz sine at amplitude 8000, well inside the 16-bit range of ±32,767.
            out.putShort((short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 16000)));
        }
        return out.array();
    }

    @Test
    public void localMusicListedSearchedPlayedAndUploadedWithProgress() throws Exception {
        Mp120Activity activity = openMp120();
        for (int i = 0; i < PhoneMedia.NAMES.length; i++) {
            // Only the first file is a real WAV; the other two hold three bytes each.
            byte[] bytes = i == 0 ? wav() : new byte[]{1, 2, 3};
            PhoneMedia.FILES.put(i + 1L, bytes);
            // Content URIs with ids 1 to 3 open streams over the bytes stored for them, matching
            // the ids PhoneMedia lists.
            Shadows.shadowOf(activity.getContentResolver()).registerInputStreamSupplier(android.content.ContentUris.withAppendedId(
                    android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, i + 1), () -> new java.io.ByteArrayInputStream(bytes));
        }
        // Creating the provider under authority media routes the app's MediaStore audio queries to
        // PhoneMedia.
        Robolectric.buildContentProvider(PhoneMedia.class).create("media");
        android.net.Uri first = android.content.ContentUris.withAppendedId(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1);
        // Gives Robolectric's media player a 5,000 ms duration and no preparation delay for the
        // first file, so playing it from the list can start.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(activity, first),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(5000, 0));

        Ui.click(activity, R.id.file_list_txt);
        Ui.waitFor(() -> activity.findViewById(R.id.v2_music_local) != null);
        Ui.click(activity, R.id.v2_music_local);
        // Without the audio permission the tip asks for it; once granted, the list loads.
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirming the tip makes the activity request the permission; the grant is then
        // delivered by calling onRequestPermissionsResult directly with the requested code.
        ask.findViewById(R.id.v2_op_sure).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        // PhoneMedia lists three files but the count shows two, so one of them is left out of the
        // list.
        Ui.waitFor(() -> "(共2首)".equals(((TextView) activity.findViewById(R.id.local_upload_count)).getText().toString()));
        // Laid out on a phone's screen, the names are readable and the list stays below the search bar.
        View root = activity.getWindow().getDecorView();
        // Lays the whole window out at 1080 × 2200 so positions are real: the list's top must not
        // be above the search field's bottom, and Screen.unreadable must find nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2200);
        assertTrue(activity.findViewById(R.id.local_upload_list).getTop() >= activity.findViewById(R.id.local_upload_search_edt).getBottom());
        assertEquals(List.of(), Screen.unreadable(root));
        // Typing 海 leaves only 海浪.wav in the list and the count.
        Ui.type(activity, R.id.local_upload_search_edt, "海");
        assertEquals("(共1首)", ((TextView) activity.findViewById(R.id.local_upload_count)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.local_upload_list);
        assertEquals("海浪.wav", ((TextView) rowAt(list, 0).findViewById(R.id.v2_local_files_item_name)).getText().toString());

        rowAt(list, 0).findViewById(R.id.v2_local_files_item_play).performClick();
        assertTrue(activity.getController().getMediaPlayer().isPlaying());

        int uploads = StandIns.devices.uploads.size();
        // Uploading converts the WAV: it arrives as 海浪.mp3 with upload type 1 and a first byte of
        // 0xFF, the MPEG frame sync byte.
        rowAt(list, 0).findViewById(R.id.v2_local_files_item_upload).performClick();
        Ui.waitFor(() -> StandIns.devices.uploads.size() > uploads);
        DeviceServer.Upload upload = StandIns.devices.uploads.get(uploads);
        assertEquals("海浪.mp3", upload.fileName);
        assertEquals(1, upload.type);
        assertEquals((byte) 0xFF, upload.bytes[0]);
        // progressLive reaching 100 marks the upload done, and the latest dialog then reports
        // success.
        Ui.waitFor(() -> Integer.valueOf(100).equals(activity.getController().progressLive.getValue()));
        android.app.Dialog tip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("上传成功！", ((TextView) tip.findViewById(R.id.tip_com_main_text)).getText().toString());
    }
}
