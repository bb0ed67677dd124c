package com.caltador.yuecai;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
