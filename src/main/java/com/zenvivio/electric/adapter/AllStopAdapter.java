package com.zenvivio.electric.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvivio.electric.R;
import com.zenvivio.electric.bean.AllStopBean;

import java.util.List;

/**
 * One-line rows of the stop reason picker dialog, showing each reason. StatusFragment reads the
 * picked reason and its id from its own list.
 */
public class AllStopAdapter extends BaseAdapter {
    private Context context;
    private List<AllStopBean.DataBean> list;
    private LayoutInflater inflater;

    public AllStopAdapter(Context context, List<AllStopBean.DataBean> list) {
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
        viewHolder.tv_name.setText(list.get(position).getReason());
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
    }
}
