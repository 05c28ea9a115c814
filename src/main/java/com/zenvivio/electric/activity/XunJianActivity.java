/*
 * Queries inspection records within a date range and an optional user-name filter, and shows them
 * as groups in an expandable list that are always fully expanded. startTime, endTime and username
 * are shared state read by each reload. Reloads come from pull-down, the filter popup's submit
 * button, and an EventBus event with key 8 carrying a new date range chosen in CustomActivity.
 * Each response is rebuilt into fresh DataBean objects, and each entry's params JSON string is
 * parsed into a list. The progress dialog opened at the start of every request is hidden on every
 * outcome.
 */
package com.zenvivio.electric.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvivio.electric.R;
import com.zenvivio.electric.adapter.XunJianListAdapter;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.bean.ParamsListBean;
import com.zenvivio.electric.bean.XunJianListBean;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.sys.sysCommon;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.DateTimeUtils;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.views.SWExpandableListView.SExpandableListView;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import torvovio.act.CustomActivity;

public class XunJianActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.title_setting)
    TextView title_setting;
    @Bind(R.id.title_back)
    Button title_back;
    @Bind(R.id.el_exListView)
    SExpandableListView el_exListView;
    @Bind(R.id.ll_time)
    LinearLayout ll_time;
    @Bind(R.id.ll_collector)
    LinearLayout ll_collector;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_collector)
    TextView tv_collector;
    private XunJianListAdapter adapter;
    /**
     * The single list the adapter reads; each successful reload clears and refills it in place.
     */
    private List<XunJianListBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Date strings in the form that DateTimeUtils.timeStamp3Date returns. initData sets them, and
     * they are replaced only by a key-8 event with both values non-empty.
     */
    private String startTime;
    private String endTime;
    /**
     * User-name filter sent with each query. It stays null until the popup is submitted, and an
     * empty input is stored as an empty string.
     */
    private String username;
    protected AlertDialog dialog;
    protected PopupWindow sortPopupWindow;
    protected View contentView;
    protected EditText et_descs;
    protected TextView tv_submit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first request so a date range picked in CustomActivity reaches
        // onEventMainThread.
        EventBus.getDefault().register(this);
        initView();
        initData();
        getParamsList();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_xunjian;
    }

    public void initView() {
        title_title = (TextView) findViewById(R.id.title_title);
        title_back = (Button) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        title_setting.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        ll_collector.setOnClickListener(this);
    }

    public void initData() {
        title_title.setTextColor(mContext.getResources().getColor(R.color.gray_3));
        title_title.setText("巡检查询");
        title_back.setVisibility(View.VISIBLE);
        // Loading-more is enabled here, but every successful load then marks the list as having no
        // more data.
        el_exListView.setLoadingMoreEnabled(true);
        el_exListView.setPullRefreshEnabled(true);
        adapter = new XunJianListAdapter(mContext, dataBeanList);
        el_exListView.setAdapter(adapter);
        //初始化时配置全部展开
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            el_exListView.expandGroup(i);
        }
        el_exListView.setmLoadingListener(new SExpandableListView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // No paging exists, so load-more only stops the indicator.
                if (el_exListView != null) {
                    el_exListView.refreshComplete();
                }
            }

            @Override
            public void onRefresh() {
                getParamsList();
            }
        });
        // The current timestamp string is treated as milliseconds and formatted as today's date,
        // which becomes the end of the default range.
        String time = DateTimeUtils.timeStamp3Date(Long.parseLong(DateTimeUtils.timeStamp()));
        endTime = time;
        String currTime = DateTimeUtils.timeStamp();
        if (!TextUtils.isEmpty(currTime)) {
            // 6 * 24 * 3600 * 1000 = 518,400,000 ms, six days, computed in int, which it fits,
            // before being subtracted as long. Together with today, the range then spans seven
            // calendar days.
            long value = Long.parseLong(currTime) - 6 * 24 * 3600 * 1000;//默认获取7天前的数据
            startTime = DateTimeUtils.timeStamp3Date(value );
        }
        tv_time.setText(startTime + " - " + endTime);
    }

    private void getParamsList() {
        sysCommon.showProgressDialog(mContext);
        // The range strings are turned back into timestamp strings for the request.
        String startDate = DateTimeUtils.date3TimeStamp(startTime);
        String endDate = DateTimeUtils.date3TimeStamp(endTime);
        if (!TextUtils.isEmpty(endDate)) {
            // Adds 86,399,999 ms (one day less 1 ms), so a timestamp T for the end date becomes T
            // + 86,399,999 and the query reaches just before the same instant on the next day. An
            // empty conversion is sent unchanged.
            endDate = (Long.parseLong(endDate) + 24 * 3600 * 1000 - 1) + "";
        }
        String token = SharedPreferenceUtils.getToken(mContext);
        Call<XunJianListBean> call = RetrofitWapper.getInstance().create(InternetService.class).selectXunJian(
                token, startDate, endDate, username);
        call.enqueue(new Callback<XunJianListBean>() {
            @Override
            public void onResponse(Call<XunJianListBean> call, Response<XunJianListBean> response) {
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                    if (el_exListView != null) {
                        el_exListView.refreshComplete();
                    }
                    // The dialog is hidden on every path: non-200 here, after either status below,
                    // and in onFailure.
                    sysCommon.hideProgressDialog();
                } else {
                    XunJianListBean bean = response.body();
                    if (1 == bean.getStatus()) {
                        // Cleared only on status 1, so a rejected query keeps the previous rows on
                        // screen.
                        dataBeanList.clear();
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            for (int i = 0; i < bean.getData().size(); i++) {
                                // Each row is a fresh bean: only params, name, username and time
                                // are copied, and empty strings or a null time leave the bean's
                                // defaults.
                                XunJianListBean.DataBean bean1 = new XunJianListBean.DataBean();
                                if (!TextUtils.isEmpty(bean.getData().get(i).getParams())) {
                                    Gson gson = new Gson();
                                    String params = bean.getData().get(i).getParams();
                                    // At most one surrounding double quote is stripped from each
                                    // end before parsing. For example, a value that starts and
                                    // ends with a quote loses just those two characters.
                                    if (params.startsWith("\"")) {
                                        params = params.substring(1);
                                    }
                                    if (params.endsWith("\"")) {
                                        params = params.substring(0, params.length() - 1);
                                    }
                                    // The params text must be a JSON array of
                                    // ParamsListBean.DataBean objects. Gson raises an exception on
                                    // malformed text, and nothing here catches it.
                                    List<ParamsListBean.DataBean> persons = gson.fromJson(params, new TypeToken<List<ParamsListBean.DataBean>>() {
                                    }.getType());
                                    bean1.setParabeanList(persons);
                                }
                                if (!TextUtils.isEmpty(bean.getData().get(i).getName())) {
                                    bean1.setName(bean.getData().get(i).getName());
                                }
                                if (!TextUtils.isEmpty(bean.getData().get(i).getUsername())) {
                                    bean1.setUsername(bean.getData().get(i).getUsername());
                                }
                                if (bean.getData().get(i).getTime() != null) {
                                    bean1.setTime(bean.getData().get(i).getTime());
                                }
                                dataBeanList.add(bean1);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Groups are re-expanded after each refresh because the adapter's group
                        // set was rebuilt. The null check guards a view that unbind has already
                        // cleared.
                        for (int i = 0; el_exListView != null && i < adapter.getGroupCount(); i++) {
                            el_exListView.expandGroup(i);
                        }
                        if (el_exListView != null) {
                            el_exListView.refreshComplete();
                            // Marks the list as complete after every successful load, because
                            // results are not paged.
                            el_exListView.setNoMore(true);
                        }
                    } else {
                        CommonUtil.showToast(mContext, bean.getError());
                    }
                    if (el_exListView != null) {
                        el_exListView.refreshComplete();
                    }
                    sysCommon.hideProgressDialog();
                }

            }

            @Override
            public void onFailure(Call<XunJianListBean> call, Throwable t) {
                // Failure also ends the list indicator and hides the dialog, so the screen never
                // stays stuck loading.
                if (el_exListView != null) {
                    el_exListView.refreshComplete();
                }
                CommonUtil.showToast(mContext, "数据加载失败");
                Logger.e(t.getMessage());
                sysCommon.hideProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_collector:
                showClassPopupWindow(view);
                break;
            case R.id.ll_time:
                // The current range is passed with hyphens removed. The chosen range is not read
                // from an activity result here; it comes back as a key-8 event.
                Intent intent = new Intent(mContext, CustomActivity.class);
                String sta = startTime.replaceAll("-", "");
                String end = endTime.replaceAll("-", "");
                intent.putExtra("startDate", sta);
                intent.putExtra("endDate", end);
                startActivity(intent);
                break;
            case R.id.title_back:
                onBackPressed();
                break;
        }

    }

    /**
     * Builds a new full-screen popup on each call, with a text field for the user-name filter.
     * Submitting stores the text and reruns the query.
     */
    protected void showClassPopupWindow(View view) {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_upload_abnormal, null);
        // The last argument makes the window focusable, so the EditText inside can take keyboard
        // input.
        sortPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // A tap on the content view outside its own clickable children dismisses the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        // Returning false leaves every touch to the window's normal handling.
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // This replaces the blank background set above, so the popup's backdrop is the translucent
        // black color resource.
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.black_50));

        et_descs = (EditText) contentView.findViewById(R.id.et_descs);
        tv_submit = (TextView) contentView.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                // Read after the dismiss call, so the text is taken from the still-inflated field.
                // It becomes the filter for this and every later query.
                username = et_descs.getText().toString();
                getParamsList();
            }
        });
        sortPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    /**
     * Called by EventBus on the main thread. Key 8 carries the new start date in value and the end
     * date in otherValue.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 8:
                String start = commonEvent.getValue();
                String end = commonEvent.getOtherValue();
                // Both dates must be non-empty. Otherwise the current range, label and list stay
                // as they are.
                if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                    startTime = start;
                    endTime = end;
                    tv_time.setText(start + " - " + end);
                    getParamsList();
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics calls are paired: onResume starts page tracking and onPause ends it.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here, matching the register in onCreate, so events posted later no longer
        // reach this activity.
        EventBus.getDefault().unregister(this);
    }
}
