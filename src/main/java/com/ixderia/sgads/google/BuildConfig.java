package com.ixderia.sgads.google;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.ixderia.sgads.google";
  public static final String BUILD_TYPE = "debug";
}
