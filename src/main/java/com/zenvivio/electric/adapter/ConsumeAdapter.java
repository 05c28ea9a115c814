/*
 * Fills a ListView with one row per device energy record, showing the device name, three energy
 * figures, three yield figures and an input time, and opens a history screen when a row is tapped.
 * getView reuses recycled rows through a ViewHolder stored as the view's tag. It rewrites every
 * displayed field for the current position and sets the click handler again, so a reused row opens
 * the record it now shows. The list is held by reference and read directly on each call.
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
import com.zenvivio.electric.activity.ConsumeHistoricalActivity;
import com.zenvivio.electric.bean.ConsumeBean;
import com.zenvivio.electric.utils.DateTimeUtils;

import java.util.List;

public class ConsumeAdapter extends BaseAdapter {
    private Context mContext;
    private List<ConsumeBean.DataBean> mList;

    /**
     * Keeps the given list by reference; it must be non-null because getCount and getView use it
     * without a check.
     */
    public ConsumeAdapter(Context mContext, List<ConsumeBean.DataBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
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
        // The row index is used as the id, so an item's id changes when entries before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A row is inflated, and its child views are looked up, only when no recycled view is
        // passed in; the holder is then kept as the view's tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.consume_adaptet, null);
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

        // The holder is read back from the tag in both paths, so a freshly inflated row and a
        // recycled one are bound the same way below.
        viewHolder = (ViewHolder) convertView.getTag();

        viewHolder.tv_type_name.setText(mList.get(position).getDevice_Name());

        // A null figure is written as an empty string rather than skipped, so a recycled row never
        // keeps the previous record's value; a value of 12 shows as 12KW.
        if (mList.get(position).getEnergy_Day() != null)
            viewHolder.tv_one.setText(mList.get(position).getEnergy_Day() + "KW");
        else
            viewHolder.tv_one.setText("");
        if (mList.get(position).getEnergy_Month() != null)
            viewHolder.tv_two.setText(mList.get(position).getEnergy_Month() + "KW");
        else
            viewHolder.tv_two.setText("");
        if (mList.get(position).getEnergy_Year() != null)
            viewHolder.tv_three.setText(mList.get(position).getEnergy_Year() + "KW");
        else
            viewHolder.tv_three.setText("");

        if (mList.get(position).getOre_Day() != null)
            viewHolder.tv_yield_day.setText(mList.get(position).getOre_Day() + "KW");
        else
            viewHolder.tv_yield_day.setText("");
        if (mList.get(position).getOre_Month() != null)
            viewHolder.tv_yield_month.setText(mList.get(position).getOre_Month() + "KW");
        else
            viewHolder.tv_yield_month.setText("");
        if (mList.get(position).getOre_Year() != null)
            viewHolder.tv_yield_year.setText(mList.get(position).getOre_Year() + "KW");
        else
            viewHolder.tv_yield_year.setText("");

        // A null or non-positive Input_Date is shown as blank instead of being passed to
        // DateTimeUtils.timeStamp2Date.
        if (mList.get(position).getInput_Date() != null && mList.get(position).getInput_Date() > 0)
            viewHolder.tv_time.setText(DateTimeUtils.timeStamp2Date(mList.get(position).getInput_Date()));
        else
            viewHolder.tv_time.setText("");

        // The listener captures the final position and is set again on each bind, so a recycled
        // row does not launch the record it showed before.
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ConsumeHistoricalActivity.class);
                // The history screen receives the device id and name under the keys prod_id and
                // prod_name.
                intent.putExtra("prod_id", mList.get(position).getDevice_ID());
                intent.putExtra("prod_name", mList.get(position).getDevice_Name());
                mContext.startActivity(intent);
            }
        });

        return convertView;

    }


    /**
     * Holds the looked-up child views of one row so later binds skip findViewById.
     */
    class ViewHolder {
        TextView tv_type_name, tv_time, tv_one, tv_two, tv_three, tv_yield_day, tv_yield_month, tv_yield_year;
        TextView tv_type_1, tv_type_2, tv_type_3, tv_name_1, tv_name_2, tv_name_3;
        LinearLayout ll_item;
    }

}
