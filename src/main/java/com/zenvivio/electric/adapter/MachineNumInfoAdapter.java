package com.zenvivio.electric.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvivio.electric.R;
import com.zenvivio.electric.bean.MachineNumInfoBean;

import java.util.List;

/**
 * One-line rows of the machine picker dialogs. The type "OP" shows each machine's OP number and
 * "Num" its machine number, the same field the callers put on their label when a row is picked.
 */
public class MachineNumInfoAdapter extends BaseAdapter {
    private Context context;
    private List<MachineNumInfoBean.DataBean> list;
    private String type;
    private LayoutInflater inflater;

    public MachineNumInfoAdapter(Context context, List<MachineNumInfoBean.DataBean> list, String type) {
        this.context = context;
        this.list = list;
        this.type = type;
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
        if ("OP".equals(type)) {
            viewHolder.tv_name.setText(list.get(position).getMachineOP());
        } else {
            viewHolder.tv_name.setText(list.get(position).getMachineNumber());
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
    }
}
