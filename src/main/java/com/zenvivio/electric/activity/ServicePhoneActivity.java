/*
 * Shows the customer-service contact screen. onCreate titles the page, reveals the back button and
 * wires it to back navigation, then fetches three phone numbers asynchronously using the stored
 * token. A reply with HTTP 200 and status 1 fills the dispatch, emergency and technical number
 * views; any other outcome ends in a toast. Visits to the page are reported to Baidu statistics
 * from onResume and onPause.
 */
package com.zenvivio.electric.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mobstat.StatService;
import com.zenvivio.electric.R;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.bean.TelBean;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 客服联系方式
 */

@SuppressLint("ResourceAsColor")
public class ServicePhoneActivity extends BaseActivity {

    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.title_back)
    Button bt_back;
    @Bind(R.id.tv_dispatch)
    TextView tv_dispatch;
    @Bind(R.id.tv_emergency)
    TextView tv_emergency;
    @Bind(R.id.tv_tech)
    TextView tv_tech;

    @Override
    public int getLayout() {
        return R.layout.activity_service_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first because initData and initListener dereference the bound view fields, which
        // must already be set.
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
        getCollectorList();
    }

    public void initView() {

    }

    public void initData() {
        title_title.setText("客服中心");
        bt_back.setVisibility(View.VISIBLE);
    }

    /**
     * 获取客服电话
     */
    private void getCollectorList() {
        String token = SharedPreferenceUtils.getToken(mContext);
        InternetService service = RetrofitWapper.getInstance().create(InternetService.class);
        Call<TelBean> call = service.getTel(token);
        // enqueue returns at once; Retrofit delivers the callback later on the Android main
        // thread, which lets it update the views directly.
        call.enqueue(new Callback<TelBean>() {
            @Override
            public void onResponse(Call<TelBean> call, Response<TelBean> response) {
                // Only exactly 200 counts as success; any other code, including other 2xx codes,
                // gives the connection-error toast and leaves the three views unchanged.
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                    return;
                }
                TelBean collectorBean = response.body();
                // Status 1 is the server's success flag; any other status shows the
                // server-supplied error text instead.
                if (1 == collectorBean.getStatus()) {
                    tv_dispatch.setText(collectorBean.getInfo().getDispatch_tel());
                    tv_emergency.setText(collectorBean.getInfo().getEmergency_Tel());
                    tv_tech.setText(collectorBean.getInfo().getTech_Tel());
                } else {
                    CommonUtil.showToast(mContext, collectorBean.getError());
                }
            }

            @Override
            public void onFailure(Call<TelBean> call, Throwable t) {
                // Reached on transport failures, such as a network error or a body that cannot be
                // converted; the message is also logged.
                CommonUtil.showToast(mContext, "数据加载失败");
                Logger.e(t.getMessage());
            }
        });
    }

    public void initListener() {
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServicePhoneActivity.this.onBackPressed();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below; together they report this activity to Baidu
        // statistics.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
