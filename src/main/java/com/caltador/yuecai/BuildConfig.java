package com.caltador.yuecai;

public final class BuildConfig {
  // -Dyuecai.server=http://127.0.0.1:PORT points the API, WebSocket, storage and image hosts at the backend stand-in
  private static final String SERVER = System.getProperty("yuecai.server");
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
  public static final String RELEASE_SYD_IMAGE_URL = SERVER == null ? "https://image.jobs.example" : SERVER + "/" + BuildConfig.RELEASE_BUCKET_NAME;
  public static final String RELEASE_WEBSOCKER_URL = SERVER == null ? "wss://websocket.jobs.example/?token=" : SERVER.replaceFirst("^http", "ws") + "/?token=";
  public static final String RELEASE_BASE_API = SERVER == null ? "https://api.jobs.example/" : SERVER + "/";
  public static final String RELEASE_BUCKET_NAME = "release-bucket";
  public static final String OSS_ENDPOINT = SERVER == null ? "https://oss-cn-beijing.aliyuncs.com" : SERVER;
}
