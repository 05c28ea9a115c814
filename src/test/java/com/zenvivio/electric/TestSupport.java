package com.zenvivio.electric;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvivio.electric.activity.CaptureActivity;
import com.zenvivio.electric.activity.LoginActivity;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.config.AppConstants;
import com.zenvivio.electric.utils.SharedPreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Starts the server stand-in once and points the app at it, as the README's start does; the
 * runtime permissions are granted, as a user would. The helpers that several test classes use
 * (sign-in through the login screen, texts of views, a pull of a list) are here.
 */
public final class TestSupport {
    private static StubServer server;
    /** The screens of the running test not yet destroyed, each with how far it has come (created, started, resumed). */
    private static final Map<Activity, String> screens = new LinkedHashMap<>();
    private static Application watched;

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
        // every screen the test starts is noted, for closeScreens() to end
        Application app = RuntimeEnvironment.getApplication();
        if (app != watched) {
            watched = app;
            screens.clear();
            app.registerActivityLifecycleCallbacks(new Screens());
        }
        String base = "http://127.0.0.1:" + server.port() + "/";
        AppConstants.SERVER_URL = base + "deviceApp/";
        AppConstants.CHECKVERSION_URL = base + "api/";
        return base;
    }

    /**
     * Ends the screens the test started, as the host would (each test class calls it @After): they
     * leave EventBus, which outlives the test, so no later test's events reach them.
     */
    public static void closeScreens() {
        // the replies still under way reach the screens first, as they would before the user leaves
        awaitReplies();
        List<Activity> open = new ArrayList<>(screens.keySet());
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity a = open.get(i);
            ActivityReflector screen = reflector(ActivityReflector.class, a);
            if ("resumed".equals(screens.get(a))) {
                screen.performPause();
            }
            if ("started".equals(screens.get(a))) {
                screen.performStop(true, "closeScreens");
            }
            screen.performDestroy();
        }
        screens.clear();
    }

    /** Runs the main looper until no request is under way (15 s at most), so that their replies have arrived. */
    static void awaitReplies() {
        long deadline = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (requestsUnderWay() && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // a reply handed over as its call ended
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether an OkHttp call is running: OkHttp names the thread of each call after its URL. */
    private static boolean requestsUnderWay() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    private static final class Screens implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity a, Bundle state) {
            screens.put(a, "created");
        }

        public void onActivityStarted(Activity a) {
            screens.put(a, "started");
        }

        public void onActivityResumed(Activity a) {
            screens.put(a, "resumed");
        }

        public void onActivityPaused(Activity a) {
            screens.put(a, "started");
        }

        public void onActivityStopped(Activity a) {
            screens.put(a, "created");
        }

        public void onActivitySaveInstanceState(Activity a, Bundle state) {
        }

        public void onActivityDestroyed(Activity a) {
            screens.remove(a);
        }
    }

    /**
     * The dialog the last tap opened: the newest one showing, leaving out the loading dialog
     * (sysCommon's ProgressDialog) that a reply arriving meanwhile may put above it.
     */
    public static Dialog latestDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !(shown.get(i) instanceof ProgressDialog)) {
                return shown.get(i);
            }
        }
        return null;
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

    /** Types the account and password into a new login screen and taps its login button; returns that screen. */
    public static LoginActivity typeAndLogin(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_username)).setText(user);
        ((EditText) login.findViewById(R.id.edit_userpassword)).setText(password);
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs in through the login screen, as a user does; returns the screen it started. */
    public static Intent logIn(String user, String password) throws Exception {
        LoginActivity login = typeAndLogin(user, password);
        waitFor(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Logs admin in through the login screen and stores the company/room choice as the company choice does. */
    public static void login(String companyId, String roomId) throws Exception {
        logIn("admin", "123456");
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtils.putString(app, "companyId", companyId);
        SharedPreferenceUtils.putString(app, "roomId", roomId);
    }

    /** The text of a TextView under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of a TextView of a screen. */
    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The text of a TextView of a dialog. */
    public static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    /** The first view under v (v too) of the type and, unless text is null, with that text. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V find(View v, Class<V> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return (V) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Pulls a pull-to-refresh view as a user does: the finger scrolls its content to the top (down) or to
     * the end (up), then drags it further that way and lets go.
     */
    public static void pull(PullToRefreshBase<?> view, boolean down) {
        for (int i = 0; i < 20 && view.getRefreshableView().canScrollVertically(down ? -1 : 1); i++) {
            drag(view, down);
            shadowOf(Looper.getMainLooper()).idle();
        }
        drag(view, down);
    }

    /** A slow drag of a finger down or up over a view: it lets go without a fling. */
    private static void drag(View view, boolean down) {
        float x = view.getWidth() / 2f, from = view.getHeight() / 2f;
        float to = from + (down ? 1 : -1) * 8 * ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, (from + to) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, to, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, to, 0));
    }

    /**
     * Holds a QR code of text (a blank sheet for null) before the camera that the scan screen
     * opened: one preview frame (NV21, its preview size) to the callback the screen registered.
     */
    public static void showToCamera(CaptureActivity capture, String text) throws Exception {
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            for (int y = 0; y < 200; y++) {
                for (int x = 0; x < 200; x++) {
                    if (code.get(x, y)) {
                        frame[(y + (size.height - 200) / 2) * size.width + x + (size.width - 200) / 2] = 0;
                    }
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }
}
