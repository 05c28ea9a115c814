package com.zenvivio.electric.adapter;

import android.content.Context;

import com.zenvivio.electric.bean.MachineNumInfoBean;

import java.util.List;

/**
 * One-line rows of the machine picker dialogs. The type "OP" shows each machine's OP number and
 * "Num" its machine number, the same field the callers put on their label when a row is picked.
 */
public class MachineNumInfoAdapter extends PickTextAdapter<MachineNumInfoBean.DataBean> {
    private String type;

    public MachineNumInfoAdapter(Context context, List<MachineNumInfoBean.DataBean> list, String type) {
        super(context, list);
        this.type = type;
    }

    @Override
    protected String getText(MachineNumInfoBean.DataBean item) {
        return "OP".equals(type) ? item.getMachineOP() : item.getMachineNumber();
    }
}
