/*
 * Signs a user in and then opens the main screen. onCreate stores the trimmed server address under
 * "link" before the base class is created, and login reads it back. login passes the address, with
 * the typed name and password, to ApiActions.getLoginIn. A reply is accepted only when its status
 * is 200 and it has a data object. Its token and profile fields then go into shared preferences,
 * LOGIN_SUCCESS is posted on the default EventBus, the timer starts, MainActivity opens and this
 * screen finishes. Every other outcome only shows a toast and stores nothing.
 */
package com.zenvivio.electric.activity;

import android.content.Intent;
import android.os.Bundle;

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
    protected void onCreate(Bundle savedInstanceState) {
        // Every URL template begins with the server address, stored as "link" before any screen
        // needs it (the register screen's sign-in opens MainActivity too).
        SharedPreferenceUtils.putString(this, "link", AppConstants.SERVER_URL.replaceAll("/+$", ""));
        // The address is written before super.onCreate runs, so anything set up during creation
        // can already read "link".
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void stopTiming() {
        stopTimer();
    }

    @Override
    protected void login(final String username, final String psw) {
        final String link = SharedPreferenceUtils.getString(mContext, "link", "");
        ApiActions.getLoginIn(mContext, username, psw, link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject result = new JSONObject(responseInfo.result);
                    // optInt gives 0 when status is missing, so such a reply also ends here with
                    // the server's msg shown and nothing saved.
                    if (200 != result.optInt("status")) {
                        CommonUtil.showToast(mContext, result.optString("msg"));
                        return;
                    }
                    // A reply without a data object throws here and lands in the catch below
                    // before any value is saved.
                    JSONObject data = result.getJSONObject("data");
                    SharedPreferenceUtils.saveToken(mContext, data.optString("token"));
                    // The name and password kept are the ones typed in, not values from the reply.
                    SharedPreferenceUtils.putString(mContext, "userCode", username);
                    SharedPreferenceUtils.putString(mContext, "password", psw);
                    SharedPreferenceUtils.putString(mContext, "userId", data.optString("userId"));
                    SharedPreferenceUtils.putString(mContext, "loginName", data.optString("loginName"));
                    SharedPreferenceUtils.putString(mContext, "realName", data.optString("realName"));
                    // realName is kept under two keys, as tel is below; optString stores "" for an
                    // absent field.
                    SharedPreferenceUtils.putString(mContext, "userName", data.optString("realName"));
                    SharedPreferenceUtils.putString(mContext, "tel", data.optString("tel"));
                    SharedPreferenceUtils.putString(mContext, "userPhone", data.optString("tel"));
                    SharedPreferenceUtils.putString(mContext, "userSex", data.optString("sex"));
                    SharedPreferenceUtils.putString(mContext, "userType", data.optString("userType"));
                    CommonUtil.showToast(mContext, "登录成功");
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN_SUCCESS));
                    // The event goes out and the timer starts before MainActivity opens; finish
                    // then drops this screen from the back stack.
                    startTimer();
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                } catch (JSONException e) {
                    CommonUtil.showToast(mContext, "数据加载失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP errors arrive here; nothing is stored and the screen stays open.
                CommonUtil.showToast(mContext, "服务器连接错误");
            }
        });
    }
}
