/*
 * Shared values for the app: string keys, integer message codes, and static fields without final
 * (server URL, angle bounds, socket port, SD-card flag, user level). Any class can overwrite those
 * fields at runtime, and every reader then sees the last assignment.
 */
package com.garveria.czi.bean;

public class Constant {

    // 生产环境
    public static String URL = "http://203.0.113.10:4543/";
    // 测试环境
    public static final String TEST_URL = "http://203.0.113.10:4201/";

    //  登录页面
    public static final String SP_USER_CONF = "userConf";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String AGREE = "agree";
    public static final String LOGIN = "login";
    // 1 时录音
    public static final int RECORD = 0x01;
    // 2 时TTS 文字转语音
    public static final int TEXT = 0x02;
    // 3 时播放TF卡中的音乐
    public static final int FILE = 0x03;
    public static final int VOICE = 0x04;
    public static final int INIT_RECORD = 0x05;
    public static final int CHANGE = 0x06;
    public static final int ANGLE = 0x07;
    public static final int REFRESH = 0x08;

    /**
     * CONNECT_STATE is decimal 10 and SHOW_LIGHT is 11, continuing after SHOW_MULTI 0x09, so codes
     * 1 through 11 are all distinct. MUSIC, 0, lies outside that run.
     */
    public static final int CONNECT_STATE = 10;

    public static final int SHOW_MULTI = 0x09;

    public static final int SHOW_LIGHT = 11;

    public static final String MODE = "mode";
    public static final int MUSIC = 0x00;

    /**
     * These are not final. The bounds start at 60 and 30, and CurrentAngle starts at 0, below
     * MinAngle, until something assigns it.
     */
    public static int MaxAngle = 60;
    public static int MinAngle = 30;
    public static int CurrentAngle = 0;

    //  无线调试端口
    public static int SOCKET_PORT = 7376;

    public static boolean isSDCardEnabled = true;

    /**
     * Concatenated once during class initialization from URL's value at that moment; assigning a
     * new URL later does not change this constant.
     */
    public static final String APK_DOWNLOAD_URL = URL +"/data/";

    public static final String TEXT_LIBRARY ="textLibrary";

    public static final String SHOWFOURINONE = "showFourInOne";
    public static final String SHOWLIGHT = "showLight";

    public static final String ENVIRONMENT = "environment";
    public static final String REALTIME_MODE = "realtime";

    public static int USER_LEVEL = 1;

    public static final String DEVICE_SN = "deviceSN";

    public static final String DEVICE_MODEL = "deviceModel";

    public static final String DEVICE_INFO = "deviceInfo";

    public static String DEV_TYPE = "devType";
}
