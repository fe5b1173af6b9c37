/*
 * Adapter that binds each GroupData to an item_diagnosis_layout row showing its name, description
 * and a Glide-loaded picture, and reports row clicks with their current position. Its behavior
 * matches RecycleItemAdapter_D_TYPE1, but its OnItemClickListener is a separate nested type, so a
 * listener written for one adapter is not accepted by the other. A null list shows no rows, and
 * clicks are dropped while the adapter is detached from its RecyclerView.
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

public class RecycleItemAdapter_D_TYPE2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    /**
     * Kept by reference and handed out by getGroups; edits made through that reference are not
     * seen until a notify call.
     */
    private List<GroupData> groups;
    private Context context;

    public RecycleItemAdapter_D_TYPE2(Context context, List<GroupData> groups) {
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
     * Swapping the list redraws all rows; null is allowed and gives zero rows.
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
        // Needed by the click handler to turn the clicked view into an adapter position; cleared
        // again in onDetachedFromRecyclerView.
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
        // Title, description and picture all index groups by getAdapterPosition, not the position
        // argument.
        holder.titleView.setText(groups.get(holder.getAdapterPosition()).getName());
        holder.contentView.setText(groups.get(holder.getAdapterPosition()).getDesc());
        // The image path is appended to a fixed host prefix, and crossFade fades the image in once
        // Glide has loaded it.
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

            // Applied once per holder in the constructor, replacing whatever background the layout
            // defines, rather than on each bind.
            itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_item_clicked_with_mask));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null && v != null && recyclerView != null) {
                        // The position is computed at click time, so it follows the row even after
                        // inserts or removals; it is RecyclerView.NO_POSITION (-1) if the view has
                        // no adapter position.
                        int position = recyclerView.getChildAdapterPosition(v);
                        onItemClickListener.onItemClick(recyclerView, v, position);
                    }
                }
            });
        }

    }


    public interface OnItemClickListener {
        /**
         * Receives the attached RecyclerView, the clicked item view and that view's adapter
         * position.
         */
        void onItemClick(RecyclerView parent, View view, int position);
    }
}
