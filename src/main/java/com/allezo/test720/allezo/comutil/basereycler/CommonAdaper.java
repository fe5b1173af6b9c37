package com.allezo.test720.allezo.comutil.basereycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/dialog adapter for one row layout: subclasses fill a row in convert. The list is kept,
 * so items added to it later show after notifyDataSetChanged (or when the list is first drawn).
 */
public abstract class CommonAdaper<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> items;
    private final int layoutId;

    public CommonAdaper(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            holder = new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position));
        return holder.getConvertView();
    }
}
