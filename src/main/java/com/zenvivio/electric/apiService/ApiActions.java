/*
 * Builds and sends the app's server requests, with one static method per endpoint. Each method
 * takes the shared HttpUtils from MyApplication, fills a URL template from string resources with
 * Context.getString and its arguments, and sends the request. The server's reply reaches the
 * caller only through the RequestCallBack passed in. Only device-info submission and alarm
 * notification post form body parameters; every other endpoint is a GET with all values in the
 * URL. The order of arguments given to getString must match the placeholders of the matching
 * resource template.
 */
package com.zenvivio.electric.apiService;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zenvivio.electric.R;
import com.zenvivio.electric.app.MyApplication;
import com.zenvivio.electric.network.BaseRequestParams;
import com.zenvivio.electric.utils.FileUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApiActions {
    /**
     * 登录接口
     */
    public static void getLoginIn(Context context, String username, String password,String link,
                                  RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Only the user name and password are URL-encoded; link is inserted as given. A password
        // such as "a b&c" becomes "a+b%26c", so its & cannot split the query string.
        String url = context.getString(R.string.LOGIN_IN, encodeParam(username), encodeParam(password), link);
        // The request runs asynchronously in xUtils, and its outcome comes back only through
        // callback.
        httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }

    /**
     * 首页列表数据
     */
    public static void getHomeDevList(Context context, int start, int offset,String param_name,String param_value,String oper_id,String userid,
                                      RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Values fill the template in this order: start, offset, param name, param value, oper id,
        // user id. None of the string filters are encoded.
        String url = context.getString(R.string.HOME_DEV_LIST, start, offset,param_name,param_value,oper_id,userid);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }

    /**
     * Encodes a value for a URL query using UTF-8. A null input returns null, which getString then
     * formats as the text "null". The catch returns the raw value, but Java platforms always
     * support UTF-8, so that path is not taken.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
    /**
     * 首页刷新时间
     */
    public static void getRefreshTime(Context context,String link,
                                      RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Only the link value fills this template; several home-screen calls below follow the same
        // one-argument pattern.
        String url = context.getString(R.string.HOME_REFRESH_TIME, link);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }
    /**
     * 首页  我的设备
     */
    public static void getHomeDevStatus(Context context,
                                        RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // The resource string is sent as stored, with no arguments substituted.
        String url = context.getString(R.string.HOME_DEV_STATUS);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }
    /**
     * 首页  状态
     */
    public static void getHomeDevOP(Context context,String link,
                                    RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        String url = context.getString(R.string.HOME_DEV_OP,link);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }
    /**
     * 首页  设备数量
     */
    public static void getHomeDevNum(Context context,String link,
                                     RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        String url = context.getString(R.string.HOME_DEV_NUMBER,link);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }
    /**
     * 首页  设备开机未发生报警数量
     */
    public static void getHomeAllDevStatus(Context context,String link,
                                           RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        String url = context.getString(R.string.HOME_DEV_ALL_STATUS,link);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }
    /**
     * 设备列表接口数据
     */
    public static void getDevInfoList(Context context, int offSet, int limit, String machineNum, String machineOP,
                                      String link, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Offset comes before limit in this template, the reverse of the order used by
        // getAlarmDetailByMachine.
        String url = context.getString(R.string.DEV_MACHINE_LIST, offSet, limit, machineNum,
                machineOP, link);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }
    /**
     * 拿到所有状态结束原因
     */
    public static void getAllStopReason(Context context,String link,
                                        RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        String url = context.getString(R.string.ALL_STOP_REASON,link);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }
    /**
     * 拿到单个设备的基本信息
     */
    public static void getSingleDevInfo(Context context,String machineId,String workplaceId,String link,
                                        RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Machine id comes before workplace id in this URL.
        String url = context.getString(R.string.SINGLE_DEV_INFO,machineId,workplaceId,link);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }
    /**
     * 提交设备状态
     */
    public static void getSubmitStatus(Context context,String operID,String status , String ending_reason,String start_time,String link,
                                       RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // String arguments are placed in the URL as given, so callers must pass values that are
        // already valid in a query string.
        String url = context.getString(R.string.SAVE_DEV_STATUS,operID,status,ending_reason,start_time,link);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }
    /**
     * 单个设备的产量统计
     */
    public static void getYieldByMonth(Context context,String workplaceId,String startTime,String endTime,String link,
                                       RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // The workplace id comes first, followed by the start and end of the range and then the
        // link.
        String url = context.getString(R.string.YIELD_BY_MONTH,workplaceId,startTime,endTime,link);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }
    /**
     * 分班次的单个设备统计
     */
    public static void getYieldByClass(Context context,String date,String workplaceId,String link,
                                       RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        String url = context.getString(R.string.YIELD_BY_CLASS,date,workplaceId,link);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }
    /**
     * 按天的报警
     */
    public static void getAlarmCountByDay(Context context, int timeDur, String prodID,
                                          RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // The int time span fills the template before the product id.
        String url = context.getString(R.string.GET_ALARM_COUNT_DAY, timeDur, prodID);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }

    /**
     * 设备报警统计
     */
    public static void getAlarmCountByMachine(Context context, String startTime, String endTime,
                                              String link, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Start and end times are passed as strings in whatever format the caller supplies; they
        // are not parsed or checked here.
        String url = context.getString(R.string.GET_ALARM_COUNT_MACHINE, startTime, endTime, link);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }
    /**
     * 可动作率
     */
    public static void getMachineAvailableRate(Context context,String workplaceId,String startTime,String endTime ,String link,
                                              RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        String url = context.getString(R.string.GET_AVAILABLE_RATE,workplaceId,startTime,endTime, link);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }
    /**
     * 提交设备位置
     */
    public static void getSubmitDevInfo(Context context,String machineId,String workplaceId,String position, String picPath,
                                        String link, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Starts from the app's base parameter set and then adds the form fields sent in the POST
        // body.
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("machineId", machineId);
        params.addBodyParameter("workplaceId", workplaceId);
        params.addBodyParameter("position", position);
        // The picture is attached only when FileUtil.isExists reports the path as present;
        // otherwise the request is sent without a file part and carries just the ids and position.
        if (FileUtil.isExists(picPath)) {
            params.addBodyParameter("file", new File(picPath));
        }
        // Only link fills this template; the other values travel in the body, not the URL.
        String url = context.getString(R.string.SUBMIT_DEV_INFO,link);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callback);
    }
    /**
     * 报警时发送到邮箱或者电话
     */
    public static void getSendInfo(Context context,String userId,String sendText,String sendToEmail, String sendToPhone,
                                   RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // All four values travel in the POST body, and this URL takes no link argument, unlike
        // most other endpoints.
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("sendText", sendText);
        params.addBodyParameter("sendToEmail", sendToEmail);
        params.addBodyParameter("sendToPhone", sendToPhone);
        String url = context.getString(R.string.SEND_INFO);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callback);
    }
    /**
     * 设备报警详情
     */
    public static void getAlarmDetailByMachine(Context context, int offSet, int limit, String workplaceId, String machineId,
                                               String startTime, String endTime, String link, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // The template receives limit before offSet, the reverse of the method's own parameter
        // order. So offSet 20 with limit 10 fills the URL as 10 then 20.
        String url = context.getString(R.string.ALARM_DETAILS_BY_MACHINE, workplaceId, machineId, startTime,
                endTime, limit, offSet, link);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }
    /**
     * 关于我们
     */
    public static void getAboutUs(Context context,String link, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        String url = context.getString(R.string.ABOUT_US,link);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }
    /**
     * 重置密码
     */
    public static void getResetPass(Context context, String opass, String npass, String userId, String link,
                                    RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Both the old and the new password are URL-encoded, as in the login call; the user id and
        // link are not.
        String url = context.getString(R.string.RESET_PASS_WORD, encodeParam(opass), encodeParam(npass), userId, link);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }
    /**
     * 发送记录
     */
    public static void getSendRecord(Context context, String opeid, String startime, String endTime,int page_no,int page_size,
                                     String link, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Page number and page size are ints placed after the date range.
        String url = context.getString(R.string.SEND_RCORD, opeid, startime, endTime, page_no, page_size, link);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }
    /**
     * 升级
     */
    public static void getAPPUpdate(Context context,String sys_version ,String link, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // The version string and link fill the template in that order.
        String url = context.getString(R.string.UPDATE_APP,sys_version, link);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }
    /**
     * 保存邮箱或者电话
     */
    public static void getSaveEmailPhone(Context context, String mobile ,String email,
                                         int status,String login_name,String link, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // The int status is formatted between the email and the login name.
        String url = context.getString(R.string.SAVE_EMAIL_PHONE, mobile,email,status,login_name, link);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }
    /**
     * 获取邮箱和电话
     */
    public static void getEmailPhone(Context context,String loginName ,String link, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        String url = context.getString(R.string.GET_EMAIL_PHONE, loginName,link);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }
}
