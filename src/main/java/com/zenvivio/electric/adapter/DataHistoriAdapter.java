/*
 * Shows a RecyclerView of toggle buttons, one per CurrencyBean. Each tap flips the bean's chosen
 * flag, recolours the button and reports the bean and its position to a registered listener. The
 * chosen state is stored on the beans themselves, so it survives rebinding, and onBindViewHolder
 * reads it to pick the blue or disabled background.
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
import com.zenvivio.electric.bean.CurrencyBean;

import java.io.Serializable;
import java.util.List;

public class DataHistoriAdapter extends RecyclerView.Adapter<DataHistoriAdapter.ViewHolder> implements Serializable {
    private List<CurrencyBean> list;
    private Context context;
    private LayoutInflater inflater;
    private int mSelectedItem = -1;
    private int isOnline;
    private int selPosition = 0;

    /**
     * Stores the position and asks the RecyclerView to rebind every visible item.
     */
    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
        notifyDataSetChanged();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(CurrencyBean data, int position);
    }

    /**
     * Must be set through setOnItemClickListener before any button is tapped, since the click
     * handler calls it directly.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    public DataHistoriAdapter(Context context, List<CurrencyBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the item gets the parent's
        // layout params while RecyclerView itself adds the view.
        View inflate = inflater.inflate(R.layout.volume_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // TextUtils.isEmpty is true for both null and empty names, and in either case the button's
        // current text is left in place.
        if (!TextUtils.isEmpty(list.get(position).getName())) {
            holder.rb_radio_button.setText(list.get(position).getName());
        }
        // The item view carries its bean as its tag.
        holder.itemView.setTag(list.get(position));
        // The background follows the bean's stored flag, so a recycled holder is repainted for its
        // new item.
        if (list.get(position).isChoosed()) {
            holder.rb_radio_button.setBackgroundResource(R.drawable.volume_btn_blue);
        } else {
            holder.rb_radio_button.setBackgroundResource(R.drawable.volume_btn_disable);
        }
        holder.rb_radio_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first and the background is then recomputed from it, so the
                // colour matches the stored state; an unchosen item becomes chosen and turns blue.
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

                // The listener gets the bean after the toggle, so data.isChoosed() already
                // reflects the new state.
                mOnItemClickListener.onItemClick(list.get(position),position);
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
        // A null list counts as zero items.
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
