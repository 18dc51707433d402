package com.torvinor.remember;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torvinor.remember";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tencent";
  public static final int VERSION_CODE = 310;
  public static final String VERSION_NAME = "0.16.10";

  public static final String APPNAME = "Remember_Day";
}
