/*
 * Robolectric tests of the settings screen, each opened after a real password login through the
 * launcher. The helper `settings` logs in, waits until the login token is stored in shared
 * preferences, consumes the intent the login started, and then builds `NewSettingActivity`
 * directly. The tests check which rows show, logging out, masking the phone number, changing the
 * password and cancelling the account. Each of the last three tests registers its own mobile
 * number with `StandIns.account` and reads the codes that account issued. They then check the
 * account's password, its recorded requests, the blanked token and the start of `UserActivity`.
 */
package com.garveria.czi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garveria.czi.kotlin.setting.NewSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.StandIns;

/** The settings screen opened from the selector's menu after a login. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Compared by string with the class name of the intent started after logout, password change
     * or account cancellation.
     */
    private static final String USER = "com.garveria.czi.kotlin.user.UserActivity";

    /**
     * Runs before every test.
     */
    @Before
    public void setUp() throws Exception {
        // Sets up the `StandIns` services that the login and settings calls reach.
        StandIns.start();
    }

    /**
     * Reads `userTokenInfo` from the private `cziAppDev` preferences; a missing key and a blanked
     * token both read as "", so callers test for length or for "".
     */
    private static String savedToken() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("cziAppDev", Context.MODE_PRIVATE)
                .getString("userTokenInfo", "");
    }

    /** Logs in through the launcher with a password, then opens the settings as the selector's menu does. */
    private static Activity settings(String mobile, String password) throws Exception {
        // Starts from the launcher screen, so the login runs the app's own path.
        Activity home = Screen.launch();
        ((CheckBox) home.findViewById(R.id.user_home_check_box)).setChecked(true);
        // Switches the launcher to the password login before the account and password fields are
        // filled.
        Ui.click(home, R.id.user_home_login_pwd_tv);
        Ui.type(home, R.id.user_login_pwd_account, mobile);
        Ui.type(home, R.id.user_login_pwd_password, password);
        Ui.click(home, R.id.user_login_pwd_btn);
        // The login counts as finished once a non-empty token has been saved.
        Ui.waitFor(() -> savedToken().length() > 0);
        // Takes the intent the login started off the application's queue; otherwise a later
        // `waitForStarted` or `nextStarted` in a test would get that intent instead of one started
        // from settings.
        Ui.waitForStarted(home);
        // `setup()` takes the activity through create, start and resume, as the selector's menu
        // would when it starts it.
        Activity activity = Robolectric.buildActivity(NewSettingActivity.class,
                new Intent(home, NewSettingActivity.class)).setup().get();
        // Runs the work the new screen posted while it started, so its rows are laid out before
        // the test reads them.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * With the stock account, the six rows must be shown and the device rows must not; `isShown`
     * also needs every ancestor to be visible.
     */
    @Test
    public void homeShowsRowsWithoutDeviceRows() throws Exception {
        Activity activity = settings(StandIns.MOBILE, StandIns.PASSWORD);
        for (int id : new int[] {R.id.settings_user, R.id.settings_common, R.id.settings_feedback,
                R.id.settings_about_czi, R.id.settings_czi_college, R.id.settings_user_logout}) {
            // Fails on the first row that is not shown.
            assertTrue(activity.findViewById(id).isShown());
        }
        // The about-device and AI rows stay hidden on this screen when it is opened this way.
        assertFalse(activity.findViewById(R.id.settings_about_device).isShown());
        assertFalse(activity.findViewById(R.id.settings_ai).isShown());
    }

    @Test
    public void logoutBlanksTokenAndReturnsToLogin() throws Exception {
        // Uses a separate number so that logging out touches only this account.
        String mobile = "13833334444";
        StandIns.account.addAccount(mobile, "e123456");
        Activity activity = settings(mobile, "e123456");
        Ui.click(activity, R.id.settings_user_logout);
        // Checked straight after the click without waiting: the token must already be blank once
        // `Ui.click` has idled the looper.
        assertEquals("", savedToken());
        // The next started intent must lead to the login screen.
        Intent next = Ui.waitForStarted(activity);
        assertEquals(USER, next.getComponent().getClassName());
        // The account recorded requests as "METHOD path"; logging out must have sent this one.
        assertTrue(StandIns.account.requests.contains("POST /app-api/member/auth/logout"));
    }

    /**
     * Depth-first search of the view tree for a `TextView` whose text equals [text] exactly; it
     * returns at the first match and is false for an empty group.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Recurses into every child of a group, so text nested at any depth inside a dialog's
        // decor view is found.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shown tip dialog is closed, as a person or its timer closes it. */
    private static void closeTip(String message) throws Exception {
        // Waits until the latest dialog is both present and showing, since the tip appears only
        // after the server answers.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog tip = ShadowDialog.getLatestDialog();
        // Searches the whole decor view rather than a known id, so any layout of the tip passes if
        // the message appears in it.
        assertTrue(shows(tip.getWindow().getDecorView(), message));
        // Dismissed by hand instead of waiting for its timer; the idle after it runs whatever the
        // dismissal posts, such as the jump to login.
        tip.dismiss();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Covers the masked phone number, a mismatched password pair that must be refused, and then a
     * matching pair that changes the password and logs the user out.
     */
    @Test
    public void userSettingsMaskPhoneAndChangePassword() throws Exception {
        String mobile = "13855550000";
        StandIns.account.addAccount(mobile, "f123456");
        Activity activity = settings(mobile, "f123456");
        Ui.click(activity, R.id.settings_user);
        // The first three and last four digits are kept and the middle four become stars:
        // "13855550000" shows as "138****0000".
        assertEquals("138****0000", ((TextView) activity.findViewById(R.id.set_user_phone)).getText().toString());

        Ui.click(activity, R.id.set_user_modify_pwd);
        // The send button's label before the tap, passed with the button id to
        // `AccountTest.answered`.
        String sendLabel = ((TextView) activity.findViewById(R.id.set_modify_pwd_send_code)).getText().toString();
        Ui.click(activity, R.id.set_modify_pwd_send_code);
        // Waits until the account has issued a code for this number with the purpose "reset".
        Ui.waitFor(() -> StandIns.account.lastCode(mobile, "reset") != null);
        AccountTest.answered(activity, R.id.set_modify_pwd_send_code, sendLabel);
        // Types the code that was just issued, so only the password pair decides the outcome
        // below.
        Ui.type(activity, R.id.set_modify_pwd_code, StandIns.account.lastCode(mobile, "reset"));
        // The two new passwords differ ("g123456" and "g654321"), so the app must refuse them.
        Ui.type(activity, R.id.set_modify_pwd_repwd, "g123456");
        Ui.type(activity, R.id.set_modify_pwd_repwd2, "g654321");
        Ui.click(activity, R.id.set_modify_pwd_sure);
        // The app's mismatch toast must show.
        assertEquals("两次输入的密码不一致", Ui.toastText());
        // The stored password is still the old one, so no change went through.
        assertEquals("f123456", StandIns.account.password(mobile));

        // Makes the second field match the first, then submits again on the same page with the
        // same code.
        Ui.type(activity, R.id.set_modify_pwd_repwd2, "g123456");
        Ui.click(activity, R.id.set_modify_pwd_sure);
        // Waits for the account to store the new password, because the request runs off the main
        // thread.
        Ui.waitFor(() -> "g123456".equals(StandIns.account.password(mobile)));
        closeTip("修改成功");
        // A changed password also ends the session: the token is blank and the login screen is
        // started.
        assertEquals("", savedToken());
        assertEquals(USER, Ui.waitForStarted(activity).getComponent().getClassName());
    }

    /**
     * Backing out of the password page and then the user page must return to the settings home
     * without starting or finishing anything.
     */
    @Test
    public void backFromPasswordCodeKeepsSettingsOpen() throws Exception {
        String mobile = "13877770000";
        StandIns.account.addAccount(mobile, "k123456");
        Activity activity = settings(mobile, "k123456");
        Ui.click(activity, R.id.settings_user);
        Ui.click(activity, R.id.set_user_modify_pwd);
        String sendLabel = ((TextView) activity.findViewById(R.id.set_modify_pwd_send_code)).getText().toString();
        Ui.click(activity, R.id.set_modify_pwd_send_code);
        // Waits for the send-code answer before leaving, so the back presses are not racing the
        // request.
        AccountTest.answered(activity, R.id.set_modify_pwd_send_code, sendLabel);
        Ui.click(activity, R.id.set_modify_pwd_back);
        Ui.click(activity, R.id.set_user_back);
        // No intent may have been started since the login's intent was taken in `settings`.
        assertNull(Ui.nextStarted(activity));
        assertFalse(activity.isFinishing());
        // The settings home rows are visible again after both back presses.
        assertTrue(activity.findViewById(R.id.settings_user).isShown());
    }

    /**
     * A wrong code is refused with its toast and leaves the account in place; the real code,
     * confirmed in the dialog, removes the account and logs out.
     */
    @Test
    public void cancelAccountWithCodeAndConfirm() throws Exception {
        String mobile = "13866660000";
        StandIns.account.addAccount(mobile, "h123456");
        Activity activity = settings(mobile, "h123456");
        Ui.click(activity, R.id.settings_user);
        Ui.click(activity, R.id.set_user_cancel_account);
        String sendLabel = ((TextView) activity.findViewById(R.id.set_unregister_send_code)).getText().toString();
        Ui.click(activity, R.id.set_unregister_send_code);
        // The code for cancelling an account is looked up with purpose 5, as the account records
        // it.
        Ui.waitFor(() -> StandIns.account.lastCode(mobile, 5) != null);
        AccountTest.answered(activity, R.id.set_unregister_send_code, sendLabel);
        String code = StandIns.account.lastCode(mobile, 5);
        // Picks a code that is surely wrong: if the issued code is "0000" it types "1111",
        // otherwise "0000".
        Ui.type(activity, R.id.set_unregister_code, code.equals("0000") ? "1111" : "0000");
        Ui.click(activity, R.id.set_unregister_confirm);
        // Cancelling asks for confirmation in a dialog; its confirm button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.unregister_confirm_btn).performClick();
        Ui.waitFor(() -> "验证码不正确".equals(Ui.toastText()));
        // After the refusal the account still has its password, so it was not removed.
        assertEquals("h123456", StandIns.account.password(mobile));
        // Leaves the cancel page and opens it again, then uses the code issued earlier without
        // asking for a new one.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        Ui.click(activity, R.id.set_user_cancel_account);

        Ui.type(activity, R.id.set_unregister_code, code);
        Ui.click(activity, R.id.set_unregister_confirm);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.unregister_confirm_btn).performClick();
        // The account's password becomes null once the account is removed.
        Ui.waitFor(() -> StandIns.account.password(mobile) == null);
        assertTrue(StandIns.account.requests.contains("DELETE /app-api/member/user/withdraw"));
        // Waits for a dialog other than the confirmation, so that `closeTip` checks the result tip
        // and not the confirmation that was still the latest dialog.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != confirm);
        closeTip("注销成功");
        // Cancelling the account also blanks the token and leads to the login screen.
        assertEquals("", savedToken());
        assertEquals(USER, Ui.waitForStarted(activity).getComponent().getClassName());
    }
}
