/*
 * Adapter that lists ApplyBean entries in four layouts, chosen per row from the bean's show_type
 * and operable values. Rows whose operable is 1 get ok and note buttons that call
 * presenter.submitAction with the bean's ap_id, an action code of 1 or 2, and the row's current
 * position; other rows show only picture, name and description. Every row also forwards whole-row
 * clicks to a BaseRecyclerAdapter.OnItemClickListener through the RecyclerView captured on attach.
 * The list can be replaced with setApplyBeans or shortened with removeItem, and each notifies the
 * RecyclerView.
 */
package com.allezo.test720.allezo.ui.usermode.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerAdapter;
import com.allezo.test720.allezo.model.ApplyBean;
import com.allezo.test720.allezo.presenter.IForumSimplePersenter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RecycleItemAdapterType4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView recyclerView;
    /**
     * Invoked as onItemClick(recyclerView, view, position) by the row click listener installed in
     * onBindViewHolder.
     */
    private BaseRecyclerAdapter.OnItemClickListener onItemClickListener;

    private Context context;
    /**
     * May be null, which getItemCount treats as empty; getApplyBeans hands out this same list, so
     * outside changes to it need a matching notify call.
     */
    private List<ApplyBean> applyBeans;
    /**
     * Receives the ok and note actions; while it is null, those button clicks return without
     * effect.
     */
    private IForumSimplePersenter presenter;

    public RecycleItemAdapterType4(Context context, List<ApplyBean> applyBeans, IForumSimplePersenter presenter) {
        this.context = context;
        this.applyBeans = applyBeans;
        this.presenter = presenter;
    }

    public List<ApplyBean> getApplyBeans() {
        return applyBeans;
    }

    /**
     * Removes from the backing list before notifying so RecyclerView sees the new count; rows
     * after it move down one place, and because button handlers read getAdapterPosition at click
     * time they keep submitting their own bean.
     */
    public void removeItem(int position){
        applyBeans.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list and rebinds every row; passing null yields an empty list.
     */
    public void setApplyBeans(List<ApplyBean> applyBeans) {
        this.applyBeans = applyBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return applyBeans == null ? 0 : applyBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // position must be a valid index into the list. Any value other than 1 takes the else
        // arms: show_type 0 with operable 1 gives 65284, a layout with buttons, and show_type 1
        // with operable 0 gives 65283, one without.
        ApplyBean applyBean = getApplyBeans().get(position);
        int showType = applyBean.getShow_type();
        int type = applyBean.getOperable();
        // 65281..65284 select item_aply_type1..item_aply_type4
        if (showType == 1){
           return type == 1 ? 65281 : 65283;
        }else {
            return type == 1 ? 65284 : 65282;
        }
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
        }else if (holder instanceof ItemViewHolder1){
            bindItemViewHolder1((ItemViewHolder1) holder, position);
        }else if (holder instanceof ItemViewHolder2){
            bindItemViewHolder2((ItemViewHolder2) holder, position);
        }else if (holder instanceof ItemViewHolder3){
            bindItemViewHolder3((ItemViewHolder3) holder, position);
        }

        // A fresh row click listener replaces the previous one on every bind; the position is
        // still read at click time, not captured here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && v != null && recyclerView != null) {
                    int position = recyclerView.getChildAdapterPosition(v);
                    onItemClickListener.onItemClick(recyclerView, v, position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each code pairs a layout with a holder whose suffix is one less than the layout number:
        // 65282 uses item_aply_type2 with ItemViewHolder1, and 65281 uses item_aply_type1 with the
        // unnumbered ItemViewHolder.
        switch (viewType){
            case 65282:
                return new ItemViewHolder1(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_aply_type2, parent, false));
            case 65281:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_aply_type1, parent, false));
            case 65283:
                return new ItemViewHolder2(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_aply_type3, parent, false));
            case 65284:
                return new ItemViewHolder3(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_aply_type4, parent, false));
            // getItemViewType only returns the four codes above, so this adapter's own rows never
            // reach this branch.
            default:
                Log.d("error","viewholder is null");
                return null;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    private void bindItemViewHolder3(ItemViewHolder3 holder, int position) {
        // Each bind method indexes the list by getAdapterPosition instead of the position
        // argument.
        ApplyBean applyBean = getApplyBeans().get(holder.getAdapterPosition());
        // The image URL is the fixed host prefix followed by the bean's pic value; dontAnimate
        // turns off Glide's transition for this load.
        Glide.with(context).load("http://www.images.example:81/" +
                applyBean.getPic()).dontAnimate().into(holder.imageView);
        holder.nameView.setText(applyBean.getName());
        holder.contentView.setText(applyBean.getDesc());

        holder.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == null || presenter == null)return;
                // Bean and position are read when the button is pressed, so after earlier
                // removeItem calls the submitted ap_id and index still belong to this row. Action
                // code 1 is sent from okButton.
                presenter.submitAction(getApplyBeans().get(holder.getAdapterPosition()).getAp_id(),
                        1, holder.getAdapterPosition());
            }
        });

        holder.noteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == null || presenter == null)return;
                // noteButton sends the same ap_id and index with action code 2.
                presenter.submitAction(getApplyBeans().get(holder.getAdapterPosition()).getAp_id(),
                        2, holder.getAdapterPosition());
            }
        });
    }

    /**
     * ItemViewHolder2 and ItemViewHolder1 bind identically; their rows have operable other than 1
     * and carry no buttons.
     */
    private void bindItemViewHolder2(ItemViewHolder2 holder, int position) {
        ApplyBean applyBean = getApplyBeans().get(holder.getAdapterPosition());
        Glide.with(context).load("http://www.images.example:81/" +
                applyBean.getPic()).dontAnimate().into(holder.imageView);
        holder.titleView.setText(applyBean.getName());
        holder.contentView.setText(applyBean.getDesc());
    }

    private void bindItemViewHolder1(ItemViewHolder1 holder, int position) {
        ApplyBean applyBean = getApplyBeans().get(holder.getAdapterPosition());
        Glide.with(context).load("http://www.images.example:81/" +
                applyBean.getPic()).dontAnimate().into(holder.imageView);
        holder.titleView.setText(applyBean.getName());
        holder.contentView.setText(applyBean.getDesc());
    }

    private void bindItemViewHolder(ItemViewHolder holder, int position) {
        ApplyBean applyBean = getApplyBeans().get(holder.getAdapterPosition());
        Glide.with(context).load("http://www.images.example:81/" +
                applyBean.getPic()).dontAnimate().into(holder.imageView);
        holder.nameView.setText(applyBean.getName());
        // getDesc() must be non-null here because trim() is called on it; the other bind methods
        // pass the description to setText unchanged.
        holder.contentView.setText(applyBean.getDesc().trim());

        holder.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == null || presenter == null)return;
                presenter.submitAction(getApplyBeans().get(holder.getAdapterPosition()).getAp_id(),
                        1, holder.getAdapterPosition());
            }
        });

        holder.noteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == null || presenter == null)return;
                presenter.submitAction(getApplyBeans().get(holder.getAdapterPosition()).getAp_id(),
                        2, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Holder for item_aply_type1 (code 65281), found by the tv_name and tv_context ids that layout
     * uses.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView imageView;
        private TextView nameView;
        private TextView contentView;
        private Button okButton;
        private Button noteButton;


        public ItemViewHolder(View itemView) {
            super(itemView);
            imageView = (CircleImageView) itemView.findViewById(R.id.image);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_context);
            okButton = (Button) itemView.findViewById(R.id.btn_ok);
            noteButton = (Button) itemView.findViewById(R.id.btn_note);

        }
    }


    /**
     * Holder for item_aply_type2 (code 65282): picture, title and description, with no buttons.
     */
    public class ItemViewHolder1 extends RecyclerView.ViewHolder {
        public ImageView imageView;
        private TextView titleView;
        private TextView contentView;

        public ItemViewHolder1(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            titleView = (TextView) itemView.findViewById(R.id.title);
            contentView = (TextView) itemView.findViewById(R.id.context);
        }
    }

    /**
     * Holder for item_aply_type3 (code 65283), with the same views as ItemViewHolder1.
     */
    public class ItemViewHolder2 extends RecyclerView.ViewHolder {
        public ImageView imageView;
        private TextView titleView;
        private TextView contentView;

        public ItemViewHolder2(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            titleView = (TextView) itemView.findViewById(R.id.title);
            contentView = (TextView) itemView.findViewById(R.id.context);
        }
    }

    /**
     * Holder for item_aply_type4 (code 65284): same fields as ItemViewHolder, but the name and
     * description are looked up by the title and context ids.
     */
    public class ItemViewHolder3 extends RecyclerView.ViewHolder {
        public CircleImageView imageView;
        private TextView nameView;
        private TextView contentView;
        private Button okButton;
        private Button noteButton;

        public ItemViewHolder3(View itemView) {
            super(itemView);
            imageView = (CircleImageView) itemView.findViewById(R.id.image);
            nameView = (TextView) itemView.findViewById(R.id.title);
            contentView = (TextView) itemView.findViewById(R.id.context);
            noteButton = (Button) itemView.findViewById(R.id.btn_note);
            okButton = (Button) itemView.findViewById(R.id.btn_ok);
        }
    }


    public interface OnItemClickListener {
    }
}
