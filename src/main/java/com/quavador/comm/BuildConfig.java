package com.quavador.comm;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String PACKAGE_NAME = "com.quavador.libcomm";
  public static final String BUILD_TYPE = "release";
  public static final String MODULE_NAME = "comm";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
