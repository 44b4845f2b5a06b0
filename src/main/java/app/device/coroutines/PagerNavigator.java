/*
 * Next and previous buttons for the device type picker move the ViewPager2 held in the binding's f
 * by one page, bounded by the activity's devices list, and show a toast at either end instead of
 * wrapping around.
 */
package app.device.coroutines;

import androidx.viewpager2.widget.ViewPager2;

import com.garveria.czi.R;
import com.garveria.czi.kotlin.common.ext.ToastExtKt;
import com.garveria.czi.kotlin.dev.common.activity.DeviceTypeSelectorActivity;

import app.adapter.DeviceSelectorAdapter;
import databinding.ActivityDeviceTypeSelectorBinding;

public final class PagerNavigator implements DeviceSelectorAdapter.Listener {
    public final ActivityDeviceTypeSelectorBinding pager;

    public final DeviceTypeSelectorActivity activity;

    public PagerNavigator(ActivityDeviceTypeSelectorBinding activityCustomScanBinding, DeviceTypeSelectorActivity deviceTypeSelectorActivity) {
        this.pager = activityCustomScanBinding;
        this.activity = deviceTypeSelectorActivity;
    }

    @Override
    public final void onNextClicked() {
        int currentItem = ((ViewPager2) pager.f).getCurrentItem();
        // With 3 devices the last index is 2, so next on page 2 toasts; an empty list gives -1, so
        // next always toasts.
        if (currentItem < activity.devices.size() - 1) {
            ((ViewPager2) pager.f).setCurrentItem(currentItem + 1);
        } else {
            ToastExtKt.showSuccessToast(activity, activity.getString(R.string.last_one));
        }
    }

    @Override
    public final void onPreviousClicked() {
        int currentItem = ((ViewPager2) pager.f).getCurrentItem();
        // At page 0, previous stays put and shows the first-one toast.
        if (currentItem > 0) {
            ((ViewPager2) pager.f).setCurrentItem(currentItem - 1);
        } else {
            ToastExtKt.showSuccessToast(activity, activity.getString(R.string.first_one));
        }
    }
}
