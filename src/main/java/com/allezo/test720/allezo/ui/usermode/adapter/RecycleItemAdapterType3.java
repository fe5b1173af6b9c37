/*
 * Adapter that shows one tile per ChannelEntity, setting the title, an icon taken from the
 * entity's drawable resource id, and a colored background for the first six rows. Tile height is
 * fixed once per holder from the screen width. Row clicks are passed to a
 * RecycleItemAdapterType2.OnItemClickListener through the RecyclerView captured in
 * onAttachedToRecyclerView, and while detached, clicks are dropped.
 */
package com.allezo.test720.allezo.ui.usermode.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.comutil.utils.PopUtils;
import com.allezo.test720.allezo.entity.ChannelEntity;

import java.util.List;

public class RecycleItemAdapterType3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView recyclerView;
    /**
     * Typed with RecycleItemAdapterType2's listener, not the empty nested OnItemClickListener
     * below, so onItemClick can be called with parent, view and position.
     */
    private RecycleItemAdapterType2.OnItemClickListener onItemClickListener;

    private Context context;
    /**
     * Kept by reference and never null-checked, because getItemCount calls size() on it directly;
     * the adapter sends no change notifications for it.
     */
    private List<ChannelEntity> channels;

    public RecycleItemAdapterType3(Context context, List<ChannelEntity> channels) {
        this.context = context;
        this.channels = channels;
    }

    public void setOnItemClickListener(RecycleItemAdapterType2.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return channels.size();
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
                .inflate(R.layout.recycle_item_type2_item, parent, false));
        return itemViewHolder;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    private void bindItemViewHolder(ItemViewHolder holder, int position) {
        // Title and icon index channels by getAdapterPosition, while the background branch below
        // uses the position argument.
        holder.titleView.setText(channels.get(holder.getAdapterPosition()).getTitle());
        // Only positions 0 to 5 set a colored background. From 6 on, this method restores the
        // background the view was inflated with.
        if (position == 0) {
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.backguang_pink));
        } else if (position == 1) {
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.backguang_purple));
        } else if (position == 2) {
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.backguang_anpurple));
        } else if (position == 3) {
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.backguang_labule));
        } else if (position == 4) {
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.backguang_green));
        } else if (position == 5) {
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.backguang_yellow));
        } else {
            // Resetting here is needed because holders are recycled: a holder first bound at
            // position 1 and later reused for position 9 would otherwise keep the purple
            // background.
            holder.itemView.setBackground(holder.defaultBackground);
        }

        // The entity's getDrawable() value is used as a drawable resource id; an id with no
        // matching resource makes Resources throw Resources.NotFoundException.
        holder.imageView.setImageDrawable(context.getResources().getDrawable(channels.get(holder.getAdapterPosition()).getDrawable()));
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        private Drawable defaultBackground;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Captured in the constructor, before any bind replaces it, so it is the background
            // from the inflated layout.
            defaultBackground = itemView.getBackground();
            // Item height follows a 183:107 ratio of half the screen width
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // The cast above holds because inflating with the RecyclerView as parent gives
            // RecyclerView.LayoutParams. Multiplying before dividing keeps precision: with a width
            // of 1080, (540 - 20) * 107 / 183 = 55640 / 183 = 304, whereas dividing 520 by 183
            // first would give 2 * 107 = 214.
            layoutParams.height = (PopUtils.getScreenWidth(context) / 2 - 20) * 107 / 183;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setLayoutParams(layoutParams);
            imageView = (ImageView) itemView.findViewById(R.id.img);
            titleView = (TextView) itemView.findViewById(R.id.title);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null && v != null && recyclerView != null) {
                        int position = recyclerView.getChildAdapterPosition(v);
                        onItemClickListener.onItemClick(recyclerView, v, position);
                    }
                }
            });
        }

    }


    public interface OnItemClickListener {
    }
}
