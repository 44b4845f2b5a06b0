// Stand-in for Huawei HMS ScanKit (com.huawei.hms:scanplus) interface
// com.huawei.hms.hmsscankit.OnResultCallback: RemoteView reports the codes it decoded.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
