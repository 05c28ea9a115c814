/*
 * Exercises the plant's production and consumption screens and their history screens under
 * Robolectric, through static helpers that PlantInspectionTest also uses. Screens are built
 * straight from the Intents caught when a view is clicked. After every action that sends a
 * request, settle() lets the replies be drawn before anything is asserted. Rows are compared as
 * the strings texts() builds from their visible TextViews, in depth-first order. Dates come from
 * day() and pickDate() relative to the current day, so the expected strings move with the date of
 * the run.
 */
package com.zenvivio.electric;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvivio.electric.activity.ConsumeDataActivity;
import com.zenvivio.electric.activity.ConsumeHistoricalActivity;
import com.zenvivio.electric.activity.DataHistoricalActivity;
import com.zenvivio.electric.activity.LoginActivity;
import com.zenvivio.electric.activity.MainBaseActivity;
import com.zenvivio.electric.activity.ProductionDataActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.view.LineChartView;
import torvovio.act.CustomActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Production and consumption data of the ore plant: the day's list by type, then a
 * type's history with its range tabs and the custom range.
 */
@RunWith(RobolectricTestRunner.class)
public class PlantDataTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts signed in, and each one builds the screen it needs directly.
        signIn();
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    /** Starts the server stand-in and signs in as admin through LoginActivity (the token). */
    static void signIn() throws Exception {
        TestSupport.serverUrl();
        // the login opens MainActivity: not started here
        TestSupport.logIn("admin", "123456");
        // Reset after the login, so its toasts do not reach the assertions of the test.
        ShadowToast.reset();
    }

    /** Idles the main looper a while, and then until no request is under way: the stand-in server has replied. */
    static void settle() throws Exception {
        // Forty rounds of a 10 ms real sleep and 150 ms of looper time: about 400 ms in which
        // network threads can run, while the main looper's clock moves 6 s and runs delayed work.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        }
        // Only after the idling does it wait until no request is outstanding.
        TestSupport.awaitReplies();
    }

    /** The texts of a list's rows as its adapter draws them, one string per row. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is drawn fresh by the adapter with no view to reuse, so the rows need not
            // be laid out on screen.
            rows.add(texts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    static String texts(View view) {
        StringBuilder b = new StringBuilder();
        // Only the view's own visibility is checked, so a visible TextView inside a hidden parent
        // still counts; EditTexts and Buttons are TextViews and count too.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            b.append(((TextView) view).getText()).append(' ');
        }
        // Children are walked in order, so a row with the texts "A" and "B" becomes "A B ", each
        // text followed by a space.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                b.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return b.toString();
    }

    static String day(int daysBack, String pattern) {
        Calendar c = Calendar.getInstance();
        // daysBack counts into the past: 0 is today and 1 is yesterday; the pattern sets the
        // format, such as yyyyMMdd for intent extras.
        c.add(Calendar.DAY_OF_MONTH, -daysBack);
        return new java.text.SimpleDateFormat(pattern).format(c.getTime());
    }

    /** Picks a date in the date dialog the view opens. */
    static void pickDate(View opener, int daysBack) {
        opener.performClick();
        // Assumes the click opened a DatePickerDialog; any other latest dialog fails the cast.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysBack);
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The positive button runs the dialog's date listener, and the looper is idled so what it
        // posts is done before returning.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an entry of the type popup (dialog_cfloor) that the view opens. */
    static void pickType(View opener, String name) throws Exception {
        opener.performClick();
        // Settled after the click so any request it starts has replied before the popup list is
        // read.
        settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.lv_listview);
        // texts() leaves a trailing space, so a row holding only the name matches name + " "; a
        // missing name gives -1 and fails at getView.
        int index = rows(list).indexOf(name + " ");
        // The index is passed as both position and id.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        // Picking an entry must close the popup.
        assertFalse(popup.isShowing());
    }

    static Intent startedFrom(View clicked) {
        clicked.performClick();
        // Returns null when the click starts nothing, which PlantInspectionTest relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent rowClick(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // The click listener sits on the row's ll_item view, not on the list item, so it is
        // clicked inside a freshly drawn row.
        row.findViewById(R.id.ll_item).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void tab(Activity activity, int position) {
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.home_sltb_top);
        // Tabs are the children of home_sltb_top by position, starting at 0.
        tabs.getChildAt(position).performClick();
    }

    static int points(Activity activity) {
        LineChartView chart = (LineChartView) activity.findViewById(R.id.chart);
        // Counts the points of the first line of the chart only.
        return chart.getLineChartData().getLines().get(0).getValues().size();
    }

    @Test
    public void productionOfADayByTypeThenItsHistory() throws Exception {
        // the process menu (MainBaseActivity's system tab) opens the production data
        MainBaseActivity main = Robolectric.buildActivity(MainBaseActivity.class).setup().get();
        main.findViewById(R.id.rbtn_system_par).performClick();
        // Idled so the fragment switch commits before the fragment is found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment system = main.getSupportFragmentManager().findFragmentByTag("system");
        Intent intent = startedFrom(system.getView().findViewById(R.id.ll_production));
        assertEquals(ProductionDataActivity.class.getName(), intent.getComponent().getClassName());
        ProductionDataActivity production = Robolectric.buildActivity(ProductionDataActivity.class, intent).setup().get();
        settle();
        ListView list = ((PullToRefreshListView) production.findViewById(R.id.lv_device_list)).getRefreshableView();
        // the first day shown is yesterday: every type, three shifts, the day's sum
        assertEquals(day(1, "yyyy-MM-dd"), ((TextView) production.findViewById(R.id.tv_time)).getText().toString());
        List<String> rows = rows(list);
        // With every type shown, yesterday gives five rows.
        assertEquals(5, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("原矿处理量 " + day(1, "yyyy-MM-dd") + " 00:00:00 一班矿量 622.6t 二班矿量 620.0t 三班矿量 598.2t 日矿量 1840.8t"));

        // Choosing a type reloads the list with that type only, so one row is left.
        pickType(production.findViewById(R.id.ll_collector), "运转率");
        settle();
        assertEquals("运转率", ((TextView) production.findViewById(R.id.tv_collector)).getText().toString());
        rows = rows(list);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("一班 97.4% 二班 98.8% 三班 94.2% 日运转率 96.8%"));

        // A new date reloads the list for that day, two days back.
        pickDate(production.findViewById(R.id.ll_time), 2);
        settle();
        assertEquals(day(2, "yyyy-MM-dd"), ((TextView) production.findViewById(R.id.tv_time)).getText().toString());
        assertTrue(rows(list).get(0), rows(list).get(0).contains("一班 93.8% 二班 95.4% 三班 92.0%"));

        Intent next = rowClick(list, 0);
        assertEquals(DataHistoricalActivity.class.getName(), next.getComponent().getClassName());
        DataHistoricalActivity history = Robolectric.buildActivity(DataHistoricalActivity.class, next).setup().get();
        settle();
        // The history title is the name of the type whose row was clicked.
        assertEquals("运转率", ((TextView) history.findViewById(R.id.title_title)).getText().toString());
        // the last 7 days, newest first: first shift; the table sums the days
        ListView days = (ListView) history.findViewById(R.id.lv_listview);
        assertEquals(7, days.getAdapter().getCount());
        assertEquals(day(0, "yyyy-MM-dd") + " 96.0% ", rows(days).get(0));
        String table = texts(history.findViewById(R.id.main_table));
        // The table's texts begin with its three column headings and then the first value.
        assertTrue(table, table.startsWith("日产量 月产量 年产量 667.77 "));
        assertEquals(7, points(history));

        // the second shift's chip
        ViewGroup chips = (ViewGroup) history.findViewById(R.id.recyclerView);
        assertEquals("一班 二班 三班 ", texts(chips));
        // Each chip holds a radio button; clicking the one of the second shift reloads the days
        // with that shift's values.
        chips.getChildAt(1).findViewById(R.id.rb_radio_button).performClick();
        settle();
        assertEquals(day(0, "yyyy-MM-dd") + " 98.2% ", rows(days).get(0));
    }

    @Test
    public void historyRangesAndTheCustomRangeChecks() throws Exception {
        // Built by hand with the two extras the history screen reads, so this test does not go
        // through the production list.
        Intent intent = new Intent().putExtra("prod_id", "1").putExtra("prod_name", "原矿处理量");
        DataHistoricalActivity history = Robolectric.buildActivity(DataHistoricalActivity.class, intent).setup().get();
        settle();
        ListView days = (ListView) history.findViewById(R.id.lv_listview);
        assertEquals(7, days.getAdapter().getCount());
        tab(history, 1);
        settle();
        // the data holds 10 days
        assertEquals(10, days.getAdapter().getCount());
        assertEquals(day(9, "yyyy-MM-dd") + " 586.5t ", rows(days).get(9));

        // The third tab does not reload in place but starts CustomActivity, passing its default
        // start, 29 days back, as yyyyMMdd.
        Intent next = startedFrom(((ViewGroup) history.findViewById(R.id.home_sltb_top)).getChildAt(2));
        assertEquals(CustomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(day(29, "yyyyMMdd"), next.getStringExtra("startDate"));
        CustomActivity custom = Robolectric.buildActivity(CustomActivity.class, next).setup().get();
        TextView start = (TextView) custom.findViewById(R.id.tv_start_time);
        TextView end = (TextView) custom.findViewById(R.id.tv_end_time);
        // The start label shows the same day in the yyyy-MM-dd format.
        assertEquals(day(29, "yyyy-MM-dd"), start.getText().toString());

        // an end before the start, a range over 3 months: refused, the history keeps its range
        start.setText(day(2, "yyyy-MM-dd"));
        end.setText(day(3, "yyyy-MM-dd"));
        custom.findViewById(R.id.bt_submit).performClick();
        assertEquals("对不起，您选的结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        // 100 days back to yesterday is longer than the three-month limit.
        start.setText(day(100, "yyyy-MM-dd"));
        end.setText(day(1, "yyyy-MM-dd"));
        custom.findViewById(R.id.bt_submit).performClick();
        assertEquals("查询时间不能大于3个月！", ShadowToast.getTextOfLatestToast());
        // Both refusals leave CustomActivity open.
        assertFalse(custom.isFinishing());

        // Start 3 days back and end 2 days back is accepted, and submitting closes the screen.
        pickDate(start, 3);
        pickDate(end, 2);
        assertEquals(day(3, "yyyy-MM-dd"), start.getText().toString());
        custom.findViewById(R.id.bt_submit).performClick();
        assertTrue(custom.isFinishing());
        // Settled after CustomActivity finishes, so the history has reloaded for the new range
        // before its rows are read.
        settle();
        // two days: each record is followed by a zero point on the chart
        assertEquals(2, days.getAdapter().getCount());
        // Newest first: the day 2 days back comes before the day 3 days back.
        assertEquals(day(2, "yyyy-MM-dd") + " 632.4t ", rows(days).get(0));
        assertEquals(day(3, "yyyy-MM-dd") + " 629.7t ", rows(days).get(1));
    }

    @Test
    public void consumptionOfADayByItemThenItsHistory() throws Exception {
        // Opens without an Intent and loads the consumption of all items for yesterday.
        ConsumeDataActivity consume = Robolectric.buildActivity(ConsumeDataActivity.class).setup().get();
        settle();
        assertEquals("能耗数据", ((TextView) consume.findViewById(R.id.title_title)).getText().toString());
        ListView list = ((PullToRefreshListView) consume.findViewById(R.id.lv_device_list)).getRefreshableView();
        // yesterday, every item: energy and ore of the day, and their month and year sums
        List<String> rows = rows(list);
        assertEquals(3, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("第1釜 " + day(1, "yyyy-MM-dd") + " 00:00:00 日电耗 408.9KW"));
        assertTrue(rows.get(0), rows.get(0).contains("日矿量 132.3KW"));

        // The item popup works like the type popup of the production screen.
        pickType(consume.findViewById(R.id.ll_collector), "1#球磨机");
        settle();
        rows = rows(list);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("1#球磨机 " + day(1, "yyyy-MM-dd") + " 00:00:00 日电耗 1157.2KW"));

        pickDate(consume.findViewById(R.id.ll_time), 3);
        settle();
        assertEquals(day(3, "yyyy-MM-dd"), ((TextView) consume.findViewById(R.id.tv_time)).getText().toString());
        assertTrue(rows(list).get(0), rows(list).get(0).contains("日电耗 1176.8KW"));

        Intent next = rowClick(list, 0);
        assertEquals(ConsumeHistoricalActivity.class.getName(), next.getComponent().getClassName());
        // The history is built from the Intent the row click started, which carries the item
        // chosen above.
        ConsumeHistoricalActivity history = Robolectric.buildActivity(ConsumeHistoricalActivity.class, next).setup().get();
        settle();
        assertEquals("1#球磨机", ((TextView) history.findViewById(R.id.title_title)).getText().toString());
        ListView days = (ListView) history.findViewById(R.id.lv_listview);
        assertEquals(7, days.getAdapter().getCount());
        assertEquals(day(0, "yyyy-MM-dd") + " 1207.1KW ", rows(days).get(0));
        assertEquals(7, points(history));
        // The second tab widens the range, and the data gives 10 days for it.
        tab(history, 1);
        settle();
        assertEquals(10, days.getAdapter().getCount());
    }
}
