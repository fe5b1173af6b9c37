// Stand-in for ZRecyclerView (com.zhouyou.recyclerview, not served): BaseRecyclerViewAdapter with
// the list operations; each change refreshes the list.
package com.zhouyou.recyclerview.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class HelperRecyclerViewAdapter<T> extends BaseRecyclerViewAdapter<T> {

    public HelperRecyclerViewAdapter(Context context, int... layoutIds) {
        super(context, layoutIds);
    }

    protected abstract void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, T item);

    @Override
    protected void onBindData(HelperRecyclerViewHolder viewHolder, int position, T item) {
        HelperBindData(viewHolder, position, item);
    }

    public T getData(int index) {
        return getItemCount() == 0 ? null : mList.get(index);
    }

    public List<T> getList() {
        return mList;
    }

    /** Replaces the whole list; true when the new list had items. */
    public boolean setListAll(List<T> datas) {
        if (mList == null) mList = new ArrayList<>();
        mList.clear();
        boolean result = datas != null && !datas.isEmpty() && mList.addAll(datas);
        notifyDataSetChanged();
        return result;
    }

    public boolean addItemsToLast(List<T> datas) {
        if (mList == null || datas == null) return false;
        boolean result = mList.addAll(datas);
        notifyDataSetChanged();
        return result;
    }

    public boolean addAll(int startPosition, List<T> datas) {
        if (mList == null || datas == null) return false;
        boolean result = mList.addAll(startPosition, datas);
        notifyDataSetChanged();
        return result;
    }

    /** Puts newData where oldData is. */
    public void alterObj(T oldData, T newData) {
        if (mList == null || newData == null) return;
        mList.set(mList.indexOf(oldData), newData);
        notifyDataSetChanged();
    }

    public void removeToIndex(int index) {
        if (mList == null) return;
        mList.remove(index);
        notifyDataSetChanged();
    }
}
