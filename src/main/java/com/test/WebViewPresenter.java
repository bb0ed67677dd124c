/*
 * Provides the WebView helpers for WebViewActivity. chromeClient grants geolocation prompts and
 * routes new-window requests into the activity's own webView. enableMultiWindow turns on the
 * settings that make such requests reach onCreateWindow, and setMixedContentMode lets https pages
 * load http content on Lollipop and later. qqListener only reacts to errors, by showing a toast.
 */
package com.test;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.ui.activity.WebViewActivity;

public class WebViewPresenter extends BasePresenter<WebViewActivity> {

    public WebViewPresenter(WebViewActivity activity) {
        super(activity);
    }

    public WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Geolocation is allowed for the asking origin, and retain=false means the grant is
            // not remembered.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // resultMsg消息内包含了一个WebView容器
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            // The new window's content loads into the activity's existing webView instead of a
            // separate WebView.
            transport.setWebView(activityRef.get().webView);
            // Sending the message completes the transport; returning true tells WebView that a
            // window was supplied.
            resultMsg.sendToTarget();
            return true;
        }
    };

    public void enableMultiWindow(WebSettings settings) {
        //下面两个方法结合为了支持打开新窗口
        settings.setSupportMultipleWindows(true);
        // Without both settings, pages that open new windows never reach
        // chromeClient.onCreateWindow.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    public void setMixedContentMode(WebSettings settings) {
        // 让WebView能够https和http混合，https的网页可以引用http的网页
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }

    public IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onError(UiError uiError) {
            // The long toast shows the errorMessage; completion and cancel do nothing.
            Toast.makeText(MyApplication.instance, "onError: " + uiError.errorMessage, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {
        }
    };
}
