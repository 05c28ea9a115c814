package com.zenvivio.electric;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvivio.electric.activity.CaptureActivity;
import com.zenvivio.electric.activity.DevDetailsActivity;
import com.zenvivio.electric.activity.LoginActivity;
import com.zenvivio.electric.activity.MainActivity;
import com.zenvivio.electric.fragment.WarningFragment;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.views.LoadListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.zenvivio.electric.TestSupport.find;
import static com.zenvivio.electric.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * 首页 (HomeFragment in MainActivity), its send-notice dialog, the machine detail it opens
 * (status report and today's alarms) and its QR scan, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        TestSupport.serverUrl();
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    // ---- helpers (DeviceTest uses them too) ----

    /** Logs in as admin through LoginActivity and starts the screen it opens. */
    static MainActivity startMain() throws Exception {
        return Robolectric.buildActivity(MainActivity.class, TestSupport.logIn("admin", "123456")).setup().get();
    }

    /** The view of each list row as the list shows it (headers and footer left out). */
    static List<View> rowViews(ListView lv) {
        List<View> l = new ArrayList<>();
        ListAdapter a = lv.getAdapter();
        for (int i = lv.getHeaderViewsCount(); i < a.getCount() - lv.getFooterViewsCount(); i++) {
            l.add(a.getView(i, null, lv));
        }
        return l;
    }

    /** The text of view id in each list row. */
    static List<String> rows(ListView lv, int id) {
        List<String> l = new ArrayList<>();
        for (View row : rowViews(lv)) {
            l.add(text(row, id));
        }
        return l;
    }

    static void waitForRows(ListView lv, int id, List<String> expected) throws Exception {
        TestSupport.waitFor(() -> rows(lv, id).equals(expected));
    }

    static void waitForRowCount(ListView lv, int count) throws Exception {
        TestSupport.waitFor(() -> rowViews(lv).size() == count);
    }

    /**
     * A tap, then the frame after it: ButterKnife's click listeners take no further click until
     * the main looper has run once.
     */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a toast with this text since the last one looked for (other screens' toasts may come between). */
    static void toasted(String text) throws Exception {
        TestSupport.waitFor(() -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    /** Clicks the entry with this text in the list of the latest dialog (dialog_cfloor). */
    static void pick(String text) throws Exception {
        ListView lv = (ListView) TestSupport.latestDialog().findViewById(R.id.lv_listview);
        ListAdapter a = lv.getAdapter();
        // the dialog shows the entries loaded so far
        TestSupport.waitFor(() -> a.getCount() > 0);
        for (int i = 0; i < a.getCount(); i++) {
            View v = a.getView(i, null, lv);
            if (text.equals(text(v, R.id.tv_name))) {
                lv.performItemClick(v, i, a.getItemId(i));
                return;
            }
        }
        fail("no entry " + text);
    }

    /** The user scrolls the list to its last row. */
    static void scrollToEnd(LoadListView lv) {
        int n = lv.getAdapter().getCount();
        lv.onScroll(lv, 0, n, n);
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Scans text with the CaptureActivity that main was asked to start and hands its result back
     * to main, as Android does.
     */
    static void scan(MainActivity main, String text, int requestCode, int from) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        assertEquals(from, started.intent.getIntExtra("from", 0));
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
        TestSupport.showToCamera(capture, text);
        assertTrue(capture.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /** A reply of the server stand-in, read directly (what another user or the back office sees). */
    static JsonObject server(String pathAndQuery) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(TestSupport.serverUrl() + "deviceApp/app/" + pathAndQuery).build()).execute().body().string();
        return new JsonParser().parse(body).getAsJsonObject();
    }

    /** The home list once the screen has loaded: its first page and the status counts (two replies in any order). */
    private static ListView homeList(MainActivity main) throws Exception {
        ListView lv = (ListView) main.findViewById(R.id.listview);
        waitForRowCount(lv, 10);
        TestSupport.waitFor(() -> !"0".equals(text(main, R.id.tv_devAll)));
        return lv;
    }

    private static int rowOf(ListView lv, String name) {
        int i = rows(lv, R.id.tv_dev_name).indexOf(name);
        assertTrue(name, i >= 0);
        return i;
    }

    /** Opens the machine of row i of the home list as a tap on the row does. */
    private static DevDetailsActivity openRow(MainActivity main, ListView lv, int i) {
        int position = lv.getHeaderViewsCount() + i;
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DevDetailsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DevDetailsActivity.class, next).setup().get();
    }

    private static DevDetailsActivity openDetails(String machineId, String workplaceId) {
        Intent intent = new Intent();
        if (machineId != null) {
            intent.putExtra("machineId", machineId).putExtra("workplaceId", workplaceId);
        }
        return Robolectric.buildActivity(DevDetailsActivity.class, intent).setup().get();
    }

    private static void waitForText(Activity a, int id, String expected) throws Exception {
        TestSupport.waitFor(() -> expected.equals(text(a, id)));
    }

    /** Picks a day in the status page's time picker and confirms it. */
    private static void pickDay(DevDetailsActivity details, int dayOffset) {
        click(details.findViewById(R.id.rl_time));
        Dialog picker = TestSupport.latestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        DatePicker dp = find(picker.getWindow().getDecorView(), DatePicker.class, null);
        dp.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        click(find(picker.getWindow().getDecorView(), TextView.class, "确定"));
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return c.cast(f);
            }
        }
        throw new AssertionError("no " + c.getSimpleName());
    }

    @Test
    public void homeShowsStatusCountsAndFiltersAndPagesTheMachines() throws Exception {
        MainActivity main = startMain();
        ListView lv = homeList(main);
        assertEquals("12", text(main, R.id.tv_devAll));
        int run = Integer.parseInt(text(main, R.id.tv_devRun));
        int setting = Integer.parseInt(text(main, R.id.tv_devSetting));
        int stop = Integer.parseInt(text(main, R.id.tv_devStop));
        assertEquals(12, run + setting + stop);

        // the last row reached: the next page brings the other 2 machines, then there is no more
        scrollToEnd((LoadListView) lv);
        waitForRowCount(lv, 12);
        ShadowToast.reset();
        scrollToEnd((LoadListView) lv);
        toasted("没有更多");
        assertEquals(12, rowViews(lv).size());

        // status 停机中: as many rows as the count says, each showing its stop reason
        click(main.findViewById(R.id.rl_status));
        pick("停机中");
        waitForRowCount(lv, stop);
        assertEquals("停机中", text(main, R.id.tv_status));
        for (View row : rowViews(lv)) {
            assertEquals(View.VISIBLE, row.findViewById(R.id.ll_dev_stop).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.rl_warning).getVisibility());
            assertEquals("停机时间:", text(row, R.id.tv_time_info));
        }

        // OP and number exclude each other; the status filter stays
        click(main.findViewById(R.id.rl_status));
        pick("全部");
        click(main.findViewById(R.id.rl_op));
        pick("OP20");
        waitForRows(lv, R.id.tv_dev_name, Arrays.asList("数控车床(OP20)"));
        click(main.findViewById(R.id.rl_no));
        pick("CNC-04");
        waitForRows(lv, R.id.tv_dev_name, Arrays.asList("数控车床(OP80)"));
        assertEquals("设备OP号", text(main, R.id.tv_op));
        assertEquals("CNC-04", text(main, R.id.tv_no));
    }

    @Test
    public void homeRefreshesItselfAtTheServersPeriod() throws Exception {
        MainActivity main = startMain();
        ListView lv = homeList(main);
        int row = rowOf(lv, "外圆磨床(OP100)");
        // someone reports a stop of that machine elsewhere
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        assertEquals(200, server("dev/saveStatus?machineId=M010&reasonId=R04&statusId=S%2303&startTime="
                + now.replace(" ", "%20")).get("status").getAsInt());
        assertEquals(View.GONE, rowViews(lv).get(row).findViewById(R.id.ll_dev_stop).getVisibility());
        // HOME_REFRESH_TIME says 30 s
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        TestSupport.waitFor(() -> "计划保养".equals(rows(lv, R.id.tv_warning_info).get(row)));
        assertEquals(View.VISIBLE, rowViews(lv).get(row).findViewById(R.id.ll_dev_stop).getVisibility());
    }

    @Test
    public void noticeOfAStoppedMachineIsSentToTheSavedRecipient() throws Exception {
        MainActivity main = startMain();
        ListView lv = homeList(main);
        int i = rows(lv, R.id.tv_dev_name).indexOf("清洗机(OP60)");
        View row = rowViews(lv).get(i);
        String start = text(row, R.id.tv_time);
        String reason = text(row, R.id.tv_warning_info);
        click(row.findViewById(R.id.img_send));

        Dialog pop = TestSupport.latestDialog();
        assertEquals("清洗机(CLN-01)", text(pop, R.id.tv_dev_name));
        assertEquals(reason, text(pop, R.id.tv_warning_content));
        String email = server("send/setting?userId=1").getAsJsonObject("data").get("SENDTOEMAIL").getAsString();
        TestSupport.waitFor(() -> email.equals(text(pop, R.id.et_email)));
        ((EditText) pop.findViewById(R.id.et_tel)).setText("");
        click(pop.findViewById(R.id.btn_send));
        assertFalse(pop.isShowing());
        toasted("发送成功");

        String day = start.substring(0, 10);
        JsonArray sent = server("send/records?userId=1&startTime=" + day + "&endTime=" + day + "&page=1&pageSize=10")
                .getAsJsonObject("data").getAsJsonArray("rows");
        JsonObject last = sent.get(0).getAsJsonObject();
        assertEquals("设备清洗机于" + start + "发生报警：" + reason, last.get("sendText").getAsString());
        assertEquals(email, last.get("sendToEmail").getAsString());
        assertEquals("", last.get("sendToPhone").getAsString());
    }

    @Test
    public void noticeWithoutRecipientIsRefused() throws Exception {
        MainActivity main = startMain();
        ListView lv = homeList(main);
        View stopped = null;
        for (View row : rowViews(lv)) {
            if (row.findViewById(R.id.rl_warning).getVisibility() == View.VISIBLE) {
                stopped = row;
                break;
            }
        }
        click(stopped.findViewById(R.id.img_send));
        Dialog pop = TestSupport.latestDialog();
        TestSupport.waitFor(() -> ((EditText) pop.findViewById(R.id.et_email)).getText().length() > 0);
        ((EditText) pop.findViewById(R.id.et_email)).setText(" ");
        ((EditText) pop.findViewById(R.id.et_tel)).setText("");
        click(pop.findViewById(R.id.btn_send));
        assertEquals("请填写通知人信息", ShadowToast.getTextOfLatestToast());
        assertTrue(pop.isShowing());
    }

    @Test
    public void aRowOpensTheMachineAndItsReportedStatusShowsInTheList() throws Exception {
        MainActivity main = startMain();
        ListView lv = homeList(main);
        int row = rowOf(lv, "摇臂钻床(OP50)");
        int stopped = Integer.parseInt(text(main, R.id.tv_devStop));
        DevDetailsActivity details = openRow(main, lv, row);
        waitForText(details, R.id.tv_dev_name, "摇臂钻床");
        assertEquals("DRL-01", text(details, R.id.tv_dev_no));
        assertEquals(((TextView) rowViews(lv).get(row).findViewById(R.id.tv_time)).getText().toString(),
                text(details, R.id.tv_dev_time));

        click(details.findViewById(R.id.rl_status));
        pick("停机中");
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_stop).getVisibility());
        assertEquals("停机时间:", text(details, R.id.tv_status_time));
        String start = text(details, R.id.tv_dev_time);
        click(details.findViewById(R.id.rl_stop));
        pick("待料");
        click(details.findViewById(R.id.btn_submit));
        toasted("保存成功");
        assertTrue(details.isFinishing());

        // the list reloads (event 11) and shows the machine stopped since then, for 待料
        TestSupport.waitFor(() -> "待料".equals(rows(lv, R.id.tv_warning_info).get(row)));
        View shown = rowViews(lv).get(row);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ll_dev_stop).getVisibility());
        assertEquals(start, text(shown, R.id.tv_time));
        // and the counts, which come in a reply of their own
        TestSupport.waitFor(() -> String.valueOf(stopped + 1).equals(text(main, R.id.tv_devStop)));
    }

    @Test
    public void statusReportChecks() throws Exception {
        startMain();
        // a running machine: nothing changed yet
        DevDetailsActivity details = openDetails("M001", "W010");
        waitForText(details, R.id.tv_dev_status, "运行中");
        click(details.findViewById(R.id.btn_submit));
        toasted("请选择开始时间");
        // 停机中 asks for a reason
        click(details.findViewById(R.id.rl_status));
        pick("停机中");
        click(details.findViewById(R.id.btn_submit));
        toasted("请选择停机原因");
        // the picker refuses a time to come
        String chosen = text(details, R.id.tv_dev_time);
        pickDay(details, 1);
        toasted("选择时间不能大于当前时间");
        assertEquals(chosen, text(details, R.id.tv_dev_time));
        // a status from before the current one is the server's to refuse; the page stays open
        click(details.findViewById(R.id.rl_status));
        pick("设置中");
        pickDay(details, -1);
        click(details.findViewById(R.id.btn_submit));
        toasted("开始时间须晚于当前状态的开始时间");
        assertFalse(details.isFinishing());

        // a stopped machine kept at the time it stopped
        details = openDetails("M009", "W090");
        waitForText(details, R.id.tv_dev_stop, "计划保养");
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_stop).getVisibility());
        click(details.findViewById(R.id.btn_submit));
        toasted("当前时间已有停机信息");

        // a machine the server does not know has no status
        details = openDetails("M999", "W999");
        toasted("设备不存在");
        click(details.findViewById(R.id.btn_submit));
        toasted("请选择设备状态");

        // no machine at all: submit does nothing
        details = openDetails(null, null);
        toasted("设备不存在");
        click(details.findViewById(R.id.btn_submit));
        assertFalse(ShadowToast.showedToast("请选择设备状态"));
        assertFalse(details.isFinishing());
    }

    @Test
    public void alarmPageListsTodaysAlarmsOfTheMachine() throws Exception {
        startMain();
        DevDetailsActivity details = openDetails("M003", "W030");
        waitForText(details, R.id.tv_dev_status, "停机中");
        click(details.findViewById(R.id.rb_alarm));
        ListView lv = (ListView) fragment(details, WarningFragment.class).getView().findViewById(R.id.listview);
        TestSupport.waitFor(() -> rowViews(lv).size() > 0);
        // newest first: the stop going on now, with no end yet
        View first = rowViews(lv).get(0);
        assertEquals(text(details, R.id.tv_dev_time),
                text(first, R.id.tv_start_time));
        assertEquals(text(details, R.id.tv_dev_stop),
                text(first, R.id.tv_warning_content));
        String today = text(details, R.id.tv_dev_time).substring(0, 10);
        for (String start : rows(lv, R.id.tv_start_time)) {
            assertEquals(today, start.substring(0, 10));
        }

        // a notice of that alarm, to a phone typed in
        click(first.findViewById(R.id.img_send));
        Dialog pop = TestSupport.latestDialog();
        assertEquals("立式铣床", text(pop, R.id.tv_dev_name));
        ((EditText) pop.findViewById(R.id.et_tel)).setText("13800000003");
        click(pop.findViewById(R.id.btn_send));
        toasted("发送成功");

        // the screen built again (the phone turned) lists the same machine's alarms
        List<String> starts = rows(lv, R.id.tv_start_time);
        DevDetailsActivity again = Robolectric.buildActivity(DevDetailsActivity.class, details.getIntent())
                .setup().recreate().get();
        ListView relisted = (ListView) fragment(again, WarningFragment.class).getView().findViewById(R.id.listview);
        TestSupport.waitFor(() -> starts.equals(rows(relisted, R.id.tv_start_time)));
    }

    @Test
    public void alarmPageShowsAServerErrorAndStopsItsSpinner() throws Exception {
        MainActivity main = startMain();
        // a stored address under which the server has no such call
        String link = SharedPreferenceUtils.getString(main, "link", "");
        SharedPreferenceUtils.putString(main, "link", link + "/app/gone");
        WarningFragment warning = fragment(openDetails("M003", "W030"), WarningFragment.class);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) warning.getView().findViewById(R.id.sr_manage);
        swipe.setRefreshing(true);
        warning.onRefresh();
        TestSupport.waitFor(() -> !swipe.isRefreshing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("接口不存在"));
    }

    @Test
    public void scannedWorkplaceFiltersTheHomeList() throws Exception {
        MainActivity main = startMain();
        ListView lv = homeList(main);
        click(main.findViewById(R.id.img_scan));
        scan(main, "W070", 0, 1);
        waitForRows(lv, R.id.tv_dev_name, Arrays.asList("卧式加工中心(OP70)"));
        assertEquals("OP70", text(main, R.id.tv_op));
    }
}
