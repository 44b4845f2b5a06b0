/*
 * Handles taps on the device-type selector's menu, given an index and a label. Index 0 picks an
 * Intent from the name of the device on the current ViewPager2 page and puts it in a shared
 * holder. It then shows the activity's text dialog: confirm starts that Intent through
 * DeviceTypeSelectorSureListener, and cancel only dismisses the dialog. Indexes 1, 2 and 3 open
 * the settings, guide and Wi-Fi update screens directly, and any other index does nothing. It
 * always returns Unit.
 */
package app.device.coroutines;

import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import databinding.ActivityDeviceTypeSelectorBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import com.garveria.czi.activity.GuideActivity;
import com.garveria.czi.activity.MainActivity;
import com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity;
import com.garveria.czi.kotlin.dev.main.Mp120Activity;
import com.garveria.czi.kotlin.dev.main.Mp130v3Activity;
import com.garveria.czi.kotlin.dev.wifi.WifiUpdateActivity;
import com.garveria.czi.kotlin.setting.NewSettingActivity;
import com.garveria.czi.view.TextDialog;

public final class TypeSelectorItemAction extends Lambda implements Function2 {
    public final DeviceTypeSelectorActivity activity;
    public final ActivityDeviceTypeSelectorBinding binding;

    public TypeSelectorItemAction(ActivityDeviceTypeSelectorBinding binding, DeviceTypeSelectorActivity activity) {
        super(2);
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Number) obj).intValue();
        // The label is only null-checked; it has no effect on which branch runs.
        Intrinsics.checkNotNullParameter((String) obj2, "<anonymous parameter 1>");
        DeviceTypeSelectorActivity activity = this.activity;
        if (intValue == 0) {
            // A holder rather than a local Intent, so the confirm listener reads the choice made
            // here when the button is pressed.
            ObjectRef intentHolder = new ObjectRef();
            // Looks up devices by the pager's current page, so the device list and the pager pages
            // must stay in the same order.
            String str = activity.devices.get(((ViewPager2) this.binding.viewPager).getCurrentItem()).getName();
            // A switch on a null name throws NullPointerException.
            switch (str) {
                case "MP120": {
                    // Two of the names open a dedicated screen with isPreview set to true; the
                    // other two open MainActivity without extras.
                    Intent intent = new Intent(activity, Mp120Activity.class);
                    intentHolder.element = intent;
                    intent.putExtra("isPreview", true);
                    break;
                }
                case "MP130S无人机数字语音广播系统":
                    intentHolder.element = new Intent(activity, MainActivity.class);
                    break;
                case "MP130Pro": {
                    Intent intent = new Intent(activity, Mp130v3Activity.class);
                    intentHolder.element = intent;
                    intent.putExtra("isPreview", true);
                    break;
                }
                case "MP140/MP140C强声驱散器":
                    intentHolder.element = new Intent(activity, MainActivity.class);
                    break;
                // An unmatched name leaves the holder null, yet the dialog below is still shown.
                default:
                    break;
            }
            TextDialog dialog = activity.textDialog;
            // A missing textDialog throws an uninitialized-property exception before any listener
            // is set or anything is shown.
            if (dialog != null) {
                dialog.setOnCancelClickListener(() -> activity.textDialog.dismiss());
                TextDialog dialog2 = activity.textDialog;
                if (dialog2 != null) {
                    dialog2.setOnSureClickListener(new DeviceTypeSelectorSureListener(activity, intentHolder));
                    TextDialog dialog3 = activity.textDialog;
                    if (dialog3 != null) {
                        dialog3.show();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("textDialog");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("textDialog");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("textDialog");
                throw null;
            }
        } else if (intValue == 1) {
            // Indexes 1 to 3 start their screen at once, without the confirmation dialog.
            activity.startActivity(new Intent(activity, NewSettingActivity.class));
        } else if (intValue == 2) {
            activity.startActivity(new Intent(activity, GuideActivity.class));
        } else if (intValue == 3) {
            activity.startActivity(new Intent(activity, WifiUpdateActivity.class));
        }
        return Unit.INSTANCE;
    }
}
