package state;

import android.content.Intent;

import com.garveria.czi.kotlin.common.ext.ToastExtKt;
import com.garveria.czi.kotlin.user.UserActivity;

import app.user.vm.UserViewModel;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * UserActivity's observer of the shared (state, code) results. A login (code 0 or 7) or a token
 * refresh (code 2) keeps the token in prefs cziAppDev/userTokenInfo, which the next start reads; the
 * refresh at start then opens the device-type selector, while the login screens open it themselves.
 * Failures show a toast.
 */
public final class UserStateHandler implements Function1<Pair<Integer, Integer>, Unit> {
    private static final String DEVICE_TYPE_SELECTOR = "com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity";
    private final UserActivity activity;

    public UserStateHandler(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Pair<Integer, Integer> result) {
        int state = result.getFirst();
        int code = result.getSecond();
        UserViewModel viewModel = activity.getUserViewModel();
        if (state == 0 && (code == 0 || code == 2 || code == 7)) {
            activity.prefs.edit().putString("userTokenInfo", activity.gson.toJson(viewModel.userTokenInfo)).apply();
            if (code == 2) {
                Intent intent = new Intent().setClassName(activity, DEVICE_TYPE_SELECTOR);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        } else if (state == 1) {
            ToastExtKt.showWarnToast(activity, "网络开小差了");
        } else if (state == 2) {
            ToastExtKt.showWarnToast(activity, viewModel.getErrorMessage());
        }
        return Unit.INSTANCE;
    }
}
