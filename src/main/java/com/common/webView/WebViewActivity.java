package com.common.webView;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.zenvivio.electric.R;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.base.BaseActivity;

/**
 * Shows one page in a WebView under a title bar. Extras: "url" (String), "title" (String),
 * "isNet" (int: 1 for an address on the network, 0 for a page bundled with the app, whose url is
 * then relative to the assets folder), "isShowBack" (int: 1 shows the back button) and
 * "needLocation" (int: 1 lets the page ask for the location).
 */
public class WebViewActivity extends BaseActivity {
    /**
     * Base of the pages bundled with the app, as the chart fragments load them.
     */
    private static final String LOCAL_BASE = "file:///android_asset/";

    private TextView title_title;
    private Button title_back;
    private WebView web_view;

    @Override
    public int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title_title = (TextView) findViewById(R.id.title_title);
        title_back = (Button) findViewById(R.id.title_back);
        web_view = (WebView) findViewById(R.id.web_view);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        int isNet = intent.getIntExtra("isNet", 1);
        int isShowBack = intent.getIntExtra("isShowBack", 1);
        int needLocation = intent.getIntExtra("needLocation", 0);

        title_title.setText(intent.getStringExtra("title"));
        title_back.setVisibility(isShowBack == 1 ? View.VISIBLE : View.GONE);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        WebSettings settings = web_view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setGeolocationEnabled(needLocation == 1);
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The page only reaches this when the screen was opened with needLocation 1.
                callback.invoke(origin, true, false);
            }
        });
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open in this same WebView, not in a browser.
                view.loadUrl(url);
                return true;
            }
        });

        if (url != null && isNet != 1 && !url.matches(".*[?&]u=.*")) {
            // A bundled page calls the app's server, which it is told as "u", as the chart pages are.
            url += (url.contains("?") ? "&" : "?") + "u=" + SharedPreferenceUtils.getString(this, "link", "");
        }
        if (url != null) {
            web_view.loadUrl(isNet == 1 ? url : LOCAL_BASE + url);
        }
    }

    /**
     * Back walks the page history first and leaves the screen at its first page.
     */
    @Override
    public void onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        web_view.destroy();
        super.onDestroy();
    }
}
