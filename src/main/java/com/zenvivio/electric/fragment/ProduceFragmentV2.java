/*
 * Shows production yield charts by loading bundled HTML chart pages from the app's assets into a
 * WebView. The monthly chart covers a start–end month range and the by-class chart covers a single
 * day. Tab clicks, the three date pickers and the chart-style icon update shared fields such as
 * typeId, type, startDate, endDate and dateStr, and then call getYieldByMonth or getYieldByClass,
 * which build the page URL from those fields. The pickers check each chosen date against the other
 * end of the range and the current time before storing it. Pages call back into the app through
 * the JYJSInterface bridge, and the WebViewClient decides where each followed link opens.
 */
package com.zenvivio.electric.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import com.zenvivio.electric.R;
import com.zenvivio.electric.activity.LoginActivity;
import com.zenvivio.electric.activity.ProduceInfoActivity;
import com.zenvivio.electric.adapter.DevInfoAdapter;
import com.zenvivio.electric.adapter.MachineNumInfoAdapter;
import com.zenvivio.electric.base.BaseFragment;
import com.zenvivio.electric.bean.MachineNumInfoBean;
import com.zenvivio.electric.bean.ProduceListBean;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.DateTimeUtils;
import com.zenvivio.electric.utils.EventBusUtils;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ProduceFragmentV2 extends BaseFragment implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreateView through ProduceFragmentV2$$ViewBinder, and set
     * back to null in onDestroyView.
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
    LinearLayout llShaixuan;//筛选layout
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
    @Bind(R.id.tv_date)
    TextView tv_date;
    @Bind(R.id.img_down_three)
    ImageView imgDownThree;
    @Bind(R.id.rl_date)
    RelativeLayout rl_date;
    @Bind(R.id.tv_action)
    TextView tv_action;
    @Bind(R.id.ll_date)
    LinearLayout ll_date;
    @Bind(R.id.tv_details)
    TextView tv_details;
    @Bind(R.id.img_curve)
    ImageView img_curve;
    @Bind(R.id.mWebView)
    WebView mWebView;


    /**
     * inflate, lv_listview and dialog are replaced on each initDigLog call, so they always hold
     * the most recently opened selection dialog.
     */
    private View inflate;
    private ListView lv_listview;
    private Dialog dialog;
    private TimePickerView pvStartTime, pvEndTime, pvDate;
    /**
     * dateStart and dateEnd are the range ends the two month pickers compare against. nowDate is
     * refreshed to the current moment at each picker check.
     */
    private Date dateStart, dateEnd, nowDate;
    private DevInfoAdapter devInfoAdapter;//设备信息适配器
    private MachineNumInfoAdapter machineNumInfoAdapter;//设备编号适配器
    /**
     * These lists back the OP and number dialogs. The item click handlers index the same list the
     * adapter shows, so a position maps to the row the user tapped.
     */
    private List<MachineNumInfoBean.DataBean> machineOPBeans = new ArrayList<>();//OP号
    private List<MachineNumInfoBean.DataBean> machineNumBeans = new ArrayList<>();//设备编号
    private List<ProduceListBean.DataBean> dataBeanList = new ArrayList<>();

    /**
     * Selection state that the dialog item clicks write; it is replaced on every selection.
     */
    private String machineOP = "";
    private String machineNum = "";
    /**
     * offSet is reset to 1 each time an OP or number is chosen in the dialog.
     */
    private int offSet = 1;
    private int limit = 10;
    private String workplaceId = "";//车间ID
    private String machineId = "";//设备ID
    /**
     * startDate and endDate are the strings sent to the monthly chart page as its startDate and
     * endDate parameters. The pickers keep them in step with dateStart and dateEnd.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * The day sent to the by-class chart as its day parameter. The day picker replaces it with a
     * yyyy-MM-dd value.
     */
    private String dateStr = "";
    /**
     * Set to 1 while the bar_line style is shown and 2 while the line style is shown; the
     * img_curve click flips it together with type.
     */
    private int currentView = 1;//记录当前视图

    /**
     * Chart style passed to both pages as the qh parameter; the code only ever sets it to bar_line
     * or line.
     */
    private String type = "bar_line";
    /**
     * 1 selects the monthly chart and 2 the by-class chart, so a style toggle knows which page to
     * reload.
     */
    private int typeId = 1;

    /**
     * Base for asset pages; both loaders append echarts/<page>.html and a query string to it.
     */
    private String url = "file:///android_asset/";//默认路径


    //文件选择等回调均未做处理
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {

        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {

        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    java.lang.String acceptType, String capture) {
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells WebView that this client has taken the file request, so WebView
            // opens no chooser of its own.
            return true;
        }

    };


    @Override
    public int getLayoutId() {
        return R.layout.fragment_produce_v2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView, used for binding and returned below, is the view the base class's onCreateView
        // provides.
        super.onCreateView(inflater, container, savedInstanceState);

        // Registered here and unregistered in onDestroy, so CommonEvent posts reach this fragment
        // between those two calls.
        EventBusUtils.register(this);

        initView();
        initData();
        // The pickers are only built here; their callbacks later read the dateStart and dateEnd
        // values that initData has already set.
        initTimePicker();
        // Runs after initData so that the first page load uses the startDate and endDate computed
        // there.
        getYieldByMonth();

        // Binds the @Bind fields to the views in mView through the ViewBinder.
        ButterKnife.bind(this,mView);

        return mView;
    }

    /**
     * 页面初始化
     */
    public void initView() {
        // The view opens on the monthly tab: the range row is shown and the single-day row is
        // hidden, which matches typeId 1.
        ll_time.setVisibility(View.VISIBLE);
        ll_date.setVisibility(View.GONE);
        initWebView();
    }
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        //设置可以支持缩放
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        //设置出现缩放工具
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        //自适应屏幕
        webSetting.setLoadWithOverviewMode(true);

        webSetting.setAppCacheEnabled(true);//设置启用缓存
        webSetting.setDomStorageEnabled(true);//H5 localStorage
        // JavaScript must be on for the chart pages to run and for them to call the JYJSInterface
        // bridge.
        webSetting.setJavaScriptEnabled(true);//允许与javascript交互
        webSetting.setGeolocationEnabled(true);//启用地址定位

        // These later calls override the zoom settings made above, so built-in zoom and its
        // controls end up turned off.
        webSetting.setBuiltInZoomControls(false);//关闭内置缩放
        webSetting.setSupportZoom(false);//是可以启用或禁用web视图的缩放的
        webSetting.setDisplayZoomControls(false);// 用于设定是否显示缩放控制器

        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);//设置缓存大小
        // getDir creates the private directories appcache, databases and geolocation if they are
        // missing, and their paths become the WebView's storage locations.
        webSetting.setAppCachePath(getActivity().getDir("appcache",Context.MODE_PRIVATE).getPath());//设置缓存路径
        webSetting.setDatabasePath(getActivity().getDir("databases",Context.MODE_PRIVATE).getPath());//设置数据库缓存路径
        webSetting.setGeolocationDatabasePath(getActivity().getDir("geolocation",
                Context.MODE_PRIVATE).getPath());//设置地理位置缓存路径
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);//设置web的插件开关
        // Exposes the bridge to page scripts as window.JYJSInterface; only methods marked
        // @JavascriptInterface can be called from the page.
        mWebView.addJavascriptInterface(new JYJSInterface(), "JYJSInterface");
        mWebView.setWebChromeClient(mWebChromeClient);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isAssetPage(url)) {
                    view.loadUrl(url);
                    return true;
                }
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    try {
                        // When no installed app can open the link, the exception is caught and
                        // printed, and the WebView stays on its current page.
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

        });

    }

    private boolean isAssetPage(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        Uri uri = Uri.parse(pageUrl);
        String path = uri.getPath();
        return "file".equalsIgnoreCase(uri.getScheme())
                && (uri.getAuthority() == null || uri.getAuthority().isEmpty())
                && path != null
                && path.startsWith("/android_asset/")
                && !uri.getPathSegments().contains("..");
    }

    public void initData() {

        //获取当前时间
        long curLongTime = Long.parseLong(DateTimeUtils.timeStamp());
        //获取六个月之前的时间
        long beforeLongTime = curLongTime - 15724800000l;

        // beforeLongTime is 15724800000 ms before now, which is 182 × 86,400,000 ms, or 182 days.
        // dateEnd and dateStart are the Date forms that the pickers compare.
        dateEnd = new Date(curLongTime);
        dateStart = new Date(beforeLongTime);


        // These strings go into the first monthly chart URL and into the two range labels set just
        // below.
        endDate = DateTimeUtils.timeStamp6Date(curLongTime);
        startDate = DateTimeUtils.timeStamp6Date(beforeLongTime);
        // dateStr starts as the current day, so the by-class tab first shows today's chart.
        dateStr = DateTimeUtils.getCurDate();

        tv_time_start.setText(startDate);
        tv_time_end.setText(endDate);

        // Every view registered here is routed to onClick, which switches on the view id.
        rl_op.setOnClickListener(this);

        rl_no.setOnClickListener(this);

        tv_team.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        tv_details.setOnClickListener(this);
        rl_time_start.setOnClickListener(this);
        rl_time_end.setOnClickListener(this);

        rl_date.setOnClickListener(this);

        tv_search.setOnClickListener(this);
        tv_action.setOnClickListener(this);
        img_curve.setOnClickListener(this);


    }

    private void getYieldByMonth() {
        // The saved link preference is read on each call, so a changed value is used on the next
        // load. It is sent as the u parameter, next to qh=type, the two range strings and a fixed
        // height of 500.
        String link = SharedPreferenceUtils.getString(getActivity(),"link","");
        mWebView.loadUrl(url + "echarts/YieldByMonth.html?qh=" + type + "&startDate=" + startDate +"&endDate=" + endDate + "&u=" + link + "&height=500");//加载assets文件夹下的H5页面
    }

    private void getYieldByClass() {
        // Builds the same kind of asset URL for the by-class page, with the single day dateStr in
        // place of a month range.
        String link = SharedPreferenceUtils.getString(getActivity(),"link","");
        mWebView.loadUrl(url + "echarts/YieldByClass.html?qh=" + type + "&day=" + dateStr +"&u=" + link + "&height=500");//加载assets文件夹下的H5页面
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The OP and number buttons open the same dialog layout, filled from machineOPBeans or
            // from machineNumBeans.
            case R.id.rl_op:
                initDigLog("OP");
                break;
            case R.id.rl_no:
                initDigLog("Num");
                break;


            case R.id.tv_month:
                // Month tab: typeId becomes 1, tv_month takes the highlighted background and white
                // text, the range row shows while the details and day rows hide, and the monthly
                // chart reloads.
                typeId = 1;
                rl_time_end.setVisibility(View.VISIBLE);
                tv_month.setBackground(getResources().getDrawable(R.drawable.shop_home_primary_txt_bg));
                tv_team.setBackground(getResources().getDrawable(R.drawable.shape_dev_produce));
                tv_month.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_team.setTextColor(mContext.getResources().getColor(R.color.gray_3));
                ll_time.setVisibility(View.VISIBLE);
                tv_details.setVisibility(View.GONE);
                ll_date.setVisibility(View.GONE);

                getYieldByMonth();
                break;

            case R.id.rl_time_start:
                //时间选择器
                pvStartTime.show(v);
                break;

            case R.id.rl_time_end:
                //时间选择器
                pvEndTime.show(v);
                break;

            // Search reloads the monthly chart with the range the pickers last accepted; the
            // pickers themselves only store values.
            case R.id.tv_search:
                getYieldByMonth();
                break;
            case R.id.tv_team:
                // Team tab: typeId becomes 2 and dateStr is shown in the day label. The end-time
                // cell is set to INVISIBLE, so it keeps its space in the layout, and the by-class
                // chart loads.
                typeId = 2;
                tv_date.setText(dateStr);
                rl_time_end.setVisibility(View.INVISIBLE);
                tv_team.setBackground(getResources().getDrawable(R.drawable.shop_home_primary_txt_bg));
                tv_month.setBackground(getResources().getDrawable(R.drawable.shape_dev_produce));
                tv_team.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_month.setTextColor(mContext.getResources().getColor(R.color.gray_3));
                ll_date.setVisibility(View.VISIBLE);
                ll_time.setVisibility(View.GONE);

                tv_details.setVisibility(View.GONE);
                getYieldByClass();

                break;
            case R.id.img_curve:
                // Flips between bar_line with currentView 1 and line with currentView 2, swaps the
                // icon, and reloads whichever chart typeId selects. Example: on the team tab with
                // currentView 1, a click sets type to line and currentView to 2, then calls
                // getYieldByClass.
                if (currentView == 1) {
                    type = "line";
                    img_curve.setImageResource(R.drawable.icon_line);
                    currentView = 2;
                    if (typeId == 1) {
                        getYieldByMonth();
                    } else {
                        getYieldByClass();
                    }
                } else {
                    type = "bar_line";
                    img_curve.setImageResource(R.drawable.icon_column);
                    currentView = 1;
                    if (typeId == 1) {
                        getYieldByMonth();
                    } else {
                        getYieldByClass();
                    }
                }

                break;
            case R.id.tv_details:
                Intent intent = new Intent(getActivity(), ProduceInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_date:
                //时间选择器
                pvDate.show(v);
                break;
            // Reloads the by-class chart for the day the day picker last stored.
            case R.id.tv_action:
                getYieldByClass();
                break;
            default:
                break;
        }
    }


    //自定义Dialog
    protected void initDigLog(final String type) {

        //设置对话框
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);

        // The type parameter shadows the chart-style field, so inside this method and its
        // listeners type means OP or Num, not bar_line or line.
        if ("OP".equals(type)) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_cfloor, null);
            lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);
            // A new adapter is built over the current list each time the dialog opens, so it shows
            // the list contents as they are at that moment.
            machineNumInfoAdapter = new MachineNumInfoAdapter(getActivity(), machineOPBeans, "OP");
            lv_listview.setAdapter(machineNumInfoAdapter);
            //设置item的子条目点击事件
            lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if ("OP".equals(type)) {
                        // Choosing an OP resets the number label to its placeholder and offSet to
                        // 1, stores the row's workplace and machine ids, and reloads the monthly
                        // chart.
                        tv_op.setText(machineOPBeans.get(position).getMachineOP());
                        tv_no.setText("设备编号");
                        machineOP = machineOPBeans.get(position).getMachineOP();
                        offSet = 1;
                        workplaceId = machineOPBeans.get(position).getWorkplaceId();//车间ID
                        machineId = machineOPBeans.get(position).getMachineId();//设备ID
                        getYieldByMonth();
                    }
                    // The dialog closes on every item click.
                    dialog.dismiss();

                }
            });
        } else if ("Num".equals(type)) {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_cfloor, null);
            lv_listview = (ListView) inflate.findViewById(R.id.lv_listview);
            machineNumInfoAdapter = new MachineNumInfoAdapter(getActivity(), machineNumBeans, "Num");
            lv_listview.setAdapter(machineNumInfoAdapter);
            //设置item的子条目点击事件
            lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if ("Num".equals(type)) {
                        // Mirrors the OP branch: the chosen number replaces the number label, the
                        // OP label goes back to its placeholder, and the ids and offSet are
                        // updated before the monthly chart reloads.
                        tv_no.setText(machineNumBeans.get(position).getMachineNumber());
                        tv_op.setText("设备OP号");
                        machineNum = machineNumBeans.get(position).getMachineNumber();
                        offSet = 1;
                        workplaceId = machineNumBeans.get(position).getWorkplaceId();//车间ID
                        machineId = machineNumBeans.get(position).getMachineId();//设备ID
                        getYieldByMonth();
                    }
                    dialog.dismiss();

                }
            });
        }


        //将布局设置给Dialog
        dialog.setContentView(inflate);
        // The dialog is shown before its width is changed; the attributes are then written back so
        // the dialog spans the whole display width.
        dialog.show();//显示对话框
        //测量屏幕的宽
        WindowManager windowManager = getActivity().getWindowManager();

        Display display = windowManager.getDefaultDisplay();
//获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Display.getWidth returns the display width in pixels, and that becomes the dialog
        // window's width.
        lp.width = display.getWidth(); //宽度为屏幕宽度
        dialog.getWindow().setAttributes(lp);

    }

    /**
     * 时间选择器
     */
    private void initTimePicker() {//Dialog 模式
        //控制时间范围
        Calendar selectedDate = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // Calendar months are zero-based, so 0 and 11 are the first and last months of their
        // years. The pickers therefore allow any month of 2013 through 2030.
        start.set(2013, 0, 1);
        end.set(2030, 11, 31);

        // Year-and-month picker for the start of the range, shown as a dialog. Its callback runs
        // on confirm with the chosen Date.
        pvStartTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The choice is checked first and stored in dateStart only when it is accepted.
                //作比较
                if (date.getTime() > dateEnd.getTime()) {
                    ToastUtil.showToast(getActivity(), "开始时间不能大于结束时间");
                } else {
                    // plusMonth(date, 6) is the latest end allowed for this start. Example: if
                    // dateEnd lies nine months after the chosen start, the difference is positive,
                    // so the end is pulled back by three months.
                    Date sixMonthAfter = DateTimeUtils.plusMonth(date, 6);
                    // If the end lies more than six months after the new start, the end label,
                    // dateEnd and endDate all move to start plus six months.
                    if (dateEnd.getTime() - sixMonthAfter.getTime() > 0) {
                        dateEnd = sixMonthAfter;
                        endDate = getTimeMonth(sixMonthAfter);
                        tv_time_end.setText(getTimeMonth(sixMonthAfter));
                    }


                    //作比较
                    nowDate = new Date();

                    if (date.getTime() > nowDate.getTime()) {
                        ToastUtil.showToast(getActivity(), "选择时间不能大于当前时间");
                    } else {
                        dateStart = date;
                        startDate = getTimeMonth(date);
                        tv_time_start.setText(getTimeMonth(date));
                    }

                }
            }
        })

                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(15)//滚轮文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleText("选择时间")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(getActivity(), R.color.white))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.white))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.white))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(getActivity(), R.color.login_color))//标题背景颜色
                .setBgColor(ContextCompat.getColor(getActivity(), R.color.white))//滚轮背景颜色
                .setDate(selectedDate)//默认选中当前时间
                .setRangDate(start, end)//起始终止年月日设定
                .setLabel("年", "月", "", "", "", "")//各列的单位标签
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();


        // Year-and-month picker for the end of the range. It refuses an end that lies before
        // dateStart or after the current moment.
        pvEndTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // As with the start picker, the choice is checked first and stored in dateEnd only
                // when it is accepted.
                //作比较
                if (dateStart.getTime() > date.getTime()) {
                    ToastUtil.showToast(getActivity(), "结束时间不能小于开始时间");
                } else {
                    //作比较
                    nowDate = new Date();

                    if (date.getTime() > nowDate.getTime()) {
                        ToastUtil.showToast(getActivity(), "选择时间不能大于当前时间");
                    } else {
                        // Example: if dateStart lies eight months before the new end, it is
                        // earlier than end minus six months, so it moves two months later.
                        Date sixMonthBeforeDate = DateTimeUtils.plusMonth(date, -6);
                        // If the start lies more than six months before the new end, the start
                        // label, dateStart and startDate all move to end minus six months.
                        if (dateStart.getTime() < sixMonthBeforeDate.getTime()) {
                            dateStart = sixMonthBeforeDate;
                            startDate = getTimeMonth(sixMonthBeforeDate);
                            tv_time_start.setText(getTimeMonth(sixMonthBeforeDate));
                        }
                        // The end is stored only after both checks have passed and any start
                        // adjustment is done.
                        dateEnd = date;
                        endDate = getTimeMonth(date);
                        tv_time_end.setText(getTimeMonth(date));
                    }


                }
            }
        })

                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(15)//滚轮文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleText("选择时间")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(getActivity(), R.color.white))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.white))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.white))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(getActivity(), R.color.login_color))//标题背景颜色
                .setBgColor(ContextCompat.getColor(getActivity(), R.color.white))//滚轮背景颜色
                .setDate(selectedDate)//默认选中当前时间
                .setRangDate(start, end)//起始终止年月日设定
                .setLabel("年", "月", "", "", "", "")//各列的单位标签
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();


        // Year-month-day picker for the team tab. It stores the day in dateStr and in the label
        // but does not reload the chart; the chart reloads only when tv_action is clicked.
        pvDate = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                //作比较
                nowDate = new Date();
                if (date.getTime() > nowDate.getTime()) {
                    ToastUtil.showToast(getActivity(), "选择时间不能大于当前时间");
                } else {
                    dateStr = getTimeDay(date);
                    tv_date.setText(getTimeDay(date));
                }

            }
        })

                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(15)//滚轮文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleText("选择时间")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(getActivity(), R.color.white))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.white))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.white))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(getActivity(), R.color.login_color))//标题背景颜色
                .setBgColor(ContextCompat.getColor(getActivity(), R.color.white))//滚轮背景颜色
                .setDate(selectedDate)//默认选中当前时间
                .setRangDate(start, end)//起始终止年月日设定
                .setLabel("年", "月", "日", "", "", "")//各列的单位标签
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();

    }

    /**
     * 将时间转化成 yyyy-MM
     */
    private String getTimeMonth(Date date) {
        // A new formatter is made on each call and uses the default locale and time zone. A Date
        // in March formats as the four-digit year, a dash, then 03.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        return formatter.format(date);
    }

    /**
     * 将时间转化成 yyyy-MM-dd
     */
    private String getTimeDay(Date date) {
        // Same approach with the day added, so a date on the fifth of March gives the year, then
        // -03-05.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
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
     * EventBus 主线程事件回调
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        // EventBus 2 finds this handler by its name and calls it on the main thread with each
        // posted CommonEvent.
        switch (commonEvent.getKey()) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the ViewBinder's unbind, which nulls every bound view field until the next
        // onCreateView binds them again.
        ButterKnife.unbind(this);
    }

    //JS 交互
    public class JYJSInterface {

        /**
         * 弹出提示信息
         */
        @JavascriptInterface
        public void sayHello(final String str) {
            Toast.makeText(getActivity(), str, Toast.LENGTH_LONG).show();
        }

        /**
         * 打开新页面
         */
        @JavascriptInterface
        public void openNewPage(String title, int isShowBack, int isNet, String url, int needLocation) {

            // Forwards the url, title and flags from the page to WebViewActivity as extras,
            // unchanged.
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", url);//这里直接传的是网页的url
            intent.putExtra("title", title);
            intent.putExtra("isNet", isNet);
            intent.putExtra("isShowBack", isShowBack);
            intent.putExtra("needLocation", needLocation);
            startActivity(intent);
        }

        @JavascriptInterface
        public void openNewNativePage(String type, String title, String data) {//data 传给生产详情页的数据

            // Only data is put into the intent, under ProduceInfoActivity.EXTRA_CODE_DATA.S_MONTH;
            // type and title are not passed on.
            Intent intent = new Intent(getActivity(), ProduceInfoActivity.class);
            intent.putExtra(ProduceInfoActivity.EXTRA_CODE_DATA.S_MONTH,data);

            startActivity(intent);
        }

        /**
         * 关闭页面
         */
        @JavascriptInterface
        public void closePage(String type,String str) {//type 为 1 时重新登录
            // When type is 1, the login screen is started before the host activity finishes; any
            // other type just finishes the activity.
            if ("1".equals(type)) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
            getActivity().finish();
        }
        /**
         * 关闭页面
         */
        @JavascriptInterface
        public void closePage(String str) {
            // Finishes the whole host activity, not only this fragment.
            getActivity().finish();
        }

        @JavascriptInterface
        public void hideLeftBackButton() {

            // Bridge methods are called on a WebView thread rather than the main thread, so any UI
            // work in them has to be posted with runOnUiThread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void showLeftBackButton() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void changeTitle(final String title) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        }

        @JavascriptInterface
        public void showTitle() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void openPayPage(final String title, final String orderNo, final String money) {

        }


    }
}
