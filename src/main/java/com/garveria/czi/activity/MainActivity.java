/*
 * Hosts the tab pager and talks to the device through the shared SocketClient instance. onCreate
 * wires the views, dialogs, pager and click listeners in order, then either connects or shows a
 * browse-only state. Socket callbacks switch to the UI thread before touching views. Their results
 * reach the tabs through EventBus Message posts (CHANGE, REFRESH, VOICE, CONNECT_STATE) and
 * through static fields of Constant. Messages coming back (ANGLE, SHOW_LIGHT, SHOW_MULTI, REFRESH)
 * update the gimbal image, the optional tabs and the music list. The public static methods at the
 * end expose the private handlers to other classes.
 */
package com.garveria.czi.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garveria.czi.R;
import com.garveria.czi.bean.Constant;
import com.garveria.czi.bean.Megaphone;
import com.garveria.czi.bean.Message;
import com.garveria.czi.client.SocketClient;
import com.garveria.czi.fragment.FileFragment;
import com.garveria.czi.fragment.FourInOneFragment;
import com.garveria.czi.fragment.LightFragment;
import com.garveria.czi.fragment.RecordFragment;
import com.garveria.czi.fragment.TextFragment;
import com.garveria.czi.listener.RecordContentListener;
import com.garveria.czi.utils.ActivityCollector;
import com.garveria.czi.utils.ToastUtils;
import com.garveria.czi.view.GimbalSettingDialog;
import com.garveria.czi.view.ScrollViewPager;
import com.garveria.czi.view.TextDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The legacy device control screen (MP130S / MP140). Opened from SelectActivity with the extras
 * deviceSN, deviceModel and username it connects to the device through the legacy SocketClient;
 * opened without them (preview, or from the text library) it only shows the controls.
 * Five tabs in a pager that does not swipe: text, record, file, light and four-in-one; the last two
 * are shown only when enabled in GeneralActivity. Below the tabs: the gimbal angle with its settings
 * dialog and the device's background-music bar.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * These indices serve both as positions in fragments and as positions in the tab and
     * background arrays of select(), so the add order in initPager and the array order there must
     * match them.
     */
    private static final int TAB_TEXT = 0;
    private static final int TAB_RECORD = 1;
    private static final int TAB_FILE = 2;
    private static final int TAB_LIGHT = 3;
    private static final int TAB_MULTI = 4;

    ScrollViewPager viewPager;
    TextView textTv;
    TextView recordTv;
    TextView fileTv;
    TextView lightTv;
    TextView multiTv;
    ImageView textBg;
    ImageView recordBg;
    ImageView fileBg;
    ImageView lightBg;
    ImageView multiBg;
    Button changeGimbalBtn;
    ImageView signalIv;
    TextView signalTv;
    TextView modelTv;
    TextView snTv;
    ImageView gimbalIv;
    TextView musicTv;
    ImageView playIv;
    ImageView musicCycleIv;
    ProgressBar connect_progress;
    TextView connectView;

    /**
     * Filled once in initPager; the pager adapter returns these same instances, so a page's
     * position equals its TAB_ constant.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final ArrayList<MyTouchListener> myTouchListeners = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    private SocketClient socketClient;
    private TextDialog textDialog;
    /**
     * The lost-connection notice: only a confirm button, which returns to the device list.
     */
    private TextDialog alertDialog;
    private GimbalSettingDialog gimbalSettingDialog;

    String deviceSN;
    String deviceModel;
    String username;
    /**
     * Parameters read from the device after the connection; handed to SettingActivity.
     */
    Megaphone megaphone;
    /**
     * Starts at TAB_TEXT, so the first select(TAB_TEXT) in onCreate posts no CHANGE message.
     */
    int currentTab = TAB_TEXT;

    /**
     * Background music on the device (file list of type 0), the one shown in the bar, and whether
     * it plays and replays on completion.
     */
    private final List<String> musics = new ArrayList<>();
    private String currentMusic;
    private boolean isMusicPlaying = false;
    private boolean isMusicCycle = false;

    /**
     * Touches of the whole screen handed to a fragment, so that RecordFragment follows a finger
     * that left its record button.
     */
    public interface MyTouchListener {
        void onTouchEvent(MotionEvent event);
    }

    public void registerMyTouchListener(MyTouchListener listener) {
        myTouchListeners.add(listener);
    }

    public void unRegisterMyTouchListener(MyTouchListener listener) {
        myTouchListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Iterates over a copy, so a listener may unregister itself during dispatch without a
        // concurrent modification error.
        for (MyTouchListener listener : new ArrayList<>(myTouchListeners)) {
            listener.onTouchEvent(ev);
        }
        // Listeners see every event, including ones the views below go on to consume.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content draw under the system bars; the insets listener on the root then decides
        // the padding.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_main);
        View root = findViewById(R.id.main_root);
        ViewCompat.setOnApplyWindowInsetsListener(root, new MainWindowListener(this));

        // Registered before select() and the optional tabs run, since those post and receive
        // Messages.
        EventBus.getDefault().register(this);
        // Logout, the environment switch and a finished firmware update close it with the others.
        ActivityCollector.addActivity(this);
        sharedPreferences = getSharedPreferences("userConf", MODE_PRIVATE);
        socketClient = SocketClient.getInstance();
        Intent intent = getIntent();
        deviceSN = intent.getStringExtra(Constant.DEVICE_SN);
        deviceModel = intent.getStringExtra(Constant.DEVICE_MODEL);
        username = intent.getStringExtra("username");

        // The order matters: the dialogs and the pager use the views, showOptionalTabs may call
        // select(), and select() needs the pager adapter to be set.
        findViews();
        initDialogs();
        initPager();
        setViewClickListener();
        showOptionalTabs();
        select(TAB_TEXT);

        // A null serial number marks the browse-only mode; no connection is attempted and the
        // signal shows offline.
        if (deviceSN != null) {
            snTv.setText(deviceSN);
            modelTv.setText(deviceModel);
            connect();
        } else {
            connect_progress.setVisibility(View.GONE);
            connectView.setVisibility(View.VISIBLE);
            connectView.setText("设备未连接，仅支持浏览");
            showSignal(false);
        }
    }

    private void findViews() {
        viewPager = findViewById(R.id.viewPager);
        textTv = findViewById(R.id.text_tv);
        recordTv = findViewById(R.id.record_tv);
        fileTv = findViewById(R.id.file_tv);
        lightTv = findViewById(R.id.light_tv);
        multiTv = findViewById(R.id.multi_tv);
        textBg = findViewById(R.id.textBg);
        recordBg = findViewById(R.id.recordBg);
        fileBg = findViewById(R.id.fileBg);
        lightBg = findViewById(R.id.lightBg);
        multiBg = findViewById(R.id.multiBg);
        changeGimbalBtn = findViewById(R.id.changeGimbal_btn);
        signalIv = findViewById(R.id.signal_iv);
        signalTv = findViewById(R.id.signal_tv);
        modelTv = findViewById(R.id.model_tv);
        snTv = findViewById(R.id.sn_tv);
        gimbalIv = findViewById(R.id.gimbal_iv);
        musicTv = findViewById(R.id.music_tv);
        playIv = findViewById(R.id.play_iv);
        musicCycleIv = findViewById(R.id.musicCycle_iv);
        connect_progress = findViewById(R.id.connect_progress);
        connectView = findViewById(R.id.connectView);
    }

    private void initDialogs() {
        textDialog = new TextDialog(this);
        textDialog.setOnCancelClickListener(new TextDialog.onCancelClickListener() {
            @Override
            public void cancel() {
                textDialog.dismiss();
            }
        });
        // The alert cannot be dismissed by back or an outside tap, so its confirm button is the
        // only way out of a failed connection.
        alertDialog = new TextDialog(this);
        alertDialog.hintCancel();
        alertDialog.setCancelable(false);
        alertDialog.setOnSureClickListener(new MainWindowListener(this));
        gimbalSettingDialog = new GimbalSettingDialog(this);
        gimbalSettingDialog.setOnSureClickListener(new GimbalSettingDialog.onSureClickListener() {
            @Override
            public void sure() {
                gimbalSettingDialog.dismiss();
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void initPager() {
        fragments.add(new TextFragment());
        fragments.add(new RecordFragment());
        fragments.add(new FileFragment());
        fragments.add(new LightFragment());
        fragments.add(new FourInOneFragment());
        // The default behaviour keeps setUserVisibleHint, which FourInOneFragment relies on.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Keeps all five pages alive, so switching tabs never recreates a fragment or loses its
        // state.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setScroll(false);
    }

    /**
     * Each router object gets this activity and a small code; the codes repeat across the three
     * router classes, so a click is identified by the class together with its code.
     */
    private void setViewClickListener() {
        textTv.setOnClickListener(new MainClickRouter(this, 0));
        fileTv.setOnClickListener(new MainClickRouter(this, 1));
        changeGimbalBtn.setOnClickListener(new MainClickRouter(this, 2));
        playIv.setOnClickListener(new MainClickRouter(this, 3));
        recordTv.setOnClickListener(new MainActionClickRouter(this, 0));
        lightTv.setOnClickListener(new MainActionClickRouter(this, 1));
        musicCycleIv.setOnClickListener(new MainActionClickRouter(this, 2));
        findViewById(R.id.more_iv).setOnClickListener(new MainOptionClickRouter(this, 0));
        multiTv.setOnClickListener(new MainOptionClickRouter(this, 1));
        findViewById(R.id.musicMenu_iv).setOnClickListener(new MainOptionClickRouter(this, 2));
        findViewById(R.id.back_iv).setOnClickListener(new MainOptionClickRouter(this, 3));
    }

    /**
     * The light and four-in-one tabs follow the switches of GeneralActivity. A hidden tab that is
     * selected falls back to the text tab.
     */
    private void showOptionalTabs() {
        boolean showLight = sharedPreferences.getBoolean(Constant.SHOWLIGHT, false);
        boolean showMulti = sharedPreferences.getBoolean(Constant.SHOWFOURINONE, false);
        lightTv.setVisibility(showLight ? View.VISIBLE : View.GONE);
        multiTv.setVisibility(showMulti ? View.VISIBLE : View.GONE);
        // Example: with the light tab selected and then switched off in GeneralActivity, a
        // SHOW_LIGHT message lands here and the pager returns to text.
        if ((!showLight && currentTab == TAB_LIGHT) || (!showMulti && currentTab == TAB_MULTI)) {
            select(TAB_TEXT);
        }
    }

    /**
     * Shows the chosen tab. Leaving a tab posts a CHANGE message, which stops a running real-time
     * broadcast; the file tab loads its list the first time it is shown.
     */
    private void select(int tab) {
        // Both arrays follow the TAB_ order, so index i styles the label and background of tab i.
        TextView[] tabs = {textTv, recordTv, fileTv, lightTv, multiTv};
        ImageView[] bgs = {textBg, recordBg, fileBg, lightBg, multiBg};
        for (int i = 0; i < tabs.length; i++) {
            boolean selected = i == tab;
            tabs[i].setTextColor(getResources().getColor(selected ? R.color.white : R.color.text_no_focus));
            bgs[i].setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
        // Posted before currentTab changes and carries the new tab index; tapping the tab that is
        // already shown posts nothing.
        if (currentTab != tab) {
            EventBus.getDefault().post(new Message(Constant.CHANGE, tab));
        }
        currentTab = tab;
        // Jumps without the page animation.
        viewPager.setCurrentItem(tab, false);
        // Posted on every selection of the file tab, including a repeat tap, with value 5.
        if (tab == TAB_FILE) {
            EventBus.getDefault().post(new Message(Constant.REFRESH, 5));
        }
    }

    /**
     * Opens the legacy link to the device. On success the device's parameters are read; a refused
     * or busy device, or a lost link, ends in a dialog that returns to the device list.
     */
    private void connect() {
        connect_progress.setVisibility(View.VISIBLE);
        connectView.setVisibility(View.VISIBLE);
        connectView.setText("正在连接设备...");
        // Each callback hops to the UI thread through runOnUiThread before it touches any view.
        socketClient.connect(deviceSN, new SocketClient.OnConnectListener() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        connect_progress.setVisibility(View.GONE);
                        connectView.setVisibility(View.GONE);
                        showSignal(true);
                        // The parameters and the music list are requested only after a successful
                        // link; failures leave both untouched.
                        getDeviceInfo();
                        getMusicList();
                    }
                });
            }

            @Override
            public void onBusy() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showConnectFailure("设备正在被使用，请稍后重试!");
                    }
                });
            }

            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showConnectFailure("连接设备失败!");
                    }
                });
            }

            @Override
            public void onDisconnect() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Tells the tabs the link is gone before the blocking dialog appears.
                        EventBus.getDefault().post(new Message(Constant.CONNECT_STATE, 0));
                        showConnectFailure("与设备的连接已断开!");
                    }
                });
            }
        });
    }

    private void showConnectFailure(String msg) {
        // A failure reported after finish() was called shows nothing, so no dialog is opened on a
        // closing screen.
        if (isFinishing()) {
            return;
        }
        connect_progress.setVisibility(View.GONE);
        connectView.setVisibility(View.VISIBLE);
        connectView.setText(msg);
        showSignal(false);
        alertDialog.showMessage(msg);
        alertDialog.show();
    }

    private void showSignal(boolean online) {
        signalIv.setImageResource(online ? R.drawable.greenpoint : R.drawable.redpoint);
        signalTv.setText(online ? "在线" : "离线");
    }

    /**
     * Reads the device parameters: the angle limits and the SD card state the tabs check, the
     * current angle for the gimbal, and the volume the tabs' seek bars mirror.
     */
    private void getDeviceInfo() {
        socketClient.getDeviceInfo(new SocketClient.OnDeviceInfoListener() {
            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(MainActivity.this, "获取设备信息失败!");
                    }
                });
            }

            @Override
            public void onSuccess(final Megaphone info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        megaphone = info;
                        // These static fields are shared state read elsewhere, and they keep their
                        // last values after this screen closes.
                        Constant.MaxAngle = info.getMaxAngle();
                        Constant.MinAngle = info.getMinAngle();
                        Constant.CurrentAngle = info.getCurrentAngle();
                        Constant.isSDCardEnabled = info.getSdcard() != 0;
                        // The image turns by the negated angle, the same convention as the ANGLE
                        // messages in receive().
                        gimbalIv.setRotation(-info.getCurrentAngle());
                        // The volume goes out as a message instead of a direct call, because the
                        // tab fragments own the seek bars.
                        EventBus.getDefault().post(new Message(Constant.VOICE, info.getVolume()));
                    }
                });
            }
        });
    }

    /**
     * The background music on the device: file list type 0, as the voice library stores it.
     */
    private void getMusicList() {
        socketClient.getContents(0, new RecordContentListener() {
            @Override
            public void onSuccess(int type, List<String> list) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        musics.clear();
                        if (list != null) {
                            musics.addAll(list);
                        }
                        // A track already chosen stays shown even when the new list lacks it; only
                        // an unset bar takes the first entry. For example, a list of a and b with
                        // nothing chosen shows a.
                        if (currentMusic == null && !musics.isEmpty()) {
                            currentMusic = musics.get(0);
                            musicTv.setText(currentMusic);
                        }
                    }
                });
            }

            @Override
            public void onEmpty(int type) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty list also forgets the chosen track, so a later play tap reports
                        // that there is no music.
                        musics.clear();
                        currentMusic = null;
                        musicTv.setText("无背景音乐");
                    }
                });
            }

            // A failed listing keeps whatever list and track were shown before.
            @Override
            public void onFail() {
            }

            @Override
            public void onNameChange(String name) {
            }
        });
    }

    private void playMusic(final String name) {
        socketClient.playRecord(name, new SocketClient.OnFilePlayListener() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bar switches to the new name only once the device confirms playback.
                        currentMusic = name;
                        isMusicPlaying = true;
                        musicTv.setText(name);
                        playIv.setImageResource(R.drawable.legacy_music_stop);
                    }
                });
            }

            @Override
            public void onFail(int code) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isMusicPlaying = false;
                        playIv.setImageResource(R.drawable.legacy_music_play);
                        ToastUtils.showToast(MainActivity.this, "播放失败!");
                    }
                });
            }

            @Override
            public void onComplete() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replays the same name only while cycle mode is on and the track still
                        // counts as playing; stopMusic clears that flag, so a stopped track does
                        // not restart.
                        if (isMusicCycle && isMusicPlaying) {
                            playMusic(name);
                        } else {
                            isMusicPlaying = false;
                            playIv.setImageResource(R.drawable.legacy_music_play);
                        }
                    }
                });
            }
        });
    }

    private void stopMusic() {
        socketClient.stopRecord(new SocketClient.OnFileStopListener() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isMusicPlaying = false;
                        playIv.setImageResource(R.drawable.legacy_music_play);
                    }
                });
            }

            @Override
            public void onFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(MainActivity.this, "停止失败!");
                    }
                });
            }
        });
    }

    /**
     * True when the device is linked; otherwise says so.
     */
    private boolean checkConnect() {
        if (!socketClient.isConnect()) {
            ToastUtils.showToast(this, "设备未连接!");
            return false;
        }
        return true;
    }

    private void onPlayClick() {
        if (!checkConnect()) {
            return;
        }
        // The one button toggles: it stops while playing, otherwise plays the track in the bar.
        if (isMusicPlaying) {
            stopMusic();
        } else if (currentMusic != null) {
            playMusic(currentMusic);
        } else {
            ToastUtils.showToast(this, "无背景音乐");
        }
    }

    private void onCycleClick() {
        // Only a local flag: nothing is sent to the device, and it takes effect at the next
        // completion.
        isMusicCycle = !isMusicCycle;
        musicCycleIv.setImageResource(isMusicCycle ? R.drawable.legacy_music_cycle : R.drawable.legacy_music_single);
        ToastUtils.showToast(this, isMusicCycle ? "已切换到单曲循环" : "已切换到单次播放");
    }

    /**
     * Lists the device's background music; the chosen one plays at once.
     */
    private void onMusicMenuClick() {
        if (!checkConnect()) {
            return;
        }
        // The request runs in the background; the user has to tap again once the list has arrived.
        if (musics.isEmpty()) {
            getMusicList();
            ToastUtils.showToast(this, "无背景音乐");
            return;
        }
        // A snapshot, so the index the dialog returns still maps to the shown names even if musics
        // changes meanwhile.
        final String[] items = musics.toArray(new String[0]);
        new AlertDialog.Builder(this)
                .setTitle("背景音乐")
                .setItems(items, (dialog, which) -> playMusic(items[which]))
                .show();
    }

    private void onGimbalClick() {
        // The dialog is refreshed before each showing.
        gimbalSettingDialog.updateGimbal();
        gimbalSettingDialog.show();
    }

    private void onSettingClick() {
        Intent intent = new Intent(this, SettingActivity.class);
        // Extras are added only when present, so in browse-only mode SettingActivity receives
        // neither.
        if (deviceSN != null) {
            intent.putExtra(Constant.DEVICE_SN, deviceSN);
        }
        if (megaphone != null) {
            intent.putExtra(Constant.DEVICE_INFO, megaphone);
        }
        startActivity(intent);
    }

    /**
     * Back asks before leaving a connected device; a preview just closes.
     */
    private void onBackClick() {
        // Without a link there is nothing to confirm, so the screen closes at once.
        if (!socketClient.isConnect()) {
            finish();
            return;
        }
        textDialog.showMessage("确定断开与设备的连接吗?");
        // The confirm listener is set again on each showing, because textDialog only has its
        // cancel handler fixed in initDialogs.
        textDialog.setOnSureClickListener(new MainWindowListener(this));
        textDialog.show();
    }

    private void leave() {
        // Both dialogs are dismissed before finish() so neither window outlives the activity.
        textDialog.dismiss();
        alertDialog.dismiss();
        // Disconnects only a live link; browse-only mode skips the call.
        if (socketClient.isConnect()) {
            socketClient.disconnect();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same confirmation path as the on-screen back button.
        onBackClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(Message message) {
        // Runs on the main thread, so it may touch views directly.
        switch (message.getType()) {
            case Constant.ANGLE:
                // GimbalView posts the image's rotation (the negated pitch), as shown here.
                gimbalIv.setRotation(message.getValue());
                break;
            case Constant.SHOW_MULTI:
            case Constant.SHOW_LIGHT:
                showOptionalTabs();
                break;
            case Constant.REFRESH:
                // Value 0: the voice library stored new background music on the device.
                if (message.getValue() == 0 && socketClient.isConnect()) {
                    getMusicList();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here ends the Message deliveries; clearing the touch listeners drops the
        // references to the fragments.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityCollector.removeActivity(this);
        myTouchListeners.clear();
    }

    /**
     * Public static bridges to the private handlers; the view argument is not used.
     */
    public static void selectTextTab(MainActivity activity, View view) {
        activity.select(TAB_TEXT);
    }

    public static void selectRecordTab(MainActivity activity, View view) {
        activity.select(TAB_RECORD);
    }

    public static void selectFileTab(MainActivity activity, View view) {
        activity.select(TAB_FILE);
    }

    public static void selectLightTab(MainActivity activity, View view) {
        activity.select(TAB_LIGHT);
    }

    public static void selectFourInOneTab(MainActivity activity, View view) {
        activity.select(TAB_MULTI);
    }

    public static void showGimbalSettings(MainActivity activity, View view) {
        activity.onGimbalClick();
    }

    public static void onMusicPlayToggle(MainActivity activity, View view) {
        activity.onPlayClick();
    }

    public static void toggleMusicCycle(MainActivity activity, View view) {
        activity.onCycleClick();
    }

    public static void showMusicSheet(MainActivity activity, View view) {
        activity.onMusicMenuClick();
    }

    public static void openSettings(MainActivity activity, View view) {
        activity.onSettingClick();
    }

    public static void onDisconnectClick(MainActivity activity, View view) {
        activity.onBackClick();
    }

    /**
     * Disconnects if still linked and closes the screen.
     */
    public static void returnToSelect(MainActivity activity) {
        activity.leave();
    }

    /**
     * The system bars' room goes to the screen's padding, so the content is laid out between them.
     */
    public static WindowInsetsCompat applyWindowInsets(MainActivity activity, View view, WindowInsetsCompat insets) {
        // The padding takes the bars' sizes on each side; the insets are returned as received, so
        // views below still get them.
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return insets;
    }
}
