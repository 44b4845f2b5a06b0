package scan;

import android.view.View;

import com.garveria.czi.kotlin.common.activity.CustomScanActivity;
import com.huawei.hms.hmsscankit.OnLightVisibleCallBack;

/**
 * Offers the torch (the scan area, which switches it) once the camera finds the scene dark.
 */
public final class LightVisibleCallback implements OnLightVisibleCallBack {
    public final CustomScanActivity activity;

    public LightVisibleCallback(CustomScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVisibleChanged(boolean visible) {
        if (visible) {
            activity.binding.scanArea.setVisibility(View.VISIBLE);
        }
    }
}
