/*
 * Builds a fixed two-row list whose rows each hold an inner vertical list. Position 0 gets type
 * 65281, which onCreateViewHolder turns into a MyViewHolder3 over itemt_type1, bound by
 * bindType1Holder. Position 1 gets 65282, which becomes a MyViewHolder4 over itemt_type2, bound by
 * bindType2Holder. Each bind creates a new inner adapter with no data and stores it, and the
 * caller reaches it through getType1Adapter or getType2Adapter to supply rows. Taps in either
 * inner list reach the registered listener as onType1ItemClick or onType2ItemClick.
 */
package com.allezo.test720.allezo.ui.usermode.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allezo.test720.allezo.R;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RecycleAdapter_Diagnosis extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> dataList;
    private List<String> items=new ArrayList<>();
    private Context context;
    private RecycleItemAdapter_D_TYPE1 type1Adapter;
    private RecycleItemAdapter_D_TYPE2 type2Adapter;
    /**
     * Set through setOnItemClickListener; both inner click handlers call it without a null check,
     * so it must be set before the first tap.
     */
    OnItemlClickListener itemClickListener;
    public RecycleAdapter_Diagnosis(Context context, List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
    }



    public class MyViewHolder1 extends RecyclerView.ViewHolder {
        public ConvenientBanner banner;
        public MyViewHolder1(View view) {
            super(view);
            banner = (ConvenientBanner) view.findViewById(R.id.conbanner);
        }
    }
    /**
     * Holder for the type-1 list row, also created for type 65283; the inner list is found by id
     * in the inflated layout.
     */
    public class MyViewHolder3 extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public MyViewHolder3(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerciew);
        }
    }
    /**
     * Holder for the type-2 list row; its inner list is found by the same id in itemt_type2.
     */
    public class MyViewHolder4 extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public MyViewHolder4(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerciew);
        }
    }

    public class MyViewHolder2 extends RecyclerView.ViewHolder {

        protected MyViewHolder2() {
            super(null);
        }
    }

    /**
     * Banner row: one NetworkImageHolderView2W page per picture in items; page taps do nothing.
     */
    private void bindBannerHolder(final MyViewHolder1 viewHolder, int position) {
        viewHolder.banner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new NetworkImageHolderView2W();
            }
        }, items).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
            }
        });
    }

    /**
     * Sets up the row-0 inner list with a vertical LinearLayoutManager and a new
     * RecycleItemAdapter_D_TYPE1 created with null data, which replaces type1Adapter on every
     * bind.
     */
    private void bindType1Holder(final MyViewHolder3 viewHolder, int position) {


        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(viewHolder.recyclerView.getContext(),LinearLayoutManager.VERTICAL, false));
        type1Adapter = new RecycleItemAdapter_D_TYPE1(viewHolder.recyclerView.getContext(),null);
        viewHolder.recyclerView.setAdapter(type1Adapter);
        // A recycled holder keeps its decorations, so the divider is added only when none is
        // present; without the check each rebind would add another.
        if (viewHolder.recyclerView.getItemDecorationCount() == 0)
            viewHolder.recyclerView.addItemDecoration(new DividerItemDecoration(viewHolder.recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        viewHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());

        type1Adapter.setOnItemClickListener(new RecycleItemAdapter_D_TYPE1.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // The position passed on is within the inner list, not this adapter.
                itemClickListener.onType1ItemClick(parent,view,position);
            }
        });
    }

    /**
     * Follows the same steps as bindType1Holder for row 1, and also turns off nested scrolling for
     * this inner list.
     */
    private void bindType2Holder(final MyViewHolder4 viewHolder, int position) {

        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(viewHolder.recyclerView.getContext(),LinearLayoutManager.VERTICAL, false));
        type2Adapter = new RecycleItemAdapter_D_TYPE2(viewHolder.recyclerView.getContext(),null);
        viewHolder.recyclerView.setAdapter(type2Adapter);
        if (viewHolder.recyclerView.getItemDecorationCount() == 0)
            viewHolder.recyclerView.addItemDecoration(new DividerItemDecoration(viewHolder.recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        viewHolder.recyclerView.setNestedScrollingEnabled(false);
        viewHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());

        type2Adapter.setOnItemClickListener(new RecycleItemAdapter_D_TYPE2.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                itemClickListener.onType2ItemClick(parent,view,position);
            }
        });
    }



     /**
      * Returns the adapter from the latest bindType2Holder call. It is null before row 1 is first
      * bound and a different object after each rebind, so callers should fetch it again rather
      * than keep it.
      */
     public RecycleItemAdapter_D_TYPE2 getType2Adapter() {
        return type2Adapter;
    }

    public void setOnItemClickListener(OnItemlClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Same rules as getType2Adapter, for row 0 and bindType1Holder.
     */
    public RecycleItemAdapter_D_TYPE1 getType1Adapter() {
        return type1Adapter;
    }


    @Override
    public int getItemCount() {
        // Always two rows, whatever dataList holds.
        return  2;
    }

    @Override
    public int getItemViewType(int position) {
        // With only two rows, only 65281 and 65282 occur.
        if (0 == position)
            return 65281;
        else if (1 == position) {
            return 65282;
        }
        else {
            return 65283;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup applies only under a GridLayoutManager. The listed types take
        // the full span count and any other type takes 1.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (getItemViewType(position)) {
                        case 65281:
                        case 65282:
                        case 65283:
                        case 65284:
                            return gridLayoutManager.getSpanCount();
                        default:
                            return 1;
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A holder of any other class, such as MyViewHolder1, is left unbound.
        if (holder instanceof MyViewHolder3) {
            bindType1Holder((MyViewHolder3) holder, position);
        } else if (holder instanceof MyViewHolder4) {
            bindType2Holder((MyViewHolder4) holder, position);
        } else if (holder instanceof MyViewHolder1) {
            bindBannerHolder((MyViewHolder1) holder, position);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Codes map to holders by type: 65281 becomes MyViewHolder3 with itemt_type1 and 65282
        // becomes MyViewHolder4 with itemt_type2. So position 0 runs bindType1Holder and position
        // 1 runs bindType2Holder.
        switch (viewType) {
            case 65281:
                return new MyViewHolder3( LayoutInflater.from(parent.getContext()).inflate(R.layout.itemt_type1, parent, false));
            case 65282:
                return new MyViewHolder4( LayoutInflater.from(parent.getContext()).inflate(R.layout.itemt_type2, parent, false));
            case 65283:
                return new MyViewHolder3( LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_type3, parent, false));
        }

        // Logged for any type outside the three cases; RecyclerView then receives null.
        Log.d("error", "viewholder is null");

        return null;

    }
    /**
     * One callback per inner list; each passes that list, the tapped view and the position within
     * it.
     */
    public interface OnItemlClickListener {
        void onType1ItemClick(RecyclerView parent, View view, int position);
        void onType2ItemClick(RecyclerView parent, View view, int position);
    }

}
