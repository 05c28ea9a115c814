package com.zenvivio.electric.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvivio.electric.R;
import com.zenvivio.electric.entities.DeviceInfo;

import java.util.List;

/**
 * Cells of the "运行数据" grid of DeviceInformationActivity, filled row by row: the blank corner,
 * the column headers, then each row header followed by its values. Header cells get the shaded
 * background and bold text, data and blank cells the plain one.
 */
public class DevicesInfoAdapter extends BaseAdapter {
    private Context context;
    private List<DeviceInfo.InfoBean.ParamBean> list;
    private LayoutInflater inflater;

    public DevicesInfoAdapter(Context context, List<DeviceInfo.InfoBean.ParamBean> list) {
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
            convertView = inflater.inflate(R.layout.item_devices_info, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DeviceInfo.InfoBean.ParamBean paramBean = list.get(position);
        viewHolder.tv_value.setText(paramBean.getParamValue());
        // Every cell is styled again, so a recycled view never keeps the look of another kind.
        if (paramBean.isIsColHead() || paramBean.isIsRowHead()) {
            viewHolder.tv_value.setBackgroundColor(context.getResources().getColor(R.color.common_main_bg));
            viewHolder.tv_value.setTextColor(context.getResources().getColor(R.color.gray_3));
            viewHolder.tv_value.getPaint().setFakeBoldText(true);
        } else {
            viewHolder.tv_value.setBackgroundColor(context.getResources().getColor(R.color.white));
            if (paramBean.isIsData()) {
                viewHolder.tv_value.setTextColor(context.getResources().getColor(R.color.main_color));
            } else {
                viewHolder.tv_value.setTextColor(context.getResources().getColor(R.color.gray_3));
            }
            viewHolder.tv_value.getPaint().setFakeBoldText(false);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_value;
    }
}
