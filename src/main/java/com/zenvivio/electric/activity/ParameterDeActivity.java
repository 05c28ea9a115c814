/*
 * Shows a pull-to-refresh list of parameter entries in one of two modes, chosen from the intent
 * extras. When both a non-empty "type" extra and a "databeanList" extra are present, the passed
 * list is shown as it is, serialized to JSON, and the title-bar action posts that JSON. Otherwise
 * a process selector is shown, and the list is fetched from the server for the current type, which
 * the selector popup can change. dataBeanList is the one list the adapter reads, so the network
 * callback refills it in place and notifies the adapter. Each outcome of the list request ends
 * with finishRefresh, which releases the pull indicator.
 */
package com.zenvivio.electric.activity;

import android.app.ActionBar;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvivio.electric.R;
import com.zenvivio.electric.adapter.CollectorAdapter;
import com.zenvivio.electric.adapter.ParameterListAdapter;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.bean.AdapterBean;
import com.zenvivio.electric.bean.ParamsListBean;
import com.zenvivio.electric.bean.RegionBean;
import com.zenvivio.electric.entities.CommonRequestResultBean;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParameterDeActivity extends BaseActivity implements View.OnClickListener {




    /**
     * ll_technology, title_setting and tv_technology are never looked up in this class, so they
     * rely on this injection having run before initView.
     */
    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.title_setting)
    TextView title_setting;
    @Bind(R.id.title_back)
    Button title_back;

    @Bind(R.id.ll_technology)
    LinearLayout ll_technology;
    @Bind(R.id.tv_technology)
    TextView tv_technology;

    @Bind(R.id.lv_device_list)
    PullToRefreshListView lv_device_list;

    private ParameterListAdapter adapter;
    /**
     * Shared with the adapter built in initData. Server results are copied into this list in
     * place, and intent mode replaces the reference only before the adapter is created.
     */
    private List<ParamsListBean.DataBean> dataBeanList=new ArrayList<>();
    private CollectorAdapter collectorAdapter;
    private View inflate;
    private PopupWindow sortPopupWindow;
    private ListView lv_listview;
    /**
     * Options for the process popup: a first entry named 全部 with no id, followed by one entry per
     * item in the server reply.
     */
    private List<AdapterBean> adapterBeanList=new ArrayList<>();
    /**
     * Process id sent with the parameter-list request. It defaults to "1", takes the "id" extra
     * when that is non-empty, and becomes "0" when the 全部 entry is picked.
     */
    private String type="1";
    /**
     * JSON of the intent-supplied list, sent by addXunJian. It is set only when that list is
     * non-empty and stays null otherwise.
     */
    private String jsonString;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView attaches the click listeners before initData decides which controls are visible
        // and starts the first request.
        initView();
        initData();

    }

    @Override
    public int getLayout() {
        return R.layout.activity_parameter;
    }

    public void initView() {

        title_title = (TextView)findViewById(R.id.title_title);
        title_back = (Button)findViewById(R.id.title_back);
        ll_technology.setOnClickListener(this);
        title_back.setOnClickListener(this);
        title_setting.setOnClickListener(this);
    }

    public void initData() {
        title_title.setTextColor(mContext.getResources().getColor(R.color.gray_3));
        title_title.setText("参数监控");
        title_back.setVisibility(View.VISIBLE);

        // Intent mode needs both extras. refresh repeats this exact test, so a pull-down never
        // replaces the passed list with server data.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type")) && getIntent().getSerializableExtra("databeanList")!=null){
            ll_technology.setVisibility(View.GONE);
            // Reassigned here, before the adapter is created below, so the adapter shows the
            // passed list.
            dataBeanList= (List<ParamsListBean.DataBean>) getIntent().getSerializableExtra("databeanList");
            if (dataBeanList.size()>0){
                Gson gson = new Gson();
                jsonString = gson.toJson(dataBeanList);
            }
            title_setting.setVisibility(View.VISIBLE);
            title_setting.setText("上报");

        }else {
            ll_technology.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))){
                type=getIntent().getStringExtra("id");
            }
            if (!TextUtils.isEmpty(type)){
                // Only "1" to "4" have labels. Any other id still drives the request but leaves
                // tv_technology's text unchanged. For example, an "id" extra of "2" sets the label
                // and requests type "2".
                switch (type){
                    case "1":
                        tv_technology.setText("破碎");
                        break;
                    case "2":
                        tv_technology.setText("磨矿");

                        break;
                    case "3":
                        tv_technology.setText("充填");
                        break;
                    case "4":
                        tv_technology.setText("精矿");

                        break;
                }
            }
           // The request is enqueued before the adapter is created below. Retrofit delivers the
           // callback on the main thread after initData has returned, so adapter is set by then.
           getParamsList();


        }

        //设置当list数据为空时显示的view
        View textEntryView = LayoutInflater.from(mContext).inflate(
                R.layout.pulltorefreshview_common_empty, null);
        // Shown in place of the list whenever the adapter has no rows, for example after a fetch
        // returns no data.
        lv_device_list.setEmptyView(textEntryView);

        adapter=new ParameterListAdapter(mContext,dataBeanList);
        lv_device_list.setAdapter(adapter);

        // BOTH enables pull-down, which calls refresh, and pull-up, which calls loadMore; loadMore
        // only ends the indicator because there is no paging.
        lv_device_list.setMode(PullToRefreshBase.Mode.BOTH);
        lv_device_list.onRefreshComplete();

        lv_device_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

                                                @Override
                                                public void onPullDownToRefresh(PullToRefreshBase<ListView> lv_facility_view) {
                                                    refresh(lv_facility_view);
                                                }

                                                @Override
                                                public void onPullUpToRefresh(PullToRefreshBase<ListView> lv_facility_view) {
                                                    loadMore(lv_facility_view);
                                                }
                                            }
        );

        lv_device_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dataBeanList.size()>0){
                }
            }
        });
    }

    //参数列表
    private void getParamsList() {

        final String token = SharedPreferenceUtils.getToken(mContext);

        Call<ParamsListBean> call = RetrofitWapper.getInstance().create(InternetService.class).getParamsList(token,type);

        call.enqueue(new Callback<ParamsListBean>() {

            @Override
            public void onResponse(Call<ParamsListBean> call, Response<ParamsListBean> response) {
                // A non-200 reply shows an error and still finishes the refresh, so the indicator
                // does not keep spinning.
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                    finishRefresh();
                    return;
                }

                ParamsListBean paramsListBean = response.body();

                // Status 1 marks success. Any other status shows the server's error text and
                // leaves the current list untouched.
                if (1 == paramsListBean.getStatus()) {

                    // Cleared and refilled in place because the adapter holds this same list. Null
                    // or empty data leaves it empty, which brings up the empty view.
                    dataBeanList.clear();
                    if (paramsListBean.getData()!=null  && paramsListBean.getData().size()>0 ){
                        dataBeanList.addAll(paramsListBean.getData());
                    }
                    adapter.notifyDataSetChanged();

                } else {

                    CommonUtil.showToast(mContext, paramsListBean.getError());

                }
                finishRefresh();
            }

            @Override
            public void onFailure(Call<ParamsListBean> call, Throwable t) {

                CommonUtil.showToast(mContext, "数据加载失败");
                Logger.e(t.getMessage());
                finishRefresh();
            }
        });
    }


    //工艺列表
    private void getCollectorList(final View view) {

        final String token = SharedPreferenceUtils.getToken(mContext);

        Call<RegionBean> call = RetrofitWapper.getInstance().create(InternetService.class).getGongYiType(token);

        call.enqueue(new Callback<RegionBean>() {

            @Override
            public void onResponse(Call<RegionBean> call, Response<RegionBean> response) {
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                    return;
                }

                RegionBean collectorBean = response.body();

                if (1 == collectorBean.getStatus()) {

                    adapterBeanList.clear();
                    // Synthetic first option with a name only, always placed ahead of the server's
                    // items.
                    AdapterBean bean=new AdapterBean();
                    bean.setName("全部");
                    adapterBeanList.add(bean);
                    for (int i = 0; i <collectorBean.getData().size() ; i++) {
                        AdapterBean bean1=new AdapterBean();
                        bean1.setName(collectorBean.getData().get(i).getName());
                        bean1.setId(collectorBean.getData().get(i).getId());
                        adapterBeanList.add(bean1);
                    }

                    // The popup opens only after the options are rebuilt, anchored to the tapped
                    // view. Each tap fetches again and builds a new popup.
                    DigLog(view);

                } else {

                    CommonUtil.showToast(mContext, collectorBean.getError());

                }
            }

            @Override
            public void onFailure(Call<RegionBean> call, Throwable t) {

                CommonUtil.showToast(mContext, "数据加载失败");
                Logger.e(t.getMessage());

            }
        });
    }


    //提交巡检信息
    private void addXunJian() {

        final String token = SharedPreferenceUtils.getToken(mContext);

        // Posts jsonString together with the token; the list is not re-serialized here, so it
        // reflects the list as it was passed in.
        Call<CommonRequestResultBean> call = RetrofitWapper.getInstance().create(InternetService.class).addXunJian(token,jsonString);

        call.enqueue(new Callback<CommonRequestResultBean>() {

            @Override
            public void onResponse(Call<CommonRequestResultBean> call, Response<CommonRequestResultBean> response) {
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                    return;
                }

                CommonRequestResultBean commonRequestResultBean = response.body();

                if (1 == commonRequestResultBean.getStatus()) {

                    CommonUtil.showToast(mContext, "上报成功");

                } else {

                    CommonUtil.showToast(mContext, commonRequestResultBean.getError());

                }

                finishRefresh();

            }

            @Override
            public void onFailure(Call<CommonRequestResultBean> call, Throwable t) {

                CommonUtil.showToast(mContext, "网络连接错误，请稍后再试!");
                Logger.e(t.getMessage());
                finishRefresh();
            }
        });
    }




    protected void DigLog(View view) {
        // Inflates a fresh popup layout on every call and wraps it in a full-size, focusable
        // PopupWindow.
        inflate = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_cfloor, null);
        sortPopupWindow = new PopupWindow(inflate,
                ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.FILL_PARENT, true);
        sortPopupWindow.setTouchable(true);
        // PopupWindow needs a background drawable to dismiss on outside touches and the back key.
        // This one is later replaced by the colored drawable below.
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 点击弹窗空白处关闭
        inflate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        // Returning false lets every touch reach the popup's own views as usual.
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // 在这修改填充的颜色以及透明度
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.color.menu_text_press));
        lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);

        collectorAdapter=new CollectorAdapter(mContext,adapterBeanList);
        lv_listview.setAdapter(collectorAdapter);
        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                tv_technology.setText(adapterBeanList.get(position).getName());
                // The 全部 entry has no id, so it is matched by name and mapped to "0". Any other
                // entry sends its id as text, so id 7 becomes "7".
                if ("全部".equals(adapterBeanList.get(position).getName())){
                    type="0";
                }else {
                    type=adapterBeanList.get(position).getId()+"";
                }
                // The list is reloaded for the new type before the popup closes; the label was
                // already updated above.
                getParamsList();
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.showAsDropDown(view, 0, 0);

    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id to the three listeners attached in initView.
        switch (v.getId()) {
            case R.id.ll_technology:
                getCollectorList(v);
                break;
            case R.id.title_back:
                onBackPressed();

                break;
            case R.id.title_setting:

                addXunJian();

                break;

        }
    }

    private void refresh(final PullToRefreshBase<ListView> refreshView) {
        // Same mode test as in initData. In intent mode there is nothing to fetch, so only the
        // indicator is released.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type")) && getIntent().getSerializableExtra("databeanList")!=null){
            finishRefresh();
        }else {
            getParamsList();
        }

    }

    private void loadMore(final PullToRefreshBase<ListView> refreshView) {
        finishRefresh();
    }

    private void finishRefresh() {
        try {
            // The 100 ms delay makes onRefreshComplete run on the list's thread after the current
            // callback or refresh listener has returned, including when it is called from inside
            // onPullDownToRefresh.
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
        super.onResume();
        // Paired with StatService.onPause below so the analytics service can track the time spent
        // on this screen.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
