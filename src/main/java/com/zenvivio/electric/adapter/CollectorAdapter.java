package com.zenvivio.electric.adapter;

import android.content.Context;

import com.zenvivio.electric.bean.AdapterBean;

import java.util.List;

/**
 * One-line rows of the picker dialogs and pop-ups (collector, area, row, region, type), showing each
 * name. The callers read the id or code of the picked item from their own list.
 */
public class CollectorAdapter extends PickTextAdapter<AdapterBean> {

    public CollectorAdapter(Context context, List<AdapterBean> list) {
        super(context, list);
    }

    @Override
    protected String getText(AdapterBean item) {
        return item.getName();
    }
}
