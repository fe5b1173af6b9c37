/*
 * Adapter that always shows three rows inflated from recycle_item_type2_item, filling each title
 * from beans when that list is set. Row clicks go through the OnItemClickListener declared here,
 * which RecycleItemAdapterType3 also uses. The attached RecyclerView is tracked across attach and
 * detach because click handling needs it to turn the clicked view into a position.
 */
package com.allezo.test720.allezo.ui.usermode.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.model.bean.MainBean;

import java.util.List;

public class RecycleItemAdapterType2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set in onAttachedToRecyclerView and cleared on detach; while it is null, row clicks are
     * dropped.
     */
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private List<MainBean> beans;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at three whatever beans holds, so a non-null beans needs at least
        // three entries, since binding reads indexes 0 to 2 from it.
        return 3;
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

    /**
     * Indexes beans by the holder's adapter position, not the position argument; only the title is
     * set, and the image keeps what the layout inflated.
     */
    private void bindItemViewHolder(ItemViewHolder holder, int position) {
        if (beans != null) {
            holder.titleView.setText(beans.get(holder.getAdapterPosition()).getTitle());
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img);
            titleView = (TextView) itemView.findViewById(R.id.title);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null && v != null && recyclerView != null) {
                        // Looked up at click time rather than captured at bind, so a recycled
                        // holder reports the row it currently shows.
                        int position = recyclerView.getChildAdapterPosition(v);
                        onItemClickListener.onItemClick(recyclerView, v, position);
                    }
                }
            });
        }

    }


    /**
     * position comes from getChildAdapterPosition and is RecyclerView.NO_POSITION (-1) when the
     * view has no adapter position at that moment.
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }
}
