package com.zenvivio.electric.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.orhanobut.logger.Logger;
import com.zenvivio.electric.R;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.bean.ParamsListBean;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.SharedPreferenceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 二维码扫描. Decodes a QR code from a camera frame (onFrame) or from an image picked in the
 * gallery (title_setting "相册").
 * <p>
 * With the int extra "from" 1, 2 or 3 (HomeFragment, DeviceFragment, StatisticsFragment) the
 * decoded text, a workplace id, is returned as the String extra "result" with RESULT_OK, which
 * MainActivity.onActivityResult re-posts as event 14/15/16 for request codes 0/1/2. Without
 * "from" (SystemFragment and the process fragments) the text is a scan code: its parameters are
 * read with get_QR_Code and shown by ParameterDeActivity in report mode (String "type" plus the
 * Serializable "databeanList").
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_PICK_IMAGE = 100;

    private TextView title_title;
    private Button title_back;
    private Button title_setting;
    /**
     * 1 首页, 2 设备, 3 统计; 0 when the starter put no "from".
     */
    private int from;
    /**
     * Set once a code has been decoded, so that frames arriving while the result is being
     * handled are ignored. Cleared again when the scan code lookup fails.
     */
    private boolean handling = false;

    @Override
    public int getLayout() {
        return R.layout.activity_capture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from = getIntent().getIntExtra("from", 0);
        initView();
    }

    private void initView() {
        title_title = (TextView) findViewById(R.id.title_title);
        title_back = (Button) findViewById(R.id.title_back);
        title_setting = (Button) findViewById(R.id.title_setting);
        title_title.setText("扫一扫");
        title_back.setVisibility(View.VISIBLE);
        title_setting.setText("相册");
        title_setting.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        title_setting.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.title_setting:
                //从相册选取二维码图片
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                break;
        }
    }

    /**
     * Called with each preview frame of the camera. A frame without a readable QR code is
     * dropped, so the next one is tried.
     */
    public void onFrame(Bitmap bitmap) {
        if (handling) {
            return;
        }
        String text = decode(bitmap);
        if (!TextUtils.isEmpty(text)) {
            handleResult(text);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap bitmap = null;
            InputStream in = null;
            try {
                in = getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Logger.e(e.getMessage());
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        Logger.e(e.getMessage());
                    }
                }
            }
            String text = bitmap == null ? null : decode(bitmap);
            if (TextUtils.isEmpty(text)) {
                CommonUtil.showToast(mContext, "未识别到二维码");
            } else if (!handling) {
                handleResult(text);
            }
        }
    }

    /**
     * Reads a QR code from the bitmap's pixels. Returns null when the bitmap holds none.
     */
    private String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(binaryBitmap, hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    private void handleResult(String text) {
        handling = true;
        if (from == 1 || from == 2 || from == 3) {
            // MainActivity started this screen with request code from - 1.
            Intent intent = new Intent();
            intent.putExtra("result", text);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            getScanParams(text);
        }
    }

    /**
     * Reads the parameters belonging to the scanned code and opens them in ParameterDeActivity,
     * where they can be reported (上报). On an error the screen stays open for another scan.
     */
    private void getScanParams(String scanCode) {
        final String token = SharedPreferenceUtils.getToken(mContext);

        Call<ParamsListBean> paramsList = RetrofitWapper.getInstance().create(InternetService.class).get_QR_Code(token, scanCode);

        paramsList.enqueue(new Callback<ParamsListBean>() {

            @Override
            public void onResponse(Call<ParamsListBean> call, Response<ParamsListBean> response) {
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器连接错误");
                    handling = false;
                    return;
                }

                ParamsListBean paramsListBean = response.body();

                if (1 == paramsListBean.getStatus()) {
                    ArrayList<ParamsListBean.DataBean> dataBeanList = new ArrayList<ParamsListBean.DataBean>();
                    if (paramsListBean.getData() != null) {
                        dataBeanList.addAll(paramsListBean.getData());
                    }
                    Intent intent = new Intent(mContext, ParameterDeActivity.class);
                    intent.putExtra("type", "scan");
                    intent.putExtra("databeanList", dataBeanList);
                    startActivity(intent);
                    finish();
                } else {
                    CommonUtil.showToast(mContext, paramsListBean.getError());
                    handling = false;
                }
            }

            @Override
            public void onFailure(Call<ParamsListBean> call, Throwable t) {
                CommonUtil.showToast(mContext, "数据加载失败");
                Logger.e(t.getMessage());
                handling = false;
            }
        });
    }
}
