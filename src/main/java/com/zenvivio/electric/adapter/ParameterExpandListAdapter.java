/*
 * Shows parameter readings as a two-level expandable list. Each ParamsListMapBean in the list is a
 * group headed by its name. The entries of its getDataBeanList are that group's children, each
 * cast to ParamsListBean.DataBean. getGroupView and getChildView inflate a new row on each call
 * instead of reusing convertView. Tapping a child whose history flag is "保留" opens
 * ParameterHistoricalActivity, passing the parameter's ID and name as the "prod_id" and
 * "prod_name" extras.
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
import com.zenvivio.electric.bean.ParamsListMapBean;

import java.util.ArrayList;
import java.util.List;

public class ParameterExpandListAdapter extends BaseExpandableListAdapter {
    private Context context = null;
    private LayoutInflater inflater;
    /**
     * The empty ArrayList here is replaced in the constructor by the caller's list, which is kept
     * by reference and may be null.
     */
    private List<ParamsListMapBean> list = new ArrayList<>();
    private View view;

    public ParameterExpandListAdapter(Context context, List<ParamsListMapBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // A null list reports zero groups, and a short toast is shown each time the framework asks
        // for the count.
        int result = 0;
        if (list == null) {
            Toast.makeText(context, "dataset为空", Toast.LENGTH_SHORT).show();
        } else {
            result = list.size();
        }
        return result;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int result = 0;
        // A null group reports zero children; otherwise the count is the size of that group's data
        // list.
        if (list.get(groupPosition) != null) {
            if (list.get(groupPosition).getDataBeanList().size() < 0) {
                result = 0;
            } else {
                result = list.get(groupPosition).getDataBeanList().size();
            }
        }
        return result;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getDataBeanList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; with hasStableIds returning false, the list view does not rely
        // on them staying tied to the same item after changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // For a null group nothing is inflated and convertView is returned exactly as it was
        // passed in.
        if (list.get(groupPosition) != null) {
            convertView = inflater.inflate(R.layout.parameter_con_main_item_group, null);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            // An empty or null group name hides the header text rather than showing a blank line.
            if (!TextUtils.isEmpty(list.get(groupPosition).getName())) {
                tv_name.setVisibility(View.VISIBLE);
                tv_name.setText(list.get(groupPosition).getName());
            } else {
                tv_name.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // For a null child, convertView is returned as passed; otherwise a fresh child row is
        // built and bound.
        if (list.get(groupPosition).getDataBeanList().get(childPosition) != null) {
            convertView = inflater.inflate(R.layout.paramater_con_main_item_child, null);
            TextView tv_value = (TextView) convertView.findViewById(R.id.tv_value);
            TextView tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            LinearLayout ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            // Children are expected to be ParamsListBean.DataBean instances; any other type fails
            // this cast with a ClassCastException.
            final ParamsListBean.DataBean dataBean = (ParamsListBean.DataBean) list.get(groupPosition).getDataBeanList().get(childPosition);
            tv_type.setText(dataBean.getParam_name());
            // A name ending in "运行" marks a run-state parameter. A value of 1.0 shows "运行中", 0.0
            // shows "停止", and null or any other value, such as 0.5, shows "其他". This branch leaves
            // the icon's visibility as the layout defines it.
            if (!TextUtils.isEmpty(dataBean.getParam_name()) && dataBean.getParam_name().endsWith("运行")) {
                if (dataBean.getParam_value() == null) {
                    tv_value.setText("其他");
                } else {
                    if (dataBean.getParam_value() == 1.0) {
                        tv_value.setText("运行中");
                    } else if (dataBean.getParam_value() == 0.0) {
                        tv_value.setText("停止");
                    } else {
                        tv_value.setText("其他");
                    }
                }
            } else {
                // Other parameters show the value followed by the unit, and a missing part becomes
                // empty. For example, value 3.2 with unit "A" shows "3.2A", and a null value with
                // unit "A" shows just "A".
                tv_value.setText((dataBean.getParam_value() != null ? dataBean.getParam_value() : "") +
                        (!TextUtils.isEmpty(dataBean.getParam_unit()) ? dataBean.getParam_unit() : ""));
                // The icon is hidden only for an exact "不保留" flag; any other flag text shows it.
                if (dataBean.getHis_flag().equals("不保留")) {
                    iv_image.setVisibility(View.GONE);
                } else {
                    iv_image.setVisibility(View.VISIBLE);
                }
            }
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an exact "保留" flag opens the history screen. dataBean is captured as
                    // final so each listener acts on its own row's item.
                    if (dataBean.getHis_flag().equals("保留")) {
                        Intent intent = new Intent(context, ParameterHistoricalActivity.class);
                        intent.putExtra("prod_id", dataBean.getParam_ID());
                        intent.putExtra("prod_name", dataBean.getParam_name());
                        context.startActivity(intent);
                    }
                }
            });
        }
        return convertView;
    }
}
