/*
 * Lets a logged-in user change one of two passwords, chosen by the int extra "CommonExKey": 1
 * sends a login-password change and 2 an order-password change. onCreate calls initData, which
 * sets the title for the type and reads the stored userCode, then initListener, which wires the
 * done button, the back button and three text watchers. The watchers only recolour the done
 * button; the click handler repeats the checks itself before calling modifyPassword or
 * modifyOrderPassword. Both post asynchronously through Retrofit and report the Result with a
 * toast.
 */
package com.zenvivio.electric.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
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
import com.zenvivio.electric.entities.Result;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Response;

public class ChangePasswordActivity extends BaseActivity  {

    /**
     * Filled by ChangePasswordActivity$$ViewBinder.bind and nulled by its unbind.
     */
    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.title_back)
    Button title_back;
    @Bind(R.id.title_setting)
    Button title_setting;
    @Bind(R.id.et_new_password)
    EditText et_new_password;
    @Bind(R.id.et_new_password_re)
    EditText et_new_password_re;
    @Bind(R.id.btn_done)
    Button btn_done;
    @Bind(R.id.et_password)
    EditText et_password;

    /**
     * Screen mode: 1 for the login password, 2 for the order password; the default 0 leaves the
     * title untouched and makes the done button send nothing.
     */
    private int type = 0;
    /**
     * Empty means not logged in, and the click handler then stops with a toast before any
     * validation.
     */
    private String username = "";

    @Override
    public int getLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initListener();
    }

    public void initData() {
        // INVISIBLE rather than GONE, so the button still takes its space in the title bar.
        title_setting.setVisibility(View.INVISIBLE);
        try {
            // A missing extra yields the default 0, and any exception is swallowed, also leaving
            // 0.
            type = getIntent().getIntExtra("CommonExKey",0);
        } catch (Exception e) {
        }
        switch (type) {
            case 1:
                title_title.setText("修改登录密码");
                break;
            case 2:
                title_title.setText("修改指令密码");
                // Only type 2 replaces the old-password field's hint; type 1 keeps the layout's
                // hint.
                et_password.setHint("请输入登录密码或原指令密码");
                break;
        }
        // Read only here in onCreate, so a login made while this screen stays open is not seen.
        username = SharedPreferenceUtils.getString(ChangePasswordActivity.this, "userCode", "");//获取用户名
    }

    public void initListener() {
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure: login, old password,
                // new password, repeat, equality. For example old "a", new "b", repeat "c" passes
                // every emptiness check and stops at the mismatch toast.
                if (TextUtils.isEmpty(username)) {
                    CommonUtil.showToast(ChangePasswordActivity.this, "请先登录");
                } else {
                    String oldPasswd = et_password.getText().toString();
                    String password = et_new_password.getText().toString();
                    String password_re = et_new_password_re.getText().toString();
                    if(TextUtils.isEmpty(oldPasswd)) {
                        CommonUtil.showToast(ChangePasswordActivity.this, "请先输入原密码");
                    } else if (TextUtils.isEmpty(password)) {
                        CommonUtil.showToast(ChangePasswordActivity.this, "请先输入新密码");
                    } else  if (TextUtils.isEmpty(password_re)) {
                        CommonUtil.showToast(ChangePasswordActivity.this, "请再次输入新密码");
                    } else if (!password.equals(password_re)) {
                        CommonUtil.showToast(ChangePasswordActivity.this, "两次密码不一致");
                    } else {
                        // Any other type falls through with no request and no message.
                        switch (type) {
                            case 1:
                                modifyPassword(username, oldPasswd, password);
                                break;
                            case 2:
                                modifyOrderPassword(username, oldPasswd, password);
                                break;
                        }
                    }
                }
            }
        });

        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // All three watchers share this logic, so editing any field re-evaluates the whole form:
        // the enabled background appears only when every field is non-empty and the two
        // new-password fields match exactly. Only the background changes; the button stays
        // clickable and its handler validates again.
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads all three fields rather than s, since the result depends on fields other
                // than the one being edited.
                if(et_password.getText().toString().length() > 0
                        && et_new_password.getText().toString().length() > 0
                        && et_new_password_re.getText().toString().length() > 0) {
                    if(et_new_password.getText().toString().equals(et_new_password_re.getText().toString())) {
                        btn_done.setBackgroundResource(R.drawable.shape_btn_enable);
                    } else {
                        btn_done.setBackgroundResource(R.drawable.shape_btn_disable);
                    }
                } else {
                    btn_done.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Same rule as the old-password watcher; keep the three copies in step when changing it.
        et_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(et_password.getText().toString().length() > 0
                        && et_new_password.getText().toString().length() > 0
                        && et_new_password_re.getText().toString().length() > 0) {
                    if(et_new_password.getText().toString().equals(et_new_password_re.getText().toString())) {
                        btn_done.setBackgroundResource(R.drawable.shape_btn_enable);
                    } else {
                        btn_done.setBackgroundResource(R.drawable.shape_btn_disable);
                    }
                } else {
                    btn_done.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_new_password_re.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(et_password.getText().toString().length() > 0
                        && et_new_password.getText().toString().length() > 0
                        && et_new_password_re.getText().toString().length() > 0) {
                    if(et_new_password.getText().toString().equals(et_new_password_re.getText().toString())) {
                        btn_done.setBackgroundResource(R.drawable.shape_btn_enable);
                    } else {
                        btn_done.setBackgroundResource(R.drawable.shape_btn_disable);
                    }
                } else {
                    btn_done.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void modifyPassword(String username, String oldPasswd, String password) {
        // The call is enqueued, so the click returns at once and the callbacks arrive later; the
        // passwords are sent exactly as typed, without trimming.
        Call<Result> call = RetrofitWapper.getInstance().create(InternetService.class).modifyPassword(username,oldPasswd, password);
        call.enqueue(new retrofit2.Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // Any code other than 200, including other 2xx codes, is shown as a connection
                // error; the body is read only on 200.
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                } else {
                    Result result = response.body();
                    // Status 1 means success and leaves the screen through onBackPressed; any
                    // other status shows the server's info text.
                    if (1 == result.getStatus()) {
                        CommonUtil.showToast(mContext, "修改成功");
                        onBackPressed();
                    } else {
                        CommonUtil.showToast(mContext, result.getInfo());
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // Reached on transport failures, where there is no HTTP response; the throwable's
                // message goes to the log.
                CommonUtil.showToast(mContext, "数据加载失败");
                Logger.e(t.getMessage());
            }
        });
    }

    private void modifyOrderPassword(String username, String oldPasswd, String password) {
        // Same flow as modifyPassword against the order-password endpoint; the extra debug log
        // runs after every 200 response, whatever the status.
        Call<Result> call = RetrofitWapper.getInstance().create(InternetService.class).modifyOrderPassword(username,oldPasswd, password);
        call.enqueue(new retrofit2.Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                } else {
                    Result result = response.body();
                    if (1 == result.getStatus()) {
                        CommonUtil.showToast(mContext, "修改成功");
                        onBackPressed();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        //百度统计
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //百度统计
        StatService.onPause(this);
    }
}
