/*
 * Renders alarm list entries from a caller-owned list into rows with a title, a time and an alarm
 * text. The title and alarm text are colored by the entry's level string, one of four levels each
 * with its own color, and the title is prefixed with the device name when there is one. Times
 * arrive as timestamps and are formatted through DateTimeUtils.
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
import com.zenvivio.electric.bean.AlarmListBean;
import com.zenvivio.electric.utils.DateTimeUtils;

import java.util.List;

/**
 * 功能描述：报警列表数据适配器
 */
public class AlarmsListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference; changes the caller makes to this list show up after notifyDataSetChanged.
     */
    private List<AlarmListBean.DataBean> mList;

    /**
     * Caches the four TextViews of one row so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        TextView tv_alarm_type;
        TextView tv_alarm_time;
        TextView tv_alarm;
        TextView tv_name;
    }

    public AlarmsListAdapter(Context context, List<AlarmListBean.DataBean> data) {
        mContext = context;
        mList = data;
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
        ViewHolder viewHolder=null;
        // A new row gets its views looked up once and stored in the tag; a recycled row reuses
        // that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.alarm_list_adaptet, null);
            viewHolder.tv_alarm_type=(TextView) convertView.findViewById(R.id.tv_alarm_type);
            viewHolder.tv_alarm_time=(TextView) convertView.findViewById(R.id.tv_alarm_time);
            viewHolder.tv_alarm=(TextView) convertView.findViewById(R.id.tv_alarm);
            viewHolder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // A switch on a String compares with equals: device "Pump" at level "二级" gives the title
        // "Pump（二级）" in that level's color, while an empty device name gives just "二级". A status
        // matching none of the four cases sets neither title nor colors.
        switch (mList.get(position).getParam_status()){
            case "一级":
                if (!TextUtils.isEmpty(mList.get(position).getDevice_name())) {
                    viewHolder.tv_alarm_type.setText(mList.get(position).getDevice_name()+"（一级）");
                }else{
                    viewHolder.tv_alarm_type.setText("一级");
                }
                viewHolder.tv_alarm_type.setTextColor(mContext.getResources().getColor(R.color.red_cc0000));
                viewHolder.tv_alarm.setTextColor(mContext.getResources().getColor(R.color.red_cc0000));
                break;
            case "二级":
                if (!TextUtils.isEmpty(mList.get(position).getDevice_name())) {
                    viewHolder.tv_alarm_type.setText(mList.get(position).getDevice_name()+"（二级）");
                }else{
                    viewHolder.tv_alarm_type.setText("二级");
                }
                viewHolder.tv_alarm_type.setTextColor(mContext.getResources().getColor(R.color.yellow_eb6100));
                viewHolder.tv_alarm.setTextColor(mContext.getResources().getColor(R.color.yellow_eb6100));
                break;
            case "三级":
                if (!TextUtils.isEmpty(mList.get(position).getDevice_name())) {
                    viewHolder.tv_alarm_type.setText(mList.get(position).getDevice_name()+"（三级）");
                }else{
                    viewHolder.tv_alarm_type.setText("三级");
                }
                viewHolder.tv_alarm_type.setTextColor(mContext.getResources().getColor(R.color.yellow_f39800));
                viewHolder.tv_alarm.setTextColor(mContext.getResources().getColor(R.color.yellow_f39800));
                break;
            case "四级":
                if (!TextUtils.isEmpty(mList.get(position).getDevice_name())) {
                    viewHolder.tv_alarm_type.setText(mList.get(position).getDevice_name()+"（四级）");
                }else{
                    viewHolder.tv_alarm_type.setText("四级");
                }
                viewHolder.tv_alarm_type.setTextColor(mContext.getResources().getColor(R.color.yellow_98c73b));
                viewHolder.tv_alarm.setTextColor(mContext.getResources().getColor(R.color.yellow_98c73b));
                break;
        }
        // A null time clears the field so a recycled row does not keep the previous entry's time.
        if (mList.get(position).getParam_time()!=null) {
            viewHolder.tv_alarm_time.setText(DateTimeUtils.timeStamp2Date(mList.get(position).getParam_time()));
        }else{
            viewHolder.tv_alarm_time.setText("");
        }
        // The raw time value is placed before the content, separated by three spaces.
        viewHolder.tv_alarm.setText(mList.get(position).getParam_time()+ "   "+mList.get(position).getParam_content());
        return convertView;
    }
}
