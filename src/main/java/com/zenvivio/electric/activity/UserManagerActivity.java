/*
 * Shows the user list and lets the signed-in user reset a user's password, delete a user, or open
 * a screen to add one. Every server call takes the saved token and runs asynchronously through
 * Retrofit. Each reply counts as success only when the HTTP code is 200 and the body status is 1;
 * any other reply shows a toast. The list lives in one shared list that the adapter reads. Reloads
 * come from startup, pull-down, a successful delete, or an EventBus event with key 10. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.zenvivio.electric.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvivio.electric.R;
import com.zenvivio.electric.adapter.UserListAdapter;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.bean.UserManagerBean;
import com.zenvivio.electric.entities.CommonRequestResultBean;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户管理
 */
public class UserManagerActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.title_back)
    Button title_back;
    @Bind(R.id.lv_device_list)
    PullToRefreshListView lv_device_list;
    /**
     * Built in initData around dataBeanList, so it must exist before getParamsList first calls
     * notifyDataSetChanged.
     */
    private UserListAdapter adapter;
    /**
     * The single list instance the adapter renders; reloads clear and refill it in place and never
     * replace it.
     */
    private List<UserManagerBean.DataBean> dataBeanList = new ArrayList<>();
    @Bind(R.id.title_setting)
    TextView title_setting;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request, so an event with key 10 reaching onEventMainThread can
        // trigger a reload.
        EventBus.getDefault().register(this);
        initView();
        initData();
        // Runs after initData because the response callback uses the adapter created there.
        getParamsList();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_user_manager;
    }

    public void initView() {
        title_title = (TextView) findViewById(R.id.title_title);
        title_back = (Button) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);

        // The title bar's right-hand text is reused as the button that opens AddUserActivity.
        title_setting.setVisibility(View.VISIBLE);
        title_setting.setText("添加");
    }

    public void initData() {
        title_setting.setOnClickListener(this);

        title_title.setTextColor(mContext.getResources().getColor(R.color.gray_3));
        title_title.setText("用户管理");
        title_back.setVisibility(View.VISIBLE);
        // The inflated empty view is shown by the list whenever the adapter has no rows, for
        // example after a reload returns no data.
        View textEntryView = LayoutInflater.from(mContext).inflate(R.layout.pulltorefreshview_common_empty, null);
        lv_device_list.setEmptyView(textEntryView);
        // The adapter's two row buttons carry a user name: one resets that user's password, the
        // other deletes that user.
        adapter = new UserListAdapter(mContext, dataBeanList, new UserListAdapter.ButtonOnClick() {
            @Override
            public void onClick(String userName) {
                modifyPassWord(userName);
            }

            @Override
            public void onClickDel(String userName) {
                delUser(userName);
            }
        });
        lv_device_list.setAdapter(adapter);

        // BOTH enables pull-down and pull-up; only pull-down actually reloads.
        lv_device_list.setMode(PullToRefreshBase.Mode.BOTH);
        // Called before the listener is set, so any refreshing state is cleared without triggering
        // a load.
        lv_device_list.onRefreshComplete();
        lv_device_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore(refreshView);
            }
        });
    }

    /**
     * Reloads the whole user list and always ends the pull-to-refresh indicator, whether the
     * request succeeds, is rejected or fails.
     */
    private void getParamsList() {
        String token = SharedPreferenceUtils.getToken(mContext);
        Call<UserManagerBean> call = RetrofitWapper.getInstance().create(InternetService.class).getUserList(token);
        call.enqueue(new Callback<UserManagerBean>() {
            @Override
            public void onResponse(Call<UserManagerBean> call, Response<UserManagerBean> response) {
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                    finishRefresh();
                } else {
                    UserManagerBean bean = response.body();
                    // On status 1 the list is cleared first, so an empty or null data field leaves
                    // an empty list and shows the empty view.
                    if (1 == bean.getStatus()) {
                        dataBeanList.clear();
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            dataBeanList.addAll(bean.getData());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        CommonUtil.showToast(mContext, bean.getError());
                    }
                    finishRefresh();
                }

            }

            @Override
            public void onFailure(Call<UserManagerBean> call, Throwable t) {
                CommonUtil.showToast(mContext, "数据加载失败");
                Logger.e(t.getMessage());
                finishRefresh();
            }
        });
    }

    /**
     * Asks the server to set the named user's password to a fixed value. The list is not reloaded,
     * because it does not change.
     */
    private void modifyPassWord(String username) {
        String token = SharedPreferenceUtils.getToken(mContext);
        String password = "123456";
        Call<CommonRequestResultBean> call = RetrofitWapper.getInstance().create(InternetService.class).repeatPwd(token, username, password);
        call.enqueue(new Callback<CommonRequestResultBean>() {
            @Override
            public void onResponse(Call<CommonRequestResultBean> call, Response<CommonRequestResultBean> response) {
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                } else {
                    CommonRequestResultBean bean = response.body();
                    if (1 == bean.getStatus()) {
                        CommonUtil.showToast(mContext, "重置成功！");
                    } else {
                        CommonUtil.showToast(mContext, bean.getError());
                    }
                }

            }

            @Override
            public void onFailure(Call<CommonRequestResultBean> call, Throwable t) {
                CommonUtil.showToast(mContext, "数据加载失败");
                Logger.e(t.getMessage());
            }
        });
    }

    /**
     * Deletes the named user and, only on status 1, reloads the list so the removed row
     * disappears.
     */
    private void delUser(String username) {
        String token = SharedPreferenceUtils.getToken(mContext);
        Call<CommonRequestResultBean> call = RetrofitWapper.getInstance().create(InternetService.class).delUser(token, username);
        call.enqueue(new Callback<CommonRequestResultBean>() {
            @Override
            public void onResponse(Call<CommonRequestResultBean> call, Response<CommonRequestResultBean> response) {
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                } else {
                    CommonRequestResultBean bean = response.body();
                    if (1 == bean.getStatus()) {
                        CommonUtil.showToast(mContext, "删除成功！");
                        getParamsList();
                    } else {
                        CommonUtil.showToast(mContext, bean.getError());
                    }
                }

            }

            @Override
            public void onFailure(Call<CommonRequestResultBean> call, Throwable t) {
                CommonUtil.showToast(mContext, "数据加载失败");
                Logger.e(t.getMessage());
            }
        });
    }

    /**
     * Called by EventBus on the main thread for each posted CommonEvent. Only key 10 triggers a
     * list reload; other keys are ignored.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 10:
                getParamsList();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.title_setting:
                // The add screen is started without expecting a result, so any reload after it
                // depends on the key-10 event.
                Intent intent = new Intent(mContext, AddUserActivity.class);
                startActivity(intent);
                break;
        }

    }

    private void refresh(PullToRefreshBase<ListView> refreshView) {
        getParamsList();
    }

    /**
     * No paging exists, so pull-up only ends the refresh indicator.
     */
    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        finishRefresh();
    }

    /**
     * Posted 100 ms later, so the indicator is reset after the current refresh callback has
     * returned, including the synchronous pull-up path. Any exception from posting is only
     * printed.
     */
    private void finishRefresh() {
        try {
            lv_device_list.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lv_device_list.onRefreshComplete();
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page-tracking calls are paired: onResume starts tracking and onPause ends
        // it.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
