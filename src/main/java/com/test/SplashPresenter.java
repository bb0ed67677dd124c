/*
 * Decides where the splash screen goes next. It starts startup data tasks. Then, at once or after
 * a delay, it either opens MainActivity or, when a stored identity exists, sends a login-state
 * request. The delayed paths record clickAction 1 or 2 on the activity and post to the main
 * looper. If an ad is open when the posted task runs, it stores the choice in jumpMode instead of
 * navigating. The scheduling and immediate methods return early when SplashActivity.instance is
 * null or finishing, and navigation goes through that static instance.
 */
package com.test;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.ui.activity.MainActivity;
import com.caltador.yuecai.ui.activity.SplashActivity;

import java.util.HashMap;

public class SplashPresenter extends BasePresenter<SplashActivity> {
    /**
     * Identity read from the "UserData" preferences; null, empty or the text "null" all count as
     * not logged in.
     */
    public String userIdentity;

    public SplashPresenter(SplashActivity activity) {
        super(activity);
    }

    /**
     * Starts the URL init task and then the city init task from StartupDataLoader.
     */
    public void startInitTasks(){
        StartupDataLoader.startUrlInitTask();
        StartupDataLoader.startCityInitTask();
    }
    /**
     * 延时进入主页
     * @param delayMillis 延时毫秒值
     */
    public void scheduleMainEntry(long delayMillis) {
        if (SplashActivity.instance == null){
            return;
        } else if (SplashActivity.instance.isFinishing()){
            return;
        }
        // Records which deferred action was chosen before it is posted.
        activityRef.get().clickAction = 1;
        // The Handler uses the main looper, so the deferred navigation runs on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> navigateToMainWhenReady(), delayMillis);
    }

    private void navigateToMainWhenReady() {
        // While an ad page is open, this only stores jumpMode 1, and no navigation happens here.
        if (activityRef.get().adOpened) {
            activityRef.get().jumpMode = 1;
            return;
        }
        if (SplashActivity.instance == null) {
            return;
        }
        // Starts MainActivity with the application context, then finishes the splash activity.
        SplashActivity.instance.startActivity(new Intent(MyApplication.instance, MainActivity.class));
        SplashActivity.instance.finish();
    }

    /**
     * 立刻进入
     */
    public void navigateToMainNow() {
        if (SplashActivity.instance == null){
            return;
        } else if (SplashActivity.instance.isFinishing()){
            return;
        }
        if (SplashActivity.instance != null) {
            SplashActivity.instance.startActivity(new Intent(MyApplication.instance, MainActivity.class));
            SplashActivity.instance.finish();
        }
    }

    /**
     * 延时检查登录状态
     * @param delayMillis 延时毫秒值
     */
    public void scheduleLoginCheck(long delayMillis) {
        if (SplashActivity.instance == null){
            return;
        } else if (SplashActivity.instance.isFinishing()){
            return;
        }
        activityRef.get().clickAction = 2;
        new Handler(Looper.getMainLooper()).postDelayed(() -> checkLoginState(), delayMillis);
    }

    private void checkLoginState() {
        if (SplashActivity.instance == null)
            return;
        // Same ad rule as main entry, storing jumpMode 2 instead.
        if (activityRef.get().adOpened) {
            activityRef.get().jumpMode = 2;
            return;
        }
        userIdentity = SharedPrefsUtil.getString(MyApplication.instance,
                "UserData", "identity");
        // The literal string "null" is treated like a missing identity.
        if (userIdentity == null || userIdentity.equals("") || userIdentity.equals("null")) {
            SplashActivity.instance.startActivity(new Intent(MyApplication.instance, MainActivity.class));
            SplashActivity.instance.finish();
        } else {
            HashMap<String, String> params = new HashMap<>();
            // With a stored identity, sends an empty-parameter request to the current-state
            // endpoint through BasePresenter.request.
            request(params, "api/v1/login/currentstate");
        }
    }

    /**
     * 立即检查登录状态
     */
    public void checkLoginStateNow() {
        // Unlike checkLoginState, there is no delay and no adOpened check; the decision is made
        // immediately.
        if (SplashActivity.instance == null){
            return;
        } else if (SplashActivity.instance.isFinishing()){
            return;
        }
        if (SplashActivity.instance != null) {
            userIdentity = SharedPrefsUtil.getString(MyApplication.instance,
                    "UserData", "identity");
            if (userIdentity == null || userIdentity.equals("") || userIdentity.equals("null")) {
                SplashActivity.instance.startActivity(new Intent(MyApplication.instance, MainActivity.class));
                SplashActivity.instance.finish();
            } else {
                HashMap<String, String> params = new HashMap<>();
                request(params, "api/v1/login/currentstate");
            }
        }
    }
}
