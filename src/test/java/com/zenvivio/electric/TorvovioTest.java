/*
 * Robolectric tests that drive the torvovio screens by clicks and check what follows: started
 * intents, dialogs, popups, toasts, the column chart and the table. Each test builds its
 * activities itself; setUp and tearDown run around every test. Screens that load data off the main
 * thread are read through TestSupport.waitFor, which polls a condition. The helpers turn the chart
 * into a sorted name-to-height map and the table into lists of cell text, so assertions compare
 * plain values. Every date is computed relative to today by day(), so the expectations move with
 * the day the tests run.
 */
package com.zenvivio.electric;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.zenvivio.electric.activity.MainActivity;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.SharedPreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.view.ColumnChartView;
import torvovio.act.CustomActivity;
import torvovio.act.DateRangeActivity;
import torvovio.act.HomeActivity;
import torvovio.act.Main2Activity;
import torvovio.fragment.InfoFragment;
import torvovio.view.DateRangeDialog;
import win.smartown.android.library.tableLayout.TableLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The torvovio screens: the HomeActivity launcher and its date-range popup, alarm statistics
 * (Main2Activity) and the date-range picker CustomActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class TorvovioTest {
    @Before
    public void setUp() {
        TestSupport.serverUrl();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, whether it passed or failed.
        TestSupport.closeScreens();
    }

    @Test
    public void homeOpensEachOfItsJumps() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // respond to performClick.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        home.findViewById(R.id.bt1).performClick();
        // getNextStartedActivity removes the oldest pending intent, so each click must be followed
        // by its own assertion, in the same order.
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.bt2).performClick();
        assertEquals(Main2Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.bt3).performClick();
        assertEquals(DateRangeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.bt5).performClick();
        // The cast assumes the dialog bt5 shows is the latest one shown.
        DateRangeDialog dialog = (DateRangeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.txt_right).performClick();
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // the user statistics page: the last 7 days, one table row each under the header
        home.findViewById(R.id.bt_info).performClick();
        // Idling the main looper lets the pending fragment transaction run before the fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof InfoFragment);
        TableLayout table = (TableLayout) home.findViewById(R.id.main_table);
        // Column 0 of the table is the time column: cell 0 is the label, cells 1 to 7 the days
        // from today back to six days ago, so 8 cells in all.
        assertEquals(Arrays.asList("时间", day(0, "yyyy-MM-dd"), day(6, "yyyy-MM-dd")),
                Arrays.asList(cells(table, 0).get(0), cells(table, 0).get(1), cells(table, 0).get(7)));
    }

    @Test
    public void popupToastsTheDatesPicked() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        home.findViewById(R.id.bt4).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View picker = pop.getContentView().findViewById(R.id.date_range_picker);
        // a later day first: the picker orders the two taps
        findText(picker, "3").performClick();
        findText(picker, "1").performClick();
        pop.getContentView().findViewById(R.id.bt_right).performClick();
        // The popup shows the current month, so the taps on "1" and "3" pick the 1st and 3rd of
        // the month the test runs in.
        String month = new SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().getTime());
        assertEquals("起始日期:" + month + "-01结束日期:" + month + "-03", ShadowToast.getTextOfLatestToast());
        assertFalse(pop.isShowing());
    }

    @Test
    public void alarmStatisticsForSevenDaysThenAChosenRange() throws Exception {
        // the company choice: 华东电气有限公司, 1#配电室
        TestSupport.login("1", "5");
        // openMain2 returns only once the chart has columns, so the 7-day data has already
        // arrived.
        final Main2Activity activity = openMain2();
        // the 7-day tab: alarms of company 1 from 6 days ago to today
        Map<String, Integer> expected = new TreeMap<>();
        expected.put("过流", 3);
        expected.put("欠压", 3);
        expected.put("过温", 3);
        expected.put("缺相", 3);
        expected.put("开关分闸", 2);
        // Map.equals compares entries only, so the TreeMap built here matches whatever columns()
        // returns with the same names and heights.
        assertEquals(expected, columns(activity));
        TableLayout table = (TableLayout) activity.findViewById(R.id.main_table);
        List<String> times = cells(table, 0);
        // One label cell plus one cell per day of the seven.
        assertEquals(8, times.size());
        // The table runs column by column: cells(table) gives each column's first cell, so indexOf
        // finds the alarm's column, and the row is the one whose time is two days ago.
        assertEquals("1", cells(table, cells(table).indexOf("过流")).get(times.indexOf(day(2, "MM-dd"))));
        // "全部" and one chip per alarm
        assertEquals(6, ((android.support.v7.widget.RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        ((CommonTabLayout) activity.findViewById(R.id.home_sltb_top)).getChildAt(4).performClick();
        // Tab 4 opens CustomActivity; its intent is captured so the next screen gets the same
        // extras.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomActivity.class.getName(), intent.getComponent().getClassName());
        CustomActivity custom = Robolectric.buildActivity(CustomActivity.class, intent).setup().get();
        // The start field opens at six days ago, the first day of the 7-day window.
        assertEquals(day(6, "yyyy-MM-dd"), ((TextView) custom.findViewById(R.id.tv_start_time)).getText().toString());
        // Start three days ago and end two days ago: a two-day range, end not before start.
        pickDate(custom, R.id.tv_start_time, 3);
        pickDate(custom, R.id.tv_end_time, 2);
        custom.findViewById(R.id.bt_submit).performClick();
        // Submitting finishes the picker; the new range reaches Main2Activity asynchronously,
        // hence the wait below.
        assertTrue(custom.isFinishing());

        final Map<String, Integer> range = new TreeMap<>();
        range.put("过流", 1);
        range.put("欠压", 1);
        range.put("过温", 1);
        range.put("缺相", 1);
        range.put("开关分闸", 1);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return range.equals(columns(activity));
            }
        });
        // The range table lists the newer day first, as the 7-day table does.
        assertEquals(Arrays.asList("时间", day(2, "MM-dd"), day(3, "MM-dd")), cells(table, 0));
    }

    @Test
    public void yesterdayCountsByHourAndARefusalIsShown() throws Exception {
        TestSupport.login("1", "5");
        final Main2Activity activity = openMain2();
        ((CommonTabLayout) activity.findViewById(R.id.home_sltb_top)).getChildAt(1).performClick();
        // Waiting for a single column tells the yesterday data from the five columns already
        // shown.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return columns(activity).size() == 1;
            }
        });
        assertEquals(1, (int) columns(activity).get("开关分闸"));
        TableLayout table = (TableLayout) activity.findViewById(R.id.main_table);
        List<String> hours = cells(table, 0);
        // One label cell plus one row for each of the 24 hours.
        assertEquals(25, hours.size());
        // Column 1 is the only alarm's column, so indexOf on the hours picks its row.
        assertEquals("1", cells(table, 1).get(hours.indexOf("10:00-10:59")));
        assertEquals("0", cells(table, 1).get(hours.indexOf("11:00-11:59")));

        // a company the user has no room in
        SharedPreferenceUtils.putString(activity, "companyId", "99");
        // Clearing toasts first means the wait below ends only on a toast raised by the tab-2
        // load.
        ShadowToast.reset();
        ((CommonTabLayout) activity.findViewById(R.id.home_sltb_top)).getChildAt(2).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("无权访问该企业", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customRejectsAStartAfterTheEnd() {
        // The subscriber shows that a rejected submit posts nothing; unregistering in finally
        // keeps it off the default bus for later tests.
        Posted subscriber = new Posted();
        EventBus.getDefault().register(subscriber);
        try {
            // Start two days ago, end three days ago: the end falls before the start.
            CustomActivity custom = openCustom(day(2, "yyyyMMdd"), day(3, "yyyyMMdd"));
            custom.findViewById(R.id.bt_submit).performClick();
            assertEquals("对不起，您选的结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
            // A rejected submit keeps the screen open.
            assertFalse(custom.isFinishing());
            // no dates chosen yet
            custom = openCustom(null, null);
            custom.findViewById(R.id.bt_submit).performClick();
            assertEquals("获取时间失败!", ShadowToast.getTextOfLatestToast());
            assertFalse(custom.isFinishing());
            assertTrue(subscriber.events.isEmpty());
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void customLimitsTheSpanAndOpensItsPickersAtTheShownDates() {
        // 100 days back to today is more than three months, whatever the months' lengths.
        CustomActivity custom = openCustom(day(100, "yyyyMMdd"), day(0, "yyyyMMdd"));
        custom.findViewById(R.id.bt_submit).performClick();
        assertEquals("查询时间不能大于3个月！", ShadowToast.getTextOfLatestToast());
        assertFalse(custom.isFinishing());
        custom.findViewById(R.id.tv_start_time).performClick();
        // The start picker opens at the start date passed in, 100 days ago.
        assertPickerAt(100);

        // nothing stored: the pickers open at today
        custom = openCustom(null, null);
        custom.findViewById(R.id.tv_start_time).performClick();
        assertPickerAt(0);
        custom.findViewById(R.id.tv_end_time).performClick();
        assertPickerAt(0);
    }

    // ---- helpers ----

    /** Records what is posted on the EventBus. */
    public static class Posted {
        /**
         * Every CommonEvent posted while registered, in order.
         */
        final List<CommonEvent> events = new ArrayList<>();

        /**
         * The bus finds this method by its onEvent name and CommonEvent parameter type.
         */
        public void onEvent(CommonEvent event) {
            events.add(event);
        }
    }

    private Main2Activity openMain2() throws Exception {
        // Built with no intent, so the activity starts on its default 7-day tab.
        final Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // columns() returns an empty map until a bottom axis exists, so this polls until
                // the first data is drawn.
                return !columns(activity).isEmpty();
            }
        });
        return activity;
    }

    private CustomActivity openCustom(String startDate, String endDate) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomActivity.class);
        // A null argument is still stored under the key, so the activity sees the key present with
        // no value.
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        // Resetting toasts here means a toast read later comes from the new screen, not an earlier
        // one.
        ShadowToast.reset();
        return Robolectric.buildActivity(CustomActivity.class, intent).setup().get();
    }

    /** The date daysAgo days before today in the given pattern. */
    private static String day(int daysAgo, String pattern) {
        Calendar c = Calendar.getInstance();
        // Subtracting days rolls the month and year back as needed, e.g. the 3rd minus 6 days is
        // the 28th of a 31-day previous month.
        c.add(Calendar.DATE, -daysAgo);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    private static void pickDate(CustomActivity custom, int field, int daysAgo) {
        custom.findViewById(field).performClick();
        // The field's click must open its date dialog at once, or the cast or lookup fails.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        // Calendar and DatePicker both count months from 0, so the value passes through unchanged.
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets work posted by the date listener run before the field's text is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(day(daysAgo, "yyyy-MM-dd"), ((TextView) custom.findViewById(field)).getText().toString());
    }

    private static void assertPickerAt(int daysAgo) {
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        // Comparing the fields as lists reports year, month and day together on failure.
        assertEquals(Arrays.asList(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)),
                Arrays.asList(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()));
    }

    /** The column chart as alarm name -> height. */
    private static Map<String, Integer> columns(Main2Activity activity) {
        ColumnChartData data = ((ColumnChartView) activity.findViewById(R.id.columnChart)).getColumnChartData();
        Map<String, Integer> m = new TreeMap<>();
        // No bottom axis means nothing has been drawn yet, so the map stays empty.
        if (data.getAxisXBottom() == null) {
            return m;
        }
        List<Column> columns = data.getColumns();
        for (int i = 0; i < columns.size(); i++) {
            // Axis label i names column i; its height is the column's first value, truncated to
            // int, e.g. 3.0f becomes 3.
            m.put(String.valueOf(data.getAxisXBottom().getValues().get(i).getLabelAsChars()),
                    (int) columns.get(i).getValues().get(0).getValue());
        }
        return m;
    }

    /** The header row of the table. */
    private static List<String> cells(TableLayout table) {
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            // Cell 0 of each column, so item i is the header of table column i.
            headers.add(cells(table, i).get(0));
        }
        return headers;
    }

    /** One column of the table, header first. */
    private static List<String> cells(TableLayout table, int column) {
        List<String> l = new ArrayList<>();
        // Each table child is read as a LinearLayout of TextViews, header first.
        LinearLayout col = (LinearLayout) table.getChildAt(column);
        for (int i = 0; i < col.getChildCount(); i++) {
            l.add(((TextView) col.getChildAt(i)).getText().toString());
        }
        return l;
    }

    private static TextView findText(View v, String text) {
        // Searches depth first and returns the first view in child order whose text matches
        // exactly.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        // Null when no view matches; a caller that clicks the result then fails with a
        // NullPointerException.
        return null;
    }
}
