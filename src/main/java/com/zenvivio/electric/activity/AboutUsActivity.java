/*
 * Fills the about-us labels from a server response. initView caches the installed version name.
 * initData reads the stored "link" preference, requests the about-us data through
 * ApiActions.getAboutUs, and parses the JSON reply with Gson into AboutUsBean. The back image
 * returns through onBackPressed.
 */
package com.zenvivio.electric.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zenvivio.electric.R;
import com.zenvivio.electric.activity.CheckVersion.PackageUtils;
import com.zenvivio.electric.apiService.ApiActions;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.bean.AboutUsBean;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.utils.ValidateUtil;

//关于我们
public class AboutUsActivity extends BaseActivity {
    @Bind(R.id.img_logo)
    ImageView imgLogo;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_web)
    TextView tvWeb;
    @Bind(R.id.tv_tel)
    TextView tvTel;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    private String appVersion;

    @Override
    public int getLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first so appVersion is set before the success callback formats the
        // version label.
        initView();
        initData();
    }

    private void initView() {
        appVersion = PackageUtils.getAppVersionName(this);
    }

    private void initData() {
        // Falls back to an empty string when no link has been stored, and that value is passed on
        // unchanged.
        String link = SharedPreferenceUtils.getString(this, "link", "");
        ApiActions.getAboutUs(this, link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    AboutUsBean bean = new Gson().fromJson(responseInfo.result, AboutUsBean.class);
                    // The parsed body must carry status 200 and non-null data. Each label is then
                    // set only when its own field passes isNotNull, so a missing field leaves the
                    // layout text. For example, title "X" with version "1.1.19" gives
                    // "X\tv1.1.19".
                    if (bean != null && 200 == bean.getStatus() && bean.getData() != null) {
                        if (ValidateUtil.isNotNull(bean.getData().getTitle())) {
                            tvVersion.setText(bean.getData().getTitle() + "\t" + "v" + appVersion);
                        }
                        if (ValidateUtil.isNotNull(bean.getData().getCompany())) {
                            // The company value is shown in tvName.
                            String officeEmail = bean.getData().getCompany();
                            tvName.setText(officeEmail);
                        }
                        if (ValidateUtil.isNotNull(bean.getData().getOfficeEmail())) {
                            String officeEmail = bean.getData().getOfficeEmail();
                            tvEmail.setText(officeEmail);
                        }
                        if (ValidateUtil.isNotNull(bean.getData().getOfficeTel())) {
                            String officeTel = bean.getData().getOfficeTel();
                            tvTel.setText(officeTel);
                        }
                        if (ValidateUtil.isNotNull(bean.getData().getWebsite())) {
                            String website = bean.getData().getWebsite();
                            tvWeb.setText(website);
                        }
                    }
                }
            }

            // A failed request changes nothing, so every label keeps the text from the layout.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }


    @OnClick(R.id.img_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
