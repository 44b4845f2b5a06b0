/*
 * Plain data holder for one firmware release record: model, version and version name, download
 * address, creation time, update notes, a forced-upgrade flag and an integer type. Each field has
 * a getter and setter that copy the value without checks.
 */
package com.garveria.czi.bean;

public class Firmware {

    private String model;

    /**
     * 硬件版本
     */
    private String version;

    /**
     * 硬件版本名
     */
    private String versionName;

    /**
     * 硬件固件地址
     */
    private String firmwareUrl;

    /**
     * 时间
     */
    private String createTime;

    /**
     * 版本升级信息
     */
    private String updateInfo;

    /**
     * 是否强制升级
     */
    private boolean force;

    /**
     * The codes this may hold are not defined here. An unset type reads as 0 and an unset force as
     * false, the Java defaults.
     */
    private int type;

    public String getCreateTime() {
        return createTime;
    }

    public String getFirmwareUrl() {
        return firmwareUrl;
    }

    public String getModel() {
        return model;
    }

    public int getType() {
        return type;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * The boolean getter uses the is- prefix of JavaBeans naming, so bean-style tools see this as
     * the property force.
     */
    public boolean isForce() {
        return force;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFirmwareUrl(String firmwareUrl) {
        this.firmwareUrl = firmwareUrl;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
