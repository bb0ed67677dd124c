/*
 * Receives the result of one file download as an Rx subscriber tied to one URL and one page. The
 * constructor takes the model of whichever of four base page types the controller is, and keeps
 * the page itself only through a soft reference. onNext forwards the finished DownInfo to its
 * progress listener with done set, and onError marks the URL's record as failed and reports to the
 * model. renew copies the URL, page and Gson into a fresh subscriber for resuming.
 */
package com.caltador.yuecai.utils.retrofitUtils.retorfitCallBackUtils;

import android.util.Log;

import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.base.baseui.BaseActivityFullScreen;
import com.caltador.yuecai.base.baseui.BaseFragment;
import com.caltador.yuecai.base.baseui.BaseFragmentActivity;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.DownInfo;
import com.google.gson.Gson;
import com.test.BaseModel;

import java.lang.ref.SoftReference;

import rx.Subscriber;

/**
 * 文件下载监听：下载完成时回调进度监听（done为true），失败时告知页面
 */
public class DownLoadSubscriber extends Subscriber<DownInfo> {

    private String requestUrl;//下载地址
    private SoftReference<Object> uiInstanceSoftReference;//页面
    private Gson gson;
    private BaseModel viewImpl;//页面的model

    public DownLoadSubscriber(String requestUrl, Object controller, Gson gson) {
        this.requestUrl = requestUrl;
        this.gson = gson;
        this.uiInstanceSoftReference = new SoftReference<Object>(controller);
        // A controller of none of these types, or null, leaves viewImpl null; errors are then only
        // logged.
        if (controller instanceof BaseActivity) {
            viewImpl = ((BaseActivity) controller).model;
        } else if (controller instanceof BaseFragmentActivity) {
            viewImpl = ((BaseFragmentActivity) controller).model;
        } else if (controller instanceof BaseFragment) {
            viewImpl = ((BaseFragment) controller).model;
        } else if (controller instanceof BaseActivityFullScreen) {
            viewImpl = ((BaseActivityFullScreen) controller).model;
        }
    }

    /**
     * 同一页面、同一地址的新监听，用于继续被暂停的下载
     */
    public DownLoadSubscriber renew() {
        // If the page has been collected, the soft reference gives null and the new subscriber has
        // no model.
        return new DownLoadSubscriber(requestUrl, uiInstanceSoftReference.get(), gson);
    }

    @Override
    public void onCompleted() {
        Log.i("Retrofit", "download complete: " + requestUrl);
    }

    @Override
    public void onError(Throwable e) {
        Log.i("Retrofit", "download error: (" + requestUrl + ") " + e.getMessage());
        // Type 0 only matters when no record exists yet for this URL; otherwise the existing
        // record is marked as failed.
        DownInfo.getInstance(requestUrl, 0).state = DownInfo.STATE_ERROR;
        if (viewImpl != null) {
            // The same message and code 404 are passed for every failure, whatever its cause.
            viewImpl.onError(new Exception("下载失败 请稍后再试"), 404, requestUrl);
        }
    }

    @Override
    public void onNext(DownInfo downInfo) {
        if (downInfo.listener != null) {
            // The read and total counts are taken from the record as it stands when onNext runs.
            downInfo.listener.onProgress(downInfo.readLength, downInfo.countLength, true, downInfo);
        }
    }
}
