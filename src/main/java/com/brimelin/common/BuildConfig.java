package com.brimelin.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  @Deprecated
  public static final String APPLICATION_ID = "com.brimelin.common";
  public static final String LIBRARY_PACKAGE_NAME = "com.brimelin.common";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 227;
  public static final String VERSION_NAME = "2.2.7";
  // Fields from default config.
  public static final boolean IS_APP_DEBUG = false;
  public static final boolean IS_LOG_DEBUG = false;
}
