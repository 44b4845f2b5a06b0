/*
 * Server endpoint constants in pairs, each release constant having a sibling with a _TEST or
 * _DEBUG suffix. The HTTP(S) entries are base URLs ending in a slash, so relative paths append
 * directly, while the WebSocket pair are complete URLs that include their path.
 */
package com.garveria.czi.kotlin.common.constant;

public final class SeverAddress {
   public static final SeverAddress INSTANCE = new SeverAddress();
   public static final String CARE_URL = "https://dev.vendor.example:8685/";
   public static final String CARE_URL_DEBUG = "http://dev.vendor.example:3939/";
   public static final String TEXT_LIB = "http://dev.vendor.example:4543/";
   public static final String TEXT_LIB_DEBUG = "http://dev.vendor.example:4201/";
   public static final String REPORT_URL_DEBUG = "https://test.vendor.example/";
   public static final String REPORT_URL = "https://oa.vendor.example/";
   public static final String LOGIN_SERVER_TEST = "http://203.0.113.20:9888/";
   public static final String LOGIN_SERVER = "http://account.vendor.example:9888/";
   /**
    * These two are identifiers, not URLs, paired the same way as the endpoints.
    */
   public static final String APP_ID_TEST = "YOUR_APP_ID_TEST";
   public static final String APP_ID = "YOUR_APP_ID";
   public static final String DEVICE_MP120_TEST = "http://203.0.113.20:8089/";
   public static final String DEVICE_MP120 = "http://203.0.113.10:8089/";
   public static final String WEBSOCKET_SERVER_TEST = "ws://203.0.113.20:9887/ws";
   public static final String WEBSOCKET_SERVER = "ws://203.0.113.10:9887/ws";

   private SeverAddress() {
   }
}
