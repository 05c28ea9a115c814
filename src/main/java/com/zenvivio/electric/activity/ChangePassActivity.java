/*
 * Screen where a signed-in user changes their password. Tapping save checks the three fields in
 * order. If they pass, it sends the old and new passwords, with the saved user id and link,
 * through ApiActions.getResetPass, and shows a progress dialog until the callback returns. On
 * status 200 it posts a CommonEvent with key 12, opens LoginActivity and finishes. The activity
 * stays registered on the default EventBus from onCreate until onDestroy.
 */
package com.zenvivio.electric.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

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
import com.zenvivio.electric.sys.sysCommon;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.utils.ToastUtil;
import com.zenvivio.electric.utils.ValidateUtil;

import de.greenrobot.event.EventBus;

public class ChangePassActivity extends BaseActivity {
    @Bind(R.id.et_old)
    EditText etOld;
    @Bind(R.id.et_new)
    EditText etNew;
    @Bind(R.id.et_new_re)
    EditText etNewRe;

    @Override
    public int getLayout() {
        return R.layout.activity_change_pass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.img_back, R.id.btn_save})
    public void onViewClicked(View view) {
        // The back image and the save button share this handler, so the view id decides the
        // action, and any other id does nothing.
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_save:
                initSaveWord();
                break;
        }
    }

    private void initSaveWord() {
        String oldPass = etOld.getText().toString().trim();
        String newPass = etNew.getText().toString().trim();
        String newPassRe = etNewRe.getText().toString().trim();
        String userId = SharedPreferenceUtils.getString(this, "userId", "");

        // The checks stop at the first failure, show one toast and send no request. For example,
        // an empty old password is reported even when the two new entries also differ. Values are
        // trimmed first, so input made only of spaces counts as empty.
        if (ValidateUtil.isNull(oldPass)) {
            ToastUtil.showToast(this, "请输入原密码");
        } else if (ValidateUtil.isNull(newPass)) {
            ToastUtil.showToast(this, "请输入新密码");
        } else if (ValidateUtil.isNull(newPassRe)) {
            ToastUtil.showToast(this, "请再次输入新密码");
        } else if (!newPassRe.equals(newPass)) {
            ToastUtil.showToast(this, "两次输入密码不一致");
        } else {
            sysCommon.showProgressDialog(this);
            String link  =SharedPreferenceUtils.getString(this, "link", "");
            ApiActions.getResetPass(this, oldPass, newPass, userId, link, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    sysCommon.hideProgressDialog();
                    if (responseInfo != null && responseInfo.result != null) {
                        ResultBean resultBean = new Gson().fromJson(responseInfo.result, ResultBean.class);
                        // On status 200 the activity opens LoginActivity and finishes, and the
                        // server message below is still shown. Any other status keeps the user on
                        // this screen with that message.
                        if (resultBean != null && 200 == resultBean.getStatus()) {
                            EventBus.getDefault().post(new CommonEvent(12));
                            Intent intent = new Intent(ChangePassActivity.this,LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        if (resultBean != null) {
                            ToastUtil.showToast(ChangePassActivity.this, resultBean.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A transport failure shows a fixed toast and leaves the inputs in place for
                    // another try.
                    sysCommon.hideProgressDialog();
                    ToastUtil.showToast(ChangePassActivity.this, "网络连接错误");
                }
            });
        }
    }

    public void onEventMainThread(CommonEvent event) {
        // The handler only reads the key, which gives this registered subscriber a method for
        // receiving CommonEvents.
        event.getKey();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the default EventBus from holding on to the finished activity.
        EventBus.getDefault().unregister(this);
    }
}
