/*
 * Plain mutable holder for one app-package release record: a version and a versionName as text, a
 * download url and file name, update notes, a creation time kept as a string, a force flag and an
 * int type. It has no logic or validation. The no-argument constructor and one getter and setter
 * per field let a reflection-based mapper fill it, and any field never set stays null, false or 0.
 */
package com.garveria.czi.bean;

public class ApkInfo {

    private String version;
    private String versionName;
    private String apkUrl;
    private String apkName;
    private String updateInfo;
    private String createTime;
    private boolean force;
    private int type;

    public ApkInfo() {
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
