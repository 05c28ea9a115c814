/*
 * Shows one of two alarm lists, chosen by the "type" intent extra. For type "0", a single
 * status-count request fills the list with at most three alarms. For any other type, recent alarms
 * are loaded 15 rows per page; pulling down reloads from page 1 and pulling up appends the next
 * page. The page counter and dataBeanList are shared between the pull handlers and the
 * asynchronous Retrofit callbacks, and the callbacks roll the page back when a load-more fails.
 * Both requests send the stored token and the "roomId" preference as the company id.
 */
package com.zenvivio.electric.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvivio.electric.R;
import com.zenvivio.electric.adapter.AlarmDetailsAdapter;
import com.zenvivio.electric.adapter.LatelyAlarmAdapter;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.bean.LatelyAlarmBean;
import com.zenvivio.electric.bean.StatusCountBean;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AlarmDetailsActivity extends BaseActivity {


    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.title_back)
    Button title_back;
    @Bind(R.id.lv_listview)
    PullToRefreshListView lv_listview;

    /**
     * Read from the "type" extra; "0" selects the status-count view, and any other value,
     * including null, is passed unchanged to the recent-alarm request.
     */
    private String type;
    private LatelyAlarmAdapter latelyAlarmAdapter;
    /**
     * The adapter holds this same list, so rows are cleared and added in place and the list is
     * never reassigned.
     */
    private List<LatelyAlarmBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * One-based page number for the next request, concatenated into a string for the query.
     */
    private int page = 1;
    private String size = "15";
    private AlarmDetailsAdapter adapter;
    /**
     * At most three alarms from the status-count response, backing the adapter created in
     * getStatusCount.
     */
    private List<StatusCountBean.InfoBean.AlarmsBean> alarmsBeanList = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_alarm_details;
    }

    /**
     * Only the paged branch creates its adapter up front and gets Mode.BOTH and the pull-down and
     * pull-up listeners.
     */
    public void initView() {
        title_title = (TextView) findViewById(R.id.title_title);
        title_back = (Button) findViewById(R.id.title_back);
        type = getIntent().getStringExtra("type");

        View textEntryView = LayoutInflater.from(this).inflate(
                R.layout.pulltorefreshview_common_empty, null);
        // The list shows this inflated empty layout whenever its adapter has no rows.
        lv_listview.setEmptyView(textEntryView);
        // Calling equals on the constant keeps a missing extra (null) from throwing and sends it
        // to the paged branch.
        if ("0".equals(type)) {
            getStatusCount();
        } else {
            latelyAlarmAdapter = new LatelyAlarmAdapter(this, dataBeanList);
            lv_listview.setAdapter(latelyAlarmAdapter);

            getLatelyAlarm(false);
            lv_listview.setMode(PullToRefreshBase.Mode.BOTH);
            lv_listview.onRefreshComplete();
            lv_listview
                    .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                        @Override
                        public void onPullDownToRefresh(
                                PullToRefreshBase<ListView> refreshView) {
                            // 刷新
                            AlarmDetailsActivity.this.refresh(refreshView);
                        }

                        @Override
                        public void onPullUpToRefresh(
                                PullToRefreshBase<ListView> refreshView) {
                            // 加载

                            AlarmDetailsActivity.this.loadMore(refreshView);

                        }
                    });
        }
    }

    public void initData() {

        title_title.setText("报警详情");
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Requests the current page. With isLoadMore false, the returned rows replace dataBeanList;
     * with true they are appended, and an empty result only shows a toast. A failed or rejected
     * load-more moves page back by one, so if a pull-up raised page from 2 to 3 and failed, page
     * returns to 2 and the next pull-up asks for page 3 again.
     */
    private void getLatelyAlarm(final boolean isLoadMore) {
        String companyId = SharedPreferenceUtils.getString(mContext, "roomId", "");
        String token = SharedPreferenceUtils.getToken(mContext);

        Call<LatelyAlarmBean> call = RetrofitWapper.getInstance().create(InternetService.class).get_lately_alarm(token, companyId, type, page + "", size);
        call.enqueue(new retrofit2.Callback<LatelyAlarmBean>() {
            @Override
            public void onResponse(Call<LatelyAlarmBean> call, Response<LatelyAlarmBean> response) {
                // Only HTTP 200 is treated as a response; any other code leaves the list untouched
                // and just stops the refresh indicator.
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                    if (isLoadMore && page > 1) page--;
                    finishRefresh();
                } else {
                    LatelyAlarmBean bean = response.body();
                    // Status 1 marks success in the body; other values carry a message that is
                    // read through getError.
                    if (1 == bean.getStatus()) {

                        // 刷新，清空数据
                        if (!isLoadMore)
                            if (dataBeanList != null && dataBeanList.size() > 0)
                                dataBeanList.clear();
                        if ((bean.getData() != null) && bean.getData().size() > 0) {
                            dataBeanList.addAll(bean.getData());
                        } else {
                            if (isLoadMore) {
                                CommonUtil.showToast(mContext, "没有更多");

                            }
                        }
                    } else {
                        if (isLoadMore && page > 1) page--;
                        dataBeanList.clear();
                        CommonUtil.showToast(mContext, bean.getError());
                    }
                    // Called after both the success and the error branches, because either one may
                    // have changed dataBeanList.
                    latelyAlarmAdapter.notifyDataSetChanged();
                    finishRefresh();
                }
            }

            @Override
            public void onFailure(Call<LatelyAlarmBean> call, Throwable t) {
                if (isLoadMore && page > 1) page--;
                finishRefresh();
                CommonUtil.showToast(mContext, "数据加载失败");
                Logger.e(t.getMessage());

            }
        });
    }

    private void getStatusCount() {
        String companyId = SharedPreferenceUtils.getString(mContext, "roomId", "");
        String token = SharedPreferenceUtils.getToken(mContext);
        Call<StatusCountBean> call = RetrofitWapper.getInstance().create(InternetService.class).get_status_count(token, companyId);
        call.enqueue(new retrofit2.Callback<StatusCountBean>() {
            @Override
            public void onResponse(Call<StatusCountBean> call, Response<StatusCountBean> response) {
                // There is no refresh indicator to stop in this branch, because this mode
                // registers no pull listeners.
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                } else {
                    StatusCountBean bean = response.body();
                    if (1 == bean.getStatus()) {
                        alarmsBeanList.clear();
                        // 最多显示前三条
                        if (bean.getInfo().getAlarms().size() > 3) {
                            alarmsBeanList.add(bean.getInfo().getAlarms().get(0));
                            alarmsBeanList.add(bean.getInfo().getAlarms().get(1));
                            alarmsBeanList.add(bean.getInfo().getAlarms().get(2));
                        }else {
                            alarmsBeanList.addAll(bean.getInfo().getAlarms());
                        }

                        // A new adapter is set on each successful response instead of notifying an
                        // existing one.
                        adapter = new AlarmDetailsAdapter(mContext, alarmsBeanList);
                        lv_listview.setAdapter(adapter);
                    } else {

                        CommonUtil.showToast(mContext, bean.getError());
                    }
                }
            }

            @Override
            public void onFailure(Call<StatusCountBean> call, Throwable t) {

                CommonUtil.showToast(mContext, "数据加载失败");
                Logger.e(t.getMessage());

            }
        });
    }

    private void refresh(
            PullToRefreshBase<ListView> refreshView) {
        // 刷新
        page = 1;
        getLatelyAlarm(false);
    }

    private void loadMore(
            PullToRefreshBase<ListView> refreshView) {
        // 加载
        if (dataBeanList.size() > 0)
            ++page;
        else
            page = 1;

        getLatelyAlarm(true);

    }

    /**
     * Stops the pull indicator 100 ms later through the list's message queue; any exception thrown
     * while posting is ignored.
     */
    private void finishRefresh() {
        try {

            lv_listview.postDelayed(new Runnable() {

                @Override
                public void run() {
                    lv_listview.onRefreshComplete();
                }
            }, 100);
        } catch (Exception e) {
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page to StatService analytics, paired with StatService.onPause in onPause.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }


}
