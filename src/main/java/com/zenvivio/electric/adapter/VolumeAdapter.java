/*
 * Shows alarm entries as toggle buttons in a RecyclerView, each labelled with its alarm value and
 * coloured by the entry's chosen flag. The chosen state lives on the data beans themselves. A tap
 * flips the bean, restyles the button at once and then reports the bean and its position to the
 * registered OnRecyclerViewItemClickListener. Because the state is held in the beans rather than
 * the views, it survives recycling and is re-applied on every bind.
 */
package com.zenvivio.electric.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenvivio.electric.R;
import com.zenvivio.electric.entities.AlarmStatisticBean;

import java.io.Serializable;
import java.util.List;

public class VolumeAdapter extends RecyclerView.Adapter<VolumeAdapter.ViewHolder> implements Serializable {

    private Context context;

    private List<AlarmStatisticBean.DataBean> list;

    private int isOnline;
    private int mSelectedItem = -1;
    private LayoutInflater inflater;
    private int selPosition = 0;

    public VolumeAdapter(Context applicationContext, List<AlarmStatisticBean.DataBean> list) {
        this.context = applicationContext;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the position and asks the RecyclerView to rebind every row.
     */
    public void setSelPosition(int position ) {
        this.selPosition = position;
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.volume_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @TargetApi(16)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.rb_radio_button.setText(list.get(position).getAlarm().toString());
        // The bean is attached to the row view as its tag, so code holding only the view can still
        // reach its entry.
        holder.itemView.setTag(list.get(position));
        // A blue background marks a chosen entry and the disabled background an unchosen one; the
        // click handler applies the same rule after a tap.
        if (list.get(position).isChoosed()) {
            holder.rb_radio_button.setBackgroundResource(R.drawable.volume_btn_blue);
        } else {
            holder.rb_radio_button.setBackgroundResource(R.drawable.volume_btn_disable);
        }

        holder.rb_radio_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean's flag is flipped first so that the restyle below and the listener both
                // see the new state. For example, an unchosen entry becomes chosen, turns blue,
                // and the listener gets the bean with isChoosed true.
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
                // There is no null check here, so setOnItemClickListener must be called before the
                // first tap.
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        Button rb_radio_button;
        public ViewHolder(View view) {
            super(view);
            rb_radio_button = (Button) view.findViewById(R.id.rb_radio_button);
        }
    }

    /***
     * 条目点击回调接口
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(AlarmStatisticBean.DataBean data, int position);
    }
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

}
