/*
 * onCreate reads devId, sets up the title bar and an empty list, then calls getDeviceParam with
 * the token and the companyId and roomId kept in shared preferences. The adapter reads the params
 * list directly. Each row's button calls setCommon, which chooses the delete or add call from that
 * row's isDefault. On success setCommon flips the flag locally and redraws instead of reloading. A
 * failed request or a non-200 code shows tv_error through ErrorUtils. A reply whose status is not
 * 1 is only shown as a toast.
 */
package com.zenvivio.electric.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvivio.electric.R;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.commonView.TopView;
import com.zenvivio.electric.entities.DeviceParam;
import com.zenvivio.electric.entities.Result;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.ErrorUtils;
import com.zenvivio.electric.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 常用参数：设备的全部参数，每行可设为常用参数或取消常用。
 * Opened from the right icon of DeviceInformationActivity with the device id ("devId", a Long).
 */
public class CommonParamsActivity extends BaseActivity {

    private TopView mTvTopview;
    private ListView lv_params;
    private TextView tv_error;
    private long devId;
    private List<DeviceParam.DataBean> params = new ArrayList<>();
    private ParamAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_common_params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be a Long; if it is missing, unboxing null throws a NullPointerException.
        devId = (Long) getIntent().getSerializableExtra("devId");

        mTvTopview = (TopView) findViewById(R.id.tv_topview);
        lv_params = (ListView) findViewById(R.id.lv_params);
        tv_error = (TextView) findViewById(R.id.tv_error);
        mTvTopview.setTitle("常用参数");
        mTvTopview.setLeftTextVisiable();
        mTvTopview.setOnTopClickListener(new TopView.OnTopClickListener() {
            // The right side of the title bar does nothing here.
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });

        // The adapter is set before the request, so the list stays empty until the reply arrives.
        adapter = new ParamAdapter();
        lv_params.setAdapter(adapter);
        getDeviceParams();
    }

    // 获取设备的参数
    private void getDeviceParams() {
        // companyId and roomId fall back to "" when nothing is stored.
        Call<DeviceParam> call = RetrofitWapper.getInstance().create(InternetService.class).getDeviceParam(
                SharedPreferenceUtils.getToken(mContext), devId,
                SharedPreferenceUtils.getString(mContext, "companyId", ""), SharedPreferenceUtils.getString(mContext, "roomId", ""));
        call.enqueue(new Callback<DeviceParam>() {
            @Override
            public void onResponse(Call<DeviceParam> call, Response<DeviceParam> response) {
                if (response.code() != 200) {
                    ErrorUtils.showNetError(tv_error);
                    return;
                }
                // Any 200 reply clears the error view, even one whose status is not 1.
                ErrorUtils.hideNetError(tv_error);
                DeviceParam deviceParam = response.body();
                if (deviceParam.getStatus() == 1) {
                    // Cleared only on status 1, so a failed reply keeps the rows already shown.
                    params.clear();
                    // Null data leaves an empty list.
                    if (deviceParam.getData() != null) {
                        params.addAll(deviceParam.getData());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    CommonUtil.showToast(mContext, deviceParam.getInfo());
                }
            }

            @Override
            public void onFailure(Call<DeviceParam> call, Throwable t) {
                ErrorUtils.showNetError(tv_error);
            }
        });
    }

    // 设为常用参数 / 取消常用参数
    private void setCommon(final DeviceParam.DataBean param) {
        // isDefault 1 means the parameter is already common, so the call removes it; any other
        // value adds it.
        final boolean isCommon = 1 == param.getIsDefault();
        InternetService service = RetrofitWapper.getInstance().create(InternetService.class);
        String token = SharedPreferenceUtils.getToken(mContext);
        String comId = SharedPreferenceUtils.getString(mContext, "companyId", "");
        String roomId = SharedPreferenceUtils.getString(mContext, "roomId", "");
        Call<Result> call;
        if (isCommon) {
            call = service.deleteCommonParams(token, devId, param.getParamId(), comId, roomId);
        } else {
            call = service.AddCommonParams(token, devId, param.getParamId(), comId, roomId);
        }
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.code() != 200) {
                    ErrorUtils.showNetError(tv_error);
                    return;
                }
                ErrorUtils.hideNetError(tv_error);
                Result result = response.body();
                // Flips the local flag instead of reloading: isDefault 1 with a successful delete
                // becomes 0, and the row then reads 设为常用.
                if (result.getStatus() == 1) {
                    param.setIsDefault(isCommon ? 0 : 1);
                    adapter.notifyDataSetChanged();
                }
                // The server's info is shown whether or not the change succeeded.
                CommonUtil.showToast(mContext, result.getInfo());
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                ErrorUtils.showNetError(tv_error);
            }
        });
    }

    private class ParamAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return params.size();
        }

        @Override
        public Object getItem(int position) {
            return params.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, but its children are looked up again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_common_param, parent, false);
            }
            final DeviceParam.DataBean param = params.get(position);
            ((TextView) convertView.findViewById(R.id.tv_param_name)).setText(param.getName());
            ((TextView) convertView.findViewById(R.id.tv_param_value)).setText(param.getValue());
            TextView tv_common = (TextView) convertView.findViewById(R.id.tv_common);
            tv_common.setText(1 == param.getIsDefault() ? "取消常用" : "设为常用");
            // The listener is set again on every call, so a recycled row acts on the parameter it
            // now shows.
            tv_common.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCommon(param);
                }
            });
            return convertView;
        }
    }
}
