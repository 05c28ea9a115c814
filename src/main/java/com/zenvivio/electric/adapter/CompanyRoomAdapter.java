/*
 * Shows an expandable list of companies, each group holding that company's power rooms with
 * online, offline and warning counts. Tapping a room stores the chosen company and room in shared
 * preferences, posts a CommonEvent over EventBus and closes the hosting Activity, first starting
 * MainActivity when the adapter was created with hasInitSys false. The room matching the stored
 * roomId is labelled as current. Data-set observers are not kept, and the adapter always reports
 * itself non-empty.
 */
package com.zenvivio.electric.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.zenvivio.electric.R;
import com.zenvivio.electric.activity.MainActivity;
import com.zenvivio.electric.entities.RoomInfo;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.ErrorUtils;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.utils.SysUtils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

public class CompanyRoomAdapter extends BaseExpandableListAdapter  implements Serializable {

    private List<RoomInfo> list;
    private Context context = null;
    private BitmapUtils bitmapUtils;//工具类
    /**
     * True unless the three-argument constructor passes false; decides whether a room tap opens
     * MainActivity before finishing.
     */
    private boolean hasInitSys=true;

    public CompanyRoomAdapter(Context context, List<RoomInfo> list) {
        this.context = context;
        this.list=list;
    }
    public CompanyRoomAdapter(Context context, List<RoomInfo> list, boolean hasInitSys) {
        this.context = context;
        this.list=list;
        this.hasInitSys=hasInitSys;
    }


    /**
     * Registration is ignored, so notifyDataSetChanged on this adapter reaches no list view.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    /**
     * Matches the ignored registration; there is nothing to remove.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
    	return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
    	
    	// Counts the rooms of the company at that position; getChild indexes the same room list.
    	return list.get(groupPosition).getDataBeans().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getDataBeans().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Positions serve as ids, as getGroupId and getChildId return them directly.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, final boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // convertView is ignored and a fresh group view is built on every call, showing only the
        // company name.
        convertView = SysUtils.getItemView(context, R.layout.item_room_group);
        TextView textGroup = (TextView) convertView.findViewById(R.id.textGroup);
        textGroup.setText(list.get(groupPosition).getComName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_room_child, parent, false);
        }

        // The holder is found through the tag, so a recycled view skips the findViewById lookups
        // and a freshly inflated one creates it once.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.rl_item_contract=(RelativeLayout) convertView.findViewById(R.id.rl_item_contract);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.tv_online = (TextView) convertView.findViewById(R.id.tv_online);
            holder.tv_offline=(TextView) convertView.findViewById(R.id.tv_offline);
            holder.tv_warn=(TextView) convertView.findViewById(R.id.tv_warn);
            holder.btn_select=(TextView) convertView.findViewById(R.id.btn_select);
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(holder);
        }
        // The room whose id, turned into a string, equals the stored roomId is labelled "当前";
        // every other room reads "选择".
        String roomId= SharedPreferenceUtils.getString(context, "roomId", "");
        if(String.valueOf(list.get(groupPosition).getDataBeans().get(childPosition).getPowerRoomId()).equals(roomId)){
            holder.btn_select.setText("当前");
        }else{
            holder.btn_select.setText("选择");
        }
        holder.iv_avatar.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.tv_name.setText(list.get(groupPosition).getDataBeans().get(childPosition).getRoomName());
        holder.tv_online.setText("在线:"+list.get(groupPosition).getDataBeans().get(childPosition).getOnLineNum());
        holder.tv_offline.setText("离线:"+list.get(groupPosition).getDataBeans().get(childPosition).getOffLineNum());
        holder.tv_warn.setText("报警:"+list.get(groupPosition).getDataBeans().get(childPosition).getWarnNum());
        String userType = SharedPreferenceUtils.getString(context, "userType", "");

            // A stored userType of "5" is below 9, so the warning count is hidden; "9" or more
            // leaves the view as it is.
            if (!TextUtils.isEmpty(userType) && 9 > Integer.parseInt(userType)) {
                holder.tv_warn.setVisibility(View.GONE);
            }
        holder.rl_item_contract.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//选中存在的项目id，项目名，房间id，房间名
				if(list!=null&&list.size()>0&&list.get(groupPosition).getDataBeans()!=null&&list.get(groupPosition).getDataBeans().size()>0){
					SharedPreferenceUtils.putString(context, "companyId",""+list.get(groupPosition).getComId());
					SharedPreferenceUtils.putString(context, "companyName",list.get(groupPosition).getComName());


					SharedPreferenceUtils.putString(context, "roomId",""+list.get(groupPosition).getDataBeans().get(childPosition).getPowerRoomId());
					String selName=list.get(groupPosition).getDataBeans().get(childPosition).getRoomName();
					// With more than one company counted in companyCount, the company is appended:
					// room "R1" of company "C" is saved as "R1(C)".
					if(SharedPreferenceUtils.getInt(context,"companyCount",0)>1){
						String comName= list.get(groupPosition).getComName();

						selName=selName+"("+comName+")";
					}
					SharedPreferenceUtils.putString(context, "selEleName",selName);
					// Event code 3 carries the room's getId value as text, not the powerRoomId
					// stored above.
					EventBus.getDefault().post(new CommonEvent(3, ""+list.get(groupPosition).getDataBeans().get(childPosition).getId()));
				}

                // finish runs in both branches, so the context given to the constructor must be an
                // Activity or the cast throws ClassCastException.
                if (hasInitSys) {
                    ErrorUtils.print("我的进来的");
                } else {
                    ErrorUtils.print("不是我的进来的");
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                }
                ((Activity) context).finish();
				
				
			}
		});
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Reports that some items may be disabled, even though isChildSelectable returns true for
        // every child.
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Always false, so an empty list is never reported to the view as empty.
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    /**
     * These overrides only delegate to BaseExpandableListAdapter's id combining.
     */
    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return super.getCombinedChildId(groupId, childId);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return super.getCombinedGroupId(groupId);
    }

    /**
     * Caches the child row views found in getChildView.
     */
    private static class ViewHolder {
        TextView tv_name;
        TextView tv_desc;
        ImageView iv_avatar;
        TextView tv_online;
        TextView tv_offline;
        TextView tv_warn;
        TextView btn_select;
        RelativeLayout rl_item_contract;

    }

}
