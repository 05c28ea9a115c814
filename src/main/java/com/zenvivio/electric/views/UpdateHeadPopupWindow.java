package com.zenvivio.electric.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenvivio.electric.R;

/**
 * Bottom sheet for choosing a new picture. It shows itself over the anchor's window as soon as it
 * is built; a pick reports 1 (take a photo) or 2 (from the album) to ItemsOnClick and closes the
 * sheet, and cancel or a tap on the dimmed area only closes it.
 */
public class UpdateHeadPopupWindow extends PopupWindow implements View.OnClickListener {
    private ItemsOnClick mItemsOnClick;

    public UpdateHeadPopupWindow(Context context, View anchor) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_update_head, null);
        view.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_pick_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel_photo).setOnClickListener(this);
        view.findViewById(R.id.ll_update_head_root).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void setmItemsOnClick(ItemsOnClick itemsOnClick) {
        this.mItemsOnClick = itemsOnClick;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (mItemsOnClick == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_take_photo:
                mItemsOnClick.itemsOnClick(1);
                break;
            case R.id.tv_pick_photo:
                mItemsOnClick.itemsOnClick(2);
                break;
            default:
                break;
        }
    }

    public interface ItemsOnClick {
        void itemsOnClick(int id);
    }
}
