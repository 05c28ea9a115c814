/*
 * Builds a title bar whose back button goes through this activity's onClick to onBackPressed, the
 * same path as the system back key. The body comes from the layout alone. onResume and onPause
 * forward to Baidu's StatService after the matching super call, so the page's visible periods are
 * reported in pairs.
 */
package com.zenvivio.electric.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.zenvivio.electric.R;
import com.zenvivio.electric.base.BaseActivity;

/**
 * 选矿介绍: a plain information screen on the ore-processing line, started with no extras from
 * SystemFragment's 选矿介绍 row. Its text is the app's own (string resources).
 */
public class IntroduceDeActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_title;
    private Button title_back;

    @Override
    public int getLayout() {
        return R.layout.activity_introduce_de;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        title_title = (TextView) findViewById(R.id.title_title);
        title_back = (Button) findViewById(R.id.title_back);
        // The title is set here in code, not in the layout.
        title_title.setText("选矿介绍");
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back button is routed here; other clicks are ignored.
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must stay paired with the StatService.onPause call below.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
