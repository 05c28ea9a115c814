package com.zenvivio.electric;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvivio.electric.activity.CaptureActivity;
import com.zenvivio.electric.activity.FlashActivity;
import com.zenvivio.electric.activity.LoginActivity;
import com.zenvivio.electric.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, run by the README's start command (mvn test -Dtest=AppStart): the server
 * stand-in, then the launcher under Robolectric; prints each screen that shows and its texts.
 * -Dscreen=<activity class> starts that screen by explicit Intent instead, as the host would;
 * -Duser=... -Dpassword=... sign in through the login screen first, and -Dprefs=key=value,... stores
 * preferences as the app's own screens store them (e.g. companyId=1,roomId=5 as the company choice).
 * With the scan screen, -Dscan=TEXT holds a QR code of TEXT before its camera.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in at " + TestSupport.serverUrl());
        if (System.getProperty("user") != null) {
            final LoginActivity login = TestSupport.typeAndLogin(System.getProperty("user"), System.getProperty("password", ""));
            TestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return login.isFinishing() || ShadowToast.getTextOfLatestToast() != null;
                }
            });
            System.out.println("sign-in: " + ShadowToast.getTextOfLatestToast());
            // the screen the sign-in opened is not the one asked for
            shadowOf(login).getNextStartedActivity();
        }
        for (String pref : System.getProperty("prefs", "").split(",")) {
            if (pref.contains("=")) {
                SharedPreferenceUtils.putString(RuntimeEnvironment.getApplication(),
                        pref.substring(0, pref.indexOf('=')), pref.substring(pref.indexOf('=') + 1));
            }
        }
        String screen = System.getProperty("screen", FlashActivity.class.getName());
        Intent intent = new Intent().setClassName("com.zenvivio.electric", screen);
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(screen), intent).setup().get();
        print(activity);
        if (activity instanceof CaptureActivity && System.getProperty("scan") != null) {
            TestSupport.showToCamera((CaptureActivity) activity, System.getProperty("scan"));
            TestSupport.awaitReplies();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            @SuppressWarnings("unchecked")
            Class<Activity> nextClass = (Class<Activity>) Class.forName(next.getComponent().getClassName());
            print(Robolectric.buildActivity(nextClass, next).setup().get());
        }
    }

    private static void print(Activity activity) {
        System.out.println("screen: " + activity.getClass().getName());
        texts(activity.getWindow().getDecorView(), activity);
    }

    private static void texts(View view, Activity activity) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String name = view.getId() > 0 ? activity.getResources().getResourceEntryName(view.getId()) : "-";
            String kind = view instanceof EditText ? "field" : "text";
            String hint = tv.getHint() == null ? "" : " (hint: " + tv.getHint() + ")";
            System.out.println("  " + kind + " " + name + ": " + tv.getText() + hint);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), activity);
            }
        }
    }
}
