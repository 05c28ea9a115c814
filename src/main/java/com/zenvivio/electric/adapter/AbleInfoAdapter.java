/*
 * Lists device operation records as rows: each row shows the machine name with its op number, its
 * machine code, status, start and end times, duration and stop reason. setData replaces the rows
 * in place, skipping null entries, and then notifies the view. getView inflates a row once, caches
 * its child views in a ViewHolder tag and reuses them for recycled rows. The status text chooses
 * which single status icon is shown and whether the stop-reason block is visible.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivio.electric.R;
import com.zenvivio.electric.bean.AbleInfoBean;
import com.zenvivio.electric.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备运行信息 item
 */
public class AbleInfoAdapter extends BaseAdapter {


    private OnItemClickListener mOnItemClickListener;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the caller's list itself when passed to the constructor, so setData clears and refills
     * that same list. It is null after the one-argument constructor until setData runs.
     */
    private List<AbleInfoBean.DataBean> list;


    public AbleInfoAdapter(Context context, List<AbleInfoBean.DataBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Leaves the list null, and getCount reports 0 until setData is called.
     */
    public AbleInfoAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the listener. No code here invokes it.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * When the current list passes ValidateUtil.isAbsList it is emptied in place, and when it is
     * null a new ArrayList is created. Null entries of datas are then skipped, so [a, null, b]
     * gives two rows.
     */
    public void setData(List<AbleInfoBean.DataBean> datas) {
        if (ValidateUtil.isAbsList(list))
            list.clear();
        else if (list == null)
            list = new ArrayList<>();

        if (ValidateUtil.isAbsList(datas)) {
            for (int i = 0; i < datas.size(); i++) {
                AbleInfoBean.DataBean history = datas.get(i);
                if (history != null) {
                    list.add(history);
                }

            }
        }

        // Tells the attached list to redraw with the new rows.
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
            // A new row is inflated and its child views are looked up once. A recycled row takes
            // the same ViewHolder back from its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_able_info, null);
                viewHolder = new ViewHolder();

                viewHolder.img_run = (ImageView) convertView.findViewById(R.id.img_run); // 运行 icon
                viewHolder.img_setting = (ImageView) convertView.findViewById(R.id.img_setting); // 设置 icon
                viewHolder.img_stop = (ImageView) convertView.findViewById(R.id.img_stop); // 停机 icon
                viewHolder.tv_dev_name = (TextView) convertView.findViewById(R.id.tv_dev_name); // 设备名称、操作序号
                viewHolder.tv_dev_no = (TextView) convertView.findViewById(R.id.tv_dev_no); // 设备编号
                viewHolder.tv_time_start = (TextView) convertView.findViewById(R.id.tv_time_start); // 开始时间
                viewHolder.tv_time_end = (TextView) convertView.findViewById(R.id.tv_time_end); // 结束时间
                viewHolder.tv_duration = (TextView) convertView.findViewById(R.id.tv_duration); // 时长分钟
                viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status); // 状态
                viewHolder.tv_stop_res = (TextView) convertView.findViewById(R.id.tv_stop_res); // 停机原因
                viewHolder.ll_stop_res = (LinearLayout) convertView.findViewById(R.id.ll_stop_res); // 停机原因 show/hide

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Name and op number appear as "name(opNo)". For example, "Press" and 12 give
            // "Press(12)".
            viewHolder.tv_dev_name.setText(list.get(position).getMachineName()+"("+ list.get(position).getOpNo() +")");
            viewHolder.tv_dev_no.setText(list.get(position).getMachineCode());
            viewHolder.tv_status.setText(list.get(position).getStatus());
            // Each of the three status labels shows one icon and hides the other two. Only "停机中"
            // shows the stop-reason block. Any other status changes no visibility, so a recycled
            // row keeps its previous icon state.
            switch (list.get(position).getStatus()) {
                case "运行中":
                    viewHolder.img_run.setVisibility(View.VISIBLE);
                    viewHolder.img_stop.setVisibility(View.GONE);
                    viewHolder.img_setting.setVisibility(View.GONE);
                    viewHolder.ll_stop_res.setVisibility(View.GONE);
                    break;
                case "设置中":
                    viewHolder.img_setting.setVisibility(View.VISIBLE);
                    viewHolder.img_stop.setVisibility(View.GONE);
                    viewHolder.img_run.setVisibility(View.GONE);
                    viewHolder.ll_stop_res.setVisibility(View.GONE);
                    break;
                case "停机中":
                    viewHolder.ll_stop_res.setVisibility(View.VISIBLE); // 显示 item 停机 reason
                    viewHolder.img_stop.setVisibility(View.VISIBLE);
                    viewHolder.img_run.setVisibility(View.GONE);
                    viewHolder.img_setting.setVisibility(View.GONE);
                    break;
            }
            // The reason text is written when present. Otherwise tv_stop_res is cleared.
            if (ValidateUtil.isNotNull(list.get(position).getReason())) {
                viewHolder.tv_stop_res.setText(list.get(position).getReason());
            } else {
                viewHolder.tv_stop_res.setText("");
            }
            // Times and duration are shown as the strings the bean returns, without formatting.
            viewHolder.tv_time_start.setText(list.get(position).getStartTime());
            viewHolder.tv_time_end.setText(list.get(position).getEndTime());
            viewHolder.tv_duration.setText(list.get(position).getDuration());

        }
        return convertView;
    }

    /**
     * Caches one row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        private ImageView img_run, img_setting, img_stop; // 运行、设置、停机 icon
        private TextView tv_dev_name, tv_dev_no; // galaxy Note9(10098)、I3-93718-1
        private TextView tv_time_start, tv_time_end, tv_duration; // 时间轴 - 开始、结束、时长
        private TextView tv_status, tv_stop_res; // 状态、停机原因
        private LinearLayout ll_stop_res;
    }

    /**
     * Callback type taking the clicked view and the row position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }

}
