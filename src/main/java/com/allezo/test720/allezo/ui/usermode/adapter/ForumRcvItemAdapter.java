/*
 * Shows forum posts in a RecyclerView, choosing one of two layouts per post by whether its img
 * string is empty. Both holder classes look up the same avatar, title, content, name, time and
 * count views, and MyViewHolder also holds the post image. Each holder's click and long-click
 * handlers call the listeners set through the setters, passing the RecyclerView kept between
 * onAttachedToRecyclerView and onDetachedFromRecyclerView together with the child's adapter
 * position. The list can be replaced, shortened one item at a time, or extended with a further
 * batch of posts.
 */
package com.allezo.test720.allezo.ui.usermode.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.model.ForumBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 论坛列表
 */

public class ForumRcvItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ForumBean> forumList;
    /**
     * Set only while attached; the click handlers check it for null, so taps while detached reach
     * no listener.
     */
    private RecyclerView recyclerView;

    public ForumRcvItemAdapter(Context context, List<ForumBean> aForumList) {
        this.context = context;
        forumList = aForumList;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public long getItemId(int position) {
        setHasStableIds(true);
        return super.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // The view type comes from getItemViewType; an unknown type leaves holder null, which is
        // logged and still returned.
        switch (viewType) {
            case 65281: // 无图片
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_froum_layout, parent, false);
                holder = new ItemViewHolder(view);
                break;
            case 65282: // 带图片
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_froum_layout_type1, parent, false);
                holder = new MyViewHolder(view);
                break;
            case 65283:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hisgoup_list, parent, false);
                holder = new ItemViewHolder(view);
                break;
        }
        if (holder == null) {
            Log.d("error", "viewholder is null");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than the view type.
        if (holder instanceof ItemViewHolder) {
            bindItemHolder((ItemViewHolder) holder, position);
        } else if (holder instanceof MyViewHolder) {
            bindMyHolder((MyViewHolder) holder, position);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 65282;
        // Only an exactly empty img string selects 65281; a null img keeps 65282 and the image
        // layout.
        if ("".equals(forumList.get(position).getImg())) type = 65281;
        return type;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return forumList == null ? 0 : forumList.size();
    }

    //绑定数据
    private void bindItemHolder(ItemViewHolder holder, int position) {
        // Reads the post through the holder's adapter position rather than the position argument.
        ForumBean forumModel = forumList.get(holder.getAdapterPosition());
        // Avatar and post images load from the server base address joined with the relative path
        // stored on the bean.
        Glide.with(context).load("http://www.heart-app.example:81/" + forumModel.getHeader()).centerCrop().into(holder.headerImage);
        holder.titleView.setText(forumModel.getTitle());
        holder.contentView.setText(forumModel.getContent().trim());
        holder.nameView.setText(forumModel.getName().trim());
        holder.timeView.setText(forumModel.getCreate_time());
        // Counts get fixed suffix text, so 12 reads "12 阅读." and "12 回复".
        holder.readCountView.setText(forumModel.getClick_count() + " 阅读.");
        holder.replyCountView.setText(forumModel.getComment_count() + " 回复");
    }

    private void bindMyHolder(MyViewHolder holder, int postion) {
        ForumBean forumModel = forumList.get(holder.getAdapterPosition());
        Glide.with(context).load("http://www.heart-app.example:81/" + forumModel.getHeader()).centerCrop().into(holder.headerImage);
        Glide.with(context).load("http://www.heart-app.example:81/" + forumModel.getImg()).centerCrop().into(holder.imageView);
        // Unlike bindItemHolder, the title is trimmed here.
        holder.titleView.setText(forumModel.getTitle().trim());
        holder.contentView.setText(forumModel.getContent().trim());
        holder.nameView.setText(forumModel.getName().trim());
        holder.timeView.setText(forumModel.getCreate_time());
        holder.readCountView.setText(forumModel.getClick_count() + " 阅读.");
        holder.replyCountView.setText(forumModel.getComment_count() + " 回复");
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView parent, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    /**
     * Takes the caller's list object itself; removeItem and appendForums later change that same
     * list, and all rows are redrawn now.
     */
    public void setForumList(List<ForumBean> forumList) {
        this.forumList = forumList;
        notifyDataSetChanged();
    }

    public List<ForumBean> getForumList() {
        return forumList;
    }

    /**
     * Holder for the imageless layout; it finds its views once and wires click and long-click to
     * the adapter's listeners.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView headerImage;
        private TextView titleView;  //标题
        private TextView contentView;  //内容
        private TextView nameView;  //名字
        private TextView timeView;  //时间
        private TextView readCountView;  //阅读
        private TextView replyCountView;  //回复
        private TextView followView;  //关注

        public ItemViewHolder(View itemView) {
            super(itemView);
            headerImage = (CircleImageView) itemView.findViewById(R.id.header_iamge);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            titleView = (TextView) itemView.findViewById(R.id.title);
            contentView = (TextView) itemView.findViewById(R.id.context);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            readCountView = (TextView) itemView.findViewById(R.id.tv_read);
            replyCountView = (TextView) itemView.findViewById(R.id.tv_reply);
            followView = (TextView) itemView.findViewById(R.id.tv_follow);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If any check fails the tap is dropped without notice.
                    if (itemClickListener != null && view != null && recyclerView != null) {
                        // The position is looked up at click time, so it reflects removals and
                        // insertions made since binding.
                        int childLayoutPosition = recyclerView.getChildAdapterPosition(view);
                        itemClickListener.onItemClick(recyclerView, view, childLayoutPosition);
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (itemLongClickListener != null && view != null && recyclerView != null) {
                        int childLayoutPosition = recyclerView.getChildAdapterPosition(view);
                        itemLongClickListener.onItemLongClick(recyclerView, view, childLayoutPosition);
                        // Consumes the long press whenever a listener received it, ignoring that
                        // listener's own return value; otherwise false lets the view handle it.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Same as ItemViewHolder plus the post image view filled by bindMyHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView headerImage;
        private TextView titleView;  //标题
        private TextView contentView;  //内容
        private TextView nameView;  //名字
        private TextView timeView;  //时间
        private TextView readCountView;  //阅读
        private TextView replyCountView;  //回复
        private TextView followView;  //关注
        private ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.tv_iamge_url);
            headerImage = (CircleImageView) itemView.findViewById(R.id.header_iamge);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            titleView = (TextView) itemView.findViewById(R.id.title);
            contentView = (TextView) itemView.findViewById(R.id.context);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            readCountView = (TextView) itemView.findViewById(R.id.tv_read);
            replyCountView = (TextView) itemView.findViewById(R.id.tv_reply);
            followView = (TextView) itemView.findViewById(R.id.tv_follow);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null && view != null && recyclerView != null) {
                        int childLayoutPosition = recyclerView.getChildAdapterPosition(view);
                        itemClickListener.onItemClick(recyclerView, view, childLayoutPosition);
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (itemLongClickListener != null && view != null && recyclerView != null) {
                        int childLayoutPosition = recyclerView.getChildAdapterPosition(view);
                        itemLongClickListener.onItemLongClick(recyclerView, view, childLayoutPosition);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Removes and animates just that row; position must be inside the list or List.remove throws.
     */
    public void removeItem(int position) {
        forumList.remove(position);
        notifyItemRemoved(position);
    }

    public void appendForums(List<ForumBean> forums) {
        // With fewer than 10 posts held, the batch replaces the whole list; from 10 on, it is
        // appended. Holding 10 posts and receiving 10 more inserts rows 10 to 19.
        if (forumList.size() < 10) {
            setForumList(forums);
        } else {
            // In the append branch a null batch changes nothing.
            if (forums != null) {
                int start = forumList.size();
                forumList.addAll(forums);
                // Only the new range, starting at the old size, is notified, so existing rows are
                // not redrawn.
                notifyItemRangeInserted(start, forums.size());
            }
        }
    }
}
