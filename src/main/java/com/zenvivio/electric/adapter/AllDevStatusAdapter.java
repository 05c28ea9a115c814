package com.zenvivio.electric.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvivio.electric.R;
import com.zenvivio.electric.bean.AllDevStatusBean;

import java.util.List;

/**
 * One-line rows of the device status picker dialog, showing each status name. The callers put a
 * "全部" item first and read the picked item from their own list.
 */
public class AllDevStatusAdapter extends BaseAdapter {
    private Context context;
    private List<AllDevStatusBean.DataBean> list;
    private LayoutInflater inflater;

    public AllDevStatusAdapter(Context context, List<AllDevStatusBean.DataBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pick_text, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(list.get(position).getStatus());
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
    }
}
