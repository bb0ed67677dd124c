/*
 * Sets up process-wide state when the app starts. onCreate flags low-end devices from total memory
 * and SDK level, publishes the instance for getContext, and records the status bar height, the
 * channel and the version name. It then registers the WeChat and QQ handles, relaxes the VM policy
 * and starts push. The static fields are shared by the base activities and fragments. Those
 * classes add themselves to and remove themselves from activities, read statusBarHeight for title
 * padding, and read updateCheckFlag, apkDownloadUrl and updateDialogShown to decide whether to
 * show the update dialog. getSignatureSha1 formats the signing certificate's SHA-1 as
 * colon-separated uppercase hex.
 */
package com.caltador.yuecai;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.test.ChannelUtils;
import com.test.ScreenUtil;
import com.test.WebSocketClient;
import com.caltador.yuecai.bean.PCityAreaBean;
import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.utils.retrofitUtils.HttpRequestUrls;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.fileTypes.SoUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * <p>
 * Describe: 全局Application，管理全局实例和全局变量，
 * </p>
 */
public class MyApplication extends MultiDexApplication {
    /**
     * BaseActivity.checkUpdate sets this to 1 when it shows the dialog, which blocks a second
     * dialog, and resets it to 0 from either button.
     */
    public static int updateDialogShown; //检查更新的提示框是否已显示
    public static String apkDownloadUrl = "";//APK下载地址
    public static int updateCheckFlag; //为1时检查更新
    public static int launchCount;
    public static int pendingState;
    public static int selectedTab = -1;
    public static boolean firstLaunch = true;
    public static WebSocketClient socketClient;
    public static MyApplication instance; //调取资源的全局实例
    public static String cityName = "";
    public static int screenWidth;
    public static int screenHeight;
    public static AMapLocationClient locationClient; //当前定位客户端
    public static AMapLocationClientOption locationOption; //定位客户端选项
    public static String locatedCity;
    public static String locatedProvince;
    public static boolean locationGranted;
    public static int locationState; //为1时定位已启动
    public static String lastCity;
    /**
     * The province -> city -> area picker's lists, filled at start-up by
     * AllCitiesBean.initAllCitiesData from city2.json. One index set addresses all four:
     * cityNames.get(p).get(c), areaNames.get(p).get(c).get(a) and areaBeans.get(p).get(c).get(a);
     * a city with no areas has one "" name with a null bean.
     */
    public static List<String> provinceNames = new ArrayList<>();
    public static List<List<String>> cityNames = new ArrayList<>();
    public static List<List<List<String>>> areaNames = new ArrayList<>();
    public static List<List<List<PCityAreaBean.AreaBean>>> areaBeans = new ArrayList<>();
    public static String channel = ""; //app的应用市场渠道
    public static Class<?> targetClass;
    public static boolean debugMode;
    public static float totalMemory; //手机的运行内存
    public static boolean lowEndDevice; //是否是低端手机
    public static IWXAPI wxApi; //微信的api
    public static Tencent tencentApi; //qq的api
    public static int statusBarHeight;
    public static double latitude;
    public static double longitude;
    public static String versionName; //app的版本号
    public static String userToken = "";
    public static int lastTabIndex = -1;
    public static int lastPageIndex = -1;
    public static int lastPosition = -1;
    public static int networkState;
    public static int displayDensityFlag;
    public static String servicePhone = "10000000000";
    /**
     * Every base activity and fragment adds itself here in onCreate and removes itself in
     * onDestroy, so activities and fragments share this list; Vector synchronizes each add and
     * remove.
     */
    public static Vector<Object> activities = new Vector<>();
    public int loginState;
    public String wxAppId; //微信的appid
    public int agreementState;
    public String paySource = ""; //发起支付的页面：0套餐，1兼职
    public String positionCount;
    public String walletIdentity;
    public String suggestIdentity;
    public List<String> cityList = new ArrayList<>();
    public List<String> positionList = new ArrayList<>();
    public List<String> educationList = new ArrayList<>();
    public List<String> salaryList = new ArrayList<>();
    public List<String> industryList = new ArrayList<>();
    public List<Object> pendingJobs = new ArrayList<>();
    public List<Object> favoriteJobs = new ArrayList<>();
    public List<String> tagList = new ArrayList<>();
    public List<String> welfareList = new ArrayList<>();
    public List<String> companyList = new ArrayList<>();
    public List<String> jobTypeList = new ArrayList<>();
    public List<Object> resumeList = new ArrayList<>();
    public List<String> keywordList = new ArrayList<>();
    public String searchKeyword = "";

    @Override
    public void onCreate() {
        //判断是否为低端手机
        totalMemory = SoUtils.getTotalMemorySize(this);
        // Both conditions must hold: SDK 19 with 2.0 is low-end, SDK 19 with 4.0 is not, and SDK
        // 23 is never low-end whatever its memory.
        if (Build.VERSION.SDK_INT < 21 && totalMemory <= 3.0f) {
            Log.i("兼容判断", "老手机");
            lowEndDevice = true;
        } else {
            Log.i("兼容判断", "新手机，运行内存：" + totalMemory);
        }
        // The current request host is reset to HttpRequestUrls.HOSTURL on every process start.
        HttpRequestUrls.CurrentHost = HttpRequestUrls.HOSTURL;
        // instance is set before the steps below, so getContext returns this object for the rest
        // of onCreate.
        instance = this;
        statusBarHeight = ScreenUtil.getStatusBarHeight();
        SoUtils.checkCpuType();
        super.onCreate();
        channel = ChannelUtils.getChannel(this);
        UserData.getInstance().init();
        // This is the same literal as BuildConfig.VERSION_NAME but is not read from it, so the two
        // must be changed together.
        versionName = "V1.6.0";
        wxAppId = "YOUR_WX_APP_ID";
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, wxAppId, true);
        // 将应用的appId注册到微信
        wxApi.registerApp(wxAppId);
        // tencentApi is static and guarded by the null check, so it is created at most once per
        // process.
        if (tencentApi == null) {
            tencentApi = Tencent.createInstance("123456789", this);
        }
        // On API 24 and up, the VM policy is replaced with one from an empty builder, so no
        // VM-level checks set earlier stay active.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        JPushInterface.init(this);
    }

    /**
     * Returns null until onCreate has assigned instance.
     */
    public static Context getContext() {
        return instance;
    }


    @Override
    public void onTrimMemory(int level) {
        System.gc();
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        System.gc();
        super.onLowMemory();
    }

    /**
     * 得到当前应用签名的SHA1值，以冒号分隔
     */
    public static String getSignatureSha1(final Context context) {
        try {
            // Only the first signature of the package is hashed.
            byte[] cert = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255, so byte -1 gives "FF"; byte
                // 10 gives "A", which the next check pads to "0A".
                String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
                if (appendString.length() == 1) {
                    hexString.append("0");
                }
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            Log.i("Amap", result);
            // Drops the trailing colon: 20 digest bytes give 20 hex pairs and 19 colons, 59
            // characters.
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the package is not found or SHA1 is unavailable; callers must handle
        // null.
        return null;
    }
}
