/*
 * String keys for stored values, covering the first-launch flag, user and company identity, status
 * toggles, map position and zoom, alarm times and a company list. Each constant's text is the key
 * itself, so editing the text, not the constant name, is what changes the key.
 */
package com.zenvivio.electric.data;

public interface SharedPreferenceKey {
    String FIRST_TIME = "FIRST_TIME";

    String userId = "userId";
    String companyId = "companyId";
    String workplaceId = "workplaceId";

    String roomId = "roomId";   //json格式字符串地址
    /**
     * The key text is camel case, "stepNum", unlike the constant name.
     */
    String STEP_NUM = "stepNum";   //暂存本次步数
    String STEP_NUM_JSON = "stepNumJson";   //暂存基于ID的json步数数据库

    String loginName = "loginName";
    String password = "password";
    String hxPasswd = "hxPasswd";
    String userName = "userName";
    String realName = "realName";
    String userAvatar = "userAvatar";
    String userPhone = "userPhone";
    String userSex = "userSex";
    String userType = "userType";
    String userCode = "userCode";
    String companyName = "companyName";
    String tel = "tel";

    String run_status = "run_status";
    String stop_status = "stop_status";
    String setting_status = "setting_status";
    String toggle_status = "toggle_status";

    String SendToTel = "SendToTel";
    String SendToEmail = "SendToEmail";

    String companyCount = "companyCount";
    String homeLastAlarmTime = "homeLastAlarmTime";
    /**
     * Differs from homeLastAlarmTime only by "Has", so keep the two apart when editing.
     */
    String homeLastHasAlarmTime = "homeLastHasAlarmTime";
    String isAutoRefreshMonitorPic = "isAutoRefreshMonitorPic";
    String machineId = "machineId";
    String currentLatLng = "currentLatLng";

    String currentZoom = "currentZoom";
    String selEleName = "selEleName";
    String activePower = "activePower";

    String ALARM_TIME = "ALARM_TIME";//设定能耗警报时间

    /**
     * The key text is just "link", not the constant name.
     */
    String URL_LINK = "link";//收到极光推送的url信息——链接

    String COMPANYLIST = "COMPANYLIST";//公司列表

    String PARAM_ORDER = "PARAM_ORDER";

}
