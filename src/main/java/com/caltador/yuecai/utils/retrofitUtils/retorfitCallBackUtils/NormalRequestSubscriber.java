/*
 * RxJava subscriber that turns one Retrofit response into calls on the page's model. The
 * constructor pulls the model out of whichever base page type started the request, onError maps
 * failures to a fixed message and code, and onNext sorts a BaseCallBackBean by its code, cscode
 * and request URL. For the two upload URLs, a successful reply carries STS credentials that
 * beginAliyunUploadImg uses to build an OSS client through initOSS and send the file at
 * aliYunUploadPhotoPath, which the caller must set beforehand. For cscode 10001 or 10002 the
 * socket is closed, notifications are cleared and showInfoDialog puts a logout dialog on the
 * topmost page.
 */
package com.caltador.yuecai.utils.retrofitUtils.retorfitCallBackUtils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.test.BaseModel;
import com.test.OssImageUploader;
import com.test.ProgressListener;
import com.test.SharedPrefsUtil;
import com.test.UploadConfig;
import com.test.UsualDialog;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.base.baseui.BaseActivityFullScreen;
import com.caltador.yuecai.base.baseui.BaseFragment;
import com.caltador.yuecai.base.baseui.BaseFragmentActivity;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.MainActivity;
import com.caltador.yuecai.utils.retrofitUtils.MD5Util.MD5Util;
import com.caltador.yuecai.utils.retrofitUtils.NetUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

import rx.Subscriber;
import com.google.gson.Gson;

/**
 * 普通请求监听
 */

public class NormalRequestSubscriber extends Subscriber<BaseCallBackBean> {

    /**
     * Uploader built per upload in beginAliyunUploadImg; it stays null for ordinary requests.
     */
    private OssImageUploader mService;
    /**
     * Stays null when the controller is none of the four base page types, in which case onError
     * reports nothing.
     */
    private BaseModel viewImpl;//视图接口，对应onSuccess()等方法
    private SoftReference<Object> uiInstanceSoftReference;//软引用，避免oom
    private String requestUrl;//请求地址
    private Gson gson;//数据解析工具

    /**
     * Set in the constructor, so the time logged in onNext runs from subscriber creation to the
     * arrival of the response.
     */
    private long startRequestTime = 0;//记录请求响应时间开始的时刻

    /**
     * Only set by the four-argument constructor and handed on to uploadImage; null for ordinary
     * requests.
     */
    private ProgressListener uploadProgressListener;//上传进度监听
    /**
     * Local path of the file to upload; it must be filled in before the upload-URL response
     * arrives, since beginAliyunUploadImg reads it to name and send the file.
     */
    public String aliYunUploadPhotoPath = "";

    /**
     * 普通网络访问
     * @param requestUrl 请求地址
     * @param controller 页面
     * @param gson 数据解析工具
     */
    public NormalRequestSubscriber(String requestUrl, Object controller, Gson gson){
        this.requestUrl = requestUrl;
        this.gson = gson;
        this.uiInstanceSoftReference = new SoftReference<Object>(controller);
        startRequestTime = System.currentTimeMillis();
        // The model is read at once while the controller argument still holds the page, so get()
        // cannot return null here; the soft reference is not read again in this class.
        if (controller instanceof BaseActivity) {
            viewImpl = ((BaseActivity)uiInstanceSoftReference.get()).model;
        } else if (controller instanceof BaseFragmentActivity) {
            viewImpl = ((BaseFragmentActivity)uiInstanceSoftReference.get()).model;
        } else if (controller instanceof BaseFragment) {
            viewImpl = ((BaseFragment)uiInstanceSoftReference.get()).model;
        } else if (controller instanceof BaseActivityFullScreen){
            viewImpl = ((BaseActivityFullScreen)uiInstanceSoftReference.get()).model;
        }
    }

    /**
     * 带上传进度的图片选择上传
     * @param serverInterface 请求地址
     * @param controller 页面
     * @param gson 数据解析工具
     * @param uploadProgressListener 上传进度监听
     */
    public NormalRequestSubscriber(String serverInterface, Object controller, Gson gson, ProgressListener uploadProgressListener){
        // Delegates so the model lookup and start time are set the same way as for ordinary
        // requests.
        this(serverInterface, controller, gson);
        this.uploadProgressListener = uploadProgressListener;
    }

    @Override
    public void onCompleted() {
        System.gc();// 建议垃圾回收运行，不保证一定执行
        Log.i("Retrofit","complete: " + requestUrl);
    }

    @Override
    public void onError(Throwable e) {
        System.gc();// 建议垃圾回收运行，不保证一定执行
        Log.i("Retrofit","error: (" + requestUrl + ") " + e.getMessage());
        if (viewImpl != null){
            // Checks run in this order, so being offline wins over the exception type: a timeout
            // while offline still reports the network message. Every case except 413 is reported
            // with code 404.
            if (!NetUtil.isNetworkConnected()){
                Exception exception = new Exception("请求错误 " + " 请检查网络");
                viewImpl.onError(exception, 404, requestUrl);
            }else if (e instanceof SocketTimeoutException){
                Exception exception = new Exception("请求超时");
                viewImpl.onError(exception, 404, requestUrl);
            }else if ("HTTP 413 Request Entity Too Large".equals(e.getMessage())){
                Exception exception = new Exception("上传图片过大");
                viewImpl.onError(exception, 413, requestUrl);
            } else {
                Exception exception = new Exception("请求错误 请稍后再试");
                viewImpl.onError(exception, 404, requestUrl);
            }
        }
    }

    @Override
    public void onNext(BaseCallBackBean bean) {
        // Elapsed milliseconds divided by 1000F, e.g. 2500 ms is logged as 2.5 seconds.
        Log.i("普通请求监听","url: " + requestUrl + ", 请求响应时间：" + (System.currentTimeMillis() - startRequestTime)/1000F + "秒");
        try {
            System.gc();// 建议垃圾回收运行，不保证一定执行
            Log.i("Retrofit","next: " + requestUrl);
            String err_message = bean.msg;
            // Only code 0 counts as success; the upload URLs and the cscode checks are all tested
            // inside this branch, so a non-zero code always goes to onError.
            if (bean.code == 0) {// 请求成功
                if ("api/v1/file/appupload".equals(requestUrl)){ //上传图片
                    // bean.data is reserialised with Gson and reparsed as a JSONObject so its
                    // credential fields can be read with optString.
                    String data = gson.toJson(bean.data);
                    JSONObject jsonObject = new JSONObject(data);
                    beginAliyunUploadImg(jsonObject,requestUrl,"0");
                }else if ("api/v1/file/appuploadresume".equals(requestUrl)) {//上传简历
                    String data = gson.toJson(bean.data);
                    JSONObject jsonObject = new JSONObject(data);
                    beginAliyunUploadImg(jsonObject,requestUrl,"1");
                } else if (bean.cscode == 10001){//登录超时
                    if (MyApplication.socketClient != null) MyApplication.socketClient.disconnect();
                    NotificationManager notificationManager = (NotificationManager) MyApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                    showInfoDialog("登录超时，请重新登录");
                } else if (bean.cscode == 10002){//别处登陆
                    if (MyApplication.socketClient != null) MyApplication.socketClient.disconnect();
                    NotificationManager notificationManager = (NotificationManager) MyApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                    showInfoDialog("您的账号在别处登录，请重新登录");
                }else {
                    viewImpl.onSuccess(requestUrl, bean);//请求成功回调
                }
            }else{
                // Falls back to the generic text when msg is null or empty, and passes the
                // server's code rather than 404.
                viewImpl.onError(new Exception(err_message == null || err_message.equals("") ? "请求错误 请稍后再试" : err_message), bean.code, requestUrl);//请求失败
            }
        } catch (Exception e){
            Log.i(e.getMessage(), "数据解析过程出现异常");
            viewImpl.onError(new Exception("请求错误 请稍后再试"), 404, requestUrl);//请求失败
        }
    }

    /**
     * 初始化阿里云oss
     */
    public OssImageUploader initOSS(String endpoint, OSSFederationToken token, String bucketName) {
        //STS临时鉴权
        MyOSSCredentialProvider credentialProvider = new MyOSSCredentialProvider(token);
        // 初始化OSSClient
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒。
        conf.setSocketTimeout(15 * 1000); // socket超时15秒。
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个。
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次。
        // The client is built with the application context, the STS token provider and the limits
        // set above; the returned uploader is given the same model as this subscriber.
        OSSClient oss = new OSSClient(MyApplication.instance, endpoint, credentialProvider, conf);
        OSSLog.enableLog();
        return new OssImageUploader(oss, bucketName, viewImpl);
    }

    /**
     * uploadType "1" selects the resume key layout, any other value the image layout.
     */
    private void beginAliyunUploadImg(JSONObject jsonObject, String requestUrl, String uploadType) { //0默认图片，1简历
        // optString yields an empty string for a missing key, so a reply lacking any of the four
        // credential fields fails the check below and goes to onError; u_id and Local_ip are not
        // checked.
        String accessKeyId = jsonObject.optString("AccessKeyId");
        String accessKeySecret = jsonObject.optString("AccessKeySecret");
        String securityToken = jsonObject.optString("SecurityToken");
        String expiration = jsonObject.optString("Expiration");
        String u_id = jsonObject.optString("u_id");
        String Local_ip = jsonObject.optString("Local_ip");
        if (accessKeyId != null && accessKeySecret != null && securityToken != null && expiration != null && !accessKeyId.equals("") && !accessKeySecret.equals("") && !securityToken.equals("") && !expiration.equals("")){
            //server端sts临时鉴权，参数依次是accessKeyId，accessKeySecret，token, expiration
            OSSFederationToken federationToken = new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
            //初始化阿里云oss
            mService = this.initOSS(com.caltador.yuecai.BuildConfig.OSS_ENDPOINT, federationToken, UploadConfig.bucketName); //后台bucketName
            // Callback URL and user values are set on the uploader before uploadImage is called.
            mService.setCallbackUrl(UploadConfig.fileCallbackUrl);//设置回调地址
            mService.setUserInfo(u_id, Local_ip);//设置用户传值
            //获取图片名称，并重命名
            File file = new File(aliYunUploadPhotoPath);
            /*将当前日期毫秒数+文件名前缀MD5加密一下，组合成上传文件名称*/
            String imgName = file.getName();//文件名
            long nowTime = System.currentTimeMillis(); //当前日期毫秒数
            // The extension keeps its dot: for a path ending in photo.jpg, exName is ".jpg" and
            // substring is "photo".
            String exName = imgName.substring(imgName.lastIndexOf("."), imgName.length()); // 后缀
            String substring = imgName.substring(0, imgName.lastIndexOf(".")); // 前缀
            /*使用md5组合上传文件名称*/
            String newfileName = "";
            if (uploadType.equals("1")){ //简历
                // The user id goes through Double and is truncated to int, so 42.0 becomes 42; a
                // resume gets the key 42/jianli/<md5 of time+"photo">/photo.jpg, keeping the
                // original file name.
                newfileName = Double.valueOf(UserData.getInstance().userid).intValue() + "/jianli/" + MD5Util.getMD5(nowTime+substring) + "/" + imgName;
            } else { //其他
                // Images drop the original name, giving 42/<md5 of time+"photo">.jpg; the
                // millisecond time in the hash makes keys for the same file differ between uploads
                // made at different moments.
                newfileName = Double.valueOf(UserData.getInstance().userid).intValue() +"/" + MD5Util.getMD5(nowTime+substring) + exName;
            }
            // The request URL and progress listener are passed on along with the object key and
            // local path.
            mService.uploadImage(newfileName, aliYunUploadPhotoPath, requestUrl, uploadProgressListener);
        } else {
            // A credential failure takes the same message and code as a parse failure.
            viewImpl.onError(new Exception("请求错误 请稍后再试"), 404, requestUrl);
        }
    }


    //在当前最上层的页面上弹出提示框
    public static void showInfoDialog(String info) {
        // The last entry of MyApplication.activities is taken as the topmost page; with an empty
        // list no dialog is shown, so user data is not cleared.
        if (MyApplication.activities.size() <= 0){
            return;
        }
        Object pageObj = MyApplication.activities.get(MyApplication.activities.size() - 1);
        // A last entry that is none of the four base types also shows nothing.
        if (pageObj instanceof BaseActivity){
            showInfoDialogCore((BaseActivity)pageObj, info);
        } else if (pageObj instanceof  BaseActivityFullScreen){
            showInfoDialogCore((BaseActivityFullScreen)pageObj, info);
        } else if (pageObj instanceof BaseFragment){
            showInfoDialogCore((BaseFragment)pageObj, info);
        } else if (pageObj instanceof BaseFragmentActivity){
            showInfoDialogCore((BaseFragmentActivity)pageObj, info);
        }
    }

    //退出登录，其实就是清空用户的个人信息
    public static void showInfoDialogCore(BaseActivity activity, String info) {
        // Either button runs the same logout sequence below, so both choices end the session.
        UsualDialog dialog = new UsualDialog(activity, "温馨提示", info, "确定", "取消", false);
        dialog.setClickListener(v->{
            switch (v){
                case R.id.tv_out:
                    dialog.dismiss();
                    //通知服务器退出当前登录-发起网络请求
                    HashMap<String, String> decptParamsMap = new HashMap<>();
                    // The token is put in the map before UserData is cleared so the closewebsoket
                    // request carries the current session's token.
                    decptParamsMap.put("token", UserData.getInstance().token);
                    activity.presenter.request(decptParamsMap, "api/v1/login/closewebsoket");
                    UserData.getInstance().clear();
                    // The persisted "json" entry under "UserData" is set to null alongside the
                    // in-memory clear.
                    SharedPrefsUtil.putString(MyApplication.instance, "UserData","json",null);
                    Intent intent = new Intent(MyApplication.instance, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK removes the existing activities of the task, so
                    // MainActivity starts as the only page and back cannot return to the logged-in
                    // screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    break;
                // Same steps as the tv_out branch.
                case R.id.tv_enter:
                    dialog.dismiss();
                    //通知服务器退出当前登录
                    HashMap<String, String> decptParamsMap2 = new HashMap<>();
                    decptParamsMap2.put("token", UserData.getInstance().token);
                    activity.presenter.request(decptParamsMap2, "api/v1/login/closewebsoket");
                    UserData.getInstance().clear();
                    SharedPrefsUtil.putString(MyApplication.instance, "UserData","json",null);
                    Intent intent2 = new Intent(MyApplication.instance, MainActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent2);
                    break;
            }
        });
        dialog.show();
    }

    //退出登录，其实就是清空用户的个人信息
    public static void showInfoDialogCore(BaseActivityFullScreen activity, String info) {
        // Same logout dialog as the BaseActivity overload; only the page type differs.
        UsualDialog dialog = new UsualDialog(activity, "温馨提示", info, "确定", "取消", false);
        dialog.setClickListener(v->{
            switch (v){
                case R.id.tv_out:
                    dialog.dismiss();
                    //通知服务器退出当前登录-发起网络请求
                    HashMap<String, String> decptParamsMap = new HashMap<>();
                    decptParamsMap.put("token", UserData.getInstance().token);
                    activity.presenter.request(decptParamsMap, "api/v1/login/closewebsoket");
                    UserData.getInstance().clear();
                    SharedPrefsUtil.putString(MyApplication.instance, "UserData","json",null);
                    Intent intent = new Intent(MyApplication.instance, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    break;
                case R.id.tv_enter:
                    dialog.dismiss();
                    //通知服务器退出当前登录
                    HashMap<String, String> decptParamsMap2 = new HashMap<>();
                    decptParamsMap2.put("token", UserData.getInstance().token);
                    activity.presenter.request(decptParamsMap2, "api/v1/login/closewebsoket");
                    UserData.getInstance().clear();
                    SharedPrefsUtil.putString(MyApplication.instance, "UserData","json",null);
                    Intent intent2 = new Intent(MyApplication.instance, MainActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent2);
                    break;
            }
        });
        dialog.show();
    }

    //退出登录，其实就是清空用户的个人信息
    public static void showInfoDialogCore(BaseFragment fragment, String info) {
        // The dialog is built on the fragment's host activity, while the logout request and the
        // restart go through the fragment itself.
        UsualDialog dialog = new UsualDialog(fragment.getActivity(), "温馨提示", info, "确定", "取消", false);
        dialog.setClickListener(v->{
            switch (v){
                case R.id.tv_out:
                    dialog.dismiss();
                    //通知服务器退出当前登录-发起网络请求
                    HashMap<String, String> decptParamsMap = new HashMap<>();
                    decptParamsMap.put("token", UserData.getInstance().token);
                    fragment.presenter.request(decptParamsMap, "api/v1/login/closewebsoket");
                    UserData.getInstance().clear();
                    SharedPrefsUtil.putString(MyApplication.instance, "UserData","json",null);
                    Intent intent = new Intent(MyApplication.instance, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    fragment.startActivity(intent);
                    break;
                case R.id.tv_enter:
                    dialog.dismiss();
                    //通知服务器退出当前登录
                    HashMap<String, String> decptParamsMap2 = new HashMap<>();
                    decptParamsMap2.put("token", UserData.getInstance().token);
                    fragment.presenter.request(decptParamsMap2, "api/v1/login/closewebsoket");
                    UserData.getInstance().clear();
                    SharedPrefsUtil.putString(MyApplication.instance, "UserData","json",null);
                    Intent intent2 = new Intent(MyApplication.instance, MainActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    fragment.startActivity(intent2);
                    break;
            }
        });
        dialog.show();
    }

    //退出登录，其实就是清空用户的个人信息
    public static void showInfoDialogCore(BaseFragmentActivity activity, String info) {
        // Same logout dialog as the BaseActivity overload, for BaseFragmentActivity pages.
        UsualDialog dialog = new UsualDialog(activity, "温馨提示", info, "确定", "取消", false);
        dialog.setClickListener(v->{
            switch (v){
                case R.id.tv_out:
                    dialog.dismiss();
                    //通知服务器退出当前登录-发起网络请求
                    HashMap<String, String> decptParamsMap = new HashMap<>();
                    decptParamsMap.put("token", UserData.getInstance().token);
                    activity.presenter.request(decptParamsMap, "api/v1/login/closewebsoket");
                    UserData.getInstance().clear();
                    SharedPrefsUtil.putString(MyApplication.instance, "UserData","json",null);
                    Intent intent = new Intent(MyApplication.instance, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    break;
                case R.id.tv_enter:
                    dialog.dismiss();
                    //通知服务器退出当前登录
                    HashMap<String, String> decptParamsMap2 = new HashMap<>();
                    decptParamsMap2.put("token", UserData.getInstance().token);
                    activity.presenter.request(decptParamsMap2, "api/v1/login/closewebsoket");
                    UserData.getInstance().clear();
                    SharedPrefsUtil.putString(MyApplication.instance, "UserData","json",null);
                    Intent intent2 = new Intent(MyApplication.instance, MainActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent2);
                    break;
            }
        });
        dialog.show();
    }

}
