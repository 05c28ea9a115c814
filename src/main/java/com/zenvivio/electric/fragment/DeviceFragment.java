/*
 * Shows a paged, pull-to-refresh list of devices that can be narrowed by one of two mutually
 * exclusive filters, an OP label or a machine number. On creation it sends the requests for the
 * two filter choice lists, a status list and the first device page; each reply fills a field list
 * that the dialogs and paging read later. Picking a filter in a bottom dialog, pulling to refresh,
 * or certain EventBus events reset offSet to page 1 and re-fetch, while scrolling to the end
 * advances offSet to request the next page. A device-list reply is applied only while the view is
 * bound and its page is still current.
 */
package com.zenvivio.electric.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zenvivio.electric.R;
import com.zenvivio.electric.activity.CaptureActivity;
import com.zenvivio.electric.activity.DevEditActivity;
import com.zenvivio.electric.adapter.DevInfoAdapter;
import com.zenvivio.electric.adapter.MachineNumInfoAdapter;
import com.zenvivio.electric.apiService.ApiActions;
import com.zenvivio.electric.base.BaseFragment;
import com.zenvivio.electric.bean.AllDevStatusBean;
import com.zenvivio.electric.bean.DevInfoListBean;
import com.zenvivio.electric.bean.MachineNumInfoBean;
import com.zenvivio.electric.sys.sysCommon;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.EventBusUtils;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.utils.ToastUtil;
import com.zenvivio.electric.views.LoadListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the list's load-more listener, the click listener for the two filter bars and the scan
 * icon, and the swipe layout's refresh listener.
 */
public class DeviceFragment extends BaseFragment implements LoadListView.ILoadListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.img_scan)
    ImageView imgScan;
    @Bind(R.id.listview)
    LoadListView lv_dev_list;
    @Bind(R.id.sr_manage)
    SwipeRefreshLayout mSwipeLayout;
    private RelativeLayout rl_op, rl_no;
    private TextView tv_op, tv_no;
    /**
     * Rows shown in the list, accumulated page by page; adapter positions index into it when the
     * edit screen is opened.
     */
    private List<DevInfoListBean.DataBean> dataBeans = new ArrayList<>();
    private List<AllDevStatusBean.DataBean> allStatusBeans = new ArrayList<>();
    /**
     * Choice lists for the two filter dialogs; after a successful load each holds a 全部 entry at
     * position 0 followed by the server's items, so a dialog row position indexes straight into
     * the list.
     */
    private List<MachineNumInfoBean.DataBean> machineOPBeans = new ArrayList<>();
    private List<MachineNumInfoBean.DataBean> machineNumBeans = new ArrayList<>();
    /**
     * Page number sent to the server, starting at 1; a reply for page 1 replaces the rows, any
     * later page appends to them.
     */
    private int offSet = 1;
    private int limit = 10;
    /**
     * Active filters, where an empty string means no filter; picking one in a dialog clears the
     * other.
     */
    private String machineOP = "";
    private String machineNum = "";
    private DevInfoAdapter devInfoAdapter;
    private MachineNumInfoAdapter machineNumInfoAdapter;
    private View noDataView, inflate;
    private Dialog dialog;
    private ListView lv_listview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getActivity();
        // Paired with the unregister in onDestroyView, so onEventMainThread receives events only
        // while the view exists.
        EventBusUtils.register(this);
        // initView runs before initData because the replies use the adapter and the empty-state
        // view that initView creates.
        initView();
        initData();
        return mView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device;
    }

    private void initView() {
        // Empty-state view, added as a list header when a successful load leaves no rows.
        noDataView = View.inflate(getActivity(), R.layout.view_nodata, null);

        // Makes onLoad the callback for reaching the list's end.
        lv_dev_list.setInterface(this);
        rl_op = (RelativeLayout) mView.findViewById(R.id.rl_op);
        rl_no = (RelativeLayout) mView.findViewById(R.id.rl_no);
        tv_op = (TextView) mView.findViewById(R.id.tv_op);
        tv_no = (TextView) mView.findViewById(R.id.tv_no);
        rl_op.setOnClickListener(this);
        rl_no.setOnClickListener(this);
        imgScan.setOnClickListener(this);//二维码查询设备

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        setAdapter();
    }

    private void setAdapter() {
        devInfoAdapter = new DevInfoAdapter(getActivity());
        lv_dev_list.setAdapter(devInfoAdapter);
        devInfoAdapter.setOnItemClickListener(new DevInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                //跳转到设备编辑页面
                Intent intent = new Intent(getActivity(), DevEditActivity.class);
                // position indexes dataBeans, the same list last passed to the adapter through
                // setData.
                intent.putExtra(DevEditActivity.EXTRA_CODE_DATA.S_MACHINE_ID, dataBeans.get(position).getMachineId());
                intent.putExtra(DevEditActivity.EXTRA_CODE_DATA.S_WORKPLACE_ID, dataBeans.get(position).getWorkplaceId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // The four requests are sent together and each reply updates only its own list, so they
        // can complete in any order.
        getDevOp();
        getDevNum();
        getAllDevStatus();
        getDevInfoList(false);
    }

    private void getDevInfoList(boolean isShow) {
        // isShow is true for filter changes and event key 15, where a blocking progress dialog
        // covers the reload; refresh and paging rely on the swipe spinner and list footer instead.
        if (isShow) sysCommon.showProgressDialog(getActivity(), false);
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        // Captures the page this request asks for so the reply can be compared with offSet. For
        // example, if page 2 is requested and the user then pulls to refresh, offSet is back to 1
        // and the page 2 reply is ignored.
        final int requestOffSet = offSet;
        ApiActions.getDevInfoList(getActivity(), offSet, limit, machineNum, machineOP, link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (isShow) sysCommon.hideProgressDialog();
                if (responseInfo != null && responseInfo.result != null) {
                    // The view binder nulls lv_dev_list in onDestroyView, so a response that
                    // arrives after the view is gone is dropped here, as is a response for a
                    // page that is no longer the current one.
                    if (null != lv_dev_list && requestOffSet == offSet) {
                        DevInfoListBean bean = new Gson().fromJson(responseInfo.result, DevInfoListBean.class);
                        if (bean != null) {
                            if (200 == bean.getStatus()) {
                                // Only a first-page reply replaces the rows; later pages append.
                                if (requestOffSet < 2 && dataBeans != null && dataBeans.size() > 0)
                                    dataBeans.clear();
                                // An empty page leaves the current rows unchanged and shows the
                                // no-more toast.
                                if (bean.getData().size() <= 0) {
                                    ToastUtil.showToast(getActivity(), "没有更多");
                                    lv_dev_list.setFooterGone();
                                } else if (bean.getData().size() <= 9) {
                                    dataBeans.addAll(bean.getData());
                                    lv_dev_list.setFooterGone();
                                } else {
                                    dataBeans.addAll(bean.getData());
                                    lv_dev_list.setFooterGone();
                                }
                                // The header is removed in both branches so noDataView is never
                                // added twice; it is added back only when no rows remain.
                                if (dataBeans.size() > 0) {
                                    lv_dev_list.removeHeaderView(noDataView);
                                } else {
                                    lv_dev_list.removeHeaderView(noDataView);
                                    lv_dev_list.addHeaderView(noDataView);
                                }
                                devInfoAdapter.setData(dataBeans);
                            } else {
                                ToastUtil.showToast(getActivity(), bean.getMsg());
                            }
                            // Both the spinner and the footer are reset for any parsed reply,
                            // including a non-200 status, so neither keeps showing a load in
                            // progress.
                            if (null != mSwipeLayout)
                                mSwipeLayout.setRefreshing(false);
                            lv_dev_list.loadComplete();
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (isShow) sysCommon.hideProgressDialog();
                ToastUtil.showToast(getActivity(), "获取列表失败");
                // A failure also resets both indicators; the null checks cover a failure that
                // arrives after the views were unbound.
                if (null != mSwipeLayout)
                    mSwipeLayout.setRefreshing(false);
                if (null != lv_dev_list)
                    lv_dev_list.loadComplete();
            }
        });
    }

    private void getAllDevStatus() {
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        ApiActions.getHomeAllDevStatus(getActivity(), link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    AllDevStatusBean bean = new Gson().fromJson(responseInfo.result, AllDevStatusBean.class);
                    if (bean != null) {
                        if (200 == bean.getStatus()) {
                            // Rebuilt on each success so repeated loads do not duplicate entries;
                            // the 全部 row goes first as the no-filter choice.
                            if (allStatusBeans != null && allStatusBeans.size() > 0)
                                allStatusBeans.clear();
                            AllDevStatusBean.DataBean dataBean = new AllDevStatusBean.DataBean();
                            dataBean.setStatus("全部");
                            allStatusBeans.add(dataBean);
                            allStatusBeans.addAll(bean.getData());
                        } else {
                            ToastUtil.showToast(getActivity(), bean.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), "获取数据失败");
            }
        });
    }

    private void getDevNum() {
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        ApiActions.getHomeDevNum(getActivity(), link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    MachineNumInfoBean bean = new Gson().fromJson(responseInfo.result, MachineNumInfoBean.class);
                    if (bean != null) {
                        if (200 == bean.getStatus()) {
                            // Same rebuild as the status list: 全部 first, then the server's
                            // numbers, so dialog position 0 means no number filter.
                            if (machineNumBeans != null && machineNumBeans.size() > 0)
                                machineNumBeans.clear();
                            MachineNumInfoBean.DataBean dataBean = new MachineNumInfoBean.DataBean();
                            dataBean.setMachineNumber("全部");
                            machineNumBeans.add(dataBean);
                            machineNumBeans.addAll(bean.getData());
                        } else {
                            ToastUtil.showToast(getActivity(), bean.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), "获取数据失败");
            }
        });
    }

    private void getDevOp() {
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        ApiActions.getHomeDevOP(getActivity(), link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    MachineNumInfoBean bean = new Gson().fromJson(responseInfo.result, MachineNumInfoBean.class);
                    if (bean != null) {
                        if (200 == bean.getStatus()) {
                            // Same pattern for the OP choices; these entries also carry workplace
                            // ids that getWorkPlaceID matches against.
                            if (machineOPBeans != null && machineOPBeans.size() > 0)
                                machineOPBeans.clear();
                            MachineNumInfoBean.DataBean dataBean = new MachineNumInfoBean.DataBean();
                            dataBean.setMachineOP("全部");
                            machineOPBeans.add(dataBean);
                            machineOPBeans.addAll(bean.getData());
                        } else {
                            ToastUtil.showToast(getActivity(), bean.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), "获取数据失败");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_op:
                initDigLog("OP");
                break;
            case R.id.rl_no:
                initDigLog("Num");
                break;
            case R.id.img_scan:
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                intent.putExtra("from", 2);
                // Launched from the activity, so the result for request code 1 goes to the
                // activity's onActivityResult rather than this fragment's.
                getActivity().startActivityForResult(intent, 1);
                break;
        }
    }

    protected void initDigLog(String type) {
        // A new dialog is built on each call; type chooses which choice list is shown and which
        // filter the picked row sets.
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        if ("OP".equals(type)) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_cfloor, null);
            lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);
            machineNumInfoAdapter = new MachineNumInfoAdapter(getActivity(), machineOPBeans, "OP");
            lv_listview.setAdapter(machineNumInfoAdapter);
            lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    if ("OP".equals(type)) {
                        tv_op.setText(machineOPBeans.get(position).getMachineOP());
                        tv_no.setText("设备编号");
                        // Picking 全部 clears the OP filter; any other row filters by its OP label.
                        // The number filter and its label are reset so only one filter applies,
                        // and paging restarts at page 1.
                        if ("全部".equals(machineOPBeans.get(position).getMachineOP()))
                            machineOP = "";
                        else
                            machineOP = machineOPBeans.get(position).getMachineOP();
                        offSet = 1;
                        machineNum = "";
                        getDevInfoList(true);
                    }
                    // The dialog closes after any row click.
                    dialog.dismiss();
                }
            });
        } else if ("Num".equals(type)) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_cfloor, null);
            lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);
            machineNumInfoAdapter = new MachineNumInfoAdapter(getActivity(), machineNumBeans, "Num");
            lv_listview.setAdapter(machineNumInfoAdapter);
            lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    if ("Num".equals(type)) {
                        tv_no.setText(machineNumBeans.get(position).getMachineNumber());
                        tv_op.setText("设备OP号");
                        // Mirror of the OP case: 全部 clears the number filter, and the OP filter
                        // and its label are reset.
                        if ("全部".equals(machineNumBeans.get(position).getMachineNumber()))
                            machineNum = "";
                        else
                            machineNum = machineNumBeans.get(position).getMachineNumber();
                        offSet = 1;
                        machineOP = "";
                        getDevInfoList(true);
                    }
                    dialog.dismiss();
                }
            });
        }
        // The width is changed after show, set to the display width so the sheet spans the screen.
        dialog.setContentView(inflate);
        dialog.show();
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public void onRefresh() {
        // Refresh keeps the current filters, restarts at page 1 and reloads both choice lists; the
        // status list is not reloaded here.
        offSet = 1;
        getDevOp();
        getDevNum();
        getDevInfoList(false);
    }

    @Override
    public void onLoad() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checks the total rows held, not the last page's size: with limit 10, a first
                // page of 10 rows lets scrolling request page 2, while 9 or fewer rows show the
                // no-more toast and hide the footer.
                if (dataBeans.size() > 9) {
                    offSet += 1;
                    getDevInfoList(false);
                } else {
                    ToastUtil.showToast(getActivity(), "没有更多");
                    lv_dev_list.loadComplete();
                    lv_dev_list.setFooterGone();
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView) {

    }

    public void onEventMainThread(CommonEvent commonEvent) {
        // Key 11 reloads like a pull-to-refresh; key 15 carries a value that getWorkPlaceID turns
        // into an OP filter, with the number filter cleared.
        switch (commonEvent.getKey()) {
            case 11:
                offSet = 1;
                getDevOp();
                getDevNum();
                getDevInfoList(false);
                break;
            case 15:
                offSet = 1;
                machineOP = commonEvent.getValue();
                machineNum = "";
                getWorkPlaceID();
                break;
        }
    }

    /**
     * Finds the OP choice whose workplace id equals the event value and replaces machineOP with
     * that entry's OP label, also showing it. If none matches, machineOP keeps the raw event value
     * and the OP label is left as it was. The list is then reloaded with the progress dialog.
     */
    private void getWorkPlaceID() {
        tv_no.setText("设备编号");
        for (int i = 0; i < machineOPBeans.size(); i++) {
            if (machineOP.equals(machineOPBeans.get(i).getWorkplaceId())) {
                machineOP = machineOPBeans.get(i).getMachineOP();
                tv_op.setText(machineOPBeans.get(i).getMachineOP());
                break;
            }
        }
        getDevInfoList(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the three bound views, and unregistering stops events from reaching a
        // fragment whose view is gone.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
