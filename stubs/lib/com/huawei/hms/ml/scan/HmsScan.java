// Stand-in for Huawei HMS ScanKit (com.huawei.hms:scanplus) class com.huawei.hms.ml.scan.HmsScan:
// one decoded code. Only the members the app calls.
package com.huawei.hms.ml.scan;

public class HmsScan extends HmsScanBase {
    public HmsScan(String originalValue, String showResult, int scanTypeForm) {
        super(originalValue, showResult, scanTypeForm);
    }
}
