/*
 * Shows the power rooms the user can choose, grouped under their companies, in an expandable list.
 * Creation sets the title, reads the hasInitSys extra and calls getCompany. getCompany fetches all
 * rooms with the stored token, groups them by company name into roomInfoList and hands that list
 * to CompanyRoomAdapter. When a token and a room id are stored, the back button posts an event or
 * opens MainActivity, and it always closes this screen.
 */
package com.zenvivio.electric.activity.changeCompany;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mobstat.StatService;
import com.zenvivio.electric.R;
import com.zenvivio.electric.activity.MainActivity;
import com.zenvivio.electric.adapter.CompanyRoomAdapter;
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
 * 选择配电室 Base Activity
 */

public class ChooseCompanyBaseActivity extends BaseActivity {

    @Bind(R.id.el_company_list)
    protected ExpandableListView el_company_list;
    @Bind(R.id.title_back)
    protected Button title_back;
    @Bind(R.id.title_title)
    protected TextView title_title;
    @Bind(R.id.sr_refresh)
    protected SwipeRefreshLayout mSwipeLayout;

    private CompanyRoomAdapter companyRoomAdapter;

    //由Intent传入，为true时返回会发送结束事件
    protected boolean hasInitSys = false;

    /**
     * getCompany fills mapPositon, map and roomInfoList together. map's keys are company names,
     * and each value is the index of that company's group in roomInfoList, stored as a decimal
     * string. mapPositon is the next index to hand out, so it stays equal to roomInfoList.size()
     * while only getCompany adds groups.
     */
    int mapPositon = 0;
    private Map<String, String> map = new HashMap<String, String>();
    List<RoomInfo> roomInfoList = new ArrayList<RoomInfo>();


    @Override
    public int getLayout() {
        return R.layout.activity_choose_company;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both calls use the bound view fields, so they come after super.onCreate.
        super.onCreate(savedInstanceState);
        initData();
        initListener();
    }

    protected void initListener() {
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the token and the stored roomId must be non-empty strings. Otherwise no
                // event is sent and no activity is started, and the click only goes back.
                if(!"".equalsIgnoreCase(SharedPreferenceUtils.getToken(mContext))&&!"".equalsIgnoreCase(SharedPreferenceUtils.getString(mContext , "roomId" , ""))){
                    if(hasInitSys){
                        EventBus.getDefault().post(new CommonEvent(3));
                    }else{
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                    }
                }
                // This runs in every branch, so the screen closes whether or not a session is
                // stored.
                onBackPressed();
            }
        });
    }

    private void initData() {
        //标题栏设置
        setTitle();

        title_back.setVisibility(View.VISIBLE);
        hasInitSys = getIntent().getBooleanExtra("hasInitSys" , false);

        getCompany();
    }

    /**
     * A subclass may override this to show another title. initData calls it before the request is
     * sent.
     */
    protected void setTitle() {
        title_title.setText("选择配电室");
    }



    /**
     * 获取所有配电室
     */
    protected void getCompany() {
        // The request carries only the stored token. Retrofit runs it in the background and
        // delivers the callbacks on the Android main thread, so the views can be changed directly
        // inside them.
        Call<ChooseCompanyBean> call = RetrofitWapper.getInstance().create(InternetService.class).choose_company(SharedPreferenceUtils.getToken(mContext));
        call.enqueue(new Callback<ChooseCompanyBean>() {
            @Override
            public void onResponse(Call<ChooseCompanyBean> call, Response<ChooseCompanyBean> response) {
                // Only HTTP 200 is handled. Any other code leaves the list empty, shows a message
                // and is logged.
                if(response.code() == 200){
                    ChooseCompanyBean chooseCompanyBean = response.body();
                    if(1 == chooseCompanyBean.getStatus()){
                        for(ChooseCompanyBean.DataBean roomsBean : chooseCompanyBean.getData()){
                            RoomInfo.DataBean rinfo = new RoomInfo.DataBean();
                            rinfo.setId(roomsBean.getId());
                            rinfo.setPowerRoomId(roomsBean.getPowerRoomId());
                            rinfo.setRoomName(roomsBean.getRoomName());
                            rinfo.setIsElecPower(roomsBean.getIsElecPower());

                            // roomName holds the company name, which is the grouping key. Two
                            // rooms with the same company name share one group even if their comId
                            // differs, because comId is taken only from the first room seen.
                            String roomName = roomsBean.getComName();
                            if(map.containsKey(roomName)){
                                // Example: rooms r1 of A, r2 of B and r3 of A give map {A:"0",
                                // B:"1"}. For r3, "0" is parsed back to index 0 and r3 is appended
                                // after r1, so groups keep first-seen order.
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
                                // The post-increment stores the current mapPositon as the new
                                // group's index and then advances it. That index is the position
                                // roomInfoList.add just filled.
                                map.put(roomsBean.getComName(), ""+(mapPositon++));
                            }

                        }

                        //公司总数
                        SharedPreferenceUtils.putInt(mContext , "companyCount" , roomInfoList.size());

                        CompanyRoomAdapter companyRoomAdapter = new CompanyRoomAdapter(mContext , roomInfoList ,hasInitSys);
                        if (el_company_list != null) el_company_list.setAdapter(companyRoomAdapter);

                        // Only the first group is opened, and only when at least one group exists.
                        if(el_company_list != null && roomInfoList != null && roomInfoList.size() > 0){
                            el_company_list.expandGroup(0);
                        }

                    } else {
                        // A status other than 1 shows the server's info text and adds nothing to
                        // the list.
                        CommonUtil.showToast(mContext , chooseCompanyBean.getInfo());
                    }
                } else {
                    CommonUtil.showToast(mContext , "获取数据失败，请稍后再试");
                    ErrorUtils.print("choose_company code " + response.code());
                }
            }

            @Override
            public void onFailure(Call<ChooseCompanyBean> call, Throwable t) {
                // Reached on a network error or when the reply cannot be read.
                CommonUtil.showToast(mContext , "获取数据失败，请稍后再试");
                ErrorUtils.print(t.toString());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // StatService.onResume is paired with StatService.onPause below, so the statistics service
        // can time this screen.
        StatService.onResume(this); //百度统计
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this); //百度统计
    }
}
