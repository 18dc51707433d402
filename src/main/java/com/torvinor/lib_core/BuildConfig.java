package com.torvinor.lib_core;

public final class BuildConfig {
  public static final boolean DEBUG = com.torvinor.remember.BuildConfig.DEBUG;
}
