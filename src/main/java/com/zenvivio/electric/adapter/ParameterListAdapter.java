/*
 * Shows a flat list of parameter readings, one row per ParamsListBean.DataBean: device name,
 * parameter name, value with unit, and a history icon. Rows are recycled through a ViewHolder
 * stored in each view's tag. Tapping a row whose history flag is "保留" opens
 * ParameterHistoricalActivity with "prod_id" and "prod_name" extras.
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

public class ParameterListAdapter extends BaseAdapter {
    //弄一个上下文
    private Context mContext;
    //数据
    private List<ParamsListBean.DataBean> mList;

    public ParameterListAdapter(Context context, List<ParamsListBean.DataBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // mList is stored exactly as given, so it must be non-null before the list view asks for
        // the count.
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
        //优化的格式
        if (convertView == null) {
            // A holder is built only when a row is freshly inflated. Recycled rows carry their
            // holder in the tag, read back just below. Every widget must therefore be reset on
            // each call, or a row would keep the previous item's state.
            ViewHolder viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.parameter_list_adaptet, null);
            viewHolder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
            viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        //请求的内容
        viewHolder.tv_name.setText(mList.get(position).getDevice_name());
        viewHolder.tv_type.setText(mList.get(position).getParam_name());
        // Visibility is set in both branches so that a recycled row never keeps the icon state of
        // an earlier item.
        if (mList.get(position).getHis_flag().equals("不保留")){
            viewHolder.iv_image.setVisibility(View.GONE);
        }else {
            viewHolder.iv_image.setVisibility(View.VISIBLE);
        }
        // A missing unit is shown as empty. A null value shows "0" before the unit; for example,
        // a null value with unit "kW" shows "0kW".
        String unit = TextUtils.isEmpty(mList.get(position).getParam_unit()) ? "" : mList.get(position).getParam_unit();
        if (mList.get(position).getParam_value() != null) {
            viewHolder.tv_value.setText(mList.get(position).getParam_value() + unit);
        } else {
            viewHolder.tv_value.setText("0" + unit);
        }
        // A new listener replaces the old one on every bind. It looks up mList by position when
        // clicked, so it acts on whatever item is at that position at click time.
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList.get(position).getHis_flag().equals("保留")){
                    Intent intent = new Intent(mContext,ParameterHistoricalActivity.class);
                    intent.putExtra("prod_id",mList.get(position).getParam_ID());
                    intent.putExtra("prod_name",mList.get(position).getParam_name());
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_type;
        TextView tv_value;
        ImageView iv_image;
        LinearLayout ll_item;
    }
}
