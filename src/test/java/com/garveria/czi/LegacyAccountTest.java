package com.garveria.czi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.activity.GuideActivity;
import com.garveria.czi.activity.LoginActivity;
import com.garveria.czi.activity.MainActivity;
import com.garveria.czi.activity.QuickLoginActivity;
import com.garveria.czi.activity.RegisterActivity;
import com.garveria.czi.activity.SelectActivity;
import com.garveria.czi.activity.SettingActivity;
import com.garveria.czi.bean.Constant;
import com.garveria.czi.kotlin.common.activity.CustomScanActivity;
import com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity;
import com.garveria.czi.utils.UIUtils;
import com.huawei.hms.ml.scan.HmsScan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubs.StandIns;

/** The legacy login screens and device list, against the legacy API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LegacyAccountTest {
    private static final String MP130S = "MP130S无人机数字语音广播系统";
    /**
     * Controllers of the screens this test started, destroyed in tearDown.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private final List<Runnable> undo = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        // With the last click a second before the clock's start, the test's first tap is not taken
        // as a repeat.
        debounce(-1000);
    }

    @After
    public void tearDown() throws Exception {
        // A screen that finished and was already destroyed is skipped, since destroying it again
        // would fail.
        for (ActivityController<? extends Activity> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        ShadowLooper.idleMainLooper();
        undo.forEach(Runnable::run);
        // Statics the legacy screens set (user level, environment), as a fresh process has them.
        Constant.USER_LEVEL = 1;
        Constant.URL = "http://203.0.113.10:4543/";
        Constant.SOCKET_PORT = 7376;
        // Zero puts the static back to its value at a fresh start.
        debounce(0);
    }

    /** UIUtils' click debounce keeps its last click in a static; the clock restarts with each test. */
    static void debounce(long lastClick) throws Exception {
        // The field is private and static, so it is made accessible and set with a null target; a
        // different field name throws NoSuchFieldException.
        Field field = UIUtils.class.getDeclaredField("lastClickTime");
        field.setAccessible(true);
        field.setLong(null, lastClick);
    }

    /**
     * The class named in the intent must be an Activity, or asSubclass throws; setup runs create,
     * start and resume, and idling runs what those posted.
     */
    private Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * The newest dialog must be showing before one of its views is clicked by id.
     */
    private static void tapDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The popup's registered item listener is called with the menu item, as a tap on that row
     * would; idling then runs the work it starts.
     */
    private static void pickMenu(Activity activity, int id) {
        Ui.click(activity, R.id.menu);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
        ShadowLooper.idleMainLooper();
    }

    /** The legacy settings as MainActivity opens them while browsing → logout → confirm → LoginActivity. */
    private Activity login() throws Exception {
        // Built directly, as MainActivity would open it, then logged out with the confirm dialog;
        // the next started screen must be LoginActivity.
        Activity settings = start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        Ui.click(settings, R.id.logout_tv);
        tapDialog(R.id.dialog_confirm_sure);
        Intent next = Ui.nextStarted(settings);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return start(next);
    }

    /** The screen plays raw/bg by the id the code names, and raw/bg is a video (an MP4). */
    private static void playsBackgroundVideo(Activity activity) throws java.io.IOException {
        // The video URI's last segment is a resource id, which must resolve to raw/bg in the app's
        // package.
        String uri = shadowOf((android.widget.VideoView) activity.findViewById(R.id.videoView)).getVideoURIString();
        int id = Integer.parseInt(android.net.Uri.parse(uri).getLastPathSegment());
        assertEquals("com.garveria.czi:raw/bg", activity.getResources().getResourceName(id));
        try (java.io.InputStream video = activity.getResources().openRawResource(id)) {
            // An MP4 file begins with a four-byte box size followed by the type "ftyp", so bytes
            // four to seven are compared.
            assertEquals("ftyp", new String(video.readNBytes(8), 4, 4, java.nio.charset.StandardCharsets.US_ASCII));
        }
    }

    /** After the launcher login: the selector's MP130S (or MP140) page → enter → SelectActivity. */
    private Activity select(boolean mp140) throws Exception {
        // Two taps on next reach one selector page and three reach the other, before enter starts
        // SelectActivity.
        DeviceTypeSelectorActivity selector = Devices.selector();
        for (int i = 0; i < (mp140 ? 3 : 2); i++) {
            Ui.click(selector, R.id.dev_type_selector_next);
        }
        Ui.click(selector, R.id.dev_type_selector_enter);
        Intent next = Ui.nextStarted(selector);
        assertEquals(SelectActivity.class.getName(), next.getComponent().getClassName());
        Activity activity = start(next);
        // Waits until the list shows at least one device row.
        Ui.waitFor(() -> !shownSns(activity).isEmpty());
        return activity;
    }

    /**
     * Checks the agreement prompt, a wrong password and then a correct one that stores the session
     * and opens SelectActivity.
     */
    @Test
    public void passwordLoginOpensSelectWrongPasswordToasts() throws Exception {
        Activity activity = login();
        playsBackgroundVideo(activity);
        Ui.type(activity, R.id.phone, StandIns.MOBILE);
        Ui.type(activity, R.id.password, "wrong-password");
        Ui.click(activity, R.id.login_iv);
        // The login is refused until the agreement box is ticked.
        assertEquals("请阅读并同意《用户协议》和《隐私条款》", Ui.toastText());

        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        Ui.click(activity, R.id.login_iv);
        Ui.waitFor(() -> "账号或密码错误".equals(Ui.toastText()));
        // After a failed login no screen has been started.
        assertNull(Ui.nextStarted(activity));

        Ui.type(activity, R.id.password, StandIns.PASSWORD);
        Ui.click(activity, R.id.login_iv);
        assertEquals(SelectActivity.class.getName(), Ui.waitForStarted(activity).getComponent().getClassName());
        assertEquals(StandIns.MOBILE, prefs().getString("username", ""));
        assertTrue(prefs().getBoolean("login", false));
        assertTrue(activity.isFinishing());
    }

    /**
     * Asks for a code, enters a wrong one and then the right one, and sets a password in the
     * dialog, which must match its repeat.
     */
    @Test
    public void quickLoginOfUnregisteredNumberSetsPasswordAndRegisters() throws Exception {
        String mobile = "13866660002";
        Activity login = login();
        Ui.click(login, R.id.quickLogin_tv);
        Activity activity = start(Ui.nextStarted(login));
        assertEquals(QuickLoginActivity.class, activity.getClass());
        Ui.type(activity, R.id.phone, mobile);
        Ui.click(activity, R.id.getCodeBtn);
        Ui.waitFor(() -> StandIns.legacy.lastCode(mobile) != null);
        Ui.waitFor(() -> ((TextView) activity.findViewById(R.id.getCodeBtn)).getText().toString().startsWith("重新发送"));
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);

        // Always a wrong code: "111111" when the real code is "000000", otherwise "000000".
        Ui.type(activity, R.id.code, "000000".equals(StandIns.legacy.lastCode(mobile)) ? "111111" : "000000");
        Ui.click(activity, R.id.login_iv);
        Ui.waitFor(() -> "验证码错误".equals(Ui.toastText()));

        Ui.type(activity, R.id.code, StandIns.legacy.lastCode(mobile));
        Ui.click(activity, R.id.login_iv);
        // A number with no account gets a password dialog after the code is accepted.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText("d123456");
        ((EditText) dialog.findViewById(R.id.password_again)).setText("d654321");
        tapDialog(R.id.reset_iv);
        assertEquals("输入密码不一致，请重新输入", Ui.toastText());
        ((EditText) dialog.findViewById(R.id.password_again)).setText("d123456");
        tapDialog(R.id.reset_iv);
        assertEquals(SelectActivity.class.getName(), Ui.waitForStarted(activity).getComponent().getClassName());
        assertEquals("d123456", StandIns.legacy.account(mobile).password);
        assertEquals(mobile, prefs().getString("username", ""));
    }

    /**
     * A four-character password is refused with no account made; a seven-character one registers
     * and returns to login.
     */
    @Test
    public void registerChecksPasswordLengthThenOpensLogin() throws Exception {
        String mobile = "13866660001";
        Activity login = login();
        Ui.click(login, R.id.register_tv);
        Activity activity = start(Ui.nextStarted(login));
        assertEquals(RegisterActivity.class, activity.getClass());
        playsBackgroundVideo(activity);
        Ui.type(activity, R.id.phone, mobile);
        Ui.click(activity, R.id.getCodeBtn);
        Ui.waitFor(() -> StandIns.legacy.lastCode(mobile) != null);
        Ui.type(activity, R.id.code, StandIns.legacy.lastCode(mobile));
        Ui.type(activity, R.id.password, "b123");
        Ui.click(activity, R.id.register_iv);
        assertEquals("请输入至少六位数密码", Ui.toastText());
        assertNull(StandIns.legacy.account(mobile));

        Ui.type(activity, R.id.password, "b123456");
        Ui.click(activity, R.id.register_iv);
        assertEquals(LoginActivity.class.getName(), Ui.waitForStarted(activity).getComponent().getClassName());
        assertEquals("b123456", StandIns.legacy.account(mobile).password);
        assertEquals("注册成功!", Ui.toastText());
    }

    @Test
    public void selectListsTheChosenTypeReadsTheLevelAndForcesAnUpdate() throws Exception {
        // A forced update is set for this test, and the undo puts it back.
        StandIns.legacy.apkForce = true;
        undo.add(() -> StandIns.legacy.apkForce = false);
        Activity activity = select(true);
        assertEquals(List.of(StandIns.SN_MP140C, StandIns.SN_MP140S), shownSns(activity));
        // The user level is read from the server after the list loads, so it is awaited.
        Ui.waitFor(() -> Constant.USER_LEVEL == 0);

        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本" + StandIns.legacy.apkVersionName, ((TextView) update.findViewById(R.id.versionTv)).getText().toString());
        // For a forced update the dialog offers no cancel.
        assertFalse(update.findViewById(R.id.cancelTv).isShown());
    }

    /**
     * Tries the busy device, connects to the free one, then unbinds the busy one through its info
     * dialog.
     */
    @Test
    public void connectOpensMainBusyToastsInfoDialogUnbinds() throws Exception {
        Activity activity = select(false);
        assertEquals(List.of(StandIns.SN_MP130S, StandIns.SN_MP130C), shownSns(activity));
        row(activity, StandIns.SN_MP130C).findViewById(R.id.bottom).performClick();
        assertEquals("该设备已被使用", Ui.toastText());

        // The second tap comes straight after the first, so the debounce is reset again or the tap
        // would be dropped.
        debounce(-1000);
        row(activity, StandIns.SN_MP130S).findViewById(R.id.bottom).performClick();
        Intent main = Ui.waitForStarted(activity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(StandIns.SN_MP130S, main.getStringExtra("deviceSN"));
        assertEquals("MP130 V2", main.getStringExtra("deviceModel"));
        assertEquals(StandIns.MOBILE, main.getStringExtra("username"));

        // The undo binds the account to the device again after this test unbinds it.
        undo.add(() -> StandIns.legacy.device(StandIns.SN_MP130C).accounts.add(StandIns.MOBILE));
        row(activity, StandIns.SN_MP130C).findViewById(R.id.device_main).performLongClick();
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(StandIns.SN_MP130C, ((TextView) info.findViewById(R.id.infoDialog_sn)).getText().toString());
        assertEquals("MP130C", ((TextView) info.findViewById(R.id.infoDialog_model)).getText().toString());
        assertEquals("忙线", ((TextView) info.findViewById(R.id.infoDialog_state)).getText().toString());
        tapDialog(R.id.btn_untie);
        tapDialog(R.id.dialog_confirm_sure);
        Ui.waitFor(() -> "解绑成功!".equals(Ui.toastText()));
        assertFalse(StandIns.legacy.device(StandIns.SN_MP130C).accounts.contains(StandIns.MOBILE));
        // The unbound device leaves the list without a reload by the test.
        Ui.waitFor(() -> shownSns(activity).equals(List.of(StandIns.SN_MP130S)));
    }

    /**
     * Scans the same code twice: the first scan binds the device and the second reports it is
     * already bound.
     */
    @Test
    public void scannedCodeBindsTheDeviceOnceOnly() throws Exception {
        // The scanner screen needs the camera permission to open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity activity = select(false);
        undo.add(() -> StandIns.legacy.device(StandIns.SN_FREE).accounts.remove(StandIns.MOBILE));
        for (String toast : new String[]{"绑定成功!", "您已绑定该设备!"}) {
            pickMenu(activity, R.id.add);
            Intent scan = Ui.nextStarted(activity);
            assertEquals(CustomScanActivity.class.getName(), scan.getComponent().getClassName());
            CustomScanActivity scanner = (CustomScanActivity) start(scan);
            // The scan result is handed to the scanner's view directly; the scanner must finish
            // with it.
            scanner.remoteView.deliverResult(new HmsScan[]{new HmsScan(StandIns.SN_FREE, StandIns.SN_FREE, 0)});
            assertTrue(scanner.isFinishing());
            // The scanner's result is delivered back to the select screen, as the system does when
            // the scanner finishes.
            shadowOf(activity).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
            Ui.waitFor(() -> toast.equals(Ui.toastText()));
        }
        assertTrue(StandIns.legacy.device(StandIns.SN_FREE).accounts.contains(StandIns.MOBILE));
        Ui.waitFor(() -> shownSns(activity).contains(StandIns.SN_FREE));
    }

    /**
     * Enters browsing without a device after confirming, then opens the academy page from the same
     * menu.
     */
    @Test
    public void menuBrowsesWithoutADeviceAndOpensTheAcademy() throws Exception {
        Activity activity = select(false);
        pickMenu(activity, R.id.into_main);
        assertEquals("设备未连接，仅支持浏览",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        tapDialog(R.id.dialog_confirm_sure);
        Intent main = Ui.nextStarted(activity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // When browsing, MainActivity gets no device serial.
        assertNull(main.getStringExtra("deviceSN"));

        pickMenu(activity, R.id.academy);
        assertEquals(GuideActivity.class.getName(), Ui.nextStarted(activity).getComponent().getClassName());
    }

    /**
     * The preferences file where the legacy login stores the user name and the login flag.
     */
    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userConf", Context.MODE_PRIVATE);
    }

    /**
     * Laid out 6000 tall, so every device row shown in these tests exists as a child.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
    }

    /** The SN of each device row the list shows. */
    private static List<String> shownSns(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycleView);
        layout(list);
        List<String> sns = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView sn = list.getChildAt(i).findViewById(R.id.sn_tv);
            if (sn != null) {
                sns.add(sn.getText().toString());
            }
        }
        return sns;
    }

    /**
     * Unlike shownSns, this fails the test when no row has the SN.
     */
    private static View row(Activity activity, String sn) {
        RecyclerView list = activity.findViewById(R.id.recycleView);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.sn_tv);
            if (text != null && sn.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + sn);
    }
}
