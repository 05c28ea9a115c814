/*
 * Completes the register and reset screen by overriding three network hooks of
 * RegisterBaseActivity with Retrofit calls whose callbacks toast the outcome. After registration
 * succeeds, the base class calls login, which here saves the session to shared preferences and
 * opens MainActivity. The reset-code request starts the base countdown on success. A successful
 * reset cancels that countdown before leaving the screen.
 */
package com.zenvivio.electric.activity;

import android.content.Intent;

import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.bean.LoginBean;
import com.zenvivio.electric.entities.LoginInfo;
import com.zenvivio.electric.entities.Result;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Response;

/**
 *
 * 注册
 */
public class RegisterActivity extends RegisterBaseActivity {
	@Override
	protected void login(String username, String psw) {
		// The device type is always sent as the fixed string android along with the credentials.
		String deviceType = "android";
		Call<LoginBean> call = RetrofitWapper.getInstance().create(InternetService.class)
				.login_psw(username, psw, deviceType);
		call.enqueue(new retrofit2.Callback<LoginBean>() {
			@Override
			public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
				// Any status other than exactly 200, including other 2xx codes, is treated as a
				// server error, and the body is not read.
				if (response.code() != 200) {
					CommonUtil.showToast(mContext, "服务器连接错误");
				} else {
					LoginBean loginInfo = response.body();
					if (1 == loginInfo.getStatus()) {
						SharedPreferenceUtils.saveToken(mContext, loginInfo.getToken());
						// The stored userCode and password are read from the edit fields, not from
						// the username and psw parameters; when called from userReg they match
						// unless the user edited the fields while the requests were in flight.
						SharedPreferenceUtils.putString(mContext, "userCode", edit_username.getText().toString());
						SharedPreferenceUtils.putString(mContext, "password", edit_userpassword.getText().toString());
						SharedPreferenceUtils.putString(mContext, "userName", loginInfo.getInfo().getName());
						CommonUtil.showToast(mContext, "登录成功");
						// MainActivity is started before finish, so the user lands there and this
						// screen leaves the back stack.
						Intent intent = new Intent(mContext, MainActivity.class);
						startActivity(intent);
						finish();
					} else {
						String info = loginInfo.getError();
						CommonUtil.showToast(mContext, info);
					}
				}
			}
			@Override
			public void onFailure(Call<LoginBean> call, Throwable t) {
				CommonUtil.showToast(mContext, "数据加载失败");
				Logger.e(t.getMessage());
			}
		});
	}

	@Override
	protected void getPswCode(String username) {
		Call<LoginInfo> call = RetrofitWapper.getInstance().create(InternetService.class).get_psw_code(username);
		call.enqueue(new retrofit2.Callback<LoginInfo>() {
			@Override
			public void onResponse(Call<LoginInfo> call, Response<LoginInfo> response) {
				if (response.code() != 200) {
					CommonUtil.showToast(mContext, "服务器连接错误");
				} else {
					LoginInfo loginInfo = response.body();
					if (1 == loginInfo.getStatus()) {
						initYXM();
					} else {
						// The base version shows getInfo on a refused request, while this override
						// shows the error text.
						CommonUtil.showToast(mContext, loginInfo.getError());
					}
				}
			}
			@Override
			public void onFailure(Call<LoginInfo> call, Throwable t) {
				CommonUtil.showToast(mContext, "数据加载失败");
				Logger.e(t.getMessage());
			}
		});
	}

	@Override
	protected void getPsw(String username, String psw, String code) {
		Call<Result> call = RetrofitWapper.getInstance().create(InternetService.class)
				.get_psw(username, code, psw);
		call.enqueue(new retrofit2.Callback<Result>() {
			@Override
			public void onResponse(Call<Result> call, Response<Result> response) {
				if (response.code() != 200) {
					CommonUtil.showToast(mContext, "服务器连接错误");
				} else {
					Result result = response.body();
					if (1 == result.getStatus()) {
						// Pending countdown ticks are dropped first, so the runnable no longer
						// updates txt_code once the screen is left.
						myHandler.removeCallbacksAndMessages(null);
						onBackPressed();
						CommonUtil.showToast(mContext, "找回成功");
					} else {
						CommonUtil.showToast(mContext, result.getError());
					}
				}
			}

			@Override
			public void onFailure(Call<Result> call, Throwable t) {
				CommonUtil.showToast(mContext, "数据加载失败");
				Logger.e(t.getMessage());
			}
		});
	}
}
