// Stand-in for Huawei HMS ScanKit (com.huawei.hms:scanplus) interface
// com.huawei.hms.hmsscankit.OnLightVisibleCallBack: RemoteView reports when the scene is dark
// enough for the torch button to be offered.
package com.huawei.hms.hmsscankit;

public interface OnLightVisibleCallBack {
    void onVisibleChanged(boolean visible);
}
