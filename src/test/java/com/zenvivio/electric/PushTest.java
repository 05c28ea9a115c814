/*
 * Checks the push wiring under Robolectric: the main screen asks for a push alias only once a
 * login name is stored, and broadcasts carrying the push SDK's action strings reach the app's
 * receiver. The first test redirects System.out into a buffer to read the SDK's log lines, then
 * polls that buffer with TestSupport.waitFor. The second sends broadcasts to the application and
 * reads the activities they start. It then runs FlashActivity with the opened intent and follows
 * its hand-off to LoginActivity. Each test begins with TestSupport.serverUrl() and ends with
 * TestSupport.closeScreens().
 */
package com.zenvivio.electric;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.zenvivio.electric.Jpush.PushService;
import com.zenvivio.electric.activity.FlashActivity;
import com.zenvivio.electric.activity.LoginActivity;
import com.zenvivio.electric.activity.MainActivity;
import com.zenvivio.electric.config.AppConstants;
import com.zenvivio.electric.utils.SharedPreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** JPush against its stand-in: the alias from the login name, and the receiver of the push broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Serves as the Context for SharedPreferenceUtils and as the sender of the broadcasts, so
     * activity starts caused by the receiver are recorded on its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.serverUrl();
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    @Test
    public void mainScreenSetsTheAliasOnlyForASignedInUser() throws Exception {
        // The real stdout is kept so the finally block can restore it; otherwise a failure here
        // would leave later tests printing into the buffer.
        PrintStream out = System.out;
        final ByteArrayOutputStream console = new ByteArrayOutputStream();
        // Autoflush is on, so each println lands in the buffer before waitFor polls
        // console.toString().
        System.setOut(new PrintStream(console, true));
        try {
            // Trailing slashes are stripped before storing, so a value ending "api//" is stored
            // ending "api"; this is the same form the login screen stores under link.
            SharedPreferenceUtils.putString(app, "link", AppConstants.SERVER_URL.replaceAll("/+$", ""));
            MainTest.start(MainActivity.class, null);
            // Runs all due main-thread work, so any alias request MainActivity posts has already
            // happened before the console is checked.
            shadowOf(Looper.getMainLooper()).idle();
            // no login name: no alias is asked for
            assertFalse(console.toString().contains("Set tag and alias"));

            // The success line is logged asynchronously, so waitFor polls for it rather than
            // checking once.
            MainTest.openMain();
            TestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return console.toString().contains("Set tag and alias success");
                }
            });
        } finally {
            System.setOut(out);
        }
        // This is checked after stdout is restored: MainTest.openMain left admin as the stored
        // login name.
        assertEquals("admin", SharedPreferenceUtils.getString(app, "loginName", ""));
    }

    @Test
    public void tappedNotificationOpensTheAppWithItsExtras() throws Exception {
        // the SDK's service, under the app's name, is there for the SDK to start
        assertEquals(PushService.class.getName(),
                app.getPackageManager().getServiceInfo(new ComponentName(app, PushService.class), 0).name);
        // a custom message is only logged
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.MESSAGE", "hello"));
        // Lets the receiver handle the message broadcast; no activity start may follow it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7)
                .putExtra("cn.jpush.android.EXTRA", "{\"machineId\":\"3\"}"));
        // Delivers the opened-notification broadcast. The receiver starts a screen from a
        // non-activity context, which is why NEW_TASK must be among its flags.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(FlashActivity.class.getName(), open.getComponent().getClassName());
        // The flags must be exactly NEW_TASK plus CLEAR_TOP, with nothing else set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, open.getFlags());
        assertEquals("{\"machineId\":\"3\"}", open.getStringExtra("cn.jpush.android.EXTRA"));

        // the splash hands the extras on to the login screen
        FlashActivity flash = MainTest.start(FlashActivity.class, open);
        // Advances the main looper's clock two seconds, so the splash's delayed start of the next
        // screen has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent login = shadowOf(flash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The id 7 sent in the broadcast survives both hops, receiver to splash and splash to
        // login.
        assertEquals(7, login.getIntExtra("cn.jpush.android.NOTIFICATION_ID", 0));
    }

}
