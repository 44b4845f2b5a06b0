// Stand-in for Huawei HMS ScanKit (com.huawei.hms:scanplus) class com.huawei.hms.ml.scan.HmsScanBase:
// the decoded value of one code. Only the members the app calls.
package com.huawei.hms.ml.scan;

public class HmsScanBase {
    /** Any code format, as RemoteView.Builder.setFormat takes it. */
    public static final int ALL_SCAN_TYPE = 0;

    public String originalValue;
    public String showResult;
    public int scanTypeForm;

    public HmsScanBase(String originalValue, String showResult, int scanTypeForm) {
        this.originalValue = originalValue;
        this.showResult = showResult;
        this.scanTypeForm = scanTypeForm;
    }

    public String getOriginalValue() {
        return originalValue;
    }
}
