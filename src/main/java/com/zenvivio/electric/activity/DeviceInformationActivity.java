/*
 * Shows one device's details across five swipeable tabs. Each tab is a layout inflated once into
 * viewContainter, so the pager, the tab strip and every loader find a tab's views by its position.
 * onCreate reads the device extras, and initTabs builds the pages and loads tab 0 right away;
 * onPageSelected wires the other tabs on their first visit, except alarms, which reload on every
 * visit. A Handler runnable keeps re-polling the status tab and, once opened, the run-data tab at
 * the interval stored in preferences. startAuto begins it on resume and after each first status
 * load, and stopAuto halts it on pause and destroy. Each request carries the stored token,
 * companyId and roomId, and every response shows or hides the shared tv_error banner.
 */
package com.zenvivio.electric.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.baidu.mobstat.StatService;
import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenvivio.electric.R;
import com.zenvivio.electric.adapter.AlarmRecordAdapter;
import com.zenvivio.electric.adapter.CommonPagerAdapter;
import com.zenvivio.electric.adapter.DeviceParamCollAdapter;
import com.zenvivio.electric.adapter.DevicesInfoAdapter;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.commonView.TopView;
import com.zenvivio.electric.entities.AlarmRecord;
import com.zenvivio.electric.entities.DeviceInfo;
import com.zenvivio.electric.entities.DeviceParamColl;
import com.zenvivio.electric.entities.Result;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.ErrorUtils;
import com.zenvivio.electric.utils.PopPassword;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设备详情：运行状态、运行数据、图表、报警、辅助
 */

public class DeviceInformationActivity extends BaseActivity implements NavigationTabStrip.OnTabStripSelectedIndexListener, ViewPager.OnPageChangeListener {

    /**
     * Bound by the ViewBinder, which assigns these fields directly, so they cannot be private.
     */
    @Bind(R.id.tv_topview)
    TopView mTvTopview;
    @Bind(R.id.nts_lable)
    NavigationTabStrip mNtsLable;
    private CommonPagerAdapter mAdapter;

    /**
     * Holds the tab pages in pager order. The index is the tab position used by every loader: 0
     * status, 1 run data, 2 chart, 3 alarms, 4 auxiliary.
     */
    private ArrayList<View> viewContainter = new ArrayList<>();
    private String[] titles;
    private long devId;
    private String elecType;
    private String name;
    /**
     * 1 means the device is currently a common device. It starts from the intent extra, is flipped
     * by a successful button call, and is overwritten by every status response.
     */
    private int isDefault;
    private String equipCode;

    private TextView mTvTime;
    private TextView tv_status;

    private ListView mRvAlarm;
    private PullToRefreshScrollView mLvAlarmRecord;
    private Button mBtnSetting;

    private GridView gv_list;
    private GridView gv_list_dianYa;
    private GridView gv_list_dianLv;

    private DevicesInfoAdapter mInfoAdapter;
    private List<DeviceInfo.InfoBean.ParamBean> defaultParam = new ArrayList<>();

    private AlarmRecordAdapter mAlarmAdapter;
    private AlarmRecord mRecord;
    List<AlarmRecord.DataBean> alarmDataBeanList = new ArrayList<>();
    private Spinner spinner;
    private TextView tv_jbl;
    /**
     * Stays 0 until the run-data tab is first opened. At 1, page selection skips re-wiring that
     * tab and the poller calls refreshDeviceInfo.
     */
    private int isInitRun = 0;
    /**
     * Set to 1 as soon as the first status request is issued. After that, reselecting tab 0 does
     * not reload it, and the poller refreshes the status instead.
     */
    private int isInitXieBo = 0;
    Bundle savedInstanceState = new Bundle();
    /**
     * group is the spinner's current label and decides which grid shows the result and which
     * column count is used. groupId (101, 102 or 103) is the value sent to the server. The
     * defaults match the first spinner entry.
     */
    private String group = "基本电参";
    private long groupId = 101;
    private int runDataTab = 1;
    private TextView tv_waiting;
    private TextView tv_split;
    private TextView tv_backup;
    private FrameLayout js_contaner;
    private TextView tv_order4;
    private TextView tv_order_2_1;
    private TextView tv_order_2_2;
    private TextView tv_order_2_3;
    private TextView tv_order_2_4;
    private LinearLayout ln_yaokong;
    private List<DeviceParamColl.OrderBean> orderBeanList;
    private ListView paColList;
    private DeviceParamCollAdapter deviceParamCollAdapter;
    private List<DeviceParamColl.DataBean> deviceParamCollData;
    private ScrollView sc_diancan;
    /**
     * Passed to the alarm API as getType; getAlarmList also switches on them to decide how
     * returned records are merged.
     */
    private static final int LOADMORE = 1;
    private static final int REFRESH = 2;
    @Bind(R.id.tv_error)
    TextView tv_error;

    @Override
    public int getLayout() {
        return R.layout.activity_device_info;
    }

    @Bind(R.id.vp_list)
    ViewPager viewPager;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d("onDestroy DeviceInfo");
        stopAuto();
    }

    // 获取设备信息之后，启动自动更新
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Long and Integer casts unbox, so the devId and isDefault extras must be present or
        // this line throws a NullPointerException. A failed equipCode cast is swallowed, leaving
        // equipCode null, and equipCode is only used in the chart address.
        devId = (Long) getIntent().getSerializableExtra("devId");
        elecType = (String) getIntent().getSerializableExtra("elecType");
        name = (String) getIntent().getSerializableExtra("name");
        isDefault = (Integer) getIntent().getSerializableExtra("isDefault");
        try{
            equipCode = (String) getIntent().getSerializableExtra("equipCode");
        }catch (Exception e){

        }

        mTvTopview.setTitle(name);
        mTvTopview.setLeftTextVisiable();
        mTvTopview.setRightImgVisiable();
        mTvTopview.setRightImageListener();
        // The right action opens the common-parameters screen for the same devId; the left action
        // closes this screen.
        mTvTopview.setOnTopClickListener(new TopView.OnTopClickListener() {
            @Override
            public void onRightClick() {
                Intent intent=new Intent(mContext, CommonParamsActivity.class);
                intent.putExtra("devId",devId);
                startActivity(intent);
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });

        // Both directions are wired so that the strip and the pager follow each other:
        // onStartTabSelected moves the pager, and onPageSelected moves the strip.
        mNtsLable.setOnTabStripSelectedIndexListener(this);
        viewPager.addOnPageChangeListener(this);

        initTabs();

    }

    // 初始化 Tab 视图
    private void initTabs() {
        // The title order must match the order in which pages are added to viewContainter.
        titles = new String[]{"运行状态", "运行数据", "图表", "报警", "辅助"};

        // tab1
        View view2 = LayoutInflater.from(this).inflate(R.layout.tab_deviceinfo_2, null);
        viewContainter.add(view2);
        // tab2
        View view1 = LayoutInflater.from(this).inflate(R.layout.tab_deviceinfo_1, null);
        viewContainter.add(view1);
        // tab3
        View view3 = LayoutInflater.from(this).inflate(R.layout.tab_deviceinfo_3, null);
        viewContainter.add(view3);

        // tab4
        View view4 = LayoutInflater.from(this).inflate(R.layout.tab_deviceinfo_4, null);
        viewContainter.add(view4);

        // tab5
        View view5 = LayoutInflater.from(this).inflate(R.layout.tab_deviceinfo_5, null);
        viewContainter.add(view5);

        mNtsLable.setTitles(titles);
        mAdapter = new CommonPagerAdapter(mContext, viewContainter);
        viewPager.setAdapter(mAdapter);
        // Tab 0 is loaded eagerly. initCommonElect must run before getDeviceParamColl because that
        // request's callback writes into the views and button that initCommonElect caches in
        // fields.
        mNtsLable.setTabIndex(0, true);

        // 加载时间和设备状态
        initCommonElect(0);
        // 加载运行状态列表
        getDeviceParamColl(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        startAuto();
        StatService.onResume(this);
    }

    /**
     * Removing the callback first keeps at most one pending runnable, because this method is
     * reached from onResume and again after every first status load. The delay is read from
     * preferences on each call.
     */
    private void startAuto() {
        System.out.println("开启刷新");
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, SharedPreferenceUtils.getRefreshTime(mContext));
    }

    private void stopAuto() {
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAuto();
        StatService.onPause(this);
    }

    @Override
    public void onStartTabSelected(String title, int index) {
        // index comes from the strip and must be within 0..4, the length of titles.
        Logger.d("选中的位置 titles " + titles[index]);
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onEndTabSelected(String title, int index) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mNtsLable.setTabIndex(position, true);
        // Case 0 does nothing once isInitXieBo is 1, and getDeviceParamColl sets it immediately,
        // so after onCreate only the poller updates tab 0.
        switch (position) {
            case 0:
                // 避免重复提交设备信息接口
                if(1 == isInitXieBo){
                    break;
                }
                // 加载时间和设备状态
                initCommonElect(position);
                // 加载运行状态列表
                getDeviceParamColl(position);
                break;
            // 运行数据
            case 1:
                // The first visit caches the three grids and the distortion label from tab 1 and
                // installs the spinner. The spinner reports its initial selection to its listener,
                // which issues the first getDeviceData.
                runDataTab = position;
                if (1 == isInitRun) {
                    break;
                }
                // 运行数据
                View view = viewContainter.get(position);
                gv_list = view.findViewById(R.id.gv_list);
                gv_list_dianYa = view.findViewById(R.id.gv_list_dianYa);
                gv_list_dianLv = view.findViewById(R.id.gv_list_dianLv);

                tv_jbl = view.findViewById(R.id.tv_jbl);
                initSpinnerType(position);

                // Set only after the grid fields are assigned, because the poller's
                // refreshDeviceInfo writes into them once this flag is 1.
                isInitRun = 1;

                break;
            // 图表
            case 2:
                // The chart page loads once per activity; later visits keep whatever the WebView
                // already shows.
                if (!webViewIsLoaded) {
                    showGraphs(position);
                    webViewIsLoaded = true;
                }
                break;
            // 报警
            case 3:
                // Runs on every selection, not just the first: each run reloads from time "0".
                getAlarmInfo(position);
                break;
            // 辅助
            case 4:
                break;
            default:
                break;
        }
        Logger.d("选中的位置 viewPager" + titles[position]);
    }

    // 初始化基本电参/畸变率下拉框数据
    private void initSpinnerType(int position) {
        // These labels are compared as exact strings in the listener, in getDeviceData and in both
        // table builders. Renaming one without the others means a selection matches no case.
        spinner = viewContainter.get(position).findViewById(R.id.sp_type);
        String[] arr = {"基本电参", "电压畸变率%", "电流畸变率%"};
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arr);
        spinner.setAdapter(arrayAdapter);
        // 下拉列表点击
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Spinner spinner = (Spinner) parent;
                // group is taken from the item's text. An unknown label would leave groupId
                // unchanged while group still takes the new text.
                group = spinner.getItemAtPosition(position) + "";
                switch (group) {
                    case "基本电参":
                        groupId = 101;
                        break;
                    case "电压畸变率%":
                        groupId = 102;
                        break;
                    case "电流畸变率%":
                        groupId = 103;
                        break;
                    default:
                        break;
                }
                // Every selection, including reselecting after a switch, issues a full load that
                // rebuilds the table for the new group.
                getDeviceData(groupId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Only shows a toast; group, groupId and the grids are left unchanged.
                Toast.makeText(DeviceInformationActivity.this.getApplicationContext(), "没有改变的处理", Toast.LENGTH_LONG).show();
            }
        });

    }


    // 加载时间和设备状态
    private void initCommonElect(int position) {
        Logger.d("初始化时间等");

        // Caches tab 0's views into fields that the status callbacks, the refresh path and
        // initDeviceOrder all write to later. This must run before either status request
        // completes.
        View view = viewContainter.get(position);
        mTvTime = view.findViewById(R.id.tv_time);
        tv_status = view.findViewById(R.id.tv_status);
        sc_diancan = view.findViewById(R.id.sc_device2);
        ln_yaokong = view.findViewById(R.id.ln_yaokong);
        // 远控指令
        tv_waiting = view.findViewById(R.id.tv_waiting);
        tv_split = view.findViewById(R.id.tv_split);
        tv_backup = view.findViewById(R.id.tv_backup);

        tv_order4 = view.findViewById(R.id.tv_order4);
        tv_order_2_1 = view.findViewById(R.id.tv_order_2_1);
        tv_order_2_2 = view.findViewById(R.id.tv_order_2_2);
        tv_order_2_3 = view.findViewById(R.id.tv_order_2_3);
        tv_order_2_4 = view.findViewById(R.id.tv_order_2_4);

        mBtnSetting = view.findViewById(R.id.btn_setting);
        String setting;
        // The label starts from the intent's isDefault value until a status response overwrites
        // it.
        if (1==isDefault) {
            setting="取消常用设备";
        } else {
            setting="设为常用设备";
        }
        mBtnSetting.setText(setting);
        String finalSetting = setting;
        mBtnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Call<Result> resultCall;
                // The call is chosen from isDefault at click time rather than from the label. A
                // value of 1 removes the common mark; any other value sets it, sending companyId
                // and roomId as well.
                if (1 == isDefault) {
                    resultCall = RetrofitWapper.getInstance().create(InternetService.class).delCommonDevice(SharedPreferenceUtils.getToken(mContext), devId);
                } else {
                    resultCall = RetrofitWapper.getInstance().create(InternetService.class).setCommonDevice(SharedPreferenceUtils.getToken(mContext), devId, SharedPreferenceUtils.getString(mContext, "companyId", ""),SharedPreferenceUtils.getString(mContext, "roomId", ""));
                }
                resultCall.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {

                        // On a non-200 response only the banner shows. On 200 with status 1,
                        // isDefault flips and the label follows; any other status shows a failure
                        // toast worded from the unchanged isDefault. onFailure changes nothing.
                        if (response.code() != 200) {
                            ErrorUtils.showNetError(tv_error);
                        } else {
                            ErrorUtils.hideNetError(tv_error);

                            Result result = response.body();
                            if (result.getStatus() == 1) {
                                if (1 == isDefault) {
                                    isDefault = 0;
                                    mBtnSetting.setText("设为常用设备");
                                    CommonUtil.showToast(mContext, "取消常用成功");
                                } else {
                                    isDefault = 1;
                                    mBtnSetting.setText("取消常用设备");
                                    CommonUtil.showToast(mContext, "设为常用成功");
                                }
                            } else {
                                CommonUtil.showToast(mContext, (1 == isDefault ? "取消常用设备" : "设为常用设备") + "失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                    }
                });
            }
        });
        // 设备操作指令

        initOrderBtnListener();

    }

    /**
     * The eight order buttons map to orderBeanList indices 0..7. Each click re-checks the list
     * size against its index, so a list replaced by polling is read fresh on every click. A valid
     * click opens PopPassword with that order's action and devId.
     */
    private void initOrderBtnListener(){
        tv_waiting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(orderBeanList!=null&&orderBeanList.size()>0){
                    PopPassword popPassword=new PopPassword(DeviceInformationActivity.this);
                    popPassword.popSOS(orderBeanList.get(0).getAction(), devId);
                }
            }
        });
        tv_split.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(orderBeanList!=null&&orderBeanList.size()>1){
                    PopPassword popPassword=new PopPassword(DeviceInformationActivity.this);
                    popPassword.popSOS(orderBeanList.get(1).getAction(), devId);
                }
            }
        });
        tv_backup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(orderBeanList!=null&&orderBeanList.size()>2){
                    PopPassword popPassword=new PopPassword(DeviceInformationActivity.this);
                    popPassword.popSOS(orderBeanList.get(2).getAction(), devId);
                }
            }
        });
        tv_order4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(orderBeanList!=null&&orderBeanList.size()>3){
                    PopPassword popPassword=new PopPassword(DeviceInformationActivity.this);
                    popPassword.popSOS(orderBeanList.get(3).getAction(), devId);
                }
            }
        });


        tv_order_2_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(orderBeanList!=null&&orderBeanList.size()>4){
                    PopPassword popPassword=new PopPassword(DeviceInformationActivity.this);
                    popPassword.popSOS(orderBeanList.get(4).getAction(), devId);
                }
            }
        });
        tv_order_2_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(orderBeanList!=null&&orderBeanList.size()>5){
                    PopPassword popPassword=new PopPassword(DeviceInformationActivity.this);
                    popPassword.popSOS(orderBeanList.get(5).getAction(), devId);
                }
            }
        });
        tv_order_2_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(orderBeanList!=null&&orderBeanList.size()>6){
                    PopPassword popPassword=new PopPassword(DeviceInformationActivity.this);
                    popPassword.popSOS(orderBeanList.get(6).getAction(), devId);
                }
            }
        });
        tv_order_2_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(orderBeanList!=null&&orderBeanList.size()>7){
                    PopPassword popPassword=new PopPassword(DeviceInformationActivity.this);
                    popPassword.popSOS(orderBeanList.get(7).getAction(), devId);
                }
            }
        });
    }

    // 获取运行状态
    private void getDeviceParamColl(int position) {
        // Set before the request, so a failed first load still counts as initialised.
        // refreshDeviceParamColl then retries this first load until an adapter exists.
        isInitXieBo = 1;

        // view is fixed to the tab chosen by position and captured by the callback, which looks
        // the list view up in it only when the response arrives.
        View view = viewContainter.get(position);
        Logger.d(devId + "");
        Call<DeviceParamColl> devices = RetrofitWapper.getInstance().create(InternetService.class).getDeviceParamColl(SharedPreferenceUtils.getToken(mContext), devId, SharedPreferenceUtils.getString(mContext, "companyId", ""),SharedPreferenceUtils.getString(mContext, "roomId", ""));
        devices.enqueue(new Callback<DeviceParamColl>() {
            @Override
            public void onResponse(Call<DeviceParamColl> call, Response<DeviceParamColl> response) {
                // A non-200 response leaves deviceParamCollAdapter null, so the poller's refresh
                // falls back to calling this method again.
                if (response.code() != 200) {
                    Logger.e("服务器异常" + response.code());

                    ErrorUtils.showNetError(tv_error);
                } else {
                    ErrorUtils.hideNetError(tv_error);

                    DeviceParamColl deviceParamColl = response.body();
                    // Each successful load stores the response's list, builds a new adapter on it,
                    // and sizes the list view to the total height of all its rows so every row
                    // shows at once.
                    deviceParamCollData = deviceParamColl.getData();
                    deviceParamCollAdapter = new DeviceParamCollAdapter(mContext, deviceParamCollData);
                    paColList = view.findViewById(R.id.lv_device_list);
                    paColList.setAdapter(deviceParamCollAdapter);
                    setListViewHeight(paColList);
                    deviceParamCollAdapter.notifyDataSetChanged();
                    paColList.setFocusable(false);

                    tv_status.setText(deviceParamColl.getDevStatus());
                    mTvTime.setText(deviceParamColl.getTime());

                    // The server's isDefault replaces the intent value and resets the button label
                    // to match.
                    isDefault = deviceParamColl.getIsDefault();
                    if (1 == isDefault) {
                        mBtnSetting.setText("取消常用设备");
                    } else {
                        mBtnSetting.setText("设为常用设备");
                    }
                    // Orders are replaced before the buttons are relabelled. startAuto then
                    // restarts the timer, so the next poll comes a full interval after this load.
                    orderBeanList = deviceParamColl.getOrders();
                    initDeviceOrder();
                    System.out.println("初始化状态完成");
                    startAuto();

                }
            }

            @Override

            public void onFailure(Call<DeviceParamColl> call, Throwable t) {

                // A failed first load also leaves the adapter null, so the next poll retries
                // through getDeviceParamColl.
                ErrorUtils.showNetError(tv_error);
            }
        });

    }
    /**
     * Returns early when there are no orders. Otherwise it shows the order row, labels the first
     * button, and shows button k with order k's name only when the size is greater than k. This
     * method only ever sets VISIBLE; it never hides a button. For example, three orders show
     * tv_waiting, tv_split and tv_backup.
     */
    private void initDeviceOrder(){

        if(orderBeanList==null||orderBeanList.size()<=0){
            return;
        }
        ln_yaokong.setVisibility(View.VISIBLE);
        // 第一个操作指令
        tv_waiting.setText(orderBeanList.get(0).getOrdName());
        int orderSize=orderBeanList.size();
        if(orderSize>1){
            tv_split.setVisibility(View.VISIBLE);
            tv_split.setText(orderBeanList.get(1).getOrdName());
        }
        if(orderSize>2){
            tv_backup.setVisibility(View.VISIBLE);
            tv_backup.setText(orderBeanList.get(2).getOrdName());
        }
        if(orderSize>3){
            tv_order4.setVisibility(View.VISIBLE);
            tv_order4.setText(orderBeanList.get(3).getOrdName());
        }

        if(orderSize>4){
            tv_order_2_1.setVisibility(View.VISIBLE);
            tv_order_2_1.setText(orderBeanList.get(4).getOrdName());
        }

        if(orderSize>5){
            tv_order_2_2.setVisibility(View.VISIBLE);
            tv_order_2_2.setText(orderBeanList.get(5).getOrdName());
        }

        if(orderSize>6){
            tv_order_2_3.setVisibility(View.VISIBLE);
            tv_order_2_3.setText(orderBeanList.get(6).getOrdName());
        }

        if(orderSize>7){
            tv_order_2_4.setVisibility(View.VISIBLE);
            tv_order_2_4.setText(orderBeanList.get(7).getOrdName());
        }


    }




    /**
     * Requests the run data for the given groupId. The callback reads group at response time, so
     * the group current when the response arrives decides which grid and column count are used.
     */
    private void getDeviceData(long groupId) {
        System.out.println(devId + "");
        Call<DeviceInfo> deviceInfo = RetrofitWapper.getInstance().create(InternetService.class).getDeviceInfoV2(SharedPreferenceUtils.getToken(mContext), devId, groupId, SharedPreferenceUtils.getString(mContext, "companyId", ""),SharedPreferenceUtils.getString(mContext, "roomId", ""));
        deviceInfo.enqueue(new Callback<DeviceInfo>() {
            @Override
            public void onResponse(Call<DeviceInfo> call, Response<DeviceInfo> response) {
                if (response.code() != 200) {
                    ErrorUtils.showNetError(tv_error);
                } else {
                    ErrorUtils.hideNetError(tv_error);

                    // defaultParam is the list that the table builders fill and hand to the
                    // adapter. It is cleared in place before each rebuild rather than replaced.
                    if (null != defaultParam) {
                        defaultParam.clear();
                    }
                    DeviceInfo info = response.body();
                    if (info != null) {
                        // All three grids are hidden first, so only the grid for the current group
                        // is visible afterwards.
                        gv_list.setVisibility(View.GONE);
                        gv_list_dianYa.setVisibility(View.GONE);
                        gv_list_dianLv.setVisibility(View.GONE);
                        switch (group) {
                            case "基本电参":
                                // A column count of 5 gives the row header plus 4 data cells per
                                // row; the distortion groups use 4, giving 3 data cells.
                                getDeviceData_base(info, 5);
                                gv_list.setVisibility(View.VISIBLE);
                                tv_jbl.setText("");
                                break;
                            case "电压畸变率%":
                                getDeviceData_base(info, 4);
                                gv_list_dianYa.setVisibility(View.VISIBLE);
                                tv_jbl.setText("电压畸变率%：" + info.getInfo().getJibian());
                                break;
                            case "电流畸变率%":
                                getDeviceData_base(info, 4);
                                gv_list_dianLv.setVisibility(View.VISIBLE);
                                tv_jbl.setText("电流畸变率%：" + info.getInfo().getJibian());
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DeviceInfo> call, Throwable t) {
                // A failed request leaves the previous table and grid visibility as they were.
                ErrorUtils.showNetError(tv_error);

                Logger.e(t.getMessage());
            }

        });

    }

    // 加载运行数据
    private void getDeviceData_base(DeviceInfo info, int colCount) {


        // 第一个空列
        DeviceInfo.InfoBean.ParamBean pb0 = new DeviceInfo.InfoBean().new ParamBean();
        // Builds a flat, row-major cell list: a blank top-left cell, the column headers ordered by
        // sort, then for each row header (ordered by sort) the header followed by colCount - 1
        // cells. With 4 column headers, 2 rows and colCount 5, the list holds 1 + 4 + 2 × (1 + 4)
        // = 15 cells.
        pb0.setParamValue("");
        defaultParam.add(pb0);
        // 列头
        List<DeviceInfo.InfoBean.ColHeaderBean> colHeaderBeans = info.getInfo().getColHeader();
        // Sorting reorders the response's own lists in place.
        Collections.sort(colHeaderBeans, new Comparator<DeviceInfo.InfoBean.ColHeaderBean>() {
            @Override
            public int compare(DeviceInfo.InfoBean.ColHeaderBean arg0, DeviceInfo.InfoBean.ColHeaderBean arg1) {

                return arg0.getSort().compareTo(arg1.getSort());
            }
        });
        for (int i = 0; i < colHeaderBeans.size(); i++) {
            DeviceInfo.InfoBean.ParamBean pb = new DeviceInfo.InfoBean().new ParamBean();
            pb.setParamValue(colHeaderBeans.get(i).getHeader());
            pb.setIsColHead(true);
            defaultParam.add(pb);
        }


        List<DeviceInfo.InfoBean.RowHeaderBean> rowHeaderBeans = info.getInfo().getRowHeader();
        Collections.sort(rowHeaderBeans, new Comparator<DeviceInfo.InfoBean.RowHeaderBean>() {
            @Override
            public int compare(DeviceInfo.InfoBean.RowHeaderBean arg0, DeviceInfo.InfoBean.RowHeaderBean arg1) {

                return arg0.getSort().compareTo(arg1.getSort());
            }
        });

        List<DeviceInfo.InfoBean.GroupParamBean> groupParamBeans = info.getInfo().getParams();
        Map<Integer, List<DeviceInfo.InfoBean.ParamBean>> groupParamBeanMap = new HashMap<>();
        for (DeviceInfo.InfoBean.GroupParamBean pB : groupParamBeans) {
            try {
                // Groups are keyed by the row of their first parameter. A group whose value list
                // is empty or null throws inside the try, is logged and skipped. A later group
                // with the same row replaces the earlier one.
                groupParamBeanMap.put(pB.getValue().get(0).getRow(), pB.getValue());
            }catch (Exception e){
                Logger.e(e.getMessage());
            }
        }
        for (int j = 0; j < rowHeaderBeans.size(); j++) {
            DeviceInfo.InfoBean.ParamBean pb = new DeviceInfo.InfoBean().new ParamBean();
            pb.setParamValue(rowHeaderBeans.get(j).getHeader());
            pb.setIsRowHead(true);
            defaultParam.add(pb);
            // Each row's cells are found by the row header's sort value, so that value must equal
            // the parameters' row. A row with no match gets an empty list, which makes every cell
            // blank.
            List<DeviceInfo.InfoBean.ParamBean> paramBeanList = groupParamBeanMap.get(rowHeaderBeans.get(j).getSort());
            if (paramBeanList == null) {
                paramBeanList = new ArrayList<>();
            }
            // When two parameters share a col, the inner scan keeps the last one in this stable
            // sorted order.
            Collections.sort(paramBeanList, new Comparator<DeviceInfo.InfoBean.ParamBean>() {
                @Override
                public int compare(DeviceInfo.InfoBean.ParamBean arg0, DeviceInfo.InfoBean.ParamBean arg1) {
                    return arg0.getCol().compareTo(arg1.getCol());
                }
            });
            // Cell k is filled with the parameter whose col == k+1; otherwise it stays blank.
            // For cols [1,3] and colCount 5: k=0 shows col 1, k=1 is blank, k=2 shows col 3 and
            // k=3 is blank.
            for (int k = 0; k < colCount - 1; k++) {
                DeviceInfo.InfoBean.ParamBean pbs = null;
                // A parameter that cannot be matched leaves the cell blank.
                try {
                    for (DeviceInfo.InfoBean.ParamBean p : paramBeanList) {
                        if ((k + 1) == p.getCol()) {
                            pbs = p;
                        }
                    }
                }catch (Exception e){

                }
                if (pbs == null) {
                    DeviceInfo.InfoBean.ParamBean pb2 = new DeviceInfo.InfoBean().new ParamBean();
                    pb2.setParamValue("");
                    defaultParam.add(pb2);
                } else if ((k + 1) == pbs.getCol()) {
                    DeviceInfo.InfoBean.ParamBean pb2 = new DeviceInfo.InfoBean().new ParamBean();
                    pb2.setParamValue(pbs.getParamValue());
                    pb2.setIsData(true);
                    defaultParam.add(pb2);
                } else {
                    DeviceInfo.InfoBean.ParamBean pb2 = new DeviceInfo.InfoBean().new ParamBean();
                    pb2.setParamValue("");
                    defaultParam.add(pb2);
                }
            }
        }

        // A new adapter is made on each full load and attached to the grid for the current group.
        // The grid's height is then set from its cells and colCount.
        mInfoAdapter = new DevicesInfoAdapter(this, defaultParam);
        if (mInfoAdapter != null) {
            switch (group) {
                case "基本电参":
                    gv_list.setAdapter(mInfoAdapter);
                    setGridViewHeight(gv_list, colCount);
                    break;
                case "电压畸变率%":
                    gv_list_dianYa.setAdapter(mInfoAdapter);
                    setGridViewHeight(gv_list_dianYa, colCount);
                    break;
                case "电流畸变率%":
                    gv_list_dianLv.setAdapter(mInfoAdapter);
                    setGridViewHeight(gv_list_dianLv, colCount);
                    break;
                default:
                    break;
            }
        }
        // Scrolls the page back to the top after the table is rebuilt.
        sc_diancan.scrollTo(0, 0);
    }

    // 加载图表
    private boolean webViewIsLoaded = false;

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

    private void showGraphs(int position) {
        // Any exception, such as a missing view, is logged instead of escaping the page-change
        // callback. A null equipCode is concatenated into the address as the text "null".
        try {
            WebView wv_chart = viewContainter.get(position).findViewById(R.id.wv_chart);
            String token = SharedPreferenceUtils.getToken(mContext);
            // The session token travels as a query parameter of the chart address.
            String url = "https://charts.example/easylink/echarts/view/dianliu_m.html?token=" + token + "&equipCode=" + equipCode;
            initWebView(wv_chart, url);

        } catch (Exception e) {

            Logger.e("showGraphs: ", e.getMessage());

        }

    }

    private void initWebView(WebView webView, final String url) {
        // Returning false lets the WebView itself load any link the page navigates to, so
        // navigation stays inside this view. The other overrides only call the superclass.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;

            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (url == null) {
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        // The chart page runs with JavaScript and DOM storage on. Cache, database and geolocation
        // paths are directories under the app's private storage, created by getDir with mode 0.
        WebSettings webSetting = webView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setAppCachePath(getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(getDir("geolocation", 0)
                .getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // 加载需要显示的网页
        webView.loadUrl(url);
        // 日志中不输出查询参数（含 token）
        int queryStart = url.indexOf('?');
        System.out.println("devlog：url:" + (queryStart < 0 ? url : url.substring(0, queryStart)));
    }

    // 加载报警数据
    private void getAlarmInfo(int position) {

        // Runs on every visit to the alarm tab. It finds the views again, re-requests from "0" as
        // a REFRESH, and replaces the pull listener.
        View view = viewContainter.get(position);
        mLvAlarmRecord = view.findViewById(R.id.prs_parent);
        mRvAlarm = view.findViewById(R.id.lv_alarm_record);

        mLvAlarmRecord.setMode(PullToRefreshBase.Mode.BOTH);
        //第一次请求报警记录
        getAlarmList("0", REFRESH);
        //加载更多
        mLvAlarmRecord.setPullToRefreshOverScrollEnabled(false);
        mLvAlarmRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull down asks for records newer than the first item's createTim, or from "0"
                // when the list is empty.
                String firstTime = "0";
                if (alarmDataBeanList != null && alarmDataBeanList.size() > 0) {
                    firstTime = alarmDataBeanList.get(0).getCreateTim() + "";
                }
                //刷新
                getAlarmList(firstTime, REFRESH);
                // onRefreshComplete runs right after the request is queued, so the pull indicator
                // closes before the response arrives.
                mLvAlarmRecord.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                String lastTime = "0";
                //加载更多
                if (alarmDataBeanList != null && alarmDataBeanList.size() > 0) {
                    // A pull up passes the last item's createTim and asks for older records as a
                    // LOADMORE.
                    lastTime = alarmDataBeanList.get(alarmDataBeanList.size() - 1).getCreateTim() + "";
                }
                getAlarmList(lastTime, LOADMORE);
                mLvAlarmRecord.onRefreshComplete();
            }

        });

    }

    /**
     * time is either "0" or a record's createTim, and getType is REFRESH or LOADMORE. The response
     * is merged differently depending on whether an adapter already exists.
     */
    public void getAlarmList(String time, int getType) {
        System.out.println("devlog:" + time + ":" + getType);
        Call<AlarmRecord> alarmRecord = RetrofitWapper.getInstance().create(InternetService.class).getDeviceAlarmRecord(SharedPreferenceUtils.getToken(mContext), time, devId, getType, SharedPreferenceUtils.getString(mContext, "companyId", ""),SharedPreferenceUtils.getString(mContext, "roomId", ""));
        alarmRecord.enqueue(new Callback<AlarmRecord>() {
            @Override
            public void onResponse(Call<AlarmRecord> call, Response<AlarmRecord> response) {
                // For a non-2xx response Retrofit's body() is null, so mRecord is only
                // dereferenced in the 200 branch.
                mRecord = response.body();
                if (response.code() != 200) {
                    ErrorUtils.showNetError(tv_error);
                } else {
                    ErrorUtils.hideNetError(tv_error);

                    // The first successful response creates the adapter. A LOADMORE that arrives
                    // before any REFRESH builds it on the initial empty alarmDataBeanList.
                    if (null == mAlarmAdapter) {
                        System.out.println("devlog:first");
                        if (REFRESH == getType) {
                            alarmDataBeanList = mRecord.getData();
                        }
                        mAlarmAdapter = new AlarmRecordAdapter(mContext, alarmDataBeanList);
                        mRvAlarm.setAdapter(mAlarmAdapter);
                    } else {
                        if (REFRESH == getType) {
                            System.out.println("devlog:refresh");
                            // Once the adapter exists, a reload from "0" replaces the list, other
                            // REFRESH results (newer records) go in front and LOADMORE at the end.
                            if ("0".equals(time)) {
                                mAlarmAdapter.addData(mRecord.getData());
                            } else {
                                mAlarmAdapter.addDataPre(mRecord.getData());
                            }
                        } else if (LOADMORE == getType) {
                            System.out.println("devlog:loadMore");
                            mAlarmAdapter.addDataMore(mRecord.getData());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AlarmRecord> call, Throwable t) {
                ErrorUtils.showNetError(tv_error);
            }
        });

    }

    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper. That is why the runnable may touch views directly.
     */
    private Handler handler = new Handler();
    /**
     * Each run refreshes whichever sections are enabled, then reposts itself with the current
     * preference delay. Once started, it repeats until removeCallbacks.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            //重复执行的代码
            if (1 == isInitXieBo) {
                refreshDeviceParamColl();
            }

            if (1 == isInitRun) {
                refreshDeviceInfo();
            }

            handler.postDelayed(this, SharedPreferenceUtils.getRefreshTime(mContext));
        }
    };


    // 刷新运行状态
    private void refreshDeviceParamColl() {
        // With an adapter in place, the status is re-fetched and updated in place. Without one,
        // the first load never succeeded, so the full getDeviceParamColl(0) runs again.
        if (deviceParamCollAdapter != null) {
            Call<DeviceParamColl> devices = RetrofitWapper.getInstance().create(InternetService.class).getDeviceParamColl(SharedPreferenceUtils.getToken(mContext), devId, SharedPreferenceUtils.getString(mContext, "companyId", ""),SharedPreferenceUtils.getString(mContext, "roomId", ""));
            devices.enqueue(new Callback<DeviceParamColl>() {

                @Override
                public void onResponse(Call<DeviceParamColl> call, Response<DeviceParamColl> response) {
                    if (response.code() != 200) {
                        System.out.println("服务器异常" + response.code());
                        ErrorUtils.showNetError(tv_error);
                    } else {
                        ErrorUtils.hideNetError(tv_error);

                        DeviceParamColl deviceParamColl = response.body();

                        if (deviceParamCollData == null) {
                            deviceParamCollData = deviceParamColl.getData();
                        }
                        // Clearing and then adding refills the same list object that was given to
                        // the adapter, so notifyDataSetChanged shows the new rows.
                        deviceParamCollData.clear();
                        deviceParamCollData.addAll(deviceParamColl.getData());
                        if (null == deviceParamCollAdapter) {
                            deviceParamCollAdapter = new DeviceParamCollAdapter(mContext, deviceParamCollData);
                            paColList.setAdapter(deviceParamCollAdapter);
                        }
                        deviceParamCollAdapter.notifyDataSetChanged();
                        // Resized after every refresh, because the number of rows can change
                        // between responses.
                        setListViewHeight(paColList);
                        tv_status.setText(deviceParamColl.getDevStatus());
                        mTvTime.setText(deviceParamColl.getTime());
                        isDefault = deviceParamColl.getIsDefault();

                        if (1 == isDefault) {
                            mBtnSetting.setText("取消常用设备");
                        } else {
                            mBtnSetting.setText("设为常用设备");
                        }

                        // The latest orders replace the old list, and the buttons are relabelled
                        // from it.
                        orderBeanList = deviceParamColl.getOrders();
                        initDeviceOrder();

                        Logger.d("刷新运行状态");
                    }
                }

                @Override

                public void onFailure(Call<DeviceParamColl> call, Throwable t) {

                    ErrorUtils.showNetError(tv_error);
                }
            });
        } else {
            getDeviceParamColl(0);
        }

        // Runs synchronously with the orderBeanList already held, before the queued response can
        // arrive.
        initDeviceOrder();
    }

    //刷新设备运行数据
    private void refreshDeviceInfo() {
        // Uses the current groupId. The whole callback is wrapped in a try, so any exception while
        // rebuilding is logged rather than thrown. Unlike getDeviceData, it leaves grid visibility
        // as it is.
        Call<DeviceInfo> deviceInfo = RetrofitWapper.getInstance().create(InternetService.class).getDeviceInfoV2(SharedPreferenceUtils.getToken(mContext), devId, groupId, SharedPreferenceUtils.getString(mContext, "companyId", ""),SharedPreferenceUtils.getString(mContext, "roomId", ""));
        deviceInfo.enqueue(new Callback<DeviceInfo>() {
            @Override
            public void onResponse(Call<DeviceInfo> call, Response<DeviceInfo> response) {
                try {

                    if (response.code() != 200) {
                        ErrorUtils.showNetError(tv_error);
                    } else {
                        ErrorUtils.hideNetError(tv_error);

                        // Cleared in place; the table is then rebuilt into the same list.
                        if (null != defaultParam) {
                            defaultParam.clear();
                        }
                        DeviceInfo info = response.body();
                        if (info != null) {
                            switch (group) {
                                case "基本电参":
                                    refreshDeviceData_base(info, 5);
                                    tv_jbl.setText("");
                                    break;
                                case "电压畸变率%":
                                    refreshDeviceData_base(info, 4);
                                    tv_jbl.setText("电压总畸变率：" + info.getInfo().getJibian());
                                    break;
                                case "电流畸变率%":
                                    refreshDeviceData_base(info, 4);
                                    tv_jbl.setText("电流总畸变率：" + info.getInfo().getJibian());
                                    break;
                                default:
                                    break;
                            }

                        }
                    }
                } catch (Exception e) {
                    Logger.e("刷新设备信息"+e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<DeviceInfo> call, Throwable t) {
                Logger.e(t.getMessage());
                ErrorUtils.showNetError(tv_error);
            }

        });
    }

    // 刷新运行数据表格
    private void refreshDeviceData_base(DeviceInfo info, int colCount) {

        // 第一个空列
        DeviceInfo.InfoBean.ParamBean pb0 = new DeviceInfo.InfoBean().new ParamBean();
        // Builds the same flat cell layout as getDeviceData_base, for example 15 cells for 4
        // column headers, 2 rows and colCount 5.
        pb0.setParamValue("");
        defaultParam.add(pb0);

        List<DeviceInfo.InfoBean.ColHeaderBean> colHeaderBeans = info.getInfo().getColHeader();
        Collections.sort(colHeaderBeans, new Comparator<DeviceInfo.InfoBean.ColHeaderBean>() {
            @Override
            public int compare(DeviceInfo.InfoBean.ColHeaderBean arg0, DeviceInfo.InfoBean.ColHeaderBean arg1) {

                return arg0.getSort().compareTo(arg1.getSort());
            }
        });
        for (int i = 0; i < colHeaderBeans.size(); i++) {
            DeviceInfo.InfoBean.ParamBean pb = new DeviceInfo.InfoBean().new ParamBean();
            pb.setParamValue(colHeaderBeans.get(i).getHeader());
            pb.setIsColHead(true);
            defaultParam.add(pb);
        }


        List<DeviceInfo.InfoBean.RowHeaderBean> rowHeaderBeans = info.getInfo().getRowHeader();
        Collections.sort(rowHeaderBeans, new Comparator<DeviceInfo.InfoBean.RowHeaderBean>() {
            @Override
            public int compare(DeviceInfo.InfoBean.RowHeaderBean arg0, DeviceInfo.InfoBean.RowHeaderBean arg1) {

                return arg0.getSort().compareTo(arg1.getSort());
            }
        });


        List<DeviceInfo.InfoBean.GroupParamBean> groupParamBeans = info.getInfo().getParams();
        Map<Integer, List<DeviceInfo.InfoBean.ParamBean>> groupParamBeanMap = new HashMap<>();
        for (DeviceInfo.InfoBean.GroupParamBean pB : groupParamBeans) {
            try {
                // Same row grouping as the full load: an empty group is logged and skipped, and a
                // later duplicate row wins.
                groupParamBeanMap.put(pB.getValue().get(0).getRow(), pB.getValue());
            }catch (Exception e){
                Logger.e(e.getMessage());
            }
        }

        for (int j = 0; j < rowHeaderBeans.size(); j++) {
            DeviceInfo.InfoBean.ParamBean pb = new DeviceInfo.InfoBean().new ParamBean();
            pb.setParamValue(rowHeaderBeans.get(j).getHeader());
            pb.setIsRowHead(true);
            defaultParam.add(pb);
            List<DeviceInfo.InfoBean.ParamBean> paramBeanList = groupParamBeanMap.get(rowHeaderBeans.get(j).getSort());
            if (paramBeanList == null) {
                paramBeanList = new ArrayList<>();
            }
            Collections.sort(paramBeanList, new Comparator<DeviceInfo.InfoBean.ParamBean>() {
                @Override
                public int compare(DeviceInfo.InfoBean.ParamBean arg0, DeviceInfo.InfoBean.ParamBean arg1) {
                    return arg0.getCol().compareTo(arg1.getCol());
                }
            });
            for (int k = 0; k < colCount - 1; k++) {
                DeviceInfo.InfoBean.ParamBean pbs = null;
                try {
                    for (DeviceInfo.InfoBean.ParamBean p : paramBeanList) {
                        if ((k + 1) == p.getCol()) {
                            pbs = p;
                        }
                    }
                }catch (Exception e){

                }
                if (pbs == null) {
                    DeviceInfo.InfoBean.ParamBean pb2 = new DeviceInfo.InfoBean().new ParamBean();
                    pb2.setParamValue("");
                    defaultParam.add(pb2);
                } else if ((k + 1) == pbs.getCol()) {
                    DeviceInfo.InfoBean.ParamBean pb2 = new DeviceInfo.InfoBean().new ParamBean();
                    pb2.setParamValue(pbs.getParamValue());
                    pb2.setIsData(true);
                    defaultParam.add(pb2);
                } else {
                    DeviceInfo.InfoBean.ParamBean pb2 = new DeviceInfo.InfoBean().new ParamBean();
                    pb2.setParamValue("");
                    defaultParam.add(pb2);
                }
            }

        }
        // If an adapter already exists, it was built on defaultParam, which was just refilled in
        // place, so it is only told to redraw and the grid height is not recomputed. An adapter is
        // created here only when run data is polled before any full load has completed.
        if (mInfoAdapter == null) {
            mInfoAdapter = new DevicesInfoAdapter(this, defaultParam);
            switch (group) {
                case "基本电参":
                    gv_list.setAdapter(mInfoAdapter);
                    setGridViewHeight(gv_list, colCount);
                    Logger.d("刷新电参数据");
                    break;
                case "电压畸变率%":
                    gv_list_dianYa.setAdapter(mInfoAdapter);
                    setGridViewHeight(gv_list_dianYa, colCount);
                    break;
                case "电流畸变率%":
                    gv_list_dianLv.setAdapter(mInfoAdapter);
                    setGridViewHeight(gv_list_dianLv, colCount);
                    break;
                default:
                    break;
            }

            Logger.d("数据刷新" + group);
        } else {
            mInfoAdapter.notifyDataSetChanged();
            Logger.d("运行数据刷新了"+group);

        }
        // Keeps the page at the top after each refresh.
        sc_diancan.scrollTo(0, 0);

    }


    /**
     * Measures every row with unconstrained specs, sums their heights, and adds one divider
     * between each pair of rows. For example, 3 rows of 40 px with a 1 px divider give 120 + 2 =
     * 122. Nothing changes when the list has no adapter.
     */
    public void setListViewHeight(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            final int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
            listView.setLayoutParams(params);
        }
    }

    /**
     * Sums the measured heights of all cells and divides by the column count. Integer division
     * approximates the total height of the rows, assuming the cells in a row have equal heights.
     * For example, 15 cells of 30 px with col 5 give 450 / 5 = 90, which is 3 rows. measure(0, 0)
     * passes UNSPECIFIED for both dimensions.
     */
    public void setGridViewHeight(GridView gridView, int col) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            final int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) {
                View listItem = listAdapter.getView(i, null, gridView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = totalHeight / col;
            gridView.setLayoutParams(params);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
