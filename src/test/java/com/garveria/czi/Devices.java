package com.garveria.czi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import androidx.recyclerview.widget.RecyclerView;
import com.garveria.czi.kotlin.dev.common.activity.DeviceListActivity;
import com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity;
import com.garveria.czi.kotlin.dev.service.V2CommandHandlerService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import stubs.StandIns;

/** The device screens after a password login through the app: selector, MP120 device list, its rows. */
final class Devices {
    private static final List<V2CommandHandlerService> services = new ArrayList<>();
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    private Devices() {
    }

    /** Logs in through the app (password login), then opens the selector as the login does. */
    static DeviceTypeSelectorActivity selector() throws Exception {
        Activity home = Screen.launch();
        ((CheckBox) home.findViewById(R.id.user_home_check_box)).setChecked(true);
        Ui.click(home, R.id.user_home_login_pwd_tv);
        Ui.type(home, R.id.user_login_pwd_account, StandIns.MOBILE);
        Ui.type(home, R.id.user_login_pwd_password, StandIns.PASSWORD);
        Ui.click(home, R.id.user_login_pwd_btn);
        Ui.waitForStarted(home);
        DeviceTypeSelectorActivity selector = Robolectric.buildActivity(DeviceTypeSelectorActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return selector;
    }

    /** The selector's page [next] → enter → the device list it starts, with the command service bindable. */
    static DeviceListActivity list(int next) throws Exception {
        DeviceTypeSelectorActivity selector = selector();
        for (int i = 0; i < next; i++) {
            Ui.click(selector, R.id.dev_type_selector_next);
        }
        Ui.click(selector, R.id.dev_type_selector_enter);
        Intent list = Ui.nextStarted(selector);
        service();
        DeviceListActivity activity = track(Robolectric.buildActivity(DeviceListActivity.class, list).setup());
        Ui.waitFor(() -> rows(activity).getAdapter() != null && rows(activity).getChildCount() > 0);
        return activity;
    }

    /** The MP120 page's device list. */
    static DeviceListActivity mp120List() throws Exception {
        return list(1);
    }

    /** Taps the device's row in the list of selector page [next] and starts the control screen its bind answer opens. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T control(int next, String sn) throws Exception {
        DeviceListActivity list = list(next);
        Ui.waitFor(() -> row(list, sn) != null);
        row(list, sn).performClick();
        Intent control = Ui.waitForStarted(list);
        Class<T> cls = (Class<T>) Class.forName(control.getComponent().getClassName());
        return track(Robolectric.buildActivity(cls, control).setup());
    }

    /** A screen a test built, closed by close(). */
    static <T extends Activity> T track(ActivityController<T> controller) {
        screens.add(controller);
        return controller.get();
    }

    /** The command service the device screens bind (bindService finds it), bound as Android binds it; see close(). */
    static V2CommandHandlerService service() {
        V2CommandHandlerService service = Robolectric.buildService(V2CommandHandlerService.class).create().get();
        services.add(service);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), V2CommandHandlerService.class),
                service.onBind(new Intent()));
        return service;
    }

    /**
     * After a test: closes the screens opened here or tracked, and unbinds and destroys the services
     * service() bound, so their poll loops, watchdogs, links and recorders end with the test.
     */
    static void close() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        screens.clear();
        for (V2CommandHandlerService service : services) {
            service.onUnbind(new Intent());
            service.onDestroy();
        }
        services.clear();
        ShadowLooper.idleMainLooper();
    }

    static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.dev_list_rec);
    }

    static View row(Activity activity, String sn) {
        RecyclerView rec = rows(activity);
        rec.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rec.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rec.getChildCount(); i++) {
            View child = rec.getChildAt(i);
            if (sn.equals(((TextView) child.findViewById(R.id.dev_list_item_sn)).getText().toString())) {
                return child;
            }
        }
        return null;
    }
}
