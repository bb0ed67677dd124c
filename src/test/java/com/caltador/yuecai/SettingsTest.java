package com.caltador.yuecai;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.BottomActivity;
import com.test.SharedPrefsUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void startBackend() {
        AppHarness.backend();
    }

    @Test
    public void explore() {
        UserData.getInstance().login(AppHarness.registerAndLogin("13800019001", "secret1"));
        SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "UserData", "identity", "0");
        Activity bottom = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), BottomActivity.class));
        bottom.findViewById(R.id.rb_four).performClick();
        AppHarness.await(() -> bottom.findViewById(R.id.iv_set) != null);
        System.out.println("TEXTS " + AppHarness.screenTexts(bottom));
        bottom.findViewById(R.id.iv_set).performClick();
        System.out.println("NEXT " + AppHarness.nextStarted(bottom));
    }
}
