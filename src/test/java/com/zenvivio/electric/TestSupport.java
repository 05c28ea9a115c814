package com.zenvivio.electric;

import android.Manifest;
import android.os.Looper;

import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.config.AppConstants;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in once and points the app at it, as the README's start does; the
 * runtime permissions are granted, as a user would.
 */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    public static synchronized String serverUrl() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // the user has granted what LoginBaseActivity asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        // Robolectric drops the main looper's pending tasks between tests, among them ButterKnife's
        // task that takes clicks again after one; a test must not inherit the one before it
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // the idle timer a login starts runs on a real clock; it must not end a later test
        BaseActivity.stopTimer();
        String base = "http://127.0.0.1:" + server.port() + "/";
        AppConstants.SERVER_URL = base + "deviceApp/";
        AppConstants.CHECKVERSION_URL = base + "api/";
        return base;
    }

    /** Runs the main looper until the condition holds (network replies arrive on it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
