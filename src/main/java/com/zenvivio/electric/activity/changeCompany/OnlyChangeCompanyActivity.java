/*
 * Lists the companies the user can switch to, in a plain ListView. initData sets the title, hides
 * the settings button, reads hasInitSys and calls getCompany. getCompany fetches every room with
 * the stored token, groups the rooms by company name into roomInfoList, and passes that list with
 * hasInitSys to OnlyChangeCompanyAdapter. The back button posts an event or opens MainActivity
 * when a token and a room id are stored, and it always leaves the screen.
 */
package com.zenvivio.electric.activity.changeCompany;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mobstat.StatService;
import com.zenvivio.electric.R;
import com.zenvivio.electric.activity.MainActivity;
import com.zenvivio.electric.adapter.CompanyRoomAdapter;
import com.zenvivio.electric.adapter.OnlyChangeCompanyAdapter;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.entities.ChooseCompanyBean;
import com.zenvivio.electric.entities.RoomInfo;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.ErrorUtils;
import com.zenvivio.electric.utils.SharedPreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 切换企业
 */

public class OnlyChangeCompanyActivity extends BaseActivity {

    @Bind(R.id.lv_company_list)
    ListView lv_company_list;
    @Bind(R.id.title_back)
    Button title_back;
    @Bind(R.id.title_setting)
    Button title_setting;
    @Bind(R.id.title_title)
    TextView title_title;

    private CompanyRoomAdapter companyRoomAdapter;

    //由Intent传入，为true时返回会发送结束事件
    private boolean hasInitSys = false;

    /**
     * getCompany keeps these in step: map gives, as a decimal string, the index in roomInfoList of
     * each company name's group. mapPositon is the next free index, so it equals
     * roomInfoList.size() while only getCompany adds groups.
     */
    int mapPositon = 0;
    private Map<String, String> map = new HashMap<String, String>();
    List<RoomInfo> roomInfoList = new ArrayList<RoomInfo>();

    @Override
    public int getLayout() {
        return R.layout.activity_only_change_company;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both calls use the bound view fields, so they run after super.onCreate.
        initData();
        initListener();
    }

    private void initListener() {
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An event or MainActivity follows only when the token and the stored roomId are
                // both non-empty strings.
                if(!"".equalsIgnoreCase(SharedPreferenceUtils.getToken(mContext))&&!"".equalsIgnoreCase(SharedPreferenceUtils.getString(mContext , "roomId" , ""))){
                    if(hasInitSys){
                        EventBus.getDefault().post(new CommonEvent(3));
                    }else{
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                    }
                }
                // This runs in every branch, so the screen always closes.
                onBackPressed();
            }
        });
    }

    private void initData() {
        //标题栏设置
        title_title.setText("切换企业");
        // INVISIBLE hides the button but keeps the space it takes in the layout, unlike GONE.
        title_setting.setVisibility(View.INVISIBLE);

        hasInitSys = getIntent().getBooleanExtra("hasInitSys" , false);

        getCompany();
    }


    /**
     * 获取所有配电室
     */
    private void getCompany() {
        // Only the token is sent. Retrofit delivers the callbacks on the Android main thread, so
        // the list can be updated inside them.
        Call<ChooseCompanyBean> call = RetrofitWapper.getInstance().create(InternetService.class).choose_company(SharedPreferenceUtils.getToken(mContext));
        call.enqueue(new Callback<ChooseCompanyBean>() {
            @Override
            public void onResponse(Call<ChooseCompanyBean> call, Response<ChooseCompanyBean> response) {
                // Non-200 replies show a message and are logged.
                if(response.code() == 200){
                    ChooseCompanyBean chooseCompanyBean = response.body();
                    if(1 == chooseCompanyBean.getStatus()){
                        for(ChooseCompanyBean.DataBean roomsBean : chooseCompanyBean.getData()){
                            RoomInfo.DataBean rinfo = new RoomInfo.DataBean();
                            rinfo.setId(roomsBean.getId());
                            rinfo.setPowerRoomId(roomsBean.getPowerRoomId());
                            rinfo.setRoomName(roomsBean.getRoomName());
                            rinfo.setIsElecPower(roomsBean.getIsElecPower());

                            // The grouping key is the company name. comId is copied only from the
                            // first room of each name.
                            String roomName = roomsBean.getComName();
                            if(map.containsKey(roomName)){
                                // Example: rooms r1 of A, r2 of B and r3 of A give map {A:"0",
                                // B:"1"}, so r3 joins group 0 after r1.
                                int position = Integer.parseInt(map.get(roomName));
                                roomInfoList.get(position).getDataBeans().add(rinfo);
                            } else {
                                RoomInfo roomInfo = new RoomInfo();
                                roomInfo.setComName(roomsBean.getComName());
                                roomInfo.setComId(roomsBean.getComId());
                                List<RoomInfo.DataBean> rd = new ArrayList<RoomInfo.DataBean>();
                                rd.add(rinfo);
                                roomInfo.setDataBeans(rd);
                                roomInfoList.add(roomInfo);
                                // The post-increment records the index roomInfoList.add just used,
                                // then advances mapPositon.
                                map.put(roomsBean.getComName(), ""+(mapPositon++));
                            }

                        }

                        // The adapter receives the grouped list. This screen saves no company
                        // count and expands nothing.
                        OnlyChangeCompanyAdapter companyRoomAdapter = new OnlyChangeCompanyAdapter(mContext , roomInfoList  , hasInitSys);
                        lv_company_list.setAdapter(companyRoomAdapter);

                    } else {
                        // A status other than 1 shows the server's info text and leaves the list
                        // as it was.
                        CommonUtil.showToast(mContext , chooseCompanyBean.getInfo());
                    }
                } else {
                    CommonUtil.showToast(mContext , "获取数据失败，请稍后再试");
                    ErrorUtils.print("choose_company code " + response.code());
                }
            }

            @Override
            public void onFailure(Call<ChooseCompanyBean> call, Throwable t) {
                // Reached on a network error or an unreadable reply.
                CommonUtil.showToast(mContext , "获取数据失败，请稍后再试");
                ErrorUtils.print(t.toString());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // StatService.onResume is paired with StatService.onPause below to time this screen.
        StatService.onResume(this); //百度统计
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this); //百度统计
    }
}
