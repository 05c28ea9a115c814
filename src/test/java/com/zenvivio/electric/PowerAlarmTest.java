/*
 * Checks the alarm-record screen and the background alarm service under Robolectric, each test
 * after a TestSupport login. AlarmActivity's ListView adapter appears once the first load arrives.
 * Older pages come by pulling up and newer records by pulling down; a record's child views open a
 * solution dialog, a toast or a curve page. New records are produced by sending a device order
 * straight through Retrofit. The service's polling is driven by advancing the main looper's clock
 * by the stored refresh time.
 */
package com.zenvivio.electric;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.common.webView.WebViewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenvivio.electric.activity.AlarmActivity;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.service.DeviceAlarmService;
import com.zenvivio.electric.utils.SharedPreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.zenvivio.electric.DeviceInfoTest.cell;
import static com.zenvivio.electric.TestSupport.login;
import static com.zenvivio.electric.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The alarm records (AlarmActivity) and the background alarm notification
 * (DeviceAlarmService with DeviceAlarmNotice).
 */
@RunWith(RobolectricTestRunner.class)
public class PowerAlarmTest {

    @Before
    public void setUp() {
        TestSupport.serverUrl();
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    private AlarmActivity openAlarms() throws Exception {
        final AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        // The adapter may still be missing right after setup, and rows(...) would then return
        // null, so this waits until one is present.
        TestSupport.waitFor(() -> ((ListView) activity.findViewById(R.id.rv_alarm)).getAdapter() != null);
        return activity;
    }

    private static ListAdapter rows(AlarmActivity activity) {
        // Tests keep the adapter returned here and poll its count after pulls, which relies on the
        // screen adding rows to that same adapter instead of replacing it.
        return ((ListView) activity.findViewById(R.id.rv_alarm)).getAdapter();
    }

    /** A switch order on the southern room's feeder: the server logs it as a new alarm record. */
    private static void switchOn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The call runs synchronously on the test thread through execute(). A status other than 1
        // fails the test at once, before any wait on the new record.
        assertEquals(1, RetrofitWapper.getInstance().create(InternetService.class).device_order(
                SharedPreferenceUtils.getToken(app), 105L, "123456", 2, System.currentTimeMillis(), "2", "7")
                .execute().body().getStatus());
    }

    @Test
    public void alarmRecordsPageOlderOnPullUpAndShowASolution() throws Exception {
        login("1", "5");
        AlarmActivity activity = openAlarms();
        // The first load brings ten rows, with the newest at position 0.
        assertEquals(10, rows(activity).getCount());
        assertEquals("1#进线柜 严重报警", cell(rows(activity), 0, R.id.tv_type));
        assertEquals("过流", cell(rows(activity), 0, R.id.tv_content));

        // pull up: the older records follow, down to the oldest
        final ListAdapter list = rows(activity);
        // Passing false pulls up for older records; the next test passes true to pull down for
        // newer ones.
        TestSupport.pull(activity.findViewById(R.id.prs_parent), false);
        TestSupport.waitFor(() -> list.getCount() > 10);
        // Once more than ten rows are in, the last row is the oldest record.
        assertEquals("缺相", cell(list, list.getCount() - 1, R.id.tv_content));

        // a row's solution
        View row = list.getView(0, null, null);
        // The row carries a child view with the same id as the list. Clicking it asks for the
        // alarm's solution, which shows later as a dialog, hence the wait.
        row.findViewById(R.id.rv_alarm).performClick();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("解决方案", shadowOf(dialog).getTitle().toString());
        assertEquals("检查负载是否过大\n检查线路有无短路\n确认保护定值后复位", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void newerRecordsComeOnPullDownAndASwitchRowOpensItsCurve() throws Exception {
        login("2", "7");
        AlarmActivity activity = openAlarms();
        final ListAdapter list = rows(activity);
        final int before = list.getCount();
        assertEquals("开关合闸", cell(list, 0, R.id.tv_content));

        // nothing newer yet: pull-down keeps the list
        PullToRefreshScrollView scroll = activity.findViewById(R.id.prs_parent);
        TestSupport.pull(scroll, true);
        // There is no visible change to wait for, so the fixed settle delay is used before the
        // counts are compared.
        settle();
        assertEquals(before, list.getCount());

        switchOn();
        TestSupport.pull(scroll, true);
        // After the new order, exactly one row is added, at the top.
        TestSupport.waitFor(() -> list.getCount() == before + 1);
        View row = list.getView(0, null, null);
        assertEquals("南区进线柜 操作记录", text(row, R.id.tv_type));
        // tv_tu is visible on this operation-record row, and tapping it below opens the curve.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_tu).getVisibility());

        row.findViewById(R.id.tv_tu).performClick();
        Intent curve = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), curve.getComponent().getClassName());
        assertEquals("曲线图", curve.getStringExtra("title"));
        assertTrue(curve.getStringExtra("url").contains("alarm_hz_m.html"));
        // The URL names the curve page and carries the device's equipCode.
        assertTrue(curve.getStringExtra("url").contains("equipCode=EQ005"));

        // an alarm without a stored solution
        ShadowToast.reset();
        row.findViewById(R.id.rv_alarm).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("无解决方案", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceNotifiesOnceForEachNewerAlarmAndTheTapOpensAlarms() throws Exception {
        login("2", "7");
        Context app = RuntimeEnvironment.getApplication();
        // The stored refresh time of 5 matches the five seconds that each poll() call lets pass,
        // giving one poll per call.
        SharedPreferenceUtils.saveRefreshTime(app, 5);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Robolectric.buildService(DeviceAlarmService.class).create().startCommand(0, 1);

        // first poll: the room's newest alarm is newer than anything stored
        poll();
        TestSupport.waitFor(() -> notifications.size() == 1);
        Notification first = notifications.getAllNotifications().get(0);
        assertEquals("南区进线柜", shadowOf(first).getContentTitle().toString());
        assertTrue(shadowOf(first).getContentText().toString().startsWith("开关合闸 (报警时间："));

        // tapping it opens the alarm records
        first.contentIntent.send();
        // The pending intent's start is delivered only once the main looper runs its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is read from the application's shadow, since the start comes from the
        // notification and not from an activity.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), opened.getComponent().getClassName());

        // next poll: no newer alarm, no notification
        poll();
        // No notification is expected, so there is nothing to wait for; settle lets the poll's
        // reply come back before counting.
        settle();
        assertEquals(1, notifications.size());

        // a new alarm: one more notification
        switchOn();
        poll();
        // One new record gives exactly one more notification, two in all.
        TestSupport.waitFor(() -> notifications.size() == 2);
    }

    /** Lets the stored refresh time (5 s) pass, so the service polls once. */
    private static void poll() {
        // idleFor moves the paused main looper's clock forward and runs every task that falls due
        // within those five seconds, including a delayed poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Gives a request that changes nothing on screen time to come back. */
    private static void settle() throws Exception {
        // A fixed real-time wait of 1.5 s on the wall clock, then TestSupport.awaitReplies; it
        // passes whatever the screen shows.
        long end = System.currentTimeMillis() + 1500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        TestSupport.awaitReplies();
    }
}
