package com.ss.union.game.example;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;
import standin.server.StartEndpoints;

/**
 * Runs the example game under Robolectric as its host (README: mvn -q -o test-compile exec:java).
 * Robolectric builds its Android environment inside a JUnit runner, so the game is played as one
 * run of Play through JUnitCore; it is not a test.
 */
public final class ExampleLauncher {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Play.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Play {
        @Test
        public void play() throws Exception {
            ExampleHost.setUp();
            StandInServer.set(StartEndpoints.APP_IDS, java.util.Collections.singletonMap("310001", "320001"));
            ExampleHost.launchGame();
        }
    }
}
