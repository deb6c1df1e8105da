package com.renrelin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renrelin.backend.BackendServer;
import com.renrelin.config.AppConstants;

import java.util.function.BooleanSupplier;

/**
 * The one shared test helper: starts the backend stand-in on 127.0.0.1, points the app's
 * server and image settings at it, and waits on the main looper for async replies.
 */
public final class TestBackend {
    private TestBackend() {
    }

    public static BackendServer start() {
        BackendServer server = BackendServer.start();
        // These settings are static, so they stay pointed at this server for later code until the
        // next start() overwrites them.
        AppConstants.serverBaseUrl = server.baseUrl();
        AppConstants.imageBaseUrl = server.imageBaseUrl();
        AppConstants.imageHeaderBaseUrl = server.imageBaseUrl();
        AppConstants.imageOriginUrl = server.imageBaseUrl();
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // Uses wall-clock time because HTTP replies arrive from other threads in real time. idle()
        // only runs what is already due.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A short sleep gives the network threads time to post their replies.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // One last idle runs whatever the reply posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
