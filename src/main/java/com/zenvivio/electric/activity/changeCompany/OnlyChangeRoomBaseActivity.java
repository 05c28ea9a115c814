/*
 * Shows the power rooms of the company whose id is stored in preferences. On create it sets the
 * title, reads the hasInitSys extra and, when a company id is stored, requests the user's company
 * and room list with the stored token. The response is grouped into one RoomInfo per company name,
 * and only the group whose comId matches the stored id is handed to an OnlyChangeRoomAdapter for
 * the list. The back button picks where the user goes next from the token, the stored roomId and
 * hasInitSys, then closes this screen.
 */
package com.zenvivio.electric.activity.changeCompany;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mobstat.StatService;
import com.zenvivio.electric.R;
import com.zenvivio.electric.activity.MainActivity;
import com.zenvivio.electric.adapter.CompanyRoomAdapter;
import com.zenvivio.electric.adapter.OnlyChangeRoomAdapter;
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

public class OnlyChangeRoomBaseActivity extends BaseActivity {
    @Bind(R.id.title_title)
    protected TextView title_title;
    @Bind(R.id.title_back)
    Button title_back;
    @Bind(R.id.title_setting)
    Button title_setting;
    @Bind(R.id.lv_company_list)
    ListView lv_company_list;

    private CompanyRoomAdapter companyRoomAdapter;
    /**
     * Read from the launching intent in initData. It selects the back-button target and is passed
     * to the room adapter.
     */
    private boolean hasInitSys = false;
    /**
     * Parsed from the stored "companyId" string. It stays 0 when nothing is stored, and then no
     * request is sent.
     */
    private int companyId;
    /**
     * Index that the next new company group gets in roomInfoList. It is incremented only when a
     * group is appended, so it keeps pace with the list size.
     */
    int mapPositon = 0;
    /**
     * Maps a company name to its group's index in roomInfoList, stored as a decimal string.
     */
    private Map<String, String> map = new HashMap<>();
    List<RoomInfo> roomInfoList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_only_change_room;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before initListener. Both use the view fields.
        initData();
        initListener();
    }

    private void initListener() {
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A target screen is chosen only when both the token and the stored roomId are
                // non-empty. Otherwise the click only goes back.
                if (!"".equalsIgnoreCase(SharedPreferenceUtils.getToken(mContext)) && !""
                        .equalsIgnoreCase(SharedPreferenceUtils.getString(mContext, "roomId", ""))) {

                    // With hasInitSys set, the click posts CommonEvent code 3 on the default
                    // EventBus for its subscribers. Without it, the click starts MainActivity
                    // instead.
                    if (hasInitSys) {
                        EventBus.getDefault().post(new CommonEvent(3));
                    } else {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                    }
                }
                // Runs in every branch, so this screen closes whatever target was chosen.
                onBackPressed();
            }
        });
    }

    /**
     * Protected, so a subclass can replace the title text. initData calls it before anything else.
     */
    protected void setTitle() {
        title_title.setText("切换配电室");
    }

    private void initData() {
        setTitle();
        title_back.setVisibility(View.VISIBLE);

        // A missing extra reads as false.
        hasInitSys = getIntent().getBooleanExtra("hasInitSys", false);
        if (!TextUtils.isEmpty(SharedPreferenceUtils.getString(mContext, "companyId", ""))) {
            // Integer.parseInt throws NumberFormatException if the stored value is not a decimal
            // integer.
            companyId = Integer.parseInt(SharedPreferenceUtils.getString(mContext, "companyId", ""));
            getCompany();
        }
    }


    /**
     * Sends the choose_company request with the stored token. The callback builds roomInfoList and
     * sets the list adapter.
     */
    private void getCompany() {
        Call<ChooseCompanyBean> call = RetrofitWapper.getInstance().create(InternetService.class).choose_company
                (SharedPreferenceUtils.getToken(mContext));
        call.enqueue(new Callback<ChooseCompanyBean>() {
            @Override
            public void onResponse(Call<ChooseCompanyBean> call, Response<ChooseCompanyBean> response) {
                // A non-200 response shows a message and is logged. A status other than 1 shows the
                // server's info text.
                if (response.code() == 200) {
                    ChooseCompanyBean chooseCompanyBean = response.body();
                    if (1 == chooseCompanyBean.getStatus()) {
                        // Rooms are grouped by comName in arrival order. For example, rooms r1
                        // (A), r2 (B) and r3 (A) give map {A:"0", B:"1"} and roomInfoList [A:[r1,
                        // r3], B:[r2]].
                        for (ChooseCompanyBean.DataBean roomsBean : chooseCompanyBean.getData()) {
                            RoomInfo.DataBean rinfo = new RoomInfo.DataBean();
                            rinfo.setId(roomsBean.getId());
                            rinfo.setPowerRoomId(roomsBean.getPowerRoomId());
                            rinfo.setRoomName(roomsBean.getRoomName());
                            rinfo.setIsElecPower(roomsBean.getIsElecPower());
                            String roomName = roomsBean.getComName();
                            // The group key is the company name. A group's comId is taken from the
                            // first room seen with that name.
                            if (map.containsKey(roomName)) {
                                int position = Integer.parseInt(map.get(roomName));
                                roomInfoList.get(position).getDataBeans().add(rinfo);
                            } else {
                                RoomInfo roomInfo = new RoomInfo();
                                roomInfo.setComName(roomsBean.getComName());
                                roomInfo.setComId(roomsBean.getComId());
                                List<RoomInfo.DataBean> roomDataBeans = new ArrayList<>();
                                roomDataBeans.add(rinfo);
                                roomInfo.setDataBeans(roomDataBeans);
                                roomInfoList.add(roomInfo);
                                // The post-increment stores the index of the group just appended,
                                // then advances the counter.
                                map.put(roomsBean.getComName(), "" + mapPositon++);
                            }
                        }
                        // Only the group whose comId equals the stored id is shown. If none
                        // matches, the list gets no adapter. If several match, the last one set
                        // wins.
                        if (companyId > 0) {
                            for (int i = 0; i < roomInfoList.size(); i++) {
                                if (companyId == roomInfoList.get(i).getComId()) {
                                    OnlyChangeRoomAdapter companyRoomAdapter = new OnlyChangeRoomAdapter(mContext,
                                            roomInfoList.get(i).getDataBeans(), hasInitSys);
                                    lv_company_list.setAdapter(companyRoomAdapter);
                                }
                            }
                        }

                    } else {
                        CommonUtil.showToast(mContext, chooseCompanyBean.getInfo());
                    }
                } else {
                    CommonUtil.showToast(mContext, "获取数据失败，请稍后再试");
                    ErrorUtils.print("choose_company code " + response.code());
                }
            }

            @Override
            public void onFailure(Call<ChooseCompanyBean> call, Throwable t) {
                // Transport failures show the same message as a non-200 response and log the
                // throwable's text.
                CommonUtil.showToast(mContext, "获取数据失败，请稍后再试");
                ErrorUtils.print(t.toString());
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 在onResume方法中调用onResume时间统计
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在onPause方法中调用onPause时间统计
        StatService.onPause(this);
    }
}
