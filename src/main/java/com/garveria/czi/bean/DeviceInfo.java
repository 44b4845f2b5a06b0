/*
 * Plain holder for a device's detail record: serial, model, two int states (state and
 * repairState), three times kept as strings and a long useTime. Because the times are text, any
 * parsing or comparison happens in the caller, and this class fixes no unit for useTime. Unset
 * fields stay null or 0, and nothing is validated.
 */
package com.garveria.czi.bean;

public class DeviceInfo {

    private String snNumber;
    private String model;
    private int state;
    private int repairState;
    private String onlineTime;
    private String lastTime;
    private String repairTime;
    private long useTime;

    public DeviceInfo() {
    }

    public String getSnNumber() {
        return snNumber;
    }

    public void setSnNumber(String snNumber) {
        this.snNumber = snNumber;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getRepairState() {
        return repairState;
    }

    public void setRepairState(int repairState) {
        this.repairState = repairState;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getRepairTime() {
        return repairTime;
    }

    public void setRepairTime(String repairTime) {
        this.repairTime = repairTime;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }
}
