package ru.tordarix.zhkh;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.tordarix.zhkh";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1459082465;
  public static final String VERSION_NAME = "1.11.4";
}
