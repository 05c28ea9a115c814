/*
 * Renders a list of devices whose row layout, icon, status text and time depend on whether each
 * device is online and on its alarm type. getView inflates a new row on every call, choosing the
 * heavy-alarm layout only for an online device with alarm type 2. It then fills the name, status
 * and time from those same two fields. For a healthy online device the status is an uptime,
 * computed from the current timestamp and the last normal time and shown in days, hours or
 * minutes.
 */
package com.zenvivio.electric.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvivio.electric.R;
import com.zenvivio.electric.bean.DeviceListBean;
import com.zenvivio.electric.utils.DateTimeUtils;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
    private Context mContext;
    private List<DeviceListBean.DataBean> mList;

    /**
     * Keeps the list by reference; it must be non-null because getCount reads its size without a
     * check.
     */
    public DeviceListAdapter(Context mContext, List<DeviceListBean.DataBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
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

        ViewHolder viewHolder = null;
        // convertView is not reused here, and each call inflates afresh. isOnline 0 gets the
        // standard layout, an online device with alarm type 2 gets
        // activity_device_yanzhong_adaptet, and every other online state gets the standard layout.
        if (mList.get(position).getIsOnline() == 0) {//设备离线
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_device_adaptet, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

        } else {// 设备在线
            if (2 == mList.get(position).getAlarmType() ) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_device_yanzhong_adaptet, null);
                viewHolder = new ViewHolder();
                viewHolder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_device_adaptet, null);
                viewHolder = new ViewHolder();

                viewHolder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            }
        }

        // The name is the three fields joined with no separator.
        viewHolder.tv_name.setText(mList.get(position).getName() + mList.get(position).getAreaName() +
                mList.get(position).getRowName());
        if (mList.get(position).getIsOnline() == 0) {// 离线
            viewHolder.tv_status.setText("已离线");
            Glide.with(mContext).load(R.drawable.icon_shebeilixian).error(R.mipmap.icon_shebeilixian).into(viewHolder.iv_image);

            // A missing or zero last-connection time hides the time view instead of showing an
            // empty date.
            if (mList.get(position).getLastConnTime() != null && mList.get(position).getLastConnTime() != 0) {
                viewHolder.tv_time.setText(DateTimeUtils.timeStampMonthDate(mList.get(position).getLastConnTime()));
            } else {
                viewHolder.tv_time.setVisibility(View.GONE);
            }
        } else {
            // Only isOnline 1 with alarm type 0 counts as running normally; any other non-zero
            // isOnline falls through to the alarm branch below.
            if (mList.get(position).getAlarmType() == 0&&1==mList.get(position).getIsOnline()) {//设备在线，设备没有问题
                Glide.with(mContext).load(R.drawable.icon_jiqiren).error(R.mipmap.icon_jiqiren).into(viewHolder.iv_image);
                if (mList.get(position).getLastNormalTime() != null && mList.get(position).getLastNormalTime() != 0) {

                    long timeStamp = Long.parseLong(DateTimeUtils.timeStamp());
                    long diff = timeStamp - mList.get(position).getLastNormalTime();// 最后一次正常的时间
                    // The divisions treat both timestamps as milliseconds, and each unit is used
                    // only when more than one whole unit has passed. A diff of 129,600,000 ms is 1
                    // day, not over 1, so it falls through to 36 hours, while 277,200,000 ms gives
                    // 3 days. Under two minutes no branch writes the text, so the status keeps
                    // whatever the new layout holds.
                    if (diff / (1000 * 60 * 60 * 24) > 1) {
                        viewHolder.tv_status.setText("已正常运行" + (diff / (1000 * 60 * 60 * 24)) + "天");
                    } else if (diff / (1000 * 60 * 60) > 1) {
                        viewHolder.tv_status.setText("已正常运行" + diff / (1000 * 60 * 60) + "小时");
                    } else if (diff / (1000 * 60) > 1) {
                        viewHolder.tv_status.setText("已正常运行" + diff / (1000 * 60) + "分钟");
                    }
                } else {
                    // With no last normal time the status line is hidden altogether.
                    viewHolder.tv_status.setVisibility(View.GONE);
                }

                if (mList.get(position).getLastConnTime() != null && mList.get(position).getLastConnTime() != 0) {
                    viewHolder.tv_time.setText(DateTimeUtils.timeStampMonthDate(mList.get(position).getLastConnTime()));
                }

            } else {
                // The alarm types are checked independently. Types 1 and 3 also load their own
                // icon, type 2 sets only the text and keeps whatever its own layout shows for the
                // image, and any other type sets neither text nor icon.
                if (1 == mList.get(position).getAlarmType()) {//故障报警
                    viewHolder.tv_status.setText("故障报警:" + mList.get(position).getAlarm());
                    Glide.with(mContext).load(R.drawable.icon_yunxingguzhang).error(R.mipmap.icon_yunxingguzhang).into(viewHolder.iv_image);
                }
                if (3 == mList.get(position).getAlarmType()) {//一般报警
                    viewHolder.tv_status.setText("一般报警:" + mList.get(position).getAlarm());
                    Glide.with(mContext).load(R.drawable.icon_qitabaojing).error(R.mipmap.icon_qitabaojing).into(viewHolder.iv_image);
                }
                if (2 == mList.get(position).getAlarmType()) {//严重报警
                    viewHolder.tv_status.setText("严重报警:" + mList.get(position).getAlarm());
                }

                if (mList.get(position).getLastConnTime() != null && mList.get(position).getLastConnTime() != 0) {
                    viewHolder.tv_time.setText(DateTimeUtils.timeStampMonthDate(mList.get(position).getLastConnTime()));
                }

            }
        }

        return convertView;
    }


    /**
     * Holds the four row views looked up right after inflation.
     */
    class ViewHolder {
        ImageView iv_image;
        TextView tv_name, tv_status, tv_time;
    }
}
