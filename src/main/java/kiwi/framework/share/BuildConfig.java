package kiwi.framework.share;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "kiwi.framework.share";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from default config.
  public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
  public static final String SINA_WEIBO_APP_ID = "YOUR_SINA_WEIBO_APP_ID";
  public static final String WEIXIN_KEY = "YOUR_WEIXIN_KEY";
}
