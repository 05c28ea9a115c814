/*
 * Tests the statistics tab of MainActivity and the detail screens it opens, comparing what is
 * shown with fixed figures or with the server's JSON fetched directly. setUp writes a signed-in
 * session into SharedPreferences, and statisticsTab opens the tab and waits until stop_status is
 * cached, which the availability details depend on. Fragments are found by type, date rows are set
 * with pick, and list dialogs are answered with pickFromDialog. Paged lists are read through their
 * HeaderViewListAdapter, and chart pages through the URL last loaded into their WebView. All dates
 * come from day and month relative to today, so the expectations move with the clock.
 */
package com.zenvivio.electric;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.webView.WebViewActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.zenvivio.electric.activity.AlarmInfoActivity;
import com.zenvivio.electric.activity.AvailableInfoActivity;
import com.zenvivio.electric.activity.LoginActivity;
import com.zenvivio.electric.activity.MainActivity;
import com.zenvivio.electric.activity.ProduceInfoActivity;
import com.zenvivio.electric.bean.AbleInfoBean;
import com.zenvivio.electric.bean.DevAlarmListBean;
import com.zenvivio.electric.bean.ProduceInfoListBean;
import com.zenvivio.electric.config.AppConstants;
import com.zenvivio.electric.fragment.AlarmFragment;
import com.zenvivio.electric.fragment.AlarmFragmentV2;
import com.zenvivio.electric.fragment.AvailableFragment;
import com.zenvivio.electric.fragment.ProduceFragment;
import com.zenvivio.electric.fragment.ProduceFragmentV2;
import com.zenvivio.electric.utils.SharedPreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Scanner;
import java.util.concurrent.Callable;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

import static com.zenvivio.electric.TestSupport.find;
import static com.zenvivio.electric.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The statistics tab (availability pie, yield and alarm chart pages) and the detail
 * screens it opens, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    /**
     * The Robolectric application, set in setUp and used for preferences and assets.
     */
    private Context context;
    /**
     * SERVER_URL without trailing slashes; this is what the chart page URLs carry after &u=.
     */
    private String link;

    @Before
    public void setUp() {
        TestSupport.serverUrl();
        context = RuntimeEnvironment.getApplication();
        link = AppConstants.SERVER_URL.replaceAll("/+$", "");
        // the session LoginActivity stores for admin
        SharedPreferenceUtils.putString(context, "token", "t");
        SharedPreferenceUtils.putString(context, "userId", "1");
        SharedPreferenceUtils.putString(context, "loginName", "admin");
        SharedPreferenceUtils.putString(context, "link", link);
        // Clears the latest toast, so a toast left from an earlier test cannot satisfy a check.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    // ---- helpers ----

    private static void idle() {
        // Runs main-looper work that is due now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Offsets today by the given number of days. Calendar.add carries across month and year ends,
     * so day(-7) early in a month lands in the previous month.
     */
    private static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * Calendar clamps the day of month when moving to a shorter month, but only yyyy-MM is
     * printed, so the clamping never shows.
     */
    private static String month(int months) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, months);
        return new SimpleDateFormat("yyyy-MM").format(c.getTime());
    }

    /** The data of the server's reply to a call, read past the app. */
    private static Object serverData(String path) throws Exception {
        // Fetches with java.net.URL, outside the app's own client, so the expected values come
        // from the reply the app reads and not from the app's parsing.
        InputStream in = new URL(AppConstants.SERVER_URL + path).openStream();
        // The \A delimiter makes next() return the whole stream as one token; UTF-8 keeps the
        // Chinese text intact.
        String s = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        // Only the data member is returned; callers cast it to the array or object that call
        // replies with.
        return new JSONObject(s).get("data");
    }

    private static JSONArray serverRows(String path) throws Exception {
        // Throws ClassCastException if the reply's data is an object rather than an array.
        return (JSONArray) serverData(path);
    }

    private MainActivity statisticsTab() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking this tab brings up the statistics pager whose fragments the tests look up
        // below.
        main.findViewById(R.id.rbtn_common_par).performClick();
        idle();
        // HomeFragment caches the status ids the availability details filter by
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // An empty default means the cache has not been written yet, so waitFor polls
                // until the value is non-empty.
                return !SharedPreferenceUtils.getString(main, "stop_status", "").isEmpty();
            }
        });
        return main;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Returns the first matching fragment of the activity's own support manager; child
        // fragments are not searched.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        // Fails the test at once instead of returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Opens the picker of a row, sets the date and confirms it. */
    private static void pick(View row, String date) {
        // The click shows the date dialog, and idle lets it appear before TestSupport.latestDialog
        // reads it.
        row.performClick();
        idle();
        Dialog d = TestSupport.latestDialog();
        DatePicker picker = find(d.getWindow().getDecorView(), DatePicker.class, null);
        // A yyyy-MM value is 7 characters long and gets -01 appended, so month rows use the same
        // three-part split as day rows.
        String[] p = (date.length() == 7 ? date + "-01" : date).split("-");
        // DatePicker months are zero-based, hence the minus one.
        picker.updateDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
        // Confirms through the TextView labelled 确定 in the dialog's window; the idle that follows
        // lets the screen's check and any toast run.
        find(d.getWindow().getDecorView(), TextView.class, "确定").performClick();
        idle();
    }

    /** Picks row i of the newest list dialog (OP, number, status, days). */
    private static void pickFromDialog(int i) {
        ListView list = (ListView) TestSupport.latestDialog().findViewById(R.id.lv_listview);
        // The view argument is null; only the position and the id, both i, reach the item-click
        // handler.
        list.performItemClick(null, i, i);
        idle();
    }

    private static void waitForToast(final String text) throws Exception {
        // Polls until the latest toast equals the given text exactly; an older toast with the same
        // text also satisfies it, which is why some tests reset first.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static String lastUrl(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Scrolls the list to its end, as the user does to load the next page. */
    private static void scrollToEnd(ListView list) {
        // Scrolls one list height per step until the last row is visible, and stops after 50 steps
        // so an endless list cannot hang the test. It then calls the list's own OnScrollListener
        // with SCROLL_STATE_IDLE, which triggers the next page. The cast requires the list to
        // implement that listener itself; a plain ListView would throw ClassCastException.
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight());
        }
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
    }

    private static int rows(final ListView list, final int atLeast) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the adapter is set and holds at least atLeast rows. The count
                // returned may exceed atLeast, so callers assert the exact number.
                return list.getAdapter() != null && rowCount(list) >= atLeast;
            }
        });
        return rowCount(list);
    }

    /** Rows of the screen's own adapter (without the list's header and footer). */
    private static int rowCount(ListView list) {
        Adapter a = list.getAdapter();
        // Header and footer rows are subtracted. The casts require the list to wrap its adapter in
        // HeaderViewListAdapter, which ListView does when it has headers or footers.
        return a.getCount() - ((android.widget.HeaderViewListAdapter) a).getHeadersCount()
                - ((android.widget.HeaderViewListAdapter) a).getFootersCount();
    }

    private static Object row(ListView list, int i) {
        android.widget.HeaderViewListAdapter a = (android.widget.HeaderViewListAdapter) list.getAdapter();
        // Reads through the wrapped adapter, so i counts data rows only and headers are skipped.
        return a.getWrappedAdapter().getItem(i);
    }

    // ---- availability ----

    @Test
    public void availabilityPieForAPickedRangeAndItsStopDetails() throws Exception {
        MainActivity main = statisticsTab();
        AvailableFragment available = fragment(main, AvailableFragment.class);
        final View v = available.getView();
        final PieChart pie = (PieChart) v.findViewById(R.id.git_pieChart);
        // the first OP is chosen and its last 7 days drawn
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pie.getData() != null;
            }
        });
        // By default the range is seven days back to today.
        assertEquals("OP10", text(v, R.id.tv_op));
        assertEquals(day(-7), text(v, R.id.tv_time_start));
        assertEquals(day(0), text(v, R.id.tv_time_end));

        // OP10's machine over 7 days ago .. 2 days ago: 0.5 h setting and 1 h stop a day from 07:30 of the first day
        pick(v.findViewById(R.id.rl_time_start), day(-7));
        pick(v.findViewById(R.id.rl_time_end), day(-2));
        // Clears the chart, so the wait below can only be ended by the new search's data.
        pie.clear();
        v.findViewById(R.id.tv_search).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pie.getData() != null;
            }
        });
        PieDataSet set = pie.getData().getDataSet();
        // The figures fit a span of 144 − 7.5 = 136.5 h, six 24 h days less the 7.5 h before
        // 07:30. Setting is 3 h, or 2.2 %; stop is 6 h, or 4.4 %; the other 127.5 h give 93.4 %.
        assertEquals(3, set.getEntryCount());
        assertEquals(93.4f, set.getEntryForIndex(0).getValue(), 0.001f);
        assertEquals(2.2f, set.getEntryForIndex(1).getValue(), 0.001f);
        assertEquals(4.4f, set.getEntryForIndex(2).getValue(), 0.001f);
        // The stop slice carries I_STOP as its entry data, and the tap below passes it on as the
        // status extra.
        assertEquals(AvailableInfoActivity.EXTRA_CODE_DATA.I_STOP, set.getEntryForIndex(2).getData());

        // a tap on the stop slice (the last one, just before 3 o'clock) opens its details
        pie.layout(0, 0, 400, 400);
        // The chart is laid out at 400×400 with its centre at (200,200). If slices are drawn
        // clockwise from 3 o'clock, the stop slice covers the last 4.4 % of 360°, about 15.8°,
        // that is −15.8° to 0°. With y growing downward, −8° at 100 px from the centre falls
        // inside it.
        float x = 200 + 100 * (float) Math.cos(Math.toRadians(-8)), y = 200 + 100 * (float) Math.sin(Math.toRadians(-8));
        long t = SystemClock.uptimeMillis();
        // A down and an up at one point, 50 ms apart, count as a tap, which selects the slice and
        // starts its details screen.
        pie.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pie.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(AvailableInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(AvailableInfoActivity.EXTRA_CODE_DATA.I_STOP, detail.getIntExtra(AvailableInfoActivity.EXTRA_CODE_DATA.I_STATUS, -1));
        assertEquals("W010", detail.getStringExtra(AvailableInfoActivity.EXTRA_CODE_DATA.S_WORK_ID));
        assertEquals(day(-2), detail.getStringExtra(AvailableInfoActivity.EXTRA_CODE_DATA.S_END_TIME));

        // the stops of those 6 days, newest first
        AvailableInfoActivity info = Robolectric.buildActivity(AvailableInfoActivity.class, detail).setup().get();
        ListView list = (ListView) info.findViewById(R.id.listview);
        // One stop a day over six days, all on one page.
        assertEquals(6, rows(list, 6));
        assertEquals("停机中", text(info, R.id.tv_status));
        AbleInfoBean.DataBean first = (AbleInfoBean.DataBean) row(list, 0);
        assertEquals(day(-2) + " 17:00:00", first.getStartTime());
        assertEquals("设备故障", first.getReason());
        // Builds row 0's view straight from the adapter to check how a stop is shown: its 1 h
        // duration as text, and the reason row visible.
        View shown = list.getAdapter().getView(0, null, list);
        assertEquals("停机中", text(shown, R.id.tv_status));
        assertEquals("1小时0分", text(shown, R.id.tv_duration));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ll_stop_res).getVisibility());
    }

    @Test
    public void availabilityDateChecks() throws Exception {
        MainActivity main = statisticsTab();
        View v = fragment(main, AvailableFragment.class).getView();
        // A start later than the current end, which is today, is refused with a toast.
        pick(v.findViewById(R.id.rl_time_start), day(1));
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        pick(v.findViewById(R.id.rl_time_start), day(-3));
        pick(v.findViewById(R.id.rl_time_end), day(1));
        assertEquals("选择时间不能大于当前时间", ShadowToast.getTextOfLatestToast());
        // An end before the start is refused. Each refused pick leaves the shown dates unchanged,
        // so start stays day(-3) and end stays today.
        pick(v.findViewById(R.id.rl_time_end), day(-5));
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(day(-3), text(v, R.id.tv_time_start));
        assertEquals(day(0), text(v, R.id.tv_time_end));

        // 详情 opens every status of the range, for the OP of a picked machine number
        v.findViewById(R.id.rl_no).performClick();
        idle();
        // Row 0 of the machine-number dialog is CHK-01; the details intent then carries its OP,
        // OP120.
        pickFromDialog(0);
        assertEquals("CHK-01", text(v, R.id.tv_no));
        v.findViewById(R.id.tv_details).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(AvailableInfoActivity.EXTRA_CODE_DATA.I_ALL, detail.getIntExtra(AvailableInfoActivity.EXTRA_CODE_DATA.I_STATUS, 5));
        assertEquals(day(-3), detail.getStringExtra(AvailableInfoActivity.EXTRA_CODE_DATA.S_START_TIME));
        assertEquals("OP120", detail.getStringExtra(AvailableInfoActivity.EXTRA_CODE_DATA.S_OP_ID));
    }

    @Test
    public void availabilityDetailsFilterAndPage() throws Exception {
        // The result is unused; the call is made only so that stop_status is cached, which the
        // details screen filters by.
        statisticsTab();
        Intent intent = new Intent(context, AvailableInfoActivity.class)
                .putExtra(AvailableInfoActivity.EXTRA_CODE_DATA.S_WORK_ID, "W010")
                .putExtra(AvailableInfoActivity.EXTRA_CODE_DATA.S_OP_ID, "OP10")
                .putExtra(AvailableInfoActivity.EXTRA_CODE_DATA.S_START_TIME, day(-7))
                .putExtra(AvailableInfoActivity.EXTRA_CODE_DATA.S_END_TIME, day(-2))
                .putExtra(AvailableInfoActivity.EXTRA_CODE_DATA.I_STATUS, AvailableInfoActivity.EXTRA_CODE_DATA.I_ALL);
        AvailableInfoActivity info = Robolectric.buildActivity(AvailableInfoActivity.class, intent).setup().get();
        ListView list = (ListView) info.findViewById(R.id.listview);
        // 4 status intervals a day over 6 days, 10 a page
        assertEquals(10, rows(list, 10));
        // Each scroll to the end loads one more page: 10 rows, then 20, then the last 4 of 24.
        scrollToEnd(list);
        assertEquals(20, rows(list, 20));
        scrollToEnd(list);
        assertEquals(24, rows(list, 24));
        scrollToEnd(list);
        // One further scroll finds nothing, shows the toast and adds no rows.
        waitForToast("没有更多");
        assertEquals(24, rowCount(list));

        // status filter: 设置中 only (the dialog lists 全部 first)
        info.findViewById(R.id.rl_no).performClick();
        idle();
        pickFromDialog(2);
        // Waits for exactly 6 rows, one setting interval a day, so the filtered result replaces
        // the list rather than being appended to it.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rowCount(list) == 6;
            }
        });
        assertEquals("设置中", text(info, R.id.tv_status));
        // Row 5, the last row, has the same status.
        assertEquals("设置中", ((AbleInfoBean.DataBean) row(list, 5)).getStatus());

        // OP filter: another work place
        info.findViewById(R.id.rl_op).performClick();
        idle();
        // Row 1 of the OP dialog is OP20.
        pickFromDialog(1);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Label, count and first row are checked together, so a stale list under the new
                // label cannot pass.
                return "OP20".equals(text(info, R.id.tv_op)) && rowCount(list) == 6
                        && ((AbleInfoBean.DataBean) row(list, 0)).getOpNo().equals("OP20");
            }
        });
    }

    // ---- yield charts ----

    @Test
    public void yieldChartPagesAndTheirBridge() throws Exception {
        final MainActivity main = statisticsTab();
        main.findViewById(R.id.rb_produce).performClick();
        idle();
        // rb_produce moves the pager to page 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_content1)).getCurrentItem());
        ProduceFragmentV2 produce = fragment(main, ProduceFragmentV2.class);
        View v = produce.getView();
        WebView web = (WebView) v.findViewById(R.id.mWebView);
        // the app's own page over the last 6 months, asking this server
        assertEquals("file:///android_asset/echarts/YieldByMonth.html?qh=bar_line&startDate=" + text(v, R.id.tv_time_start)
                + "&endDate=" + month(0) + "&u=" + link + "&height=500", lastUrl(web));
        // Opening and closing each asset fails the test if either HTML file is missing from the
        // assets.
        context.getAssets().open("echarts/YieldByMonth.html").close();
        context.getAssets().open("echarts/YieldByClass.html").close();

        // img_curve switches qh from bar_line to line and keeps the range.
        v.findViewById(R.id.img_curve).performClick();
        assertTrue(lastUrl(web).contains("YieldByMonth.html?qh=line&"));
        // tv_team switches to the per-class page, which takes a single day instead of a range,
        // keeps the line type and shows the ll_date row.
        v.findViewById(R.id.tv_team).performClick();
        assertEquals("file:///android_asset/echarts/YieldByClass.html?qh=line&day=" + day(0) + "&u=" + link + "&height=500", lastUrl(web));
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_date).getVisibility());
        pick(v.findViewById(R.id.rl_date), day(-1));
        // tv_action reloads the page with the picked day.
        v.findViewById(R.id.tv_action).performClick();
        assertTrue(lastUrl(web).contains("YieldByClass.html?qh=line&day=" + day(-1) + "&"));

        // the page's bridge: a month's details, a web page, and a new login
        ProduceFragmentV2.JYJSInterface js = (ProduceFragmentV2.JYJSInterface) shadowOf(web).getJavascriptInterface("JYJSInterface");
        // Calls the object registered with addJavascriptInterface under JYJSInterface, as the
        // page's script would; produceInfo opens ProduceInfoActivity for the given month.
        js.openNewNativePage("produceInfo", "生产详情", month(0));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProduceInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(month(0), next.getStringExtra(ProduceInfoActivity.EXTRA_CODE_DATA.S_MONTH));
        js.openNewPage("报警", 1, 0, "echarts/YieldByMach.html?qh=line", 0);
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("echarts/YieldByMach.html?qh=line", next.getStringExtra("url"));
        // The default of 1 passed to getIntExtra shows that isNet was really set to 0.
        assertEquals(0, next.getIntExtra("isNet", 1));
        // closePage with "1" starts LoginActivity and finishes MainActivity.
        js.closePage("1", "");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void yieldChartDateChecks() throws Exception {
        MainActivity main = statisticsTab();
        View v = fragment(main, ProduceFragmentV2.class).getView();
        WebView web = (WebView) v.findViewById(R.id.mWebView);
        pick(v.findViewById(R.id.rl_time_start), month(1));
        // The month rows refuse a future start, an end after the current month and an end before
        // the start.
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        pick(v.findViewById(R.id.rl_time_start), month(-2));
        pick(v.findViewById(R.id.rl_time_end), month(1));
        assertEquals("选择时间不能大于当前时间", ShadowToast.getTextOfLatestToast());
        pick(v.findViewById(R.id.rl_time_end), month(-3));
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        v.findViewById(R.id.tv_search).performClick();
        // The search uses the accepted start month(-2) and the untouched end month(0), so the
        // three refused picks changed nothing.
        assertTrue(lastUrl(web).contains("startDate=" + month(-2) + "&endDate=" + month(0) + "&"));

        v.findViewById(R.id.tv_team).performClick();
        // The same toast text was shown above, so it is reset before this check can prove
        // anything.
        ShadowToast.reset();
        pick(v.findViewById(R.id.rl_date), day(1));
        assertEquals("选择时间不能大于当前时间", ShadowToast.getTextOfLatestToast());
        // The refused tomorrow leaves today in the date row.
        assertEquals(day(0), text(v, R.id.tv_date));
    }

    // ---- production details ----

    @Test
    public void productionDetailsOfAMonth() throws Exception {
        // Opened directly with only a month extra, which sets both the query and the start row.
        Intent intent = new Intent(context, ProduceInfoActivity.class)
                .putExtra(ProduceInfoActivity.EXTRA_CODE_DATA.S_MONTH, month(-1));
        ProduceInfoActivity info = Robolectric.buildActivity(ProduceInfoActivity.class, intent).setup().get();
        ListView list = (ListView) info.findViewById(R.id.listview);
        // The expected rows are fetched straight from app/yield/info for that month.
        JSONArray expected = serverRows("app/yield/info?month=" + month(-1));
        assertEquals(3, rows(list, 3));
        // Rows must match the reply one to one and in order, and each bean carries the queried
        // month.
        for (int i = 0; i < 3; i++) {
            ProduceInfoListBean.DataBean r = (ProduceInfoListBean.DataBean) row(list, i);
            assertEquals(expected.getJSONObject(i).getString("team"), r.getTeam());
            assertEquals(expected.getJSONObject(i).getString("yield"), r.getYield());
            assertEquals(expected.getJSONObject(i).getString("target"), r.getTarget());
            assertEquals(month(-1), r.getMonth());
        }
        View shown = list.getAdapter().getView(0, null, list);
        assertEquals(expected.getJSONObject(0).getString("yield"), text(shown, R.id.tv_actual));
        assertEquals(month(-1), text(info, R.id.tv_time_start));

        // one page only
        scrollToEnd(list);
        waitForToast("没有更多");

        // month checks, then a search for the picked month
        pick(info.findViewById(R.id.rl_time_start), month(1));
        // A future month is refused.
        assertEquals("选择时间不能大于当前时间", ShadowToast.getTextOfLatestToast());
        pick(info.findViewById(R.id.rl_time_start), month(-9));
        pick(info.findViewById(R.id.rl_time_end), month(0));
        // month(-9) to month(0) spans nine months, over the six allowed, so the end is refused.
        assertEquals("所选间隔不可大于6个月", ShadowToast.getTextOfLatestToast());
        pick(info.findViewById(R.id.rl_time_end), month(-10));
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        // refused ends bound no later start
        pick(info.findViewById(R.id.rl_time_start), month(-2));
        assertEquals(month(-2), text(info, R.id.tv_time_start));
        pick(info.findViewById(R.id.rl_time_end), month(-1));
        pick(info.findViewById(R.id.rl_time_start), month(-2));
        assertEquals(month(-2), text(info, R.id.tv_time_start));
        // The search must return three rows whose month is the start month(-2), so the query
        // begins at the start row.
        info.findViewById(R.id.tv_search).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rowCount(list) == 3 && month(-2).equals(((ProduceInfoListBean.DataBean) row(list, 0)).getMonth());
            }
        });
    }

    // ---- alarm charts ----

    @Test
    public void alarmChartPagesFromTheStatisticsTab() throws Exception {
        MainActivity main = statisticsTab();
        main.findViewById(R.id.rb_alarm).performClick();
        idle();
        // rb_alarm moves the pager to page 2.
        assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_content1)).getCurrentItem());
        View v = fragment(main, AlarmFragmentV2.class).getView();
        WebView web = (WebView) v.findViewById(R.id.mWebView);
        // By default the machine page covers yesterday through today.
        assertEquals("file:///android_asset/echarts/YieldByMach.html?qh=bar_line&startTime=" + day(-1) + "&endTime=" + day(0)
                + "&u=" + link + "&height=500", lastUrl(web));
        context.getAssets().open("echarts/YieldByMach.html").close();
        context.getAssets().open("echarts/YieldByDay.html").close();

        // the last 3, then 7 days, as a line
        v.findViewById(R.id.tv_team).performClick();
        // tv_team switches to the per-day page, which takes a day count, 3 at first, instead of
        // dates.
        assertEquals("file:///android_asset/echarts/YieldByDay.html?qh=bar_line&dayCount=3&u=" + link + "&height=500", lastUrl(web));
        v.findViewById(R.id.mSpinner).performClick();
        idle();
        // Row 1 of the count dialog is 7.
        pickFromDialog(1);
        assertEquals("7", text(v, R.id.mSpinner));
        v.findViewById(R.id.img_curve).performClick();
        assertTrue(lastUrl(web).contains("YieldByDay.html?qh=line&dayCount=7&"));

        // back to machines over a picked range, then their alarms
        v.findViewById(R.id.tv_month).performClick();
        pick(v.findViewById(R.id.rl_time_start), day(-6));
        v.findViewById(R.id.tv_search).performClick();
        // The search keeps the line type chosen on the other page and uses the picked start.
        assertTrue(lastUrl(web).contains("YieldByMach.html?qh=line&startTime=" + day(-6) + "&endTime=" + day(0) + "&"));
        v.findViewById(R.id.tv_details).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AlarmInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(day(-6), next.getStringExtra(AlarmInfoActivity.EXTRA_CODE_DATA.S_START_TIME));
        assertEquals(day(0), next.getStringExtra(AlarmInfoActivity.EXTRA_CODE_DATA.S_END_TIME));

        // date checks
        pick(v.findViewById(R.id.rl_time_start), day(1));
        // The same three refusals as on the other date rows: a start after the end, a future end,
        // and an end before the start.
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        pick(v.findViewById(R.id.rl_time_start), day(-6));
        pick(v.findViewById(R.id.rl_time_end), day(1));
        assertEquals("选择时间不能大于当前时间", ShadowToast.getTextOfLatestToast());
        pick(v.findViewById(R.id.rl_time_end), day(-8));
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
    }

    // ---- alarms of a machine ----

    private AlarmInfoActivity alarmInfo(final int rowsExpected) throws Exception {
        // Opens the alarm list for day(-7) to day(-2) without naming a machine, and waits for at
        // least rowsExpected rows before returning.
        Intent intent = new Intent(context, AlarmInfoActivity.class)
                .putExtra(AlarmInfoActivity.EXTRA_CODE_DATA.S_START_TIME, day(-7))
                .putExtra(AlarmInfoActivity.EXTRA_CODE_DATA.S_END_TIME, day(-2));
        AlarmInfoActivity info = Robolectric.buildActivity(AlarmInfoActivity.class, intent).setup().get();
        rows((ListView) info.findViewById(R.id.listview), rowsExpected);
        return info;
    }

    @Test
    public void alarmsOfAMachineAndASentNotice() throws Exception {
        final AlarmInfoActivity info = alarmInfo(3);
        final ListView list = (ListView) info.findViewById(R.id.listview);
        // the first OP's machine: its alarms of the range, newest first
        assertEquals("OP10", text(info, R.id.tv_op));
        assertEquals("CNC-01", text(info, R.id.tv_no));
        assertEquals(3, rowCount(list));
        DevAlarmListBean.DataBean first = (DevAlarmListBean.DataBean) row(list, 0);
        assertEquals(day(-2) + " 17:00:00", first.getStartTime());
        assertEquals("设备故障", first.getReason());
        assertEquals("待料", ((DevAlarmListBean.DataBean) row(list, 2)).getReason());

        // send a notice about the first alarm
        View shown = list.getAdapter().getView(0, null, list);
        // img_send on the row's view opens the notice dialog, and sending with no recipient filled
        // in is refused.
        shown.findViewById(R.id.img_send).performClick();
        Dialog pop = TestSupport.latestDialog();
        pop.findViewById(R.id.btn_send).performClick();
        assertEquals("请填写通知人信息", ShadowToast.getTextOfLatestToast());
        ((EditText) pop.findViewById(R.id.et_email)).setText("op@plant.example");
        pop.findViewById(R.id.btn_send).performClick();
        waitForToast("发送成功");
        // Reads today's send records, page 1; here rows sits inside the data object, unlike the
        // array replies.
        JSONArray sent = ((JSONObject) serverData("app/send/records?userId=1&startTime=" + day(0) + "&endTime=" + day(0)
                + "&page=1&pageSize=10")).getJSONArray("rows");
        // The sent text is SEND_DEV_INFO filled with 加工中心 and row 0's start time and reason.
        assertEquals(context.getString(R.string.SEND_DEV_INFO, "加工中心", day(-2) + " 17:00:00", "设备故障"),
                sent.getJSONObject(0).getString("sendText"));
        assertEquals("op@plant.example", sent.getJSONObject(0).getString("sendToEmail"));

        // another machine by its number
        info.findViewById(R.id.rl_no).performClick();
        idle();
        // Row 3 of the number dialog is CNC-02.
        pickFromDialog(3);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both machines have 3 alarms, so the count cannot tell the lists apart; the wait
                // checks the first row's start time instead.
                return rowCount(list) > 0 && (day(-3) + " 17:02:00").equals(((DevAlarmListBean.DataBean) row(list, 0)).getStartTime());
            }
        });
        assertEquals(3, rowCount(list));
        assertEquals("CNC-02", text(info, R.id.tv_no));
        // The OP row then shows 设备OP号 rather than an OP number.
        assertEquals("设备OP号", text(info, R.id.tv_op));
    }

    @Test
    public void alarmListChecks() throws Exception {
        final AlarmInfoActivity info = alarmInfo(3);
        ListView list = (ListView) info.findViewById(R.id.listview);
        // All 3 alarms fit on one page, so the next scroll shows the toast.
        scrollToEnd(list);
        waitForToast("没有更多");
        // day(0) is later than the current end day(-2).
        pick(info.findViewById(R.id.rl_time_start), day(0));
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        // Each idle between picks lets the last dialog and its toast settle before the next row is
        // clicked.
        idle();
        // the refused start bounds no end
        pick(info.findViewById(R.id.rl_time_end), day(-4));
        assertEquals(day(-4), text(info, R.id.tv_time_end));
        idle();
        pick(info.findViewById(R.id.rl_time_end), day(-9));
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        idle();
        pick(info.findViewById(R.id.rl_time_end), day(1));
        // A future end is refused, and day(-4) stays shown.
        assertEquals("选择时间不能大于当前时间", ShadowToast.getTextOfLatestToast());
        assertEquals(day(-4), text(info, R.id.tv_time_end));
        // a range with no alarms
        idle();
        pick(info.findViewById(R.id.rl_time_start), day(-9));
        idle();
        pick(info.findViewById(R.id.rl_time_end), day(-8));
        idle();
        // Reset so the earlier 没有更多 from paging cannot end the wait below.
        ShadowToast.reset();
        info.findViewById(R.id.tv_search).performClick();
        waitForToast("没有更多");
        assertEquals(0, rowCount(list));
    }

    // ---- the older twins, hosted as a plain activity would ----

    private FragmentActivity host(Fragment f) {
        // Hosts a fragment in a bare FragmentActivity; commitNow runs the transaction
        // synchronously, so getView is non-null on return.
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    @Test
    public void olderAlarmFragmentCountsAlarmsPerMachine() throws Exception {
        AlarmFragment alarm = new AlarmFragment();
        host(alarm);
        final ColumnChartView chart = (ColumnChartView) alarm.getView().findViewById(R.id.columnChart);
        // Expected counts are fetched for today to today, the range the test relies on the
        // fragment querying.
        final JSONArray expected = serverRows("app/alarm/countByMachine?startTime=" + day(0) + "&endTime=" + day(0));
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return chart.getColumnChartData().getColumns().size() == expected.length();
            }
        });
        assertEquals(expected.length(), chart.getColumnChartData().getColumns().size());
        // Each column's first value must equal that machine's alarmCount, in reply order and
        // exactly (delta 0).
        for (int i = 0; i < expected.length(); i++) {
            assertEquals(Float.parseFloat(expected.getJSONObject(i).getString("alarmCount")),
                    chart.getColumnChartData().getColumns().get(i).getValues().get(0).getValue(), 0f);
        }
    }

    @Test
    public void olderProduceFragmentDrawsYieldPerMonth() throws Exception {
        ProduceFragment produce = new ProduceFragment();
        host(produce);
        final ComboLineColumnChartView chart = (ComboLineColumnChartView) produce.getView().findViewById(R.id.columnChart);
        // The range is read from the fragment's own rows, so the expected reply is fetched for the
        // same range with workplaceId left empty.
        String start = text(produce.getView(), R.id.tv_time_start), end = text(produce.getView(), R.id.tv_time_end);
        final JSONArray expected = serverRows("app/yield/byMonth?workplaceId=&startDate=" + start + "&endDate=" + end);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return chart.getComboLineColumnChartData().getColumnChartData().getColumns().size() == expected.length();
            }
        });
        assertEquals(expected.length(), chart.getComboLineColumnChartData().getColumnChartData().getColumns().size());
        // Only the last month's column is compared with its yield.
        int last = expected.length() - 1;
        assertEquals(Float.parseFloat(expected.getJSONObject(last).getString("yield")),
                chart.getComboLineColumnChartData().getColumnChartData().getColumns().get(last).getValues().get(0).getValue(), 0f);
    }
}
