package scan;

import android.content.Intent;

import com.garveria.czi.kotlin.common.activity.CustomScanActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Confirm of the manual SN dialog: the typed SN goes back as the scan result, as a scanned code
 * does.
 */
public final class SnConfirmListener extends Lambda<Unit> implements Function1<String, Unit> {
    public final CustomScanActivity activity;

    public SnConfirmListener(CustomScanActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(String sn) {
        Intent intent = new Intent().putExtra(CustomScanActivity.DECODED_CONTENT_KEY, sn);
        activity.setResult(-1, intent);
        activity.finish();
        return Unit.INSTANCE;
    }
}
