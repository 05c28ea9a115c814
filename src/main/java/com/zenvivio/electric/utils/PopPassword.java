/*
 * Shows a password-entry dialog and sends the entered password as a device order to the server.
 * popSOS inflates the dialog layout, binds it through ViewHolder, shows the dialog and asks for
 * the soft keyboard. Once the password grid reports input finished, it sends device_order with the
 * token, the device id, the password, the type, the current time, and the stored companyId and
 * roomId. A PopLoading indicator covers the request. On success the dialog is dismissed; on any
 * other outcome it stays open and a toast is shown. The dialog field is reassigned on each popSOS
 * call, and both the close button and the success path dismiss whatever dialog that field holds at
 * that moment.
 */
package com.zenvivio.electric.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jungly.gridpasswordview.GridPasswordView;
import com.zenvivio.electric.R;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.entities.Result;
import com.zenvivio.electric.network.RetrofitWapper;
import com.orhanobut.logger.Logger;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PopPassword {

    private Context context;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private PopLoading popLoading;

    /**
     * One PopLoading is created here and reused for every request this instance sends.
     */
    public PopPassword(Context context) {
        this.context = context;
        popLoading = new PopLoading(context);
    }

    /**
     * type and devId are not checked here; they go straight into the device_order call.
     */
    public void popSOS(final int type, final long devId) {
        LayoutInflater factory = LayoutInflater.from(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        //获得dialog的view:
        View convertView = factory.inflate(R.layout.dialog_password, null);
        final ViewHolder holder = new ViewHolder(convertView);
        holder.tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the dialog field at click time, so it closes the dialog from the most
                // recent popSOS call.
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.show();
        // The dialog is first shown without an editable view, so these focus flags are cleared to
        // let the window take focus and receive the soft keyboard for the password grid.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Window window = dialog.getWindow();
        // 设置布局
        window.setContentView(convertView);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        //控制键盘输入
        InputMethodManager imm =
                (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(holder.pswView,0);
        imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);

        holder.pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                System.out.println("finish");
                popLoading.show();
                // The timestamp is epoch milliseconds, and companyId and roomId fall back to empty
                // strings when they were never stored.
                Call<Result> devices = RetrofitWapper.getInstance().create(InternetService.class).device_order(
                        SharedPreferenceUtils.getToken(context), devId, psw, type, new Date().getTime(),
                        SharedPreferenceUtils.getString(context, "companyId", ""),SharedPreferenceUtils.getString(context, "roomId", ""));
                devices.enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        // The loader is dismissed before any branch, so it is never left on
                        // screen.
                        popLoading.dismiss();
                        // Only exactly 200 counts as success at the HTTP level; any other code,
                        // such as 204 or 500, stops here with a toast.
                        if (response.code() != 200) {
                            Logger.e("服务器异常" + response.code());
                            CommonUtil.showToast(context, "服务器异常");
                            return;
                        }
                        // Status 1 is success. The message falls back to "成功" when getInfo throws
                        // or CommonUtil.isEmpty finds it empty.
                        if (response.body().getStatus()== 1) {
                            String message = "成功";
                            try {
                                message = response.body().getInfo();
                            }catch (Exception e){

                            }
                            if (CommonUtil.isEmpty(message)){
                                message ="成功";
                            }
                            CommonUtil.showToast(context, message);
                            dialog.dismiss();
                        } else {
                            // For any other status the dialog stays open, so the user can enter
                            // the password again.
                            CommonUtil.showToast(context, response.body().getInfo());
                        }

                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        // Network errors and timeouts land here; the loader closes but the
                        // password dialog remains.
                        popLoading.dismiss();
                        CommonUtil.showToast(context, "超时！未收到采集器返回信息。");
                    }
                });

            }
        });
    }


    /**
     * Fields are package-private so the ButterKnife-generated binder can assign them directly.
     */
    static class ViewHolder {
        @Bind(R.id.txt_content)
        EditText txt_content;
        @Bind(R.id.tv_close)
        TextView tv_close;
        @Bind(R.id.pswView)
        GridPasswordView pswView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
