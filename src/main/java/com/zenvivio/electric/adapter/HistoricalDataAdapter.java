/*
 * Fills list rows with history records: a formatted input date and one value joined with its field
 * name. setData swaps the record list and a type string, then triggers a redraw. getView reads the
 * record at each row's position. The type picks which of the three class values a row shows, and
 * an empty type falls back to the first class.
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
import com.zenvivio.electric.bean.ProdDatasBean;
import com.zenvivio.electric.utils.DateTimeUtils;

import java.util.List;

/**
 * 历史参数列表
 * */
public class HistoricalDataAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Held by reference, not copied. getCount and getView read it directly, so it must be non-null
     * before the list asks for rows.
     */
    private List<ProdDatasBean.DataBean> mList;
    private   String type;

    public HistoricalDataAdapter(Context context, List<ProdDatasBean.DataBean> list) {
        this.mContext = context;
        this.mList = list;
    }
    /**
     * Replaces the list reference and the type together, then notifies the list so visible rows
     * are rebound with the new value column.
     */
    public void setData(List<ProdDatasBean.DataBean> list,String type) {
      mList=list;
      this.type=type;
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
        // Only a new row is inflated and has its two views looked up. A recycled row returns its
        // holder through the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.production_data_adaptet, null);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
         // A row with no input_date shows no date.
         if(mList.get(position).getInput_date() != null){
             viewHolder.tv_name.setText(DateTimeUtils.getLongToDate(mList.get(position).getInput_date()));
        }else {
             viewHolder.tv_name.setText("");
        }
         // The value and field name are concatenated. For example, value 12 with field name "kg"
         // shows "12kg". A type that matches none of the three labels sets no value text on this
         // row.
         if(!TextUtils.isEmpty(type)){
             if(type.equals("一班")){
                 viewHolder.tv_value.setText(mList.get(position).getVar_value_class_1()+mList.get(position).getField_name());
             }
             if(type.equals("二班")){
                 viewHolder.tv_value.setText(mList.get(position).getVar_value_class_2()+mList.get(position).getField_name());
             }
             if(type.equals("三班")){
                 viewHolder.tv_value.setText(mList.get(position).getVar_value_class_3()+mList.get(position).getField_name());
             }

         }else{
             viewHolder.tv_value.setText(mList.get(position).getVar_value_class_1()+mList.get(position).getField_name());
         }


        return convertView;
    }

    class ViewHolder {
        TextView tv_name,tv_value;
    }
}
