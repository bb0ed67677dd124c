/*
 * Drives the app's cold start under Robolectric through AppHarness. The first test launches with
 * no stored user and follows the splash screen's started intent to the login screen. The second
 * test logs a user in and moves the backend clock so the session has ten seconds left. It then
 * checks where the splash screen routes, and that the session is still current a minute later.
 */
package com.caltador.yuecai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.IdentityActivity;
import com.caltador.yuecai.ui.activity.MainActivity;
import com.caltador.yuecai.ui.activity.SplashActivity;
import com.test.SharedPrefsUtil;
import com.test.SplashCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    @Test
    public void splashGetsTimeAndAdThenOpensLoginWithoutUser() {
        // launch() returns the first activity shown, and the assertion pins that to the splash
        // screen.
        Activity splash = AppHarness.launch();
        assertEquals(SplashActivity.class, splash.getClass());
        Intent next = AppHarness.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A serverTime above zero shows that the splash screen's model took the time from the
        // backend's reply.
        assertTrue(((SplashCallback) ((SplashActivity) splash).model).serverTime > 0);
        // the ad image was fetched from the stand-in and its record cached for the next start
        AppHarness.await(() -> SharedPrefsUtil.getString(RuntimeEnvironment.getApplication(), "boot_page", "json").contains("savePath"));
        Activity login = AppHarness.start(next);
        // The collected screen texts double as the failure message, so a miss prints what the
        // screen actually showed.
        assertTrue(AppHarness.screenTexts(login).toString(), AppHarness.screenTexts(login).contains("登录"));
    }

    @Test
    public void storedUserIsExtendedAndRoutedByCurrentState() throws Exception {
        JSONObject data = AppHarness.registerAndLogin("13800000001", "secret1");
        UserData.getInstance().login(data);
        // The stored identity is set to 0 before launch, because the splash screen reads it from
        // the UserData preferences.
        SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "UserData", "identity", "0");
        // leave the session ten seconds: only the app's update_expiration_time keeps it alive
        long now = AppHarness.post("login/system_config").getJSONObject("data").getLong("system_current_time");
        // With now at 1000 and an expiration_time of 8200, the clock advances 7190 seconds,
        // leaving exactly 10.
        AppHarness.backend().advanceClock(data.getLong("expiration_time") - now - 10);

        Activity splash = AppHarness.launch();
        Intent next = AppHarness.nextStarted(splash);
        // a new user has not finished the first-run screens (pinit 0)
        assertEquals(IdentityActivity.class.getName(), next.getComponent().getClassName());
        AppHarness.backend().advanceClock(60);
        // The extra 60 seconds passes the old expiry, so cscode 0 means the splash screen's
        // start-up extended the session.
        assertEquals(0, AppHarness.post("login/currentstate", "token", data.getString("token")).getInt("cscode"));
    }
}
