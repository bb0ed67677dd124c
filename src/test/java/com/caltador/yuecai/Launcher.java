package com.caltador.yuecai;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Starts the program here: the backend stand-in first, then the app under Robolectric (its host)
 * from the manifest's launcher activity, printing what each screen shows. Argument: the stand-in's
 * port (0 or none picks a free one).
 */
public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) {
        System.setProperty("backend.port", args.length > 0 ? args[0] : "0");
        Result result = JUnitCore.runClasses(LauncherRun.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
