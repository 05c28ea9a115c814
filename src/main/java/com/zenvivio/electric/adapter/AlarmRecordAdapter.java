/*
 * Feeds a ListView with alarm records: each row shows name and type, the comment and a formatted
 * creation time, and offers two actions. Tapping the row asks the server for a solution text for
 * the record's comment over Retrofit and shows it in a popup or a toast. For the two switch
 * comments on records newer than a fixed timestamp, an extra view opens a chart page in
 * WebViewActivity. The record list is held by reference and changed in place by the add methods,
 * each of which calls notifyDataSetChanged.
 */
package com.zenvivio.electric.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.webView.WebViewActivity;
import com.zenvivio.electric.R;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.entities.AlarmRecord;
import com.zenvivio.electric.entities.Result;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.CommonUtil;
import com.zenvivio.electric.utils.PopWindow;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.utils.TimeUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlarmRecordAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Replaced in the constructor by the caller's list, so adapter and caller share one list and
     * the add methods below change it for both.
     */
    private List<AlarmRecord.DataBean> mDataBean = new ArrayList<>();
    private LayoutInflater mInflater;

    public AlarmRecordAdapter(Context context, List<AlarmRecord.DataBean> data) {
        mContext = context;
        mDataBean = data;
        mInflater = LayoutInflater.from(context);
    }
    //清理
    public void addData(List<AlarmRecord.DataBean> data) {
        if (data != null) {
            mDataBean.clear();
            mDataBean.addAll(data);
            notifyDataSetChanged();
        }
    }
    //添加
    public void addDataMore(List<AlarmRecord.DataBean> data) {
        if (data != null) {
            mDataBean.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Prepends data: current [c, d] and data [a, b] give [a, b, c, d]. The copy into temp is
     * needed because the shared list is cleared before the old records are put back; null or empty
     * data changes nothing.
     */
    public void addDataPre(List<AlarmRecord.DataBean> data) {
        if (data != null&&data.size()>0) {
            System.out.println("debug:"+data.size());
            List<AlarmRecord.DataBean> temp=new ArrayList<>(mDataBean);
                    mDataBean.clear();
            mDataBean.addAll(data);
            mDataBean.addAll(temp);
            notifyDataSetChanged();
        }
        System.out.println("debug:空");

    }

    @Override
    public int getCount() {
        // Also guards against a null list, returning 0 rather than throwing.
        if (mDataBean != null && mDataBean.size() > 0) {
            return mDataBean.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: the holder is created once per inflated view and kept in its tag, so
        // every shown field must be set again on each call.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_alarm_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
         final AlarmRecord.DataBean record = mDataBean.get(position);
        if (record != null) {
            holder.mTvType.setText(record.getName()+" "+record.getType());
            holder.mTvContent.setText( record.getComment());
            holder.mTvTime.setText(TimeUtils.formatDateTime2(record.getCreateTim()));
            System.out.println("debug:"+record.getCreateTim()+";"+TimeUtils.formatDateTime2(record.getCreateTim()));

            Long time=record.getCreateTim();
            // The chart view is shown only for records created after this fixed threshold whose
            // comment is one of the two switch texts; every other record hides it, which also
            // resets a recycled row.
            if(time>1506268800000L) {

            if ("开关合闸".equals(record.getComment()) || "开关分闸".equals(record.getComment())) {
                holder.tv_tu.setVisibility(View.VISIBLE);
            } else {
                holder.tv_tu.setVisibility(View.GONE);
            }
            }else{
                holder.tv_tu.setVisibility(View.GONE);
            }
            // Listeners are replaced on every bind so a recycled row acts on its current record,
            // captured as the final local.
            holder.rv_alarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fetches and shows the solution for this record's comment.
                    showSolution( record.getComment());
                }
            });
            holder.tv_tu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    String token = SharedPreferenceUtils.getToken(mContext);
                    // The first switch text selects one chart page and any other comment the
                    // other; since the view is visible only for the two switch texts, this picks
                    // between them. The query carries the stored token, the equipment code, the
                    // raw creation timestamp and the comment.
                    if("开关合闸".equals(record.getComment())){
                        intent.putExtra("url", "http://alarm-host.example/easylink/echarts/view/alarm_hz_m.html?token=" + token + "&equipCode=" + record.getEquipCode() + "&createTim=" + record.getCreateTim()+ "&alarm=" + record.getComment());
                    }else{
                        intent.putExtra("url", "http://alarm-host.example/easylink/echarts/view/alarm_fz_m.html?token=" + token + "&equipCode=" + record.getEquipCode() + "&createTim=" + record.getCreateTim()+ "&alarm=" + record.getComment());
                    }
                    // Extras read by WebViewActivity: a title, isNet and isShowBack set to 1, and
                    // needLocation set to 0.
                    intent.putExtra("title", "曲线图");
                    intent.putExtra("isNet", 1);
                    intent.putExtra("isShowBack", 1);
                    intent.putExtra("needLocation", 0);
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Asynchronous: enqueue returns at once and the callback runs later, so the popup or toast
     * appears only after the request finishes. The argument is passed unchanged to
     * getAlarmSolution.
     */
    private void showSolution(String equipCode){
        final Call<Result> alarmRecord = RetrofitWapper.getInstance().create(InternetService.class).getAlarmSolution(equipCode);
        alarmRecord.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // Any HTTP status other than 200 shows the code in a toast and stops before the
                // body is read.
                if (response.code() != 200) {
                    CommonUtil.showToast(mContext, "服务器错误" + response.code());
                    return;
                }
                // On status 1 the info text is shown as the solution with semicolons turned into
                // line breaks, so "a;b" shows as two lines; an empty info shows nothing. Any other
                // status shows the server's info, or a fixed fallback text when that is empty.
                if (response.body().getStatus() == 1) {
                    String s = response.body().getInfo();
                    if (!TextUtils.isEmpty(s)) {
                        s = s.replace(';', '\n');
                        PopWindow pw = new PopWindow(mContext);
                        pw.show("解决方案", s);
                    }
                } else {
                    if (!TextUtils.isEmpty(response.body().getInfo())) {
                        CommonUtil.showToast(mContext, response.body().getInfo());
                    }else{
                        CommonUtil.showToast(mContext, "无解决方案");
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // Network failures are only logged; the user gets no message.
                Logger.e("网络连接失败");
            }
        });
    }

    static class ViewHolder {
        @Bind(R.id.tv_type)
        TextView mTvType;
        @Bind(R.id.tv_content)
        TextView mTvContent;
        @Bind(R.id.tv_time)
        TextView mTvTime;
        @Bind(R.id.rv_alarm)
        RelativeLayout rv_alarm;
        @Bind(R.id.tv_tu)
        TextView tv_tu;//开关

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


}
