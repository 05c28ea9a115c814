/*
 * Shows a paged, pull-to-refresh list of alarms fetched from the server, filtered by a process
 * type and an alarm level chosen from two dropdown popups. onCreate reads the starting type from
 * the intent extra "id", wires up the header and the list, and loads the first page. The filters
 * live in the fields type, status and flagTime, which getProdDatas sends with a fixed page size. A
 * filter change or a pull-down clears flagTime and replaces the list, while a pull-up sets
 * flagTime from the last loaded alarm and appends. The type popup is built only after its options
 * come back from the server, and every alarm-list response path ends the refresh indicator through
 * finishRefresh.
 */
package com.zenvivio.electric.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvivio.electric.R;
import com.zenvivio.electric.adapter.AlarmsListAdapter;
import com.zenvivio.electric.adapter.CollectorAdapter;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.bean.AdapterBean;
import com.zenvivio.electric.bean.AlarmListBean;
import com.zenvivio.electric.bean.RegionBean;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlarmListActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.title_back)
    Button title_back;

    @Bind(R.id.ll_collector)
    LinearLayout ll_collector;
    @Bind(R.id.tv_collector)
    TextView tv_collector;
    @Bind(R.id.ll_time)
    LinearLayout ll_time;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.lv_device_list)
    PullToRefreshListView lv_device_list;


    /**
     * Both popups share this field and sortPopupWindow, so each holds whichever popup was opened
     * last; the dismiss calls in the listeners act on that current popup.
     */
    private View inflate;
    private PopupWindow sortPopupWindow;
    private ListView lv_listview;
    private CollectorAdapter collectorAdapter;
    /**
     * Paging cursor sent with each request: empty or null means start from the beginning,
     * otherwise it holds the param_time of the last loaded alarm as a string.
     */
    private String flagTime;
    private TextView tv_newest, tv_today, tv_yesterday, tv_seven_days, tv_30_days, tv_more_days;

    /**
     * Process type id sent as a filter; it starts from the intent extra and becomes an empty
     * string when the all entry is picked in the type popup.
     */
    private String type;
    /**
     * Alarm level sent as a filter; it is null until a level is picked and empty when the first
     * level option is chosen.
     */
    private String status;
    /**
     * Page size, kept as a string because it is passed straight into the request.
     */
    private String size = "20";
    private AlarmsListAdapter adapter;
    /**
     * The adapter is built with this list, and getProdDatas only changes it in place with clear
     * and addAll, then calls notifyDataSetChanged.
     */
    private List<AlarmListBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Options for the type popup; index 0 is always the all entry, which has a name but no id.
     */
    private List<AdapterBean> adapterBeanList = new ArrayList<>();

    /**
     * initView must run first, because it sets type before getProdDatas sends it. initData must
     * also create the adapter before the first response arrives to fill dataBeanList.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        getProdDatas(false);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_alarm_list;
    }

    public void initView() {
        title_title = (TextView) findViewById(R.id.title_title);
        title_back = (Button) findViewById(R.id.title_back);
        type = getIntent().getStringExtra("id");
        // Maps ids 1 to 4 to the label on the type filter row; any other value leaves the label as
        // it is in the layout.
        switch (type) {
            case "1":
                tv_collector.setText("破碎");
                break;
            case "2":
                tv_collector.setText("磨矿");
                break;
            case "3":
                tv_collector.setText("充填");
                break;
            case "4":
                tv_collector.setText("精矿");
                break;
        }
    }

    public void initData() {
        title_title.setTextColor(mContext.getResources().getColor(R.color.gray_3));
        title_title.setText("报警");
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);

        ll_time.setOnClickListener(this);
        ll_collector.setOnClickListener(this);

        // Shown by the pull-to-refresh list whenever the adapter has no rows, for example after a
        // reload returns no data.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pulltorefreshview_common_empty, null);
        lv_device_list.setEmptyView(inflate);
        adapter = new AlarmsListAdapter(mContext, dataBeanList);
        lv_device_list.setAdapter(adapter);
        // BOTH turns on pull-down, which calls refresh, and pull-up, which calls loadMore.
        lv_device_list.setMode(PullToRefreshBase.Mode.BOTH);
        lv_device_list.onRefreshComplete();
        lv_device_list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore(refreshView);
            }
        });
        lv_device_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dataBeanList.size() > 0) {
                }
            }
        });
    }


    // 获取数采器
    private void getCollectorList(final View v) {
        // Every tap on the type row fetches the list again, so the popup always shows the server's
        // current types.
        String sptoken = SharedPreferenceUtils.getToken(mContext);
        RetrofitWapper instance = RetrofitWapper.getInstance();
        InternetService create2 = instance.create(InternetService.class);
        Call<RegionBean> call = create2.getGongYiType(sptoken);
        call.enqueue(new Callback<RegionBean>() {
            @Override
            public void onResponse(Call<RegionBean> call, Response<RegionBean> response) {
                // On a non-200 reply only a toast appears and no popup opens.
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                    return;
                }
                RegionBean body = response.body();
                if (1 == body.getStatus()) {
                    // Clearing first keeps repeated opens from piling up entries; for example,
                    // three returned types give four entries, with the all entry at index 0 and
                    // the types at 1 to 3.
                    adapterBeanList.clear();

                    AdapterBean allBean = new AdapterBean();
                    allBean.setName("全部");
                    adapterBeanList.add(allBean);
                    for (int i = 0; i < body.getData().size(); i++) {
                        AdapterBean collectorBean = new AdapterBean();
                        collectorBean.setName(body.getData().get(i).getName());
                        collectorBean.setId(body.getData().get(i).getId());
                        adapterBeanList.add(collectorBean);
                    }
                    // The popup opens only after the options list is filled, so its adapter starts
                    // with the current entries.
                    DigLog(v);
                } else {
                    CommonUtil.showToast(mContext, body.getError());
                }
            }

            @Override
            public void onFailure(Call<RegionBean> call, Throwable t) {
                CommonUtil.showToast(mContext, "数据加载失败");
                Logger.e(t.getMessage());
            }
        });
    }

    /**
     * Fetches the alarm list for the current type and level, after flagTime when it is set. isMore
     * selects append rather than replace.
     */
    private void getProdDatas(final boolean isMore) {
        String sptoken = SharedPreferenceUtils.getToken(mContext);
        RetrofitWapper instance = RetrofitWapper.getInstance();
        InternetService create2 = instance.create(InternetService.class);
        // On the first load status is still null and flagTime is unset, so the server gets no
        // level or cursor filter.
        Call<AlarmListBean> call = create2.getAlarmList(sptoken, type, status, size, flagTime);
        call.enqueue(new Callback<AlarmListBean>() {
            @Override
            public void onResponse(Call<AlarmListBean> call, Response<AlarmListBean> response) {
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                    finishRefresh();
                    return;
                }
                AlarmListBean body = response.body();
                if (1 == body.getStatus()) {
                    // A replace clears the list even when the reply has no data, which leaves it
                    // empty and shows the empty view. An append with zero items leaves the list
                    // unchanged.
                    if (!isMore) {
                        dataBeanList.clear();
                        if (body.getData() != null && body.getData().size() > 0) {
                            dataBeanList.addAll(body.getData());
                        }
                    } else {
                        if (body.getData() != null && body.getData().size() > 0) {
                            dataBeanList.addAll(body.getData());
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A status other than 1 shows the server's error text and leaves the current
                    // rows in place.
                    CommonUtil.showToast(mContext, body.getError());
                }
                finishRefresh();
            }

            @Override
            public void onFailure(Call<AlarmListBean> call, Throwable t) {
                finishRefresh();
                CommonUtil.showToast(mContext, "网络连接错误，请稍后再试！");
                Logger.e(t.getMessage());
            }
        });

    }


    // 数采器
    protected void DigLog(View v) {
        // Builds a full-screen, focusable popup from dialog_cfloor; a tap on its background area,
        // the inflated root, dismisses it.
        inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_cfloor, null);
        sortPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets touches pass through to the popup's own handling.
                return false;
            }
        });
        // Replaces the BitmapDrawable set above, so the popup's backdrop is the menu_text_press
        // color.
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.menu_text_press));
        lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);
        collectorAdapter = new CollectorAdapter(mContext, adapterBeanList);
        lv_listview.setAdapter(collectorAdapter);

        // Picking the all entry clears the type filter; any other pick sends that entry's id as a
        // string, so an entry with id 3 sets type to "3". flagTime is reset so paging starts over,
        // and the list is replaced.
        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_collector.setText(adapterBeanList.get(position).getName());
                if ("全部".equals(adapterBeanList.get(position).getName())) {
                    type = "";
                } else {
                    type = adapterBeanList.get(position).getId() + "";
                }
                flagTime = "";
                getProdDatas(false);
                sortPopupWindow.dismiss();
            }
        });
        // Anchored under the tapped filter row with no offset.
        sortPopupWindow.showAsDropDown(v, 0, 0);
    }

    // 报警级别
    private void DigLog_Time(View v) {
        // Same full-screen popup setup as DigLog, but the layout is dialog_level.
        inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_level, null);
        sortPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.menu_text_press));

        tv_newest = (TextView) inflate.findViewById(R.id.tv_newest);
        tv_today = (TextView) inflate.findViewById(R.id.tv_today);
        tv_yesterday = (TextView) inflate.findViewById(R.id.tv_yesterday);
        tv_seven_days = (TextView) inflate.findViewById(R.id.tv_seven_days);
        tv_30_days = (TextView) inflate.findViewById(R.id.tv_30_days);
        tv_more_days = (TextView) inflate.findViewById(R.id.tv_more_days);

        // Each level option sets the row label and status to the same text, resets paging and
        // reloads. The first option clears status to empty, and the next four send the level
        // labels one to four.
        tv_newest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_time.setText("全部");
                status = "";
                flagTime = "";
                getProdDatas(false);
                sortPopupWindow.dismiss();
            }
        });
        tv_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_time.setText("一级");
                status = "一级";
                flagTime = "";
                getProdDatas(false);
                sortPopupWindow.dismiss();
            }
        });
        tv_yesterday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_time.setText("二级");
                status = "二级";
                flagTime = "";
                getProdDatas(false);
                sortPopupWindow.dismiss();
            }
        });
        tv_seven_days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_time.setText("三级");
                status = "三级";
                flagTime = "";
                getProdDatas(false);
                sortPopupWindow.dismiss();
            }
        });
        tv_30_days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_time.setText("四级");
                status = "四级";
                flagTime = "";
                getProdDatas(false);
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.showAsDropDown(v, 0, 0);
    }


    @Override
    public void onClick(View v) {
        // The type row must fetch its options before a popup can appear, while the level row opens
        // at once because its options are fixed in the layout.
        switch (v.getId()) {
            case R.id.ll_collector:
                getCollectorList(v);
                break;
            case R.id.ll_time:
                DigLog_Time(v);
                break;

            case R.id.title_back:
                this.onBackPressed();
                break;
        }
    }


    /**
     * Reloads the alarm list from the start
     */
    private void refresh(PullToRefreshBase<ListView> listView) {
        // An empty cursor makes the request return the first page, which then replaces the list.
        flagTime = "";
        getProdDatas(false);
    }

    /**
     * Loads more alarms after the last loaded one
     */
    private void loadMore(PullToRefreshBase<ListView> listView) {
        // The cursor is the last row's param_time turned into a string; for example, a last row
        // with param_time 1500 sends flagTime "1500", and the new rows are appended after it.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            flagTime = dataBeanList.get((dataBeanList.size() - 1)).getParam_time() + "";
            getProdDatas(true);
        } else {
            // With nothing loaded there is no cursor, so no request is made and the indicator is
            // closed here instead.
            CommonUtil.showToast(mContext, "没有更多了！");
            finishRefresh();
        }
    }

    /**
     * Ends the pull-to-refresh state after a short delay
     */
    private void finishRefresh() {
        try {
            // The completion is posted 100 ms later through the list's message queue, not called
            // right away.
            lv_device_list.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lv_device_list.onRefreshComplete();
                }
            }, 100);
        } catch (Exception e) {
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page's resume and pause to the statistics library; these calls and the ones
        // in onPause must stay paired for page visits to be timed.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}
