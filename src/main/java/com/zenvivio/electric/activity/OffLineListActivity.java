/*
 * Shows a paged list of devices filtered by the status extra, titled as offline for -1 and as
 * online otherwise. getDeviceList fetches one page of 15 for the company stored under roomId.
 * Pull-down resets to page 1 and replaces the list, while pull-up advances the page and appends.
 * The adapter holds the same dataBeanList instance, so each change is followed by
 * notifyDataSetChanged and then finishRefresh to close the refresh indicator.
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
import com.zenvivio.electric.adapter.OffLineAdapter;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.bean.OffLineListBean;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 在线/离线设备列表
 */

public class OffLineListActivity extends BaseActivity {

    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.title_back)
    Button title_back;
    @Bind(R.id.lv_listview)
    PullToRefreshListView lv_device_list;
    private OffLineAdapter adapter;
    /**
     * Page number of the last request. It starts at 1 and is rolled back when a load-more request
     * fails, so the next pull-up asks for the same page again.
     */
    private int page = 1;
    private String size = "15";
    /**
     * Stays 1 until initData reads the intent; it is passed to both the adapter and every request.
     */
    private int status = 1;
    private List<OffLineListBean.DataBean> dataBeanList = new ArrayList<>();//设备数据

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        getDeviceList(false);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_alarm_details;
    }

    public void initView() {
        title_title = (TextView) findViewById(R.id.title_title);
        title_back = (Button) findViewById(R.id.title_back);
    }

    public void initData() {
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        status = getIntent().getIntExtra("status", 1);
        if (status == -1) {
            title_title.setText("离线列表");
        } else {
            title_title.setText("在线列表");
        }
        View textEntryView = LayoutInflater.from(this).inflate(R.layout.pulltorefreshview_common_empty, null);
        lv_device_list.setEmptyView(textEntryView);
        adapter = new OffLineAdapter(this, dataBeanList, status);
        lv_device_list.setAdapter(adapter);
        // 设置样式
        lv_device_list.setMode(PullToRefreshBase.Mode.BOTH);
        lv_device_list.onRefreshComplete();
        // 刷新事件
        lv_device_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                refresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 加载更多
                loadMore(refreshView);
            }
        });
    }

    /**
     * 获取在线/离线设备列表
     */
    private void getDeviceList(final boolean isLoadMore) {
        String companyId = SharedPreferenceUtils.getString(mContext, "roomId", "");
        String token = SharedPreferenceUtils.getToken(mContext);
        Call<OffLineListBean> call = RetrofitWapper.getInstance().create(InternetService.class)
                .get_Off_Line(token, companyId, page + "", size + "", status + "");
        call.enqueue(new retrofit2.Callback<OffLineListBean>() {
            @Override
            public void onResponse(Call<OffLineListBean> call, Response<OffLineListBean> response) {
                int statusCode = response.code();
                if (statusCode != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                    // Example: pages 1 and 2 are shown, a pull-up sets page to 3, the request
                    // fails, and page drops back to 2. A failed refresh or first-page request
                    // leaves page unchanged.
                    if (isLoadMore && page > 1) {
                        page--;
                    }
                    finishRefresh();
                } else {
                    OffLineListBean bean = response.body();
                    // This local shadows the activity's status field and holds the server result
                    // code, where 1 means success.
                    int status = bean.getStatus();
                    if (1 == status) {
                        // Only a refresh clears the list before adding, so load-more appends to
                        // what is already shown. An empty successful page keeps the current list
                        // and shows "no more" only for load-more.
                        if (!isLoadMore && dataBeanList != null && dataBeanList.size() > 0) {
                            dataBeanList.clear();
                        }
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            dataBeanList.addAll(bean.getData());
                        } else {//没有内容
                            if (isLoadMore) {
                                CommonUtil.showToast(mContext, "没有更多");
                            }
                        }
                    } else {
                        // A non-success status clears the list in both modes, which brings up the
                        // empty view set in initData.
                        dataBeanList.clear();
                        CommonUtil.showToast(mContext, bean.getError());
                    }
                    adapter.notifyDataSetChanged();
                    finishRefresh();
                }
            }

            @Override
            public void onFailure(Call<OffLineListBean> call, Throwable t) {
                if (isLoadMore && page > 1) {
                    page--;
                }
                finishRefresh();
                CommonUtil.showToast(mContext, "数据加载失败");
                Logger.e(t.getMessage());
            }
        });
    }

    /**
     * 下拉刷新
     *
     * @param refreshView
     */
    private void refresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        getDeviceList(false);
    }


    /**
     * 加载更多
     *
     * @param refreshView
     */
    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        // With an empty list, a pull-up behaves like a first load: page 1 is requested, but in
        // append mode.
        if (dataBeanList.size() > 0) {
            page++;
        } else {
            page = 1;
        }
        getDeviceList(true);
    }

    /**
     * 刷新完成
     */
    private void finishRefresh() {
        try {
            // Completion is posted 100 ms later on the list's message queue; any exception from
            // posting is swallowed.
            lv_device_list.postDelayed(new Runnable() {
                @Override public void run() {
                    lv_device_list.onRefreshComplete();
                }
            }, 100);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
