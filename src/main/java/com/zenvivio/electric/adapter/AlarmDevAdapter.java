/*
 * Lists device alarm records as rows with start time, end time, a reason line and a send icon.
 * setData replaces the rows in place, skipping null entries, and then notifies the view. getView
 * inflates each row once and reuses its cached ViewHolder. It also attaches a click handler to the
 * send icon that reports the row's position to the registered listener.
 */
package com.zenvivio.electric.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivio.electric.R;
import com.zenvivio.electric.bean.DevAlarmListBean;
import com.zenvivio.electric.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备告警 Adapter
 */
public class AlarmDevAdapter extends BaseAdapter {


    private OnItemClickListener mOnItemClickListener;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the caller's list itself when passed to the constructor, so setData clears and refills
     * that same list. It is null after the one-argument constructor until setData runs.
     */
    private List<DevAlarmListBean.DataBean> list;


    public AlarmDevAdapter(Context context, List<DevAlarmListBean.DataBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Leaves the list null, and getCount reports 0 until setData is called.
     */
    public AlarmDevAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Must be set before a send icon is tapped, because the click handler calls this listener
     * directly.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * When the current list passes ValidateUtil.isAbsList it is emptied in place, and when it is
     * null a new ArrayList is created. Null entries of datas are then skipped, so [a, null, b]
     * gives two rows.
     */
    public void setData(List<DevAlarmListBean.DataBean> datas) {
        if (ValidateUtil.isAbsList(list))
            list.clear();
        else if (list == null)
            list = new ArrayList<>();

        if (ValidateUtil.isAbsList(datas)) {
            for (int i = 0; i < datas.size(); i++) {
                DevAlarmListBean.DataBean history = datas.get(i);
                if (history != null) {
                    list.add(history);
                }

            }
        }

        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check: a position outside the list throws IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 没有数据
        if(list == null && list.size() == 0){
            convertView = inflater.inflate(R.layout.view_nodata, null);
        }else {
            ViewHolder viewHolder = null;
            // A new row is inflated and its views are looked up once. A recycled row takes the
            // ViewHolder back from its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_dev_alarm, null);
                viewHolder = new ViewHolder();

                viewHolder.img_send = (ImageView) convertView.findViewById(R.id.img_send); // 发送 icon
                viewHolder.tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time); // 开始时间
                viewHolder.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time); // 结束时间
                viewHolder.tv_warning_content = (TextView) convertView.findViewById(R.id.tv_warning_content); // 报警原因

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tv_start_time.setText(list.get(position).getStartTime());
            viewHolder.tv_end_time.setText(list.get(position).getEndTime());
            // The reason is passed as the argument of the placeholder string resource. When it is
            // absent, "暂无数据" is passed instead, so the line is never left blank.
            if (ValidateUtil.isNotNull(list.get(position).getReason())) {
                viewHolder.tv_warning_content.setText(context.getString(R.string.placeholder, list.get(position).getReason()));
            } else {
                viewHolder.tv_warning_content.setText(context.getString(R.string.placeholder, "暂无数据"));
            }

            // A fresh handler is set on each getView, replacing the one on a recycled row. The
            // captured position therefore always matches the row's current data.
            viewHolder.img_send.setOnClickListener(new View.OnClickListener() { // 发送 onClick
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            });

        }
        return convertView;
    }


    /**
     * Holds one row's time and reason text views and the send icon.
     */
    class ViewHolder {
        private TextView tv_start_time, tv_end_time; // 开始、结束时间
        private TextView tv_warning_content; // 报警原因
        private ImageView img_send; // 发送
    }

    /**
     * Receives the tapped send icon and the row position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }

}
