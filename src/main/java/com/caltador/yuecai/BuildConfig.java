package com.caltador.yuecai;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.caltador.yuecai";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yuecai";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "V1.6.0";
  public static final String APP_CHANNEL = "official";
  public static final String APP_NAME = "悦才招聘";
  public static final String DEBUG_SYD_IMAGE_URL = "https://image.staging.example";
  public static final String DEBUG_WEBSOCKER_URL = "wss://websocket.staging.example/?token=";
  public static final String DEBUG_BASE_API = "https://api.staging.example/";
  public static final boolean LOG_SWITCH = true;
  public static final String DEBUG_BUCKET_NAME = "debug-bucket";
  public static final String MODE_SWITCH = "RELEASE";
  public static final String RELEASE_SYD_IMAGE_URL = "https://image.jobs.example";
  public static final String RELEASE_WEBSOCKER_URL = "wss://websocket.jobs.example/?token=";
  public static final String RELEASE_BASE_API = "https://api.jobs.example/";
  public static final String RELEASE_BUCKET_NAME = "release-bucket";
  public static final String OSS_ENDPOINT = "https://oss-cn-beijing.aliyuncs.com";
}
