/*
 * Loads alarms page by page from the server, shows them in a pull-to-refresh list and raises
 * system notifications for new ones. onCreateView registers for bus events, initData wires the
 * views and arms the polling timer, and getProdDatas performs the first fetch. The region and
 * level popups, pull-down, pull-up and the timer all work through the shared fields type, status
 * and flagTime, then call getProdDatas. getProdDatas either replaces or extends dataBeanList,
 * which the adapter reads directly. CommonEvent messages start and stop the timer.
 */
package com.zenvivio.electric.fragment;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvivio.electric.R;
import com.zenvivio.electric.activity.MainActivity;
import com.zenvivio.electric.adapter.AlarmsListAdapter;
import com.zenvivio.electric.adapter.CollectorAdapter;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.app.MyApplication;
import com.zenvivio.electric.base.BaseFragment;
import com.zenvivio.electric.bean.AdapterBean;
import com.zenvivio.electric.bean.AlarmListBean;
import com.zenvivio.electric.bean.RegionBean;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.EventBusUtils;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the real-time alarm list. It can be narrowed by region (type) and by a chosen level
 * (status). It re-fetches from the top every refreshTimeSpace ms while polling is on, and posts
 * a system notification for each alarm newer than the last stored alarm time.
 */
public class CommonFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Page size, sent as the string "20" with every alarm request.
     */
    private String size="20";
    private AlarmsListAdapter adapter;
    /**
     * The same list instance is passed to AlarmsListAdapter, so edits appear on screen only after
     * notifyDataSetChanged.
     */
    private List<AlarmListBean.DataBean> dataBeanList=new ArrayList<>();
    /**
     * Region choices for the popup; rebuilt on each open, with a "全部" entry that has no id placed
     * first.
     */
    private List<AdapterBean> adapterBeanList=new ArrayList<>();
    /**
     * 30 * 1000 = 30000 ms. Used both for the first delay in startAuto and for every repost in
     * runnable.
     */
    private long refreshTimeSpace = 30 * 1000; //三十秒自动刷新一次
    private Handler handler = new Handler();
    private Map<String, AlarmListBean.DataBean> map = new HashMap<>();
    private NotificationManager manager;
    private boolean isMore = false;
    /**
     * Paging cursor. Empty or null means fetch from the top; otherwise it holds the param_time of
     * the last loaded alarm as a decimal string.
     */
    private String flagTime;
    /**
     * Region filter sent to the server: null before any choice, "" for all regions, otherwise the
     * region id as a string.
     */
    private String type;
    /**
     * Level filter sent to the server: null before any choice, "" for all, otherwise the chosen
     * level label.
     */
    private String status;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_common;
    }

    @Bind(R.id.lv_device_list)
    PullToRefreshListView lv_device_list;
    @Bind(R.id.tv_collector)
    TextView tv_collector;
    @Bind(R.id.ll_collector)
    LinearLayout ll_collector;
    @Bind(R.id.ll_time)
    LinearLayout ll_time;
    @Bind(R.id.tv_time)
    TextView tv_time;

    /**
     * Shared by both popups. Each opening replaces it, so the dismiss calls in the listeners act
     * on the most recently opened popup.
     */
    private PopupWindow sortPopupWindow;
    private ListView lv_listview;
    private CollectorAdapter collectorAdapter;
    private TextView tv_newest;
    private TextView tv_today;
    private TextView tv_yesterday;
    private TextView tv_seven_days;
    private TextView tv_30_days;
    private TextView tv_more_days;
    private View inflate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        EventBusUtils.register(this);
        initView();
        initData();
        getProdDatas();
        return mView;
    }

    public void initView() {
    }

    @Override
    public void initData() {
        // Must be set before any response arrives, because postNotification calls manager.notify.
        manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first timed fetch runs 30 s from now; the immediate load is the getProdDatas call in
        // onCreateView.
        startAuto();
        ll_time.setOnClickListener(this);
        ll_collector.setOnClickListener(this);

        tv_collector.setText("全部");
        tv_time.setText("全部");

        adapter = new AlarmsListAdapter(mContext, dataBeanList);
        lv_device_list.setAdapter(adapter);
        lv_device_list.setMode(PullToRefreshBase.Mode.BOTH);//开启上拉和下拉刷新
        lv_device_list.onRefreshComplete();

        // Pull-down resets the cursor and reloads page one. Pull-up requests the page after the
        // last loaded alarm.
        lv_device_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            //下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(refreshView);
            }
            //上拉进行加载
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
    //为新的报警发送系统通知
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void postNotification(AlarmListBean.DataBean dataBean) {
        if (dataBean == null || dataBean.getDevice_id() == null) {
            return;
        }

        //builder构造器
        Notification.Builder builder = new Notification.Builder(getActivity());
        // device_id must be a decimal integer string, as Integer.parseInt requires.
        int id = Integer.parseInt(dataBean.getDevice_id());
        //点击之后的跳转的activity的设置
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("baojing","baojing");
        PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //利用setContentIntent(PendingIntent intent)跳转到不同的页面
        builder.setContentIntent(pendingIntent);
        //设置icon
        builder.setSmallIcon(R.mipmap.icon_app);
        if(dataBeanList.size()>0){
            builder.setContentTitle(dataBean.getDevice_name()+"("+dataBean.getParam_status()+")");
            builder.setContentText(dataBean.getParam_content());
        }
        //设置通知时间
        builder.setWhen(System.currentTimeMillis());
        // DEFAULT_ALL asks for the default sound, vibration and lights.
        builder.setDefaults(Notification.DEFAULT_ALL);
        Notification notification = builder.build();
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        manager.notify(id, notification);
    }
    //区域列表
    private void getCollectorList(final View view) {
        // Reloads regions from the server each time the region filter is tapped. The popup opens
        // under the tapped view only on HTTP 200 with status 1. Other HTTP codes do nothing, a
        // non-1 status shows the server error, and a network failure is only logged.
        String token = SharedPreferenceUtils.getToken(mContext);
        InternetService internetService = RetrofitWapper.getInstance().create(InternetService.class);
        Call<RegionBean> call = internetService.getGongYiType(token);
        call.enqueue(new Callback<RegionBean>() {
            @Override
            public void onResponse(Call<RegionBean> call, Response<RegionBean> response) {
                if (response.code() == 200) {
                    RegionBean bean = response.body();
                    if (1 == bean.getStatus()) {
                        adapterBeanList.clear();
                        AdapterBean adapterBean=new AdapterBean();
                        adapterBean.setName("全部");
                        adapterBeanList.add(adapterBean);
                        for (int i = 0; i < bean.getData().size(); i++) {
                            AdapterBean adapter = new AdapterBean();
                            adapter.setName(bean.getData().get(i).getName());
                            adapter.setId(bean.getData().get(i).getId());
                            adapterBeanList.add(adapter);
                        }
                        DigLog(view);
                    } else {
                        CommonUtil.showToast(mContext, bean.getError());
                    }
                }
            }

            @Override
            public void onFailure(Call<RegionBean> call, Throwable t) {
                Logger.e(t.getMessage());
            }
        });
    }

    // 获取列表项
    private void getProdDatas() {
        // Makes no request when no token is stored.
        String token = SharedPreferenceUtils.getToken(MyApplication.getInstance().getApplicationContext());
        if (!TextUtils.isEmpty(token)) {
            InternetService service = RetrofitWapper.getInstance().create(InternetService.class);
            // Sends the current filter and cursor values. flagTime is read again in onResponse to
            // decide between clearing and appending.
            Call<AlarmListBean> call = service.getAlarmList(token, type, status, size, flagTime);
            call.enqueue(new Callback<AlarmListBean>() {
                @Override
                public void onResponse(Call<AlarmListBean> call, Response<AlarmListBean> response) {
                    if (response.code() == 200) {
                        AlarmListBean mProdDataBean = response.body();
                        if (1 == mProdDataBean.getStatus()) {
                            // A reload from the top (no flagTime) replaces the list, and an empty
                            // or null data array leaves it empty. A page after flagTime appends.
                            if (TextUtils.isEmpty(flagTime)) {
                                dataBeanList.clear();
                            }
                            if (mProdDataBean.getData() != null && mProdDataBean.getData().size() > 0) {
                                dataBeanList.addAll(mProdDataBean.getData());
                                // 只为比上次记录时间更新的报警发通知，并记录最新的报警时间
                                Long MaxTime=Long.parseLong(SharedPreferenceUtils.getString(mContext, "ALARM_TIME","0"));
                                Long tempTime=Long.parseLong(SharedPreferenceUtils.getString(mContext, "ALARM_TIME","0"));
                                for(int i=0;i<mProdDataBean.getData().size();i++){
                                    if(MaxTime<mProdDataBean.getData().get(i).getParam_time()){
                                        postNotification(mProdDataBean.getData().get(i));
                                    }
                                    if(tempTime<mProdDataBean.getData().get(i).getParam_time()){
                                        tempTime=mProdDataBean.getData().get(i).getParam_time();
                                    }
                                }
                                // Written after the whole page is scanned, so the next response
                                // compares against this page's newest time.
                                SharedPreferenceUtils.putString(mContext, "ALARM_TIME", tempTime +"");
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // The refresh indicator stops after any response, whatever its code or status.
                    finishRefresh();
                }

                @Override
                public void onFailure(Call<AlarmListBean> call, Throwable t) {
                    finishRefresh();
                    Logger.e(t.getMessage());
                }
            });
        }
    }

    /**
     * Full-screen region popup; tapping its background dismisses it. The touch interceptor returns
     * false, so touches are handled normally.
     */
    protected void DigLog(View view) {
        inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_cfloor, null);
        // 下拉框
        sortPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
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

        // Replaces the blank BitmapDrawable set above as the popup background.
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.menu_text_press));

        lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);
        collectorAdapter = new CollectorAdapter(mContext, adapterBeanList);
        lv_listview.setAdapter(collectorAdapter);
        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // "全部" is matched by name, so choosing it clears the region filter and any other
                // row sends its id. The cursor is reset so the filtered list loads from the top.
                tv_collector.setText(adapterBeanList.get(i).getName());
                if("全部".equals(adapterBeanList.get(i).getName())){
                    type="";
                }else{
                    type=adapterBeanList.get(i).getId()+"";
                }
                flagTime = "";
                getProdDatas();
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.showAsDropDown(view, 0,0);
    }

    /**
     * Full-screen level popup. Five of the rows set status and tv_time to a level label, or to ""
     * and "全部" for all, then reload from the top.
     */
    private void DigLog_Time(View view) {
        inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_level, null);
        //下拉框
        sortPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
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
        tv_newest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_time.setText("全部");
                status="";
                flagTime = "";
                getProdDatas();
                sortPopupWindow.dismiss();
            }
        });
        tv_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_time.setText("一级");
                status="一级";
                flagTime = "";
                getProdDatas();
                sortPopupWindow.dismiss();
            }
        });
        tv_yesterday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_time.setText("二级");
                status="二级";
                flagTime = "";
                getProdDatas();
                sortPopupWindow.dismiss();
            }
        });
        tv_seven_days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_time.setText("三级");
                status="三级";
                flagTime = "";
                getProdDatas();
                sortPopupWindow.dismiss();
            }
        });
        tv_30_days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_time.setText("四级");
                status="四级";
                flagTime = "";
                getProdDatas();
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.showAsDropDown(view, 0, 0);

    }

    /**
     * The region filter fetches its options before opening its popup. The level popup opens at
     * once from fixed rows.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_collector:
                getCollectorList(v);
                break;
            case R.id.ll_time:
                DigLog_Time(v);
                break;
        }
    }


    /**
     * 开启定时刷新
     */
    public void startAuto() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshTimeSpace);
    }

    /**
     * 关闭定时刷新
     */
    public void stopAuto() {
        System.out.print("关闭刷新");
        handler.removeCallbacks(runnable);
    }

    /**
     * Each tick resets the cursor and reloads from the top, so any pages added by pull-up are
     * replaced by page one. It then reposts itself, so it repeats until removeCallbacks.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            flagTime = "";
            getProdDatas();
            handler.postDelayed(this, refreshTimeSpace);//定时自动刷新
        }
    };

    /**
     * Clearing flagTime makes onResponse clear the list before adding page one.
     */
    private void refresh(PullToRefreshBase<ListView> refreshView) {
        flagTime = "";
        getProdDatas();
    }

    /**
     * The cursor becomes the last row's param_time; for example, a last alarm at 1500 gives
     * flagTime "1500". With an empty list no request is made, so the spinner is stopped here
     * instead.
     */
    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        if (dataBeanList != null && dataBeanList.size() > 0) {
            flagTime = dataBeanList.get(dataBeanList.size() - 1).getParam_time() + "";
            getProdDatas();
        } else {
            CommonUtil.showToast(mContext, "没有更多了！");
            finishRefresh(); // 没有更多就停止刷新
        }
    }

    /**
     * The 100 ms post on the list view delays stopping the pull-to-refresh indicator. Any
     * exception thrown while posting is swallowed.
     */
    private void finishRefresh() {
        try {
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
        handler.removeCallbacks(runnable);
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
     * greenrobot EventBus delivers to methods with this name on the main thread. Key 1 starts
     * polling, key 2 stops it, and any other key is ignored.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 1:
                startAuto();
                break;
            case 2:
                stopAuto();
                break;
        }
    }


}
