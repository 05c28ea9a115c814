/*
 * Lets the user view and edit where sends go: an email address, a mobile number and an on/off
 * flag. onCreate fetches the current settings from the server, caches them in shared preferences
 * and fills the form. Each switch tap updates config. Save validates the fields, caches them and
 * posts them together with config. config is the state shared by load, toggle and save, holding 1
 * for on and 0 otherwise.
 */
package com.zenvivio.electric.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zenvivio.electric.R;
import com.zenvivio.electric.apiService.ApiActions;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.bean.ResultBean;
import com.zenvivio.electric.bean.SendInfoBean;
import com.zenvivio.electric.config.OkHttpCallBack;
import com.zenvivio.electric.config.OkHttpUtils;
import com.zenvivio.electric.sys.sysCommon;
import com.zenvivio.electric.utils.CheckUtils;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.utils.ToastUtil;
import com.zenvivio.electric.utils.ValidateUtil;

public class SendSettingActivity extends BaseActivity {
    @Bind(R.id.et_email)
    EditText etEmail;
    @Bind(R.id.et_tel)
    EditText etTel;
    @Bind(R.id.toggle_status)
    Switch toggle_status;

    /**
     * 1 when sends are switched on, 0 otherwise. It is set from the server on load and by each
     * switch tap, and sent on save.
     */
    private int config = 0;
    /**
     * Record whether each field passed validation in initSaveInfo.
     */
    private boolean isMobileSaved;
    private boolean isEmailSaved;

    @Override
    public int getLayout() {
        return R.layout.activity_send_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {

    }

    private void initData() {
        String link = SharedPreferenceUtils.getString(this, "link", "");
        String userId = SharedPreferenceUtils.getString(this, "userId", "");
        // The request URL is the GET_EMAIL_PHONE string resource, filled with userId then link;
        // both are read from preferences with empty defaults.
        OkHttpUtils.sendRequestGETMethod(
                this
                , getResources().getString(R.string.GET_EMAIL_PHONE, userId, link)
                , new OkHttpCallBack() {
                    @Override
                    public void Success(String result) {
                        if (ValidateUtil.isNotNull(result)) {
                            SendInfoBean sendInfoBean = new Gson().fromJson(result, SendInfoBean.class);
                            if (sendInfoBean != null) {
                                if (sendInfoBean.getData() != null) {
                                    SharedPreferenceUtils.putString(SendSettingActivity.this, "SendToEmail", sendInfoBean.getData().getSENDTOEMAIL());
                                    SharedPreferenceUtils.putString(SendSettingActivity.this, "SendToTel", sendInfoBean.getData().getSENDTOPHONE());
                                    // A null CONFIG is cached as 0. Otherwise it is parsed, so it
                                    // must be numeric text or parseInt throws.
                                    if (ValidateUtil.isNull(sendInfoBean.getData().getCONFIG())) {
                                        SharedPreferenceUtils.putInt(mContext, "toggle_status", 0);
                                    } else {
                                        SharedPreferenceUtils.putInt(mContext, "toggle_status", Integer.parseInt(sendInfoBean.getData().getCONFIG()));
                                    }
                                    etTel.setText(sendInfoBean.getData().getSENDTOPHONE());
                                    etEmail.setText(sendInfoBean.getData().getSENDTOEMAIL());
                                    // Only a CONFIG of 1 turns the switch on. 0, 2 or any other
                                    // number leaves it off and config at 0.
                                    if (ValidateUtil.isNull(sendInfoBean.getData().getCONFIG())) {
                                        config = 0;
                                        toggle_status.setChecked(false);
                                    } else {
                                        if (1 == Integer.parseInt(sendInfoBean.getData().getCONFIG())) {
                                            config = 1;
                                            toggle_status.setChecked(true);
                                        } else {
                                            config = 0;
                                            toggle_status.setChecked(false);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void Failure(String failure) {
                        ToastUtil.showToast(SendSettingActivity.this,"网络连接错误");
                    }
                });
    }

    @OnClick({R.id.img_back, R.id.btn_save, R.id.toggle_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_save:
                initSaveInfo();
                break;
            case R.id.toggle_status:
                // By the time the click listener runs, the Switch has already toggled, so
                // isChecked gives the new state. config and the cached toggle_status follow it.
                if (toggle_status.isChecked()) {
                    config = 1;
                    toggle_status.setChecked(true);
                    SharedPreferenceUtils.putInt(this, "toggle_status", 1);
                } else {
                    config = 0;
                    toggle_status.setChecked(false);
                    SharedPreferenceUtils.putInt(this, "toggle_status", 0);
                }
                break;
        }
    }

    private void initSaveInfo() {
        // Fields are trimmed before checking. An empty field is accepted and saved as empty; a
        // non-empty one must pass its format check.
        String sendToEmail = etEmail.getText().toString().trim();
        String sendToTel = etTel.getText().toString().trim();
        String userId = SharedPreferenceUtils.getString(mContext, "userId", "");
        if (ValidateUtil.isNotNull(sendToEmail)) {
            if (!CheckUtils.isEmail(sendToEmail)) {
                isEmailSaved = false;
                ToastUtil.showToast(this, "请输入正确邮箱地址");
                // An invalid email stops the save here, before the phone is checked and before any
                // request. The email is cached only once it passes.
                return;
            } else {
                isEmailSaved = true;
                SharedPreferenceUtils.putString(this, "SendToEmail", sendToEmail);
            }
        } else {
            isEmailSaved = true;
            SharedPreferenceUtils.putString(this, "SendToEmail", sendToEmail);
        }
        if (ValidateUtil.isNotNull(sendToTel)) {
            if (!CheckUtils.isMobileNum(sendToTel)) {
                isMobileSaved = false;
                ToastUtil.showToast(this, "请输入正确手机号");
                // Example: a valid email with an invalid phone caches the email, shows a toast
                // about the phone and sends nothing.
                return;
            } else {
                isMobileSaved = true;
                SharedPreferenceUtils.putString(this, "SendToTel", sendToTel);
            }
        } else {
            isMobileSaved = true;
            SharedPreferenceUtils.putString(this, "SendToTel", sendToTel);
        }

        // At this point the preferences already hold the entered values, before the server has
        // answered.
        if (isMobileSaved || isEmailSaved) {
            // The progress dialog is hidden in both callbacks, so it is dismissed whatever the
            // outcome.
            sysCommon.showProgressDialog(this);
            String link = SharedPreferenceUtils.getString(this, "link", "");
            ApiActions.getSaveEmailPhone(SendSettingActivity.this, sendToEmail, sendToTel, config, userId, link, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    sysCommon.hideProgressDialog();
                    if (responseInfo != null && responseInfo.result != null) {
                        ResultBean resultBean = new Gson().fromJson(responseInfo.result, ResultBean.class);
                        if (resultBean != null){
                            // Status 200 closes the screen. The server's message is shown as a
                            // toast for every parsed response, success or not.
                            if (200 == resultBean.getStatus()){
                                finish();
                            }
                            ToastUtil.showToast(SendSettingActivity.this,resultBean.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    sysCommon.hideProgressDialog();
                    ToastUtil.showToast(SendSettingActivity.this, "网络连接错误");
                }
            });
        }

    }
}
