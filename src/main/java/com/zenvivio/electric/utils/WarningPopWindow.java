/*
 * Shows an alarm-detail dialog in which the user enters an email and a phone number to notify,
 * then passes both to a listener. Both show overloads inflate pop_warnin into a ViewHolder and
 * fill in the device name, start time and reason. The device-list overload also starts
 * initSendInfo, which fetches the saved recipients, caches them in shared preferences and fills
 * the fields when the response arrives. The alarm-list overload only prefills from that cache.
 * Send requires at least one non-empty field, calls OnConfirmClickListener and then dismisses the
 * dialog; cancel only dismisses. The holder and dialog fields are reassigned on every show.
 */
package com.zenvivio.electric.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvivio.electric.R;
import com.zenvivio.electric.bean.DevAlarmListBean;
import com.zenvivio.electric.bean.DevListBean;
import com.zenvivio.electric.bean.SendInfoBean;
import com.zenvivio.electric.config.OkHttpCallBack;
import com.zenvivio.electric.config.OkHttpUtils;

import java.io.IOException;

public class WarningPopWindow {
    private Activity context;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    /**
     * The listener is optional; without one, a valid send just closes the dialog.
     */
    public void setOnPopConfirmListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    private OnConfirmClickListener onConfirmClickListener;

    public WarningPopWindow(Activity context) {
        this.context = context;
    }
    private ViewHolder holder;
    public interface OnConfirmClickListener {
        /**
         * Both values arrive trimmed, and either may be empty but never both. An IOException
         * thrown here is caught and printed, and the dialog still closes.
         */
        void onClick(String email, String tel) throws IOException;
    }

    public void show(DevListBean.DataBean dataBean) {
        LayoutInflater factory = LayoutInflater.from(context);
        builder = new AlertDialog.Builder(context,4);
        //获得dialog的view:
        View convertView = factory.inflate(R.layout.pop_warnin, null);
        holder=new ViewHolder();
        holder.tv_dev_name = (TextView) convertView.findViewById(R.id.tv_dev_name);
        holder.tv_warning_content = (TextView) convertView.findViewById(R.id.tv_warning_content);
        holder.tv_warning_time = (TextView) convertView.findViewById(R.id.tv_warning_time);
        holder.et_email = (EditText) convertView.findViewById(R.id.et_email);
        holder.et_tel = (EditText) convertView.findViewById(R.id.et_tel);
        holder.btn_send = (Button) convertView.findViewById(R.id.btn_send);
        holder.btn_cancel = (Button) convertView.findViewById(R.id.btn_cancel);
        // The name and code are joined as name(code); for example, machine "Pump" with code "A01"
        // shows "Pump(A01)".
        holder.tv_dev_name.setText(dataBean.getMachineName()+"("+dataBean.getMachineCode()+")");
        holder.tv_warning_time.setText(dataBean.getStartTime());
        holder.tv_warning_content.setText(dataBean.getReason());
        // The request is started before the dialog is shown, and its callback writes into the
        // holder field whenever the response arrives.
        initSendInfo();
        dialog = builder.create();
        dialog.show();
        // The content view is attached only after show, so the focus flags are cleared to let the
        // email and phone fields get the keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Window window = dialog.getWindow();
        // 设置布局
        window.setContentView(convertView);
        // A default ColorDrawable has color 0, which makes the window's default background
        // transparent.
        window.setBackgroundDrawable(new ColorDrawable());
        // Final copies tie these listeners to this call's views and dialog, even if show runs
        // again and reassigns the fields.
        final ViewHolder shownHolder = holder;
        final AlertDialog shownDialog = dialog;
        holder.btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String emails =shownHolder.et_email.getText().toString().trim() ;
                String tels =shownHolder.et_tel.getText().toString().trim() ;
                 // If both fields are blank after trimming, a toast is shown and the dialog stays
                 // open; one filled field is enough to proceed.
                 if (ValidateUtil.isNull(emails)&&ValidateUtil.isNull(tels)){
                    ToastUtil.showToast(context,"请填写通知人信息");
                }else {
                     if (onConfirmClickListener != null) {
                         try {
                             onConfirmClickListener.onClick(emails,tels);
                         } catch (IOException e) {
                             e.printStackTrace();
                         }
                     }
                     shownDialog.dismiss();
                 }

            }
        });
        holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shownDialog.dismiss();
            }
        });
    }
    private void initSendInfo() {
        // userId and link default to empty strings and are formatted into the GET_EMAIL_PHONE
        // string resource to build the request URL.
        String userId =SharedPreferenceUtils.getString(context,"userId","") ;
        String link=SharedPreferenceUtils.getString(context,"link","") ;
        OkHttpUtils.sendRequestGETMethod(context, context.getResources().getString(R.string.GET_EMAIL_PHONE,userId,link), new OkHttpCallBack() {
            @Override
            public void Success(String obj) {
                // An empty body, or a response without data, leaves the preferences and fields
                // untouched.
                if (ValidateUtil.isNotNull(obj)){
                    SendInfoBean sendInfoBean =new Gson().fromJson(obj, SendInfoBean.class) ;
                    if (sendInfoBean!=null&&sendInfoBean.getData()!=null){
                        SharedPreferenceUtils.putString(context,"SendToEmail",sendInfoBean.getData().getSENDTOEMAIL());
                        SharedPreferenceUtils.putString(context,"SendToTel",sendInfoBean.getData().getSENDTOPHONE());
                        // An empty CONFIG stores toggle_status 0; otherwise the string is parsed,
                        // so "1" stores 1.
                        if (ValidateUtil.isNull(sendInfoBean.getData().getCONFIG())){
                            SharedPreferenceUtils.putInt(context,"toggle_status",0);
                        }else {
                            SharedPreferenceUtils.putInt(context,"toggle_status",Integer.parseInt(sendInfoBean.getData().getCONFIG()));
                        }
                        // Writes into the holder field, which holds the views of the latest show
                        // call at the time the response arrives.
                        holder.et_tel.setText(sendInfoBean.getData().getSENDTOPHONE()) ;
                        holder.et_email.setText(sendInfoBean.getData().getSENDTOEMAIL()) ;

                    }
                }
            }

            @Override
            public void Failure(String obj) {
                // On failure the recipient fields keep their layout defaults and nothing is
                // cached.
                ToastUtil.showToast(context,"网络连接错误");
            }
        });

    }

    /**
     * Shows the name without the code and sends no request. It relies on SendToEmail and SendToTel
     * cached by an earlier initSendInfo, and an empty cached value leaves that field unchanged.
     */
    public void show(DevAlarmListBean.DataBean dataBean) {
        LayoutInflater factory = LayoutInflater.from(context);
        builder = new AlertDialog.Builder(context,4);
        //获得dialog的view:
        View convertView = factory.inflate(R.layout.pop_warnin, null);
        holder=new ViewHolder();
        holder.tv_dev_name = (TextView) convertView.findViewById(R.id.tv_dev_name);
        holder.tv_warning_content = (TextView) convertView.findViewById(R.id.tv_warning_content);
        holder.tv_warning_time = (TextView) convertView.findViewById(R.id.tv_warning_time);
        holder.et_email = (EditText) convertView.findViewById(R.id.et_email);
        holder.et_tel = (EditText) convertView.findViewById(R.id.et_tel);
        holder.btn_send = (Button) convertView.findViewById(R.id.btn_send);
        holder.btn_cancel = (Button) convertView.findViewById(R.id.btn_cancel);
        holder.tv_dev_name.setText(dataBean.getMachineName());
        holder.tv_warning_time.setText(dataBean.getStartTime());
        holder.tv_warning_content.setText(dataBean.getReason());
        String sendToTel =  SharedPreferenceUtils.getString(context,"SendToTel","") ;
        String sendToEmail =  SharedPreferenceUtils.getString(context,"SendToEmail","") ;

        if (ValidateUtil.isNotNull(sendToEmail)){
            holder.et_email.setText(sendToEmail);
        }
        if (ValidateUtil.isNotNull(sendToTel)){
            holder.et_tel.setText(sendToTel);
        }
        dialog = builder.create();
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Window window = dialog.getWindow();
        // 设置布局
        window.setContentView(convertView);
        window.setBackgroundDrawable(new ColorDrawable());
        holder.btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This overload reads the holder and dialog fields at click time instead of
                // captured copies, so it acts on whatever the latest show call stored.
                String emails =holder.et_email.getText().toString().trim() ;
                String tels =holder.et_tel.getText().toString().trim() ;
                if (ValidateUtil.isNull(emails)&&ValidateUtil.isNull(tels)){
                    ToastUtil.showToast(context,"请填写通知人信息");
                }else {
                    if (onConfirmClickListener != null) {
                        try {
                            onConfirmClickListener.onClick(emails,tels);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    dialog.dismiss();
                }
            }
        });
        holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * A plain container filled by findViewById in each show. Its private fields are still
     * reachable from the enclosing class.
     */
    static class ViewHolder {
        private TextView tv_dev_name;
        private TextView tv_warning_content;
        private TextView tv_warning_time;
        private EditText et_email;
        private EditText et_tel;
        private Button btn_send;
        private Button btn_cancel;

    }
}
