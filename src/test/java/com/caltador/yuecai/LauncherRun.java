package com.caltador.yuecai;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host's part, run by {@link Launcher}: start the app and show the screens it goes through. */
@RunWith(RobolectricTestRunner.class)
public class LauncherRun {

    @Test
    public void run() {
        System.out.println("Backend stand-in serving " + AppHarness.backend().url());
        Activity screen = AppHarness.launch();
        show(screen);
        Intent next = AppHarness.nextStarted(screen);
        show(AppHarness.start(next));
    }

    private static void show(Activity screen) {
        AppHarness.await(() -> true);
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + AppHarness.screenTexts(screen));
    }
}
