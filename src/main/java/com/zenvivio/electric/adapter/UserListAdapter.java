/*
 * Binds a list of user entries to list rows, each showing a name and a people name with two
 * buttons whose clicks go to the ButtonOnClick given at construction. getView inflates a row once
 * and caches its views in a ViewHolder tag. On every call it rebinds the text and replaces both
 * click listeners for the current position. Both callbacks receive getPeople_name of the tapped
 * entry, the same value shown in tv_phone.
 */
package com.zenvivio.electric.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zenvivio.electric.R;
import com.zenvivio.electric.bean.UserManagerBean;

import java.util.List;

public class UserListAdapter extends BaseAdapter {

    private Context mContext;
    private List<UserManagerBean.DataBean> mList;
    /**
     * Receives both button events and is called from the click listeners without a null check, so
     * the constructor must be given a non-null instance.
     */
    private ButtonOnClick buttonOnClick;

    public UserListAdapter(Context context, List<UserManagerBean.DataBean> list, ButtonOnClick buttonOnClick) {
        mContext = context;
        mList = list;
        this.buttonOnClick = buttonOnClick;
    }

    @Override//获取数据集的条数
    public int getCount() {
        return mList.size();
    }

    @Override//获取位置数据
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override//获取位置id
    public long getItemId(int position) {
        // Ids are just row positions, so an entry's id changes whenever items before it are added
        // or removed.
        return position;
    }

    @Override//获取每个列表项中的View视图
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.user_manager_list_adaptet, null);
            vh.tv_phone = ((TextView) convertView.findViewById(R.id.tv_phone));
            vh.bt_button = ((Button) convertView.findViewById(R.id.bt_button));
            vh.bt_del = ((Button) convertView.findViewById(R.id.bt_del));
            vh.tv_name = ((TextView) convertView.findViewById(R.id.tv_name));
            convertView.setTag(vh);
        }
        // The holder is read back from the tag for both freshly inflated and recycled views, so
        // the binding below works on either path.
        vh = (ViewHolder) convertView.getTag();
        vh.tv_name.setText(mList.get(position).getName());
        vh.tv_phone.setText(mList.get(position).getPeople_name());
        // Listeners are set anew on each bind so that a recycled row fires for its current
        // position, not the one it was first built for.
        vh.bt_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonOnClick.onClick(mList.get(position).getPeople_name());
            }
        });
        vh.bt_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonOnClick.onClickDel(mList.get(position).getPeople_name());
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_phone, tv_name;
        Button bt_button, bt_del;
    }

    public interface ButtonOnClick {
        public void onClick(String phone);
        public void onClickDel(String phone);
    }
}
