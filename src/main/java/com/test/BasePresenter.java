/*
 * Sends a page's network requests through RetrofitManager instances, whose subscribers get the
 * page and one Gson shared by this presenter. request, requestMap and uploadImage reuse one
 * manager per URL, kept in managers. The two download overloads build a new download manager on
 * each call and do not store it. cancelAll stops each stored manager's normal request and empties
 * the map. release does that and then clears the soft page reference, so it belongs at the end of
 * the page's life.
 */
package com.test;

import com.caltador.yuecai.utils.retrofitUtils.RetrofitManager;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.DownloadProgressListener;
import com.caltador.yuecai.utils.retrofitUtils.retorfitCallBackUtils.DownLoadSubscriber;
import com.caltador.yuecai.utils.retrofitUtils.retorfitCallBackUtils.MyAction1;
import com.caltador.yuecai.utils.retrofitUtils.retorfitCallBackUtils.NormalRequestSubscriber;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import com.google.gson.Gson;

public class BasePresenter<T> extends ObjectPresenter<T> {
    /**
     * Keyed by request URL: a later request to the same URL reuses the manager of the first one
     * until cancelAll clears the map.
     */
    public HashMap<String, RetrofitManager> managers = new HashMap<>();

    public BasePresenter(T mymodelview) {
        super(mymodelview);
    }

    public void download(String req_url, DownloadProgressListener listener, int dowload) {
        // gson is created on first use and shared by every subscriber this presenter
        // creates.
        if (gson == null) {
            gson = new Gson();
        }
        // This manager is never put in managers, so cancelAll and release do not reach it.
        RetrofitManager retrofitManager = RetrofitManager.builderDownload(listener, req_url, dowload);
        retrofitManager.startBaseRetrofitRequestDownload(req_url,
                new DownLoadSubscriber(req_url, activityRef.get(), gson), dowload);

    }

    //  下载文件
    public void download(String req_url, String savepath, DownloadProgressListener listener, int dowload) {
        if (gson == null) {
            gson = new Gson();
        }
        // Same as the other overload, except that savepath is also handed to the manager.
        RetrofitManager retrofitManager = RetrofitManager.builderDownload(listener, req_url, dowload);
        retrofitManager.startBaseRetrofitRequestDownload(req_url, savepath,
                new DownLoadSubscriber(req_url, activityRef.get(), gson), dowload);

    }

    //  请求服务器
    public void request(HashMap Params, String req_url) {
        if (gson == null) {
            gson = new Gson();
        }
        // The first request to a URL builds a manager with builder(false) and stores it. For
        // example, two calls to "api/v1/sms/sendsms" share one manager, and cancelAll stops it
        // once.
        RetrofitManager retrofitManager = managers.get(req_url);
        if (retrofitManager == null) {
            retrofitManager = RetrofitManager.builder(false);
            managers.put(req_url, retrofitManager);
        }

        // A new MyAction1 and subscriber are made per call, both tagged with req_url. The
        // subscriber gets the page as currently held, which is null once the soft reference is
        // cleared.
        retrofitManager.startBaseRetrofitRequest(Params, req_url, new MyAction1(req_url),
                new NormalRequestSubscriber(req_url, activityRef.get(), gson), gson);

    }
    /**
     * Same flow as request but through startBaseRetrofitRequestMap. It shares the managers map
     * with request, so both methods on one URL use one manager.
     */
    public void requestMap(HashMap Params, String req_url) {
        if (gson == null) {
            gson = new Gson();
        }
        RetrofitManager retrofitManager = managers.get(req_url);
        if (retrofitManager == null) {
            retrofitManager = RetrofitManager.builder(false);
            managers.put(req_url, retrofitManager);
        }
        retrofitManager.startBaseRetrofitRequestMap(Params, req_url, new MyAction1(req_url),
                new NormalRequestSubscriber(req_url, activityRef.get(), gson), gson);

    }
//    阿里云上传

    public void uploadImage(String filepath, String req_url, ProgressListener listener) {
        if (gson == null) {
            gson = new Gson();
        }
        RetrofitManager retrofitManager = managers.get(req_url);
        if (retrofitManager == null) {
            retrofitManager = RetrofitManager.builder(false);
            managers.put(req_url, retrofitManager);
        }
        retrofitManager.startBaseRetrofitAliyunUpImg(filepath, req_url, new MyAction1(req_url),
                new NormalRequestSubscriber(req_url, activityRef.get(), gson, listener), gson);
    }

    public void cancelAll() {
        Set<Map.Entry<String, RetrofitManager>> entries = managers.entrySet();
        for (Map.Entry<String, RetrofitManager> entry : entries) {
            entry.getValue().stopNormalRequest();
        }
        // Cleared after the loop, so the next request to any URL builds a fresh manager.
        managers.clear();

    }

    /**
     * Called when the page is destroyed: stops its requests and drops the reference to it.
     */
    public void release() {
        cancelAll();
        // After this, activityRef.get() returns null, so subscribers made by later calls receive a
        // null page.
        activityRef.clear();
    }
}
