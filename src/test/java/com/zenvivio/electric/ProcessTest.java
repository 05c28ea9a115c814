/*
 * Walks the ore-processing screens reached from MainBaseActivity under Robolectric, each test
 * after serverUrl and an admin login, and with its screens closed afterwards. Navigation is
 * checked by clicking views and reading the next started intent, which is then used to build the
 * target screen so its extras carry over. Fragment tabs are found by tag after idling the main
 * looper. Lists are read through their adapters and waited on by exact row count. Popups are
 * driven through the latest PopupWindow, and notifications through the NotificationManager shadow,
 * with the looper clock advanced for polls.
 */
package com.zenvivio.electric;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvivio.electric.activity.AlarmListActivity;
import com.zenvivio.electric.activity.CaptureActivity;
import com.zenvivio.electric.activity.ControlActivity;
import com.zenvivio.electric.activity.IntroduceDeActivity;
import com.zenvivio.electric.activity.MainActivity;
import com.zenvivio.electric.activity.MainBaseActivity;
import com.zenvivio.electric.activity.ParameterDeActivity;
import com.zenvivio.electric.activity.ParameterHistoricalActivity;
import com.zenvivio.electric.activity.ProductionDataActivity;
import com.zenvivio.electric.activity.TechnologyActivity;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.bean.XunJianListBean;
import com.zenvivio.electric.fragment.CommonFragment;
import com.zenvivio.electric.fragment.HomeFragment;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.SharedPreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static com.zenvivio.electric.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ore-processing screens of MainBaseActivity against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProcessTest {
    /**
     * The application is set in setUp and used for preferences, intents and the started-activity
     * queue.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.serverUrl();
        app = RuntimeEnvironment.getApplication();
        // This logs in as admin before any screen opens; the last test later overwrites the stored
        // token to see a refused session.
        TestSupport.logIn("admin", "123456");
        // the login's own start of MainActivity is not what these tests look at
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Each getNextStartedActivity call takes one intent off the queue, so the loop empties
            // it and later taps see only their own starts.
            continue;
        }
        // The toast record is cleared so that a toast from the login is not read as one of the
        // tests' toasts.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    private MainBaseActivity openMain() {
        MainBaseActivity main = Robolectric.buildActivity(MainBaseActivity.class,
                new Intent(app, MainBaseActivity.class)).setup().get();
        // Idling runs whatever the new screen posted to the main looper before a test looks at it.
        idle();
        return main;
    }

    /** The ore-processing menu: MainBaseActivity's system tab. */
    private View openMenu(MainBaseActivity main) {
        // rbtn_system_par switches to the fragment tagged "system"; TechnologyActivity uses the
        // same id and tag for its second tab.
        main.findViewById(R.id.rbtn_system_par).performClick();
        idle();
        Fragment system = main.getSupportFragmentManager().findFragmentByTag("system");
        assertTrue(system.isVisible());
        return system.getView();
    }

    /** Taps a view and returns the screen it starts. */
    private static Intent tap(Activity from, View view) {
        view.performClick();
        // This returns null when the click started nothing; a returned intent is taken off the
        // queue, so each tap reads only its own start.
        return shadowOf(from).getNextStartedActivity();
    }

    private static void idle() {
        // This runs every task due now without moving the looper's clock, unlike idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        TestSupport.waitFor(condition);
    }

    /**
     * Any toast satisfies this condition, so callers reset ShadowToast first or rely on the reset
     * in setUp.
     */
    private static Callable<Boolean> toastShown() {
        return new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        };
    }

    private static Callable<Boolean> rows(final ListView list, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // The adapter is read on each call, so a list that swaps its adapter is still
                // counted; the count must match exactly, not merely reach the target.
                return list.getAdapter().getCount() == count;
            }
        };
    }

    /** The row the list shows at a position. */
    private static View row(ListView list, int position) {
        // A fresh row is built with no view to reuse, and the tests only read texts from it.
        return list.getAdapter().getView(position, null, list);
    }

    private static ListView list(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.lv_device_list)).getRefreshableView();
    }

    /** Picks a row of the region/process popup, the window the screen shows last. */
    private static void pick(String name) {
        // Popups are tracked per application, so this finds the latest one, whichever screen
        // showed it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView options = (ListView) popup.getContentView().findViewById(R.id.lv_listview);
        ListAdapter adapter = options.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Options match by exact tv_name. The first match is clicked with its position and id
            // both set to its index, and if none matches the test fails with the name.
            if (name.equals(text(adapter.getView(i, null, options), R.id.tv_name))) {
                options.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no option " + name);
    }

    // The process menu and the screens its rows open; back twice leaves.
    @Test
    public void processMenuOpensEachScreen() throws Exception {
        MainBaseActivity main = openMain();
        // Before any tab click, the fragment tagged "home" is a HomeFragment.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home") instanceof HomeFragment);
        View menu = openMenu(main);
        assertEquals("选矿工艺", text(menu, R.id.title_title));

        // Each tap takes its own intent off the queue, so the three checks below see one start
        // each.
        assertEquals(ProductionDataActivity.class.getName(),
                tap(main, menu.findViewById(R.id.ll_production)).getComponent().getClassName());
        assertEquals(ParameterDeActivity.class.getName(),
                tap(main, menu.findViewById(R.id.ll_parameter)).getComponent().getClassName());
        assertEquals(CaptureActivity.class.getName(),
                tap(main, menu.findViewById(R.id.ll_code)).getComponent().getClassName());
        Intent introduce = tap(main, menu.findViewById(R.id.ll_introduce));
        // IntroduceDeActivity is built from the started intent and must show 选矿介绍 as its title.
        IntroduceDeActivity intro = Robolectric.buildActivity(IntroduceDeActivity.class, introduce).setup().get();
        assertEquals("选矿介绍", text(intro.getWindow().getDecorView(), R.id.title_title));

        // each process row opens its own tab of TechnologyActivity
        int[] rows = {R.id.ll_fracture, R.id.ll_ball_milling, R.id.ll_flotation, R.id.ll_dehydration};
        // titles[i] is the title expected for rows[i], so the two arrays must keep the same length
        // and order.
        String[] titles = {"破碎", "磨矿", "精矿", "充填"};
        for (int i = 0; i < rows.length; i++) {
            Intent open = tap(main, menu.findViewById(rows[i]));
            TechnologyActivity technology = Robolectric.buildActivity(TechnologyActivity.class, open).setup().get();
            idle();
            // The title sits in ll_container, the page of the tab that TechnologyActivity opens
            // with, and is read after idling so that the tab exists.
            assertEquals(titles[i], text(technology.findViewById(R.id.ll_container), R.id.title_title));
        }

        // onKeyDown is called directly with a back press; the first press only shows a toast and
        // keeps the screen open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press, with no looper time passed in between, finishes MainBaseActivity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    // A process's parameters grouped by device, its links, and another tab.
    @Test
    public void processShowsParametersGroupedByDevice() throws Exception {
        MainBaseActivity main = openMain();
        Intent open = tap(main, openMenu(main).findViewById(R.id.ll_fracture));
        final TechnologyActivity technology = Robolectric.buildActivity(TechnologyActivity.class, open).setup().get();
        final ExpandableListView groups = (ExpandableListView) technology.findViewById(R.id.el_exListView);
        // The expandable list fills when the process reply arrives, and two device groups are
        // expected.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return groups.getExpandableListAdapter().getGroupCount() == 2;
            }
        });
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        assertEquals("1#破碎机", text(adapter.getGroupView(0, false, null, groups), R.id.tv_name));
        assertEquals("2#破碎机", text(adapter.getGroupView(1, false, null, groups), R.id.tv_name));
        // Child views need a group position and a child position; isLastChild is false here and
        // true for the second parameter below.
        View current = adapter.getChildView(0, 0, false, null, groups);
        assertEquals("电流", text(current, R.id.tv_type));
        assertEquals("85.2A", text(current, R.id.tv_value));
        assertEquals("运行中", text(adapter.getChildView(0, 1, true, null, groups), R.id.tv_value));
        // a kept parameter opens its history
        current.findViewById(R.id.ll_item).performClick();
        Intent history = shadowOf(technology).getNextStartedActivity();
        assertEquals(ParameterHistoricalActivity.class.getName(), history.getComponent().getClassName());
        // The history screen receives the parameter's prod_id as a string extra.
        assertEquals("1001", history.getStringExtra("prod_id"));

        View page = technology.findViewById(R.id.ll_container);
        // The links on the process page carry the process id "1" to the parameter and alarm
        // screens.
        Intent params = tap(technology, page.findViewById(R.id.ll_parameter));
        assertEquals(ParameterDeActivity.class.getName(), params.getComponent().getClassName());
        assertEquals("1", params.getStringExtra("id"));
        Intent control = tap(technology, page.findViewById(R.id.ll_production));
        assertEquals(ControlActivity.class.getName(), control.getComponent().getClassName());
        Intent alarms = tap(technology, page.findViewById(R.id.ll_alarms));
        assertEquals(AlarmListActivity.class.getName(), alarms.getComponent().getClassName());
        assertEquals("1", alarms.getStringExtra("id"));

        // the ball-milling tab loads its own process
        technology.findViewById(R.id.rbtn_system_par).performClick();
        idle();
        final View milling = technology.getSupportFragmentManager().findFragmentByTag("system").getView();
        assertEquals("磨矿", text(milling, R.id.title_title));
        final ExpandableListView millGroups = (ExpandableListView) milling.findViewById(R.id.el_exListView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return millGroups.getExpandableListAdapter().getGroupCount() == 2;
            }
        });
        // Group 1, child 0 of the milling process reads 停止.
        assertEquals("停止", text(millGroups.getExpandableListAdapter().getChildView(1, 0, true, null, millGroups), R.id.tv_value));
    }

    // Parameters per process with the process picker; the QR scan and its inspection report.
    @Test
    public void parametersPerProcessAndInspectionReport() throws Exception {
        MainBaseActivity main = openMain();
        View menu = openMenu(main);
        final ParameterDeActivity params = Robolectric.buildActivity(ParameterDeActivity.class,
                tap(main, menu.findViewById(R.id.ll_parameter))).setup().get();
        final ListView rows = list(params);
        // The first process, 破碎, loads with four parameter rows.
        waitFor(rows(rows, 4));
        assertEquals("破碎", text(params.getWindow().getDecorView(), R.id.tv_technology));
        assertEquals("1#破碎机", text(row(rows, 0), R.id.tv_name));
        assertEquals("85.2A", text(row(rows, 0), R.id.tv_value));
        assertEquals("1.0", text(row(rows, 1), R.id.tv_value));  // a state has no unit
        // ll_technology opens the process popup, which appears later, so its showing state is
        // waited for before picking.
        params.findViewById(R.id.ll_technology).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && popup.isShowing();
            }
        });
        pick("充填");
        // Picking 充填 reloads the list with that process's two parameters.
        waitFor(rows(rows, 2));
        assertEquals("充填", text(params.getWindow().getDecorView(), R.id.tv_technology));
        assertEquals("4.2MPa", text(row(rows, 0), R.id.tv_value));

        // the production screen of a process: its image and parameters
        ControlActivity control = Robolectric.buildActivity(ControlActivity.class,
                new Intent(app, ControlActivity.class).putExtra("id", "3")).setup().get();
        // ControlActivity opened for process id "3" lists two parameters and names its process.
        waitFor(rows(list(control), 2));
        assertEquals("充填", text(control.getWindow().getDecorView(), R.id.tv_technology));
        // getCreatedFromResId tells which drawable resource the image view shows, here
        // R.drawable.chongtian.
        assertEquals(R.drawable.chongtian, shadowOf(((ImageView) control.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());

        // scanning a device's code opens its parameters for the report
        final CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
                tap(main, menu.findViewById(R.id.ll_code))).setup().get();
        // showToCamera feeds the code "105" to the capture screen, which is expected to start the
        // report and then finish.
        TestSupport.showToCamera(capture, "105");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return capture.isFinishing();
            }
        });
        Intent scanned = shadowOf(capture).getNextStartedActivity();
        // type "scan" puts ParameterDeActivity in report mode, where the process picker is hidden
        // and the title button reads 上报.
        assertEquals("scan", scanned.getStringExtra("type"));
        ParameterDeActivity report = Robolectric.buildActivity(ParameterDeActivity.class, scanned).setup().get();
        // The rows are checked without waiting, right after setup.
        assertEquals(2, list(report).getAdapter().getCount());
        assertEquals("1#充填泵", text(row(list(report), 1), R.id.tv_name));
        assertEquals(View.GONE, report.findViewById(R.id.ll_technology).getVisibility());
        TextView upload = (TextView) report.findViewById(R.id.title_setting);
        assertEquals("上报", upload.getText().toString());
        upload.performClick();
        waitFor(toastShown());
        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
        String token = SharedPreferenceUtils.getToken(app);
        // The upload is also checked on the server, by fetching admin's inspection records
        // synchronously with the same token.
        List<XunJianListBean.DataBean> stored = RetrofitWapper.getInstance().create(InternetService.class)
                .selectXunJian(token, "", "", "admin").execute().body().getData();
        // The first record's params hold JSON text, which must include parameter 3001.
        assertTrue(stored.get(0).getParams().contains("\"param_ID\":\"3001\""));
    }

    // Real-time alarms of a process with the region and level pickers.
    @Test
    public void alarmListFiltersByRegion() throws Exception {
        AlarmListActivity alarms = Robolectric.buildActivity(AlarmListActivity.class,
                new Intent(app, AlarmListActivity.class).putExtra("id", "1")).setup().get();
        View screen = alarms.getWindow().getDecorView();
        ListView rows = list(alarms);
        // Process id "1" lists four real-time alarms, each titled by device and level.
        waitFor(rows(rows, 4));
        assertEquals("破碎", text(screen, R.id.tv_collector));
        assertEquals("1#破碎机（一级）", text(row(rows, 0), R.id.tv_alarm_type));
        // Only the end of the alarm text is checked.
        assertTrue(text(row(rows, 0), R.id.tv_alarm).endsWith("电流超上限"));
        assertEquals("2#破碎机（二级）", text(row(rows, 1), R.id.tv_alarm_type));

        alarms.findViewById(R.id.ll_collector).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && popup.isShowing();
            }
        });
        // Picking 全部 widens the list from one process's four alarms to ten.
        pick("全部");
        waitFor(rows(rows, 10));
        assertEquals("全部", text(screen, R.id.tv_collector));

        alarms.findViewById(R.id.ll_time).performClick();
        // The level popup shows during the click, so it is read right away without a wait.
        PopupWindow levels = shadowOf(app).getLatestPopupWindow();
        // tv_yesterday is the view that picks level 二级; clicking it updates tv_time and closes the
        // popup at once.
        levels.getContentView().findViewById(R.id.tv_yesterday).performClick();
        assertEquals("二级", text(screen, R.id.tv_time));
        assertFalse(levels.isShowing());
        // The reload then leaves three alarms, all of level 二级.
        waitFor(rows(rows, 3));
        assertTrue(text(row(rows, 0), R.id.tv_alarm_type).endsWith("（二级）"));
        // the page after the last row holds nothing more
        TestSupport.pull(alarms.findViewById(R.id.lv_device_list), false);
        // There is no change to wait for, so awaitReplies lets the page request finish before the
        // count is checked.
        TestSupport.awaitReplies();
        assertEquals(3, rows.getAdapter().getCount());
    }

    // The alarm tab notifies alarms newer than the last one seen, and polls every 30 s.
    @Test
    public void alarmTabNotifiesNewAlarmsAndPolls() throws Exception {
        // alarms up to 25 minutes ago have been seen: only the one of ten minutes ago is new
        SharedPreferenceUtils.putString(app, "ALARM_TIME", (System.currentTimeMillis() - 25 * 60000) + "");
        // ALARM_TIME is stored before the screen opens, so the alarm tab's first load compares
        // against it.
        MainBaseActivity main = openMain();
        main.findViewById(R.id.rbtn_common_par).performClick();
        idle();
        Fragment common = main.getSupportFragmentManager().findFragmentByTag("common");
        // After the tab click, the tag "common" must name a visible CommonFragment.
        assertTrue(common instanceof CommonFragment && common.isVisible());
        final ListView rows = ((PullToRefreshListView) common.getView().findViewById(R.id.lv_device_list)).getRefreshableView();
        waitFor(rows(rows, 10));
        assertEquals("全部", text(common.getView(), R.id.tv_collector));

        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first load gives exactly one notification, with id 101.
        assertEquals(1, shadowOf(notifications).size());
        Notification note = shadowOf(notifications).getNotification(101);
        assertEquals("1#破碎机(一级)", note.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("电流超上限", note.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
        // The stored time moves past the seeded value once the new alarm has been notified.
        assertTrue(Long.parseLong(SharedPreferenceUtils.getString(app, "ALARM_TIME", "0")) > System.currentTimeMillis() - 25 * 60000);

        // forget what was seen: the next poll, 30 s later, notifies each device's alarm
        SharedPreferenceUtils.putString(app, "ALARM_TIME", "0");
        // Old notifications are removed so that the count below starts from zero.
        notifications.cancelAll();
        // 29 s of looper time is not yet enough for a poll; the extra second below reaches 30 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(0, shadowOf(notifications).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Six notifications are expected from that single poll.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(notifications).size() == 6;
            }
        });

        // the level picker narrows the tab's list
        common.getView().findViewById(R.id.ll_time).performClick();
        // tv_today picks a level that leaves three rows.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_today).performClick();
        waitFor(rows(rows, 3));
    }

    // Branches: a code the server doesn't know, an empty report, a lost session, no more alarms.
    @Test
    public void errorsShowTheCodesToasts() throws Exception {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(app, CaptureActivity.class)).setup().get();
        // A scan with no code comes first. Only the toast after the unknown code 999 is checked,
        // and no screen may start.
        TestSupport.showToCamera(capture, null);
        TestSupport.showToCamera(capture, "999");
        waitFor(toastShown());
        assertEquals("未找到该设备", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(capture).getNextStartedActivity());
        // The capture screen stays open after an unknown code.
        assertFalse(capture.isFinishing());

        ShadowToast.reset();
        // type "scan" with an empty databeanList opens the report with nothing to upload.
        ParameterDeActivity report = Robolectric.buildActivity(ParameterDeActivity.class,
                new Intent(app, ParameterDeActivity.class).putExtra("type", "scan")
                        .putExtra("databeanList", (Serializable) new java.util.ArrayList<Object>())).setup().get();
        report.findViewById(R.id.title_setting).performClick();
        waitFor(toastShown());
        // Uploading with no parameter chosen gives this toast.
        assertEquals("请选择要上报的参数", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // A token the server does not accept makes the alarm load fail with the session toast.
        SharedPreferenceUtils.saveToken(app, "expired");
        AlarmListActivity alarms = Robolectric.buildActivity(AlarmListActivity.class,
                new Intent(app, AlarmListActivity.class).putExtra("id", "2")).setup().get();
        waitFor(toastShown());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // Pulling up right after the failed load shows 没有更多了！ during the pull itself, with no
        // wait.
        TestSupport.pull(alarms.findViewById(R.id.lv_device_list), false);
        assertEquals("没有更多了！", ShadowToast.getTextOfLatestToast());
    }
}
