/*
 * Shows recent alarms. Each row has a name prefixed by its row and area, a creation time, the
 * alarm text and a type label. getView reads every field from the list item at the row's position
 * and reuses row views through a ViewHolder tag. The constructor's list is held by reference, so
 * its size and order decide the rows.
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
import com.zenvivio.electric.bean.LatelyAlarmBean;
import com.zenvivio.electric.utils.DateTimeUtils;

import java.util.List;

/**
 * 最新报警
 * */
public class LatelyAlarmAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Must be non-null, since getCount calls size on it directly.
     */
    private List<LatelyAlarmBean.DataBean> mList;

    public LatelyAlarmAdapter(Context context, List<LatelyAlarmBean.DataBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and looks up the four text views only for a new row. A recycled row returns its
        // holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.alarm_datails_adaptet, null);
            viewHolder.tv_alarm_name = (TextView) convertView.findViewById(R.id.tv_alarm_name);
            viewHolder.tv_alarm_time = (TextView) convertView.findViewById(R.id.tv_alarm_time);
            viewHolder.tv_alarm_content = (TextView) convertView.findViewById(R.id.tv_alarm_content);
            viewHolder.tv_alarm_type = (TextView) convertView.findViewById(R.id.tv_alarm_type);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // When the joined row and area text (null read as empty) is non-empty, it prefixes the
        // alarm name with a colon. For example row "R1", area "Z2" and name "N" give "R1Z2:N".
        String prefix = (mList.get(position).getRowName() == null ? "" : mList.get(position).getRowName())
                + (mList.get(position).getAreaName() == null ? "" : mList.get(position).getAreaName());
        if(!TextUtils.isEmpty(prefix)){
               viewHolder.tv_alarm_name.setText(prefix+":"+mList.get(position).getName());
        }else{
               viewHolder.tv_alarm_name.setText(mList.get(position).getName());
         }

            // With no create time, the time view is cleared.
            if(mList.get(position).getCreateTim() != null){
              // The time is formatted by DateTimeUtils.timeStamp4Date. The leading empty string
              // turns the result into text whatever type it returns.
              viewHolder.tv_alarm_time.setText(""+DateTimeUtils.timeStamp4Date(mList.get(position).getCreateTim()));
            }else {
              viewHolder.tv_alarm_time.setText("");
            }

        // The alarm text is set on every bind, so a recycled row never shows the previous item's
        // text.
        viewHolder.tv_alarm_content.setText(mList.get(position).getAlarm());

              // Type codes 1, 2 and 3 map to the three labels. Any other code shows an empty label.
              viewHolder.tv_alarm_type.setText("");
              if(1 == mList.get(position).getType()){
                viewHolder.tv_alarm_type.setText("运行故障");
            }

        // The type checks are separate ifs. A code equals at most one of 1, 2 or 3, so at most one
        // label replaces the cleared text.
        if(2 == mList.get(position).getType()){
            viewHolder.tv_alarm_type.setText("严重报警");
        }
        if(3 == mList.get(position).getType()){
            viewHolder.tv_alarm_type.setText("其他报警");
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_alarm_name,tv_alarm_time,tv_alarm_content,tv_alarm_type;
    }
}
