/*
 * Shows one machine's name, code, status and start time, lets the user choose a new status, stop
 * reason and time, and sends the change to the server. onCreateView binds the views, registers
 * with EventBus, builds the time picker and starts three requests. The machine-details request
 * fills the labels and the shared statusId, reasonId and netTime fields; the status-list and
 * stop-reason-list requests fill the lists the choice dialogs read. The picker and the dialogs
 * overwrite startTime, statusId and reasonId. The submit button validates those fields, and on a
 * 200 reply it posts CommonEvent(11) and finishes the host activity.
 */
package com.zenvivio.electric.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zenvivio.electric.R;
import com.zenvivio.electric.adapter.AllDevStatusAdapter;
import com.zenvivio.electric.adapter.AllStopAdapter;
import com.zenvivio.electric.apiService.ApiActions;
import com.zenvivio.electric.base.BaseFragment;
import com.zenvivio.electric.bean.AllDevStatusBean;
import com.zenvivio.electric.bean.AllStopBean;
import com.zenvivio.electric.bean.ResultBean;
import com.zenvivio.electric.bean.SingleDevBean;
import com.zenvivio.electric.config.OkHttpCallBack;
import com.zenvivio.electric.config.OkHttpUtils;
import com.zenvivio.electric.sys.sysCommon;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.DateTimeUtils;
import com.zenvivio.electric.utils.EventBusUtils;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.utils.ToastUtil;
import com.zenvivio.electric.utils.ValidateUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 功能：设备状态
 */
@SuppressLint("ValidFragment")
public class StatusFragment extends BaseFragment {
    /**
     * The view binder sets these fields in bind and sets them back to null in unbind, so they are
     * only usable between onCreateView and onDestroyView.
     */
    @Bind(R.id.tv_dev_name)
    TextView tvDevName;
    @Bind(R.id.tv_dev_no)
    TextView tvDevNo;
    @Bind(R.id.tv_dev_status)
    TextView tvDevStatus;
    @Bind(R.id.tv_dev_time)
    TextView tvDevTime;
    @Bind(R.id.tv_dev_stop)
    TextView tvDevStop;
    @Bind(R.id.tv_status_time)
    TextView tv_status_time;
    @Bind(R.id.ll_stop)
    LinearLayout ll_stop;
    private Dialog dialog;
    private View inflate;
    /**
     * Holds the selected status id with every '#' replaced by "%23", because the id is placed
     * inside a request URL, where a raw '#' would start the URL fragment.
     */
    private String statusId = "";
    /**
     * An empty value means no stop reason is chosen. initStatusSubmit refuses a stopped status
     * without a reason and forces this field empty for any other status.
     */
    private String reasonId = "";
    /**
     * Set only by the time picker or by choosing a status in the dialog. getDevInfo does not set
     * it, so the server's start time alone does not pass the start-time check on submit.
     */
    private String startTime = "";
    /**
     * The start time the server reported. In the stopped state, submitting while the shown time
     * still equals this value is refused.
     */
    private String netTime ="";
    private String machineId = "";
    private String workplaceId = "";
    private AllStopAdapter allStopAdapter;
    private AllDevStatusAdapter allDevStatusAdapter;
    private ListView lv_listview;
    /**
     * True only while the loaded or chosen status text is "停机中". It decides whether a stop reason
     * is required on submit.
     */
    private boolean isNecessary = false;
    /**
     * The requests fill both lists in place, and the dialog adapters receive the same list
     * objects, so a dialog opened before a reply arrives has nothing to list.
     */
    private List<AllStopBean.DataBean> allStopBeans = new ArrayList<>();
    private List<AllDevStatusBean.DataBean> allStatusBeans = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_status;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound before initData starts the requests, so their callbacks can write into
        // the bound fields.
        ButterKnife.bind(this, mView);
        // Registered here but unregistered in onDestroy rather than onDestroyView, so event
        // delivery continues while the view is torn down.
        EventBusUtils.register(this);
        initView();
        initTimePicker();
        initData();
        return mView;
    }

    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based: (2013, 0, 1) is 1 January 2013 and (2030, 11, 31) is 31
        // December 2030. The current time of day is kept in both bounds.
        startDate.set(2013, 0, 1);
        endDate.set(2030, 11, 31);
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Compares millisecond values against the time of selection, so choosing a minute
                // ahead of now shows a toast and leaves startTime and the label unchanged.
                nowDate = new Date();
                if (date.getTime() > nowDate.getTime()) {
                    ToastUtil.showToast(getActivity(), "选择时间不能大于当前时间");
                } else {
                    // The chosen time is stored and displayed in the same yyyy-MM-dd HH:mm:ss
                    // text, which is the form later sent as startTime.
                    startTime = getTime(date);
                    tvDevTime.setText(getTime(date));
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, true})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(13)
                .setTitleSize(18)
                .setTitleText("选择时间")
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(ContextCompat.getColor(getActivity(), R.color.white))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.white))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.white))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(getActivity(), R.color.login_color))//标题背景颜色
                .setBgColor(ContextCompat.getColor(getActivity(), R.color.white))//滚轮背景颜色
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .isDialog(true)//是否显示为对话框样式
                .build();
    }


    /**
     * Built once in initTimePicker and shown on each rl_time click. nowDate only serves as the
     * comparison point in onTimeSelect.
     */
    private TimePickerView pvTime;
    private Date nowDate;
    private void initView() {
    }

    @Override
    public void initData() {
        // The three requests are independent, and their replies can arrive in any order.
        getDevInfo();
        getDevStatus();
        getAllStopReason();
    }

    /**
     * 获取设备具体信息
     */
    private void getDevInfo() {
        // An empty machineId makes initStatusSubmit do nothing. The stored link value is passed
        // into each request URL.
        machineId = SharedPreferenceUtils.getString(mContext, "machineId", "");
        workplaceId = SharedPreferenceUtils.getString(mContext, "workplaceId", "");
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        // SINGLE_DEV_INFO is a format string whose placeholders receive machineId, workplaceId and
        // link, in that order.
        OkHttpUtils.sendRequestGETMethod(getActivity(), getActivity().getString(R.string.SINGLE_DEV_INFO, machineId, workplaceId, link), new OkHttpCallBack() {
            @Override
            public void Success(String result) {
                if (!ValidateUtil.isNull(result)) {
                    SingleDevBean bean = new Gson().fromJson(result, SingleDevBean.class);
                    if (bean != null) {
                        // The reply can arrive after the fragment is detached and its views are
                        // unbound, so the check comes before any view is touched.
                        if (isAdded() == false) return;
                        if (200 == bean.getStatus()) {
                            // Each label is overwritten only when the server value is non-empty;
                            // otherwise the layout's existing text stays.
                            if (ValidateUtil.isNotNull(bean.getData().getMachineName())) {
                                tvDevName.setText(bean.getData().getMachineName());
                            }
                            if (ValidateUtil.isNotNull(bean.getData().getMachineCode())) {
                                tvDevNo.setText(bean.getData().getMachineCode());
                            }
                            //状态id
                            if (ValidateUtil.isNotNull(bean.getData().getStatusId())) {
                                //#特殊字符转码
                                statusId = bean.getData().getStatusId().replaceAll("#", "%23");
                            }
                            if (ValidateUtil.isNotNull(bean.getData().getStatus())) {
                                tvDevStatus.setText(bean.getData().getStatus());
                                // The stopped status shows the stop-reason row, relabels the time
                                // and keeps the server's reason. Any other status hides the row
                                // and clears reasonId, so a stale reason is not submitted.
                                if ("停机中".equals(bean.getData().getStatus())) {
                                    isNecessary = true;
                                    ll_stop.setVisibility(View.VISIBLE);
                                    tv_status_time.setText("停机时间:");
                                    if (ValidateUtil.isNotNull(bean.getData().getReason())) {
                                        tvDevStop.setText(bean.getData().getReason());
                                    }
                                    if (ValidateUtil.isNotNull(bean.getData().getReasonId())) {
                                        reasonId = bean.getData().getReasonId();
                                    }
                                } else {
                                    isNecessary = false;
                                    ll_stop.setVisibility(View.GONE);
                                    tv_status_time.setText("开始时间:");
                                    reasonId = "";
                                }
                            }
                            if (ValidateUtil.isNotNull(bean.getData().getStartTime())) {
                                // Kept for the duplicate check in initStatusSubmit, which compares
                                // it with the time label at submit time.
                                netTime = bean.getData().getStartTime();
                                tvDevTime.setText(netTime);
                            }
                        } else {
                            // For a non-200 status, the server's message is shown and all fields
                            // keep their earlier values.
                            ToastUtil.showToast(getActivity(), bean.getMsg());
                        }
                    }
                }
            }

            // Failures are ignored, so the labels keep their defaults and statusId stays empty
            // until the user picks a status.
            @Override
            public void Failure(String failure) {

            }
        });
    }

    /**
     * 获取停机原因
     */
    private void getAllStopReason() {
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        ApiActions.getAllStopReason(getActivity(), link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    AllStopBean bean = new Gson().fromJson(responseInfo.result, AllStopBean.class);
                    if (bean != null) {
                        if (200 == bean.getStatus()) {//成功
                            // Clearing and refilling keeps the same list object that any adapter
                            // already holds, rather than replacing it.
                            if (allStopBeans != null && allStopBeans.size() > 0) {
                                allStopBeans.clear();
                            }
                            allStopBeans.addAll(bean.getData());
                        } else {
                            ToastUtil.showToast(getActivity(), bean.getMsg());
                        }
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
     * 获取设备状态列表
     */
    private void getDevStatus() {
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        // Loads every selectable device status into allStatusBeans for the status dialog. It
        // follows the same parse-and-refill steps as getAllStopReason.
        ApiActions.getHomeAllDevStatus(getActivity(), link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    AllDevStatusBean bean = new Gson().fromJson(responseInfo.result, AllDevStatusBean.class);
                    if (bean != null) {
                        if (200 == bean.getStatus()) {//成功
                            if (allStatusBeans != null && allStatusBeans.size() > 0) {
                                allStatusBeans.clear();
                            }
                            allStatusBeans.addAll(bean.getData());
                        } else {
                            ToastUtil.showToast(getActivity(), bean.getMsg());
                        }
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
     * 显示停机原因或设备状态的选择对话框
     */
    protected void initDigLog(final String type) {
        // A new Dialog and list view are built on every call, and the field is overwritten, so
        // each click shows a fresh dialog.
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        //停机
        if ("STOP".equals(type)) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_cfloor, null);
            lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);
            allStopAdapter = new AllStopAdapter(getActivity(), allStopBeans);
            lv_listview.setAdapter(allStopAdapter);
            lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if ("STOP".equals(type)) {
                        // Choosing a reason stores its id and text but leaves isNecessary and the
                        // stop row as they are.
                        tvDevStop.setText(allStopBeans.get(position).getReason());
                        reasonId = allStopBeans.get(position).getReasonId();
                    }
                    dialog.dismiss();
                }
            });
        } else {
            //状态列表
            inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_cfloor, null);
            lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);
            allDevStatusAdapter = new AllDevStatusAdapter(getActivity(), allStatusBeans);
            lv_listview.setAdapter(allDevStatusAdapter);
            lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if ("Status".equals(type)) {
                        // Choosing a status resets startTime to the current time and overrides an
                        // earlier picker choice. To send a custom time, pick the status first and
                        // the time afterwards.
                        startTime = DateTimeUtils.getCurDatetime();
                        tvDevTime.setText(startTime);
                        tvDevStatus.setText(allStatusBeans.get(position).getStatus());
                        statusId = allStatusBeans.get(position).getStatusId();
                        // Applies the same '#' to "%23" escaping as getDevInfo, so ids from both
                        // sources reach the URL in the same form.
                        statusId = statusId.replaceAll("#", "%23");
                        if ("停机中".equals(allStatusBeans.get(position).getStatus())) {
                            isNecessary = true;
                            ll_stop.setVisibility(View.VISIBLE);
                            tv_status_time.setText("停机时间:");
                        } else {
                            // Choosing a non-stopped status here does not clear reasonId. The
                            // non-stopped branch of initStatusSubmit empties it before sending.
                            isNecessary = false;
                            ll_stop.setVisibility(View.GONE);
                            tv_status_time.setText("开始时间:");
                        }
                    }
                    dialog.dismiss();
                }
            });
        }

        dialog.setContentView(inflate);
        // The dialog is shown before its window attributes change. The width set below then
        // applies to the visible window.
        dialog.show();

        //获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        //获取屏幕尺寸
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();
        //获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Stretches the dialog to the full display width in pixels and keeps the height the layout
        // gives it.
        p.width = (int) (d.getWidth()); //宽度设置为屏幕宽度
        dialogWindow.setAttributes(p);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound fields are null. The network callbacks guard against that with
        // isAdded before touching views.
        ButterKnife.unbind(this);
    }

    @OnClick(value = {R.id.rl_status, R.id.rl_time, R.id.rl_stop, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_status:
                initDigLog("Status");
                break;
            case R.id.rl_time:
                // Opens the picker built in initTimePicker. Its listener applies the chosen time
                // only when it is not in the future.
                pvTime.show(view);
                break;
            case R.id.rl_stop:
                initDigLog("STOP");
                break;
            case R.id.btn_submit:
                initStatusSubmit();
                break;
        }
    }

    private void initStatusSubmit() {
        // If machineId is empty, a tap on submit does nothing and shows no message.
        if (!ValidateUtil.isNull(machineId)) {
            // The checks run in a fixed order. First a status must be chosen. For a stopped
            // status, a reason, a time different from netTime and a startTime follow; any other
            // status needs only a startTime.
            if (ValidateUtil.isNull(statusId)) {
                ToastUtil.showToast(getActivity(), "请选择设备状态");
            } else if (isNecessary) {  //需要选择停机原因
                if (ValidateUtil.isNull(reasonId)) {
                    ToastUtil.showToast(getActivity(), "请选择停机原因");
                } else {
                    String currTime = tvDevTime.getText().toString();
                    // If the label still shows the server's start time unchanged, this stop was
                    // already recorded, so submission stops here. Picking another time changes the
                    // label and passes this check.
                    if (ValidateUtil.isNotNull(currTime) && currTime.equals(netTime)) {
                        ToastUtil.showToast(getActivity(), "当前时间已有停机信息");
                        return;
                    } else if (ValidateUtil.isNull(startTime)) {
                        ToastUtil.showToast(getActivity(), "请选择开始时间");
                    } else {
                        // The progress dialog is hidden first in both callbacks, before the
                        // isAdded check, so it closes even when the fragment is gone.
                        sysCommon.showProgressDialog(getActivity(), false);
                        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
                        // SAVE_DEV_STATUS receives machineId, reasonId, startTime, statusId and
                        // link, in that order.
                        OkHttpUtils.sendRequestGETMethod(getActivity(), getActivity().getString(R.string.SAVE_DEV_STATUS, machineId, reasonId, startTime, statusId, link), new OkHttpCallBack() {
                            @Override
                            public void Success(String result) {
                                sysCommon.hideProgressDialog();
                                if (isAdded() == false) return;
                                if (result != null) {
                                    ResultBean resultBean = new Gson().fromJson(result, ResultBean.class);
                                    // The server message is shown for any status. Only 200 posts
                                    // the event and closes the screen.
                                    ToastUtil.showToast(getActivity(), resultBean.getMsg());
                                    if (200 == resultBean.getStatus()) {
                                        // CommonEvent with key 11 goes to the default EventBus,
                                        // and then the host activity is finished.
                                        EventBus.getDefault().post(new CommonEvent(11));
                                        getActivity().finish();
                                    }
                                }
                            }

                            @Override
                            public void Failure(String failure) {
                                sysCommon.hideProgressDialog();
                                if (isAdded() == false) return;
                                ToastUtil.showToast(getActivity(), "提交失败");
                            }
                        });
                    }
                }
            } else {
                // Emptied so that a non-stopped status never carries a stop reason. The
                // duplicate-time check against netTime is not applied in this branch.
                reasonId = "";
                if (ValidateUtil.isNull(startTime)) {
                    ToastUtil.showToast(getActivity(), "请选择开始时间");
                } else {
                    sysCommon.showProgressDialog(getActivity(), false);
                    String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
                    // Sends the same request and handles the reply the same way as the stopped
                    // branch, with an empty reasonId.
                    OkHttpUtils.sendRequestGETMethod(getActivity(), getActivity().getString(R.string.SAVE_DEV_STATUS, machineId, reasonId, startTime, statusId, link), new OkHttpCallBack() {
                        @Override
                        public void Success(String result) {
                            sysCommon.hideProgressDialog();
                            if (isAdded() == false) return;
                            if (result != null) {
                                ResultBean resultBean = new Gson().fromJson(result, ResultBean.class);
                                ToastUtil.showToast(getActivity(), resultBean.getMsg());
                                if (200 == resultBean.getStatus()) {
                                    EventBus.getDefault().post(new CommonEvent(11));
                                    getActivity().finish();
                                }
                            }
                        }

                        @Override
                        public void Failure(String failure) {
                            sysCommon.hideProgressDialog();
                            if (isAdded() == false) return;
                            ToastUtil.showToast(getActivity(), "提交失败");
                        }
                    });
                }
            }
        }
    }

    /**
     * Under EventBus's onEventMainThread naming, this receives every posted CommonEvent on the
     * main thread. It reads the key and does nothing with it.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        commonEvent.getKey();
    }
    /**
     * 格式化时间（输出类似于 2016-05-05 20:00:00）
     */
    public static String DATE_TO_STRING_DETAIAL_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private String getTime(Date date) {
        // A new formatter is created on each call, because SimpleDateFormat is not thread-safe. It
        // uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(DATE_TO_STRING_DETAIAL_PATTERN);
        return format.format(date);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreateView, so events stop only when the fragment itself
        // is destroyed.
        EventBusUtils.unregister(this);
    }
}
