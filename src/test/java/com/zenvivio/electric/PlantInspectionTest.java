/*
 * Tests the inspection record screen and the parameter history it opens, using PlantDataTest's
 * sign-in, settle and text helpers. Records are read through the ExpandableListAdapter rather than
 * from the screen, so every group and child is drawn whether or not it is expanded. Each
 * inspection becomes one string, with its parameters added after "| ". The inspector filter is set
 * through a popup with a text field, and date ranges through CustomActivity, after which settle
 * lets the reloaded records arrive.
 */
package com.zenvivio.electric;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvivio.electric.activity.ParameterHistoricalActivity;
import com.zenvivio.electric.activity.XunJianActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import torvovio.act.CustomActivity;

import static com.zenvivio.electric.PlantDataTest.day;
import static com.zenvivio.electric.PlantDataTest.pickDate;
import static com.zenvivio.electric.PlantDataTest.points;
import static com.zenvivio.electric.PlantDataTest.settle;
import static com.zenvivio.electric.PlantDataTest.startedFrom;
import static com.zenvivio.electric.PlantDataTest.tab;
import static com.zenvivio.electric.PlantDataTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inspection records by dates and inspector, and a parameter's history opened from an
 * inspected parameter.
 */
@RunWith(RobolectricTestRunner.class)
public class PlantInspectionTest {

    @Before
    public void setUp() throws Exception {
        PlantDataTest.signIn();
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    /** Each inspection (group) with its parameters (children), as the adapter draws them. */
    private static List<String> groups(XunJianActivity xunjian) {
        ExpandableListView list = (ExpandableListView) xunjian.findViewById(R.id.el_exListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> groups = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Groups are drawn as expanded and children as not last, so the strings do not depend
            // on the list's real state.
            StringBuilder b = new StringBuilder(texts(adapter.getGroupView(g, true, null, list)));
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // For example "张三 zhangsan <day> 09:10:00 | 1#球磨机 电流 152.4A | ...", one "| "
                // before each child.
                b.append("| ").append(texts(adapter.getChildView(g, c, false, null, list)));
            }
            groups.add(b.toString());
        }
        return groups;
    }

    private static Intent childClick(XunJianActivity xunjian, int group, int child) {
        ExpandableListView list = (ExpandableListView) xunjian.findViewById(R.id.el_exListView);
        View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        // The click listener is on ll_item inside the child row; a null result means the click
        // started no screen.
        row.findViewById(R.id.ll_item).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void inspector(XunJianActivity xunjian, String name) throws Exception {
        xunjian.findViewById(R.id.ll_collector).performClick();
        // The popup is read right after the click, without settling first.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_descs)).setText(name);
        popup.getContentView().findViewById(R.id.tv_submit).performClick();
        assertFalse(popup.isShowing());
        // Settled so the list has reloaded for the name before the caller reads it.
        settle();
    }

    /** Chooses a range in CustomActivity, opened from the given view. */
    private static void range(View opener, int fromDaysBack, int toDaysBack) throws Exception {
        Intent next = startedFrom(opener);
        assertEquals(CustomActivity.class.getName(), next.getComponent().getClassName());
        CustomActivity custom = Robolectric.buildActivity(CustomActivity.class, next).setup().get();
        pickDate(custom.findViewById(R.id.tv_start_time), fromDaysBack);
        pickDate(custom.findViewById(R.id.tv_end_time), toDaysBack);
        custom.findViewById(R.id.bt_submit).performClick();
        // A finished CustomActivity shows that the range was accepted.
        assertTrue(custom.isFinishing());
        settle();
    }

    private static XunJianActivity openInspections() throws Exception {
        XunJianActivity xunjian = Robolectric.buildActivity(XunJianActivity.class).setup().get();
        settle();
        return xunjian;
    }

    @Test
    public void inspectionsByDatesAndInspector() throws Exception {
        XunJianActivity xunjian = openInspections();
        TextView time = (TextView) xunjian.findViewById(R.id.tv_time);
        // the last 7 days, newest first
        assertEquals(day(6, "yyyy-MM-dd") + " - " + day(0, "yyyy-MM-dd"), time.getText().toString());
        String all = groups(xunjian).toString();
        assertTrue(all, all.contains("张三 zhangsan " + day(1, "yyyy-MM-dd") + " 09:10:00 "));
        // The records are sorted by time, so 张三's group, from a later day, comes before 李四's.
        assertTrue(all, all.indexOf("张三 ") < all.indexOf("李四 "));

        inspector(xunjian, "张三");
        List<String> groups = groups(xunjian);
        assertEquals(1, groups.size());
        assertEquals("张三 zhangsan " + day(1, "yyyy-MM-dd") + " 09:10:00 | 1#球磨机 电流 152.4A | 1#球磨机 给矿量 65.0t/h "
                + "| 2#球磨机 运行 0.0 ", groups.get(0));
        // a parameter without history opens nothing
        assertNull(childClick(xunjian, 0, 2));

        // The inspector filter is kept when the range changes, so on this single day, 2 days back,
        // no group matches 张三.
        range(xunjian.findViewById(R.id.ll_time), 2, 2);
        assertEquals(day(2, "yyyy-MM-dd") + " - " + day(2, "yyyy-MM-dd"), time.getText().toString());
        assertEquals(0, groups(xunjian).size());
        // An empty name removes the filter, and 李四's record for that day shows.
        inspector(xunjian, "");
        groups = groups(xunjian);
        assertEquals(1, groups.size());
        assertTrue(groups.get(0), groups.get(0).startsWith("李四 13900000003 " + day(2, "yyyy-MM-dd") + " 15:30:00 | 1#充填泵 压力 4.2MPa"));
    }

    @Test
    public void parameterHistoryFromAnInspectedParameter() throws Exception {
        XunJianActivity xunjian = openInspections();
        inspector(xunjian, "张三");
        // The first parameter of 张三's record, which does have a history.
        Intent next = childClick(xunjian, 0, 0);
        assertEquals(ParameterHistoricalActivity.class.getName(), next.getComponent().getClassName());
        ParameterHistoricalActivity history = Robolectric.buildActivity(ParameterHistoricalActivity.class, next).setup().get();
        settle();
        assertEquals("电流", ((TextView) history.findViewById(R.id.title_title)).getText().toString());
        View table = history.findViewById(R.id.main_table);
        // 7 days: a time column and the parameter's column; one point per reading
        String seven = texts(table);
        assertTrue(seven, seven.startsWith("时间 "));
        assertTrue(seven, seven.contains(" 电流 ") && seven.contains(" 166.15 ") && !seven.contains(" 166.98 "));
        assertEquals(7, points(history));
        // The chips are the filter for all parameters and the opened parameter.
        assertEquals("全部 电流 ", texts(history.findViewById(R.id.recyclerView)));

        tab(history, 1);
        settle();
        String yesterday = texts(table);
        // The second tab shows yesterday's reading only and leaves out 153.26.
        assertTrue(yesterday, yesterday.contains(" 166.15 ") && !yesterday.contains(" 153.26 "));
        tab(history, 0);
        settle();
        // The first tab leaves out 166.15, the reading the yesterday tab shows.
        assertFalse(texts(table).contains(" 166.15 "));
        tab(history, 3);
        settle();
        // The fourth tab reaches back far enough to include 166.98.
        assertTrue(texts(table).contains(" 166.98 "));

        // The fifth tab opens CustomActivity; the range is 3 to 2 days back.
        range(((ViewGroup) history.findViewById(R.id.home_sltb_top)).getChildAt(4), 3, 2);
        String custom = texts(table);
        assertTrue(custom, custom.contains(" 141.63 ") && custom.contains(" 153.26 ") && !custom.contains(" 166.15 "));
        // The custom range holds two readings, one chart point each.
        assertEquals(2, points(history));
    }
}
