package ru.tordarix.vdgb_networklib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  @Deprecated
  public static final String APPLICATION_ID = "ru.tordarix.vdgb_networklib";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1503;
  public static final String VERSION_NAME = "1.5.3";
  public static final String LIBRARY_PACKAGE_NAME = "ru.tordarix.vdgb_networklib";
}
