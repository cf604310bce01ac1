package com.garmedex.mediationlayer.plugin.unity;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garmedex.mediationlayer.plugin.unity";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "aar";
  public static final int VERSION_CODE = 208002;
  public static final String VERSION_NAME = "2.8.2";
}
