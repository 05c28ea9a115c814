/*
 * Lets the user pick a start and end date for a filter and sends them back through EventBus. Dates
 * passed in the launching intent as startDate and endDate fill in the two text views at start.
 * Tapping either view opens a date picker set to that view's current value, or to today. A pick is
 * accepted only if it is not after today, and it then updates both the field and the view. Submit
 * reads the two views, rejects an end before the start or a span above 90 days, posts the pair as
 * a CommonEvent and closes the screen.
 */
package torvovio.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zenvivio.electric.R;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.DateTimeUtils;

import date.AbsDateTimerPickerHelper;
import date.IDateTimePickerHelper;
import date.XDatePickerDialog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CustomActivity extends BaseActivity implements View.OnClickListener {


    private Button title_back;
    private TextView tv_main_title;
    private TextView tv_month;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private Button bt_submit;
    private IDateTimePickerHelper dateTimePickerHelper;
    /**
     * Picked dates are written as yyyy-MM-dd, which is the shape onClick later splits on "-" into
     * three parts to set the picker's starting date.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Last accepted start and end dates; they set where each picker opens, while submit reads the
     * text views instead.
     */
    private String startTime;
    private String endTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because initData dereferences the views it looks up.
        initView();
        initData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_custom;
    }


    public void initView() {
        title_back = (Button) findViewById(R.id.title_back);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_main_title = (TextView) findViewById(R.id.title_title);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        bt_submit = (Button) findViewById(R.id.bt_submit);
    }

    public void initData() {
        title_back.setVisibility(View.VISIBLE);
        tv_main_title.setText("自定义筛选");
        title_back.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        // Intent values are applied only when non-empty; otherwise the field stays null and the
        // picker opens on today.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("startDate"))) {
            startTime = DateTimeUtils.formatDate(getIntent().getStringExtra("startDate"));
            tv_start_time.setText(startTime);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("endDate"))) {
            endTime = DateTimeUtils.formatDate(getIntent().getStringExtra("endDate"));
            tv_end_time.setText(endTime);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_time:
                dateTimePickerHelper = new AbsDateTimerPickerHelper();
                // Final so the listener below can reuse it; it starts at the current moment, so
                // the date fields default to today's.
                final Calendar cal = Calendar.getInstance();
                int YEAR = cal.get(Calendar.YEAR);
                int MONTH = cal.get(Calendar.MONTH) + 1;
                int DAY_OF_MONTH = cal.get(Calendar.DAY_OF_MONTH);
                // A two-slot placeholder fails the length check below, so an empty startTime
                // leaves today's date in place; any stored value that does not split into exactly
                // three parts does the same.
                String[] str = new String[2];
                if (!TextUtils.isEmpty(startTime)){
                    str = startTime.split("-");
                }
                if (str.length == 3) {
                    YEAR = Integer.parseInt(str[0]);
                    MONTH = Integer.parseInt(str[1]);
                    DAY_OF_MONTH = Integer.parseInt(str[2]);
                }
                    // The stored month is 1-based, so a month of 03 parses to 3 and is passed as
                    // 2, because the picker takes Calendar's 0-based month.
                    dateTimePickerHelper.showDatePicker(this,
                            YEAR,
                            MONTH - 1,
                            DAY_OF_MONTH,
                            Long.parseLong(DateTimeUtils.timeStamp()),
                            new XDatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    // Only the date fields change, so the time of day stays at the
                                    // moment cal was created, and the yyyy-MM-dd formatter drops
                                    // it anyway.
                                    cal.set(Calendar.YEAR, year);
                                    cal.set(Calendar.MONTH, monthOfYear);
                                    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                    String starttime = format.format(new Date(cal.getTimeInMillis()));
                                    String currtime = DateTimeUtils.getCurDate();

                                    // Both the pick and today's date go through date3TimeStamp; an
                                    // empty result for either stops here with a failure toast and
                                    // leaves startTime untouched.
                                    if (TextUtils.isEmpty(DateTimeUtils.date3TimeStamp(starttime)) ||
                                            TextUtils.isEmpty(DateTimeUtils.date3TimeStamp(currtime))) {
                                        CommonUtil.showToast(mContext, "获取时间失败!");
                                    } else {
                                        // A pick later than today is refused with a toast; a pick
                                        // equal to today passes, since only a strictly greater
                                        // value fails.
                                        if (Long.parseLong(DateTimeUtils.date3TimeStamp(starttime)) > Long.parseLong(DateTimeUtils.date3TimeStamp(currtime))) {
                                            CommonUtil.showToast(mContext, "开始时间不能大于今天!");
                                        } else {
                                            startTime = starttime;
                                            tv_start_time.setText(starttime);
                                        }
                                    }
                                }
                            });
                break;
            // Mirrors the start-date case, with its own Calendar and the endTime field, and the
            // same rule that the pick may not be after today.
            case R.id.tv_end_time:
                dateTimePickerHelper = new AbsDateTimerPickerHelper();
                final Calendar ca2 = Calendar.getInstance();
                int year = ca2.get(Calendar.YEAR);
                int month = ca2.get(Calendar.MONTH) + 1;
                int day = ca2.get(Calendar.DAY_OF_MONTH);
                String[] st = new String[2];
                if (!TextUtils.isEmpty(endTime)){
                    st = endTime.split("-");
                }
                if (st.length == 3) {
                    year = Integer.parseInt(st[0]);
                    month = Integer.parseInt(st[1]);
                    day = Integer.parseInt(st[2]);
                }
                    dateTimePickerHelper.showDatePicker(this,
                            year,
                            month - 1,
                            day,
                            Long.parseLong(DateTimeUtils.timeStamp()),
                            new XDatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    ca2.set(Calendar.YEAR, year);
                                    ca2.set(Calendar.MONTH, monthOfYear);
                                    ca2.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                    String endtime = format.format(new Date(ca2.getTimeInMillis()));
                                    String currtime = DateTimeUtils.getCurDate();

                                    if (TextUtils.isEmpty(DateTimeUtils.date3TimeStamp(endtime)) ||
                                            TextUtils.isEmpty(DateTimeUtils.date3TimeStamp(currtime))) {
                                        CommonUtil.showToast(mContext, "获取时间失败!");
                                    } else {
                                        if (Long.parseLong(DateTimeUtils.date3TimeStamp(endtime)) > Long.parseLong(DateTimeUtils.date3TimeStamp(currtime))) {
                                            CommonUtil.showToast(mContext, "结束时间不能大于今天!");
                                        } else {
                                            endTime = endtime;
                                            tv_end_time.setText(endtime);
                                        }
                                    }
                                }
                            });
                break;
            case R.id.bt_submit:
                // Submit works from the text shown, not from the fields; if either text fails to
                // convert, it shows a failure toast and stops without posting.
                if (TextUtils.isEmpty(DateTimeUtils.date3TimeStamp("" + tv_end_time.getText())) ||
                        TextUtils.isEmpty(DateTimeUtils.date3TimeStamp("" + tv_start_time.getText()))) {
                    CommonUtil.showToast(mContext, "获取时间失败!");
                    break;
                }
                // An end earlier than the start is refused; equal start and end pass.
                if (Long.parseLong(DateTimeUtils.date3TimeStamp("" + tv_end_time.getText())) < Long.parseLong(DateTimeUtils.date3TimeStamp("" + tv_start_time.getText()))) {

                    CommonUtil.showToast(mContext, "对不起，您选的结束时间不能小于开始时间");
                } else {
                    // 7776000000 ms is 90 days (90 × 86,400,000), the three-month cap the toast
                    // names; a span of exactly 90 days still passes.
                    if (Long.parseLong(DateTimeUtils.date3TimeStamp("" + tv_end_time.getText())) - Long.parseLong(DateTimeUtils.date3TimeStamp("" + tv_start_time.getText())) > 7776000000L) {
                        CommonUtil.showToast(mContext, "查询时间不能大于3个月！");
                    } else {
                        // Posts a CommonEvent with code 8 carrying the start and end text for the
                        // subscriber to read, then closes this screen.
                        if (!TextUtils.isEmpty(getIntent().getStringExtra("type")) && getIntent().getStringExtra("type").equals("操作日志")){
                            EventBus.getDefault().post(new CommonEvent(8, "" + tv_start_time.getText(), "" + tv_end_time.getText()));
                        }else {
                            EventBus.getDefault().post(new CommonEvent(8, "" + tv_start_time.getText(), "" + tv_end_time.getText()));
                        }
                        onBackPressed();
                    }
                }
                break;
            // Back closes the screen without posting anything.
            case R.id.title_back:
                onBackPressed();
                break;
        }
    }
}
