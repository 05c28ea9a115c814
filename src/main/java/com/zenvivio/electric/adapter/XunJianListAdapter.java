/*
 * Feeds an ExpandableListView in which each group is an inspection record and each child is a
 * parameter reading from that record's getParabeanList. Group rows show time, name and username,
 * hiding any field that is missing. Child rows show device name, parameter name, and value with
 * unit, plus an icon whose visibility follows the reading's history flag. Tapping a child whose
 * flag is exactly "保留" opens ParameterHistoricalActivity for that parameter. Both kinds of row are
 * inflated fresh on each call, and the passed convertView is not reused.
 */
package com.zenvivio.electric.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivio.electric.R;
import com.zenvivio.electric.activity.ParameterHistoricalActivity;
import com.zenvivio.electric.bean.ParamsListBean;
import com.zenvivio.electric.bean.XunJianListBean;
import com.zenvivio.electric.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class XunJianListAdapter extends BaseExpandableListAdapter {
    private Context context = null;
    private List<XunJianListBean.DataBean> list = new ArrayList<>();
    private LayoutInflater inflater;
    private View view;

    public XunJianListAdapter(Context applicationContext, List<XunJianListBean.DataBean> list) {
        this.context = applicationContext;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups and shows a short toast each time the count is requested.
        int a = 0;
        if (list == null) {
            Toast.makeText(context, "dataset为空", Toast.LENGTH_SHORT).show();
        } else {
            a = list.size();
        }
        return a;
    }

    @Override
    public int getChildrenCount(int i) {
        int a = 0;
        // A null group reports no children; a non-null group must have a non-null parameter list,
        // since its size is read directly.
        if (list.get(i) != null) {
            if (list.get(i).getParabeanList().size() < 0) {
                a = 0;
            } else {
                a = list.get(i).getParabeanList().size();
            }
        }
        return a;
    }

    @Override
    public Object getGroup(int i) {
        return list.get(i);
    }

    @Override
    public Object getChild(int i, int j) {
        return list.get(i).getParabeanList().get(j);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int j) {
        // Child ids repeat across groups because only the child index is used; hasStableIds
        // returns false, so the list does not rely on them.
        return j;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View convertView, ViewGroup viewGroup) {
        //group view的内容与Android里的普通layout一样，需要加载xml布局文件
        if (list.get(i) != null) {
            convertView = inflater.inflate(R.layout.msg_con_main_item_group, null);
            TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_username = (TextView) convertView.findViewById(R.id.tv_username);

            // Time is shown only when present and positive; a null or 0 timestamp hides the field
            // instead of showing a formatted epoch.
            if (list.get(i).getTime() != null && list.get(i).getTime() > 0) {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(DateTimeUtils.timeStamp2Date(list.get(i).getTime()));
            } else {
                tv_time.setVisibility(View.GONE);
            }
            // TextUtils.isEmpty treats null and an empty string alike, so either one hides the
            // view.
            if (!TextUtils.isEmpty(list.get(i).getName())) {
                tv_name.setVisibility(View.VISIBLE);
                tv_name.setText(list.get(i).getName());
            } else {
                tv_name.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(list.get(i).getUsername())) {
                tv_username.setVisibility(View.VISIBLE);
                tv_username.setText(list.get(i).getUsername());
            } else {
                tv_username.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int i, final int j, boolean b, View convertView, ViewGroup viewGroup) {
        if (list.get(i).getParabeanList().get(j) != null) {
            convertView = inflater.inflate(R.layout.msg_con_main_item_child, null);
            TextView tv_value = (TextView) convertView.findViewById(R.id.tv_value);
            TextView tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            LinearLayout ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            // Children are stored untyped and cast here, so every element of getParabeanList must
            // be a ParamsListBean.DataBean.
            final ParamsListBean.DataBean dataBean = (ParamsListBean.DataBean) list.get(i).getParabeanList().get(j);
            tv_name.setText(dataBean.getDevice_name());
            tv_type.setText(dataBean.getParam_name());
            // A missing unit becomes empty text and a missing value is shown as 0. With unit "V",
            // a null value reads "0V" and a value of 12 reads "12V".
            String unit = dataBean.getParam_unit() == null ? "" : dataBean.getParam_unit();
            if (dataBean.getParam_value() == null) {
                tv_value.setText("0" + unit);
            } else {
                tv_value.setText(dataBean.getParam_value() + unit);
            }
            // The icon is hidden only for the exact value "不保留" and shown for any other flag. The
            // click below acts only on "保留", so any third value shows the icon but does nothing
            // when tapped.
            if (dataBean.getHis_flag().equals("不保留")) {
                iv_image.setVisibility(View.GONE);
            } else {
                iv_image.setVisibility(View.VISIBLE);
            }
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataBean.getHis_flag().equals("保留") ) {
                        Intent i = new Intent(context, ParameterHistoricalActivity.class);
                        // The history screen receives the parameter id and name under the keys
                        // prod_id and prod_name.
                        i.putExtra("prod_id", dataBean.getParam_ID());
                        i.putExtra("prod_name", dataBean.getParam_name());
                        context.startActivity(i);
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int j) {
        return true;
    }
}
