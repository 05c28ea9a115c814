/*
 * Hosts a four-tab bottom bar that swaps fragments inside one container, rechecks runtime
 * permissions and starts a version check. onCreate registers with EventBus, restores the last tab
 * key and shows the home fragment through setFragment. It also adds the system fragment hidden in
 * advance. Each tab click clears the tab highlights, highlights its own tab and calls
 * generateFragment. generateFragment finds a fragment by its tag, or creates and adds it, then
 * hides the previously shown one and records the key in lastKey. Permissions are requested from
 * onResume until a request comes back with a refusal, and again after the settings screen returns.
 */
package com.zenvivio.electric.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mobstat.StatService;
import com.common.CheckVersion.CheckVisionVariable;
import com.zenvivio.electric.R;
import com.zenvivio.electric.activity.CheckVersion.CheckVersionV2;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.fragment.CommonFragment;
import com.zenvivio.electric.fragment.HomeFragment;
import com.zenvivio.electric.fragment.MineBaseFragment;
import com.zenvivio.electric.fragment.SystemFragment;
import com.zenvivio.electric.sys.sysCommon;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.FileUtil;
import com.zenvivio.electric.utils.OtherUtil;
import com.zenvivio.electric.utils.VersionCallBackInterface;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.Controller;

public class MainBaseActivity extends BaseActivity {

    /**
     * Code 0 ties ActivityCompat.requestPermissions to onRequestPermissionsResult;
     * SETTING_REQUESTCODE ties the settings-screen round trip to onActivityResult.
     */
    private static final int PERMISSON_REQUESTCODE=0;
    private static final int SETTING_REQUESTCODE = 1;
    protected @Bind(R.id.ll_main_container) LinearLayout mainContainer;

    protected @Bind(R.id.rbtn_home) LinearLayout rbtn_home;
    protected @Bind(R.id.rbtn_system) LinearLayout rbtn_system;
    protected @Bind(R.id.rbtn_common) LinearLayout rbtn_common;
    protected @Bind(R.id.rbtn_mine) LinearLayout rbtn_mine;

    protected @Bind(R.id.rbtn_home_par) LinearLayout rbtn_home_par;
    protected @Bind(R.id.rbtn_system_par) LinearLayout rbtn_system_par;
    protected @Bind(R.id.rbtn_common_par) LinearLayout rbtn_common_par;
    protected @Bind(R.id.rbtn_mine_par) LinearLayout rbtn_mine_par;

    protected @Bind(R.id.ib_home)ImageButton ib_home;
    protected @Bind(R.id.ib_shebei)ImageButton ib_shebei;
    protected @Bind(R.id.ib_baojing) ImageButton ib_baojing;
    protected @Bind(R.id.ib_me) ImageButton ib_me;

    protected @Bind(R.id.tv_home)TextView tv_home;
    protected @Bind(R.id.tv_shebei)TextView tv_shebei;
    protected @Bind(R.id.tv_baojing) TextView tv_baojing;
    protected @Bind(R.id.tv_me) TextView tv_me;


    private static final int   MENU_HOME = 0;
    private static final int MENU_SYSTEM = 1;
    private static final int MENU_COMMON = 2;
    private static final int MENU_MINNE = 3;

    private HashMap<String ,Fragment> mFragments = new HashMap<>();

    private FragmentManager mManager;
    private Controller mController;

    private Fragment currentVisiable;

    private long mExitTime;

    //所需要申请的权限数组
    protected String[] needPermissions={
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA
    };
    /**
     * Becomes false once a permission request returns any refusal, which stops onResume from
     * asking again. onActivityResult still rechecks regardless of this flag.
     */
    private boolean isNeedCheck = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called with no arguments, the varargs array is empty, so findDeniedPermissions returns
        // an empty list and nothing is requested here. The real request comes from onResume with
        // needPermissions.
        checkPermissions();

        mManager = this.getSupportFragmentManager();
        // Registration is needed for onEventMainThread to receive CommonEvent posts; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

        startTiming();

        // Restoring the key lets the first generateFragment call hide the fragment that was
        // visible before recreation. The FragmentManager keeps those fragments under their tags.
        if (savedInstanceState != null) {
            lastKey = savedInstanceState.getString("lastKey");
        }

        // The home fragment is shown first, even on recreation, whatever tab lastKey names.
        setFragment();

        try {
            // On a fresh start there is no fragment tagged "system", so one is created and added.
            // On recreation the existing one is reused.
            Fragment fragment = getFragment("system");
            if (fragment == null) {
                fragment = (Fragment)SystemFragment.class.newInstance();
                addFragment(fragment,"system");
            }

            //将Fragment隐藏起来
            FragmentTransaction ft = mManager.beginTransaction();
            // Hiding runs in a transaction committed after the add, so the system fragment stays
            // attached but not visible until its tab is chosen.
            ft.hide(fragment);
            ft.commitAllowingStateLoss();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        this.initListener();

        String path = FileUtil.getCachePath();
        System.out.println("zhuwx:"+path);

        // Creates the public external directory named by CheckVisionVariable.filePath when it is
        // missing or is not a directory. The result of mkdirs is not checked.
        File destDir = Environment.getExternalStoragePublicDirectory(CheckVisionVariable.filePath);

        if (!destDir.exists() || !destDir.isDirectory()) {
            destDir.mkdirs();
        }
        System.out.println("zhuwx:"+destDir.toString());

        CheckVersionV2 checkVersionV2 = new CheckVersionV2(this);
        // Every callback is empty, so the result of the version check changes nothing in this
        // activity.
        checkVersionV2.getNewVersion(new VersionCallBackInterface() {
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

    /**
     * Protected so a subclass can choose a different first fragment or key.
     */
    protected void setFragment() {
        this.generateFragment("home", HomeFragment.class);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    protected void initListener(){
        // Clicks are taken on the outer *_par containers, while the highlight drawable goes on the
        // inner rbtn_* view. The home tab alone turns the main container white; the other three
        // use common_main_bg.
        rbtn_home_par.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                // Clearing all four backgrounds first leaves only the clicked tab highlighted.
                clearTabBg();
                mainContainer.setBackgroundColor(getResources().getColor(R.color.white));
                rbtn_home.setBackground(getResources().getDrawable(R.mipmap.icon_nav_left));
                generateFragment("home", HomeFragment.class);
            }
        });
        rbtn_system_par.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                clearTabBg();
                mainContainer.setBackgroundColor(getResources().getColor(R.color.common_main_bg));
                rbtn_system.setBackground(getResources().getDrawable(R.mipmap.icon_nav_normal));
                generateFragment("system", SystemFragment.class);
            }
        });
        rbtn_common_par.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                clearTabBg();
                mainContainer.setBackgroundColor(getResources().getColor(R.color.common_main_bg));
                rbtn_common.setBackground(getResources().getDrawable(R.mipmap.icon_nav_normal));
                generateFragment("common", CommonFragment.class);
            }
        });
        rbtn_mine_par.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                clearTabBg();
                mainContainer.setBackgroundColor(getResources().getColor(R.color.common_main_bg));
                rbtn_mine.setBackground(getResources().getDrawable(R.mipmap.icon_nav_right));
                generateFragment("mine", MineBaseFragment.class);
            }
        });
    }
    @SuppressLint("NewApi")
    protected void clearTabBg(){
        rbtn_home.setBackground(null);
        rbtn_system.setBackground(null);
        rbtn_common.setBackground(null);
        rbtn_mine.setBackground(null);
    }

    /**
     * EventBus calls this on the main thread for each posted CommonEvent. Only key 4 restarts the
     * timing hook; every other key is ignored.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case 4:
                startTiming();
                break;

            default:
                break;
        }

    }
    /**
     * Empty here; it is called from onCreate and on event key 4, so a subclass can override it to
     * start its own timer.
     */
    protected void startTiming(){}

    /**
     * Shows the fragment tagged key and hides the one tagged lastKey. For example, with lastKey
     * "home" a tap on the system tab finds the hidden "system" fragment, hides "home", shows
     * "system" and sets lastKey to "system". clazz needs a public no-argument constructor, because
     * newInstance is used to build it.
     */
    protected void generateFragment(String key, Class clazz) {
        if (mManager == null)
            mManager = this.getSupportFragmentManager();
        Fragment lastFragment = null;
        Fragment fragment = null;
        // Lookups are skipped while the manager holds no fragments, so the first call always
        // creates a new instance.
        if (mManager.getFragments() != null && mManager.getFragments().size() > 0) {
            fragment = getFragment(key);
            if (!TextUtils.isEmpty(lastKey)) {
                lastFragment = getFragment(lastKey);
            }
        }
        if (fragment == null) {
            try {
                  fragment = (Fragment) clazz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // The add uses a separate commit from the show below, and the two transactions run in
            // that order.
            this.addFragment(fragment, key);
        }

        // With no previous key, for instance on a fresh start, the new fragment is only shown.
        if (lastFragment != null) {
            FragmentTransaction ft = mManager.beginTransaction();
            ft.hide(lastFragment).show(fragment);
            // commitAllowingStateLoss lets a tab switch after onSaveInstanceState go through
            // without an exception, at the cost of that change not being saved.
            ft.commitAllowingStateLoss();
        } else {
            FragmentTransaction ft = mManager.beginTransaction();
            ft.show(fragment);
            ft.commitAllowingStateLoss();
        }
        // Must be updated last, so that the next call hides the fragment shown here.
        lastKey = key;
    }
    /**
     * Starts as null during construction, before onCreate may overwrite it from the saved state.
     */
    private String lastKey = null;

    /**
     * Returns true only when a fragment tagged key is already registered with the manager.
     */
    public boolean fragmentHasInit(String key) {
        Fragment fragment = null;
        if (mManager == null)
            mManager = this.getSupportFragmentManager();

        if (mManager.getFragments() != null && mManager.getFragments().size() > 0) {
            fragment = getFragment(key);
            if (fragment != null) {
                return true;
            }
        }
        return false;
    }


    private Fragment getFragment(String key) {
        if (mManager == null) {
            mManager = this.getSupportFragmentManager();
        }
        Fragment fragment = mManager.findFragmentByTag(key);
        return fragment;
    }

    /**
     * Attaches the fragment to R.id.ll_container under tag, which is the key that getFragment
     * later searches for. This uses commit, unlike the show and hide transactions.
     */
    public void addFragment(Fragment fragment, String tag) {
        if (mManager == null) {
            mManager = this.getSupportFragmentManager();
        }
        FragmentTransaction ft = mManager.beginTransaction();
        ft.add(R.id.ll_container, fragment, tag);
        ft.commit();
    }

    private void removeFragment(String key) {
        if (mManager == null) {
            mManager = this.getSupportFragmentManager();
        }
        Fragment fragment = mManager.findFragmentByTag(key);
        FragmentTransaction ft = mManager.beginTransaction();
        ft.remove(fragment);
        ft.commit();
    }

    @Override
    protected void onPause() {
        // Closes any progress dialog so it does not outlive the visible activity, and pairs the
        // stats pause with the StatService.onResume call in onResume.
        super.onPause();  sysCommon.hideProgressDialog();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves which tab was shown, for the restore in onCreate.
        outState.putString("lastKey", lastKey);
    }

    /**
     * 权限申请回调
     * */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode==PERMISSON_REQUESTCODE) {
            // An empty grantResults array, as when the request is cancelled, passes
            // verifyPermissions, so isNeedCheck stays true and onResume asks again.
            if (!verifyPermissions(grantResults)) {
                isNeedCheck=false;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==SETTING_REQUESTCODE) {
            // When the settings screen returns, the permissions are checked again even if
            // isNeedCheck is false.
            checkPermissions(needPermissions);
        }
    }

    /**
     * 启动设置的应用详情
     * */
    private void startAppSettings(){
        Intent intent=new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Points the settings screen at this app's own details page, using its package name.
        intent.setData(Uri.parse("package:"+getPackageName()));
        startActivityForResult(intent, SETTING_REQUESTCODE);
    }

    /**
     * 检查权限
     * */
    private void checkPermissions(String... permissions){
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        // A request is made only when at least one permission is still missing.
        if (null != needRequestPermissonList
                && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    needRequestPermissonList.toArray(
                            new String[needRequestPermissonList.size()]),
                    PERMISSON_REQUESTCODE);
        }
    }

    /**
     * 获取未授予的权限
     */
    private List<String> findDeniedPermissions(String[] permissions){
        List<String> needRequestPermissonList=new ArrayList<>();
        for (String perm:permissions) {
            // A permission counts as missing if it is not granted, or if the system says a
            // rationale should be shown for it.
            if (ContextCompat.checkSelfPermission(this,perm)!= PackageManager.PERMISSION_GRANTED||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 验证未授予的权限
     * */
    private boolean verifyPermissions(int[] grantResults){
        // Returns false as soon as any result is not PERMISSION_GRANTED; an empty array returns
        // true.
        for (int result:grantResults) {
            if (result!=PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, which is where the initial
        // permission request actually happens.
        if (isNeedCheck) {
            checkPermissions(needPermissions);
        }
        StatService.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For the back key, super.onKeyDown is skipped, so the default back handling does not
            // run; leaving the app is left to OtherUtil.ExitApp.
            OtherUtil.ExitApp(this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
