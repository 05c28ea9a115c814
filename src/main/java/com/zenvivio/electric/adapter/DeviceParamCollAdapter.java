/*
 * Binds each collected parameter to a two-text row and recycles row views through a holder kept in
 * the view tag. The list is the caller's own rather than a copy, so its changes show once the view
 * redraws.
 */
package com.zenvivio.electric.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvivio.electric.R;
import com.zenvivio.electric.entities.DeviceParamColl;

import java.util.List;

/**
 * Rows of the "运行状态" tab of DeviceInformationActivity: each collected parameter's name, and its
 * value followed by the unit. The activity sizes the ListView to all rows itself.
 */
public class DeviceParamCollAdapter extends BaseAdapter {
    private Context context;
    private List<DeviceParamColl.DataBean> list;
    private LayoutInflater inflater;

    public DeviceParamCollAdapter(Context context, List<DeviceParamColl.DataBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields no rows.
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
        // A view is inflated only when none is recycled; otherwise the cached holder gives the two
        // TextViews without any lookup.
        if (convertView == null) {
            // With a null parent, the root's layout attributes in item_device_param_coll are not
            // applied.
            convertView = inflater.inflate(R.layout.item_device_param_coll, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_param_name = (TextView) convertView.findViewById(R.id.tv_param_name);
            viewHolder.tv_param_value = (TextView) convertView.findViewById(R.id.tv_param_value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DeviceParamColl.DataBean dataBean = list.get(position);
        viewHolder.tv_param_name.setText(dataBean.getName());
        // A missing value or unit shows as nothing rather than "null".
        String value = dataBean.getValue() == null ? "" : dataBean.getValue();
        String unit = dataBean.getUnit() == null ? "" : dataBean.getUnit();
        // Value and unit join with no space: "220" and "V" give "220V", and a null unit gives
        // "220".
        viewHolder.tv_param_value.setText(value + unit);
        return convertView;
    }

    class ViewHolder {
        TextView tv_param_name;
        TextView tv_param_value;
    }
}
