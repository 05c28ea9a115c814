/*
 * Walks the start-up path through the screens. The splash hands over to the login screen after a
 * delay. A right password opens MainActivity and stores the login name and the link. A wrong one
 * shows the server's reply as a toast, and blank fields are refused at once with a toast. Logins
 * go through TestSupport.typeAndLogin, and the tests that wait on a reply poll with
 * TestSupport.waitFor.
 */
package com.zenvivio.electric;

import android.content.Intent;
import android.os.Looper;

import com.zenvivio.electric.activity.FlashActivity;
import com.zenvivio.electric.activity.LoginActivity;
import com.zenvivio.electric.activity.MainActivity;
import com.zenvivio.electric.utils.SharedPreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestSupport.serverUrl();
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    @Test
    public void launcherShowsFlashThenLoginScreen() {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // Advances the looper's clock two seconds, so the splash's delayed start has run before
        // getNextStartedActivity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(flash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Builds LoginActivity from the exact intent the splash fired, so it gets the same extras
        // it would receive in the app.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.edit_username));
        assertNotNull(login.findViewById(R.id.edit_userpassword));
    }

    @Test
    public void rightPasswordOpensMainAndStoresTheSession() throws Exception {
        final LoginActivity login = TestSupport.typeAndLogin("admin", "123456");
        // The login screen finishes itself once the reply is handled; polling isFinishing waits
        // for that before the started activity is read.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("admin", SharedPreferenceUtils.getString(login, "loginName", ""));
        // The stored link is SERVER_URL with its trailing slashes stripped, the same form PushTest
        // and StatsTest store.
        assertEquals(com.zenvivio.electric.config.AppConstants.SERVER_URL.replaceAll("/+$", ""), SharedPreferenceUtils.getString(login, "link", ""));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        TestSupport.typeAndLogin("admin", "wrong");
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Any toast ends the wait, since the message arrives only with the reply; its text
                // is checked next.
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsAreRejectedBeforeAnyRequest() {
        // A lone space is refused like an empty name. No wait is needed, because the toast is
        // shown synchronously on the click.
        LoginActivity login = TestSupport.typeAndLogin(" ", "x");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        TestSupport.typeAndLogin("admin", "");
        assertEquals("用户密码不能为空", ShadowToast.getTextOfLatestToast());
        // Neither refusal started a screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
