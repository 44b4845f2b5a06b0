/*
 * Drives the account screens under Robolectric, each test starting from the launcher activity
 * against the account server that StandIns.start brings up before it. Each test clicks and types
 * through the Ui helpers. It then checks what the screen shows or starts, and what the server
 * recorded (requests, codes, passwords) or the app saved as its token. Codes are read back from
 * the server's records, and only after a wait, since the send-code answer arrives asynchronously.
 */
package com.garveria.czi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StandIns;

/** The account screens, from the launcher, against the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Fully qualified name of the screen a successful login is expected to open, compared as a
     * string with the started intent's component.
     */
    private static final String SELECTOR = "com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity";

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    /**
     * The token kept in the "cziAppDev" preferences; the "" default lets callers check length or
     * compare with an earlier value before any login.
     */
    private static String savedToken() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("cziAppDev", Context.MODE_PRIVATE)
                .getString("userTokenInfo", "");
    }

    private static String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the screen has the send-code answer: its button counts down. The stand-in keeps
     * the code before the answer reaches the app; a person reads the SMS only later. A result the
     * app gets meanwhile would otherwise race the late send-code result in the screen's one
     * result value.
     */
    static void answered(Activity activity, int sendCode, String before) throws InterruptedException {
        // before must be the label read before the send-code click, as both callers do; the wait
        // ends once the label differs from it.
        Ui.waitFor(() -> !before.equals(label(activity, sendCode)));
    }

    /** Home → agreement ticked → a login screen. */
    private static Activity home(boolean agree) throws Exception {
        // Sets the agreement box before any login button is pressed, since the buttons refuse
        // while it is unticked; later screens are looked up on this same activity.
        Activity activity = Screen.launch();
        ((CheckBox) activity.findViewById(R.id.user_home_check_box)).setChecked(agree);
        return activity;
    }

    @Test
    public void startWithoutTokenShowsLoginHome() throws Exception {
        Activity activity = Screen.launch();
        assertTrue(activity.findViewById(R.id.user_home_login_btn).isShown());
        assertNull(Ui.nextStarted(activity));
    }

    @Test
    public void startWithSavedTokenRefreshesAndOpensSelector() throws Exception {
        // A real password login first, so the saved token is one the server issued; waiting for
        // the selector start lets that login finish before the token is recorded.
        Activity first = home(true);
        Ui.click(first, R.id.user_home_login_pwd_tv);
        Ui.type(first, R.id.user_login_pwd_account, StandIns.MOBILE);
        Ui.type(first, R.id.user_login_pwd_password, StandIns.PASSWORD);
        Ui.click(first, R.id.user_login_pwd_btn);
        Ui.waitFor(() -> savedToken().length() > 0);
        Ui.waitForStarted(first);
        String token = savedToken();

        // The second launch finds the saved token, posts refresh-token and opens the selector
        // directly; the new token is awaited last because it may be stored after the selector has
        // started.
        Activity again = Screen.launch();
        Intent next = Ui.waitForStarted(again);
        assertEquals(SELECTOR, next.getComponent().getClassName());
        assertTrue(StandIns.account.requests.contains("POST /app-api/member/auth/refresh-token"));
        Ui.waitFor(() -> !savedToken().equals(token));
    }

    @Test
    public void loginButtonsRefuseUntilAgreementTicked() throws Exception {
        // Unticked, the login button only shows the agree_user_agreement toast, while the
        // agreement link still opens the web screen with a url and the agreement title.
        Activity activity = home(false);
        Ui.click(activity, R.id.user_home_login_btn);
        assertEquals(activity.getString(R.string.agree_user_agreement), Ui.toastText());
        assertTrue(activity.findViewById(R.id.user_home_login_btn).isShown());

        Ui.click(activity, R.id.user_home_agreement);
        Intent web = Ui.nextStarted(activity);
        assertEquals("com.garveria.czi.activity.WebActivity", web.getComponent().getClassName());
        assertNotNull(web.getStringExtra("url"));
        assertEquals(activity.getString(R.string.user_agreement), web.getStringExtra("title"));
    }

    @Test
    public void smsLoginSavesTokenAndOpensSelector() throws Exception {
        Activity activity = home(true);
        Ui.click(activity, R.id.user_home_login_btn);
        Ui.type(activity, R.id.user_login_phone_edt, StandIns.MOBILE);
        Ui.click(activity, R.id.user_login_phone_send_code);
        // The server records the code under the mobile and the second argument 1, and it is read
        // back with the same pair; the label wait plays the role of answered.
        Ui.waitFor(() -> StandIns.account.lastCode(StandIns.MOBILE, 1) != null);
        Ui.waitFor(() -> !((TextView) activity.findViewById(R.id.user_login_phone_send_code)).getText()
                .toString().equals(activity.getString(R.string.send_code)));

        // Submitting with no code typed is refused on the screen with the enter_password_tip
        // toast.
        Ui.click(activity, R.id.user_login_phone_btn);
        assertEquals(activity.getString(R.string.enter_password_tip), Ui.toastText());

        Ui.type(activity, R.id.user_login_phone_code, StandIns.account.lastCode(StandIns.MOBILE, 1));
        Ui.click(activity, R.id.user_login_phone_btn);
        Intent next = Ui.waitForStarted(activity);
        assertEquals(SELECTOR, next.getComponent().getClassName());
        assertTrue(savedToken().contains("Bearer "));
    }

    @Test
    public void passwordLoginWithEyeAndWrongPassword() throws Exception {
        Activity activity = home(true);
        Ui.click(activity, R.id.user_home_login_pwd_tv);
        EditText password = activity.findViewById(R.id.user_login_pwd_password);
        // Compared against the starting state, so the test holds whichever way the field begins;
        // one click on the eye must flip the transformation.
        boolean hidden = password.getTransformationMethod() instanceof PasswordTransformationMethod;
        Ui.click(activity, R.id.user_login_pwd_icon);
        assertFalse(hidden == password.getTransformationMethod() instanceof PasswordTransformationMethod);

        Ui.type(activity, R.id.user_login_pwd_account, StandIns.MOBILE);
        // A wrong password gets the server's error text as a toast and no next screen; the right
        // password then succeeds on the same screen.
        Ui.type(activity, R.id.user_login_pwd_password, "wrong-password");
        Ui.click(activity, R.id.user_login_pwd_btn);
        Ui.waitFor(() -> "账号或密码不正确".equals(Ui.toastText()));
        assertNull(Ui.nextStarted(activity));

        Ui.type(activity, R.id.user_login_pwd_password, StandIns.PASSWORD);
        Ui.click(activity, R.id.user_login_pwd_btn);
        assertEquals(SELECTOR, Ui.waitForStarted(activity).getComponent().getClassName());
    }

    @Test
    public void registerThenLogInWithNewPassword() throws Exception {
        // A mobile unknown to the server, so this registers a new account; its code is recorded
        // with second argument 0.
        String mobile = "13811112222";
        Activity activity = home(true);
        Ui.click(activity, R.id.user_home_login_btn);
        Ui.click(activity, R.id.user_login_phone_register);
        Ui.type(activity, R.id.user_register_edt, mobile);
        String sendLabel = label(activity, R.id.user_register_send_code);
        Ui.click(activity, R.id.user_register_send_code);
        Ui.waitFor(() -> StandIns.account.lastCode(mobile, 0) != null);
        answered(activity, R.id.user_register_send_code, sendLabel);
        Ui.type(activity, R.id.user_register_code, StandIns.account.lastCode(mobile, 0));
        Ui.type(activity, R.id.user_register_pwd, "b123456");
        Ui.click(activity, R.id.user_register_btn);
        // The success screen shows once the server accepted the registration, which then holds the
        // typed password; its button leads to the password login.
        Ui.waitFor(() -> activity.findViewById(R.id.user_success_btn) != null
                && activity.findViewById(R.id.user_success_btn).isShown());
        assertEquals("b123456", StandIns.account.password(mobile));

        Ui.click(activity, R.id.user_success_btn);
        Ui.waitFor(() -> activity.findViewById(R.id.user_login_pwd_btn) != null);
    }

    @Test
    public void forgotPasswordChecksBothEntriesThenResets() throws Exception {
        String mobile = "13822223333";
        // Gives the mobile a known old password, so the test can see it stay after the refused try
        // and change after the accepted one.
        StandIns.account.addAccount(mobile, "old-pass");
        Activity activity = home(true);
        Ui.click(activity, R.id.user_home_login_pwd_tv);
        Ui.click(activity, R.id.user_login_pwd_forget_pwd);
        Ui.type(activity, R.id.user_login_forget_edt, mobile);
        String sendLabel = label(activity, R.id.user_login_forget_send_code);
        Ui.click(activity, R.id.user_login_forget_send_code);
        Ui.waitFor(() -> StandIns.account.lastCode(mobile, "reset") != null);
        answered(activity, R.id.user_login_forget_send_code, sendLabel);
        Ui.type(activity, R.id.user_login_forget_code, StandIns.account.lastCode(mobile, "reset"));
        Ui.type(activity, R.id.user_login_forget_repwd, "c123456");
        // The second entry differs, so the screen refuses with inconsistent_passwords and the
        // server still holds "old-pass"; once both match, the reset reaches the server.
        Ui.type(activity, R.id.user_login_forget_repwd2, "c654321");
        Ui.click(activity, R.id.user_login_forget_btn);
        assertEquals(activity.getString(R.string.inconsistent_passwords), Ui.toastText());
        assertEquals("old-pass", StandIns.account.password(mobile));

        Ui.type(activity, R.id.user_login_forget_repwd2, "c123456");
        Ui.click(activity, R.id.user_login_forget_btn);
        Ui.waitFor(() -> "c123456".equals(StandIns.account.password(mobile)));
        Ui.waitFor(() -> activity.findViewById(R.id.user_success_btn) != null);
    }
}
