/*
 * Declares, through Retrofit annotations, the form-encoded POST requests the app sends to its
 * backend. A Retrofit instance builds an implementation of this interface. Each method then
 * produces one request whose body holds its annotated fields, and the response body is converted
 * into the method's return type. Calling a method sends nothing: the returned Call must be run
 * with execute() or enqueue(), and one Call object runs only once. The interface keeps no state,
 * so methods that need the session token take it as an explicit field that the caller passes every
 * time.
 */
package com.zenvivio.electric.apiService;

import com.zenvivio.electric.bean.AlarmListBean;
import com.zenvivio.electric.bean.CollectorBean;
import com.zenvivio.electric.bean.ConsumeBean;
import com.zenvivio.electric.bean.ConsumeTypeBean;
import com.zenvivio.electric.bean.DeviceListBean;
import com.zenvivio.electric.bean.LatelyAlarmBean;
import com.zenvivio.electric.bean.LoginBean;
import com.zenvivio.electric.bean.ModifyInfoBean;
import com.zenvivio.electric.bean.OffLineListBean;
import com.zenvivio.electric.bean.ParamsListBean;
import com.zenvivio.electric.bean.ProdDatasBean;
import com.zenvivio.electric.bean.RealTimeInforBean;
import com.zenvivio.electric.bean.RegionBean;
import com.zenvivio.electric.bean.StatusCountBean;
import com.zenvivio.electric.bean.TelBean;
import com.zenvivio.electric.bean.UserManagerBean;
import com.zenvivio.electric.bean.VersionBean;
import com.zenvivio.electric.bean.XunJianListBean;
import com.zenvivio.electric.entities.AlarmRecord;
import com.zenvivio.electric.entities.AlarmStatisticBean;
import com.zenvivio.electric.entities.Banner;
import com.zenvivio.electric.entities.ChooseCompanyBean;
import com.zenvivio.electric.entities.CommonDevice;
import com.zenvivio.electric.entities.CommonRequestResultBean;
import com.zenvivio.electric.entities.Device;
import com.zenvivio.electric.entities.DeviceInfo;
import com.zenvivio.electric.entities.DeviceParam;
import com.zenvivio.electric.entities.DeviceParamColl;
import com.zenvivio.electric.entities.ElectricityStatisticBean;
import com.zenvivio.electric.entities.HomeAlarm;
import com.zenvivio.electric.entities.LoginInfo;
import com.zenvivio.electric.entities.MonitorAlarm;
import com.zenvivio.electric.entities.Result;
import com.zenvivio.electric.entities.StatusBean;
import com.zenvivio.electric.entities.UseEle;
import com.zenvivio.electric.entities.UseEleList;
import com.zenvivio.electric.entities.UserEleChart;
import com.zenvivio.electric.entities.Voltage;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface InternetService {
    /**
     *  地区接口
     *
     * @return
     */
    @FormUrlEncoded
    @POST("test")
    Call<RegionBean> getData(@Field("token") String token);

    /**
     *  登录接口
     *
     * @return
     */
    @FormUrlEncoded
    @POST("gdzn/user/login/byPassword")
    Call<LoginBean> login_psw(@Field("username") String username, @Field("password") String password, @Field("deviceType") String deviceType);

    /**
     * 登录之后获取公司列表
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("api/user/info/refresh")
    Call<LoginBean> get_companyList(@Field("token")String token);

    /**
     * 第一个统计页面
     *
     * @param token
     * @param companyId
     * @return
     */
    @FormUrlEncoded
    @POST("api/first/device/info")
    Call<StatusCountBean> get_status_count(@Field("token") String token, @Field("companyId") String companyId);

    /**
     * 设备列表接口
     * @param token
     * @param companyId
     * @param collCode
     * @param areaId
     * @param rowId
     * @param params
     * @param operType
     * @param page
     * @param size
     * @return
     */
    @FormUrlEncoded
    @POST("api/device/list")
    Call<DeviceListBean> get_device(@Field("token") String token, @Field("companyId") String companyId,
                                    @Field("collCode") String collCode, @Field("areaId") String areaId,
                                    @Field("rowId") String rowId, @Field("params") String params,
                                    @Field("operType") String operType, @Field("page") String page,
                                    @Field("size") String size);

    /**
     * 实时数据接口
     * @param token
     * @param companyId
     * @param collCode
     * @return
     */
    @FormUrlEncoded
    @POST("api/device/data/info")
    Call<RealTimeInforBean> get_RealTime_Infor(@Field("token") String token, @Field("companyId") String companyId,
                                               @Field("deviceIds") String collCode);

    /**
     * 离线列表接口
     * @param token
     * @param companyId
     * @param page
     * @param size
     * @param status
     * @return
     */
    @FormUrlEncoded
    @POST("api/device/offline/list")
    Call<OffLineListBean> get_Off_Line(@Field("token") String token, @Field("companyId") String companyId,
                                       @Field("page") String page, @Field("size") String size,
                                       @Field("status") String status);

    /**
     * 最近告警
     * @param token
     * @param companyId
     * @param type
     * @param page
     * @param size
     * @return
     */
    @FormUrlEncoded
    @POST("api/alarm/hour/list")
    Call<LatelyAlarmBean> get_lately_alarm(@Field("token") String token, @Field("companyId") String companyId,
                                           @Field("type") String type, @Field("page") String page, @Field("size") String size);

    /**
     * 注册接口
     *
     * @param username
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("action/user/reg")
    Call<StatusBean> userReg(@Field("username") String username, @Field("telCode") String telCode, @Field("password") String password, @Field("tuijianren") String tuijianren);

    /**
     * 获取验证码
     *
     * @param username
     * @return
     */
    @FormUrlEncoded
    @POST("action/user/reg/telCode")
    Call<StatusBean> getTelCode(@Field("username") String username);

    /**
     * 修改用户信息
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("gdzn/user/info/update")
    Call<ModifyInfoBean> modify_userInfor(@Field("token") String token, @Field("people_name") String people_name,
                                          @Field("address") String address, @Field("phone") String phone,
                                          @Field("sex") String sex, @Field("name") String name,
                                          @Field("position") String position, @Field("userType") String userType,
                                          @Field("birthDate") String birthDate);

    /**
     * 获取分类
     *
     * @return
     */
    @FormUrlEncoded
    @POST("gdzn/prod/type")
    Call<RegionBean> getProdType(@Field("token") String token);

    /**
     * Sends token, prod_id, startTime and endTime to gdzn/prod/datas and converts the reply into
     * ProdDatasBean. The strings pass through unchanged apart from form encoding: an "&" inside a
     * value becomes %26, so one value cannot spill into the next field. A null argument makes
     * Retrofit leave that key out of the body rather than send it empty. The caller therefore
     * decides whether a time bound is absent or empty.
     */
    @FormUrlEncoded
    @POST("gdzn/prod/datas")
    Call<ProdDatasBean> getProdData(@Field("token") String token, @Field("prod_id") String prod_id, @Field("startTime") String startTime,@Field("endTime") String endTime);

    /**
     * Builds the same request as getProdData, with the same path, the same four keys in the same
     * order and the same return type. Callers get identical requests from either method. If the
     * request shape of one is changed, the other must be changed too for both to keep sending the
     * same body.
     */
    @FormUrlEncoded
    @POST("gdzn/prod/datas")
    Call<ProdDatasBean> getProdDatas(@Field("token") String token, @Field("prod_id") String prod_id, @Field("startTime") String startTime,@Field("endTime") String endTime);

    /**
     * Posts the token plus a type string to gdzn/params/list. Type goes out as text, so a numeric
     * category must be turned into a string by the caller. The reply is read as ParamsListBean,
     * which get_QR_Code and getParamsDatas also use. A change to that bean's fields therefore
     * changes how all three responses are read.
     */
    @FormUrlEncoded
    @POST("gdzn/params/list")
    Call<ParamsListBean> getParamsList(@Field("token") String token, @Field("type") String type);

    /**
     * Sends only the token, like getProdType and getData, and reads the reply as RegionBean, as
     * they and get_region do. These four requests differ in path but share one response shape. Any
     * field added to RegionBean for this endpoint is therefore also looked for in the other three
     * replies.
     */
    @FormUrlEncoded
    @POST("gdzn/gongyi/type")
    Call<RegionBean> getGongYiType(@Field("token") String token);

    /**
     * Sends only the token. Unlike the type lists above it, it reads the reply into its own
     * ConsumeTypeBean rather than RegionBean, so changes to RegionBean do not touch it.
     */
    @FormUrlEncoded
    @POST("gdzn/consume/type")
    Call<ConsumeTypeBean> getConsumeType(@Field("token") String token);


    /**
     * Passes the caller's scanCode string to gdzn/params/scan with no checking here. Whatever text
     * the caller holds is form-encoded and sent. The answer is read as the same ParamsListBean
     * that getParamsList returns, so callers can treat both results the same way.
     */
    @FormUrlEncoded
    @POST("gdzn/params/scan")
    Call<ParamsListBean> get_QR_Code(@Field("token") String token, @Field("scanCode") String scanCode);

    /**
     * Reads values for one parameter over a time range. Nothing here converts param_id, startTime
     * or endTime, so they must already be text in the form the server parses. For example,
     * arguments t, 7, a and b give the body token=t&param_id=7&startTime=a&endTime=b, with any
     * reserved character in a value percent-encoded.
     */
    @FormUrlEncoded
    @POST("gdzn/params/datas")
    Call<ParamsListBean> getParamsDatas(@Field("token") String token, @Field("param_id") String param_id, @Field("startTime") String startTime,@Field("endTime") String endTime);

    /**
     * The device key is spelled Device_ID, with capitals and an underscore, unlike the lowercase
     * or camel-case keys elsewhere in the file. The body carries the key exactly as written, so
     * changing its case or spelling changes the request itself. The Java parameter name has no
     * such effect.
     */
    @FormUrlEncoded
    @POST("gdzn/consume/list")
    Call<ConsumeBean> getConsumeDatas(@Field("token") String token, @Field("Device_ID") String Device_ID, @Field("startTime") String startTime,@Field("endTime") String endTime);

    /**
     * 获取电话
     *
     * @return
     */
    @FormUrlEncoded
    @POST("gdzn/tel/get")
    Call<TelBean> getTel(@Field("token") String token);

    /**
     * 实时告警接口
     *
     */
    @FormUrlEncoded
    @POST("gdzn/real/alarm")
    Call<AlarmListBean> getRealAlarmList(@Field("token") String token, @Field("type") String type);

    /**
     * 告警接口
     *
     */
    @FormUrlEncoded
    @POST("gdzn/alarm/list")
    Call<AlarmListBean> getAlarmList(@Field("token") String token, @Field("type") String type,@Field("status") String status,@Field("size") String size,@Field("flagTime") String flagTime);

    /**
     * 添加用户
     */
    @FormUrlEncoded
    @POST("gdzn/user/add")
    Call<CommonRequestResultBean> addUser(@Field("token") String token, @Field("username") String username,@Field("password") String password,@Field("name") String name);

    /**
     * 获取用户列表
     */

    @FormUrlEncoded
    @POST("gdzn/user/list")
    Call<UserManagerBean> getUserList(@Field("token") String token);

    /**
     * 重复名字
     */

    @FormUrlEncoded
    @POST("gdzn/user/list")
    Call<CommonRequestResultBean> repeatPwd(@Field("token") String token, @Field("username") String username,@Field("password") String password);

    /**
     * 删除用户
     */

    @FormUrlEncoded
    @POST("gdzn/user/delete")
    Call<CommonRequestResultBean> delUser(@Field("token") String token, @Field("username") String username);

    /**
     * 获取默认设备列表
     */

    @FormUrlEncoded
    @POST("action/device/default/list")
    Call<CommonDevice> getAllDevices(@Field("token") String token,@Field("comId") String comId,@Field("roomId") String roomId);

    /**
     * 删除默认设备
     */

    @FormUrlEncoded
    @POST("action/device/delDefault")
    Call<Result> delCommonDevice(@Field("token") String token, @Field("deviceId") long deviceId);

    /**
     * 设置常用设备
     */

    @FormUrlEncoded
    @POST("action/device/addDefault")
    Call<Result> setCommonDevice(@Field("token") String token, @Field("deviceId") long deviceId,@Field("comId") String comId,@Field("roomId") String roomId);

    /**
     * 添加常用参数
     */

    @FormUrlEncoded
    @POST("action/device/param/add")
    Call<Result> AddCommonParams(@Field("token") String token, @Field("deviceId") long deviceId, @Field("paramId") long paramId, @Field("comId") String comId, @Field("roomId") String roomId);

    /**
     * 删除常用的参数
     */

    @FormUrlEncoded
    @POST("action/device/param/del")
    Call<Result> deleteCommonParams(@Field("token") String token, @Field("deviceId") long deviceId, @Field("paramId") long paramId,@Field("comId") String comId,@Field("roomId") String roomId);

    /**
     * 获取默认设备的值
     */

    @FormUrlEncoded
    @POST("action/device/elecType/list")
    Call<Voltage> getCommonVoltage(@Field("token") String token,@Field("comId") String comId,@Field("roomId") String roomId);

    /**
     * 获取告警记录
     */

    @FormUrlEncoded
    @POST("action/alarm/list")
    Call<AlarmRecord > getAlarmRecord(@Field("token") String token, @Field("createTim") String createTim, @Field("getType") int getType,@Field("comId") String comId,@Field("roomId") String roomId);

    /**
     *  树列表
     */

    @FormUrlEncoded
    @POST("action/device/tree")
    Call<Device> getDeviceList(@Field("token") String token, @Field("deviceId") long deviceId,@Field("comId") String comId,@Field("roomId") String roomId);

    /**
     *  刷新树列表
     */

    @FormUrlEncoded
    @POST("action/device/tree")
    Call<Device> refreshDeviceList(@Field("token") String token, @Field("deviceId") long deviceId,@Field("comId") String comId,@Field("roomId") String roomId);

    /**
     * 获取设备告警记录
     */

    @FormUrlEncoded
    @POST("action/device/alarm/list")
    Call<AlarmRecord > getDeviceAlarmRecord(@Field("token") String token, @Field("createTim") String createTim,@Field("deviceId") long deviceId, @Field("getType") int getType,@Field("comId") String comId,@Field("roomId") String roomId);

    /**
     * 获取设备参数记录
     */

    @FormUrlEncoded
    @POST("action/device/paramColl/get")
    Call<DeviceParamColl> getDeviceParamColl(@Field("token") String token, @Field("deviceId") long deviceId,@Field("comId") String comId,@Field("roomId") String roomId);

    /**
     * 获取设备参数
     */

    @FormUrlEncoded
    @POST("action/device/param/list")
    Call<DeviceParam> getDeviceParam(@Field("token") String token, @Field("deviceId") long deviceId,@Field("comId") String comId,@Field("roomId") String roomId);

    /**
     * 获取设备信息
     */

    @FormUrlEncoded
    @POST("action/device/currInfo/get2_1")
    Call<DeviceInfo > getDeviceInfoV2(@Field("token") String token, @Field("deviceId") long deviceId,@Field("groupId") long groupId,@Field("comId") String comId,@Field("roomId") String roomId);

    /**
     * 远程操作 device_order
     */

    @FormUrlEncoded
    @POST("action/device/order")
    Call<Result> device_order(@Field("token") String token, @Field("deviceId") long deviceId,@Field("orderpwd") String orderpwd,@Field("action") int action,@Field("times") long times,@Field("comId") String comId,@Field("roomId") String roomId);

    /**
     * 检查版本 check_version
     */

    @FormUrlEncoded
    @POST("records/app-ver/get")
    Call<VersionBean> check_version(@Field("typeId") long token, @Field("sysCustomer")  String deviceId);

    /**
     * 远程操作时校验密码 at_order
     */

    @FormUrlEncoded
    @POST("action/admin/device/atorder")
    Call<Result> at_order(@Field("token") String token, @Field("address") String address,@Field("atorder") String atorder);

    /**
     * 意见反馈 feed_back
     */

    @FormUrlEncoded
    @POST("api/suggest/add")
    Call<Result> feed_back(@Field("token") String token, @Field("suggest") String suggest);

    /**
     * 选择公司 choose_company
     */

    @FormUrlEncoded
    @POST("action/user/room/list")
    Call<ChooseCompanyBean> choose_company(@Field("token") String token);

    /**
     * 获取主页广告 get_banners
     */

    @FormUrlEncoded
    @POST("action/image/adv/list")
    Call<Banner> getBanners(@Field("token") String token);

    /**
     * 修改密码获取验证码 get_psw_code
     */

    @FormUrlEncoded
    @POST("gdzn/user/pwd/update/get/telcode")
    Call<LoginInfo> get_psw_code(@Field("username") String username);

    /**
     * 修改密码 get_psw
     */

    @FormUrlEncoded
    @POST("gdzn/user/pwd/update/by/telcode")
    Call<Result> get_psw(@Field("username") String username, @Field("telCode") String telCode, @Field("password") String password);


    /**
     *  获取采集器接口 get_collector
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/coll/list")
    Call<CollectorBean> get_collector(@Field("companyId") String token);

    /**
     *  获取地区接口 get_region
     *
     * @return
     */
    @FormUrlEncoded
    @POST("api/area/list")
    Call<RegionBean> get_region(@Field("companyId") String companyId);

    /**
     * 告警统计 alarm_statistic
     */
    @FormUrlEncoded
    @POST("action/device/alarm/statistic")
    Call<AlarmStatisticBean> getAlarmStatistic(@Field("token") String token, @Field("companyId") String companyId, @Field("startDate") String startDate, @Field("endDate") String endDate, @Field("granularity") String granularity);

    /**
     * 电能统计 electricity_statistic
     */
    @FormUrlEncoded
    @POST("action/count/device/power")
    Call<ElectricityStatisticBean> getElectricityStatistic(@Field("token") String token, @Field("companyId") String companyId, @Field("startDate") String startDate, @Field("endDate") String endDate, @Field("granularity") String granularity);

    /**
     * 当前报警 get_alarm
     */
    @FormUrlEncoded
    @POST("action/fp/device/alarm/statistics")
    Call<HomeAlarm> getAlarm(@Field("token") String token, @Field("comId") String comId, @Field("roomId") String roomId);

    /**
     * 用电柱形图 get_home_column
     */
    @FormUrlEncoded
    @POST("action/fp/device/power")
    Call<UserEleChart> getHomeColumn(@Field("token") String token, @Field("equipCode") String equipCode, @Field("type") int type, @Field("epType") int epType);

    /**
     * 用电列表 get_use_ele
     */
    @FormUrlEncoded
    @POST("action/fp/device/list")
    Call<UseEleList> getUseEleList(@Field("token") String token, @Field("comId") String comId, @Field("roomId") String roomId);

    /**
     * 用电 use_ele
     */
    @FormUrlEncoded
    @POST("action/fp/device/ep")
    Call<UseEle> getUseEle(@Field("token") String token, @Field("equipCode") String equipCode, @Field("epType") int epType);

    /**
     * 监控列表 get_monitor_list
     */
    @FormUrlEncoded
    @POST("action/fp/videoimg/list")
    Call<MonitorAlarm> getMonitorList(@Field("token") String token, @Field("comId") String comId, @Field("roomId") String roomId);

    /**
     * get_alarm_solution
     */
    @FormUrlEncoded
    @POST("action/admin/alarmSolve/get")
    Call<Result> getAlarmSolution(@Field("alarmName") String alarmName);

    /**
     * modify_password
     */
    @FormUrlEncoded
    @POST("action/user/modPasswd/byPassword")
    Call<Result> modifyPassword(@Field("username") String oldTel, @Field("oldPasswd") String oldPassword, @Field("password") String newPassword);

    /**
     * modify_orderPassword
     */
    @FormUrlEncoded
    @POST("action/user/mod/orderPasswd")
    Call<Result> modifyOrderPassword(@Field("username") String tel, @Field("oldPasswd") String oldPassword, @Field("password") String newPassword);

    /**
     * Sends a whole record in the single params field. The caller has to build that string
     * beforehand in the format the server reads, and Retrofit only percent-encodes it. A large
     * record therefore becomes one long field value rather than many keys. The result is read as
     * CommonRequestResultBean, the same type addUser, repeatPwd and delUser return.
     */
    @FormUrlEncoded
    @POST("gdzn/xunjian/add")
    Call<CommonRequestResultBean> addXunJian(@Field("token") String token, @Field("params") String params);

    /**
     * Queries gdzn/xunjian/list with a time window and a username. Passing null for any of the
     * three leaves that key out of the body. For example, selectXunJian(t, a, b, null) sends only
     * token, startTime and endTime, while an empty string still sends username= with no value.
     * Callers can thus choose between omitting the filter and sending it blank.
     */
    @FormUrlEncoded
    @POST("gdzn/xunjian/list")
    Call<XunJianListBean> selectXunJian(@Field("token") String token, @Field("startTime") String startTime,@Field("endTime") String endTime,@Field("username") String username);

}
