package com.zenvivio.electric.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvivio.electric.R;

import java.util.List;

/**
 * One-line rows of the picker dialogs (item_pick_text): each subclass says which text of an item
 * shows. The callers read the picked item from their own list.
 */
public abstract class PickTextAdapter<T> extends BaseAdapter {
    private List<T> list;
    private LayoutInflater inflater;

    public PickTextAdapter(Context context, List<T> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    protected abstract String getText(T item);

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pick_text, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getText(list.get(position)));
        return convertView;
    }
}
