package com.ss.union.game.example;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.core.base.init.provider.InitProvider;

import org.joor.Reflect;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The example game's host under Robolectric, standing where the player's device and the V app
 * would be: starts the stand-in server, grants the permissions the SDK asks for as a player would,
 * launches the game and runs the main looper until the SDK has called back. Tests use it to start
 * the SDK the way the example does.
 */
public final class ExampleHost {
    /** The permissions the SDK asks for at start (PermissionInitItem's list). */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private ExampleHost() {
    }

    /**
     * Readies the device for a start of the game: the server is up with its default settings, the
     * permissions are granted.
     * Robolectric gives each run a new application but keeps the classes it loaded, so the
     * start-up's state from an earlier run in this JVM is dropped here, as a new process would.
     */
    public static void setUp() throws Exception {
        StandInServer.start();
        StandInServer.resetSettings();
        // the device's clock (framework time under Robolectric, which starts at 1970) reads now
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Application app = RuntimeEnvironment.getApplication();
        newApplication(app);
        shadowOf(app).grantPermissions(PERMISSIONS);
        // the system creates the manifest's providers when the process starts
        Robolectric.setupContentProvider(InitProvider.class, "com.ss.union.game.sdk.init.provider");
        VAppInstaller.install(app);
        newProcess();
    }

    /** The game's process ends and starts again on the same device (its stored data stays). */
    public static void newProcess() {
        Reflect.onClass(InitProvider.class).set("initSuccess", false).set("initRunning", false);
        Reflect.onClass(InitProvider.class).<List<?>>get("callbacks").clear();
    }

    /**
     * Robolectric gives each test a new Application, where a process has one: the SDK's activity
     * tracking drops the earlier one's activities and follows this one.
     */
    public static void newApplication(Application app) {
        Reflect.onClass(ActivityUtils.class).set("application", null).set("startedCount", 0);
        Reflect.onClass(ActivityUtils.class).<List<?>>get("activities").clear();
        GlobalApplicationUtils.init(app);
    }

    /** Opens the game, which starts the SDK, and runs until the start-up has called back. */
    public static GameActivity launchGame() {
        GameActivity game = openGame();
        runUntil(game::calledBack, 60_000);
        return game;
    }

    /** Opens the game, which starts the SDK; the start-up goes on as the main looper runs. */
    public static GameActivity openGame() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** Runs the main looper (where the SDK's background work posts back) until done, or fails. */
    public static void runUntil(BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the SDK");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
