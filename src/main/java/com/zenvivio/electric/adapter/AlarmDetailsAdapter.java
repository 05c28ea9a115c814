/*
 * Shows alarm records as rows of name, time, content and type label, reading each field from the
 * list passed to the constructor. getView reuses a row's cached views through a ViewHolder tag and
 * rewrites every text on each call.
 */
package com.zenvivio.electric.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvivio.electric.R;
import com.zenvivio.electric.bean.StatusCountBean;
import com.zenvivio.electric.utils.DateTimeUtils;

import java.util.List;

public class AlarmDetailsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list, not copied. getCount calls size() on it directly, so it must not be null.
     */
    private List<StatusCountBean.InfoBean.AlarmsBean> mList;

    public AlarmDetailsAdapter(Context context, List<StatusCountBean.InfoBean.AlarmsBean> list) {
        mContext = context;
        mList = list;

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a new row gets a ViewHolder built and set as its tag. The line after this block
        // reads the tag back for both new and recycled rows.
        if (view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.alarm_datails_adaptet,null);
            viewHolder.tv_alarm_name = (TextView)view.findViewById(R.id.tv_alarm_name);
            viewHolder.tv_alarm_time = (TextView)view.findViewById(R.id.tv_alarm_time);
            viewHolder.tv_alarm_content = (TextView)view.findViewById(R.id.tv_alarm_content);
            viewHolder.tv_alarm_type = (TextView)view.findViewById(R.id.tv_alarm_type);
            view.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) view.getTag();
        // The row and area names, with null read as empty, prefix the alarm name when their
        // concatenation is non-empty. For example, row "A", area "1" and name "Temp" show "A1:Temp".
        String prefix = (mList.get(i).getRowName() == null ? "" : mList.get(i).getRowName())
                + (mList.get(i).getAreaName() == null ? "" : mList.get(i).getAreaName());
        if (!TextUtils.isEmpty(prefix)){
            viewHolder.tv_alarm_name.setText(prefix+":"+mList.get(i).getName());
        }else {
            viewHolder.tv_alarm_name.setText(mList.get(i).getName());
        }
        if (""+ mList.get(i).getCreateTim() != null){
            // The creation time is formatted by DateTimeUtils.timeStamp4Date and shown as text.
            viewHolder.tv_alarm_time.setText(""+ DateTimeUtils.timeStamp4Date(mList.get(i).getCreateTim()));
        }
        viewHolder.tv_alarm_content.setText(mList.get(i).getAlarm());
        // Types 1, 2 and 3 map to fixed labels. Any other type shows an empty label.
        viewHolder.tv_alarm_type.setText("");
        // The three checks test different values, so at most one label is set.
        if (1 == mList.get(i).getType()){
            viewHolder.tv_alarm_type.setText("运行故障");
        }
        if (2 == mList.get(i).getType()){
            viewHolder.tv_alarm_type.setText("严重报警");
        }
        if (3 == mList.get(i).getType()){
            viewHolder.tv_alarm_type.setText("其他报警");
        }

        return view;
    }

    /**
     * Holds the four text views of one row for reuse.
     */
    class ViewHolder{
        TextView tv_alarm_name;
        TextView tv_alarm_time;
        TextView tv_alarm_content;
        TextView tv_alarm_type;
    }
}
