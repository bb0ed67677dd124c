package com.caltador.yuecai;

import android.app.Activity;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host's part, run by {@link Launcher}: start the app and show the screens it goes through. */
@RunWith(RobolectricTestRunner.class)
public class LauncherRun {

    /** Before the app starts, so that it reads the setting that points it at the stand-in. */
    @BeforeClass
    public static void startBackend() {
        System.out.println("Backend stand-in serving " + AppHarness.backend().url());
    }

    @Test
    public void run() {
        Activity screen = AppHarness.launch();
        show(screen);
        Intent next = AppHarness.nextStarted(screen);
        show(AppHarness.start(next));
    }

    private static void show(Activity screen) {
        long until = System.currentTimeMillis() + 300;
        AppHarness.await(() -> System.currentTimeMillis() > until);
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + AppHarness.screenTexts(screen));
    }
}
