/*
 * Plain holder for a device entry: a serial number string, a model, an int state, a signal value
 * kept as text and a user name. It only stores values; nothing here checks or interprets state,
 * and unset fields stay null or 0.
 */
package com.garveria.czi.bean;

public class Device {

    private String snNumber;
    private String model;
    private int state;
    private String signalValue;
    private String userName;

    public Device() {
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

    public String getSignalValue() {
        return signalValue;
    }

    public void setSignalValue(String signalValue) {
        this.signalValue = signalValue;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
