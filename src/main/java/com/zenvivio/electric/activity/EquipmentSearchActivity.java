/*
 * Lets the user filter a pull-to-refresh list of devices by collector, area and row. Tapping one
 * of the three selector rows fetches that option list from the server into the shared
 * adapterBeanList. On success it opens a dialog listing the options, with a catch-all entry at the
 * end. Picking an entry sets the matching filter field and its label, resets page to 1 and calls
 * getDevice. getDevice sends all three filters with the company id and token, then refills
 * dataBeanList behind the list's adapter. The filters persist across picks and combine in each
 * request, and no device request is made until the first pick.
 */
package com.zenvivio.electric.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvivio.electric.R;
import com.zenvivio.electric.adapter.CollectorAdapter;
import com.zenvivio.electric.adapter.DeviceListAdapter;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.bean.AdapterBean;
import com.zenvivio.electric.bean.CollectorBean;
import com.zenvivio.electric.bean.DeviceListBean;
import com.zenvivio.electric.bean.RegionBean;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the back button and the three selector rows, and onClick
 * dispatches among them by view id.
 */
public class EquipmentSearchActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_back)
    Button title_back;

    @Bind(R.id.title_title)
    TextView title_title;

    /**
     * Adapter for the option dialog, created anew on each DigLog call over adapterBeanList,
     * whatever kind of option is shown.
     */
    private CollectorAdapter collectorAdapter;

    @Bind(R.id.ll_collector)
    LinearLayout ll_collector;

    @Bind(R.id.tv_collector)
    TextView tv_collector;

    @Bind(R.id.ll_area)
    LinearLayout ll_area;

    @Bind(R.id.tv_area)
    TextView tv_area;

    @Bind(R.id.ll_row)
    LinearLayout ll_row;

    @Bind(R.id.tv_row)
    TextView tv_row;

    @Bind(R.id.lv_device_list)
    PullToRefreshListView lv_device_list;

    /**
     * The current option dialog and its list view; each DigLog call replaces both with new
     * instances.
     */
    private Dialog dialog;
    private ListView lv_listview;

    /**
     * Options for the dialog opened last. Collectors, areas and rows share this one list: each
     * fetch clears and refills it, and the dialog's click handler reads the pick from it by
     * position.
     */
    private List<AdapterBean> adapterBeanList = new ArrayList<>();
    private View inflate;
    /**
     * Page number sent with each device request as a string; every filter pick sets it back to 1.
     */
    private int page = 1;
    /**
     * Rows behind the device list adapter. getDevice clears or appends to this same instance and
     * then notifies the adapter, so the instance must stay the one the adapter was built with.
     */
    private List<DeviceListBean.DataBean> dataBeanList = new ArrayList<>();
    private String size;
    private DeviceListAdapter adapter;
    private String companyId;
    /**
     * Current filters sent with each device request: a collector code, an area id and a row id.
     * Each stays null until its first pick and becomes an empty string when the catch-all entry is
     * picked.
     */
    private String collCode;
    private String areaId;
    private String rowId;
    private String params;
    private String operType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // initView only attaches listeners and initData only binds the empty list, so the screen
        // starts with no devices shown.
        initData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_equipment_search;
    }

    private void initView() {
        title_title.setText("搜索");
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        ll_collector.setOnClickListener(this);
        ll_area.setOnClickListener(this);
        ll_row.setOnClickListener(this);
    }

    private void initData() {
        // The adapter wraps dataBeanList itself, so later changes to that list appear once
        // notifyDataSetChanged is called.
        adapter = new DeviceListAdapter(mContext, dataBeanList);
        lv_device_list.setAdapter(adapter);
    }

    /**
     * Requests one page of devices with the current filters. When isLoadMore is false, existing
     * rows are cleared before the new ones are added. When it is true, the new page is appended,
     * and an empty page shows a no-more toast. Example: after a pick, page is 1 and size is "20",
     * so the request asks for page "1" with 20 rows, and the list then holds only what that
     * response returned.
     */
    private void getDevice(final boolean isLoadMore) {
        size = "20";
        // The company id comes from the preference stored under "roomId" (empty when absent) and
        // is read again on every request.
        companyId = SharedPreferenceUtils.getString(mContext, "roomId", "");
        String token = SharedPreferenceUtils.getToken(mContext);
        Call<DeviceListBean> call = RetrofitWapper.getInstance()
                .create(InternetService.class)
                .get_device(token, companyId,
                        collCode, areaId, rowId,
                        params, operType, page + "", size);

        call.enqueue(new Callback<DeviceListBean>() {
            @Override
            public void onResponse(Call<DeviceListBean> call, Response<DeviceListBean> response) {
                // Any HTTP status other than 200 shows a toast and leaves the list as it was.
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                    finishRefresh();
                } else {
                    DeviceListBean bean = response.body();
                    // Status 1 marks success. Any other status empties the list, shows the
                    // server's error text, and still refreshes the adapter below.
                    if (1 == bean.getStatus()) {
                        if (!isLoadMore) {
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                dataBeanList.clear();
                            }
                        }
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            dataBeanList.addAll(bean.getData());
                        } else {
                            if (isLoadMore) {
                                CommonUtil.showToast(mContext, "没有更多");
                            }

                        }

                    } else {
                        dataBeanList.clear();
                        CommonUtil.showToast(mContext, bean.getError());
                    }
                    // Both the success and error-status branches reach here, so after a 200
                    // response the list view reflects dataBeanList and the pull-to-refresh state
                    // is released.
                    adapter.notifyDataSetChanged();
                    finishRefresh();
                }
            }

            @Override
            public void onFailure(Call<DeviceListBean> call, Throwable t) {
                // A transport failure leaves the rows untouched and only ends the refresh state.
                finishRefresh();
                CommonUtil.showToast(mContext, "数据加载失败");
                Logger.e(t.getMessage());
            }
        });
    }

    /**
     * Fetches the collectors for the stored company id. On status 1 it rebuilds adapterBeanList as
     * one entry per collector (name, id, code) followed by the catch-all entry, then opens the
     * collector dialog. A non-200 code, an error status or a failure shows a toast and opens no
     * dialog.
     */
    private void getCollectorList() {
        companyId = SharedPreferenceUtils.getString(mContext, "roomId", "");
        Call<CollectorBean> call = RetrofitWapper.getInstance()
                .create(InternetService.class).get_collector(companyId);

        call.enqueue(new Callback<CollectorBean>() {
            @Override
            public void onResponse(Call<CollectorBean> call, Response<CollectorBean> response) {
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                } else {
                    CollectorBean collectorBean = response.body();
                    if (1 == collectorBean.getStatus()) {
                        adapterBeanList.clear();
                        for (int i = 0; i < collectorBean.getData().size(); i++) {
                            AdapterBean bean = new AdapterBean();
                            bean.setName(collectorBean.getData().get(i).getName());
                            bean.setId(collectorBean.getData().get(i).getId());
                            bean.setCode(collectorBean.getData().get(i).getCode());
                            adapterBeanList.add(bean);
                        }
                        // The catch-all entry carries only a name. The dialog handler recognises
                        // it by that name and clears the collector filter instead of reading a
                        // code.
                        AdapterBean bean = new AdapterBean();
                        bean.setName("全部（采集器）");
                        adapterBeanList.add(bean);
                        DigLog("collector");
                    } else {
                        CommonUtil.showToast(mContext, collectorBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(Call<CollectorBean> call, Throwable t) {
                CommonUtil.showToast(mContext, "数据加载失败");
                Logger.e(t.getMessage());
            }
        });
    }

    /**
     * Fetches all regions for the company and keeps only those whose type string matches the
     * requested kind. Type 1 keeps entries typed "1" as areas, and type 2 keeps those typed "2" as
     * rows. Example: data typed "1", "2", "1" with type 1 gives two areas plus the catch-all,
     * three entries in all.
     */
    private void getRegion(final int type) {
        companyId = SharedPreferenceUtils.getString(mContext, "roomId", "");
        Call<RegionBean> call = RetrofitWapper.getInstance()
                .create(InternetService.class).get_region(companyId);

        call.enqueue(new Callback<RegionBean>() {
            @Override
            public void onResponse(Call<RegionBean> call, Response<RegionBean> response) {
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                } else {
                    RegionBean regionBean = response.body();
                    if (1 == regionBean.getStatus()) {
                        adapterBeanList.clear();
                        //区域
                        if (1 == type) {
                            for (int i = 0; i < regionBean.getData().size(); i++) {
                                // A bean is created on every pass but added only when the type
                                // matches, so skipped regions leave no entry.
                                AdapterBean bean = new AdapterBean();
                                if ("1".equals(regionBean.getData().get(i).getType())) {
                                    bean.setName(regionBean.getData().get(i).getName());
                                    bean.setId(regionBean.getData().get(i).getId());
                                    bean.setCreateTim(regionBean.getData().get(i).getCreateTim());
                                    adapterBeanList.add(bean);
                                }
                            }
                        }
                        //排
                        if (2 == type) {
                            for (int i = 0; i < regionBean.getData().size(); i++) {
                                AdapterBean bean = new AdapterBean();
                                if ("2".equals(regionBean.getData().get(i).getType())) {
                                    bean.setName(regionBean.getData().get(i).getName());
                                    bean.setCreateTim(regionBean.getData().get(i).getCreateTim());
                                    bean.setId(regionBean.getData().get(i).getId());
                                    adapterBeanList.add(bean);
                                }
                            }
                        }

                        // For areas the dialog is built before the catch-all entry is appended;
                        // for rows the entry is appended first and the dialog built after.
                        if (1 == type) {
                            DigLog("area");
                            AdapterBean bean = new AdapterBean();
                            bean.setName("全部（区）");
                            adapterBeanList.add(bean);
                        }
                        if (2 == type) {
                            AdapterBean bean = new AdapterBean();
                            bean.setName("全部（排）");
                            adapterBeanList.add(bean);
                            DigLog("row");
                        }


                    } else {
                        CommonUtil.showToast(mContext, regionBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(Call<RegionBean> call, Throwable t) {
                CommonUtil.showToast(mContext, "数据加载失败");
                Logger.e(t.getMessage());
            }
        });
    }

    //dialog初始化
    protected void DigLog(final String type) {
        // Builds and shows a new option dialog for "collector", "area" or "row". It picks the
        // matching layout, which must contain a ListView with id lv_listview, and lists
        // adapterBeanList through a CollectorAdapter. The captured type decides which filter and
        // label a pick updates.
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);

        if ("collector".equals(type)) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_cfloor, null);
        }
        if ("area".equals(type)) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_area, null);
        }
        if ("row".equals(type)) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_row, null);
        }
        lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);
        collectorAdapter = new CollectorAdapter(this, adapterBeanList);
        lv_listview.setAdapter(collectorAdapter);

        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // A pick stores the entry's code (collector) or id (area, row) as the filter, or
                // clears it for the catch-all entry, resets paging to 1 and reloads from scratch.
                // Ids are turned into strings with + "".
                if ("collector".equals(type)) {
                    tv_collector.setText(adapterBeanList.get(i).getName());
                    if ("全部（采集器）".equals(adapterBeanList.get(i).getName())) {
                        collCode = "";
                    } else {
                        collCode = adapterBeanList.get(i).getCode();
                    }
                    page = 1;
                    getDevice(false);
                }
                if ("area".equals(type)) {
                    tv_area.setText(adapterBeanList.get(i).getName());
                    if ("全部（区）".equals(adapterBeanList.get(i).getName())) {
                        areaId = "";
                    } else {
                        areaId = adapterBeanList.get(i).getId() + "";
                    }
                    page = 1;
                    getDevice(false);
                }
                if ("row".equals(type)) {
                    tv_row.setText(adapterBeanList.get(i).getName());
                    if ("全部（排）".equals(adapterBeanList.get(i).getName())) {
                        rowId = "";
                    } else {
                        rowId = adapterBeanList.get(i).getId() + "";
                    }
                    page = 1;
                    getDevice(false);
                }
                // The dialog closes after every pick, including the catch-all entry.
                dialog.dismiss();
            }
        });

        dialog.setContentView(inflate);
        dialog.show();
        WindowManager windowManager = getWindowManager();
        windowManager.getDefaultDisplay();
        dialog.getWindow().getAttributes();  //获取对话框当前的参数值
    }

    /**
     * Ends the pull-to-refresh state 100 ms later, through the list view's own post queue, rather
     * than at once. An exception thrown while posting is swallowed, so it cannot escape into the
     * network callback that called this.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_collector:
                getCollectorList();

                break;

            case R.id.ll_area:
                getRegion(1);

                break;

            case R.id.ll_row:
                getRegion(2);


                break;

            case R.id.title_back:
                onBackPressed();
                break;
        }
    }
}
