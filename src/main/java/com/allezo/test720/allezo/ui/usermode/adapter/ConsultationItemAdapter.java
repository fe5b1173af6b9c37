/*
 * Shows case posts in a RecyclerView, each with an image grid, avatar, diagnosis title, reply
 * count, time and name. Clicks, long clicks and taps on grid images report the row through
 * listeners, using the RecyclerView kept from onAttachedToRecyclerView. setCases, and addCases
 * while under 10 rows, swap the list 500 ms later on the app's main Handler. Later pages are
 * appended at once, and their insertion notice is posted with the same delay.
 */
package com.allezo.test720.allezo.ui.usermode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.model.CaseListBean;
import com.allezo.test720.allezo.widget.NineGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ConsultationItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>    {
    private RecyclerView recyclerView;
    private Context context;
    private OnItemLongClickListener longClickListener;
    private ConsultationItemAdapter.OnItemClickListener clickListener;
    private List<CaseListBean> cases;
    /**
     * Read once per holder at creation to decide whether the delete area is shown.
     */
    private boolean deletable=false;

    public ConsultationItemAdapter(Context context,List<CaseListBean> cases){
        this.context=context;
        this.cases=cases;
    }

    public class ItemViewHolder extends  RecyclerView.ViewHolder{
        public NineGridView imageGrid;
        public CircleImageView avatar;
        public TextView titleView;
        public RelativeLayout cleanLayout;
        public TextView timeView;
        public TextView replyCountView;

        private TextView nameView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.imageGrid=itemView.findViewById(R.id.gallery);
            this.avatar=itemView.findViewById(R.id.htderde);
            this.titleView=itemView.findViewById(R.id.lt_title);
            this.cleanLayout=itemView.findViewById(R.id.clean);
            this.timeView=itemView.findViewById(R.id.time);
            this.replyCountView=itemView.findViewById(R.id.lv_huiofu);
            this.nameView=itemView.findViewById(R.id.nicname);
            // The delete area is set at creation, not in bindItem, so a change to deletable
            // reaches only holders created afterwards.
            if (!deletable)
                cleanLayout.setVisibility(View.INVISIBLE);

            itemView.setOnClickListener(v -> onClick(v));
            itemView.setOnLongClickListener(v -> onLongClick(v));

        }

        /**
         * Consumes the long press (returns true) only when a listener was called; otherwise false
         * lets the view's default handling run.
         */
        private boolean onLongClick(View v) {
            if (longClickListener != null && v != null && recyclerView!=null) {
                int position = recyclerView.getChildAdapterPosition(v);
                longClickListener.onItemLongClick(recyclerView, v,position);
                return true;
            }
            return false;
        }

        private void onClick(View v) {
            if (clickListener != null && v != null && recyclerView!=null) {
                int position = recyclerView.getChildAdapterPosition(v);
                clickListener.onItemClick(recyclerView, v,position);
            }
        }
    }

    /**
     * A new NetworkImageAdapter is built on each bind from this case's images, and grid taps are
     * routed to onImageClick.
     */
    private void bindItem(@NonNull ConsultationItemAdapter.ItemViewHolder holder, int position){
        CaseListBean caseListBean=cases.get(holder.getAdapterPosition());
        NetworkImageAdapter adapter = new NetworkImageAdapter(context, caseListBean.getImgs());
        holder.imageGrid.setAdapter(adapter);
        holder.imageGrid.setOnImageClickListener((index, imageView) -> onImageClick(holder, index, imageView));
        Glide.with(context).load("http://www.media-host.example:81/"+caseListBean.getHeader()).centerCrop().into(holder.avatar);
        holder.titleView.setText(caseListBean.getDiagnosis());
        holder.replyCountView.setText(caseListBean.getComment_count());
        holder.timeView.setText(caseListBean.getCreate_time());
        holder.nameView.setText(caseListBean.getName());
    }

    /**
     * Reports the row's adapter position and the tapped image view rather than the image index, so
     * the click listener handles it like a row click.
     */
    private void onImageClick(ConsultationItemAdapter.ItemViewHolder  holder, int position, View view) {
        if (clickListener != null && view  != null && recyclerView!=null) {
            clickListener.onItemClick(recyclerView, view,holder.getAdapterPosition());
        }
    }

    /**
     * Must run after the list was appended. For 10 cases plus 4 new ones, the size is 14 and the
     * range is (10,4).
     */
    private void notifyItemsInserted(List<CaseListBean> list) {
        notifyItemRangeInserted(cases.size() - list.size(), list.size());
    }


    /**
     * Swaps the list reference and redraws everything.
     */
    private void replaceCases(List<CaseListBean> list) {
        this.cases=list;
        notifyDataSetChanged();
    }


    public List<CaseListBean> getCases() {
        return cases;
    }

    /**
     * The position must be a valid index; the removal is announced so only that row animates out.
     */
    public void removeCase(int position) {
       cases.remove(position);
       notifyItemRemoved(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setCases(List<CaseListBean> list){
        // The swap waits 500 ms on the main Handler, so getItemCount keeps reporting the old list
        // until it runs.
        APP.getMainHandler().postDelayed(() ->replaceCases(list),500);
    }

    public void addCases(List<CaseListBean> list){
       // A null list or fewer than 10 rows is treated as a first page and replaced. Otherwise the
       // append happens now and the notice is posted, so by the time it runs the list already
       // holds the new items and the start index comes out right.
       if (cases == null || cases.size()<10){
            setCases(list);
       }else {
           if (cases!=null){
               APP.getMainHandler().postDelayed(() -> notifyItemsInserted(list),500);
               cases.addAll(list);
           }
       }
    }

    @Override
    public int getItemCount() {
        return cases == null ? 0 : cases.size();
    }

    @Override
    public long getItemId(int position) {
        setHasStableIds(true);
        return super.getItemId(position);
    }

    public interface   OnItemClickListener{
        public void  onItemClick( RecyclerView parent, View view,int postion);
    }
    public interface OnItemLongClickListener {
        /**
         * Unlike the click listener, this returns a boolean.
         */
        public boolean  onItemLongClick(RecyclerView parent,View view,int position);
    }

    @Override
    public void onAttachedToRecyclerView (@NonNull RecyclerView recyclerView){
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView=recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ConsultationItemAdapter.ItemViewHolder){
            bindItem((ConsultationItemAdapter.ItemViewHolder)holder,position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,   int viewType) {
        // One layout serves every row, so viewType is ignored.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forum_layout_type,parent,false);
        RecyclerView.ViewHolder viewHolder=new ConsultationItemAdapter.ItemViewHolder(v);
        return viewHolder ;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Clearing the reference makes click, long click and image tap handlers stop reporting.
        this.recyclerView=null;
    }
}
