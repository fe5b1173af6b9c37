/*
 * Adapter that shows one item_diagnosis_layout row per GroupData with its name, description and a
 * picture loaded by Glide, and forwards row clicks to the OnItemClickListener declared here.
 * setGroups swaps the list and redraws every row, and a null list shows no rows. Click positions
 * are resolved through the RecyclerView captured in onAttachedToRecyclerView, so clicks are
 * dropped while the adapter is detached.
 */
package com.allezo.test720.allezo.ui.usermode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.model.bean.GroupData;
import com.allezo.test720.allezo.widget.view.RoundImageView;

import java.util.List;

public class RecycleItemAdapter_D_TYPE1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    /**
     * Held by reference; getGroups returns this same list, so a caller that edits it must notify
     * the adapter itself.
     */
    private List<GroupData> groups;
    private Context context;

    public RecycleItemAdapter_D_TYPE1(Context context, List<GroupData> groups) {
        this.context = context;
        this.groups = groups;
    }

    public List<GroupData> getGroups() {
        return groups;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * notifyDataSetChanged refreshes the count and rebinds every visible row from the new list.
     */
    public void setGroups(List<GroupData> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            bindItemViewHolder((ItemViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder itemViewHolder = new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_diagnosis_layout, parent, false));
        return itemViewHolder;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    private void bindItemViewHolder(ItemViewHolder holder, int position) {
        // All three reads use getAdapterPosition rather than the position argument, so they need a
        // valid index into groups.
        holder.titleView.setText(groups.get(holder.getAdapterPosition()).getName());
        holder.contentView.setText(groups.get(holder.getAdapterPosition()).getDesc());
        // The URL is the fixed host prefix plus the group's pic value; crossFade fades the loaded
        // image in.
        Glide.with(context).load("http://www.images.example:81/" + groups.get(holder.getAdapterPosition()).getPic())
        .crossFade().into(holder.imageView);

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView imageView;
        public TextView titleView;
        public TextView contentView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imageView = (RoundImageView) itemView.findViewById(R.id.image);
            titleView = (TextView) itemView.findViewById(R.id.title);
            contentView = (TextView) itemView.findViewById(R.id.context);

            // Set once in the constructor, so each holder gets the ripple background a single time
            // instead of on every rebind.
            itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_item_clicked_with_mask));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null && v != null && recyclerView != null) {
                        // Resolved at click time, so a recycled holder reports the row it shows
                        // now; the value is RecyclerView.NO_POSITION (-1) when the view has no
                        // adapter position.
                        int position = recyclerView.getChildAdapterPosition(v);
                        onItemClickListener.onItemClick(recyclerView, v, position);
                    }
                }
            });
        }

    }


    public interface OnItemClickListener {
        /**
         * parent is the attached RecyclerView, and view is the clicked row's item view.
         */
        void onItemClick(RecyclerView parent, View view, int position);
    }
}
