/*
 * Backs a RecyclerView of toggle buttons, one per parameter. Each button's background reflects the
 * item's chosen flag. A tap flips that flag on the list element itself, repaints the button at
 * once, then reports the item and position to the registered listener. The selection therefore
 * lives in the data objects rather than in the adapter, and the listener must be set before any
 * button is tapped.
 */
package com.zenvivio.electric.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenvivio.electric.R;
import com.zenvivio.electric.bean.ParamsListBean;

import java.io.Serializable;
import java.util.List;

//基于频繁重新绘制每个项目变得低效RecyclerView的优化
// RecyclerView提供标准模式，以确保你没有重复findViewById()的呼吁仅仅为一个View。
// 这是由ViewHolder项目实现来完成的。在很多情况下，这导致在布局性能有令人印象深刻的提高。
public class ParameterAdapter extends RecyclerView.Adapter<ParameterAdapter.ViewHolder> implements Serializable {
    private Context context;
    private List<ParamsListBean.DataBean> list;
    private LayoutInflater inflater;

    private int mSelectedItem = -1;
    //初始化的时候 默认选中位置
    private int selPosition = 0;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private int isOnline;

    /**
     * Stores the position and rebinds every visible row.
     */
    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped item, with its flag already flipped, and its adapter position.
     */
    public interface OnRecyclerViewItemClickListener {

        void onItemClick(ParamsListBean.DataBean item, int position);
    }


    public ParameterAdapter(Context context, List<ParamsListBean.DataBean> list) {
        super();
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);

    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {

        this.mOnItemClickListener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so layout parameters resolve for the
        // RecyclerView while RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.volume_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // An empty name clears the text left by the recycled holder.
        if (!TextUtils.isEmpty(list.get(position).getParam_name())) {
            holder.rb_radio_button.setText(list.get(position).getParam_name().toString());
        } else {
            holder.rb_radio_button.setText("");
        }
        // The bound item is stored as the row view's tag.
        holder.itemView.setTag(list.get(position));

        // Both branches set a background because holders are reused across items with different
        // flags.
        if (list.get(position).isChoosed()) {
            holder.rb_radio_button.setBackgroundResource(R.drawable.volume_btn_blue);
        } else {
            holder.rb_radio_button.setBackgroundResource(R.drawable.volume_btn_disable);
        }
         // The click uses the position captured at bind time. For example, tapping a chosen item
         // sets its flag to false, shows volume_btn_disable and reports the item with the flag now
         // false.
         holder.rb_radio_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).isChoosed()) {
                    list.get(position).setChoosed(false);
                } else {
                    list.get(position).setChoosed(true);
                }
                if (list.get(position).isChoosed()) {
                    holder.rb_radio_button.setBackgroundResource(R.drawable.volume_btn_blue);
                } else {
                    holder.rb_radio_button.setBackgroundResource(R.drawable.volume_btn_disable);
                }
                // Called after the flip, so the listener sees the new state.
                mOnItemClickListener.onItemClick(list.get(position), position);
            }
        });

        if (list.get(position).isChoosed()) {
            list.get(position).setChoosed(true);
        } else {
            list.get(position).setChoosed(false);
        }
    }

    @Override
    public long getItemId(int position) {
        //这个方法重写后会给每一个item分配一个长整形id，
        //这个id是可以用来跟别的item作区分的

        return position;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return this.list == null ? 0 : list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        Button rb_radio_button;


        /**
         * Looks up the button once per holder. onBindViewHolder only reuses it.
         */
        public ViewHolder(View view) {
            super(view);
            rb_radio_button = (Button) view.findViewById(R.id.rb_radio_button);

        }
    }

}
