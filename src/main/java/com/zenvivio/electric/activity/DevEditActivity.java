/*
 * Screen for editing one device. It reads machineId and workplaceId from the launching Intent,
 * asks the server for that device's details and fills the name, code, op number, position and
 * picture views. The user can edit the position and pick a picture from the camera or gallery; the
 * picture is compressed into a file whose location is kept in photoPath and imageName. Submitting
 * posts a multipart form with the ids and position, and adds the picture only when that file
 * exists. It then posts a CommonEvent(11) and finishes on status 200. EventBus registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.zenvivio.electric.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zenvivio.electric.R;
import com.zenvivio.electric.apiService.ApiActions;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.bean.SingleDevBean;
import com.zenvivio.electric.config.OkHttpCallBack;
import com.zenvivio.electric.config.OkHttpUtils;
import com.zenvivio.electric.sys.sysCommon;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.CompressImage;
import com.zenvivio.electric.utils.FileUtil;
import com.zenvivio.electric.utils.ImagePathUtils;
import com.zenvivio.electric.utils.MediaUtil;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.utils.ToastUtil;
import com.zenvivio.electric.utils.ValidateUtil;
import com.zenvivio.electric.views.UpdateHeadPopupWindow;
import com.maning.updatelibrary.MNUpdateApkFileProvider;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DevEditActivity extends BaseActivity {
    @Bind(R.id.et_dev_address)
    EditText etDevAddress;
    @Bind(R.id.img_dev)
    ImageView imgDev;
    /**
     * Content type of the picture part that initSubmit adds to the form.
     */
    private static final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/*");
    @Bind(R.id.tv_dev_name)
    TextView tvDevName;
    @Bind(R.id.tv_dev_no)
    TextView tvDevNo;
    @Bind(R.id.tv_dev_op)
    TextView tvDevOp;

    @Override
    public int getLayout() {
        return R.layout.activity_dev_edit;
    }
    /**
     * getStringExtra returns null when an extra is absent, so initView can replace these empty
     * defaults with null. Both ids go into the detail request and the submit form.
     */
    private String machineId = "";
    private String workplaceId = "";
    private String position = "";
    private File file = null;

    /**
     * Keys a caller must use for the two Intent extras that initView reads.
     */
    public static class EXTRA_CODE_DATA {
        public static String S_MACHINE_ID = "machineId";
        public static String S_WORKPLACE_ID = "workplaceId";
    }

    /**
     * Request codes for startActivityForResult that onActivityResult matches; takePhoto compares
     * the popup's tag against the same 1 and 2.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    final int OPEN_CAMERA = 2222;
    /**
     * Directory for picture files, read once when the activity object is built;
     * onRequestPermissionsResult can replace it.
     */
    private String createPhotoFile = ImagePathUtils.createPhotoFile();
    /**
     * Empty until the first pick, so a submit without a pick finds no file and sends only the text
     * fields.
     */
    private String photoPath = "";
    private String imageName = "";
    private String prevPhotoPath = "";
    private String prevImageName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onEventMainThread gives EventBus a handler to register; onDestroy must undo this to
        // match.
        EventBus.getDefault().register(this);

        initView();

        initData();
    }

    private void initView() {
        // The ids must be present before initData runs, because the detail request sends them.
        machineId = getIntent().getStringExtra(EXTRA_CODE_DATA.S_MACHINE_ID);
        workplaceId = getIntent().getStringExtra(EXTRA_CODE_DATA.S_WORKPLACE_ID);


    }

    private void initData() {
        //获取设备的信息
        getSingleDevInfo();
    }

    /**
     * 获取设备的信息
     */
    private void getSingleDevInfo() {

        // Value stored under "link" in shared preferences, or empty if unset; it is passed to the
        // detail request.
        String link = SharedPreferenceUtils.getString(DevEditActivity.this, "link", "");
        ApiActions.getSingleDevInfo(this, machineId, workplaceId, link, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Only a status of 200 fills the views; any other status shows the server's msg,
                // and a null response or parse result does nothing.
                if (responseInfo != null && responseInfo.result != null) {
                    SingleDevBean bean = new Gson().fromJson(responseInfo.result, SingleDevBean.class);
                    if (bean != null) {
                        if (200 == bean.getStatus()) {
                            //填充数据
                            if (ValidateUtil.isNotNull(bean.getData().getMachineName())) {
                                tvDevName.setText(bean.getData().getMachineName());
                            }

                            if (ValidateUtil.isNotNull(bean.getData().getOpNo())) {
                                tvDevOp.setText(bean.getData().getOpNo());
                            }

                            if (ValidateUtil.isNotNull(bean.getData().getMachineCode())) {
                                tvDevNo.setText(bean.getData().getMachineCode());
                            }

                            if (ValidateUtil.isNotNull(bean.getData().getPosition())) {
                                etDevAddress.setText(bean.getData().getPosition());
                            }
                            // Glide is not started for a finishing or destroyed activity;
                            // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older
                            // devices skip that part of the check.
                            if (ValidateUtil.isNotNull(bean.getData().getUrl()) && !DevEditActivity.this.isFinishing()
                                    && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !DevEditActivity.this.isDestroyed())) {
                                // A fresh random signature and no disk cache make Glide load the
                                // URL again each time instead of reusing a cached copy for the
                                // same URL.
                                Glide.get(DevEditActivity.this).clearMemory();
                                Glide.with(DevEditActivity.this).load(bean.getData().getUrl()).error(R.drawable.moren).
                                        signature(new StringSignature(UUID.randomUUID().toString())).
                                        diskCacheStrategy(DiskCacheStrategy.NONE).into(imgDev);
                            }
                        } else {
                            ToastUtil.showToast(DevEditActivity.this, bean.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure only shows a toast; the views keep whatever they held.
                ToastUtil.showToast(DevEditActivity.this, "获取数据失败");
            }
        });
    }

    @OnClick({R.id.img_back, R.id.img_select, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_select:
                //选择照片
                takePhoto(view);
                break;
            case R.id.btn_submit:
                initSubmit();
                break;
        }
    }

    /**
     * 拍照或从相册选择
     */
    private void takePhoto(View v) {
        // The popup is anchored to the tapped view and reports the chosen source as a tag to
        // itemsOnClick.
        UpdateHeadPopupWindow popupWindow = new UpdateHeadPopupWindow(this, v);
        popupWindow.setmItemsOnClick(new UpdateHeadPopupWindow.ItemsOnClick() {
            @Override
            public void itemsOnClick(int tag) {
                // A new name is made on every pick, before the picker opens. The previous name is
                // kept so onActivityResult can restore it if the user cancels.
                prevImageName = imageName;
                prevPhotoPath = photoPath;
                imageName = getNowTime() + ".png";
                // photoPath is set before any file exists at it; initSubmit checks that the file
                // exists before attaching it.
                photoPath = createPhotoFile + "/" + imageName;

                switch (tag) {
                    case PHOTO_REQUEST_GALLERY:

                        // The gallery returns a content Uri, which onActivityResult turns into a
                        // file path.
                        Intent innerIntent = new Intent(Intent.ACTION_PICK, null);
                        innerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(innerIntent, PHOTO_REQUEST_GALLERY);


                        break;
                    case PHOTO_REQUEST_TAKEPHOTO:

                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 判断版本
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
                            String authority = getPackageName() + ".updateFileProvider";
                            Uri fileUri = MNUpdateApkFileProvider.getUriForFile(DevEditActivity.this, authority, new File(createPhotoFile, imageName));
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

                        } else {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(createPhotoFile,
                                    imageName)));
                        }
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);

                        break;
                }
            }
        });

    }

    private void initSubmit() {
        // Trimmed text; an empty field still sends an empty position.
        position = (etDevAddress.getText().toString().trim());

        // The dialog is hidden in both Success and Failure.
        sysCommon.showProgressDialog(this, false);
        String link = SharedPreferenceUtils.getString(DevEditActivity.this, "link", "");
        RequestBody requestBody = null;
        // With no pick, or a cancelled one whose file was never written, photoPath names no file
        // and the form carries only machineId, workplaceId and position.
        if (FileUtil.isExists(photoPath)) {
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("machineId", machineId)
                    .addFormDataPart("workplaceId", workplaceId)
                    .addFormDataPart("position", position)
                    .addFormDataPart("file", imageName, RequestBody.create(MEDIA_TYPE_IMAGE, new File(photoPath)))
                    .build();
        } else {
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("machineId", machineId)
                    .addFormDataPart("workplaceId", workplaceId)
                    .addFormDataPart("position", position)
                    .build();
        }

        // The URL is the SUBMIT_DEV_INFO string resource formatted with link.
        OkHttpUtils.SendRequestPOSTMethod(DevEditActivity.this, getString(R.string.SUBMIT_DEV_INFO, link), requestBody, new OkHttpCallBack() {
            @Override
            public void Success(String result) {
                sysCommon.hideProgressDialog();
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.getInt("status");
                        String msg = jsonObject.getString("msg");

                        // The event is posted for every reply that parses, before the status is
                        // checked; only status 200 closes the screen.
                        EventBus.getDefault().post(new CommonEvent(11));

                        ToastUtil.showToast(mContext, msg);
                        if (status == 200) {
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void Failure(String result) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext, "网络连接错误");
            }
        });
    }

    /**
     * Month, day, hour, minute and second give ten digits. SS prints milliseconds with at least
     * two digits, so 7 ms gives "07" and 123 ms gives "123", and a name is 12 or 13 digits before
     * its extension.
     */
    private String getNowTime() {

        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");

        return dateFormat.format(date);
    }

    /**
     * Returns true only when new File(strFile).exists(); any exception from building or checking
     * the File yields false.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result restores the previous photoPath and imageName when the new
        // file was never written.
        if (resultCode == RESULT_OK) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

            int scaledHeight = (int) Float.parseFloat(String.valueOf(wm.getDefaultDisplay().getHeight() * 0.85));

            switch (requestCode) {

                case PHOTO_REQUEST_TAKEPHOTO:

                    // The camera wrote the full image to photoPath; saveHeadPhoto reads from that
                    // path and writes its result back to the same path.
                    CompressImage.saveHeadPhoto(photoPath, photoPath);
                    Glide.with(DevEditActivity.this).load(photoPath).error(R.drawable.moren).into(imgDev);

                    break;
                case PHOTO_REQUEST_GALLERY:// 相册可能出现异常
                    if (data != null) {
                        // The gallery file is compressed into a new ".jpg" name under
                        // createPhotoFile, replacing the ".png" name set in itemsOnClick. A
                        // gallery pick therefore uploads as .jpg and a camera photo as .png.
                        String path = ImagePathUtils.getImageAbsolutePath(this, data.getData());

                        imageName = getNowTime() + ".jpg";
                        photoPath = createPhotoFile + "/" + imageName;
                        CompressImage.saveHeadPhoto(path, photoPath);
                        Glide.with(DevEditActivity.this).load(photoPath).error(R.drawable.moren).into(imgDev);
                    }
                    break;
                case PHOTO_REQUEST_CUT:
                    // 读取uri所在的图片
                    Glide.with(DevEditActivity.this).load(photoPath).error(R.drawable.moren).into(imgDev);
                    break;
                default:
                    break;
            }
        } else if (!FileUtil.isExists(photoPath)) {
            photoPath = prevPhotoPath;
            imageName = prevImageName;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case OPEN_CAMERA:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imageName = getNowTime() + ".jpg";
                    // This replaces createPhotoFile for every later pick in this activity
                    // instance.
                    createPhotoFile = MediaUtil.createPhotoFile();

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(createPhotoFile, imageName)));
                    photoPath = createPhotoFile + "/" + imageName;

                    startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                } else {
                    Toast.makeText(this, "相机权限禁用了。请务必开启相机权", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * EventBus 2 rejects register for a class with no onEvent method, so this handler lets the
     * register call in onCreate succeed; the key it reads is not used.
     */
    public void onEventMainThread(CommonEvent request) {
        request.getKey();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
