package cn.velvatra.taonao;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.velvatra.taonao";
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "anzhi_hh";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.6.0";
  public static final boolean IS_TEST = false;;
}
