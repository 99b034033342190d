package com.belvetix.ddyx;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The app's start command (mvn -q test-compile exec:java): runs {@link Game} in a Robolectric sandbox. */
public final class GameHost {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Game.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric leaves a non-daemon main thread behind: exit explicitly
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
