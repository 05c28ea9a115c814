/*
 * Feeds a ListView with device cards that show an image loaded from a URL, a name, a number and a
 * location, with an edit icon per row that reports its position to a listener. The list can come
 * from the constructor or be replaced later through setData, which copies non-null entries into
 * the adapter's own list and refreshes the view. getView reuses rows through a ViewHolder tag and
 * reloads each image with Glide on every bind.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.zenvivio.electric.R;
import com.zenvivio.electric.bean.DevInfoListBean;
import com.zenvivio.electric.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DevInfoAdapter extends BaseAdapter {
    private Context context;
    private List<DevInfoListBean.DataBean> list;
    private LayoutInflater inflater;

    public DevInfoAdapter(Context context, List<DevInfoListBean.DataBean> dataBeen) {
        this.context = context;
        this.list = dataBeen;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Leaves the list null; getCount then reports zero until setData supplies entries.
     */
    public DevInfoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * The edit icon's click handler calls this listener directly, so it must be set before rows
     * can be tapped.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {

        this.mOnItemClickListener = listener;

    }

    /**
     * Empties the current list when ValidateUtil.isAbsList accepts it, or creates a new one when
     * it is null. It then appends only the non-null entries of the argument, and if the argument
     * is not accepted the adapter holds no entries afterwards. For example, passing [a, null, b]
     * leaves [a, b].
     */
    public void setData(List<DevInfoListBean.DataBean> list) {
        if (ValidateUtil.isAbsList(this.list)) {
            this.list.clear();
        } else if (this.list == null) {
            this.list = new ArrayList<DevInfoListBean.DataBean>();
        }
        if (ValidateUtil.isAbsList(list)) {
            for (int i = 0; i < list.size(); i++) {
                DevInfoListBean.DataBean chargeDetail = list.get(i);
                if (chargeDetail != null) {
                    this.list.add(chargeDetail);
                }
            }
        }
        // Redraws the list after every call, including one that left it empty.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        if (list == null && list.size() == 0) {
            convertView = inflater.inflate(R.layout.view_nodata, null);
        } else {

            ViewHolder viewHolder = null;

            // A new row is inflated only when none is recycled; otherwise the holder comes back
            // from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_dev_info_list, null);
                viewHolder = new ViewHolder();

                viewHolder.img_dev = (ImageView) convertView.findViewById(R.id.img_dev);
                viewHolder.img_edit = (ImageView) convertView.findViewById(R.id.img_edit);
                viewHolder.tv_dev_name = (TextView) convertView.findViewById(R.id.tv_dev_name);
                viewHolder.tv_dev_no = (TextView) convertView.findViewById(R.id.tv_dev_no);
                viewHolder.tv_dev_address = (TextView) convertView.findViewById(R.id.tv_dev_address);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Clearing Glide's memory cache, skipping the disk cache and passing a random UUID
            // signature make each bind fetch the image from its URL again instead of from a cache;
            // a failed load shows R.drawable.normal.
            Glide.get(context).clearMemory();
            Glide.with(context).load(list.get(position).getUrl()).error(R.drawable.normal).diskCacheStrategy(DiskCacheStrategy.NONE).
                    signature(new StringSignature(UUID.randomUUID().toString())).into(viewHolder.img_dev);
            // Each text field falls back to the placeholder "暂无数据" when ValidateUtil.isNotNull
            // rejects the value, so a recycled row never keeps the previous device's text.
            if(ValidateUtil.isNotNull(list.get(position).getMachineName())) {
                viewHolder.tv_dev_name.setText(list.get(position).getMachineName());
            }else{
                viewHolder.tv_dev_name.setText("暂无数据");
            }
            if(ValidateUtil.isNotNull(list.get(position).getMachineNumber())) {
                viewHolder.tv_dev_no.setText(list.get(position).getMachineNumber());
            }else{
                viewHolder.tv_dev_no.setText("暂无数据");
            }
            if(ValidateUtil.isNotNull(list.get(position).getPosition())) {
                viewHolder.tv_dev_address.setText(list.get(position).getPosition());
            }else{
                viewHolder.tv_dev_address.setText("暂无数据");
            }

            // Registered again on each bind so the reported position is the row currently shown.
            viewHolder.img_edit.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mOnItemClickListener.onItemClick(view, position);
                        }
                    });
        }

        return convertView;
    }

    class ViewHolder {
        ImageView img_dev;
        TextView tv_dev_name;
        TextView tv_dev_no;
        ImageView img_edit;
        TextView tv_dev_address;
    }
}
