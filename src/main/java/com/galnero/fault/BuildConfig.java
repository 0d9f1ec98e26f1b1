package com.galnero.fault;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galnero.fault";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 214;
  public static final String VERSION_NAME = "2.1.4";
}
