/*
 * Shows the user's stored real name and routes taps on five controls. Four rows open the sending
 * settings, send records, password change and about screens. The logout button clears the stored
 * login data, broadcasts a key 2 CommonEvent, opens the login screen and closes the host activity.
 * initView finds the views by hand after the superclass call in onCreateView, and the fragment
 * itself is the single click listener for all of them.
 */
package com.zenvivio.electric.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.zenvivio.electric.R;
import com.zenvivio.electric.activity.AboutUsActivity;
import com.zenvivio.electric.activity.ChangePassActivity;
import com.zenvivio.electric.activity.LoginActivity;
import com.zenvivio.electric.activity.SendRecordActivity;
import com.zenvivio.electric.activity.SendSettingActivity;
import com.zenvivio.electric.base.BaseFragment;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.SharedPreferenceUtils;

import de.greenrobot.event.EventBus;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private ImageView img_photo;

    private TextView txt_username;

    private LinearLayout ll_setting;
    private LinearLayout ll_history;
    private LinearLayout ll_zhaohui;
    private LinearLayout ll_about;
    private Button btn_login_out;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registered with the default EventBus here and unregistered in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initView();
        return mView;
    }

    private void initView() {
        img_photo = (ImageView) mView.findViewById(R.id.img_photo);
        txt_username = (TextView) mView.findViewById(R.id.txt_username);
        ll_setting = (LinearLayout) mView.findViewById(R.id.ll_setting);
        ll_history = (LinearLayout) mView.findViewById(R.id.ll_history);
        ll_zhaohui = (LinearLayout) mView.findViewById(R.id.ll_zhaohui);
        ll_about = (LinearLayout) mView.findViewById(R.id.ll_about);
        btn_login_out = (Button) mView.findViewById(R.id.btn_login_out);

        btn_login_out.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        ll_history.setOnClickListener(this);
        ll_zhaohui.setOnClickListener(this);
        ll_about.setOnClickListener(this);

        SharedPreferenceUtils.getString(getActivity(), "tel", "暂无数据");
        // Shows the placeholder 暂无数据 when realName has no stored value.
        String userName = SharedPreferenceUtils.getString(getActivity(), "realName", "暂无数据");
        txt_username.setText(userName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_x_mine;
    }

    /**
     * Left empty because this fragment does all of its setup in initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Every listener set in initView lands here, and an id with no case
        // does nothing.
        switch (view.getId()) {
            case R.id.btn_login_out:
                //退出
                SharedPreferenceUtils.putString(getActivity(), "loginName", "");
                SharedPreferenceUtils.putString(getActivity(), "realName", "");
                SharedPreferenceUtils.putString(getActivity(), "userId", "");
                SharedPreferenceUtils.putString(getActivity(), "tel", "");
                EventBus.getDefault().post(new CommonEvent(2));
                // intent is declared in this case but stays in scope for the later cases of the
                // switch, each of which assigns it before use.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.ll_setting:
                intent = new Intent(getActivity(), SendSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_history:
                intent = new Intent(getActivity(), SendRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_zhaohui:
                intent = new Intent(getActivity(), ChangePassActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_about:
                intent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * EventBus 2 refuses to register a class that has no onEvent method, so this handler lets the
     * registration in onCreateView succeed even though it acts on no key.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        commonEvent.getKey();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page to the statistics service when the fragment resumes.
        StatService.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
