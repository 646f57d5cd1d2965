/*
 * Compile-time constants describing this library build: a debug flag set off, package name, build
 * type, flavor, and version code and name.
 */
package com.quavador.auth;

public final class AuthBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIB_PACKAGE = "com.example.libauth";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "comm";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
