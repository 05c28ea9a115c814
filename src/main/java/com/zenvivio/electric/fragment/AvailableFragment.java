/*
 * Shows one workplace's machine availability as a pie chart of running, setup and stopped rates
 * over a date range, with drill-down into AvailableInfoActivity. Creation sets a default seven-day
 * range, builds two date pickers and fetches the OP and machine-number lists; the first OP entry
 * then becomes the selection and triggers the rate query. Selection dialogs, pickers, the search
 * button and a workshop-change event all write the shared fields workplaceId, machineOP and the
 * range, which the chart query and detail intents read back. Each picker pulls the other bound in
 * so the range does not exceed seven days.
 */
package com.zenvivio.electric.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zenvivio.electric.R;
import com.zenvivio.electric.activity.AvailableInfoActivity;
import com.zenvivio.electric.adapter.DevInfoAdapter;
import com.zenvivio.electric.adapter.MachineNumInfoAdapter;
import com.zenvivio.electric.apiService.ApiActions;
import com.zenvivio.electric.base.BaseFragment;
import com.zenvivio.electric.bean.AvailableDataBean;
import com.zenvivio.electric.bean.MachineNumInfoBean;
import com.zenvivio.electric.sys.sysCommon;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.DateTimeUtils;
import com.zenvivio.electric.utils.EventBusUtils;
import com.zenvivio.electric.utils.PieChartManagger;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 稼动率
 */

public class AvailableFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bound by the generated AvailableFragment$$ViewBinder and nulled again in its unbind, so they
     * hold views only between binding and onDestroyView.
     */
    @Bind(R.id.tv_op)
    TextView tv_op;
    @Bind(R.id.tv_no)
    TextView tv_no;
    @Bind(R.id.rl_op)
    RelativeLayout rl_op;
    @Bind(R.id.rl_no)
    RelativeLayout rl_no;


    @Bind(R.id.ll_shaixuan)
    LinearLayout ll_shaixuan;
    @Bind(R.id.rl_time_start)
    RelativeLayout rl_time_start;
    @Bind(R.id.rl_time_end)
    RelativeLayout rl_time_end;
    @Bind(R.id.tv_time_end)
    TextView tv_time_end;
    @Bind(R.id.tv_time_start)
    TextView tv_time_start;
    @Bind(R.id.tv_details)
    TextView tv_details;
    @Bind(R.id.tv_search)
    TextView tv_search;

    @Bind(R.id.git_pieChart)
    PieChart gitPieChart;
    /**
     * Dialog content and its list view, recreated on every initDigLog call and passed to
     * setContentView at the end of that call.
     */
    private View inflate;
    private ListView lv_listview;
    private MachineNumInfoAdapter machineNumInfoAdapter;
    /**
     * Filled by getDevOp and getDevNum from network replies and handed directly to the dialog
     * adapters, so a dialog opened before a reply arrives shows an empty list at that moment.
     */
    private List<MachineNumInfoBean.DataBean> machineOPBeans = new ArrayList<>();
    private List<MachineNumInfoBean.DataBean> machineNumBeans = new ArrayList<>();
    private Dialog dialog;
    private DevInfoAdapter devInfoAdapter;
    /**
     * Current selection shared by the dialogs, the startup default and the workshop event; all
     * start empty, so a query or detail intent sent before any selection carries empty strings.
     */
    private String machineOP = "";
    private String machineNum = "";
    private String workplaceId = "";
    private String machineId = "";

    /**
     * Range sent to the server and to AvailableInfoActivity as text; dateStart and dateEnd hold
     * the same bounds as Date values for the picker comparisons and are updated together with
     * these strings.
     */
    private String startTime = "";
    private String endTime = "";

    /**
     * Last successful rate payload; starts as an empty bean and is replaced only by a reply with
     * status 200 and non-null data.
     */
    private AvailableDataBean.DataBean dataBean = new AvailableDataBean.DataBean();

    private TimePickerView pvStartTime;//开始时间
    private TimePickerView pvEndTime;//结束时间
    private Date dateStart;
    private Date dateEnd;
    private Date nowDate;

    /**
     * Layout resource this fragment reports to BaseFragment.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_available;
    }

    /**
     * Order matters: initData sets dateStart and dateEnd, which the picker callbacks compare
     * against, and getDevOp is what starts the first chart load once its list arrives, while
     * getDevNum only fills the number list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        EventBusUtils.register(this);
        initView();
        initData();
        initTimePicker();
        getDevOp();
        getDevNum();
        ButterKnife.bind(this, mView);
        return mView;
    }

    public void initView() {

    }

    /**
     * Default range runs from seven days before now to today. The Date copies let the pickers
     * compare bounds without parsing the displayed text.
     */
    @Override
    public void initData() {
        Date minusOneWeek = DateTimeUtils.plusDay(new Date(), -7);
        startTime = DateTimeUtils.timeStamp3Date(minusOneWeek.getTime());
        endTime = DateTimeUtils.getCurDate();

        dateStart = minusOneWeek;
        dateEnd = new Date();

        tv_time_start.setText(startTime);
        tv_time_end.setText(endTime);

        rl_op.setOnClickListener(this);
        rl_no.setOnClickListener(this);
        rl_time_start.setOnClickListener(this);
        rl_time_end.setOnClickListener(this);
        tv_details.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        gitPieChart.setNoDataText("");//设置空状态文字
    }


    /**
     * Requests the three rates for workplaceId between startTime and endTime, passing the value
     * stored under the "link" preference; machineOP and machineId are not sent. A progress dialog
     * covers the call and is hidden first in both callbacks, so an early return cannot leave it
     * showing.
     */
    private void getMachineAvailableRate() {
        sysCommon.showProgressDialog(getActivity(), true);
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        ApiActions.getMachineAvailableRate(getActivity(), workplaceId, startTime, endTime, link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                // A reply that comes after the screen is gone is ignored.
                if (responseInfo == null || responseInfo.result == null || !isAdded()) {
                    return;
                }
                Gson gson = new Gson();
                AvailableDataBean availableDataBean = gson.fromJson(responseInfo.result, AvailableDataBean.class);
                if (availableDataBean != null) {
                    // A non-200 status shows the server's message; a 200 reply with null data
                    // changes nothing, so the previous chart stays.
                    if (200 == availableDataBean.getStatus()) {
                        if (availableDataBean.getData() != null) {
                            dataBean = availableDataBean.getData();
                            // The chart is cleared before the slices are rebuilt so slices from
                            // the previous query do not remain, then notified so it redraws.
                            gitPieChart.clear();
                            showRingPieChart();
                            gitPieChart.notifyDataSetChanged();
                        }
                    } else {
                        //失败原因
                        ToastUtil.showToast(getActivity(), availableDataBean.getMsg());
                    }
                }


            }

            // A network failure only hides the progress dialog and shows a generic toast; dataBean
            // and the chart keep their previous contents.
            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(getActivity(), "获取失败");
            }
        });
    }


    /**
     * Adds one slice per rate that is present and nonzero, in the fixed order running, setup,
     * stopped, and adds the matching colour at the same index, so slice i pairs with colour i. For
     * example runRate "60", setRate "0" and stopRate "40" give two slices, green and red. Each
     * entry carries its status code as data for the tap handler. A rate string that is not a
     * number makes parseDouble throw NumberFormatException.
     */
    private void showRingPieChart() {
        List<PieEntry> yvals = new ArrayList<>();
        List<Integer> colorItems = new ArrayList<Integer>();

        if (!TextUtils.isEmpty(dataBean.getRunRate()) && 0.0 != Double.parseDouble(dataBean.getRunRate())) {
            //Y轴的数值
            yvals.add(new PieEntry(Float.parseFloat(dataBean.getRunRate()), "运行中", AvailableInfoActivity.EXTRA_CODE_DATA.I_RUN));
            colorItems.add(ContextCompat.getColor(mContext, R.color.green_FF32C35C));
        }
        if (!TextUtils.isEmpty(dataBean.getSetRate()) && 0.0 != Double.parseDouble(dataBean.getSetRate())) {
            //Y轴的数值
            yvals.add(new PieEntry(Float.parseFloat(dataBean.getSetRate()), "设置中", AvailableInfoActivity.EXTRA_CODE_DATA.I_SET));
            colorItems.add(ContextCompat.getColor(mContext, R.color.yellow_FF9933));
        }
        if (!TextUtils.isEmpty(dataBean.getStopRate()) && 0.0 != Double.parseDouble(dataBean.getStopRate())) {
            //Y轴的数值
            yvals.add(new PieEntry(Float.parseFloat(dataBean.getStopRate()), "停机中", AvailableInfoActivity.EXTRA_CODE_DATA.I_STOP));
            colorItems.add(ContextCompat.getColor(mContext, R.color.red_E51C23));
        }
        // If all three rates are empty or zero, PieChartManagger receives two empty lists.
        PieChartManagger manage = new PieChartManagger(gitPieChart);
        manage.showSolidPieChart(yvals, colorItems);
        // The handler reads workplaceId, machineOP and the range when a slice is tapped, not when
        // the chart was drawn.
        gitPieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Intent intent = new Intent(getActivity(), AvailableInfoActivity.class);
                // The entry's data is turned into text and parsed back to an int to match one of
                // the three status codes; an entry matching none gets no status extra.
                if (Integer.parseInt("" + e.getData()) == AvailableInfoActivity.EXTRA_CODE_DATA.I_RUN) {
                    intent.putExtra(AvailableInfoActivity.EXTRA_CODE_DATA.I_STATUS, AvailableInfoActivity.EXTRA_CODE_DATA.I_RUN);
                } else if (Integer.parseInt("" + e.getData()) == AvailableInfoActivity.EXTRA_CODE_DATA.I_SET) {
                    intent.putExtra(AvailableInfoActivity.EXTRA_CODE_DATA.I_STATUS, AvailableInfoActivity.EXTRA_CODE_DATA.I_SET);
                } else if (Integer.parseInt("" + e.getData()) == AvailableInfoActivity.EXTRA_CODE_DATA.I_STOP) {
                    intent.putExtra(AvailableInfoActivity.EXTRA_CODE_DATA.I_STATUS, AvailableInfoActivity.EXTRA_CODE_DATA.I_STOP);
                }
                intent.putExtra(AvailableInfoActivity.EXTRA_CODE_DATA.S_WORK_ID, workplaceId);
                intent.putExtra(AvailableInfoActivity.EXTRA_CODE_DATA.S_OP_ID, machineOP);
                intent.putExtra(AvailableInfoActivity.EXTRA_CODE_DATA.S_START_TIME, startTime);
                intent.putExtra(AvailableInfoActivity.EXTRA_CODE_DATA.S_END_TIME, endTime);
                startActivity(intent);

            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    /**
     * Dispatches by view id. The selector rows open the list dialog for their list, the time rows
     * open the pickers built in initTimePicker, and search re-queries with the current state.
     * Details opens AvailableInfoActivity for all statuses rather than for one slice.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_op:
                initDigLog("OP");
                break;
            case R.id.rl_no:
                initDigLog("Num");
                break;
            case R.id.rl_time_start:
                pvStartTime.show(v);
                break;
            case R.id.rl_time_end:
                pvEndTime.show(v);
                break;
            case R.id.tv_search:
                getMachineAvailableRate();
                break;
            case R.id.tv_details:

                Intent intent = new Intent(getActivity(), AvailableInfoActivity.class);
                intent.putExtra(AvailableInfoActivity.EXTRA_CODE_DATA.S_WORK_ID, workplaceId);
                intent.putExtra(AvailableInfoActivity.EXTRA_CODE_DATA.S_START_TIME, startTime);
                intent.putExtra(AvailableInfoActivity.EXTRA_CODE_DATA.S_END_TIME, endTime);
                intent.putExtra(AvailableInfoActivity.EXTRA_CODE_DATA.S_OP_ID, machineOP);
                intent.putExtra(AvailableInfoActivity.EXTRA_CODE_DATA.I_STATUS, AvailableInfoActivity.EXTRA_CODE_DATA.I_ALL);
                startActivity(intent);
                break;
        }
    }


    /**
     * Builds two pickers with only year, month and day columns that open on today and accept dates
     * within the fixed span below. Calendar months are zero-based, so 0 and 11 are the first and
     * last months of the year.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2013, 0, 1);
        endDate.set(2030, 11, 31);

        pvStartTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A start after the current end is refused and nothing changes.
                if (date.getTime() > dateEnd.getTime()) {
                    ToastUtil.showToast(getActivity(), "开始时间不能大于结束时间");
                } else {
                    // If the end lies more than seven days after the chosen start, the end is
                    // pulled in to start plus seven days. For example, with the end on day 20 and
                    // a start picked on day 5, the end becomes day 12. This runs before the
                    // future-date check below.
                    Date dayer = DateTimeUtils.plusDay(date, 7);
                    if ((dateEnd.getTime() - dayer.getTime()) > 0) {
                        endTime = getTime(dayer);
                        dateEnd = dayer;
                        tv_time_end.setText(getTime(dayer));
                    }

                    nowDate = new Date();
                    // A start later than the current moment is rejected; otherwise the Date, the
                    // text and the label are updated together.
                    if (date.getTime() > nowDate.getTime()) {
                        ToastUtil.showToast(getActivity(), "选择时间不能大于当前时间");
                    } else {
                        dateStart = date;
                        startTime = getTime(date);
                        tv_time_start.setText(getTime(date));
                    }

                }
            }

        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(15)
                .setTitleSize(18)
                .setTitleText("选择时间")
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setTitleBgColor(ContextCompat.getColor(getActivity(), R.color.login_color))
                .setBgColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(true)
                .isDialog(true)
                .build();

        pvEndTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // An end before the current start is refused with no state change.
                if (dateStart.getTime() > date.getTime()) {
                    ToastUtil.showToast(getActivity(), "结束时间不能小于开始时间");
                } else {
                    // dayer is seven days before the chosen end. If the start is earlier, it moves
                    // up to dayer: a start on day 1 with an end picked on day 15 becomes day 8.
                    // Unlike in the start picker, this adjustment happens only after the
                    // future-date check passes.
                    Date dayer = DateTimeUtils.plusDay(date, -7);

                    nowDate = new Date();
                    if (date.getTime() > nowDate.getTime()) {
                        ToastUtil.showToast(getActivity(), "选择时间不能大于当前时间");
                    } else {
                        if (dateStart.getTime() < dayer.getTime()) {
                            startTime = getTime(dayer);
                            dateStart = dayer;
                            tv_time_start.setText(getTime(dayer));
                        }
                        dateEnd = date;
                        endTime = getTime(date);
                        tv_time_end.setText(getTime(date));
                    }
                }
            }

        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(15)
                .setTitleSize(18)
                .setTitleText("选择时间")
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setTitleBgColor(ContextCompat.getColor(getActivity(), R.color.login_color))
                .setBgColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(true)
                .isDialog(true)
                .build();

    }

    /**
     * Formats as year-month-day with a new SimpleDateFormat on each call in the default time zone;
     * startTime and endTime carry this text after any pick.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Fetches the machine-number list into machineNumBeans for the "Num" dialog. The list is
     * emptied before refilling so a repeated call does not duplicate entries, and an empty or
     * missing data array leaves it empty. Unlike getDevOp, it selects nothing and starts no chart
     * query.
     */
    private void getDevNum() {
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        ApiActions.getHomeDevNum(getActivity(), link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                Gson gson = new Gson();
                MachineNumInfoBean machineNumInfoBean = gson.fromJson(responseInfo.result, MachineNumInfoBean.class);
                if (machineNumInfoBean != null) {
                    if (200 == machineNumInfoBean.getStatus()) {
                        if (machineNumBeans != null && machineNumBeans.size() > 0) {
                            machineNumBeans.clear();

                        }

                        if (machineNumInfoBean.getData() != null && machineNumInfoBean.getData().size() > 0) {
                            machineNumBeans.addAll(machineNumInfoBean.getData());


                        }
                    } else {
                        //失败原因
                        ToastUtil.showToast(getActivity(), machineNumInfoBean.getMsg());
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), "获取数据失败");
            }
        });
    }

    /**
     * Fetches the OP list for the "OP" dialog and makes its first entry the current selection.
     * That entry's workplace, machine and OP are copied into the shared fields and the label, then
     * the rates are requested. On failure, non-200 status or an empty list, no automatic query is
     * made and the fields keep their earlier values.
     */
    private void getDevOp() {
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        ApiActions.getHomeDevOP(getActivity(), link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null || !isAdded()) {
                    return;
                }

                Gson gson = new Gson();
                MachineNumInfoBean machineNumInfoBean = gson.fromJson(responseInfo.result, MachineNumInfoBean.class);
                if (machineNumInfoBean != null) {
                    if (200 == machineNumInfoBean.getStatus()) {
                        if (machineOPBeans != null && machineOPBeans.size() > 0) {
                            machineOPBeans.clear();

                        }
                        if (machineNumInfoBean.getData() != null && machineNumInfoBean.getData().size() > 0) {
                            workplaceId = machineNumInfoBean.getData().get(0).getWorkplaceId();
                            machineId = machineNumInfoBean.getData().get(0).getMachineId();
                            machineOP = machineNumInfoBean.getData().get(0).getMachineOP();
                            tv_op.setText(machineNumInfoBean.getData().get(0).getMachineOP());

                            getMachineAvailableRate();
                            machineOPBeans.addAll(machineNumInfoBean.getData());


                        }
                    } else {
                        //失败原因
                        ToastUtil.showToast(getActivity(), machineNumInfoBean.getMsg());
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), "获取数据失败");
            }
        });
    }

    /**
     * Creates a new dialog listing either the OP or the number entries, depending on type. Picking
     * an entry copies its OP, number, workplace and machine ids into the shared fields and resets
     * the other selector's label to its placeholder text. It then re-queries the rates and
     * dismisses the dialog.
     */
    protected void initDigLog(final String type) {

        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);

        if ("OP".equals(type)) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_cfloor, null);
            lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);
            machineNumInfoAdapter = new MachineNumInfoAdapter(getActivity(), machineOPBeans, "OP");
            lv_listview.setAdapter(machineNumInfoAdapter);

            lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if ("OP".equals(type)) {
                        tv_op.setText(machineOPBeans.get(position).getMachineOP());
                        tv_no.setText("设备编号");
                        machineOP = machineOPBeans.get(position).getMachineOP();
                        machineNum = machineOPBeans.get(position).getMachineNumber();
                        workplaceId = machineOPBeans.get(position).getWorkplaceId();
                        machineId = machineOPBeans.get(position).getMachineId();
                        getMachineAvailableRate();
                    }
                    dialog.dismiss();
                }
            });
        } else if ("Num".equals(type)) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_cfloor, null);
            lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);
            machineNumInfoAdapter = new MachineNumInfoAdapter(getActivity(), machineNumBeans, "Num");
            lv_listview.setAdapter(machineNumInfoAdapter);

            lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if ("Num".equals(type)) {
                        tv_no.setText(machineNumBeans.get(position).getMachineNumber());
                        tv_op.setText("设备OP号");
                        machineNum = machineNumBeans.get(position).getMachineNumber();
                        machineOP = machineNumBeans.get(position).getMachineOP();
                        workplaceId = machineNumBeans.get(position).getWorkplaceId();
                        machineId = machineNumBeans.get(position).getMachineId();
                        getMachineAvailableRate();
                    }
                    dialog.dismiss();
                }
            });
        }

        // The window attributes are read and written after show, stretching the dialog to the
        // width of the default display.
        dialog.setContentView(inflate);
        dialog.show();
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        dialog.getWindow().setAttributes(lp);
    }


    /**
     * Pairs the EventBus registration made in onCreateView so this fragment stops receiving
     * CommonEvent posts.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * EventBus delivers CommonEvent here on the main thread. Only key 16 is handled: the event's
     * value becomes the new workplaceId, the OP label is refreshed from the cached list and the
     * rates are re-queried. Other keys are ignored.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {

            case 16:

                //切换了车间
                workplaceId = commonEvent.getValue();
                getWorkPlaceID();
                getMachineAvailableRate();
                break;
        }
    }

    /**
     * Scans the whole OP list and keeps the last entry whose workplace matches: with entries for
     * workplaces A, B, B, a switch to B shows the third entry's OP. With no match, or before the
     * list has loaded, the label and machineOP keep their previous values while the query uses the
     * new workplaceId.
     */
    private void getWorkPlaceID() {
        for(int i=0;i<machineOPBeans.size();i++){
            if(workplaceId.equals(machineOPBeans.get(i).getWorkplaceId())){
                tv_op.setText(machineOPBeans.get(i).getMachineOP());
                machineOP = machineOPBeans.get(i).getMachineOP();
            }
        }
    }

    /**
     * Clears the bound view fields through the generated binder's unbind, so they are null once
     * the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
