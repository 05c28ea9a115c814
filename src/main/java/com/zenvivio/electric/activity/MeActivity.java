/*
 * Shows and edits the signed-in user's profile. Name, sex and phone are read from shared
 * preferences into text views, and tapping a row opens an editor, the password screen or a sex
 * picker. A CommonEvent with key 5 carries a new sex and triggers a Retrofit update; on success
 * that update writes the values back to preferences and to the screen, while key 6 reloads
 * everything from preferences. A head-photo path builds a timestamped file name, captures or picks
 * an image, compresses it and hands it to the system crop activity. Event registration in onCreate
 * is paired with unregistering in onDestroy.
 */
package com.zenvivio.electric.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mobstat.StatService;
import com.common.wheel.WheelViewDialog;
import com.zenvivio.electric.R;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.bean.ModifyInfoBean;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.CompressImage;
import com.zenvivio.electric.utils.ImagePathUtils;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.views.CircleImageView;
import com.zenvivio.electric.views.UpdateHeadPopupWindow;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

public class MeActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.title_back)
    Button title_back;
    @Bind(R.id.ll_name)
    LinearLayout ll_name;
    @Bind(R.id.iv_head)
    CircleImageView iv_head;
    @Bind(R.id.ll_changepwd)
    LinearLayout ll_changepwd;
    @Bind(R.id.ll_phone)
    LinearLayout ll_phone;
    @Bind(R.id.ll_sex)
    LinearLayout ll_sex;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    /**
     * Sent as the address parameter of every profile update; nothing in this class assigns it, so
     * it stays empty.
     */
    private String address="";
    /**
     * 要编辑的信息类型
     */
    private String type;

    @Override
    public int getLayout() {
        return R.layout.activity_me;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without that, the default bus would keep a
        // reference to the destroyed activity.
        EventBus.getDefault().register(this);
        initData();
        initListener();
    }

    /**
     * Sets click handling on the five title and row views, then loads the cached name, sex and
     * phone from preferences into both the fields and the text views, with empty strings when a
     * key is absent. It runs again for key 6 events, which replaces the same listeners and
     * refreshes the display.
     */
    public void initData() {
        title_title.setText("我的");
        title_back.setVisibility(View.VISIBLE);
        ll_changepwd.setOnClickListener(this);
        ll_name.setOnClickListener(this);
        ll_phone.setOnClickListener(this);
        title_back.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        name = SharedPreferenceUtils.getString(mContext, "userName", "");
        sex = SharedPreferenceUtils.getString(mContext, "userSex", "");
        phone = SharedPreferenceUtils.getString(mContext, "userPhone", "");
        tv_name.setText(name);
        tv_sex.setText(sex);
        tv_phone.setText(phone);
    }

    public void initListener() {
    }


    /**
     * Cached profile values. modifyUserInfor writes name and phone back to preferences from these
     * fields, while the request itself takes name and phone from the text views.
     */
    private String name;
    private String sex;
    private String phone;
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;//截取图片
    /**
     * Directory path for head images, computed once when the activity object is created; photo and
     * crop outputs are placed directly inside it.
     */
    private String createPhotoFile = ImagePathUtils.createPhotoFile();
    private String imageName;
    private String photoPath;
    private String head;


    /**
     * Runs on the main thread for each CommonEvent posted to the default bus. Key 5 starts an
     * update only when its value is non-empty, key 6 reloads from preferences, and any other key
     * is ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 5://修改性别
                if (!TextUtils.isEmpty(event.getValue())) {
                    sex = event.getValue();
                    modifyUserInfor();
                }
                break;
            case 6://返回刷新
                initData();
                break;

        }
    }


    /**
     * 更新用户信息
     */
    private void modifyUserInfor() {
        // The token authenticates the call and userCode identifies the person. Name and phone come
        // trimmed from the text views, and sex comes from the field just set by the event.
        // Position, user type and birth date are always sent empty.
        String token = SharedPreferenceUtils.getToken(mContext);
        String position = "";
        String userType = "";
        String birthDate = "";
        String people_name = SharedPreferenceUtils.getString(this, "userCode", "");
        Call<ModifyInfoBean> call = RetrofitWapper.getInstance().create(InternetService.class).modify_userInfor(token, people_name, address, tv_phone.getText().toString().trim(), sex, tv_name.getText().toString().trim(), position, userType, birthDate);
        call.enqueue(new retrofit2.Callback<ModifyInfoBean>() {
            @Override
            public void onResponse(Call<ModifyInfoBean> call, Response<ModifyInfoBean> response) {
                int statusCode = response.code();
                // Any HTTP code other than 200 is treated as a connection error, and the body is
                // not read.
                if (statusCode != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                } else {
                    ModifyInfoBean result = response.body();
                    int status = result.getStatus();
                    // Inside a 200 response, status 1 means the server accepted the change. Any
                    // other status shows the server's error text and leaves preferences and the
                    // sex label unchanged.
                    if (1 == status) {
                        //请求成功
                        SharedPreferenceUtils.putString(mContext, "userName", name);
                        SharedPreferenceUtils.putString(mContext, "userPhone", phone);
                        SharedPreferenceUtils.putString(mContext, "userSex", sex);
                        CommonUtil.showToast(mContext, "修改成功");
                        tv_sex.setText(sex);
                    } else {
                        String info = result.getError();
                        CommonUtil.showToast(mContext, info);
                    }
                }
            }

            @Override
            public void onFailure(Call<ModifyInfoBean> call, Throwable t) {
                CommonUtil.showToast(mContext, "修改失败");
                Logger.e(t.getMessage());
            }
        });
    }

    private void takePhoto(View v) {
        UpdateHeadPopupWindow pop = new UpdateHeadPopupWindow(this, v);
        pop.setmItemsOnClick(new UpdateHeadPopupWindow.ItemsOnClick() {

            @Override
            public void itemsOnClick(int id) {
                // The name and path are rebuilt on every menu choice, so each capture gets a fresh
                // timestamped file. For the camera, photoPath is exactly the file passed as
                // EXTRA_OUTPUT, which onActivityResult later reads.
                imageName = getNowTime() + ".png";
                photoPath = createPhotoFile + "/" + imageName;
                switch (id) {
                    case 1:// 拍照
                        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(createPhotoFile, imageName)));
                        startActivityForResult(getImageByCamera, PHOTO_REQUEST_TAKEPHOTO);
                        break;
                    case 2:// 本地相册
                        Intent getImage = new Intent(Intent.ACTION_PICK, null);
                        getImage.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        startActivityForResult(getImage, PHOTO_REQUEST_GALLERY);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // Screen height is scaled to 85%, passed through a double-to-string-to-float round
            // trip and truncated: a height of 1920 gives 1632.0 and then 1632.
            int mHeight = (int) Float.parseFloat(String.valueOf(wm.getDefaultDisplay().getHeight() * 0.85));
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO:
                    // 压缩拍摄的照片
                    CompressImage.saveHeadPhoto(photoPath, photoPath);
                    startPhotoZoom(Uri.fromFile(new File(photoPath)), mHeight);
                    break;

                case PHOTO_REQUEST_GALLERY:
                    if (data != null) {
                        // The picked URI is resolved to a file path, and the compressed result is
                        // written under a new .jpg name in the photo directory, so cropping works
                        // on that copy.
                        String path = ImagePathUtils.getImageAbsolutePath(this, data.getData());
                        imageName = getNowTime() + ".jpg";
                        photoPath = createPhotoFile + "/" + imageName;
                        CompressImage.saveHeadPhoto(path, photoPath);
                        startPhotoZoom(Uri.fromFile(new File(photoPath)), mHeight);
                    }
                    break;
            }
        }
    }


    /**
     * 拍照后裁剪
     *
     * @param uri 原始图片的存放路径
     */
    private void startPhotoZoom(Uri uri, int mHeight) {
        final String CROP_ACTION = "com.android.camera.action.CROP";
        // Requests a square 1:1 crop written as PNG to the file named by imageName in the photo
        // directory. With return-data false, the result goes to that file instead of back through
        // the intent. For camera captures, this output is the same file as the input.
        Intent intent = new Intent(CROP_ACTION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(createPhotoFile, imageName)));
        photoPath = createPhotoFile + "/" + imageName;
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);  //关闭人脸检测
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 使用系统当前日期加以调整作为照片的名称
     */
    private String getNowTime() {
        // The pattern is month, day, hour, minute, second, then milliseconds padded to at least
        // two digits, so 5 ms gives "05" and 123 ms gives "123"; no year is included.
        SimpleDateFormat dateFormat;
        Date date = new Date(System.currentTimeMillis());
        dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return dateFormat.format(date);
    }

    @Override
    public void onClick(View v) {
        // The name and phone rows open EditInfoActivity with the field to edit plus the current
        // trimmed name, phone and sex. The password row opens RegisterActivity with type "edit",
        // and the sex row opens a picker seeded with the current label.
        switch (v.getId()) {
            case R.id.iv_head:
                takePhoto(v);
                break;
            case R.id.ll_name://输入名字
                type = "name";
                EditInfoActivity.startMe(mContext, type, tv_name.getText().toString().trim(), tv_phone.getText().toString().trim(), tv_sex.getText().toString().trim());
                break;
            case R.id.ll_changepwd://更改密码
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("type", "edit");
                startActivity(intent);
                break;
            case R.id.ll_sex:
                showTypeSex(tv_sex.getText().toString().trim());
                break;
            case R.id.ll_phone:
                type = "phone";
                EditInfoActivity.startMe(mContext, type, tv_name.getText().toString().trim(), tv_phone.getText().toString().trim(), tv_sex.getText().toString().trim());
                break;
            case R.id.title_back:
                onBackPressed();
                break;
        }
    }


    /**
     * 性别的选择
     *
     * @param str
     */
    private void showTypeSex(String str) {
        // Copies the type_sex string array into a list for the wheel dialog, which also receives
        // tv_sex and the current label str.
        ArrayList<String> sexList = new ArrayList<>();
        String[] sexArr = getResources().getStringArray(R.array.type_sex);
        for (int j = 0; j < sexArr.length; j++) {
            sexList.add(sexArr[j]);
        }
        WheelViewDialog.show(this, tv_sex, str, "选择性别", sexList);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Baidu Mobile Statistics page tracking; onResume and onPause calls are made in pairs.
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
