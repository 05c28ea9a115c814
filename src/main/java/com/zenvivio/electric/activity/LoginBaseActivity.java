/*
 * Drives the login screen. On creation it fills the username and password fields from stored
 * preferences, hides the back button unless the launching intent asks for it, attaches watchers
 * that restyle the login button, and starts a version check. Clicking login runs validate and then
 * the login hook, which subclasses fill in along with the stopTiming and setOnclick hooks. On each
 * resume it requests any listed permission that findDeniedPermissions reports, until a request
 * comes back with a denial. initRooms groups room records by company name into the list stored on
 * the application object.
 */
package com.zenvivio.electric.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mobstat.StatService;
import com.zenvivio.electric.R;
import com.zenvivio.electric.activity.CheckVersion.CheckVersionV2;
import com.zenvivio.electric.app.MyApplication;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.entities.LoginInfo;
import com.zenvivio.electric.entities.RoomInfo;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.utils.VersionCallBackInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class LoginBaseActivity extends BaseActivity {


    /**
     * These eight fields are written by the generated binder using the same ids, so they are
     * package-private and stay null until binding has run.
     */
    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.title_back)
    Button title_back;
    @Bind(R.id.title_setting)
    Button title_setting;
    @Bind(R.id.btn_login)
    Button btn_login;
    @Bind(R.id.edit_username)
    EditText edit_username;
    @Bind(R.id.edit_userpassword)
    EditText edit_userpassword;
    @Bind(R.id.btn_password)
    TextView btn_password;
    @Bind(R.id.tv_zhuce)
    TextView tv_zhuce;

    //获取权限
    private static final int PERMISSON_REQUESTCODE = 0;
    /**
     * Request code for the app settings screen that startAppSettings opens; onActivityResult
     * matches it to recheck permissions when the user comes back.
     */
    private static final int SETTING_REQUESTCODE = 1;
    protected String[] needPermissions = {
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.CAMERA};
    
    /**
     * Cleared when a permission request returns any denial, which stops onResume from prompting
     * again for the rest of this instance's life.
     */
    private boolean isNeedCheck = true;
    protected boolean isShowBack = false;
    
    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData fills the fields before initListener attaches the text watchers, so the
        // prefilled text never reaches them; initListener sets the button's starting look itself.
        stopTiming();
        initData();
        initListener();
        // Every callback here is empty, so the version check result does not change this screen's
        // flow.
        new CheckVersionV2(this).getNewVersion(new VersionCallBackInterface() {
            @Override
            public void onFail() {

            }

            @Override
            public void doSure() {

            }

            @Override
            public void doCancel() {

            }

            @Override
            public void onSuccess() {

            }
        });//版本检测和更新
    }

    /**
     * Empty hook that subclasses may override; onCreate calls it before any field is filled.
     */
    protected void stopTiming() {

    }

    public void initData() {
        title_setting.setText("注册");
        title_title.setText("登 陆");
        title_setting.setVisibility(View.VISIBLE);
        // Keeps the soft keyboard hidden when the window gets focus, even though both fields are
        // editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setOnclick();
        try {
              // Defaults to false when the extra is missing. The back button is then made
              // INVISIBLE, so it still takes up its layout space.
              isShowBack = getIntent().getBooleanExtra("isShowBack", false);
            if (!isShowBack) {
                title_back.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
        // Each field falls back to an empty string when nothing is stored under "userCode" or
        // "password".
        edit_username.setText(SharedPreferenceUtils.getString(mContext, "userCode", ""));
        edit_userpassword.setText(SharedPreferenceUtils.getString(mContext, "password", ""));
    }

    protected void setOnclick() {

    }

    public void initListener() {
        // The watchers below do not see text set earlier, so the starting look is chosen here from
        // the username alone. The look does not block clicks; validate does that.
        if (!TextUtils.isEmpty(edit_username.getText())) {
            btn_login.setBackgroundResource(R.drawable.shape_btn_enable);
        }
        edit_userpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Raw lengths are tested here, so a field holding only spaces gives the enabled
                // look, while validate trims and still rejects it. The username watcher uses the
                // same test, so editing either field restyles the button.
                if (edit_username.getText().toString().length() > 0 && edit_userpassword.getText().toString().length() > 0) {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_enable);
                } else {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edit_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edit_username.getText().toString().length() > 0 && edit_userpassword.getText().toString().length() > 0) {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_enable);
                } else {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btn_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both this link and title_setting open RegisterActivity and differ only in the
                // "type" extra: "find" here, "register" below.
                Intent intent = new Intent(LoginBaseActivity.this, RegisterActivity.class);
                intent.putExtra("type", "find");
                startActivity(intent);
            }
        });
        title_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginBaseActivity.this, RegisterActivity.class);
                intent.putExtra("type", "register");
                startActivity(intent);
            }
        });
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read untrimmed, so login receives it exactly as typed, and only when
                // validate returns true.
                final String username = edit_username.getText().toString();
                final String psw = edit_userpassword.getText().toString();
                if (validate()) {
                    login(username, psw);
                }
            }
        });
    }

    /**
     * Empty hook for subclasses; called only after validate has passed.
     */
    protected void login(String username, String psw) {

    }

    /**
     * initRooms increments this exactly when it appends a new RoomInfo, so it holds the next free
     * index in roomInfoList; map keeps each company's index as a decimal string.
     */
    int mapPositon = 0;
    private Map<String, String> map = new HashMap<>();
    List<RoomInfo> roomInfoList = new ArrayList<>();

    /**
     * Rooms with comName X, Y, X give X index "0" and Y index "1"; the third room is appended to
     * roomInfoList.get(0). A null list throws NullPointerException at the loop.
     */
    private void initRooms(List<LoginInfo.RoomsBean> roomsBeanList) {
        for (LoginInfo.RoomsBean roomsBean : roomsBeanList) {
            RoomInfo.DataBean rinfo = new RoomInfo.DataBean();
            rinfo.setId(roomsBean.getId());
            rinfo.setPowerRoomId(roomsBean.getPowerRoomId());
            rinfo.setRoomName(roomsBean.getRoomName());
            rinfo.setIsElecPower(roomsBean.getIsElecPower());
            String roomName = roomsBean.getComName();
            if (map.containsKey(roomName)) {
                int position = Integer.parseInt(map.get(roomName));
                roomInfoList.get(position).getDataBeans().add(rinfo);
            } else {
                RoomInfo roomInfo = new RoomInfo();
                roomInfo.setComName(roomsBean.getComName());
                roomInfo.setComId(roomsBean.getComId());
                List<RoomInfo.DataBean> rd = new ArrayList<>();
                rd.add(rinfo);
                roomInfo.setDataBeans(rd);
                roomInfoList.add(roomInfo);
                map.put(roomsBean.getComName(), mapPositon++ + "");
            }
        }
        ((MyApplication) getApplication()).setRoomInfoList(roomInfoList);
    }

    public boolean validate() {
        boolean valid = false;
        // Whitespace-only text counts as empty. The username is checked first, so at most one
        // toast is shown.
        if (edit_username.getText().toString().trim().equalsIgnoreCase("")) {
            CommonUtil.showToast(this, "用户名不能为空");
        } else if (edit_userpassword.getText().toString().trim().equalsIgnoreCase("")) {
            CommonUtil.showToast(this, "用户密码不能为空");
        } else {
            valid = true;
        }
        return valid;
    }

    /*******
     * 动态获取权限
     *********************************************/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode == PERMISSON_REQUESTCODE) {
            // An empty grantResults array passes verifyPermissions, so isNeedCheck stays true and
            // onResume will ask again.
            if (!verifyPermissions(grantResults)) {
                isNeedCheck = false;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This recheck runs even when isNeedCheck is already false.
        if (requestCode == SETTING_REQUESTCODE) {
            checkPermissions(needPermissions);
        }
    }


    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI points the settings screen at this app's own details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, SETTING_REQUESTCODE);
    }

    private void checkPermissions(String... permissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        // When the list is empty, nothing is requested and no dialog appears.
        if (null != needRequestPermissonList
                && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    needRequestPermissonList.toArray(
                            new String[needRequestPermissonList.size()]),
                    PERMISSON_REQUESTCODE);
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            // A permission is listed when it is not granted or when the system reports that a
            // rationale should be shown; the list keeps the order of the input array.
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 检测是否说有的权限都已经授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // Returns false at the first entry that is not granted, and true for an empty array.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The statistics call below runs whether or not a permission check happens.
        if (isNeedCheck) {
            checkPermissions(needPermissions);
        }
        //百度统计
        StatService.onResume(this);
    }


}
