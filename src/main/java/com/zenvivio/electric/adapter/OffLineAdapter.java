/*
 * Lists devices with a name built from name, area and row, plus the last connection time and a
 * status label and icon. One status passed to the constructor applies to the whole list. Each
 * getView call inflates a new row and looks up its views, so convertView is not reused and the
 * ViewHolder only groups local references. Icons load through Glide, which falls back to icon_head
 * when loading fails.
 */
package com.zenvivio.electric.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvivio.electric.R;
import com.zenvivio.electric.bean.OffLineListBean;
import com.zenvivio.electric.utils.DateTimeUtils;

import java.util.List;

/**
 * 离线设备按钮列表名称
 * */

public class OffLineAdapter extends BaseAdapter {


    private Context mContext;

    private List<OffLineListBean.DataBean> mList;
    //1  表示在线,其他表示离线
    private  int status=1;

    /**
     * The status applies to every row: 1 gives the online text and icon, and any other value gives
     * the offline ones.
     */
    public OffLineAdapter(Context context, List<OffLineListBean.DataBean> list,int status) {
        this.mContext = context;
        this.mList = list;
        this.status = status;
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
        ViewHolder viewHolder = new ViewHolder();
        View view =LayoutInflater.from(mContext).inflate(R.layout.activity_offline_adaptet,null);
        viewHolder.tv_name=(TextView)view.findViewById(R.id.tv_name);
        viewHolder.tv_status=(TextView)view.findViewById(R.id.tv_status);
        viewHolder.tv_time=(TextView)view.findViewById(R.id.tv_time);
        viewHolder.iv_image=(ImageView)view.findViewById(R.id.iv_image);




        // Name, area and row are joined with no separator. For example, "D1", "A" and "R2" show
        // "D1AR2".
        viewHolder.tv_name.setText(mList.get(position).getName()+mList.get(position).getAreaName()+mList.get(position).getRowName());

        // A null or non-positive time leaves the time text as it was inflated.
        if(mList.get(position).getLastConnTime() !=null){
            if(mList.get(position).getLastConnTime()>0){
          viewHolder.tv_time.setText(DateTimeUtils.timeStampMonthDate(mList.get(position).getLastConnTime()));
            }
         }
        if(status == 1){
              viewHolder.tv_status.setText("在线");
             Glide.with(mContext).load(R.drawable.icon_jiqiren)
                    .error(R.drawable.icon_head)//异常图片
                    .into(viewHolder.iv_image);
        }else{
            viewHolder.tv_status.setText("已离线");
             Glide.with(mContext).load(R.drawable.icon_shebeilixian)
                    .error(R.drawable.icon_head)//异常图片
                    .into(viewHolder.iv_image);
        }
        return view;
    }

    class  ViewHolder{
      TextView tv_name,tv_status,tv_time;
      ImageView  iv_image;
    }



}
