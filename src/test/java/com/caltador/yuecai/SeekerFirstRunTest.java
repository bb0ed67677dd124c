package com.caltador.yuecai;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.caltador.yuecai.ui.activity.BottomActivity;
import com.test.SharedPrefsUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SeekerFirstRunTest {

    @BeforeClass
    public static void startBackend() {
        AppHarness.backend();
    }

    @Test
    public void finishedSeekerStartsAtHomeTabs() {
        AppHarness.seeker("13800011001");
        SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "UserData", "identity", "0");
        Activity splash = AppHarness.launch();
        assertEquals(BottomActivity.class.getName(), AppHarness.nextStarted(splash).getComponent().getClassName());
    }
}
