/*
 * Shows a list of alarm records fetched from the server and pages through them by pull gestures.
 * onCreate sets up the title and the refresh listener, wires the back button, and requests the
 * first batch with time "0" and type REFRESH. Each request sends the stored token, a time cursor,
 * the request type and the saved companyId and roomId. The first reply builds the adapter on
 * dataBeanList; later replies are added to the adapter's front or end. The first and last records'
 * createTim values serve as cursors for the next pull.
 */
package com.zenvivio.electric.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenvivio.electric.R;
import com.zenvivio.electric.adapter.AlarmRecordAdapter;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.entities.AlarmRecord;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AlarmActivity extends BaseActivity {
    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.title_back)
    Button title_back;
    @Bind(R.id.title_setting)
    Button title_setting;
    @Bind(R.id.rv_alarm)
    ListView mRvAlarm;
    @Bind(R.id.prs_parent)
    PullToRefreshScrollView mScrollView;
    /**
     * Request type codes sent to the server as getType. They also decide where returned records
     * are placed.
     */
    private static final int LOADMORE = 1;
    private static final int REFRESH = 2;
    private LayoutInflater mInflater;
    private AlarmRecordAdapter mAdapter;
    private AlarmRecord mRecord;

    /**
     * Replaced by the first response's data, which the adapter is then built on. Later pulls read
     * its first and last entries as time cursors.
     */
    List<AlarmRecord.DataBean> dataBeanList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_alarm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initLisener();
        getAlarmList("0", REFRESH);
    }

    private void initView() {
        title_title.setText("报警信息");
        title_setting.setVisibility(View.INVISIBLE);
        mInflater = LayoutInflater.from(mContext);
        mScrollView.setPullToRefreshOverScrollEnabled(false);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // With no records yet the cursor is "0", the same value onCreate uses for the
                // first load.
                String firstTime = "0";
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    firstTime = "" + dataBeanList.get(0).getCreateTim();
                }
                getAlarmList(firstTime, REFRESH);
                // Closes the pull indicator right after queueing the request, without waiting for
                // the reply.
                mScrollView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                String lastTime = "0";
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    // The last record's createTim is the cursor for loading more. For example,
                    // with records at times 500, 400 and 300, a pull-up sends "300" with type 1
                    // (LOADMORE).
                    lastTime = "" + dataBeanList.get(dataBeanList.size() - 1).getCreateTim();
                }
                getAlarmList(lastTime, LOADMORE);
                mScrollView.onRefreshComplete();
            }
        });
    }

    private void initLisener() {
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void getAlarmList(String time, final int getType) {
        System.out.println("zhuwx:" + time + ":" + getType);
        Call<AlarmRecord> alarmRecord = RetrofitWapper.getInstance()
                .create(InternetService.class)
                .getAlarmRecord(SharedPreferenceUtils.getToken(mContext), time, getType,
                        SharedPreferenceUtils.getString(mContext, "companyId", ""),
                        SharedPreferenceUtils.getString(mContext, "roomId", ""));
        alarmRecord.enqueue(new retrofit2.Callback<AlarmRecord>() {
            @Override
            public void onResponse(Call<AlarmRecord> call, Response<AlarmRecord> response) {
                mRecord = response.body();
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器错误" + response.code());
                } else {
                    // The first successful response creates the adapter with the fetched records,
                    // whether that first request is REFRESH or LOADMORE.
                    if (mAdapter == null) {
                        System.out.println("zhuwx:first");
                        if (REFRESH == getType || dataBeanList.isEmpty()) {
                            dataBeanList = mRecord.getData();
                        }
                        mAdapter = new AlarmRecordAdapter(mContext, dataBeanList);
                        mRvAlarm.setAdapter(mAdapter);
                    } else {
                        if (REFRESH == getType) {
                            System.out.println("zhuwx:refresh");
                            // Once an adapter exists, REFRESH results go to its front and LOADMORE
                            // results to its end. Any other getType value leaves the list
                            // unchanged.
                            mAdapter.addDataPre(mRecord.getData());
                        } else if (LOADMORE == getType) {
                            System.out.println("zhuwx:loadMore");
                            mAdapter.addDataMore(mRecord.getData());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AlarmRecord> call, Throwable t) {
                // A network failure is only logged: no toast is shown and the list stays as it
                // was.
                Logger.e("网络连接失败");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 记录 Activity 页面日志
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 记录 Activity 停止界面日志
        StatService.onPause(this);
    }
}
