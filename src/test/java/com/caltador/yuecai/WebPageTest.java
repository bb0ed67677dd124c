/*
 * Checks that a cached splash ad opens its web page and that the page's JavaScript bridge leads to
 * the home tabs. The first launch stores the ad under boot_page so the second launch can show it;
 * clicking it starts WebViewActivity with the page URL, and once the page finishes loading the app
 * injects a script calling MYOBJECT, whose jsintent method the test invokes by reflection as the
 * page's link would.
 */
package com.caltador.yuecai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.caltador.yuecai.ui.activity.BottomActivity;
import com.caltador.yuecai.ui.activity.WebViewActivity;
import com.test.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WebPageTest extends AppTest {

    @Test
    public void splashAdOpensItsPageWhoseBridgeOpensTheHomeTabs() throws Exception {
        // the first start caches the stand-in's ad (local 1: a web page); the next start shows it
        AppHarness.launch();
        // Caching finishes after the first start, so the test waits until the stored JSON names a
        // savePath.
        AppHarness.await(() -> SharedPrefsUtil.getString(RuntimeEnvironment.getApplication(), "boot_page", "json").contains("savePath"));
        Activity splash = AppHarness.launch();
        splash.findViewById(R.id.img_url).performClick();
        Intent next = AppHarness.nextStarted(splash);
        String page = AppHarness.backend().url() + "/release-bucket/ad/page.html";
        assertEquals(page, next.getStringExtra("webUrl"));
        WebViewActivity web = AppHarness.start(next);
        WebView view = web.findViewById(R.id.webview);
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        // the WebView reports the page loaded; the app's script then calls the bridge by its name
        shadowOf(view).getWebViewClient().onPageFinished(view, page);
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().startsWith("javascript:window.MYOBJECT."));
        // the page's link calls MYOBJECT.jsintent('4')
        Object bridge = shadowOf(view).getJavascriptInterface("MYOBJECT");
        // setAccessible lets reflection call jsintent whatever the visibility of the bridge's
        // class.
        java.lang.reflect.Method jsintent = bridge.getClass().getMethod("jsintent", String.class);
        jsintent.setAccessible(true);
        jsintent.invoke(bridge, "4");
        Intent home = AppHarness.nextStarted(web);
        assertEquals(BottomActivity.class.getName(), home.getComponent().getClassName());
        // jsintent('4') opens BottomActivity with kid "3" and finishes the web screen.
        assertEquals("3", home.getStringExtra("kid"));
        assertTrue(web.isFinishing());
    }
}
