package com.obvinia.eweishop;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.phonixnest.jiadianwu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jiaDianWu";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "1.0.0";
  public static final boolean IS_DEBUG = false;
  public static final String SHOP_ID = "17";
  public static final String CHAT_PATH_CODE = "yd174283pe8r-kSeC#";
  // The shop server: a setting (system property eweishop.server) so that tests and runs can point it at the stand-in.
  public static final String HTTP_TEST = System.getProperty("eweishop.server", "https://shop.example/");
  public static final String WX_APPID = "YOUR_WX_APP_ID";
}
