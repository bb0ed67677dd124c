/*
 * Shows the launch screen, optionally with a cached full-screen ad, then hands over to the
 * presenter's navigation. onCreate stores the activity in the static instance, resets
 * StartupDataLoader.urlMapReady and starts the presenter's init tasks. initView reads the stored
 * boot ad JSON, which fills the ad fields and splashDuration, and loadData requests system config
 * and the full-screen ad once. checkUserAndJump picks between main entry and a login check from
 * the stored user's expiration time, while jumpMode and clickAction pick the same two routes on
 * resume and on the skip label. The skip countdown runs on a Timer and updates the label through a
 * main-thread Handler.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.test.SharedPrefsUtil;
import com.test.SplashCallback;
import com.test.SplashPresenter;
import com.test.StartupDataLoader;
import com.test.BasePresenter;
import com.test.BaseModel;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.AdvertisingBean;
import com.caltador.yuecai.bean.UserData;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import com.bumptech.glide.Glide;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

    private TextView versionText;
    private TextView skipCountText;
    private ImageView splashImage;
    private ImageView adImage;

    private String adUrl = "";
    private String adThumb = "";
    private String adSavePath = "";
    /**
     * Seconds shown on the skip label; startSkipCountdown sets it from splashDuration and the
     * handler counts it down.
     */
    private int skipSeconds;
    private Timer countdownTimer;

    public int adId;
    public int adType;
    public int jumpMode;
    public int clickAction;
    /**
     * Set to 1 after the first loadData, so later calls, including those from requestConfigSafely,
     * send no requests.
     */
    public int configLoaded;
    /**
     * Set when the ad opens in the web view, and cleared on resume and in loadData.
     */
    public boolean adOpened;

    public static boolean isFirstLaunch;
    /**
     * Can become null when a view intent's URI lacks the isfromh5 parameter, since
     * getQueryParameter returns null then.
     */
    public static String fromH5 = "";
    public static SplashActivity instance;

    /**
     * Milliseconds before the scheduled hand-over; 3000 unless the stored ad gives its own time.
     */
    public long splashDuration = 3000;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return createSplashModel();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        instance = this;
        // Read before super.onCreate, so the flag is already set while the base class runs its
        // setup.
        SplashActivity.isFirstLaunch = SharedPrefsUtil.getBoolean(this, "deviceInfo", "isFirst");
        super.onCreate(savedInstanceState);
        StartupDataLoader.urlMapReady = false;
        ((SplashPresenter) presenter).startInitTasks();
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                fromH5 = uri.getQueryParameter("isfromh5");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        adOpened = false;
        // Only modes 1 and 2 navigate here; any other value does nothing on resume.
        if(jumpMode == 1){
            ((SplashPresenter) presenter).navigateToMainNow();
        }else if(jumpMode == 2){
            ((SplashPresenter) presenter).checkLoginStateNow();
        }

    }

    @Override
    public void onDestroy() {
        // Cleared so that requestConfigSafely and requestConfigOnUi no longer reach this activity
        // after it is destroyed.
        instance = null;
        StartupDataLoader.shutdownExecutor();
        super.onDestroy();
    }

    public SplashPresenter newPresenter() {
        return new SplashPresenter(this);
    }

    public SplashCallback createSplashModel() {
        return new SplashCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        versionText = (TextView) findViewById(R.id.tv_version);
        skipCountText = (TextView) findViewById(R.id.tv_count);
        versionText.setText(MyApplication.versionName);
        splashImage = (ImageView) findViewById(R.id.iv_splash);
        adImage = (ImageView) findViewById(R.id.img_url);
        String adInfo = SharedPrefsUtil.getString(MyApplication.instance, "boot_page", "json");
        if (adInfo != null && !adInfo.equals("")) {
            AdvertisingBean bean = loader.fromJson(adInfo, AdvertisingBean.class);
            adUrl = bean.url;
            adThumb = bean.thum;
            adId = bean.id;
            adType = bean.local;
            adSavePath = bean.savePath;
            int adTime = bean.ad_time;
            // Zero and -1 keep the 3000 ms default; for example, ad_time 5 gives a 5 second label
            // and a splashDuration of 5000.
            if (adTime != 0 && adTime != -1) {
                skipSeconds = adTime;
                splashDuration = adTime * 1000;
            }
        }
        // An empty save path means no ad image is on disk, so the plain splash image is shown
        // instead.
        if (adSavePath.equals("")) {
            splashImage.setVisibility(View.VISIBLE);
        } else {
            splashImage.setVisibility(View.GONE);
            File f = new File(adSavePath);
            // With no file at the path, the splash image stays hidden and the ad view gets no
            // image.
            if (!f.exists()) {
                return;
            }
            Glide.with(this).load(f).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(adImage);
        }
    }

    @Override
    public void initData() {
        adImage.setOnClickListener(this);
        skipCountText.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        if(configLoaded == 1){
            return;
        }
        adOpened = false;
        // One empty map is passed to both requests, so neither carries parameters.
        HashMap<String, String> map = new HashMap<>();
        ((SplashPresenter) presenter).request(map, "api/v1/login/system_config");
        ((SplashPresenter) presenter).request(map, "api/v1/advertisement/full_screen");
        configLoaded = 1;
    }

    public void checkUserAndJump() {
        String str = SharedPrefsUtil.getString(MyApplication.instance, "UserData", "json");
        // No stored user data means there is no session to resume, so main entry is scheduled
        // after the splash time.
        if (str == null || str.equals("")) {
            ((SplashPresenter) presenter).scheduleMainEntry(splashDuration);
        } else {
            try {
                JSONObject jsonObj = new JSONObject(str);
                // optLong yields 0 when the key is missing or not a number.
                Long expireTime = jsonObj.optLong("expiration_time");
                if (expireTime == null || expireTime.equals("0")) {
                    ((SplashPresenter) presenter).scheduleMainEntry(splashDuration);
                } else {
                    // The session counts as valid while the stored expiration time exceeds the
                    // model's server time; for example, 1700 against 1600 leaves 100, so the user
                    // data is loaded, the login check is scheduled and the server is asked to
                    // update the expiration.
                    if (expireTime - ((SplashCallback) model).serverTime > 0) {
                        UserData.getInstance().updateUserData(jsonObj);
                        ((SplashPresenter) presenter).scheduleLoginCheck(splashDuration);
                        MyApplication.firstLaunch = true;
                        HashMap<String, String> map = new HashMap<>();
                        map.put("system_id", "0");
                        ((SplashPresenter) presenter).request(map, "api/v1/login/update_expiration_time");
                    } else {
                        ((SplashPresenter) presenter).scheduleMainEntry(splashDuration);
                    }
                }
            } catch (JSONException e) {
                // Malformed stored JSON is logged, and the main entry is scheduled.
                e.printStackTrace();
                ((SplashPresenter) presenter).scheduleMainEntry(splashDuration);
            }
        }
    }

    /**
     * Can be called from any thread: it hands loadData to the UI thread, and does nothing when no
     * splash activity exists.
     */
    public static void requestConfigSafely() {
        try {
            if (instance != null) {
                instance.runOnUiThread(() -> requestConfigOnUi());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void requestConfigOnUi() {
        if (instance != null) {
            instance.loadData();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_url:
                // Only ad type 1 opens its URL in the web view; other types ignore the tap.
                if (adType == 1) {
                    adOpened = true;
                    Intent skipToWebView = new Intent(MyApplication.instance, WebViewActivity.class);
                    Bundle args = new Bundle();
                    args.putString("webUrl", adUrl);
                    args.putString("webTitle", "");
                    skipToWebView.putExtras(args);
                    startActivity(skipToWebView);
                }
                break;
            case R.id.tv_count:
                // Tapping the skip label navigates at once: 1 goes to main, 2 runs the login
                // check, and other values do nothing.
                if (clickAction == 1) {
                    ((SplashPresenter) presenter).navigateToMainNow();
                } else if (clickAction == 2) {
                    ((SplashPresenter) presenter).checkLoginStateNow();
                }
                break;
        }
    }

    /**
     * The label counts from the splash duration in seconds. It shows that value down to 0, one per
     * tick, and is hidden after showing 0.
     */
    public void startSkipCountdown() {
        skipSeconds = (int) (splashDuration / 1000);
        countdownTimer = new Timer();
        TimerTask tickTask = new TimerTask() {
            @Override
            public void run() {
                tickHandler.sendEmptyMessage(200);
            }
        };
        // The first tick comes after 1 ms, then one each second, each on the timer's own thread.
        countdownTimer.schedule(tickTask, 1, 1000);
    }

    /**
     * Timer ticks arrive on a background thread, so they are posted here to update the label on
     * the main thread, where this handler was created. With a splashDuration of 3000 the label
     * shows 3, 2, 1, 0, then skipSeconds reaches -1 and the timer stops.
     */
    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                skipCountText.setText("跳过：" + skipSeconds + " 秒");
                skipSeconds--;
                if (skipSeconds < 0) {
                    countdownTimer.cancel();
                    skipCountText.setVisibility(View.GONE);
                }
            }
        }
    };
}
