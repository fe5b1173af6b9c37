/*
 * Base RecyclerView adapter that keeps its data in the public items list. It forwards view-holder
 * creation and binding to the abstract createItemViewHolder and bindItemViewHolder, which
 * subclasses supply.
 */
package com.allezo.test720.allezo.ui.login.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;

import java.util.List;

public abstract class BaseAdapter<T extends Object, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
   public List<T> items;
    public LayoutInflater inflater;


    public BaseAdapter() {


    }


    @Override
    public int getItemCount() {
        // items must be assigned before the RecyclerView asks for the count, because size is read
        // here without a check. Each call also logs the size followed by the list's contents.
        Logger.d(items.size() + items.toString());
        return items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public abstract void bindItemViewHolder(VH holder, int position);

    public abstract VH createItemViewHolder(ViewGroup parent, int viewType);

}
