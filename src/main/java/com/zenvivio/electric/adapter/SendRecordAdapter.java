/*
 * Lists sent notification records, each row showing the text, phone, email, result and send time
 * of a SendRecordBean.DataBean.RowsBean. setData copies the non-null rows of a given list into the
 * adapter's own list and asks the view to redraw. getView binds each field, or the placeholder
 * "暂无数据" when ValidateUtil.isNotNull rejects it. Rows reuse recycled views through a ViewHolder
 * stored as the view's tag.
 */
package com.zenvivio.electric.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvivio.electric.R;
import com.zenvivio.electric.bean.SendRecordBean;
import com.zenvivio.electric.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class SendRecordAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing rows, which are null after the second constructor until setData runs; getCount
     * reports 0 while this is null. After the first constructor this is the caller's own list
     * object, so setData clears and refills that object.
     */
    private List<SendRecordBean.DataBean.RowsBean> list;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Built once from the context in both constructors and reused for every row.
     */
    private LayoutInflater inflater;

    public SendRecordAdapter(Context context, List<SendRecordBean.DataBean.RowsBean> mTree) {
        this.context = context;
        this.list = mTree;
        this.inflater = LayoutInflater.from(context);
    }

    public SendRecordAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 条目点击事件
     */
    public interface OnItemClickListener {
        /**
         * @param position
         */
        void onItemClick(View view, int position);
    }

    /**
     * Rebuilds the shown rows from mTree. If the first constructor was used, the list rebuilt here
     * is the one the caller passed in; passing that same list again copies its rows first.
     */
    public void setData(List<SendRecordBean.DataBean.RowsBean> mTree) {
        // Copying first matters because the next step clears this.list; without the copy, clearing
        // would also empty mTree and no rows would be added back.
        if (mTree != null && mTree == this.list) {
            mTree = new ArrayList<>(mTree);
        }
        // An existing list is emptied in place and a null one is replaced by a new ArrayList, so
        // this.list is not null after this block.
        if (ValidateUtil.isAbsList(this.list)) {
            this.list.clear();
        } else if (this.list == null) {
            this.list = new ArrayList<>();
        }

        if (ValidateUtil.isAbsList(mTree)) {
            // Null entries are skipped, so the count can be smaller than mTree.size(); for
            // example, three rows with one null give a count of 2.
            for (int i = 0; i < mTree.size(); i++) {
                SendRecordBean.DataBean.RowsBean rowsBean = mTree.get(i);
                if (rowsBean != null) {
                    this.list.add(rowsBean);
                }
            }
        }
        // Makes the list view call getCount and getView again for the new rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // The position goes straight into the list, so it must be between 0 and getCount() - 1.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (list == null && list.size() == 0) {
            convertView = inflater.inflate(R.layout.view_nodata, null);
        } else {
            // A new row is inflated and its five TextViews looked up only when nothing can be
            // recycled; later rows reuse the holder from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_send_record, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_email = (TextView) convertView.findViewById(R.id.tv_email);
                viewHolder.tv_send_time = (TextView) convertView.findViewById(R.id.tv_send_time);
                viewHolder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
                viewHolder.tv_warning_time = (TextView) convertView.findViewById(R.id.tv_warning_time);
                viewHolder.tv_warning_content = (TextView) convertView.findViewById(R.id.tv_warning_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Every field is set on every bind, with the placeholder as fallback, so a recycled
            // row never shows a previous record's value.
            if (ValidateUtil.isNotNull(list.get(position).getSendText())) {
                viewHolder.tv_warning_content.setText(list.get(position).getSendText());
            } else {
                viewHolder.tv_warning_content.setText("暂无数据");
            }
            if (ValidateUtil.isNotNull(list.get(position).getSendToPhone())) {
                viewHolder.tv_tel.setText(list.get(position).getSendToPhone());
            } else {
                viewHolder.tv_tel.setText("暂无数据");
            }
            if (ValidateUtil.isNotNull(list.get(position).getSendToEmail())) {
                viewHolder.tv_email.setText(list.get(position).getSendToEmail());
            } else {
                viewHolder.tv_email.setText("暂无数据");
            }
            // The send result is written into the view named tv_warning_time.
            if (ValidateUtil.isNotNull(list.get(position).getSendResult())) {
                viewHolder.tv_warning_time.setText(list.get(position).getSendResult());
            } else {
                viewHolder.tv_warning_time.setText("暂无数据");
            }
            if (ValidateUtil.isNotNull(list.get(position).getSendTime())) {
                viewHolder.tv_send_time.setText(list.get(position).getSendTime());
            } else {
                viewHolder.tv_send_time.setText("暂无数据");
            }
        }
        return convertView;
    }

    /**
     * Caches the five TextViews of one inflated row, so findViewById runs once per view rather
     * than on each bind.
     */
    class ViewHolder {
        TextView tv_email;
        TextView tv_send_time;
        TextView tv_tel;
        TextView tv_warning_time;
        TextView tv_warning_content;

    }
}
