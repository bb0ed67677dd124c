/*
 * Shows one web page in a WebView, with the title bar following the page title and a JavaScript
 * bridge named MYOBJECT through which page script can close the screen or switch to
 * BottomActivity. onCreate reads the webUrl and webTitle extras before calling the base class.
 * initView sets up cookies, settings and the bridge, then calls loadWebUrl. loadWebUrl installs a
 * WebViewClient that, after each page finishes, passes the user token to pages on the starting
 * host and runs script against the bridge. The presenter supplies the chrome client and the
 * Tencent result listener, and the model shows and hides loading.
 */
package com.caltador.yuecai.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.tauth.Tencent;
import com.test.WebViewCallback;
import com.test.LoadingDialog;
import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.WebViewPresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.UserData;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {


    public WebView webView;

    /**
     * Comes from the "webUrl" extra and stays null when the intent has no extras; its host decides
     * which pages receive the token.
     */
    public String webUrl;

    public String webTitle;

    public TextView titleView;
    public LoadingDialog loadingDialog;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return buildModel();
    }

    /**
     * Hides the title bar and makes the status bar translucent on API 19 and later;
     * requestWindowFeature is only accepted before a content view exists, which is why onCreate
     * calls this before super.onCreate.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus2(boolean on) {
        if (on && Build.VERSION.SDK_INT >= 19) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTranslucentStatus2(true);
        // Keeps the keyboard hidden on entry and resizes the window when it does appear, so
        // focused fields in the page are not covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        readExtras();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("正在加载");
        super.onCreate(savedInstanceState);
    }

    protected WebViewPresenter newPresenter() {
        return new WebViewPresenter(this);
    }

    protected WebViewCallback buildModel() {
        return new WebViewCallback(this);
    }

    /**
     * When there are no extras this returns early and leaves both fields null, so the title is
     * blank and loadWebUrl receives null.
     */
    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        webUrl = extras.getString("webUrl");
        webTitle = extras.getString("webTitle");

    }

    @JavascriptInterface
    @Override
    public void initView() {
        // Session cookies are dropped on every open, so a page starts without session cookies from
        // an earlier visit while persistent cookies remain.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        titleView = (TextView) findViewById(R.id.tv_public_title);
        titleView.setText(webTitle);
        View rightV = findViewById(R.id.iv_public_right);
        rightV.setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.webview);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings settings = webView.getSettings();
        // With no caching, plus a wide viewport and overview mode, pages are always fetched fresh
        // and scaled to fit the screen width.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setSupportZoom(true);

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");// 设置文本编码
        settings.setLoadsImagesAutomatically(true);
        settings.setUserAgentString("dtdk_android");

        settings.setJavaScriptEnabled(true);
        // The name MYOBJECT must match window.MYOBJECT in the scripts that onPageFinished injects
        // and in any calls the page makes to JsInterface.
        webView.addJavascriptInterface(new JsInterface(), "MYOBJECT");
        ((WebViewPresenter) presenter).enableMultiWindow(settings);
        ((WebViewPresenter) presenter).setMixedContentMode(settings);
        webView.setWebChromeClient(((WebViewPresenter) presenter).chromeClient);
        loadWebUrl(webUrl);
        fixTitlePadding(findViewById(R.id.web_view_title));
    }

    @Override
    public void initData() {
        findViewById(R.id.img_public_left).setOnClickListener(this);
    }


    /**
     * Each call replaces the previous WebViewClient and fixes the token host to the host of the
     * URL given here. The host comparison ignores case, so a later page on host "a" still gets the
     * token when the first URL's host was "A", while pages on any other host do not. A null URL
     * gives a null token host, and then no page gets the token.
     */
    @SuppressLint("JavascriptInterface")
    public void loadWebUrl(String url) {
        final String tokenHost = url == null ? null : Uri.parse(url).getHost();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                String pageHost = url == null ? null : Uri.parse(url).getHost();
                if (tokenHost != null && tokenHost.equalsIgnoreCase(pageHost)) {
                    String mToken = UserData.getInstance().token;
                    // Wraps the token in single quotes so the call becomes getToken('value'); a
                    // null token is concatenated as the text null inside the quotes.
                    String TokenValue = "'" + mToken + "'";
                    webView.loadUrl("javascript:getToken(" + TokenValue + ")");
                }
                titleView.setText(view.getTitle());
                // Both scripts call back into JsInterface through MYOBJECT; the second passes the
                // src of the img element whose id is tilimg.
                view.loadUrl("javascript:window.MYOBJECT.showSource(document.getElementsByTagName('html')[0].innerHTML);");
                view.loadUrl("javascript:window.MYOBJECT.showDescription(document.querySelector('img[id=\"tilimg\"]').getAttribute('src'));");
                ((WebViewCallback) model).hideLoading();
                super.onPageFinished(view, url);
            }
        });
        ((WebViewCallback) model).showLoading();
        // Loading is shown just before this load and hidden again in onPageFinished.
        webView.loadUrl(url);
    }

    /**
     * Page script calls these methods as window.MYOBJECT.name(...), and the platform runs them on
     * a WebView thread rather than on the main thread.
     */
    final class JsInterface {
        @JavascriptInterface
        public void showDescription(String s) {

        }

        @JavascriptInterface
        public void jsmystore() {
            finish();
        }

        @JavascriptInterface
        public void click() {

        }

        /**
         * Codes "1" and "2" only close this screen. Codes "3" to "6" open BottomActivity with kid
         * "2", "3", "1" and "4" respectively, then close. Any other string is shown as a long
         * toast, so jsintent("hello") displays hello.
         */
        @JavascriptInterface
        public void jsintent(String s) {
            switch (s) {
                case "1":
                    finish();
                    break;
                case "2":
                    finish();
                    break;
                case "3":
                    Intent intent3 = new Intent(MyApplication.instance, BottomActivity.class);
                    intent3.putExtra("kid", "2");
                    startActivity(intent3);
                    finish();
                    break;
                case "4":
                    Intent intent4 = new Intent(MyApplication.instance, BottomActivity.class);
                    intent4.putExtra("kid", "3");
                    startActivity(intent4);
                    finish();
                    break;
                case "5":
                    Intent intent5 = new Intent(MyApplication.instance, BottomActivity.class);
                    intent5.putExtra("kid", "1");
                    startActivity(intent5);
                    finish();
                    break;
                case "6":
                    Intent intent6 = new Intent(MyApplication.instance, BottomActivity.class);
                    intent6.putExtra("kid", "4");
                    startActivity(intent6);
                    finish();
                    break;
                default:
                    Toast.makeText(MyApplication.instance, s, Toast.LENGTH_LONG).show();
                    break;
            }
        }

        @JavascriptInterface
        public void cill(String s) {

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first, and only when there is no history left does the base
        // class handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_public_left) {
            // The title bar's left image hides the keyboard, clears the WebView cache including
            // disk files, and closes the screen.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // 隐藏键盘
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            webView.clearCache(true);
            webView.clearView();
            this.finish();

        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to Tencent with the presenter's qqListener. For request code
        // 10100 with result code 10103, 10104 or 11103, the data also goes to handleResultData.
        // The base implementation is not called.
        Tencent.onActivityResultData(requestCode, resultCode, data, ((WebViewPresenter) presenter).qqListener);

        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, ((WebViewPresenter) presenter).qqListener);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.single_webview;
    }

    @Override
    public void loadData() {

    }
}
