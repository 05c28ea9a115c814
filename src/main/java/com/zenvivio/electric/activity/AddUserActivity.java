/*
 * Screen for adding a user: two text fields collect a name and an account, and the submit button
 * sends them, with the stored token, to the server through Retrofit. onCreate calls initView,
 * which sets up the back button, then initData, which fills in the title and wires the submit
 * button. A reply with status 1 posts a CommonEvent with code 10 on the default EventBus and
 * closes the screen. Other replies and network failures only show a toast. Page visits are
 * reported to the stat service in onResume and onPause.
 */
package com.zenvivio.electric.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mobstat.StatService;
import com.zenvivio.electric.R;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.entities.CommonRequestResultBean;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class AddUserActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.title_back)
    Button title_back;
    @Bind(R.id.edit_name)
    EditText edit_name;
    @Bind(R.id.edit_username)
    EditText edit_username;
    @Bind(R.id.btn_login)
    Button btn_login;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_user_add;
    }

    /**
     * Assigns the title views from findViewById and makes this activity the back button's
     * listener. onClick tells the two buttons apart by id.
     */
    public void initView() {
        title_title = (TextView) findViewById(R.id.title_title);
        title_back = (Button) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
    }

    public void initData() {
        title_title.setTextColor(mContext.getResources().getColor(R.color.gray_3));
        title_title.setText("添加用户");
        title_back.setVisibility(View.VISIBLE);
        btn_login.setOnClickListener(this);
    }


    private void addUser() {
        // The empty check runs on the trimmed text, so input made only of spaces is rejected.
        if (TextUtils.isEmpty(edit_name.getText().toString().trim()) || TextUtils.isEmpty(edit_username.getText().toString().trim())) {
            CommonUtil.showToast(mContext, "姓名或账号不能为空！");
        } else {
            // The token saved in shared preferences goes with the request. The password sent is a
            // constant, not read from the form.
            String token = SharedPreferenceUtils.getToken(mContext);
            String password = "123456";
            // edit_name supplies the person's name and edit_username the account, in addUser's
            // (token, username, password, name) order.
            String name = edit_name.getText().toString().trim();
            String account = edit_username.getText().toString().trim();

            Call<CommonRequestResultBean> call = RetrofitWapper.getInstance()
                    .create(InternetService.class).addUser(token, account, password, name);

            // enqueue delivers the callback later, so addUser returns before any result is shown.
            call.enqueue(new retrofit2.Callback<CommonRequestResultBean>() {
                @Override
                public void onResponse(Call<CommonRequestResultBean> call, Response<CommonRequestResultBean> response) {
                    // Any status other than 200 is reported as a connection error, and the body is
                    // not read.
                    if (response.code() != 200) {
                        CommonUtil.showToast(mContext, "服务器连接错误");
                    } else {
                        CommonRequestResultBean bean = response.body();
                        // Status 1 in the body means success. For any other status the server's
                        // error text is shown and the screen stays open, so the user can edit and
                        // retry.
                        if (1 == bean.getStatus()) {
                            CommonUtil.showToast(mContext, "添加成功！");
                            // The CommonEvent with code 10 is posted before onBackPressed, so
                            // subscribers on the default bus receive it as the screen closes.
                            EventBus.getDefault().post(new CommonEvent(10));
                            onBackPressed();
                        } else {
                            CommonUtil.showToast(mContext, bean.getError());
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonRequestResultBean> call, Throwable t) {
                    CommonUtil.showToast(mContext, "数据加载失败");
                    Logger.e(t.getMessage());
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the submit and back buttons have this activity as their listener. Any other id
        // falls through the switch with no effect.
        switch (v.getId()) {
            case R.id.btn_login:
                addUser();
                break;
            case R.id.title_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 记录 Activity 页面日志
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 记录 Activity 停止界面日志
        StatService.onPause(this);
    }
}
