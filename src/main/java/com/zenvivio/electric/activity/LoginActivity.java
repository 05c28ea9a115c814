package com.zenvivio.electric.activity;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zenvivio.electric.apiService.ApiActions;
import com.zenvivio.electric.config.AppConstants;
import com.zenvivio.electric.data.CommonEventKey;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.SharedPreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 登录
 */
public class LoginActivity extends LoginBaseActivity {

    @Override
    protected void stopTiming() {
        stopTimer();
    }

    @Override
    protected void login(final String username, final String psw) {
        // Every URL template begins with the server address, stored as "link".
        final String link = AppConstants.SERVER_URL.replaceAll("/+$", "");
        SharedPreferenceUtils.putString(mContext, "link", link);
        ApiActions.getLoginIn(mContext, username, psw, link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject result = new JSONObject(responseInfo.result);
                    if (200 != result.optInt("status")) {
                        CommonUtil.showToast(mContext, result.optString("msg"));
                        return;
                    }
                    JSONObject data = result.getJSONObject("data");
                    SharedPreferenceUtils.saveToken(mContext, data.optString("token"));
                    SharedPreferenceUtils.putString(mContext, "userCode", username);
                    SharedPreferenceUtils.putString(mContext, "password", psw);
                    SharedPreferenceUtils.putString(mContext, "userId", data.optString("userId"));
                    SharedPreferenceUtils.putString(mContext, "loginName", data.optString("loginName"));
                    SharedPreferenceUtils.putString(mContext, "realName", data.optString("realName"));
                    SharedPreferenceUtils.putString(mContext, "userName", data.optString("realName"));
                    SharedPreferenceUtils.putString(mContext, "tel", data.optString("tel"));
                    SharedPreferenceUtils.putString(mContext, "userType", data.optString("userType"));
                    CommonUtil.showToast(mContext, "登录成功");
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN_SUCCESS));
                    startTimer();
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                } catch (JSONException e) {
                    CommonUtil.showToast(mContext, "数据加载失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                CommonUtil.showToast(mContext, "服务器连接错误");
            }
        });
    }
}
