/*
 * Edits one user profile value chosen by the "type" extra. initData sets the title, hint and
 * starting text for that type. doSave takes the typed text and merges it into the other values
 * read from the launching Intent, then sends them with a Retrofit call. On status 1 it stores
 * name, phone and sex in shared preferences, posts CommonEvent(6) and goes back; any other status
 * shows the server's error. startMe supplies type, name, phone and sex; getStringExtra returns
 * null for any other key the Intent lacks.
 */
package com.zenvivio.electric.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvivio.electric.R;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.bean.ModifyInfoBean;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 编辑用户信息Activity
 */

public class EditInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back, tv_main_title;
    private EditText et_info;
    private Button btn_do;
    /**
     * Working copies of the profile values; doSave refills them from the Intent on every save.
     */
    private  String name = "";
    private  String sex = "";
    private  String signature = "";
    private  String province = "";
    private  String city = "";
    private  String county = "";
    private  String address = "";
    private  String phone = "";
    private  String phone2 = "";
    private String type;
    private SimpleDateFormat formatter;
    private Date curDate;
    private long beginType;
    /**
     * 启动activtiy
     */
    public static void startMe(Context from,String type,String name,String phone,String sex){
        Intent intent = new Intent(from,EditInfoActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("name",name);
        intent.putExtra("phone",phone);
        intent.putExtra("sex",sex);
        from.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        initView();
        initData();
    }
    @Override
    public int getLayout() {
        return R.layout.activity_edit_info;
    }

    public void initView() {
        tv_back = (TextView) findViewById(R.id.title_back);
        tv_main_title = (TextView) findViewById(R.id.title_title);
        et_info = (EditText) findViewById(R.id.et_info);
        btn_do = (Button) findViewById(R.id.btn_do);
        tv_back.setVisibility(View.VISIBLE);
        // Default title, replaced by initData once type is known.
        tv_main_title.setText("基本信息");

        tv_back.setOnClickListener(this);
        btn_do.setOnClickListener(this);
    }

    public void initData() {
        type = getIntent().getStringExtra("type");
        // A missing, empty or unmatched type keeps the default title and leaves the field empty.
        if (!TextUtils.isEmpty(type)){
            switch (type){
                case "name":
                    tv_main_title.setText("修改用户名");
                    et_info.setHint("请输入用户名");
                    et_info.setText(getIntent().getStringExtra("name"));
                    break;
                case "phone":
                    tv_main_title.setText("修改手机号");
                    et_info.setHint("请输入手机号");
                    et_info.setText(getIntent().getStringExtra("phone"));
                    break;
                case "address":
                    tv_main_title.setText("修改地址");
                    et_info.setHint("请输入地址");
                    et_info.setText(getIntent().getStringExtra("address"));
                    break;
                case "sex":
                    tv_main_title.setText("修改性别");
                    et_info.setHint("请输入性别");
                    et_info.setText(getIntent().getStringExtra("sex"));
                    break;
                case "signature":
                    tv_main_title.setText("修改个性签名");
                    et_info.setHint("请输入个性签名");
                    et_info.setText(getIntent().getStringExtra("signature"));
                    break;
                case "phone2":
                    tv_main_title.setText("修改备用手机号");
                    et_info.setHint("请输入备用手机号");
                    et_info.setText(getIntent().getStringExtra("phone2"));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_do:
                doSave();
                break;
            case R.id.title_back:
                onBackPressed();
                break;
        }
    }

    private void doSave() {
        String infoStr = et_info.getText().toString();
        // TextUtils.isEmpty is false for whitespace, so text of only spaces passes and is sent.
        if (TextUtils.isEmpty(infoStr)) {
            CommonUtil.showToast(mContext, "请填写正确的信息");
        } else {
            // Every value is read again from the Intent, then only the one named by type is
            // replaced with the typed text.
            name = getIntent().getStringExtra("name");
            phone = getIntent().getStringExtra("phone");
            address = getIntent().getStringExtra("address");
            sex = getIntent().getStringExtra("sex");
            signature = getIntent().getStringExtra("signature");
            phone2 = getIntent().getStringExtra("phone2");
            // A switch on a String calls type.hashCode, so type must be non-null when Save is
            // pressed.
            switch (type){
                case "name":
                    name = infoStr;
                    break;
                case "phone":
                    phone = infoStr;
                    break;
                case "address":
                    address = infoStr;
                    break;
                case "sex":
                    sex = infoStr;
                    break;
                case "signature":
                    signature = infoStr;
                    break;
                case "phone2":
                    phone2 = infoStr;
                    break;
            }


            final String token = SharedPreferenceUtils.getToken(mContext);
            // These three are always sent empty.
            final  String position = "";
           final  String userType = "";
           final  String birthDate = "";
            // The stored userCode fills the people_name slot; signature and phone2 are set above
            // but are not among the arguments sent.
            final String people_name = SharedPreferenceUtils.getString(EditInfoActivity.this, "userCode", "");
            Call<ModifyInfoBean> call = RetrofitWapper.getInstance().create(InternetService.class).
                    modify_userInfor(token,people_name,address,phone,sex,name,position,userType,birthDate);
            call.enqueue(new Callback<ModifyInfoBean>() {
                @Override
                public void onResponse(Call<ModifyInfoBean> call, Response<ModifyInfoBean> response) {
                    // Any HTTP code other than 200 shows a generic toast without reading the body.
                    if (response.code() != 200) {
                        CommonUtil.showToast(mContext, "服务器连接错误");
                    }else {
                        ModifyInfoBean result = response.body();
                        // Success here is status 1; the body's error text is shown for any other
                        // status.
                        if (1 == result.getStatus()){
                            // Only name, phone and sex are cached locally before CommonEvent(6)
                            // goes to registered subscribers.
                            SharedPreferenceUtils.putString(mContext, "userName", name);
                            SharedPreferenceUtils.putString(mContext, "userPhone", phone);
                            SharedPreferenceUtils.putString(mContext, "userSex", sex);
                            CommonUtil.showToast(mContext,"修改成功");
                            EventBus.getDefault().post(new CommonEvent(6));
                            onBackPressed();
                        }else {
                            String info = result.getError();
                            CommonUtil.showToast(mContext, info);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ModifyInfoBean> call, Throwable t) {
                    CommonUtil.showToast(mContext, "修改失败");
                    // The failure message is logged after the toast.
                    Logger.e(t.getMessage());
                }
            });

        }
    }

}
