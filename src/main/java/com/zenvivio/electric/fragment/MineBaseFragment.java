/*
 * Drives the account screen: it shows the signed-in user's name, phone and avatar from shared
 * preferences and routes taps on each row to login, profile, messages, company choice, feedback,
 * service phone or a web page of automatic run records. onCreateView registers with the default
 * EventBus and then runs initData, which titles the top bar, wires the click listeners and fills
 * the user block through refreshMe. refreshMe runs again on every resume and whenever a
 * CommonEvent with key 6 arrives, so values saved elsewhere appear without rebuilding the view.
 * Logging out clears the stored session, opens the login screen, closes the host activity and
 * broadcasts a key 2 event.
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

import butterknife.Bind;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.common.webView.WebViewActivity;
import com.zenvivio.electric.R;
import com.zenvivio.electric.activity.ChooseCompanyActivity;
import com.zenvivio.electric.activity.Feedback;
import com.zenvivio.electric.activity.LoginActivity;
import com.zenvivio.electric.activity.MeActivity;
import com.zenvivio.electric.activity.MessageActivity;
import com.zenvivio.electric.activity.ServicePhoneActivity;
import com.zenvivio.electric.base.BaseFragment;
import com.zenvivio.electric.commonView.TopView;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.SharedPreferenceUtils;

import de.greenrobot.event.EventBus;

public class MineBaseFragment extends BaseFragment {

    @Bind(R.id.top_view)
    TopView mTopView;

    @Bind(R.id.lin_user)
    LinearLayout lin_user;

    @Bind(R.id.btn_login_out)
    Button btn_login_out;

    @Bind(R.id.txt_username)
    TextView txt_username;

    @Bind(R.id.txt_phone)
    TextView txt_phone;

    @Bind(R.id.img_photo)
    ImageView img_photo;

    @Bind(R.id.lin_feedBack)
    LinearLayout lin_feedBack;

    @Bind(R.id.ln_message)
    LinearLayout ln_message;

    @Bind(R.id.ln_change)
    LinearLayout ln_change;

    /**
     * Protected, unlike the other bound views, so a subclass can reach the version-check row; a
     * tap on that row runs setCheckVison.
     */
    @Bind(R.id.lin_checkVerion)
    protected LinearLayout lin_checkVerion;

    @Bind(R.id.ll_service_telephone)
    LinearLayout ll_service_telephone;

    @Bind(R.id.ll_log)
    LinearLayout ll_log;

    @Bind(R.id.ll_service_record)
    LinearLayout ll_service_record;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass call comes first because initData dereferences the @Bind fields, which
        // must already be set. The isRegistered check keeps a repeated onCreateView on the same
        // instance from registering twice.
        super.onCreateView(inflater, container, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initData();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the preferences each time the fragment returns to the foreground, for example
        // after the login or profile screen closes.
        refreshMe();
        StatService.onResume(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        mTopView.setTitle("我的");
        initListener();
        refreshMe();
    }

    /**
     * EventBus delivers this on the main thread, so the handler may touch views directly. Key 6
     * re-reads the user block, and key 4 re-attaches the message, company and version listeners.
     * Every other key is ignored, including the 2 this class posts on logout.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 6:
                //更新用户信息
                refreshMe();
                break;
            case 4:
                setMessage();
                break;
        }
    }


    protected void refreshMe() {
        // The user counts as signed in only when both the token and the stored userName are
        // non-empty; a token with no name falls to the signed-out branch.
        if (!CommonUtil.isEmpty(SharedPreferenceUtils.getToken(mContext)) && !CommonUtil.isEmpty(SharedPreferenceUtils.getString(mContext, "userName",""))) {
            txt_username.setText(SharedPreferenceUtils.getString(mContext, "userName",""));
            txt_phone.setText(SharedPreferenceUtils.getString(mContext, "userPhone",""));
            btn_login_out.setVisibility(View.VISIBLE);
            String url = SharedPreferenceUtils.getString(mContext, "userAvatar","");
            // With no stored avatar URL, the image view keeps whatever it showed before.
            if (!CommonUtil.isEmpty(url))
                Glide.with(mContext).load(url).into(img_photo);
        } else {
            // The lin_user click handler compares against this exact text to choose between login
            // and the profile screen, so the two must change together. The phone text and the
            // avatar are left as they were.
            txt_username.setText("尚未登录");
            btn_login_out.setVisibility(View.GONE);
        }
    }

    /**
     * Each call replaces the listeners on these rows, so calling it again from the key 4 event
     * leaves one listener per row rather than several.
     */
    protected void setMessage() {
        ln_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
            }
        });

        ln_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty token blocks the company screen. Any other value passes, including
                // null, because equalsIgnoreCase(null) returns false.
                if(!"".equalsIgnoreCase(SharedPreferenceUtils.getToken(mContext))) {
                    Intent intent = new Intent(mContext, ChooseCompanyActivity.class);
                    intent.putExtra("hasInitSys", true);
                    startActivity(intent);
                }else {
                    CommonUtil.showToast(mContext,"请先登录");
                }
            }
        });


        lin_checkVerion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckVison();
            }
        });
    }

    /**
     * Does nothing here; because it is protected, a subclass may override it. It runs once during
     * setup and again on each tap of the version row.
     */
    protected void setCheckVison() {
    }


    private void initListener() {
        setMessage();
        setCheckVison();
        lin_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed-in state is read from the label rather than from preferences, so this
                // check depends on refreshMe having set the text.
                if (txt_username.getText().toString().equalsIgnoreCase("尚未登录") || txt_username.getText().toString().equalsIgnoreCase("")) {
                    toLogin();
                } else {
                    Intent intent = new Intent(mContext, MeActivity.class);
                    startActivity(intent);
                }
            }
        });
        btn_login_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出
                SharedPreferenceUtils.saveRefreshTime(mContext,0);
                SharedPreferenceUtils.saveToken(mContext, "");
                SharedPreferenceUtils.putString(mContext,"userName","");
                SharedPreferenceUtils.putString(mContext,"userAvatar","");
                SharedPreferenceUtils.putString(mContext,"selEleName","");
                // Restores the default picture, because refreshMe never replaces the avatar in the
                // signed-out branch.
                Glide.with(mContext).load(R.mipmap.people).into(img_photo);
                // toLogin finishes the host activity before the event is posted. Other subscribers
                // receive key 2, while this class's own handler ignores it.
                toLogin();
                EventBus.getDefault().post(new CommonEvent(2));
            }
        });
        lin_feedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!"".equalsIgnoreCase(SharedPreferenceUtils.getToken(mContext))) {
                    Intent intent = new Intent(mContext, Feedback.class);
                    startActivity(intent);
                }else {
                    CommonUtil.showToast(mContext,"请先登录");
                }
            }
        });

        ll_service_telephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ServicePhoneActivity.class);
                startActivity(intent);
            }
        });
        ll_service_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // Builds a relative page path with the token and the stored roomId as companyId,
                // joined without encoding. With token abc and roomId 12, the extra is
                // iot/index.html?token=abc&companyId=12&type=3.
                intent.putExtra("url", "iot/index.html?token=" + SharedPreferenceUtils.getToken(getContext())
                        + "&companyId=" + SharedPreferenceUtils.getString(getContext(), "roomId", "") + "&type=3");
                intent.putExtra("title", "自动运行记录");
                intent.putExtra("isNet", 0);
                intent.putExtra("isShowBack", 1);
                intent.putExtra("needLocation", 0);
                intent.putExtra("where", "detail");
                startActivity(intent);
            }
        });
    }

    private void toLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra("isShowBack", true);
        startActivity(intent);
        // Closes the activity hosting this fragment, so the login screen replaces it instead of
        // sitting on top of it.
        getActivity().finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with StatService.onResume so that the statistics service can time the page.
        StatService.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView, so events stop reaching the fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
