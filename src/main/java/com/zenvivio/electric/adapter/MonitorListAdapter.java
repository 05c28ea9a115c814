/*
 * Lists monitored parameters, each row with a device name, parameter name, a value with its unit
 * and a history icon. The history flag drives both the icon and the tap. Rows flagged "不保留" hide
 * the icon, and only rows flagged "保留" open ParameterHistoricalActivity. The list is read by
 * reference on each bind and each tap, so it must be non-null and match the positions the list
 * view asks for.
 */
package com.zenvivio.electric.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivio.electric.R;
import com.zenvivio.electric.activity.ParameterHistoricalActivity;
import com.zenvivio.electric.bean.ParamsListBean;

import java.util.List;

/**
 * 参数监测列表
 * */
public class MonitorListAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Held by reference, not copied. getCount, getView and the row tap handler all read it
     * directly.
     */
    private List<ParamsListBean.DataBean> mList;

    public MonitorListAdapter(Context context, List<ParamsListBean.DataBean> list) {
        this.mContext = context;
        this.mList = list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and looks up the five views only for a new row. A recycled row returns its
        // holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.parameter_list_adaptet, null);
            viewHolder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
            viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Device and parameter names are set on every bind so recycled rows show the current item.
        viewHolder.tv_name.setText(mList.get(position).getDevice_name());
        viewHolder.tv_type.setText(mList.get(position).getParam_name());
        viewHolder.tv_type.setText(mList.get(position).getParam_name());
        // 历史标识：不保留时隐藏图标
        if(mList.get(position).getHis_flag().equals("不保留")){
            viewHolder.iv_image.setVisibility(View.GONE);
         }else{
            viewHolder.iv_image.setVisibility(View.VISIBLE);
         }

        // With both a value and a unit, the text is the value followed by the unit, e.g. "12.5"
        // and "A" give "12.5A". Without a unit, the text is the value alone. Without a value,
        // the text starts with "0" instead.
        if(mList.get(position).getParam_value() != null){
            if(!TextUtils.isEmpty(mList.get(position).getParam_unit())){
                viewHolder.tv_value.setText(mList.get(position).getParam_value()+mList.get(position).getParam_unit());
            }else{

                //没有单位
                viewHolder.tv_value.setText(String.valueOf(mList.get(position).getParam_value()));
            }
        }else{
            // A null unit is read as empty here, so a missing value with no unit shows just "0".
            viewHolder.tv_value.setText("0"+(mList.get(position).getParam_unit() == null ? "" : mList.get(position).getParam_unit()));
        }
        // A new listener is set on each bind so it captures this row's position.
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 只有保留历史的参数才能查看历史数据
                if(mList.get(position).getHis_flag().equals("保留")){
                     // The id and name go to the history screen under "prod_id" and "prod_name".
                     // The activity is started from the adapter's context, so that context should
                     // be an Activity, because no new-task flag is set.
                     Intent intent =new Intent(mContext,ParameterHistoricalActivity.class);
                    intent.putExtra("prod_id",mList.get(position).getParam_ID());
                    intent.putExtra("prod_name",mList.get(position).getParam_name());
                    mContext.startActivity(intent);
                }

            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_value,tv_name,tv_type;
        ImageView iv_image;
        LinearLayout ll_item;
    }
}
