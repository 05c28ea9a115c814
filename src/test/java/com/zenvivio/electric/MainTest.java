/*
 * Robolectric tests that log in through TestSupport, start MainActivity, and check that each tab
 * button shows its fragment inside the ll_container view and turns its label blue. The mine tab's
 * rows are also checked against the screens they start. The static helpers start, ownServer,
 * openMain and tab are package-visible so other tests can use them. Each test runs between
 * TestSupport.serverUrl and TestSupport.closeScreens.
 */
package com.zenvivio.electric;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.zenvivio.electric.activity.AboutUsActivity;
import com.zenvivio.electric.activity.ChangePassActivity;
import com.zenvivio.electric.activity.MainActivity;
import com.zenvivio.electric.activity.SendRecordActivity;
import com.zenvivio.electric.activity.SendSettingActivity;
import com.zenvivio.electric.config.AppConstants;
import com.zenvivio.electric.fragment.DeviceFragment;
import com.zenvivio.electric.fragment.HomeFragment;
import com.zenvivio.electric.fragment.MineFragment;
import com.zenvivio.electric.fragment.StatisticsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's tab bar and the mine tab. Helpers here serve the other account tests too. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    public void setUp() {
        // Runs before each test, so every test starts from the server address that TestSupport
        // sets.
        TestSupport.serverUrl();
    }

    @After
    public void tearDown() {
        // Runs after each test, so screens opened by one test do not carry into the next.
        TestSupport.closeScreens();
    }

    /** Starts a screen as the host does. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Robolectric's setup() takes the activity through create, start and resume, so its views
        // and fragments exist when it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A server stand-in of the test's own (its writes stay in the test), with the app pointed at it. */
    static StubServer ownServer(String dataFile) throws IOException {
        TestSupport.serverUrl();
        StubServer server = StubServer.start(0, dataFile);
        String base = "http://127.0.0.1:" + server.port() + "/";
        AppConstants.SERVER_URL = base + "deviceApp/";
        AppConstants.CHECKVERSION_URL = base + "api/";
        return server;
    }

    static MainActivity openMain() throws Exception {
        // The Intent that the login step returns is the one MainActivity is started with.
        Intent next = TestSupport.logIn("admin", "123456");
        MainActivity main = start(MainActivity.class, next);
        // Runs the tasks queued on the main looper so the first tab's fragment is attached before
        // a test looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps a tab and returns the fragment it shows. */
    static Fragment tab(MainActivity main, int tabId, String tag) {
        main.findViewById(tabId).performClick();
        // Fragment transactions run on the main looper, so the looper is idled before the tag
        // lookup; without that the lookup could return null.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Checks that the fragment has the expected class and is visible. Its root view must be a
     * direct child of ll_container, compared by identity. The tab's label must show the
     * top_color_blue colour.
     */
    private static void assertShown(MainActivity main, Fragment fragment, Class<?> type, int label) {
        assertTrue(type.isInstance(fragment));
        assertTrue(fragment.isVisible());
        assertTrue(fragment.getView().getParent() == main.findViewById(R.id.ll_container));
        int blue = main.getResources().getColor(R.color.top_color_blue);
        assertEquals(blue, ((TextView) main.findViewById(label)).getCurrentTextColor());
    }

    @Test
    public void eachTabShowsItsFragment() throws Exception {
        MainActivity main = openMain();
        // The home tab is shown on start without any tap and is found under the tag "home".
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        assertShown(main, home, HomeFragment.class, R.id.tv_home);

        Fragment device = tab(main, R.id.rbtn_system_par, "system");
        assertShown(main, device, DeviceFragment.class, R.id.tv_shebei);
        // Switching tabs hides the fragment that was shown before.
        assertFalse(home.isVisible());

        assertShown(main, tab(main, R.id.rbtn_common_par, "common"), StatisticsFragment.class, R.id.tv_tongji);
        assertShown(main, tab(main, R.id.rbtn_mine_par, "mine"), MineFragment.class, R.id.tv_me);
        assertFalse(device.isVisible());
        // back to the first tab: the same fragment again, not a new one
        assertTrue(home == tab(main, R.id.rbtn_home_par, "home"));
        assertShown(main, home, HomeFragment.class, R.id.tv_home);
        // A label whose tab is no longer selected goes back to the menu_text_press colour.
        assertEquals(main.getResources().getColor(R.color.menu_text_press),
                ((TextView) main.findViewById(R.id.tv_me)).getCurrentTextColor());
    }

    @Test
    public void mineTabShowsTheUserAndOpensItsRows() throws Exception {
        MainActivity main = openMain();
        Fragment mine = tab(main, R.id.rbtn_mine_par, "mine");
        assertEquals("管理员", ((TextView) mine.getView().findViewById(R.id.txt_username)).getText().toString());

        // The two arrays run in parallel: tapping rows[i] must start screens[i].
        int[] rows = {R.id.ll_setting, R.id.ll_history, R.id.ll_zhaohui, R.id.ll_about};
        Class<?>[] screens = {SendSettingActivity.class, SendRecordActivity.class, ChangePassActivity.class,
                AboutUsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            mine.getView().findViewById(rows[i]).performClick();
            // getNextStartedActivity consumes the Intent, so each loop pass reads only the screen
            // its own click started.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }
}
