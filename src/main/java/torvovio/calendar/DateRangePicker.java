/*
 * Builds its whole layout in code: a header row with the month title between two arrows, a row of
 * weekday names, and a 6 by 7 grid of day cells. The shared state is the month Calendar plus two
 * yyyyMMdd keys. A page turn changes only month, and a tap changes only the keys; both then call
 * showMonth, which repaints all 42 cells from that state. The public getters turn the keys back
 * into text.
 */
package torvovio.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Month calendar for picking a date range. The first tap on a day sets the start, the second sets
 * the end (taps in either order give an ordered range), and a third tap starts a new range. The
 * arrows beside the month turn the page. Both ends start at today.
 */
public class DateRangePicker extends LinearLayout {
    /**
     * Columns run from Sunday, which matches firstCell in showMonth being measured from
     * Calendar.SUNDAY.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * MAIN_COLOR marks the two ends of the range, RANGE_COLOR the days strictly between them.
     */
    private static final int MAIN_COLOR = Color.parseColor("#1E6FD9");
    private static final int RANGE_COLOR = Color.parseColor("#D2E2F7");
    private static final int TEXT_COLOR = Color.parseColor("#333333");

    /**
     * First day of the month on show.
     */
    private final Calendar month = Calendar.getInstance();
    private TextView tvMonth;
    /**
     * Six rows of seven cover any month: even a 31-day month whose first day falls on a Saturday
     * needs only 6 + 31 = 37 cells.
     */
    private final TextView[] dayCells = new TextView[42];
    /**
     * Dates are kept as yyyyMMdd numbers, which compare in date order. endKey is 0 while only the
     * start of a new range has been tapped.
     */
    private int startKey;
    private int endKey;

    public DateRangePicker(Context context) {
        this(context, null);
    }

    /**
     * Order matters: the keys and month are set before the views exist, and showMonth runs last
     * because it writes into tvMonth, which buildViews creates.
     */
    public DateRangePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        Calendar today = Calendar.getInstance();
        startKey = keyOf(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        endKey = startKey;
        // Day 1 makes DAY_OF_WEEK give the weekday of the first, and it stays valid when
        // add(MONTH) turns the page, since every month has a first day.
        month.set(Calendar.DAY_OF_MONTH, 1);
        buildViews(context);
        showMonth();
    }

    /**
     * Converts density-independent units to pixels for the current screen; the cast drops any
     * fraction.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private TextView newCell(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(TEXT_COLOR);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setText(text);
        return tv;
    }

    private void buildViews(Context context) {
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        TextView tvPrev = newCell(context, "<");
        TextView tvNext = newCell(context, ">");
        tvMonth = newCell(context, "");
        tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The arrows get a fixed 48dp width, and the month title, given width 0 and weight 1,
        // takes whatever is left.
        header.addView(tvPrev, new LayoutParams(dp(48), dp(44)));
        header.addView(tvMonth, new LayoutParams(0, dp(44), 1));
        header.addView(tvNext, new LayoutParams(dp(48), dp(44)));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tvPrev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add carries across years: going back from month index 0 lands on index
                // 11 of the year before.
                month.add(Calendar.MONTH, -1);
                showMonth();
            }
        });
        tvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, 1);
                showMonth();
            }
        });

        LinearLayout weekRow = new LinearLayout(context);
        for (String w : WEEK) {
            // Width 0 with weight 1 on every cell splits the row into seven equal columns; the
            // grid rows below use the same rule.
            weekRow.addView(newCell(context, w), new LayoutParams(0, dp(32), 1));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // A single listener serves all 42 cells. The key comes from the tag that showMonth sets;
        // blank cells get a null tag and are made unclickable there, so a tap on a blank cell does
        // not trigger it.
        OnClickListener dayClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDayClick((Integer) v.getTag());
            }
        };
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                TextView cell = newCell(context, "");
                cell.setOnClickListener(dayClick);
                dayCells[row * 7 + col] = cell;
                line.addView(cell, new LayoutParams(0, dp(40), 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Three cases. A finished range (endKey not 0) is discarded and the tap starts a new one. A
     * tap before the start swaps the two, so tapping day 15 and then day 10 of one month gives
     * start 10, end 15. Any other tap, including the start day itself, becomes the end. Because
     * the constructor sets endKey equal to startKey, the first tap always takes the first branch.
     */
    private void onDayClick(int key) {
        if (endKey != 0) {
            startKey = key;
            endKey = 0;
        } else if (key < startKey) {
            endKey = startKey;
            startKey = key;
        } else {
            endKey = key;
        }
        showMonth();
    }

    private void showMonth() {
        int year = month.get(Calendar.YEAR);
        int monthOfYear = month.get(Calendar.MONTH);
        tvMonth.setText(year + "年" + (monthOfYear + 1) + "月");
        // Cells before the first of the month and after its last day stay blank.
        int firstCell = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        // While only a start exists, last equals startKey, so just one cell is marked and none
        // falls between.
        int last = endKey == 0 ? startKey : endKey;
        for (int i = 0; i < dayCells.length; i++) {
            TextView cell = dayCells[i];
            // With the first on a Wednesday, DAY_OF_WEEK is 4 and firstCell is 3, so cells 0 to 2
            // get day values of 0 or less and stay blank, and cell 3 shows day 1.
            int day = i - firstCell + 1;
            if (day < 1 || day > days) {
                cell.setText("");
                cell.setTag(null);
                cell.setClickable(false);
                cell.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            int key = keyOf(year, monthOfYear, day);
            cell.setText(String.valueOf(day));
            cell.setTag(key);
            cell.setClickable(true);
            // Cells are reused from page to page, so every branch sets both the background and the
            // text colour; otherwise a cell once marked would keep white text on a later month.
            if (key == startKey || key == last) {
                cell.setBackgroundColor(MAIN_COLOR);
                cell.setTextColor(Color.WHITE);
            } else if (key > startKey && key < last) {
                cell.setBackgroundColor(RANGE_COLOR);
                cell.setTextColor(TEXT_COLOR);
            } else {
                cell.setBackgroundColor(Color.TRANSPARENT);
                cell.setTextColor(TEXT_COLOR);
            }
        }
    }

    private static int keyOf(int year, int monthOfYear, int day) {
        // The month is zero-based, hence the + 1: day 9 of month index 2 adds 309 to year times
        // 10000.
        return year * 10000 + (monthOfYear + 1) * 100 + day;
    }

    private static String format(int key) {
        // This undoes keyOf: key / 10000 gives the year, key / 100 % 100 the month and key % 100
        // the day. Locale.US keeps the digits ASCII under any device locale.
        return String.format(Locale.US, "%04d-%02d-%02d", key / 10000, key / 100 % 100, key % 100);
    }

    /**
     * yyyy-MM-dd
     */
    public String getStartDate() {
        return format(startKey);
    }

    /**
     * yyyy-MM-dd; while only a start has been tapped the range is that one day.
     */
    public String getEndDate() {
        return format(endKey == 0 ? startKey : endKey);
    }
}
