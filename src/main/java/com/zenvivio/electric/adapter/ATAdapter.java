/*
 * Binds each ATBean to a three-line row and reuses row views through a view holder kept in the
 * view tag. The adapter keeps the caller's list itself rather than a copy, so rows the activity
 * adds show once the list view redraws.
 */
package com.zenvivio.electric.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvivio.electric.R;
import com.zenvivio.electric.entities.ATBean;

import java.util.List;

/**
 * Lists the AT commands sent from ATActivity, one row each with the address, the command and the
 * reply. The activity inserts new results at index 0, so the newest row is on top.
 */
public class ATAdapter extends BaseAdapter {
    private Context context;
    private List<ATBean> list;
    private LayoutInflater inflater;

    public ATAdapter(Context context, List<ATBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives an empty view rather than an exception.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id, so every id shifts by one when a row is inserted at
        // index 0.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A view is inflated only when none is recycled; the holder saved as the tag spares the
        // findViewById lookups on later binds.
        if (convertView == null) {
            // With a null parent, the root's layout attributes in item_at are not applied.
            convertView = inflater.inflate(R.layout.item_at, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.tv_at_order = (TextView) convertView.findViewById(R.id.tv_at_order);
            viewHolder.tv_result = (TextView) convertView.findViewById(R.id.tv_result);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ATBean atBean = list.get(position);
        viewHolder.tv_address.setText("地址：" + atBean.getAddress());
        viewHolder.tv_at_order.setText("指令：" + atBean.getAtOrder());
        viewHolder.tv_result.setText("回复：" + atBean.getResult());
        return convertView;
    }

    class ViewHolder {
        TextView tv_address;
        TextView tv_at_order;
        TextView tv_result;
    }
}
