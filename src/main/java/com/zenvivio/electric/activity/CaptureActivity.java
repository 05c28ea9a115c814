package com.zenvivio.electric.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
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
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 二维码扫描. While resumed it shows the back camera's preview in fl_preview and decodes a QR code
 * from each preview frame (its luminance plane); the camera is released on pause.
 * <p>
 * With the int extra "from" 1, 2 or 3 (HomeFragment, DeviceFragment, StatisticsFragment) the
 * decoded text, a workplace id, is returned as the String extra "result" with RESULT_OK, which
 * MainActivity.onActivityResult re-posts as event 14/15/16 for request codes 0/1/2. Without
 * "from" (SystemFragment and the process fragments) the text is a scan code: its parameters are
 * read with get_QR_Code and shown by ParameterDeActivity in report mode (String "type" plus the
 * Serializable "databeanList").
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener,
        SurfaceHolder.Callback, Camera.PreviewCallback {

    private TextView title_title;
    private Button title_back;
    /**
     * 1 首页, 2 设备, 3 统计; 0 when the starter put no "from".
     */
    private int from;
    /**
     * Set once a code has been decoded, so that frames arriving while the result is being
     * handled are ignored. Cleared again when the scan code lookup fails.
     */
    private boolean handling = false;
    /**
     * The back camera while the screen is resumed, its preview size, and the preview's surface
     * while it exists.
     */
    private Camera camera;
    private Camera.Size previewSize;
    private SurfaceHolder surface;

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
        title_title.setText("扫一扫");
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        ((FrameLayout) findViewById(R.id.fl_preview)).addView(preview, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Logger.e(e.getMessage());
        }
        if (camera == null) {
            CommonUtil.showToast(mContext, "无法打开相机");
            return;
        }
        previewSize = camera.getParameters().getPreviewSize();
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        startPreview();
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void startPreview() {
        if (camera == null || surface == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surface);
            camera.startPreview();
        } catch (IOException e) {
            Logger.e(e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
    }

    /**
     * Each preview frame of the camera. A frame without a readable QR code is dropped, so the
     * next one is tried.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (handling) {
            return;
        }
        String text = decode(new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
                0, 0, previewSize.width, previewSize.height, false));
        if (!TextUtils.isEmpty(text)) {
            handleResult(text);
        }
    }

    /**
     * Reads a QR code from the frame's luminance. Returns null when the frame holds none.
     */
    private String decode(LuminanceSource source) {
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
