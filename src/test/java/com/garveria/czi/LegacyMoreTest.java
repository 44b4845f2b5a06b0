/*
 * Drives the legacy feedback, password-reset, account-deletion and academy screens under
 * Robolectric and checks both the UI and the records kept by StandIns.legacy. Each test starts
 * real activities through start(), which builds each one with Robolectric, records its controller
 * and drains the main looper. Screens that another screen launches are reached by taking that
 * screen's last started Intent and building it the same way. tearDown then destroys every recorded
 * activity that is still alive and resets the shared Constant.URL, so no test leaks state into the
 * next.
 */
package com.garveria.czi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.activity.GuideActivity;
import com.garveria.czi.activity.LoginActivity;
import com.garveria.czi.activity.LogoutUserActivity;
import com.garveria.czi.activity.ManualActivity;
import com.garveria.czi.activity.ResetPswActivity;
import com.garveria.czi.activity.SettingActivity;
import com.garveria.czi.activity.SuggestionActivity;
import com.garveria.czi.bean.Constant;
import com.garveria.czi.fragment.CaseFragment;
import com.garveria.czi.fragment.ManualFragment;
import com.garveria.czi.fragment.TeachFragment;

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

import java.util.ArrayList;
import java.util.List;

import stubs.StandIns;

/** Feedback, account deletion and password reset, the academy, against the legacy API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LegacyMoreTest {
    /**
     * Controllers of every activity built by start(), kept so tearDown can stop the ones a test
     * left running.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        // Activities that finished themselves during a test may already be destroyed; they are
        // skipped so destroy() is not run on them a second time.
        for (ActivityController<? extends Activity> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Work posted while the activities were torn down runs now, before the next test's setUp.
        ShadowLooper.idleMainLooper();
        // Constant.URL is a static field shared by all tests, so it is set back to the fixed base
        // URL whatever a test did with it.
        Constant.URL = "http://203.0.113.10:4543/";
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        // The class is resolved from the Intent's component name; an Intent with no component
        // throws NullPointerException here, and a non-Activity class makes asSubclass throw
        // ClassCastException.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and making it visible, so its
        // views and click handlers are ready when start returns.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        // Drains work the activity posted while starting, such as the first requests it sends,
        // before the test inspects it.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private Activity start(Class<? extends Activity> cls) throws ClassNotFoundException {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    private static Dialog shownDialog() throws InterruptedException {
        // Returns only once ShadowDialog's latest dialog exists and is showing, so a dialog opened
        // after a network reply is not missed.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View view, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The legacy settings (as MainActivity opens them while browsing) → a row → the screen it starts. */
    private Activity fromSettings(int row) throws Exception {
        // The row click is expected to launch another screen; that screen's Intent is then started
        // as a real activity of its own.
        Activity settings = start(SettingActivity.class);
        Ui.click(settings, row);
        return start(Ui.nextStarted(settings));
    }

    @Test
    public void feedbackChecksTypeContactAndLengthThenReachesTheServer() throws Exception {
        Activity activity = fromSettings(R.id.suggestion_tv);
        assertEquals(SuggestionActivity.class, activity.getClass());
        // Submitting with no feature box checked is refused before anything else is checked.
        Ui.click(activity, R.id.submit);
        assertEquals("未选择功能", Ui.toastText());

        // Checking music after record leaves only music checked, so the boxes behave as a single
        // choice, as the two asserts below confirm.
        Ui.click(activity, R.id.record_Cb);
        Ui.click(activity, R.id.music_Cb);
        Ui.click(activity, R.id.submit);
        assertEquals("请填写联系方式", Ui.toastText());
        assertTrue(((CheckBox) activity.findViewById(R.id.music_Cb)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.record_Cb)).isChecked());

        Ui.type(activity, R.id.contact_et, "feedback@example.com");
        Ui.type(activity, R.id.suggest_et, "播放时有杂音请处理");
        // The counter reads typed length over the 500 limit; the nine characters typed give
        // "9|500", one short of the ten-character minimum that the next submit enforces.
        assertEquals("9|500", text(activity.getWindow().getDecorView(), R.id.count_tv));
        Ui.click(activity, R.id.submit);
        assertEquals("请填写不少于10个的意见反馈", Ui.toastText());
        // The size before submitting marks the index at which the new suggestion must appear.
        int before = StandIns.legacy.suggestions.size();

        // Seventeen characters, so the minimum length is met.
        String content = "播放音乐时有明显的杂音，请尽快处理";
        Ui.type(activity, R.id.suggest_et, content);
        Ui.click(activity, R.id.submit);
        Dialog done = shownDialog();
        assertEquals("提交成功,感谢您的反馈!", text(done.getWindow().getDecorView(), R.id.content));
        assertEquals(before + 1, StandIns.legacy.suggestions.size());
        var seen = StandIns.legacy.suggestions.get(before);
        // The server must receive the checked music option as type 4.
        assertEquals(4, seen.type);
        assertEquals(content, seen.content);
        assertEquals("feedback@example.com", seen.contact);
        // Confirming the success dialog closes the feedback screen.
        done.findViewById(R.id.dialog_confirm_sure).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resetPasswordChecksBothEntriesThenSetsIt() throws Exception {
        String mobile = "13866660004";
        // The account starts with a known password, so the failed attempt can be shown to leave it
        // unchanged.
        StandIns.legacy.addAccount(mobile, "old-pass", 0);
        Activity activity = fromSettings(R.id.reset_tv);
        assertEquals(ResetPswActivity.class, activity.getClass());
        Ui.click(activity, R.id.clear_account);
        Ui.type(activity, R.id.account, mobile);
        Ui.click(activity, R.id.getCodeBtn);
        // The verification code is read back from the server model once it has been issued for
        // this number.
        Ui.waitFor(() -> StandIns.legacy.lastCode(mobile) != null);
        Ui.type(activity, R.id.code, StandIns.legacy.lastCode(mobile));
        Ui.type(activity, R.id.password, "f123456");
        Ui.type(activity, R.id.password_again, "f654321");
        Ui.click(activity, R.id.reset_iv);
        assertEquals("输入密码不一致，请重新输入", Ui.toastText());
        // A mismatched pair is rejected on the device side and never changes the stored password.
        assertEquals("old-pass", StandIns.legacy.account(mobile).password);

        Ui.type(activity, R.id.password_again, "f123456");
        Ui.click(activity, R.id.reset_iv);
        Ui.waitFor(() -> "密码重置成功!".equals(Ui.toastText()));
        assertEquals("f123456", StandIns.legacy.account(mobile).password);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletedAccountIsGoneAndItsLoginIsRefused() throws Exception {
        String mobile = "13866660005";
        StandIns.legacy.addAccount(mobile, "g123456", 0);
        // The legacy login stores the number the deletion screen sends its code to.
        Activity settings = start(SettingActivity.class);
        Ui.click(settings, R.id.logout_tv);
        shownDialog().findViewById(R.id.dialog_confirm_sure).performClick();
        Activity login = start(Ui.nextStarted(settings));
        assertEquals(LoginActivity.class, login.getClass());
        passwordLogin(login, mobile, "g123456");
        Ui.waitForStarted(login);

        Activity activity = start(LogoutUserActivity.class);
        assertEquals("验证码将发送至:" + mobile, text(activity.getWindow().getDecorView(), R.id.phoneTips));
        Ui.click(activity, R.id.getCodeBtn);
        Ui.waitFor(() -> StandIns.legacy.lastCode(mobile) != null);
        String code = StandIns.legacy.lastCode(mobile);
        // The typed code is made to differ from the issued one: 111111 when the real code is
        // 000000, otherwise 000000.
        Ui.type(activity, R.id.code, code.equals("000000") ? "111111" : "000000");
        Ui.click(activity, R.id.reset_iv);
        // The server's error code and message are shown joined by a bar.
        Ui.waitFor(() -> "105|验证码错误".equals(Ui.toastText()));
        assertFalse(StandIns.legacy.isDeleted(mobile));

        Ui.type(activity, R.id.code, code);
        Ui.click(activity, R.id.reset_iv);
        Dialog done = shownDialog();
        assertEquals("已注销用户!", text(done.getWindow().getDecorView(), R.id.content));
        assertTrue(StandIns.legacy.isDeleted(mobile));
        // After deletion the server no longer returns an account for the number.
        assertNull(StandIns.legacy.account(mobile));
        done.findViewById(R.id.dialog_confirm_sure).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the dialog starts the login screen again.
        Activity again = start(Ui.nextStarted(activity));
        assertEquals(LoginActivity.class, again.getClass());
        passwordLogin(again, mobile, "g123456");
        Ui.waitFor(() -> "该手机号已经注销,请使用别的手机号码登录!".equals(Ui.toastText()));
        // A refused login must not start any further screen.
        assertNull(Ui.nextStarted(again));
    }

    private static void passwordLogin(Activity login, String mobile, String password) {
        Ui.type(login, R.id.phone, mobile);
        Ui.type(login, R.id.password, password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        Ui.click(login, R.id.login_iv);
    }

    @Test
    public void academyListsTeachAndCaseVideosAndOpensAManual() throws Exception {
        FragmentActivity activity = (FragmentActivity) start(GuideActivity.class);
        RecyclerView teach = fragment(activity, TeachFragment.class).getView().findViewById(R.id.recycler_view);
        // The teach tab shows the server's two teaching videos once they have loaded.
        Ui.waitFor(() -> titles(teach, R.id.titleTv).size() == 2);
        assertEquals(List.of("MP130S 开机与连接", "MP140 喊话与播放"), titles(teach, R.id.titleTv));

        Ui.click(activity, R.id.caseTv);
        View caseView = fragment(activity, CaseFragment.class).getView();
        // Switching tabs shows the case fragment and hides the teach list.
        assertTrue(caseView.isShown());
        assertFalse(teach.isShown());
        RecyclerView cases = caseView.findViewById(R.id.recycler_view);
        Ui.waitFor(() -> titles(cases, R.id.titleTv).size() == 2);
        assertEquals(List.of("MP130S 防汛巡查", "MP140 景区驱离"), titles(cases, R.id.titleTv));

        Ui.click(activity, R.id.manualTv);
        GridView grid = fragment(activity, ManualFragment.class).getView().findViewById(R.id.gridView);
        Ui.waitFor(() -> titles(grid, R.id.pdfName).size() == 2);
        assertEquals(List.of("MP130S 说明书", "MP140 说明书"), titles(grid, R.id.pdfName));
        // The second grid item is the MP140 manual, so its model travels in the "model" extra.
        grid.getChildAt(1).findViewById(R.id.pdfMain).performClick();
        Intent next = Ui.nextStarted(activity);
        assertEquals(ManualActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MP140", next.getStringExtra("model"));

        Activity manual = start(next);
        assertEquals("MP140", text(manual.getWindow().getDecorView(), R.id.base_title));
        ViewGroup pages = manual.findViewById(R.id.pdfPages);
        // The download has finished once the progress view is hidden, and no error view may be
        // showing.
        Ui.waitFor(() -> !manual.findViewById(R.id.pdfProgress).isShown());
        assertFalse(manual.findViewById(R.id.pdfError).isShown());
        assertTrue(StandIns.legacy.requests.contains("GET /file/download?fileName=specification/MP140.pdf"));
        assertEquals(1, pages.getChildCount());
        Bitmap page = ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap();
        // A rendered page keeps the PDF page's 612 by 792 shape, with integer division truncating;
        // for example a width of 1224 gives a height of 1224 × 792 / 612 = 1584.
        assertEquals(792 * page.getWidth() / 612, page.getHeight());
    }

    private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> cls) {
        // Only fragments added directly to the activity's support manager are searched; the first
        // one of the class is returned.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return fragment;
            }
        }
        // A missing fragment fails the test instead of returning null.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The text of [id] in each shown row of a list or grid. */
    private static List<String> titles(ViewGroup list, int id) {
        // Measuring and laying out at a fixed 1080 by 8000 px makes the list or grid create child
        // views for its rows; the tall height lets every row fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> texts = new ArrayList<>();
        // Only rows that are laid out as children are read, and rows lacking the id are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}
