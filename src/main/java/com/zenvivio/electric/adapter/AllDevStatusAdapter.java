package com.zenvivio.electric.adapter;

import android.content.Context;

import com.zenvivio.electric.bean.AllDevStatusBean;

import java.util.List;

/**
 * One-line rows of the device status picker dialog, showing each status name. The callers put a
 * "全部" item first and read the picked item from their own list.
 */
public class AllDevStatusAdapter extends PickTextAdapter<AllDevStatusBean.DataBean> {

    public AllDevStatusAdapter(Context context, List<AllDevStatusBean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String getText(AllDevStatusBean.DataBean item) {
        return item.getStatus();
    }
}
