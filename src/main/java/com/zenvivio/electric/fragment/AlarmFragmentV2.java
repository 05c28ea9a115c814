/*
 * Shows alarm statistics as charts drawn by local HTML pages inside a WebView, with two modes: a
 * date range by machine and a recent-days view. onCreateView configures the WebView and its
 * JavaScript bridge, sets the default range and click listeners, builds the two date pickers and
 * loads the machine chart. Clicks on the tabs, pickers, search buttons and the chart-type icon
 * update the shared fields startDate, endDate, day and type. Each of these then reloads the
 * matching page, whose query string carries those fields plus the stored link value. The pickers
 * refuse out-of-order or future dates and pull the other bound in so the range spans at most seven
 * days.
 */
package com.zenvivio.electric.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.common.webView.WebViewActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zenvivio.electric.R;
import com.zenvivio.electric.activity.AlarmInfoActivity;
import com.zenvivio.electric.activity.CaptureActivity;
import com.zenvivio.electric.activity.LoginActivity;
import com.zenvivio.electric.activity.ProduceInfoActivity;
import com.zenvivio.electric.adapter.DevInfoAdapter;
import com.zenvivio.electric.adapter.MachineNumInfoAdapter;
import com.zenvivio.electric.apiService.ApiActions;
import com.zenvivio.electric.base.BaseFragment;
import com.zenvivio.electric.bean.AlarmDevListBean;
import com.zenvivio.electric.bean.MachineNumInfoBean;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.DateTimeUtils;
import com.zenvivio.electric.utils.EventBusUtils;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Handles its own clicks: every view registered in initData routes to the single onClick switch,
 * which dispatches on the view id.
 */
public class AlarmFragmentV2 extends BaseFragment implements View.OnClickListener {

    /**
     * These fields are bound to views in fragment_alarm_v2. They are package-visible so the binder
     * in this package can assign them, and they are set back to null in onDestroyView.
     */
    @Bind(R.id.tv_month)
    TextView tv_month;
    @Bind(R.id.tv_team)
    TextView tv_team;
    @Bind(R.id.tv_op)
    TextView tv_op;
    @Bind(R.id.rl_op)
    RelativeLayout rl_op;
    @Bind(R.id.tv_no)
    TextView tv_no;
    @Bind(R.id.rl_no)
    RelativeLayout rl_no;
    @Bind(R.id.ll_shaixuan)
    LinearLayout llShaixuan;
    @Bind(R.id.tv_time_start)
    TextView tv_time_start;
    @Bind(R.id.img_down_one)
    ImageView imgDownOne;
    @Bind(R.id.rl_time_start)
    RelativeLayout rl_time_start;
    @Bind(R.id.tv_time_end)
    TextView tv_time_end;
    @Bind(R.id.img_down_two)
    ImageView imgDownTwo;
    @Bind(R.id.rl_time_end)
    RelativeLayout rl_time_end;
    @Bind(R.id.tv_search)
    TextView tv_search;
    @Bind(R.id.ll_time)
    LinearLayout ll_time;
    @Bind(R.id.tv_lately)
    TextView tvLately;
    /**
     * Despite the name, this is a TextView. Clicking it opens the day-count list dialog, and its
     * text shows the chosen count.
     */
    @Bind(R.id.mSpinner)
    TextView mSpinner;
    @Bind(R.id.tv_day)
    TextView tvDay;
    @Bind(R.id.tv_search_day)
    TextView tv_search_day;
    @Bind(R.id.ll_day)
    RelativeLayout ll_day;
    @Bind(R.id.img_curve)
    ImageView img_curve;
    @Bind(R.id.tv_details)
    TextView tv_details;
    @Bind(R.id.mWebView)
    WebView mWebView;

    /**
     * Backing list for the OP dialog. When getDevOp fills it, index 0 holds a "全部" entry and the
     * server rows follow, so dialog positions index straight into this list.
     */
    private List<MachineNumInfoBean.DataBean> machineOPBeans = new ArrayList<>();
    /**
     * Backing list for the device-number dialog, laid out the same way by getDevNum.
     */
    private List<MachineNumInfoBean.DataBean> machineNumBeans = new ArrayList<>();
    private List<AlarmDevListBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Choices for the day-count dialog, filled in initData. Each entry must parse as an int,
     * because the dialog passes it to Integer.parseInt.
     */
    private List<String> dayList = new ArrayList<>();
    private MachineNumInfoAdapter machineNumInfoAdapter;
    private DevInfoAdapter devInfoAdapter;
    private String machineOP = "";
    private String machineNum = "";
    private ListView lv_listview;
    private View inflate;
    private Dialog dialog;
    /**
     * Reset to 1 whenever an OP or a device number is picked from a dialog.
     */
    private int offSet = 1;
    private int limit = 10;
    private String workplaceId = "";
    private String machineId = "";
    private TimePickerView pvStartTime;
    private TimePickerView pvEndTime;
    private Date dateStart;
    private Date dateEnd;
    private String startDate = "";
    private String endDate = "";
    private Date nowDate;
    /**
     * Sent as dayCount to the by-day chart page. It defaults to 3, which matches the first dayList
     * entry.
     */
    private int day = 3;
    /**
     * Holds 1 while type is "bar_line" and 2 while it is "line". The img_curve click toggles this
     * value and type together.
     */
    private int currentView = 1;
    private int TYPE_DAY=1;
    private int TYPE_DEVICE=0;
    /**
     * Chart style passed as the qh parameter to both chart pages.
     */
    private String type = "bar_line";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm_v2;
    }
    /**
     * Base for the chart pages, which are loaded from the app's assets folder.
     */
    private String url="file:///android_asset/";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach onEventMainThread for the
        // fragment's whole lifetime, not just while its view exists.
        EventBusUtils.register(this);
        initView();
        initData();
        initTimePicker();
        getAlarmCountByMachine();
        ButterKnife.bind(this, mView);
        return mView;
    }

    public void initView() {
        initWebView();
    }
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        WebView webView = mWebView;
        //允许读取本地文件
        webView.getSettings().setAllowFileAccess(true);
        //排版适应屏幕
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Zoom is enabled here and disabled again further down. Each setter overwrites the
        // previous value, so the later false settings are the ones in effect.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        //不支持多窗口
        webView.getSettings().setSupportMultipleWindows(false);
        //设置自适应屏幕，两者合用
        webView.getSettings().setLoadWithOverviewMode(true); //缩放至屏幕的大小
        //开启缓存
        webView.getSettings().setAppCacheEnabled(true);
        //开启DomStorage缓存
        webView.getSettings().setDomStorageEnabled(true);
        // 支持js
        webView.getSettings().setJavaScriptEnabled(true);
        //地理定位
        webView.getSettings().setGeolocationEnabled(true);
        //隐藏掉缩放的工具
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        // With mode 0 (private), getDir returns the named app directory and creates it if needed.
        // The app cache, databases and geolocation data each get their own directory.
        webView.getSettings().setAppCachePath(getActivity().getDir("appcache", 0).getPath());
        webView.getSettings().setDatabasePath(getActivity().getDir("databases", 0).getPath());
        webView.getSettings().setGeolocationDatabasePath(getActivity().getDir("geolocation", 0).getPath());
        // 使用插件
        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        //添加js交互接口类，并起别名 JYJSInterface
        webView.addJavascriptInterface(new JYJSInterface(), "JYJSInterface");
        webView.setWebChromeClient(mWebChromeClient);
        // Every link the page follows is loaded back into this same WebView. Returning true tells
        // the WebView the navigation has already been handled.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    //js通信接口
    public class JYJSInterface {

        /**
         * 吐丝
         *
         * @param message js回传的消息
         */
        @JavascriptInterface
        public void sayHello(final String message) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }

        /**
         * 打开一个新的网页(用webview打开)
         *
         * @param title：    标题
         * @param isShowBack 是否需要右上角 返回和 关闭按钮
         * @param isNet：    是否是网络连接(1，0)
         * @param url：      地址
         * @param needLocation 是否获取当前位置
         */
        @JavascriptInterface
        public void openNewPage(final String title, final int isShowBack, final int isNet, final String url, final int needLocation) {
            // Forwards all five arguments from the page unchanged, as extras under the same names.
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("isNet", isNet);
            intent.putExtra("isShowBack",isShowBack);
            intent.putExtra("needLocation",needLocation);
            startActivity(intent);
        }
        @JavascriptInterface
        public void openPayPage(final String title, final String orderNo, final String money) {

        }

        /**
         * 打开页面 原生
         *
         * @param type       页面类型
         * @param title      标题
         * @param jsonString 参数
         */
        @JavascriptInterface
        public void openNewNativePage(final String type, final String title, final String jsonString) {

            // type and title are not read. Only jsonString is passed on, under
            // ProduceInfoActivity's S_MONTH key.
            Intent intent = new Intent(getActivity(), ProduceInfoActivity.class);
            intent.putExtra(ProduceInfoActivity.EXTRA_CODE_DATA.S_MONTH, jsonString);
            startActivity(intent);
        }

        /**
         * 关闭当前页面，返回至上一页面
         *
         * @param isJumpLogin 是否跳转登录页面
         */
        @JavascriptInterface
        public void closePage(final String isJumpLogin, final String sid) {
            // Only the exact string "1" opens the login screen first. Any other value, including
            // null, just finishes the host activity. sid is not read.
            if ("1".equals(isJumpLogin)) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
            getActivity().finish();
        }

        /**
         * 关闭当前页面，返回至上一页面
         */
        @JavascriptInterface
        public void closePage(final String sid) {
            // The one-argument form finishes the host activity without the login check, and sid is
            // again not read.
            getActivity().finish();
        }

        /**
         * 隐藏左上角返回键
         */
        @JavascriptInterface
        public void hideLeftBackButton() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        /**
         * 显示左上角返回键
         */
        @JavascriptInterface
        public void showLeftBackButton() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        /**
         * 改变标题
         */
        @JavascriptInterface
        public void changeTitle(final String newTitle) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        /**
         * 动态显示标题栏
         */
        @JavascriptInterface
        public void showTitle() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * Created by the field initializer when the fragment is constructed, so it already exists when
     * initWebView assigns it.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        // 进度条的百分比
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {

        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {

        }

        public void openFileChooser(ValueCallback<Uri> valueCallback,
                                    String acceptType, String capture) {

        }

        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {

            return true;
        }
    };
    @Override
    public void initData() {
        startDate = DateTimeUtils.getBeforeDay();
        endDate = DateTimeUtils.getCurDate();
        tv_time_start.setText(startDate);
        tv_time_end.setText(endDate);
        // startDate is converted to a millisecond stamp and back, so dateStart is a Date for the
        // same day as the label. The pickers compare it through getTime.
        long stamp = DateTimeUtils.date5TimeStamp(startDate);
        try {
            dateStart = DateTimeUtils.longToDate(stamp, "yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dateEnd = new Date();
        // Cleared before filling so the list holds exactly "3" and "7", even if initData runs
        // again.
        dayList.clear();
        dayList.add("3");
        dayList.add("7");
        // Every listener here is this fragment, so all of these clicks land in onClick.
        rl_op.setOnClickListener(this);
        rl_no.setOnClickListener(this);
        tv_team.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        tv_details.setOnClickListener(this);
        rl_time_start.setOnClickListener(this);
        rl_time_end.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_search_day.setOnClickListener(this);
        img_curve.setOnClickListener(this);
        mSpinner.setOnClickListener(this);
    }

    /**
     * Loads the by-machine page with qh set to type, the current startDate and endDate, the saved
     * link value (empty when none is stored) and a fixed height of 500. The URL depends only on
     * these values.
     */
    private void getAlarmCountByMachine(){
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        mWebView.loadUrl( url+"echarts/YieldByMach.html?qh=" + type + "&startTime=" + startDate +
                "&endTime=" + endDate + "&u=" + link + "&height=500");
    }

    /**
     * Loads the by-day page from type, day and link. For example, with type "line" and day 7 the
     * URL ends in YieldByDay.html?qh=line&dayCount=7&u=<link>&height=500.
     */
    private void getAlarmCountByDay(){
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        mWebView.loadUrl( url +"echarts/YieldByDay.html?qh=" + type + "&dayCount=" + day +  "&u=" + link + "&height=500");
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_op:
                initDigLog("OP");
                break;
            case R.id.rl_no:
                initDigLog("Num");
                break;
            case R.id.tv_month:
                // Machine tab: shows the date-range row and the details button, swaps the active
                // tab styling, then reloads the machine chart over the current range.
                ll_day.setVisibility(View.GONE);
                ll_time.setVisibility(View.VISIBLE);
                tv_month.setBackground(getResources().getDrawable(R.drawable.shop_home_primary_txt_bg));
                tv_team.setBackground(getResources().getDrawable(R.drawable.shape_dev_produce));
                tv_month.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_team.setTextColor(mContext.getResources().getColor(R.color.gray_3));
                tv_details.setVisibility(View.VISIBLE);
                getAlarmCountByMachine();
                break;
            case R.id.rl_time_start:
                pvStartTime.show(v);
                break;
            case R.id.rl_time_end:
                pvEndTime.show(v);
                break;
            case R.id.tv_search:
                if (ll_day.getVisibility() == View.INVISIBLE) {
                    getAlarmCountByDay();
                } else {
                    getAlarmCountByMachine();
                }
                break;
            case R.id.tv_team:
                // Day tab: shows the day row, hides the range row and the details button, and
                // loads the by-day chart with the current day count.
                ll_day.setVisibility(View.VISIBLE);
                ll_time.setVisibility(View.GONE);
                tv_team.setBackground(getResources().getDrawable(R.drawable.shop_home_primary_txt_bg));
                tv_month.setBackground(getResources().getDrawable(R.drawable.shape_dev_produce));
                tv_team.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_month.setTextColor(mContext.getResources().getColor(R.color.gray_3));
                tv_details.setVisibility(View.GONE);
                getAlarmCountByDay();
                break;
            case R.id.mSpinner:
                // Picking a count only updates day and the label. The chart reloads when
                // tv_search_day is clicked.
                initDigLog("Day");
                break;
            case R.id.tv_search_day:
                getAlarmCountByDay();
                break;
            case R.id.img_curve:
                // 在柱状图(1)与折线图(2)之间切换
                if (currentView == 1) {
                    type="line";
                    img_curve.setImageResource(R.drawable.icon_line);
                    currentView = 2;
                    // The visible filter row decides which page reloads, so the new type applies
                    // to the tab currently on screen. For example, from currentView 1 a click sets
                    // type "line", shows icon_line and reloads; the next click goes back to
                    // "bar_line" with icon_column.
                    if (ll_day.getVisibility() == View.VISIBLE) {
                        getAlarmCountByDay();
                    } else {
                        getAlarmCountByMachine();
                    }
                } else {
                    type = "bar_line";
                    img_curve.setImageResource(R.drawable.icon_column);
                    currentView = 1;
                    if (ll_day.getVisibility() == View.VISIBLE) {
                        getAlarmCountByDay();
                    } else {
                        getAlarmCountByMachine();
                    }
                }
                break;

            case R.id.tv_details:
                Intent intent = new Intent(getActivity(), AlarmInfoActivity.class);
                // Passes the last accepted range strings, which the labels show.
                intent.putExtra(AlarmInfoActivity.EXTRA_CODE_DATA.S_START_TIME, startDate);
                intent.putExtra(AlarmInfoActivity.EXTRA_CODE_DATA.S_END_TIME, endDate);
                startActivity(intent);

                break;
            case R.id.img_scan:
                Intent intent2 = new Intent(getActivity(), CaptureActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    private void getDevNum() {
        // Fetches the device-number list. With status 200 it rebuilds machineNumBeans from the
        // response. Any other status shows the server's message, a null response or result is
        // ignored, and a network failure shows a generic toast.
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        ApiActions.getHomeDevNum(getActivity(), link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                MachineNumInfoBean bean = new Gson().fromJson(responseInfo.result, MachineNumInfoBean.class);
                if (bean != null) {
                    //初始化设备号列表
                    if (200 == bean.getStatus()) {

                        // Clearing first stops a repeated fetch from stacking a second copy of the
                        // list.
                        if (machineNumBeans != null && machineNumBeans.size() > 0) {
                            machineNumBeans.clear();
                        }
                        MachineNumInfoBean.DataBean dataBean = new MachineNumInfoBean.DataBean();
                        // Prepended "全部" row; picking it in the Num dialog clears the
                        // device-number filter.
                        dataBean.setMachineNumber("全部");
                        machineNumBeans.add(dataBean);
                        machineNumBeans.addAll(bean.getData());

                    } else {
                        ToastUtil.showToast(getActivity(), bean.getMsg());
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
        // Same flow as getDevNum, but for the OP list. When the response has data, it also
        // preselects the first server row: that row's workplace and machine ids are stored, its OP
        // is shown in tv_op, and the machine chart reloads.
        String link = SharedPreferenceUtils.getString(getActivity(), "link", "");
        ApiActions.getHomeDevOP(getActivity(), link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                MachineNumInfoBean bean = new Gson().fromJson(responseInfo.result, MachineNumInfoBean.class);
                if (bean != null) {
                    //初始化OP列表
                    if (200 == bean.getStatus()) {

                        if (machineOPBeans != null && machineOPBeans.size() > 0) {
                            machineOPBeans.clear();
                        }
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            workplaceId = bean.getData().get(0).getWorkplaceId();
                            machineId = bean.getData().get(0).getMachineId();
                            tv_op.setText(bean.getData().get(0).getMachineOP());
                            getAlarmCountByMachine();
                        }
                        // The "全部" entry is added after the list is emptied, so it is always at
                        // position 0 in the OP dialog and server row i sits at position i + 1.
                        MachineNumInfoBean.DataBean dataBean = new MachineNumInfoBean.DataBean();
                        dataBean.setMachineOP("全部");
                        machineOPBeans.add(dataBean);
                        machineOPBeans.addAll(bean.getData());

                    } else {
                        ToastUtil.showToast(getActivity(), bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), "获取数据失败");
            }
        });
    }

    private void initTimePicker() {
        // Builds two date-only pickers: year, month and day are shown, while hour, minute and
        // second are hidden. Both open on the current day and are limited to the span between
        // start and end. Calendar months count from 0, so the month arguments 0 and 11 mean the
        // first and last month of a year.
        Calendar selectedDate = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        start.set(2013, 0, 1);
        end.set(2030, 11, 31);
        pvStartTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // dateStart is only replaced once the pick passes validation, together with
                // startDate.
                if (date.getTime() > dateEnd.getTime()) {
                    ToastUtil.showToast(getActivity(), "开始时间不能大于结束时间");
                } else {
                    //开始时间加7天，若结束时间还大于此时间，则结束时间等于开始时间加7天
                    Date dayLaterDate = DateTimeUtils.plusDay(date, 7);
                    long dayLaterTime = dayLaterDate.getTime();
                    // Pulls the end in so the range spans at most seven days. For example, a start
                    // ten days before dateEnd moves the end to start plus seven. This runs before
                    // the check against now, so the end can move even when this start pick is then
                    // refused.
                    if (dateEnd.getTime() - dayLaterTime > 0) {
                        dateEnd = dayLaterDate;
                        endDate = getTime(dayLaterDate);
                        tv_time_end.setText(getTime(dayLaterDate));
                    }

                    nowDate = new Date();
                    // A start later than now is refused, and dateStart, startDate and the label
                    // keep their previous values.
                    if (date.getTime() > nowDate.getTime()) {
                        ToastUtil.showToast(getActivity(), "选择时间不能大于当前时间");
                    } else {
                        dateStart = date;
                        startDate = getTime(date);
                        tv_time_start.setText(getTime(date));
                    }
                }
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(15)
                .setTitleSize(18)
                .setTitleText("选择时间")
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setTitleBgColor(ContextCompat.getColor(getActivity(), R.color.login_color))
                .setBgColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setDate(selectedDate)
                .setRangDate(start, end)
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(true)
                .isDialog(true)
                .build();
        pvEndTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Like the start picker, dateEnd is only replaced once the pick passes the checks.
                if (dateStart.getTime() > date.getTime()) {
                    ToastUtil.showToast(getActivity(), "结束时间不能小于开始时间");
                } else {
                    nowDate = new Date();
                    if (date.getTime() > nowDate.getTime()) {
                        ToastUtil.showToast(getActivity(), "选择时间不能大于当前时间");
                    } else {
                        //结束时间减7天，若开始时间还小于此时间，则开始时间等于结束时间减7天
                        Date dayBeforeDate = DateTimeUtils.plusDay(date, -7);
                        long dayBeforeTime = dayBeforeDate.getTime();
                        // Mirrors the start picker: an end ten days after dateStart moves the
                        // start to end minus seven. Here the check against now comes first, so a
                        // refused end leaves the start unchanged.
                        if (dateStart.getTime() < dayBeforeTime) {
                            dateStart = dayBeforeDate;
                            startDate = getTime(dayBeforeDate);
                            tv_time_start.setText(getTime(dayBeforeDate));
                        }
                        dateEnd = date;
                        endDate = getTime(date);
                        tv_time_end.setText(getTime(date));
                    }
                }
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(15)
                .setTitleSize(18)
                .setTitleText("选择时间")
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setTitleBgColor(ContextCompat.getColor(getActivity(), R.color.login_color))
                .setBgColor(ContextCompat.getColor(getActivity(), R.color.white))
                .setDate(selectedDate)
                .setRangDate(start, end)
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(true)
                .isDialog(true)
                .build();
    }

    /**
     * Creates a new formatter on each call and uses the default locale and time zone. It produces
     * the yyyy-MM-dd form that the labels and the chart URL parameters carry.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Builds a list dialog from dialog_cfloor in one of three modes. OP and Num both use
     * MachineNumInfoAdapter over their list, then store the picked row's ids and reload the
     * machine chart. Day shows dayList through a plain ArrayAdapter. The parameter type hides the
     * chart-type field, so every check in this method compares the dialog mode.
     */
    protected void initDigLog(final String type) {
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        if ("OP".equals(type)) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_cfloor, null);
            lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);
            machineNumInfoAdapter = new MachineNumInfoAdapter(getActivity(), machineOPBeans, "OP");
            lv_listview.setAdapter(machineNumInfoAdapter);
            lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // type is final and this listener is only set in the OP branch, so this check
                    // always passes.
                    if ("OP".equals(type)) {
                        tv_op.setText(machineOPBeans.get(position).getMachineOP());
                        tv_no.setText("设备编号");
                        machineOP = machineOPBeans.get(position).getMachineOP();
                        offSet = 1;
                        workplaceId = machineOPBeans.get(position).getWorkplaceId();
                        machineId = machineOPBeans.get(position).getMachineId();
                        getAlarmCountByMachine();
                    }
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
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if ("Num".equals(type)) {
                        tv_no.setText(machineNumBeans.get(position).getMachineNumber());
                        // The "全部" row maps to an empty machineNum, meaning no device filter. Any
                        // other row stores its own number.
                        if ("全部".equals(machineNumBeans.get(position).getMachineNumber())) {
                            machineNum = "";
                        } else {
                            machineNum = machineNumBeans.get(position).getMachineNumber();
                        }
                        offSet = 1;
                        workplaceId = machineNumBeans.get(position).getWorkplaceId();
                        machineId = machineNumBeans.get(position).getMachineId();
                        getAlarmCountByMachine();
                    }
                    dialog.dismiss();
                }
            });
        } else if ("Day".equals(type)) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_cfloor, null);
            lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner, dayList);
            lv_listview.setAdapter(arrayAdapter);
            lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if ("Day".equals(type)) {
                        mSpinner.setText(dayList.get(position));
                        // dayList holds only numeric strings, so this yields 3 or 7.
                        day = Integer.parseInt(dayList.get(position));
                    }
                    dialog.dismiss();
                }
            });

        }
        // The content is set before show, and the width is adjusted only after the dialog is
        // showing.
        dialog.setContentView(inflate);
        dialog.show();
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        // Copies the display width in pixels into the dialog window's attributes, so the dialog
        // spans the screen width.
        p.width = d.getWidth(); //宽度设置为屏幕
        dialog.getWindow().setAttributes(p);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus instance, ending delivery to onEventMainThread.
        EventBus.getDefault().unregister(this);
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
     * EventBus订阅方法，当存在多个订阅方法时，根据key匹配执行
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields when the view hierarchy is torn down. The fragment and its
        // EventBus registration last until onDestroy.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
