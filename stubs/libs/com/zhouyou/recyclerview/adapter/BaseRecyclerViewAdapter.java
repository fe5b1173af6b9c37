// Stand-in for ZRecyclerView (com.zhouyou.recyclerview, not served): list adapter over mList with
// one or more row layouts (checkLayout picks the index into the layout ids); a row tap reports the
// item and its position in mList.
package com.zhouyou.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<HelperRecyclerViewHolder> {
    public Context mContext;
    public LayoutInflater mLInflater;
    public int[] mLayoutIds;
    public List<T> mList = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }

    public BaseRecyclerViewAdapter(Context context, int... layoutIds) {
        mContext = context;
        mLInflater = LayoutInflater.from(context);
        mLayoutIds = layoutIds;
    }

    /** Index into the layout ids for the row of item at position; 0 unless overridden. */
    public int checkLayout(T item, int position) {
        return 0;
    }

    protected abstract void onBindData(HelperRecyclerViewHolder viewHolder, int position, T item);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return checkLayout(mList.get(position), position);
    }

    @Override
    public HelperRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mLayoutIds[viewType];
        return new HelperRecyclerViewHolder(mLInflater.inflate(layoutId, parent, false), layoutId);
    }

    @Override
    public void onBindViewHolder(HelperRecyclerViewHolder holder, int position) {
        T item = mList.get(position);
        onBindData(holder, position, item);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, item, position));
        }
    }
}
