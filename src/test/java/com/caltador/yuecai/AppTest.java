package com.caltador.yuecai;

import android.support.v4.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

/** What the app's tests share: Robolectric, the stand-in, and replies that land in the test that asked. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startBackend() {
        AppHarness.backend();
    }

    /** Around each test: the replies to requests in flight land now (AppHarness.settle). */
    @Before
    @After
    public void settle() {
        AppHarness.settle();
    }

    /** FileProvider keeps each authority's folders in a static cache, and Robolectric gives each test new folders. */
    @Before
    public void forgetFileProviderFolders() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
