/*
 * Opens every activity declared in the app's manifest after a login and checks that each one sets
 * a content view. Failures are collected instead of thrown, so a single run lists every broken
 * screen, and the final comparison against an empty list prints them all.
 */
package com.zenvivio.electric;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.serverUrl();
        // Signs in through TestSupport.login before any screen is built, so screens that read a
        // session can be created.
        TestSupport.login("1", "5");
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    @Test
    public void everyScreenOfTheManifestOpensWithItsLayout() throws Exception {
        // GET_ACTIVITIES is required; without it the activities array of PackageInfo is null.
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            try {
                @SuppressWarnings("unchecked")
                Class<Activity> cls = (Class<Activity>) Class.forName(info.name);
                // the extras the screens that need one read: a parameter list's id, a device's id and
                // whether it is a common device
                Intent intent = new Intent().putExtra("id", "1").putExtra("devId", 101L).putExtra("isDefault", 0);
                // setup() runs create, start, post-create, resume and visible, so a layout set in
                // any of these steps is in place.
                Activity a = Robolectric.buildActivity(cls, intent).setup().get();
                ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
                // android.R.id.content is the parent of the view given to setContentView, so zero
                // children means no layout was set.
                if (content.getChildCount() == 0) {
                    failed.add(info.name + ": no layout");
                }
            } catch (Throwable t) {
                // Catches Throwable rather than Exception, so a missing class, a bad cast or an
                // Error from one screen is recorded and the loop continues.
                failed.add(info.name + ": " + t);
            }
        }
        assertEquals(new ArrayList<String>(), failed);
    }
}
