/*
 * Shows consumption records as rows of a formatted date and an energy figure, one row per
 * ConsumeBean.DataBean. setData swaps in a new list and type label and redraws. getView formats
 * each Input_Date through DateTimeUtils and uses the type to pick the daily, monthly or yearly
 * energy field. Rows reuse recycled views through a ViewHolder kept in each view's tag.
 */
package com.zenvivio.electric.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvivio.electric.R;
import com.zenvivio.electric.bean.ConsumeBean;
import com.zenvivio.electric.utils.DateTimeUtils;

import java.util.List;

public class ProductionDataAdapter extends BaseAdapter {


    private List<ConsumeBean.DataBean> mList;
    private Context mContext;
    /**
     * Chooses which energy field getView shows; it stays null until setData is first called, so
     * until then rows show the daily figure.
     */
    private String type;

    public ProductionDataAdapter(Context context, List<ConsumeBean.DataBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setData(List<ConsumeBean.DataBean> list, String type){
        // The given list reference is kept, not copied; notifying makes every visible row rebind
        // with the new type.
        mList = list;
        this.type = type;
        notifyDataSetChanged();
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
        ViewHolder viewHolder;
        // Only when no view can be recycled is a row inflated and its two TextViews cached in the
        // tag; otherwise the cached holder is reused.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.production_data_adaptet, null);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_value = convertView.findViewById(R.id.tv_value);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null date blanks the name, so a recycled row does not keep an earlier record's date.
        if (mList.get(position).getInput_Date()!=null){
            Long input_date = mList.get(position).getInput_Date();
            String longToDate = DateTimeUtils.getLongToDate(input_date);
            viewHolder.tv_name.setText(longToDate);
        }else {
            viewHolder.tv_name.setText("");
        }
        // The label must match exactly; for example "电量-月累计" shows getEnergy_Month() followed by
        // "KW". A non-empty label that matches none of the three leaves tv_value as it was.
        if (!TextUtils.isEmpty(type)){
            if (type.equals("电量-日累计")){
                viewHolder.tv_value.setText(mList.get(position).getEnergy_Day()+"KW");
            }
            if (type.equals("电量-月累计")){
                viewHolder.tv_value.setText(mList.get(position).getEnergy_Month()+"KW");
            }
            if (type.equals("电量-年累计")){
                viewHolder.tv_value.setText(mList.get(position).getEnergy_Year()+"KW");
            }
        }else {
            viewHolder.tv_value.setText(mList.get(position).getEnergy_Day()+"KW");
        }

        return convertView;
    }
    class ViewHolder {
        TextView tv_name;
        TextView tv_value;
    }
}
