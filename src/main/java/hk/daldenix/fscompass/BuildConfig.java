package hk.daldenix.fscompass;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "hk.mi2niapps.compass5.pro";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 200523;
  public static final String VERSION_NAME = "1.20200523";
}
