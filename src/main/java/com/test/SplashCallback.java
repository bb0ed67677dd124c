/*
 * Reacts to the splash screen's network replies, chosen by API name. The system config reply
 * starts the skip countdown, then either schedules a timed move to the main screen or runs the
 * user check. The full-screen ad reply downloads a new ad image and caches its JSON in shared
 * preferences. The current-state reply sends the user to the identity screen or the bottom-tab
 * screen, based on the stored identity. When the config or state call fails, control goes to the
 * presenter's main-screen navigation instead.
 */
package com.test;

import android.content.Intent;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.AdvertisingBean;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.BottomActivity;
import com.caltador.yuecai.ui.activity.IdentityActivity;
import com.caltador.yuecai.ui.activity.SplashActivity;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.DownInfo;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.DownloadProgressListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashCallback extends BaseModel<SplashActivity>{
    /**
     * Server time taken from the config reply. It stays 0 when system_current_time is absent,
     * because optLong defaults to 0.
     */
    public long serverTime;
    public SplashCallback(SplashActivity target) {
        super(target);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String apiName, BaseCallBackBean result) {
        // Replies for update_expiration_time are accepted and nothing is done with them.
        if ("api/v1/login/update_expiration_time".equals(apiName)){

        }else if ("api/v1/login/system_config".equals(apiName)){
            activityRef.get().startSkipCountdown();
            handleSystemConfig(result);
        }else if ("api/v1/advertisement/full_screen".equals(apiName)){
            if (result.cscode==0){
                // The generic payload is round-tripped through JSON to turn it into an
                // AdvertisingBean.
                AdvertisingBean ad = jsonUtils.fromJson(jsonUtils.toJson(result.data), AdvertisingBean.class);
                // An empty image address means there is no ad to cache, so nothing is downloaded.
                if (ad.thum.equals("")){
                    return;
                }
                // The last cached ad, if any, is read back so an unchanged ad is not fetched a
                // second time.
                String jsonString =  SharedPrefsUtil.getString(MyApplication.instance,"boot_page", "json");
                AdvertisingBean localAdvertisingBean = null;
                if (jsonString != null&&!jsonString.equals("")){
                    localAdvertisingBean = jsonUtils.fromJson(jsonString,AdvertisingBean.class);
                }
                // A download runs only when there is no cached ad, or the cached one differs in
                // thum or by equals.
                if (localAdvertisingBean != null&&ad.thum.equals(localAdvertisingBean.thum) && ad.equals(localAdvertisingBean)) {

                } else {
                    String savePath = FileNameUtils.getSavePath(ad.thum);//下载的文件路径
                    int type ;
                    String extension = FileNameUtils.getExtension(ad.thum);
                    // Example: a thum ending in jpg, jpeg or gif yields DownInfo.JPG_FILE, and one
                    // ending in png yields PNG_FILE. Any other extension returns without
                    // downloading.
                    if (extension.equals("jpg")||extension.equals("gif")||extension.equals("jpeg")){
                        type = DownInfo.JPG_FILE;
                    }else if (extension.equals("png")){
                        type = DownInfo.PNG_FILE;
                    }else{
                        return;
                    }
                    activityRef.get().presenter.download(ad.thum, savePath, new DownloadProgressListener() {
                        @Override
                        public void onProgress(long read, long count, boolean done, DownInfo downInfo) {
                            // The listener may be called many times as progress is reported. Only
                            // the final call with done set stores the bean, now carrying the local
                            // save path, as the boot_page JSON.
                            if (done){
                                ad.savePath = downInfo.getSavePath();
                                String json = jsonUtils.toJson(ad);
                                //保存到sharedPreference
                                SharedPrefsUtil.putString(MyApplication.instance,"boot_page","json",json);
                            }
                        }
                    },type);

                }

            }
        }else if ("api/v1/login/currentstate".equals(apiName)){
            if (result.cscode == 0) {
                String identity = SharedPrefsUtil.getString(MyApplication.instance, "UserData", "identity");
                // Identity "1" routes to the company check and "0" routes to the person check. Any
                // other stored value starts nothing, and the splash stays open.
                if (identity.equals("1")) {
                    gotoCompanyPage(result);
                } else if (identity.equals("0")) {
                    gotoPersonPage(result);
                }
            }else{
                ((SplashPresenter) activityRef.get().presenter).navigateToMainNow();
            }
        }
    }

    /**
     * Reads system_current_time from the config data. A zero value or a JSON error schedules the
     * main screen after splashDuration; a nonzero time calls checkUserAndJump.
     */
    public void handleSystemConfig(BaseCallBackBean result) {
        try {
            JSONObject jsonObject = new JSONObject(jsonUtils.toJson(result.data));
            serverTime = jsonObject.optLong("system_current_time");
            if (serverTime == 0){
                ((SplashPresenter) activityRef.get().presenter).scheduleMainEntry(activityRef.get().splashDuration);
            }else{
                activityRef.get().checkUserAndJump();
            }
        } catch (JSONException e) {
            ((SplashPresenter) activityRef.get().presenter).scheduleMainEntry(activityRef.get().splashDuration);
        }
    }

    public void gotoCompanyPage(BaseCallBackBean result) {
        try {
            JSONObject jsonObject = new JSONObject(jsonUtils.toJson(result.data));
            JSONObject company = jsonObject.optJSONObject("company");
            // A missing company object counts as cinit 0, which opens IdentityActivity. A nonzero
            // cinit opens BottomActivity.
            int cinit = company == null ? 0 : company.optInt("cinit");
            if (cinit==0){
                Intent intent = new Intent(MyApplication.instance, IdentityActivity.class);
                activityRef.get().startActivity(intent);
            }else{
                Intent intent = new Intent(activityRef.get(), BottomActivity.class);
                activityRef.get().startActivity(intent);
            }
            // The splash is finished after either target starts. On a JSONException nothing is
            // started and the splash stays open.
            activityRef.get().finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes the same way as gotoCompanyPage, keyed on person.pinit: 0 opens IdentityActivity, any
     * other value opens BottomActivity, and then the splash finishes.
     */
    public void gotoPersonPage(BaseCallBackBean result) {
        try {
            JSONObject jsonObject = new JSONObject(jsonUtils.toJson(result.data));
            JSONObject person = jsonObject.optJSONObject("person");
            int pinit = person.optInt("pinit");
            if (pinit==0){
                Intent intent = new Intent(MyApplication.instance, IdentityActivity.class);
                activityRef.get().startActivity(intent);
            }else {
                Intent intent = new Intent(activityRef.get(), BottomActivity.class);
                activityRef.get().startActivity(intent);
            }
            activityRef.get().finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onError(Throwable e, int error, String apiName) {
        // An error on the config call schedules the timed main entry, and an error on the state
        // call navigates at once. Errors on the ad and expiration calls are ignored.
        if ("api/v1/login/update_expiration_time".equals(apiName)){

        }else if ("api/v1/login/system_config".equals(apiName)){
            ((SplashPresenter) activityRef.get().presenter).scheduleMainEntry(activityRef.get().splashDuration);
        }else if ("api/v1/advertisement/full_screen".equals(apiName)){

        }else if ("api/v1/login/currentstate".equals(apiName)){
            ((SplashPresenter) activityRef.get().presenter).navigateToMainNow();
        }
    }
}
