package scan;

import android.view.View;

import com.garveria.czi.kotlin.common.activity.CustomScanActivity;

/**
 * The scanner's buttons: action 0 (back) closes the scanner, action 1 (the scan area) switches the
 * torch.
 */
public final class ScanActionListener implements View.OnClickListener {
    public final CustomScanActivity activity;
    public final int action;

    public ScanActionListener(CustomScanActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            activity.finish();
        } else {
            activity.remoteView.switchLight();
        }
    }
}
