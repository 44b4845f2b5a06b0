/*
 * Covers the selector's menu, adding a device through the list's sheet or the scan screen,
 * resetting a device password and a forced app update. Robolectric shadows reach what the app
 * opens: the latest popup or dialog, the next started intent, and results passed between
 * activities, which the tests build and answer by hand. Colours are read by measuring, laying out
 * and drawing a view into a bitmap. Server records the tests change are restored in finally
 * blocks, so later tests find the starting values.
 */
package com.garveria.czi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.garveria.czi.Devices.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dev.window.AddDeviceSheet;

import com.garveria.czi.kotlin.dev.common.activity.DeviceForgetPwdActivity;
import com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity;
import com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.dialog.UpdateDialog2;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.StandIns;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import com.garveria.czi.kotlin.common.custom.DownLoadButton;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import com.garveria.czi.kotlin.common.activity.CustomScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.io.FileOutputStream;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The selector's menu, adding a device, the device password. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManageTest {
    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        Devices.close();
    }

    private static void layout(View view) {
        // A fixed 1080 by 4000 pass, because a RecyclerView creates its item views only during
        // layout; without it getChildAt would return null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** Opens the selector's menu and taps its [index]th entry. */
    private static void menu(DeviceTypeSelectorActivity activity, int index) {
        // The popup is the application shadow's latest one, whose content is the list or holds it;
        // tests use index 0 for the preview, 1 for settings and 2 for the guide.
        Ui.click(activity, R.id.dev_type_selector_menu);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        RecyclerView items = content instanceof RecyclerView ? (RecyclerView) content : findRecycler(content);
        layout(items);
        items.getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static RecyclerView findRecycler(View view) {
        // Depth-first search returning the first RecyclerView in child order, or null when the
        // tree has none.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The device list's "+" → the add sheet, with [sn] typed into it. */
    private static AddDeviceSheet addSheet(DeviceListActivity activity, String sn) {
        // Idling the main looper after typing lets work posted in reaction to the text run before
        // the caller looks at the sheet.
        Ui.click(activity, R.id.dev_list_add_icon);
        AddDeviceSheet sheet = activity.getAddDevicePopup();
        assertTrue(sheet.isShowing());
        sheet.snEdit.setText(sn);
        ShadowLooper.idleMainLooper();
        return sheet;
    }

    @Test
    public void selectorMenuOpensSettingsCollegeAndPreview() throws Exception {
        DeviceTypeSelectorActivity activity = selector();
        // Entries 1 and 2 start their screens directly; entry 0 first asks for confirmation, and
        // only its sure button starts the preview as Mp130v3Activity with isPreview true.
        menu(activity, 1);
        assertEquals("NewSettingActivity",
                simpleName(Ui.nextStarted(activity)));
        menu(activity, 2);
        assertEquals("GuideActivity", simpleName(Ui.nextStarted(activity)));
        menu(activity, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.dialog_confirm_sure).performClick();
        ShadowLooper.idleMainLooper();
        Intent preview = Ui.nextStarted(activity);
        assertEquals("Mp130v3Activity", simpleName(preview));
        assertTrue(preview.getBooleanExtra("isPreview", false));
    }

    private static String simpleName(Intent intent) {
        // A name with no dot comes back whole, since lastIndexOf gives -1 and the substring starts
        // at 0.
        String name = intent.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    @Test
    public void addSheetAddsTheDeviceOrTellsAWrongSn() throws Exception {
        DeviceListActivity activity = mp120List();
        try {
            // A serial the server does not know keeps the sheet open with the error text; it is
            // dismissed before the second try.
            AddDeviceSheet sheet = addSheet(activity, "2MNS00000404");
            sheet.submitButton.performClick();
            Ui.waitFor(() -> sheet.errorMessage.getVisibility() == View.VISIBLE);
            assertEquals("SN码错误", sheet.errorMessage.getText().toString());
            assertTrue(sheet.isShowing());
            sheet.dismiss();
            ShadowLooper.idleMainLooper();

            // The password typed in the sheet is the one sent.
            StandIns.devices.device(StandIns.UNBOUND).password = "654321";
            AddDeviceSheet second = addSheet(activity, StandIns.UNBOUND);
            ((EditText) second.getContentView().findViewById(R.id.add_dev_pwd_edit)).setText("654321");
            second.submitButton.performClick();
            // Closing the sheet marks success; the server then has the account as owner and the
            // list gains a row.
            Ui.waitFor(() -> !second.isShowing());
            assertEquals(StandIns.MOBILE, StandIns.devices.device(StandIns.UNBOUND).owner);
            Ui.waitFor(() -> row(activity, StandIns.UNBOUND) != null);
            assertTrue(StandIns.devices.requests.contains("POST /app-api/v1/pcs/device/add"));
        } finally {
            // Restores the device's unbound state and password even after a failed assertion.
            StandIns.devices.device(StandIns.UNBOUND).owner = null;
            StandIns.devices.device(StandIns.UNBOUND).password = "123456";
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanScreenFillsTheAddSheetFromATypedSnOrAGalleryCode() throws Exception {
        DeviceListActivity activity = mp120List();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES");
        // With only "2MNS0" typed the submit is off: not clickable and drawn 0xFFB2B2B2; the scan
        // icon then starts CustomScanActivity for a result.
        AddDeviceSheet sheet = addSheet(activity, "2MNS0");
        assertFalse(sheet.submitButton.isClickable());
        assertEquals(0xFFB2B2B2, drawnBackground(sheet.submitButton));
        sheet.getContentView().findViewById(R.id.add_dev_scan).performClick();
        ShadowLooper.idleMainLooper();
        Intent scanIntent = Ui.nextStarted(activity);
        assertEquals(CustomScanActivity.class.getName(), scanIntent.getComponent().getClassName());

        // Built by hand from the started intent. Confirming the typed serial finishes it, and its
        // result is handed to the list with receiveResult, which fills the sheet and enables the
        // submit, drawn 0xFF1E6FE8.
        CustomScanActivity typed = Robolectric.buildActivity(CustomScanActivity.class, scanIntent).setup().get();
        Ui.click(typed, R.id.scan_edit);
        ((EditText) typed.inputSnDialog.findViewById(R.id.v2_edit_dialog_value)).setText(StandIns.UNBOUND);
        typed.inputSnDialog.findViewById(R.id.v2_edit_dialog_sure).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(typed.isFinishing());
        ShadowActivity typedShadow = Shadows.shadowOf(typed);
        Shadows.shadowOf(activity).receiveResult(scanIntent, typedShadow.getResultCode(), typedShadow.getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals(StandIns.UNBOUND, sheet.snEdit.getText().toString());
        assertTrue(sheet.submitButton.isClickable());
        assertEquals(0xFF1E6FE8, drawnBackground(sheet.submitButton));

        // The gallery path: OFFLINE is drawn as a 200 by 200 QR code pixel by pixel, saved as PNG
        // in the cache dir, and its file URI answers the image pick; the scan result then carries
        // the serial as SCAN_RESULT.
        CustomScanActivity gallery = Robolectric.buildActivity(CustomScanActivity.class, scanIntent).setup().get();
        Ui.click(gallery, R.id.img_btn);
        Intent pick = Shadows.shadowOf(gallery).getNextStartedActivityForResult().intent;
        BitMatrix code = new QRCodeWriter().encode(StandIns.OFFLINE, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(gallery.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(StandIns.OFFLINE, Shadows.shadowOf(gallery).getResultIntent().getStringExtra("SCAN_RESULT"));
    }

    /** The colour the view draws above its middle, off its text: grey while the submit is off, blue once on. */
    private static int drawnBackground(View view) {
        // Lays the view out at 400 by 88 and reads pixel (200, 8): the horizontal middle, 8 pixels
        // from the top.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(88, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 88);
        return draw(view).getPixel(200, 8);
    }

    @Test
    public void devicePasswordIsResetWithTheActivationPhonesCode() throws Exception {
        DeviceListActivity list = mp120List();
        // With the MP120 serial typed, the forget link starts DeviceForgetPwdActivity, built by
        // hand; its tip awaits the masked activation phone from the server.
        AddDeviceSheet sheet = addSheet(list, StandIns.MP120);
        sheet.getContentView().findViewById(R.id.add_dev_pwd_forget).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = Ui.nextStarted(list);
        assertEquals(DeviceForgetPwdActivity.class.getName(), intent.getComponent().getClassName());
        DeviceForgetPwdActivity activity = Robolectric.buildActivity(DeviceForgetPwdActivity.class, intent).setup().get();
        TextView tip = activity.findViewById(R.id.dev_pwd_forget_tip);
        Ui.waitFor(() -> tip.getText().toString().contains("138****0000"));
        assertEquals(StandIns.MP120, ((TextView) activity.findViewById(R.id.dev_pwd_forget_sn)).getText().toString());

        // The code comes from the device server's record for the serial; differing passwords are
        // refused with a toast and the stored password stays "123456".
        Ui.click(activity, R.id.dev_pwd_forget_send_code);
        Ui.waitFor(() -> StandIns.devices.lastCode(StandIns.MP120) != null);
        String code = StandIns.devices.lastCode(StandIns.MP120);
        Ui.type(activity, R.id.dev_pwd_forget_code, code);
        Ui.type(activity, R.id.dev_pwd_forget_pwd1, "654321");
        Ui.type(activity, R.id.dev_pwd_forget_pwd2, "654320");
        Ui.click(activity, R.id.dev_pwd_forget_sure);
        assertEquals("两次密码不一致", Ui.toastText());
        assertEquals("123456", StandIns.devices.device(StandIns.MP120).password);

        try {
            Ui.type(activity, R.id.dev_pwd_forget_pwd2, "654321");
            Ui.click(activity, R.id.dev_pwd_forget_sure);
            Ui.waitFor(() -> "654321".equals(StandIns.devices.device(StandIns.MP120).password));
        } finally {
            StandIns.devices.device(StandIns.MP120).password = "123456";
        }
    }

    /**
     * Draws at the view's current size, so it must be laid out first: a zero width or height makes
     * createBitmap throw IllegalArgumentException.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void forcedNewerApkIsOfferedDownloadedAndInstalled() throws Exception {
        // With apkForce set, the selector is expected to show UpdateDialog2; the flag is reset in
        // finally.
        StandIns.versions.apkForce = true;
        try {
            DeviceTypeSelectorActivity selector = selector();
            Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog2
                    && ShadowDialog.getLatestDialog().isShowing());
            UpdateDialog2 dialog = (UpdateDialog2) ShadowDialog.getLatestDialog();
            DownLoadButton button = dialog.downloadButton;
            // The button shows: its blue idle background and a white label on it.
            Bitmap idle = draw(button);
            assertEquals(0xFF1E6FE8, idle.getPixel(idle.getWidth() / 8, idle.getHeight() / 2));
            boolean label = false;
            for (int x = 0; x < idle.getWidth(); x++) {
                label |= idle.getPixel(x, idle.getHeight() / 2) == Color.WHITE;
            }
            assertTrue(label);
            // While the download runs, the progress is drawn over the idle background.
            int[] progress = {-1};
            // Samples the pixel at x = 1 when the state is 1 and returns Unit as the Kotlin
            // function type needs; the colour is checked after the install intent appears.
            button.setDownloadStateListener(state -> {
                if (state == 1) {
                    progress[0] = draw(button).getPixel(1, button.getHeight() / 2);
                }
                return kotlin.Unit.INSTANCE;
            });
            // A failed download gives the button back for another try.
            byte[] file = StandIns.versions.files.remove(StandIns.versions.apkName);
            button.performClick();
            assertFalse(button.isClickable());
            Ui.waitFor(button::isClickable);
            StandIns.versions.files.put(StandIns.versions.apkName, file);
            button.performClick();
            // A finished download starts ACTION_VIEW with the apk MIME type, and the file in the
            // external "apk" directory has as many bytes as the server holds.
            Intent install = Ui.waitForStarted(selector);
            assertEquals(0xFF2E7D32, progress[0]);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            File apk = new File(selector.getExternalFilesDir("apk"), StandIns.versions.apkName);
            assertEquals(StandIns.versions.files.get(StandIns.versions.apkName).length, apk.length());
        } finally {
            StandIns.versions.apkForce = false;
        }
    }
}
