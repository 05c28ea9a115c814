/*
 * Drives one screen for both registering and resetting a password, chosen by the type intent
 * extra. initData sets the title and button text for the mode, and initListener routes the code
 * link and the submit button to either the registration calls or the reset calls. A requested code
 * starts a 60-second countdown on txt_code through myHandler. That label also works as a lock,
 * since a new code is only requested while it shows the idle text. Network results arrive in
 * Retrofit callbacks that toast the outcome, and login is an empty hook that subclasses fill in.
 */
package com.zenvivio.electric.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mobstat.StatService;
import com.zenvivio.electric.R;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.entities.LoginInfo;
import com.zenvivio.electric.entities.Result;
import com.zenvivio.electric.entities.StatusBean;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonUtil;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterBaseActivity extends BaseActivity {

	@Bind(R.id.title_back)
	Button title_back;
	@Bind(R.id.title_title)
	TextView title_title;
	@Bind(R.id.title_setting)
	Button title_setting;
	@Bind(R.id.btn_login)
	Button btn_login;
	@Bind(R.id.edit_username)
	EditText edit_username;
	@Bind(R.id.edit_userpassword)
	EditText edit_userpassword;
	@Bind(R.id.edit_recommender)
	EditText edit_recommender;
	@Bind(R.id.edit_code)
	TextView edit_code;
	@Bind(R.id.txt_code)
	TextView txt_code;
	private String identifyCode = "";
	private String type = "";
	protected boolean isShowBack = false;
	@Override
	public int getLayout() {
		return R.layout.activity_register;
	}
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData and initListener dereference the bound view fields, so they run only after
		// super.onCreate.
		initData();
		initListener();
	}
	/**
	 * 初始化数据
	 */
	public void initData() {
		setTitleColor();
		title_setting.setVisibility(View.INVISIBLE);
		title_back.setVisibility(View.INVISIBLE);
		// getStringExtra yields null when the extra is absent, so type can become null; if the
		// read throws, the catch leaves type at its empty default.
		try {
			type = getIntent().getStringExtra("type");
		} catch (Exception e) {
		}
		// A case-insensitive find selects the reset layout, and anything else, null included, gets
		// the register layout; the listeners choose requests separately, by an exact match on
		// register.
		if ("find".equalsIgnoreCase(type)) {
			title_back.setVisibility(View.VISIBLE);
			title_title.setText("找回密码");
			btn_login.setText("找 回");
		} else {
			title_title.setText("注 册");
			edit_recommender.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Empty hook that subclasses may override to style the title before the rest of initData runs.
	 */
	protected void setTitleColor() {
	}
	/**
	 * Posts countdown ticks to the thread that created the activity; onDestroy and a successful
	 * reset in the subclass clear it.
	 */
	final Handler myHandler = new Handler();

	/**
	 * Starts the code countdown, with the tag holding the seconds left and each tick, one second
	 * apart, decrementing it. Traced from 60, the first tick shows 59 and stores 59, and so on,
	 * until a tick reads tag 1, computes 0 and restores the idle label without reposting. A tick
	 * also ends the chain if the label already shows the idle text.
	 */
	protected void initYXM() {
		txt_code.setText("还剩60秒");
		txt_code.setTag(60);
		myHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (txt_code.getText() != null
						&& !txt_code.getText().toString().equalsIgnoreCase("获取验证码")) {
					if (Integer.parseInt(String.valueOf((txt_code.getTag())))
							- 1 == 0) {
						txt_code.setText("获取验证码");
					} else {
						txt_code.setText("还剩"
								+ String.valueOf(Integer.parseInt(String
								.valueOf((txt_code.getTag()))) - 1)
								+ "秒");
						txt_code.setTag(Integer.parseInt(String.valueOf((txt_code.getTag()))) - 1);
						// Reposting the same runnable from inside run keeps one tick per second
						// going until the zero case above.
						myHandler.postDelayed(this, 1000);
					}

				}

			}
		}, 1000);
	}

	public void initListener() {
		// 获取验证码
		txt_code.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The username is checked after trimming, and the label check below keeps a code
				// request from being sent while the countdown is showing.
				if (!edit_username.getText().toString().trim()
						.equalsIgnoreCase("")) {
					if (txt_code.getText().toString().trim()
							.equalsIgnoreCase("获取验证码")) {
						String username = edit_username.getText().toString();
						// Only the exact value register sends the registration code request; any
						// other type, null included, asks for a reset code.
						if ("register".equals(type)){
							getRegisterCode(username);
						}else {
							getPswCode(username);
						}
					}
				} else {
					CommonUtil.showToast(mContext, "用户手机号不能为空!");
				}

			}

		});

		// 注册或找回密码
		btn_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// validate only requires non-empty fields, so the six-character rule in the text
				// watchers changes the button background, not whether a click submits.
				if (validate()) {
					String username = edit_username.getText().toString();
					String psw = edit_userpassword.getText().toString();
					String code = edit_code.getText().toString();
					String recommender = edit_recommender.getText().toString();
					if ("register".equals(type)){
						userReg(username, psw, code, recommender);
					}else {
						getPsw(username, psw, code);
					}
				}
			}

		});
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		// 输入监听
		edit_userpassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// All three watchers apply the same rule: the enabled look only when username and
				// password are non-empty and the code is exactly six characters. They run in
				// onTextChanged, where getText already holds the new text, so the check sees the
				// edit just made.
				if (edit_username.getText().toString().length() > 0
						&& edit_userpassword.getText().toString().length() > 0 && edit_code.getText().toString().length() == 6) {
						btn_login
								.setBackgroundResource(R.drawable.shape_btn_enable);
				} else {
					btn_login
							.setBackgroundResource(R.drawable.shape_btn_disable);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}

		});
		edit_username.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3) {
				if (edit_username.getText().toString().length() > 0
						&& edit_userpassword.getText().toString().length() > 0 && edit_code.getText().toString().length() == 6) {
						btn_login
								.setBackgroundResource(R.drawable.shape_btn_enable);
				} else {
					btn_login
							.setBackgroundResource(R.drawable.shape_btn_disable);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}

		});

		edit_code.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3) {
				if (edit_username.getText().toString().length() > 0
						&& edit_userpassword.getText().toString().length() > 0 && edit_code.getText().toString().length() == 6) {
					btn_login
							.setBackgroundResource(R.drawable.shape_btn_enable);
				} else {
					btn_login
							.setBackgroundResource(R.drawable.shape_btn_disable);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {

			}
			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
	}

	/**
	 * Default reset request for subclasses that do not override it. The service method takes the
	 * code before the password, so the arguments are reordered from this method's signature, and a
	 * refused request toasts getInfo.
	 */
	protected void getPsw(String username, String psw, String code) {
		Call<Result> call = RetrofitWapper.getInstance().create(InternetService.class)
				.get_psw(username,code,psw);
		call.enqueue(new retrofit2.Callback<Result>() {
			@Override
			public void onResponse(Call<Result> call, Response<Result> response) {
				if (response.code() != 200) {
					CommonUtil.showToast(mContext, "服务器连接错误");
				} else {
					Result result = response.body();
					if (1 == result.getStatus()) {
						CommonUtil.showToast(mContext, "找回成功");
					} else {
						CommonUtil.showToast(mContext, result.getInfo());
					}
					Logger.d("系统图进来了");
				}
			}

			@Override
			public void onFailure(Call<Result> call, Throwable t) {
				CommonUtil.showToast(mContext, "数据加载失败");
				Logger.e(t.getMessage());
			}
		});
	}

	/**
	 * 用户注册
	 * @param username
	 * @param psw
	 * @param code
	 * @param recommender
	 */
	private void userReg(String username, String psw, String code, String recommender) {
		// Registration request; as with reset, the code goes before the password, and the
		// recommender is last.
		Call<StatusBean> call = RetrofitWapper.getInstance().create(InternetService.class)
				.userReg(username, code, psw, recommender);
		call.enqueue(new retrofit2.Callback<StatusBean>() {
			@Override
			public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
				if (response.code() != 200) {
					CommonUtil.showToast(mContext, "服务器连接错误");
				} else {
					StatusBean result = response.body();
					if (1 == result.getStatus()) {
						CommonUtil.showToast(mContext, "注册成功");
						// A successful registration chains straight into login with the same
						// credentials; in this class login does nothing unless a subclass
						// overrides it.
						login(username, psw);
					} else {
						CommonUtil.showToast(mContext, result.getError());
					}
					Logger.d("系统图进来了");
				}
			}
			@Override
			public void onFailure(Call<StatusBean> call, Throwable t) {
				CommonUtil.showToast(mContext, "数据加载失败");
				Logger.e(t.getMessage());
			}
		});

	}

	/**
	 * 登录
	 * @param username
	 * @param psw
	 */
	protected void login(String username, String psw) {
	}

	/**
	 * 获取找回密码验证码
	 * @param username
	 */
	protected void getPswCode(String username){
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
						CommonUtil.showToast(mContext, loginInfo.getInfo());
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

	/**
	 * 获取注册验证码
	 * @param username
	 */
	private void getRegisterCode(String username) {
		// Registration code request; on status 1 it starts the same countdown as the reset path.
		Call<StatusBean> call = RetrofitWapper.getInstance().create(InternetService.class).getTelCode(username);
		call.enqueue(new retrofit2.Callback<StatusBean>() {
			@Override
			public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
				if (response.code() != 200) {
					CommonUtil.showToast(mContext, "服务器连接错误");
				} else {
					StatusBean loginInfo = response.body();
					if (1 == loginInfo.getStatus()) {
						initYXM();
					} else {
						CommonUtil.showToast(mContext, loginInfo.getError());
					}
				}
			}

			@Override
			public void onFailure(Call<StatusBean> call, Throwable t) {
				CommonUtil.showToast(mContext, "数据加载失败");
				Logger.e(t.getMessage());
			}
		});
	}

	/**
	 * The username is compared untrimmed, so spaces alone pass, while password and code are
	 * trimmed before the empty check.
	 */
	public boolean validate() {
		return !edit_username.getText().toString().equalsIgnoreCase("")
				&& !edit_userpassword.getText().toString().trim().equalsIgnoreCase("")
				&& !edit_code.getText().toString().trim().equals("");
	}

	@Override
	protected void onDestroy() {
		// Clearing pending ticks before destruction keeps the countdown runnable from touching
		// txt_code afterwards.
		myHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reports page resume to the StatService analytics library, paired with the onPause call
		// below.
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
