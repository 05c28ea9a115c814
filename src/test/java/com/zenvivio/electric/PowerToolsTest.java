/*
 * Drives the power-room tool screens under Robolectric, each test after a TestSupport login and
 * with screens closed afterwards. Most checks read list adapters, either of plain ListViews or of
 * the ListView inside a PullToRefreshListView, through DeviceInfoTest.cell. Tests wait with
 * TestSupport.waitFor on counts that change when replies arrive. Screens that take their mode from
 * intent extras are built from hand-made intents, and the device search is driven through picker
 * dialogs chosen by entry name. Energy figures are found in a table of columns by header and row
 * label.
 */
package com.zenvivio.electric;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvivio.electric.activity.ATActivity;
import com.zenvivio.electric.activity.AlarmDeActivity;
import com.zenvivio.electric.activity.AlarmDetailsActivity;
import com.zenvivio.electric.activity.ElectricityStatisticsActivity;
import com.zenvivio.electric.activity.EquipmentSearchActivity;
import com.zenvivio.electric.activity.OffLineListActivity;
import com.zenvivio.electric.utils.DateTimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import torvovio.act.CustomActivity;

import static com.zenvivio.electric.DeviceInfoTest.cell;
import static com.zenvivio.electric.TestSupport.login;
import static com.zenvivio.electric.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The AT pass-through, the device search, the online/offline list, the recent alarms
 * and counts, the alarm detail and the energy statistics of the power rooms.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerToolsTest {

    @Before
    public void setUp() {
        // This runs before every test, ahead of any login or screen start.
        TestSupport.serverUrl();
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    private static View root(android.app.Activity activity) {
        // The decor view covers the whole window, so text() finds the title bar's views as well as
        // the content.
        return activity.getWindow().getDecorView();
    }

    private static ListAdapter list(android.app.Activity activity, int id) {
        // Use this only for ids that name a PullToRefreshListView; the adapter belongs to the
        // ListView that it wraps.
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView().getAdapter();
    }

    @Test
    public void atCommandReplyIsPutOnTopOfTheList() throws Exception {
        login("1", "5");
        ATActivity activity = Robolectric.buildActivity(ATActivity.class).setup().get();
        final ListAdapter replies = ((ListView) activity.findViewById(R.id.lv_result)).getAdapter();
        ((EditText) activity.findViewById(R.id.et_address)).setText("0001");
        ((EditText) activity.findViewById(R.id.et_at)).setText("AT+VER");
        activity.findViewById(R.id.title_setting).performClick();
        // Waiting for the first reply before sending the second keeps the two replies in send
        // order.
        TestSupport.waitFor(() -> replies.getCount() == 1);
        ((EditText) activity.findViewById(R.id.et_at)).setText("AT+CSQ");
        activity.findViewById(R.id.title_setting).performClick();
        TestSupport.waitFor(() -> replies.getCount() == 2);
        // The newest reply is put at position 0, so AT+CSQ's row comes first and AT+VER's, which
        // was sent earlier, is at position 1.
        assertEquals("地址：0001", cell(replies, 0, R.id.tv_address));
        assertEquals("指令：AT+CSQ", cell(replies, 0, R.id.tv_at_order));
        assertEquals("回复：+CSQ: 23,99", cell(replies, 0, R.id.tv_result));
        assertEquals("回复：V1.0.3", cell(replies, 1, R.id.tv_result));
    }

    @Test
    public void atCommandChecksItsFieldsAndShowsTheServersRefusal() throws Exception {
        login("1", "5");
        ATActivity activity = Robolectric.buildActivity(ATActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_at)).setText("AT");
        activity.findViewById(R.id.title_setting).performClick();
        // With the address empty, the screen refuses during the click, so the toast is there
        // without waiting.
        assertEquals("请输入正确的信息", ShadowToast.getTextOfLatestToast());

        // The toast record is cleared so the wait below is met only by the reply to this second
        // send.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.et_address)).setText("9999");
        activity.findViewById(R.id.title_setting).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("采集器不存在", ShadowToast.getTextOfLatestToast());
        // A refused command adds no row to the reply list.
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_result)).getAdapter().getCount());
    }

    /** Opens a picker row of the search screen and taps the entry with the given name. */
    private static void pick(EquipmentSearchActivity activity, int row, String name) throws Exception {
        // ShadowDialog.reset clears Robolectric's record of shown dialogs, so an earlier picker is
        // not mistaken for the one this click opens.
        ShadowDialog.reset();
        activity.findViewById(row).performClick();
        TestSupport.waitFor(() -> TestSupport.latestDialog() != null);
        Dialog dialog = TestSupport.latestDialog();
        ListView entries = dialog.findViewById(R.id.lv_listview);
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            // Entries are compared by exact name, and the first match is clicked with its position
            // and id both set to its index.
            if (name.equals(cell(entries.getAdapter(), i, R.id.tv_name))) {
                entries.performItemClick(null, i, i);
                return;
            }
        }
        // This is reached only when no entry has that name, so a renamed option fails the test
        // here with its name.
        throw new AssertionError("no entry " + name);
    }

    @Test
    public void deviceSearchFiltersByCollectorAreaAndRow() throws Exception {
        login("1", "5");
        final EquipmentSearchActivity activity = Robolectric.buildActivity(EquipmentSearchActivity.class).setup().get();
        final ListAdapter devices = list(activity, R.id.lv_device_list);
        // The list starts empty until a filter is picked.
        assertEquals(0, devices.getCount());

        pick(activity, R.id.ll_collector, "2#采集器");
        // 2#采集器 has three devices, and each row shows that device's alarm or offline state in
        // tv_status.
        TestSupport.waitFor(() -> devices.getCount() == 3);
        assertEquals("2#采集器", text(root(activity), R.id.tv_collector));
        assertEquals("6#温度传感器B区2排", cell(devices, 0, R.id.tv_name));
        assertEquals("故障报警:电流越限", cell(devices, 0, R.id.tv_status));
        assertEquals("已离线", cell(devices, 1, R.id.tv_status));
        assertEquals("严重报警:温度过高", cell(devices, 2, R.id.tv_status));

        pick(activity, R.id.ll_row, "1排");
        // Picking a row filter after the collector narrows the same three devices down to one.
        TestSupport.waitFor(() -> devices.getCount() == 1);
        assertEquals("7#柜内温度B区1排", cell(devices, 0, R.id.tv_name));

        pick(activity, R.id.ll_collector, "全部（采集器）");
        // The all-collectors entry widens the list again, to four devices.
        TestSupport.waitFor(() -> devices.getCount() == 4);
        pick(activity, R.id.ll_area, "A区");
        // An area filter then leaves the two devices of A区.
        TestSupport.waitFor(() -> devices.getCount() == 2);
        assertEquals("1#温湿度传感器A区1排", cell(devices, 0, R.id.tv_name));
        assertEquals("3#水浸传感器A区1排", cell(devices, 1, R.id.tv_name));
    }

    @Test
    public void offlineAndOnlineLists() throws Exception {
        login("1", "5");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OffLineListActivity.class);
        // status -1 opens the offline list. The same intent is reused below with status 1, which
        // replaces this extra, to open the online list.
        intent.putExtra("status", -1);
        OffLineListActivity offline = Robolectric.buildActivity(OffLineListActivity.class, intent).setup().get();
        final ListAdapter rows = list(offline, R.id.lv_listview);
        TestSupport.waitFor(() -> rows.getCount() == 2);
        assertEquals("离线列表", text(root(offline), R.id.title_title));
        assertEquals("3#水浸传感器A区1排", cell(rows, 0, R.id.tv_name));
        assertEquals("已离线", cell(rows, 0, R.id.tv_status));

        intent.putExtra("status", 1);
        OffLineListActivity online = Robolectric.buildActivity(OffLineListActivity.class, intent).setup().get();
        final ListAdapter onlineRows = list(online, R.id.lv_listview);
        TestSupport.waitFor(() -> onlineRows.getCount() == 6);
        assertEquals("在线列表", text(root(online), R.id.title_title));
        // Online rows show 在线 where offline ones show 已离线.
        assertEquals("在线", cell(onlineRows, 0, R.id.tv_status));
    }

    @Test
    public void recentAlarmsAndTheLatestThreeOfTheCounts() throws Exception {
        login("1", "5");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmDetailsActivity.class);
        // type "0" opens the counts view, which shows the three latest alarms.
        intent.putExtra("type", "0");
        final AlarmDetailsActivity counts = Robolectric.buildActivity(AlarmDetailsActivity.class, intent).setup().get();
        // The adapter may still be null right after setup, so the wait covers both its presence
        // and a first row.
        TestSupport.waitFor(() -> list(counts, R.id.lv_listview) != null && list(counts, R.id.lv_listview).getCount() > 0);
        ListAdapter latest = list(counts, R.id.lv_listview);
        assertEquals(3, latest.getCount());
        assertEquals("1排A区:1#温湿度传感器", cell(latest, 0, R.id.tv_alarm_name));
        assertEquals("温度过高", cell(latest, 0, R.id.tv_alarm_content));
        assertEquals("严重报警", cell(latest, 0, R.id.tv_alarm_type));
        assertEquals("运行故障", cell(latest, 1, R.id.tv_alarm_type));

        // 严重报警 only, 15 a page; pulling up finds no second page
        intent.putExtra("type", "2");
        AlarmDetailsActivity serious = Robolectric.buildActivity(AlarmDetailsActivity.class, intent).setup().get();
        final ListAdapter rows = list(serious, R.id.lv_listview);
        TestSupport.waitFor(() -> rows.getCount() == 5);
        assertEquals("报警详情", text(root(serious), R.id.title_title));
        assertEquals("2排B区:8#电缆测温", cell(rows, 2, R.id.tv_alarm_name));
        // The toast is the only sign of the empty second page, so it is reset before the pull and
        // waited for after it.
        ShadowToast.reset();
        TestSupport.pull(serious.findViewById(R.id.lv_listview), false);
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有更多", ShadowToast.getTextOfLatestToast());
        assertEquals(5, rows.getCount());
    }

    @Test
    public void alarmDetailShowsItsExtras() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmDeActivity.class);
        intent.putExtra("name", "1#温湿度传感器");
        intent.putExtra("areaName", "A区");
        intent.putExtra("rowName", "1排");
        // createTim is passed as a string of milliseconds, and the screen formats it for
        // tv_alarm_time.
        intent.putExtra("createTim", "1704160800000");
        intent.putExtra("alarm", "温度过高");
        intent.putExtra("type", "2");
        AlarmDeActivity activity = Robolectric.buildActivity(AlarmDeActivity.class, intent).setup().get();
        View root = root(activity);
        // The shown name joins the area, the row and the device name, in that order.
        assertEquals("A区1排:1#温湿度传感器", text(root, R.id.tv_alarm_name));
        // Only the first ten characters, the date, are compared with DateTimeUtils' formatting of
        // the same instant, so the check does not depend on the rest of the line.
        assertEquals(DateTimeUtils.timeStampYear3Date(1704160800000L), text(root, R.id.tv_alarm_time).substring(0, 10));
        assertEquals("温度过高", text(root, R.id.tv_alarm_content));
        assertEquals("严重报警", text(root, R.id.tv_alarm_type));
    }

    /** The table cell of the row whose first cell is rowLabel, in the column headed column. */
    private static String tableCell(ElectricityStatisticsActivity activity, String rowLabel, String column) {
        // main_table holds columns. Child 0 lists the row labels, and every other column has its
        // header at index 0 and its values at the same indexes as the labels.
        ViewGroup table = activity.findViewById(R.id.main_table);
        ViewGroup times = (ViewGroup) table.getChildAt(0);
        // For example, with header 1#进线柜 in column c and yesterday's label at index r of column 0,
        // the result is column c's child r.
        for (int c = 1; c < table.getChildCount(); c++) {
            ViewGroup col = (ViewGroup) table.getChildAt(c);
            if (column.equals(((TextView) col.getChildAt(0)).getText().toString())) {
                for (int r = 1; r < times.getChildCount(); r++) {
                    if (rowLabel.equals(((TextView) times.getChildAt(r)).getText().toString())) {
                        return ((TextView) col.getChildAt(r)).getText().toString();
                    }
                }
            }
        }
        // The method returns null when the column header or the row label is absent, which the
        // custom-range check relies on.
        return null;
    }

    @Test
    public void energyStatisticsOfTheLastWeekAndOfACustomDay() throws Exception {
        login("1", "5");
        final ElectricityStatisticsActivity activity = Robolectric.buildActivity(ElectricityStatisticsActivity.class).setup().get();
        final RecyclerView chips = activity.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> chips.getAdapter().getItemCount() > 0);
        // Three chips are listed once the screen has loaded.
        assertEquals(3, chips.getAdapter().getItemCount());
        long yesterday = System.currentTimeMillis() - 24L * 3600 * 1000;
        // Each day's row label is this date without its first five characters, and yesterday's row
        // must already hold the figures asserted below.
        String day = DateTimeUtils.timeStampYear3Date(yesterday).substring(5);
        assertEquals("279.0", tableCell(activity, day, "1#进线柜"));
        assertEquals("190.8", tableCell(activity, day, "1#变压器"));

        // 自定义: CustomActivity returns the range it was given, here changed to yesterday alone
        CommonTabLayout tabs = activity.findViewById(R.id.home_sltb_top);
        // Child 4 of the tab layout is the 自定义 tab, and clicking it must start CustomActivity.
        tabs.getChildAt(4).performClick();
        Intent custom = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomActivity.class.getName(), custom.getComponent().getClassName());
        // The picker is built from the very intent that was started, so it receives the range the
        // statistics screen gave it.
        CustomActivity picker = Robolectric.buildActivity(CustomActivity.class, custom).setup().get();
        String date = DateTimeUtils.timeStampYear3Date(yesterday);
        ((TextView) picker.findViewById(R.id.tv_start_time)).setText(date);
        ((TextView) picker.findViewById(R.id.tv_end_time)).setText(date);
        // Once both dates are yesterday, the table switches to hourly rows, so the wait is on an
        // hourly label rather than on a count.
        picker.findViewById(R.id.bt_submit).performClick();
        TestSupport.waitFor(() -> "146.0".equals(tableCell(activity, "20:00-20:59", "1#进线柜")));
        assertEquals("101.0", tableCell(activity, "20:00-20:59", "1#变压器"));
        assertEquals("133.0", tableCell(activity, "08:00-08:59", "1#进线柜"));
        // The day-labelled rows are gone once the table is hourly.
        assertNull(tableCell(activity, day, "1#进线柜"));
    }
}
