/*
 * Shows device rows, each with the machine name and operation number, the machine code, and one of
 * the run, setting or stop blocks chosen by status, plus start time, duration and reason. setData
 * rebuilds the adapter's own list from the caller's and notifies the view. getCount treats a
 * missing list as empty. A tap on a row's send icon goes to the registered OnItemClickListener
 * with that row's position, so a listener should be set before rows can be tapped.
 */
package com.zenvivio.electric.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivio.electric.R;
import com.zenvivio.electric.bean.DevListBean;
import com.zenvivio.electric.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeDevListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Created once from the context in each constructor and reused for every row inflate.
     */
    private LayoutInflater inflater;
    /**
     * With the two-argument constructor this is the caller's own list, so the clear in setData
     * also empties the caller's list. With the context-only constructor it stays null until
     * setData runs.
     */
    private List<DevListBean.DataBean> list;



    private  OnItemClickListener mOnItemClickListener;

    /**
     * Receives the tapped send icon and the position of its row.
     */
    public interface OnItemClickListener{

        void onItemClick(View view ,int position);


    }



    public HomeDevListAdapter(Context context, List<DevListBean.DataBean> list) {
        super();
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);

    }
    /**
     * Leaves the list null, so getCount returns 0 until setData supplies items.
     */
    public HomeDevListAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }
    public  void setOnItemClickListener(OnItemClickListener listener){

        this.mOnItemClickListener=listener;
    }

    /**
     * Keeps the same list object where it can. The current list is cleared in place when
     * ValidateUtil.isAbsList accepts it, and a null list is replaced by a new ArrayList. Elements
     * of the new list are then copied in order, skipping nulls. For example, [A, null, B] leaves A
     * then B. If isAbsList rejects the new list, nothing is added.
     */
    public void setData(List<DevListBean.DataBean> list){

        if(ValidateUtil.isAbsList(this.list)){
            this.list.clear();
        }else{
            if(this.list == null){
                this.list=new ArrayList<DevListBean.DataBean>();

            }
        }

        if(ValidateUtil.isAbsList(list)){
            for(int i = 0; i < list.size(); i++){
                DevListBean.DataBean listBean = list.get(i);
                if(listBean != null){
                    this.list.add(listBean);
                }
            }
        }

        notifyDataSetChanged();
    }



    @Override
    public int getCount() {
        return this.list ==null?0: this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if(list == null && list.size()==0){
            convertView=inflater.inflate(R.layout.view_nodata, null);
        }else{
            if (null == convertView) {
                // Views are looked up only when a row is first inflated. Recycled rows get their
                // holder back from the tag.
                convertView = inflater.inflate(R.layout.item_dev_list, null);

                viewHolder = new ViewHolder();
                viewHolder.img_send = (ImageView) convertView.findViewById(R.id.img_send);
                viewHolder.tv_dev_name=(TextView)convertView.findViewById(R.id.tv_dev_name);
                viewHolder.tv_dev_no=(TextView)convertView.findViewById(R.id.tv_dev_no);
                viewHolder.tv_time_info=(TextView)convertView.findViewById(R.id.tv_time_info);
                viewHolder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
                viewHolder.tv_duration=(TextView)convertView.findViewById(R.id.tv_duration);
                viewHolder.tv_warning_info=(TextView)convertView.findViewById(R.id.tv_warning_info);

                viewHolder.ll_dev_run=(LinearLayout)convertView.findViewById(R.id.ll_dev_run);
                viewHolder.ll_dev_setting=(LinearLayout)convertView.findViewById(R.id.ll_dev_setting);
                viewHolder.ll_dev_stop=(LinearLayout)convertView.findViewById(R.id.ll_dev_stop);
                viewHolder.rl_warning=(RelativeLayout)convertView.findViewById(R.id.rl_warning);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Name and operation number are joined. For example, name "M1" and number "10" show
            // "M1(10)".
            viewHolder.tv_dev_name.setText(list.get(position).getMachineName()+"("+list.get(position).getOpNo()+")");
            viewHolder.tv_dev_no.setText(list.get(position).getMachineCode());

            // Each known status makes one of the run, setting or stop blocks visible. The warning
            // area and the "停机时间:" label appear only for "停机中". Any other status leaves visibility
            // and the time label as the reused row had them.
            switch (list.get(position).getStatus()) {
                case "运行中":
                    viewHolder.ll_dev_run.setVisibility(View.VISIBLE);
                    viewHolder.ll_dev_stop.setVisibility(View.GONE);
                    viewHolder.ll_dev_setting.setVisibility(View.GONE);
                    viewHolder.rl_warning.setVisibility(View.GONE);
                    viewHolder.tv_time_info.setText("开始时间:");
                    break;
                case "设置中":
                    viewHolder.ll_dev_run.setVisibility(View.GONE);
                    viewHolder.ll_dev_stop.setVisibility(View.GONE);
                    viewHolder.ll_dev_setting.setVisibility(View.VISIBLE);
                    viewHolder.rl_warning.setVisibility(View.GONE);
                    viewHolder.tv_time_info.setText("开始时间:");
                    break;
                case "停机中":
                    viewHolder.ll_dev_run.setVisibility(View.GONE);
                    viewHolder.ll_dev_stop.setVisibility(View.VISIBLE);
                    viewHolder.ll_dev_setting.setVisibility(View.GONE);
                    viewHolder.rl_warning.setVisibility(View.VISIBLE);
                    viewHolder.tv_time_info.setText("停机时间:");
                    break;
                default:
                    break;
            }
            // Time, duration and reason are set for every status, even where their block is
            // hidden.
            viewHolder.tv_time.setText(list.get(position).getStartTime());
            viewHolder.tv_duration.setText(list.get(position).getDuration());
            viewHolder.tv_warning_info.setText(list.get(position).getReason());


            // A new listener is attached on each bind so it captures this row's position. The
            // listener field is read at click time, not at bind time.
            viewHolder.img_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(view,position);

                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        LinearLayout ll_dev_run,ll_dev_setting,ll_dev_stop;
        RelativeLayout rl_warning;
        TextView tv_dev_name,tv_dev_no,tv_time_info,
                tv_time,tv_duration,tv_warning_info;
        ImageView img_send;
    }


}
