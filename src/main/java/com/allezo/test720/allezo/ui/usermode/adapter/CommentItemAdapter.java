/*
 * Shows replies in a RecyclerView, one row per Reply with avatar, name, time and content. It
 * stores the attached RecyclerView so a clicked row can be turned into its adapter position for
 * the listener. The list is replaced by setReplies or grown by addReplies.
 */
package com.allezo.test720.allezo.ui.usermode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.model.Reply;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>   {
    private RecyclerView recyclerView;
    private Context context;
    private List<Reply> replies;
    private CommentItemAdapter.OnItemClickListener listener;


    public interface   OnItemClickListener{
        public void  onItemClick( RecyclerView parent, View view,int postion);
    }

    public CommentItemAdapter(Context context, List<Reply> replies){
        this.context=context;
        this.replies=replies;
    }
    public class ItemViewHolder extends  RecyclerView.ViewHolder{
        public CircleImageView avatar;
        public TextView nameView;
        public TextView timeView;
        public TextView contentView;

        /**
         * The click position is read from the RecyclerView when the tap happens, so it reflects
         * inserts made after binding; nothing is reported without a listener or while detached.
         */
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.avatar=itemView.findViewById(R.id.img);
            this.nameView=itemView.findViewById(R.id.tv_name);
            this.timeView=itemView.findViewById(R.id.tv_time);
            this.contentView=itemView.findViewById(R.id.content);
            itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null && v != null && recyclerView!=null) {
                                int position = recyclerView.getChildAdapterPosition(v);
                                listener.onItemClick(recyclerView, v,position);
                            }
                        }
                    }
            );
        }
    }

    /**
     * The avatar path is appended to a fixed server prefix. Name and content are trimmed, so both
     * must be non-null.
     */
    private void bindItem(@NonNull ItemViewHolder holder, int position){
        Reply reply=replies.get(holder.getAdapterPosition());
        final String getHeaderUrl="http://www.media-host.example:81/";
        Glide.with(context).load(getHeaderUrl+reply.getHeader()).into(holder.avatar);
        holder.nameView.setText(reply.getName().trim());
        holder.contentView.setText(reply.getContent().trim());
        holder.timeView.setText(reply.getCreate_time());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the list reference as given and redraws all rows.
     */
    public void setReplies(List<Reply> replies) {
        this.replies=replies;
        notifyDataSetChanged();
    }

    /**
     * With fewer than 10 rows held, the incoming list replaces the current one as a first page.
     * Otherwise it is appended and only the new range is announced: 10 rows plus 5 gives size 15
     * and an insert at 10 of 5.
     */
    public void addReplies(List<Reply> list){
        if (this.replies.size()<10){
            setReplies(list);
        }else {
            this.replies.addAll(list);
            if (list!=null)
                notifyItemRangeInserted(this.replies.size() - list.size(), list.size());
        }

    }

    @Override
    public int getItemCount() {
        return replies == null ? 0 :replies.size();
    }

    @Override
    public void onAttachedToRecyclerView (@NonNull RecyclerView recyclerView){
        super.onAttachedToRecyclerView(recyclerView);
        // Kept only to turn clicked views into adapter positions.
        this.recyclerView=recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentItemAdapter.ItemViewHolder){
            bindItem((CommentItemAdapter.ItemViewHolder)holder,position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,   int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_recyleitm,parent,false);
        RecyclerView.ViewHolder viewHolder=new CommentItemAdapter.ItemViewHolder(v);
        return viewHolder ;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Once cleared, the click handler stops reporting.
        this.recyclerView=null;
    }
}
