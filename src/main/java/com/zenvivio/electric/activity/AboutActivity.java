/*
 * About screen. It titles itself with the app name, shows the installed version name, and opens
 * WebViewActivity with a support page when the support label is tapped. Views are found by hand
 * with findViewById, and the activity is itself the click listener, dispatching on view id.
 */
package com.zenvivio.electric.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.webView.WebViewActivity;
import com.zenvivio.electric.R;
import com.zenvivio.electric.base.BaseActivity;

//关于我们
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findViewById calls in initView need this layout in place first.
        setContentView(R.layout.activity_about);
        initView();
        initData();
    }
    private TextView tv_back;
    private TextView tv_main_title;
    private TextView txt_vesioncode;
    private TextView tv_support;
    public void initView() {
        tv_back = (TextView) this.findViewById(R.id.title_back);
        tv_main_title = (TextView) this.findViewById(R.id.title_title);
        txt_vesioncode=(TextView)this.findViewById(R.id.txt_vesioncode);
        tv_support=(TextView)findViewById(R.id.tv_support);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);

        tv_support.setOnClickListener(this);
    }

    public void initData() {
        tv_main_title.setText("关于"+getResources().getString(R.string.app_name));
        // getVersionName can throw if the package lookup fails. In that case the label keeps its
        // layout text.
        try {
            txt_vesioncode.setText( "当前版本号："+getVersionName());
        } catch (Exception e) {

        }


    }

    // 获取APK版本号名
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // Flags 0 requests no extra package data, and versionName comes from the manifest; a
        // version "1.1.19" would show as "当前版本号：1.1.19".
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
                0);
        String version = packInfo.versionName;
        return version;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;

            case R.id.tv_support://技术支持
                // WebViewActivity reads these extras: the page url, a title, and the integer flags
                // isNet, isShowBack and needLocation, sent here as 1, 1 and 0.
                Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
                intent.putExtra("url", "http://www.support.example/index.html");
                intent.putExtra("title", "示例技术支持");
                intent.putExtra("isNet", 1);
                intent.putExtra("isShowBack", 1);
                intent.putExtra("needLocation", 0);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

}
