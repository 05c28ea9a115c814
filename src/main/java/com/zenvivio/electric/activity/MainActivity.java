/*
 * Hosts the app's four main screens behind a bottom tab bar and switches between them by tag. Each
 * tab's *Par layout has a click listener that recolours all four icons and labels, then calls
 * generateFragment. generateFragment adds each screen once, then hides the previous one and shows
 * the chosen one, recording the current tag in lastKey. lastKey survives recreation through
 * onSaveInstanceState. The activity also registers with EventBus and a local broadcast receiver in
 * onCreate and removes both in onDestroy. It sets a JPush alias from the stored login name and
 * turns certain activity results into EventBus events.
 */
package com.zenvivio.electric.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zenvivio.electric.Jpush.ExampleUtil;
import com.zenvivio.electric.R;
import com.zenvivio.electric.activity.CheckVersion.CheckVersion;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.fragment.DeviceFragment;
import com.zenvivio.electric.fragment.HomeFragment;
import com.zenvivio.electric.fragment.MineFragment;
import com.zenvivio.electric.fragment.StatisticsFragment;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.utils.VersionCallBackInterface;

import de.greenrobot.event.EventBus;

import java.util.Set;

public class MainActivity extends BaseActivity {

    /**
     * Filled in by MainActivity$$ViewBinder, which writes these fields directly, so they must stay
     * non-private. The *Par layouts receive the tab clicks, while the plain rbtn* layouts only
     * have their backgrounds cleared.
     */
    @Bind(R.id.ll_container)
    LinearLayout llContainer;
    @Bind(R.id.rbtn_home)
    LinearLayout rbtnHome;
    @Bind(R.id.rbtn_home_par)
    LinearLayout rbtnHomePar;
    @Bind(R.id.rbtn_system)
    LinearLayout rbtnSystem;
    @Bind(R.id.rbtn_system_par)
    LinearLayout rbtnSystemPar;
    @Bind(R.id.rbtn_common)
    LinearLayout rbtnCommon;
    @Bind(R.id.rbtn_common_par)
    LinearLayout rbtnCommonPar;
    @Bind(R.id.rbtn_mine)
    LinearLayout rbtnMine;
    @Bind(R.id.rbtn_mine_par)
    LinearLayout rbtnMinePar;
    @Bind(R.id.ib_home)
    ImageButton ibHome;
    @Bind(R.id.ib_shebei)
    ImageButton ibShebei;
    @Bind(R.id.ib_tongji)
    ImageButton ibTongji;
    @Bind(R.id.ib_me)
    ImageButton ibMe;
    @Bind(R.id.tv_home)
    TextView tvHome;
    @Bind(R.id.tv_shebei)
    TextView tvShebei;
    @Bind(R.id.tv_tongji)
    TextView tvTongji;
    @Bind(R.id.tv_me)
    TextView tvMe;
    @Bind(R.id.ll_main_container)
    LinearLayout llMainContainer;
    /**
     * Fetched lazily by each of generateFragment, getFragment and addFragment, so none of them
     * depends on another having run first.
     */
    private FragmentManager mManager;
    /**
     * Tag of the fragment currently shown, one of "home", "system", "common" or "mine". It stays
     * null until the first generateFragment call, and generateFragment uses it to find what to
     * hide.
     */
    private String lastKey = null;
    /**
     * Ends the activity on message 0. onEventMainThread posts that message instead of calling
     * finish directly, so the finish runs on a later turn of the main looper rather than inside
     * the EventBus dispatch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    MainActivity.this.finish();
                    break;
            }
        }
    };
    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration makes EventBus deliver CommonEvent to onEventMainThread. It is balanced by
        // the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // This runs before initListener so the home fragment is shown first and lastKey is already
        // "home" when the first tab is tapped. After a recreate, lastKey names the restored tab.
        if (savedInstanceState != null) {
            lastKey = savedInstanceState.getString("lastKey");
        }
        setFragment();
        initView();
        initData();
        initListener();

        new CheckVersion(this).getNewVersionV2(new VersionCallBackInterface() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }

            @Override
            public void doSure() {

            }

            @Override
            public void doCancel() {

            }
        });
    }

    private void setFragment() {
        generateFragment("home", HomeFragment.class);
    }

    // 极光推送
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    /**
     * Extra names read from MESSAGE_RECEIVED_ACTION broadcasts. MessageReceiver reads KEY_MESSAGE
     * and KEY_EXTRAS, but KEY_TITLE is not read in this class.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * Static, so it is shared by every instance of this activity. It is true from onResume until
     * the matching onPause.
     */
    public static boolean isForeground = false;
    private MessageReceiver mMessageReceiver;

    private void initView() {
        //注册绑定极光监听器
        registerMessageReceiver();
        try {
            // The alias is set only when a non-empty "loginName" is stored. The result arrives
            // asynchronously in mAliasCallback. Any exception here is caught, so startup continues
            // either way.
            if (!TextUtils.isEmpty(SharedPreferenceUtils.getString(this, "loginName", ""))) {
                JPushInterface.setAliasAndTags(getApplicationContext(), SharedPreferenceUtils
                        .getString
                                (this, "loginName", ""), null, mAliasCallback);
            }
        }catch (Exception e){

        }

    }

    private void initData() {

    }

    protected void initListener() {
        // Marks home as selected: its icon uses the _on drawable and its label top_color_blue,
        // while the other three revert to their plain icon and menu_text_press. Unlike the other
        // three tabs, this handler does not touch llMainContainer's background, so the colour set
        // by the last tab stays.
        rbtnHomePar.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                clearTabBg();
                ibHome.setImageResource(R.drawable.icon_shouye_on);
                ibShebei.setImageResource(R.drawable.icon_shebei);
                ibTongji.setImageResource(R.drawable.icon_tongji);
                ibMe.setImageResource(R.drawable.icon_wode);

                tvHome.setTextColor(ContextCompat.getColor(MainActivity.this,R.color
                        .top_color_blue));
                tvShebei.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.menu_text_press));
                tvTongji.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.menu_text_press));
                tvMe.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.menu_text_press));

                generateFragment("home", HomeFragment.class);
            }
        });
        // Same pattern as the home tab, with the device tab highlighted. It also sets the
        // container background before switching to the "system" tag.
        rbtnSystemPar.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                clearTabBg();
                ibHome.setImageResource(R.drawable.icon_shouye);
                ibShebei.setImageResource(R.drawable.icon_shebei_on);
                ibTongji.setImageResource(R.drawable.icon_tongji);
                ibMe.setImageResource(R.drawable.icon_wode);

                tvShebei.setTextColor(ContextCompat.getColor(MainActivity.this,R.color
                        .top_color_blue));
                tvHome.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.menu_text_press));
                tvTongji.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.menu_text_press));
                tvMe.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.menu_text_press));

                llMainContainer.setBackgroundColor(getResources().getColor(R.color.common_main_bg));
                generateFragment("system", DeviceFragment.class);
            }
        });
        // Highlights the statistics tab and switches to the "common" tag.
        rbtnCommonPar.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                clearTabBg();
                ibHome.setImageResource(R.drawable.icon_shouye);
                ibShebei.setImageResource(R.drawable.icon_shebei);
                ibTongji.setImageResource(R.drawable.icon_tongji_on);
                ibMe.setImageResource(R.drawable.icon_wode);

                tvTongji.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.top_color_blue));
                tvShebei.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.menu_text_press));
                tvHome.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.menu_text_press));
                tvMe.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.menu_text_press));

                llMainContainer.setBackgroundColor(getResources().getColor(R.color.common_main_bg));
                generateFragment("common", StatisticsFragment.class);
            }
        });
        // Highlights the mine tab and switches to the "mine" tag.
        rbtnMinePar.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                clearTabBg();
                ibHome.setImageResource(R.drawable.icon_shouye);
                ibShebei.setImageResource(R.drawable.icon_shebei);
                ibTongji.setImageResource(R.drawable.icon_tongji);
                ibMe.setImageResource(R.drawable.icon_wode_on);

                tvMe.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.top_color_blue));
                tvShebei.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.menu_text_press));
                tvTongji.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.menu_text_press));
                tvHome.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.menu_text_press));

                llMainContainer.setBackgroundColor(getResources().getColor(R.color.common_main_bg));
                generateFragment("mine", MineFragment.class);
            }
        });
    }

    /**
     * 用于切换fragment
     *
     * @param key
     */

    protected void generateFragment(String key, Class clazz) {
        if (mManager == null) {
            mManager = getSupportFragmentManager();
        }
        Fragment fragment = null;
        Fragment lastFragment = null;
        // Existing fragments are looked up only when the manager already holds some. The null
        // check matters because getFragments can return null before anything has been added.
        if (mManager.getFragments() != null && mManager.getFragments().size() > 0) {
            fragment = getFragment(key);
            if (!TextUtils.isEmpty(lastKey)) {
                lastFragment = getFragment(lastKey);
            }
        }
        // A tag not yet in the manager is created through clazz's no-argument constructor and
        // added to ll_container under key. Each later visit finds the same instance by tag and
        // shows it again, so every screen keeps its state while hidden.
        if (fragment == null) {
            try {
                fragment = (Fragment) clazz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            addFragment(fragment, key);
        }
        // Example: home is shown and lastKey is "home". Tapping the device tab finds no "system"
        // fragment, so it creates and adds a DeviceFragment, and this transaction then hides home
        // and shows the device screen. On the very first call lastFragment is null, so the else
        // branch only shows the new fragment. commitAllowingStateLoss lets the switch go through
        // even after the state has been saved.
        if (lastFragment != null) {
            FragmentTransaction transaction = mManager.beginTransaction();
            transaction.hide(lastFragment).show(fragment);
            transaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = mManager.beginTransaction();
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
        // Updated only after the transaction is queued, so the next call hides exactly this
        // fragment.
        lastKey = key;
    }

    /**
     * 通过tag获取fragment
     *
     * @param tag
     * @return
     */
    private Fragment getFragment(String tag) {
        // Finds only fragments added with a tag. In this class those tags come from addFragment.
        if (mManager == null) {
            mManager = getSupportFragmentManager();
        }
        return mManager.findFragmentByTag(tag);
    }

    public void addFragment(Fragment fragment, String tag) {
        if (mManager == null) {
            mManager = getSupportFragmentManager();
        }
        // The add transaction is queued with commit before generateFragment queues its show
        // transaction. The manager therefore runs the add first, and the fragment exists when it
        // is shown.
        FragmentTransaction transaction = mManager.beginTransaction();
        //添加
        transaction.add(R.id.ll_container, fragment, tag);
        //提交
        transaction.commit();
    }

    /**
     * 清除底下Tab按钮的背景色
     */
    @SuppressLint("NewApi")
    protected void clearTabBg() {
        // Clears the inner rbtn* layouts, not the *Par layouts that hold the click listeners.
        rbtnHome.setBackground(null);
        rbtnSystem.setBackground(null);
        rbtnCommon.setBackground(null);
        rbtnMine.setBackground(null);
    }

    /**
     * EventBus calls this on the main thread for every posted CommonEvent. Only key 12 has an
     * effect, and other keys are ignored.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 12:
                handler.sendEmptyMessage(0);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards a non-empty "result" string extra as a CommonEvent. Request code 0 becomes key
        // 14, 1 becomes 15, and 2 becomes 16. Any other request code, result code, or a missing
        // extra posts nothing.
        if (resultCode == BaseActivity.RESULT_OK && data != null) {
            String result = data.getStringExtra("result");
            if (result != null && !TextUtils.isEmpty(result)) {
                if (requestCode == 0)
                    EventBus.getDefault().post(new CommonEvent(14, result));
                else if (requestCode == 1)
                    EventBus.getDefault().post(new CommonEvent(15, result));
                else if (requestCode == 2)
                    EventBus.getDefault().post(new CommonEvent(16, result));
            }
        }
    }

    private void init() {
        JPushInterface.init(getApplicationContext());
    }


    /**
     * Receives the outcome of setAliasAndTags. Code 0 is success, 6002 is a timeout, and every
     * other code is reported by number. Each code ends in the final println, so a success is
     * printed twice.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    System.out.println(logs);
                    break;

                // Only the message is set here. Nothing in this callback retries the call.
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
            }
            System.out.println("极光error ："+logs);
        }

    };

    /**
     * Registers with LocalBroadcastManager, so only broadcasts sent through that manager inside
     * this app process reach the receiver. The reference is kept so that onDestroy can unregister
     * it.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Builds "message : <text>" followed by a newline. An "extras : <text>" line is
                // added only when ExampleUtil.isEmpty rejects the extras. Exceptions are caught so
                // that a malformed intent does not propagate out of onReceive.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                    setCostomMsg(showMsg.toString());
                }
            }catch (Exception e){

            }
        }
    }

    private void setCostomMsg(String msg) {
    }
    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current tab tag. onCreate reads it back before the first generateFragment
        // call, so that call can hide the restored tab.
        outState.putString("lastKey", lastKey);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registrations made in onCreate. The receiver is unregistered only if
        // registerMessageReceiver ran and created it.
        EventBus.getDefault().unregister(this);
        if (mMessageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        }
    }

}
