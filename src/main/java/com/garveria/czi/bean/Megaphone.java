/*
 * Serializable snapshot of megaphone settings: angle limits and current angle, loss action,
 * startup mute, background and main volume, SD-card state, and software and hardware version
 * strings. The fields keep snake_case names while several accessors use other names: angle via
 * getCurrentAngle, loss_action via getLostContactBehavior, bg_volume via getVolumeRadio, sf_ver
 * via getVersion.
 */
package com.garveria.czi.bean;

import java.io.Serializable;

/**
 * 扩音器参数
 */
public class Megaphone implements Serializable {

    /**
     * Package-private, so classes in this package can read or write these directly, bypassing the
     * accessors.
     */
    int max_angle;
    int min_angle;
    int angle;
    int loss_action;
    int startup_mute;
    int bg_volume;
    int sdcard;
    int volume;
    String sf_ver;
    String hw_ver;

    /**
     * The no-arg form sets angle to 45 and leaves every other int at 0 and both version strings
     * null.
     */
    public Megaphone() {
        angle = 45;
    }

    public Megaphone(int max_angle, int min_angle, int angle, int loss_action, int startup_mute, int bg_volume, int sdcard, int volume, String sf_ver, String hw_ver) {
        this.max_angle = max_angle;

        this.min_angle = min_angle;

        this.angle = angle;

        this.loss_action = loss_action;

        this.startup_mute = startup_mute;

        this.bg_volume = bg_volume;

        this.sdcard = sdcard;

        this.volume = volume;

        this.sf_ver = sf_ver;

        this.hw_ver = hw_ver;

    }

    /**
     * Same as the ten-argument form minus hw_ver, which stays null until setHwVer is called.
     */
    public Megaphone(int max_angle, int min_angle, int angle, int loss_action, int startup_mute, int bg_volume, int sdcard, int volume, String sf_ver) {
        this.max_angle = max_angle;

        this.min_angle = min_angle;

        this.angle = angle;

        this.loss_action = loss_action;

        this.startup_mute = startup_mute;

        this.bg_volume = bg_volume;

        this.sdcard = sdcard;

        this.volume = volume;

        this.sf_ver = sf_ver;

    }

    public int getCurrentAngle() {
        return angle;
    }

    public String getHwVer() {
        return hw_ver;
    }

    /**
     * Returns loss_action; the codes it may hold are not defined in this class.
     */
    public int getLostContactBehavior() {
        return loss_action;
    }

    public int getMaxAngle() {
        return max_angle;
    }

    public int getMinAngle() {
        return min_angle;
    }

    public int getSdcard() {
        return sdcard;
    }

    public int getStartUpMute() {
        return startup_mute;
    }

    public String getVersion() {
        return sf_ver;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * Returns bg_volume, not volume; getVolume returns the other field.
     */
    public int getVolumeRadio() {
        return bg_volume;
    }

    public void setCurrentAngle(int angle) {
        this.angle = angle;
    }

    public void setHwVer(String hw_ver) {
        this.hw_ver = hw_ver;
    }

    public void setLostContactBehavior(int loss_action) {
        this.loss_action = loss_action;
    }

    public void setMaxAngle(int max_angle) {
        this.max_angle = max_angle;
    }

    public void setMinAngle(int min_angle) {
        this.min_angle = min_angle;
    }

    public void setSdcard(int sdcard) {
        this.sdcard = sdcard;
    }

    public void setStartUpMute(int startup_mute) {
        this.startup_mute = startup_mute;
    }

    public void setVersion(String sf_ver) {
        this.sf_ver = sf_ver;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setVolumeRadio(int bg_volume) {
        this.bg_volume = bg_volume;
    }
}
