package scan;

import android.content.Intent;
import android.text.TextUtils;

import com.garveria.czi.kotlin.common.activity.CustomScanActivity;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.ml.scan.HmsScan;

/**
 * The live camera's result: the first code read goes back as the scan result, as a code decoded
 * from a gallery picture does.
 */
public final class ScanResultCallback implements OnResultCallback {
    public final CustomScanActivity activity;

    public ScanResultCallback(CustomScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(HmsScan[] result) {
        if (result != null && result.length != 0 && result[0] != null
                && !TextUtils.isEmpty(result[0].getOriginalValue())) {
            Intent intent = new Intent().putExtra(CustomScanActivity.DECODED_CONTENT_KEY, result[0].showResult);
            activity.setResult(-1, intent);
            activity.finish();
        }
    }
}
