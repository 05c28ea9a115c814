/*
 * Collects a free-text suggestion and submits it with the stored token. onCreate runs initView,
 * initData and initListener in that order. Views are looked up, the title is set and the phone
 * field is filled from the "userCode" preference, then a text watcher and two click handlers are
 * attached. The submit button's background tracks whether the text box has any characters, while
 * its click handler checks the trimmed text and either shows a prompt or calls feedBack. feedBack
 * closes the screen when the server answers with status 1.
 */
package com.zenvivio.electric.activity;

import android.os.Bundle;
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
import com.zenvivio.electric.entities.Result;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 意见反馈
 */
public class Feedback extends BaseActivity {
    @Bind(R.id.title_title)
    TextView title_title;

    @Bind(R.id.title_back)
    Button title_back;

    @Bind(R.id.title_setting)
    Button title_setting;

    @Bind(R.id.edit_phone)
    EditText edit_phone;

    @Bind(R.id.txt_content)
    EditText txt_content;

    @Bind(R.id.btn_do)
    Button btn_do;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_feedback;
    }

    public void initView() {
        title_title = (TextView) findViewById(R.id.title_title);
        title_setting = (Button) findViewById(R.id.title_setting);
        title_back = (Button) findViewById(R.id.title_back);

        btn_do = (Button) findViewById(R.id.btn_do);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        txt_content = (EditText) findViewById(R.id.txt_content);
    }

    public void initData() {
        title_title.setText("帮助反馈");
        title_setting.setVisibility(View.INVISIBLE);
        title_back.setVisibility(View.VISIBLE);
        edit_phone.setText(SharedPreferenceUtils.getString(mContext, "userCode", ""));
    }

    public void initListener() {
        txt_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Only the background changes; the button stays clickable. Example: three spaces
                // give length 3 and the enabled look, yet the click handler trims them to empty
                // and shows the prompt toast instead of submitting.
                if (txt_content.getText().toString().length() > 0) {
                    btn_do.setBackgroundResource(R.drawable.shape_btn_enable);
                } else {
                    btn_do.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
        btn_do.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String contents = txt_content.getText().toString().trim();
                if (CommonUtil.isEmpty(contents)) {
                    CommonUtil.showToast(mContext, "请输入建议");
                } else {
                    feedBack(contents);
                }
            }
        });
        title_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
    }

    //意见反馈
    protected void feedBack(final String contents) {
        // Sends the token and text. Status 1 shows a success toast and finishes this activity, and
        // any other status shows the server's info text. A non-200 code or a failure shows a toast
        // and leaves the screen open for another try.
        Call<Result> call = RetrofitWapper.getInstance()
                .create(InternetService.class)
                .feed_back(SharedPreferenceUtils.getToken(mContext), contents);

        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                } else {
                    Result loginInfo = response.body();
                    if (1 == loginInfo.getStatus()) {
                        CommonUtil.showToast(mContext, "提交成功");
                        Feedback.this.finish();
                    } else {
                        CommonUtil.showToast(mContext, loginInfo.getInfo());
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

    @Override
    protected void onResume() {
        super.onResume();
        // This resume call is matched by the StatService.onPause call in onPause, keeping the
        // statistics calls paired with the activity lifecycle.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}
