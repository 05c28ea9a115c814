/*
 * Shows a list of monitored parameters for one process stage, either taken whole from the
 * launching Intent or fetched from the server by stage type. onCreate runs initView and then
 * initData, which picks the data source, builds the pull-to-refresh list and its adapter, and
 * wires the pull gestures. getParamsList refills dataBeanList in place and notifies the adapter,
 * and each network outcome ends in finishRefresh so the pull indicator stops. The type field is
 * both the request key and the choice of stage label and picture.
 */
package com.zenvivio.electric.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvivio.electric.R;
import com.zenvivio.electric.adapter.CollectorAdapter;
import com.zenvivio.electric.adapter.ParameterListAdapter;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.bean.AdapterBean;
import com.zenvivio.electric.bean.ParamsListBean;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//参数监控页面
public class ControlActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_title)
    TextView title_title; //标题
    @Bind(R.id.tv_technology)
    TextView tv_technology; //工艺
    @Bind(R.id.title_back)
    Button title_back; //  返回按钮

    // 工艺 布局
    @Bind(R.id.ll_technology)
    LinearLayout ll_technology;
    private PopupWindow sortPopupWindow;// 工艺 popupWindow
    private ListView lv_listview;
    private CollectorAdapter collectorAdapter;
    private View inflate;
    private List<AdapterBean> adapterBeanList = new ArrayList<>();
    /**
     * A non-empty "id" extra overwrites this in initData; a value other than "1" to "4" is still
     * sent to the server but leaves the stage label and picture unchanged.
     */
    private String type = "1";  // 设备工作场所类型 默认 1 破碎
    @Bind(R.id.lv_device_list)
    PullToRefreshListView lv_device_list; //工作站监控
    @Bind(R.id.image)
    ImageView image; //图片
    /**
     * The Intent's list replaces this outright in Intent-supplied mode; otherwise it is only
     * cleared and refilled, never reassigned, after the adapter is built on it.
     */
    private List<ParamsListBean.DataBean> dataBeanList = new ArrayList<>();//参数列表
    private ParameterListAdapter adapter;//参数列表 适配器

    /**
     * initView must run before initData, because initData writes to the title views and list that
     * initView and binding have prepared.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_control;
    }

    /**
     * ll_technology is not looked up here, so it must already be bound when this runs; title_title
     * and title_back are fetched again by the same ids.
     */
    public void initView() {
        title_title = (TextView) findViewById(R.id.title_title);
        title_back = (Button) findViewById(R.id.title_back);
        ll_technology.setOnClickListener(this);
        title_back.setOnClickListener(this);
    }

    public void initData() {
        title_title.setTextColor(mContext.getResources().getColor(R.color.gray_3));
        title_title.setText("参数监控");
        title_back.setVisibility(View.VISIBLE);
        // Intent-supplied mode needs both a non-empty "type" extra and a "databeanList" extra; in
        // that mode no request is made and the stage label and picture stay as laid out.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type")) && getIntent().getSerializableExtra("databeanList") != null) {
            dataBeanList = (List<ParamsListBean.DataBean>) getIntent().getSerializableExtra("databeanList");
        } else {
            // Example: an "id" extra of "3" sets type to "3", shows the 充填 label and picture, and
            // requests that stage's list; with no "id" extra the default "1" is used.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
                type = getIntent().getStringExtra("id");
            }
            if (!TextUtils.isEmpty(type)) {
                switch (type) {
                    case "1"://破碎
                        tv_technology.setText("破碎");
                        image.setImageResource(R.drawable.posui);
                        break;
                    case "2"://磨矿
                        tv_technology.setText("磨矿");
                        image.setImageResource(R.drawable.mokuang);
                        break;
                    case "3"://充填
                        tv_technology.setText("充填");
                        image.setImageResource(R.drawable.chongtian);
                        break;
                    case "4"://精矿
                        tv_technology.setText("精矿");
                        image.setImageResource(R.drawable.jingkuang);
                        break;
                }
            }
            // The request is only queued here; Retrofit delivers its callback on the Android main
            // thread after initData returns, so the adapter created below already exists when the
            // response arrives.
            getParamsList();
        }
        // The list shows this view whenever the adapter has no rows, such as before the first
        // response or after an empty reply.
        View textEntryView = LayoutInflater.from(mContext).inflate(R.layout.pulltorefreshview_common_empty, null);
        lv_device_list.setEmptyView(textEntryView);
        adapter = new ParameterListAdapter(mContext, dataBeanList);
        lv_device_list.setAdapter(adapter);
        //设置支持下拉和上拉
        lv_device_list.setMode(PullToRefreshBase.Mode.BOTH);
        lv_device_list.onRefreshComplete();
        // Pull-down refetches the list; pull-up only stops the indicator, because nothing is
        // paged.
        lv_device_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (dataBeanList.size() > 0) {

                }
            }
        });
    }

    // 根据 type 加载数据  type: 1破碎 2磨矿 3充填 4精矿
    private void getParamsList() {
        // The saved login token and the current type are the only request arguments, so every
        // refresh fetches the whole list for the same stage.
        String token = SharedPreferenceUtils.getToken(mContext);
        Call<ParamsListBean> call = RetrofitWapper.getInstance().create(InternetService.class).getParamsList(token, type);
        call.enqueue(new Callback<ParamsListBean>() {
            @Override
            public void onResponse(Call<ParamsListBean> call, Response<ParamsListBean> response) {
                // Any HTTP code other than 200, including other 2xx codes, is reported as a
                // connection error and the rows already shown are kept.
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                    finishRefresh();
                } else {
                    ParamsListBean bean = response.body();
                    // A body status of 1 means success; any other status keeps the old rows and
                    // shows the server's error text.
                    if (1 == bean.getStatus()) {
                        //成功
                        dataBeanList.clear();
                        // A null or empty data list still leaves the rows cleared, so the empty
                        // view appears after notifyDataSetChanged.
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            dataBeanList.addAll(bean.getData());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        //失败
                        CommonUtil.showToast(mContext, bean.getError());
                    }
                    finishRefresh();
                }
            }

            // Network and parsing failures end here; the old rows stay and the cause is logged.
            @Override
            public void onFailure(Call<ParamsListBean> call, Throwable t) {
                CommonUtil.showToast(mContext, "数据加载失败");
                Logger.e(t.getMessage());
                finishRefresh();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.title_back://返回按钮
                onBackPressed();
                break;
        }
    }

    /******************
     * 刷新
     ****************/
    private void refresh(PullToRefreshBase<ListView> refreshView) {
        // Uses the same test as initData: a list supplied by the Intent has no server source, so
        // pulling down only stops the indicator.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type")) && getIntent().getSerializableExtra("databeanList") != null) {
            finishRefresh();
        } else {
            getParamsList();
        }
    }

    /************************
     * 加载更多
     *******************/
    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        // No more pages are fetched; this only ends the pull-up gesture.
        finishRefresh();
    }

    /******************
     * 停止刷新
     ****************/
    private void finishRefresh() {
        try {
            // Posted through the list view, so onRefreshComplete runs on the main thread 100 ms
            // later, whichever path called this.
            lv_device_list.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lv_device_list.onRefreshComplete();
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // After super, the Baidu stats SDK is told this page is visible; it pairs with
        // StatService.onPause in onPause.
        super.onResume();
        //baidu
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //baidu
        StatService.onPause(this);
    }

}
