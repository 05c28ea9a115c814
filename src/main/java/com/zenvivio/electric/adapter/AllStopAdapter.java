package com.zenvivio.electric.adapter;

import android.content.Context;

import com.zenvivio.electric.bean.AllStopBean;

import java.util.List;

/**
 * One-line rows of the stop reason picker dialog, showing each reason. StatusFragment reads the
 * picked reason and its id from its own list.
 */
public class AllStopAdapter extends PickTextAdapter<AllStopBean.DataBean> {

    public AllStopAdapter(Context context, List<AllStopBean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String getText(AllStopBean.DataBean item) {
        return item.getReason();
    }
}
