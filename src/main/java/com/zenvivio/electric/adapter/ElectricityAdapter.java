/*
 * Lays out one toggle button per electricity statistic entry in a RecyclerView, labelled with the
 * entry's alarm value. Each tap flips the entry's own chosen flag, repaints the button blue or
 * disabled to match, and passes the entry and its position to the registered listener. The
 * selection state is therefore kept in the data list rather than in the views.
 */
package com.zenvivio.electric.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenvivio.electric.R;
import com.zenvivio.electric.entities.ElectricityStatisticBean;

import java.io.Serializable;
import java.util.List;

public class ElectricityAdapter extends RecyclerView.Adapter<ElectricityAdapter.ViewHolder> implements Serializable {
    private List<ElectricityStatisticBean.DataBean> list;
    private Context context;
    private LayoutInflater inflater;
    private int mSelectedItem = -1;
    private int isOnline;
    private int selPosition = 0;

    /**
     * Records the position and triggers a full rebind of the visible items.
     */
    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
        notifyDataSetChanged();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(ElectricityStatisticBean.DataBean data, int position);
    }

    /**
     * Null until setOnItemClickListener is called; the button's click handler invokes it without a
     * check.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    public ElectricityAdapter(Context context, List<ElectricityStatisticBean.DataBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View inflate = inflater.inflate(R.layout.volume_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // getAlarm() must be non-null, since toString() is called on it directly; the button text
        // is overwritten on every bind.
        holder.rb_radio_button.setText(list.get(position).getAlarm().toString());
        holder.itemView.setTag(list.get(position));
        // The background is taken from the stored flag, so a recycled holder shows its new entry's
        // state.
        if (list.get(position).isChoosed()) {
            holder.rb_radio_button.setBackgroundResource(R.drawable.volume_btn_blue);
        } else {
            holder.rb_radio_button.setBackgroundResource(R.drawable.volume_btn_disable);
        }
        holder.rb_radio_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the flag before repainting keeps colour and data in step: a chosen
                // entry becomes unchosen and turns to the disabled background.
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

                // The callback sees the entry after its flag has changed.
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
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return list == null ? 0 : list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        Button rb_radio_button;

        public ViewHolder(View itemView) {
            super(itemView);
            rb_radio_button = (Button) itemView.findViewById(R.id.rb_radio_button);
        }
    }
}
