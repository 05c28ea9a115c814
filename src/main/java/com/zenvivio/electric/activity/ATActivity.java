/*
 * Lets the user send an AT command to an address they enter and lists the replies, newest first.
 * The query button checks that both fields are filled, replaces itself with a waiting label and
 * calls getATOrder. getATOrder sends the token, address and command through Retrofit. The callback
 * adds an ATBean to the front of atList, refreshes the adapter and restores the button.
 */
package com.zenvivio.electric.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mobstat.StatService;
import com.zenvivio.electric.R;
import com.zenvivio.electric.adapter.ATAdapter;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.entities.ATBean;
import com.zenvivio.electric.entities.Result;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.utils.StorageUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

@SuppressLint("ResourceAsColor")
public class ATActivity extends BaseActivity {

    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.title_back)
    Button title_back;
    @Bind(R.id.title_setting)
    Button title_setting;
    @Bind(R.id.et_address)
    EditText et_address;
    @Bind(R.id.et_at)
    EditText et_at;
    @Bind(R.id.tv_waite)
    TextView tv_waite;
    @Bind(R.id.lv_result)
    ListView lv_result;

    /**
     * The adapter is built over atList itself, so adding to the list and calling
     * notifyDataSetChanged is what updates the ListView.
     */
    private ATAdapter atAdapter;
    private List<ATBean> atList = new ArrayList<ATBean>();

    @Override
    public int getLayout() {
        return R.layout.activity_at;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three steps use the @Bind fields, which must already be populated when they run.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        title_title.setText("AT指令");
        title_setting.setText("查询");
        title_setting.setVisibility(View.VISIBLE);
        title_back.setVisibility(View.VISIBLE);
    }

    public void initData() {
        atAdapter = new ATAdapter(this,atList);
        lv_result.setAdapter(atAdapter);
    }


    public void initListener(){

        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        title_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = et_address.getText().toString();
                String at = et_at.getText().toString();
                if(!TextUtils.isEmpty(address)&&!TextUtils.isEmpty(at)){
                    tv_waite.setVisibility(View.VISIBLE);
                    // Hiding the button blocks a second query while one is pending. INVISIBLE
                    // keeps its space in the title bar. Every callback path makes it visible
                    // again.
                    title_setting.setVisibility(View.INVISIBLE);
                    getATOrder(address,at);
                }else {
                    CommonUtil.showToast(mContext,"请输入正确的信息");
                }
            }
        });

    }

    private void getATOrder(final String address, final String at) {
        Call<Result> call= RetrofitWapper.getInstance().create(InternetService.class)
                .at_order(SharedPreferenceUtils.getToken(this),address,at);
        call.enqueue(new retrofit2.Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // A reply is added only when the HTTP code is 200 and the body status is 1. Any
                // other status shows the server's info text as a toast and adds nothing.
                if (response.code()==200) {
                    if (response.body().getStatus()==1){
                        String info = "未收到回复的透传数据";
                        // If reading info throws, the placeholder text is kept. An empty info is
                        // also replaced by the placeholder, so a status-1 reply with info "" still
                        // shows an entry.
                        try{
                            info = response.body().getInfo();
                        }catch (Exception e){
                        }
                        if(CommonUtil.isEmpty(info)){
                            info = "未收到回复的透传数据";
                        }
                        ATBean atBean = new ATBean(address,at,info);
                        // Inserting at index 0 keeps the newest reply at the top of the list.
                        atList.add(0,atBean);
                        atAdapter.notifyDataSetChanged();
                    } else{
                        CommonUtil.showToast(StorageUtil.context,response.body().getInfo());
                    }
                    title_setting.setVisibility(View.VISIBLE);
                    tv_waite.setVisibility(View.GONE);
                } else{
                    // A non-200 response only shows a toast and restores the button, and no entry
                    // is added.
                    CommonUtil.showToast(mContext, "服务器连接错误");
                    title_setting.setVisibility(View.VISIBLE);
                    tv_waite.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // A network failure is recorded like a reply with no data, using the same
                // placeholder text.
                ATBean atBean = new ATBean(address,at,"未收到回复的透传数据");
                atList.add(0,atBean);
                atAdapter.notifyDataSetChanged();
                title_setting.setVisibility(View.VISIBLE);
                tv_waite.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with StatService.onPause in onPause so the statistics library can measure visits
        // to this page.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
