/*
 * Shows production rows (team, month, actual yield and target) with alternating gray and white
 * backgrounds. Data comes either from the constructor or later from setData. setData refills the
 * held list and notifies the attached view. getView binds each row through a ViewHolder kept in
 * the view's tag.
 */
package com.zenvivio.electric.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivio.electric.R;
import com.zenvivio.electric.bean.ProduceInfoListBean;
import com.zenvivio.electric.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class ProduceInfoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ProduceInfoListBean.DataBean> list;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View mView, int position);
    }

    /**
     * Stores the callback in mOnItemClickListener; registering a new one replaces the previous
     * one.
     */
    public void setOnItemClickListener(OnItemClickListener pOnItemClickListener) {
        this.mOnItemClickListener = pOnItemClickListener;
    }


    public ProduceInfoAdapter(Context context, List<ProduceInfoListBean.DataBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * With this constructor the list stays null until setData runs; getCount reports zero until
     * then.
     */
    public ProduceInfoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<ProduceInfoListBean.DataBean> pData) {
        // The held list is emptied in place rather than replaced. If it came from the first
        // constructor, the caller's list object is emptied and refilled too. A null list is
        // replaced with a new ArrayList.
        if (ValidateUtil.isAbsList(list)) {
            //如果集合不为空，就先清空它
            list.clear();//清空前台显示的内容
        } else if (list == null) {
            list = new ArrayList<ProduceInfoListBean.DataBean>();
        }

        if (ValidateUtil.isAbsList(pData)) {
            //并逐条加入数据
            for (int i = 0; i < pData.size(); i++) {
                ProduceInfoListBean.DataBean listBean = pData.get(i);
                if (listBean != null) {
                    list.add(listBean);
                }
            }
        }
        //刷新数据
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        //做空判断
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (list == null && list.size() == 0) {
            convertView = inflater.inflate(R.layout.view_nodata, null);
        } else {

            ViewHolder viewHolder;
            // The holder is built only for a freshly inflated row; recycled rows reuse the one
            // stored in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_produce_info, null);
                viewHolder = new ViewHolder();
                viewHolder.ll_all = (LinearLayout) convertView.findViewById(R.id.ll_all);//整个布局
                viewHolder.tv_month = (TextView) convertView.findViewById(R.id.tv_month);//月份
                viewHolder.tv_actual = (TextView) convertView.findViewById(R.id.tv_actual);//实际
                viewHolder.tv_team = (TextView) convertView.findViewById(R.id.tv_team);//组别
                viewHolder.tv_target = (TextView) convertView.findViewById(R.id.tv_target);//目标
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_team.setText(list.get(position).getTeam());
            viewHolder.tv_actual.setText(list.get(position).getYield());
            viewHolder.tv_month.setText(list.get(position).getMonth());
            viewHolder.tv_target.setText(list.get(position).getTarget());
            // Odd positions get the gray shape and even ones the white, so positions 0, 1, 2 show
            // white, gray, white. Both branches set a background, so recycled rows are always
            // repainted.
            if (isOdd(position)) {
                viewHolder.ll_all.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_pro_gray));
            } else {
                viewHolder.ll_all.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_pro_white));
            }

        }
        return convertView;
    }

    public static boolean isOdd(int num) {
        // This tests the lowest bit, which also works for negative numbers: -3 & 1 is 1, so -3
        // counts as odd.
        return (num & 0x1) != 0;
    }


    class ViewHolder {
        TextView tv_team;
        TextView tv_month;
        TextView tv_target;
        TextView tv_actual;
        LinearLayout ll_all;
    }
}
