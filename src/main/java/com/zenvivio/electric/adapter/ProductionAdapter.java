/*
 * Lists production indicators, one row per ProdDatasBean.DataBean. Each row shows three shift
 * values, day, month and year totals, and an input time. The item's pro_name chooses the labels
 * for the shift and total columns, and each value is followed by the item's field_name. Rows are
 * recycled through a ViewHolder kept in the view's tag. Tapping any row opens
 * DataHistoricalActivity with the item's ID and name.
 */
package com.zenvivio.electric.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivio.electric.R;
import com.zenvivio.electric.activity.DataHistoricalActivity;
import com.zenvivio.electric.bean.ProdDatasBean;
import com.zenvivio.electric.utils.DateTimeUtils;

import java.util.List;

public class ProductionAdapter extends BaseAdapter {
    //弄一个上下文
    private Context mContext;
    //数据
    private List<ProdDatasBean.DataBean> mList;

    public ProductionAdapter(Context context, List<ProdDatasBean.DataBean> list) {
        this.mContext = context;
        this.mList = list;

    }

    @Override
    public int getCount() {
        // mList is stored as given and must be non-null before the list view asks for the count.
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
            // A holder is built only for a freshly inflated row; recycled rows read theirs back
            // from the tag just below. Every field is therefore set on each bind.
            ViewHolder viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.production_adaptet, null);
            viewHolder.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_one = (TextView) convertView.findViewById(R.id.tv_one);
            viewHolder.tv_two = (TextView) convertView.findViewById(R.id.tv_two);
            viewHolder.tv_three = (TextView) convertView.findViewById(R.id.tv_three);
            viewHolder.tv_yield_day = (TextView) convertView.findViewById(R.id.tv_yield_day);
            viewHolder.tv_yield_month = (TextView) convertView.findViewById(R.id.tv_yield_month);
            viewHolder.tv_yield_year = (TextView) convertView.findViewById(R.id.tv_yield_year);
            viewHolder.tv_type_1 = (TextView) convertView.findViewById(R.id.tv_type_1);
            viewHolder.tv_type_2 = (TextView) convertView.findViewById(R.id.tv_type_2);
            viewHolder.tv_type_3 = (TextView) convertView.findViewById(R.id.tv_type_3);
            viewHolder.tv_name_1 = (TextView) convertView.findViewById(R.id.tv_name_1);
            viewHolder.tv_name_2 = (TextView) convertView.findViewById(R.id.tv_name_2);
            viewHolder.tv_name_3 = (TextView) convertView.findViewById(R.id.tv_name_3);
            viewHolder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        //请求的内容
        viewHolder.tv_type_name.setText(mList.get(position).getPro_name());
        // getPro_name must be non-null because equals is called on it. Names are tried in order:
        // exact matches first, then the contains check for "原矿品". A name matching none of them
        // gets the generic "日累计", "月累计" and "年累计" labels.
        if (mList.get(position).getPro_name().equals("原矿处理量")){
            viewHolder.tv_name_1.setText("一班矿量");
            viewHolder.tv_name_2.setText("二班矿量");
            viewHolder.tv_name_3.setText("三班矿量");
            viewHolder.tv_type_1.setText("日矿量");
            viewHolder.tv_type_2.setText("月矿量");
            viewHolder.tv_type_3.setText("年矿量");
        }else if (mList.get(position).getPro_name().equals("黄药加药量")||mList.get(position).getPro_name().equals("硫化钠加药量")){
            viewHolder.tv_name_1.setText("一班");
            viewHolder.tv_name_2.setText("二班");
            viewHolder.tv_name_3.setText("三班");
            viewHolder.tv_type_1.setText("日加药量");
            viewHolder.tv_type_2.setText("月加药量");
            viewHolder.tv_type_3.setText("年加药量");
            // The two dosing items overwrite the bean's own field_name with "L". This suffix is
            // used for all six values bound below, and it stays on the bean for later binds and
            // for any other code that reads this list.
            mList.get(position).setField_name("L");
        }else if (mList.get(position).getPro_name().equals("运转率")){
            viewHolder.tv_name_1.setText("一班");
            viewHolder.tv_name_2.setText("二班");
            viewHolder.tv_name_3.setText("三班");
            viewHolder.tv_type_1.setText("日运转率");
            viewHolder.tv_type_2.setText("月运转率");
            viewHolder.tv_type_3.setText("年运转率");
        }else if (mList.get(position).getPro_name().equals("磨矿细度")){
            viewHolder.tv_name_1.setText("一班");
            viewHolder.tv_name_2.setText("二班");
            viewHolder.tv_name_3.setText("三班");
            viewHolder.tv_type_1.setText("日磨矿细度");
            viewHolder.tv_type_2.setText("月磨矿细度");
            viewHolder.tv_type_3.setText("年磨矿细度");
        }else if (mList.get(position).getPro_name().contains("原矿品")){
            viewHolder.tv_name_1.setText("一班");
            viewHolder.tv_name_2.setText("二班");
            viewHolder.tv_name_3.setText("三班");
            viewHolder.tv_type_1.setText("日原矿品味");
            viewHolder.tv_type_2.setText("月原矿品味");
            viewHolder.tv_type_3.setText("年原矿品味");
        }else if (mList.get(position).getPro_name().equals("精矿品味")){
            viewHolder.tv_name_1.setText("一班");
            viewHolder.tv_name_2.setText("二班");
            viewHolder.tv_name_3.setText("三班");
            viewHolder.tv_type_1.setText("日精矿品味");
            viewHolder.tv_type_2.setText("月精矿品味");
            viewHolder.tv_type_3.setText("年精矿品味");
        }else if (mList.get(position).getPro_name().equals("尾矿品味")){
            viewHolder.tv_name_1.setText("一班");
            viewHolder.tv_name_2.setText("二班");
            viewHolder.tv_name_3.setText("三班");
            viewHolder.tv_type_1.setText("日尾矿品味");
            viewHolder.tv_type_2.setText("月尾矿品味");
            viewHolder.tv_type_3.setText("年尾矿品味");
        }else if (mList.get(position).getPro_name().equals("回收率")){
            viewHolder.tv_name_1.setText("一班");
            viewHolder.tv_name_2.setText("二班");
            viewHolder.tv_name_3.setText("三班");
            viewHolder.tv_type_1.setText("日回收率");
            viewHolder.tv_type_2.setText("月回收率");
            viewHolder.tv_type_3.setText("年回收率");
        }else{
            viewHolder.tv_name_1.setText("一班");
            viewHolder.tv_name_2.setText("二班");
            viewHolder.tv_name_3.setText("三班");
            viewHolder.tv_type_1.setText("日累计");
            viewHolder.tv_type_2.setText("月累计");
            viewHolder.tv_type_3.setText("年累计");
        }
        // A null shift value leaves the cell empty. Otherwise the value is followed by field_name;
        // for example, 12.5 with field_name "t" shows "12.5t".
        if (mList.get(position).getVar_value_class_1() != null) {
            viewHolder.tv_one.setText(mList.get(position).getVar_value_class_1() + mList.get(position).getField_name());
        }else{
            viewHolder.tv_one.setText("");
        }
        if (mList.get(position).getVar_value_class_2() != null) {
            viewHolder.tv_two.setText(mList.get(position).getVar_value_class_2() + mList.get(position).getField_name());
        }else{
            viewHolder.tv_two.setText("");
        }
        if (mList.get(position).getVar_value_class_3() != null) {
            viewHolder.tv_three.setText(mList.get(position).getVar_value_class_3() + mList.get(position).getField_name());
        }else{
            viewHolder.tv_three.setText("");
        }
        // Unlike the shift cells, a null day, month or year value still shows field_name alone.
        // For example, a dosing row with no day value shows "L".
        if (mList.get(position).getVar_value_day() != null) {
            viewHolder.tv_yield_day.setText(mList.get(position).getVar_value_day() + mList.get(position).getField_name());
        } else {
            viewHolder.tv_yield_day.setText(mList.get(position).getField_name());
        }
        if (mList.get(position).getVar_value_month() != null) {
            viewHolder.tv_yield_month.setText(mList.get(position).getVar_value_month() + mList.get(position).getField_name());
        } else {
            viewHolder.tv_yield_month.setText(mList.get(position).getField_name());
        }
        if (mList.get(position).getVar_value_year() != null) {
            viewHolder.tv_yield_year.setText(mList.get(position).getVar_value_year() + mList.get(position).getField_name());
        } else {
            viewHolder.tv_yield_year.setText(mList.get(position).getField_name());
        }
        // A time is shown only for a non-null, positive input_date; zero or a negative value
        // leaves the cell empty.
        if (mList.get(position).getInput_date() != null && mList.get(position).getInput_date() > 0){
            viewHolder.tv_time.setText(DateTimeUtils.timeStamp2Date(mList.get(position).getInput_date()));
        }else{
            viewHolder.tv_time.setText("");
        }
        // Every row is clickable regardless of its data. The listener reads mList by position when
        // clicked, so it sends whatever item sits at that position at that moment.
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,DataHistoricalActivity.class);
                intent.putExtra("prod_id",mList.get(position).getPro_ID());
                intent.putExtra("prod_name",mList.get(position).getPro_name());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_type_name;
        TextView tv_one;
        TextView tv_time;
        TextView tv_two;
        TextView tv_three;
        TextView tv_yield_day;
        TextView tv_yield_month;
        TextView tv_yield_year;
        TextView tv_type_1;
        TextView tv_type_2;
        TextView tv_type_3;
        TextView tv_name_1;
        TextView tv_name_2;
        TextView tv_name_3;
        LinearLayout ll_item;
    }
}
