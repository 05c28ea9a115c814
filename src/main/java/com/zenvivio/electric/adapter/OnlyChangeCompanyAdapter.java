/*
 * Builds each company row with a holder kept in the view tag. A row is marked as current by
 * comparing the stored companyId with the row's comId as text. The click handler writes companyId,
 * companyName, roomId and selEleName to shared preferences, keys that OnlyChangeRoomAdapter also
 * reads and writes, then posts the event and closes the screen. hasInitSys, fixed at construction,
 * decides whether MainActivity is started before closing.
 */
package com.zenvivio.electric.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivio.electric.R;
import com.zenvivio.electric.activity.MainActivity;
import com.zenvivio.electric.entities.RoomInfo;
import com.zenvivio.electric.utils.CommonEvent;
import com.zenvivio.electric.utils.ErrorUtils;
import com.zenvivio.electric.utils.SharedPreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Flat list of the companies for OnlyChangeCompanyActivity, one row per company with "当前" on the
 * stored one. Picking a company stores it together with its first power room, since the room
 * stored before belongs to the old company, then posts event 3 and closes the screen, as
 * CompanyRoomAdapter does for a room.
 */
public class OnlyChangeCompanyAdapter extends BaseAdapter {

    private List<RoomInfo> list;
    private Context context = null;
    /**
     * When true the screen only finishes; when false MainActivity is started first.
     */
    private boolean hasInitSys = true;

    public OnlyChangeCompanyAdapter(Context context, List<RoomInfo> list, boolean hasInitSys) {
        this.context = context;
        this.list = list;
        this.hasInitSys = hasInitSys;
    }

    @Override
    public int getCount() {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_only_change, parent, false);
        }

        // The holder is built whenever the tag is empty, so a recycled row keeps reusing its
        // cached views.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.rl_item_contract = (RelativeLayout) convertView.findViewById(R.id.rl_item_contract);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.btn_select = (TextView) convertView.findViewById(R.id.btn_select);
            convertView.setTag(holder);
        }
        // Read on every bind, so after a pick the "当前" mark follows the stored id once rows
        // redraw; the empty default matches no company.
        String companyId = SharedPreferenceUtils.getString(context, "companyId", "");
        // For comId 12, the row is current when the stored companyId is "12".
        if (String.valueOf(list.get(position).getComId()).equals(companyId)) {
            holder.btn_select.setText("当前");
        } else {
            holder.btn_select.setText("选择");
        }
        holder.tv_name.setText(list.get(position).getComName());

        // A new listener is set on each bind and captures this row's position.
        holder.rl_item_contract.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //选中的企业id，企业名，以及它的第一个配电室
                RoomInfo roomInfo = list.get(position);
                // A company with no power rooms stores nothing and posts no event, yet the steps
                // below still run and the screen still closes.
                if (roomInfo.getDataBeans() != null && roomInfo.getDataBeans().size() > 0) {
                    SharedPreferenceUtils.putString(context, "companyId", "" + roomInfo.getComId());
                    SharedPreferenceUtils.putString(context, "companyName", roomInfo.getComName());

                    RoomInfo.DataBean room = roomInfo.getDataBeans().get(0);
                    SharedPreferenceUtils.putString(context, "roomId", "" + room.getPowerRoomId());
                    String selName = room.getRoomName();
                    // The company suffix is added only when the list holds more than one company:
                    // room "A" of company "B" becomes "A(B)".
                    if (list.size() > 1) {
                        selName = selName + "(" + roomInfo.getComName() + ")";
                    }
                    SharedPreferenceUtils.putString(context, "selEleName", selName);
                    // The event carries the room's id field, not the powerRoomId stored just
                    // above.
                    EventBus.getDefault().post(new CommonEvent(3, "" + room.getId()));
                }

                // The context must be an Activity, since it is cast to one to finish.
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

    private static class ViewHolder {
        TextView tv_name;
        TextView btn_select;
        RelativeLayout rl_item_contract;
    }
}
