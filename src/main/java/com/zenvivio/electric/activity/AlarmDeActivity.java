/*
 * Shows the details of one alarm, all taken from string extras of the launching Intent; nothing is
 * loaded from the network. onCreate calls initView, which fills the name, time, content and type
 * views from the extras, then initData, which sets the title and makes the back button close the
 * screen. Page visits are reported to the stat service in onResume and onPause.
 */
package com.zenvivio.electric.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mobstat.StatService;
import com.zenvivio.electric.R;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.bean.StatusCountBean;
import com.zenvivio.electric.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class AlarmDeActivity extends BaseActivity {
    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.title_back)
    Button title_back;
    @Bind(R.id.tv_alarm_name)
    TextView tv_alarm_name;
    @Bind(R.id.tv_alarm_time)
    TextView tv_alarm_time;
    @Bind(R.id.tv_alarm_content)
    TextView tv_alarm_content;
    @Bind(R.id.tv_alarm_type)
    TextView tv_alarm_type;
    private List<StatusCountBean.InfoBean.AlarmsBean> alarmsBeanList = new ArrayList<>();
    private String createTim;
    private String type;
    private String alarm;
    private String rowName;
    private String areaName;
    private String name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_alarm_de;
    }


    public void initView() {
        title_title = (TextView) findViewById(R.id.title_title);
        title_back = (Button) findViewById(R.id.title_back);
        // The name line falls through four cases. Area or row plus a name shows area, row, a colon
        // and the name: areaName "A", rowName "1" and name "Pump" show "A1:Pump". Area or row
        // alone shows their concatenation. A name alone shows the name. Otherwise the code extra
        // is shown.
        if ((!TextUtils.isEmpty(getIntent().getStringExtra("areaName")) || !TextUtils.isEmpty(getIntent().getStringExtra("rowName"))) && !TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            rowName = getIntent().getStringExtra("rowName");
            areaName = getIntent().getStringExtra("areaName");
            name = getIntent().getStringExtra("name");
            tv_alarm_name.setText(areaName + rowName+":"+name);
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("areaName")) || !TextUtils.isEmpty(getIntent().getStringExtra("rowName"))) {
            // These branches declare locals, so the rowName, areaName and name fields are set only
            // by the first branch.
            String rowName = getIntent().getStringExtra("rowName");
            String areaName = getIntent().getStringExtra("areaName");
            tv_alarm_name.setText(areaName + rowName);
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            String name = getIntent().getStringExtra("name");
            tv_alarm_name.setText(name);
        } else {
            String code = getIntent().getStringExtra("code");
            tv_alarm_name.setText(code);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("createTim"))) {
            createTim = getIntent().getStringExtra("createTim");
            // createTim must be a decimal number string, because Long.parseLong throws
            // NumberFormatException on anything else.
            tv_alarm_time.setText(TimeUtils.formatDateTime2(Long.parseLong(createTim)) + "");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("alarm"))) {
            alarm = getIntent().getStringExtra("alarm");
            tv_alarm_content.setText(alarm);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            type = getIntent().getStringExtra("type");
            // Only types "1", "2" and "3" set a label. Any other value leaves tv_alarm_type
            // showing whatever the layout defines.
            if (type.equals("1")) {
                tv_alarm_type.setText("运行故障");
            }
            if (type.equals("2")) {
                tv_alarm_type.setText("严重报警");
            }
            if (type.equals("3")) {
                tv_alarm_type.setText("其他报警");
            }
        }
    }


    public void initData() {
        title_title.setText("报警详情");
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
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
