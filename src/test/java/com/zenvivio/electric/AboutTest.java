/*
 * Robolectric tests of the two about screens. setUp calls TestSupport.serverUrl before each test,
 * and tearDown closes whatever screens were opened. The first test reaches AboutUsActivity through
 * a click on the mine tab and then builds that activity from the Intent the click recorded. The
 * second starts AboutActivity directly, then checks the text it shows and the support link it
 * opens.
 */
package com.zenvivio.electric;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.common.webView.WebViewActivity;
import com.zenvivio.electric.activity.AboutActivity;
import com.zenvivio.electric.activity.AboutUsActivity;
import com.zenvivio.electric.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static com.zenvivio.electric.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 关于我们 from the mine tab (ABOUT_US), and the version screen AboutActivity. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Before
    public void setUp() {
        TestSupport.serverUrl();
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    @Test
    public void aboutUsShowsTheCompanyAndVersion() throws Exception {
        MainActivity main = MainTest.openMain();
        Fragment mine = MainTest.tab(main, R.id.rbtn_mine_par, "mine");
        mine.getView().findViewById(R.id.ll_about).performClick();
        // The fragment's click is recorded on the application's shadow, not on an activity's, so
        // the Intent is read from there.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final AboutUsActivity about = MainTest.start(AboutUsActivity.class, next);
        // tv_name is not yet filled once the activity has started, so the test polls until it has
        // text and only then compares all five fields.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(about, R.id.tv_name).length() > 0;
            }
        });
        // The expected version text has a tab between the name and the version number.
        assertEquals("T-MES\tv1.1.19", text(about, R.id.tv_version));
        assertEquals("华东智能制造有限公司", text(about, R.id.tv_name));
        assertEquals("service@example.com", text(about, R.id.tv_email));
        assertEquals("0571-88880000", text(about, R.id.tv_tel));
        assertEquals("http://www.example.com", text(about, R.id.tv_web));
    }

    @Test
    public void aboutShowsTheVersionAndOpensSupport() {
        AboutActivity about = MainTest.start(AboutActivity.class, null);
        // The title is built from the app_name resource, so this check holds whatever the app is
        // named.
        assertEquals("关于" + about.getString(R.string.app_name), text(about, R.id.title_title));
        assertEquals("当前版本号：1.1.19", text(about, R.id.txt_vesioncode));
        about.findViewById(R.id.tv_support).performClick();
        // This time the activity itself starts WebViewActivity, so its own shadow holds the
        // Intent.
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.support.example/index.html", web.getStringExtra("url"));
    }
}
