package com.user.yzgapp.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start command: runs AppLauncher (the app under Robolectric against the backend stand-in)
 * outside surefire.
 */
public class Launch {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
