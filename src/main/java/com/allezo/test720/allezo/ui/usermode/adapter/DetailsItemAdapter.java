/*
 * Binds a detail screen as a RecyclerView list. Position 0 is a header whose layout is chosen by
 * the view type passed to the constructor: either a forum-style header or a detail header with
 * hot/new sort buttons. Every later position shows one comment, taken from the comments list at
 * index position - 1. The itemFlags list only drives the item count, holding one entry for the
 * header plus one per comment, so it must stay in step with comments. Callers supply header data
 * through updateHeader and comments through setComments or appendComments, and receive clicks
 * through the two listener interfaces.
 */
package com.allezo.test720.allezo.ui.usermode.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.model.Comment;
import com.allezo.test720.allezo.model.DetailInfoBean;
import com.allezo.test720.allezo.model.Imgs;
import com.allezo.test720.allezo.ui.bigimg.ImageViewPagerActivity2;
import com.allezo.test720.allezo.ui.usermode.PersonalHomeActivity;
import com.allezo.test720.allezo.ui.usermode.RecyleActivity;
import com.allezo.test720.allezo.widget.NineGridView;
import com.allezo.test720.allezo.widget.view.NineGridTestLayout;
import com.hitomi.glideloader.GlideImageLoader;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.jalnelor.audiotools.IMAudioManager;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DetailsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Prefix added to every relative image, avatar and voice path from the server; the detail
     * header's thumbnails are the only paths used without it.
     */
    private static final String BASE_URL = "http://www.heart-records.example:81/";
    /**
     * View-type ids. TYPE_ITEM is returned for every position above 0, while position 0 returns
     * whatever type the constructor received; onCreateViewHolder only inflates a header for
     * TYPE_HEADER or TYPE_HEADER1.
     */
    private static final int TYPE_ITEM = 65282;
    private static final int TYPE_HEADER = 65283;
    private static final int TYPE_HEADER1 = 65287;

    private OnItemClickListener itemClickListener;
    private OnHotOrNewClickListener hotOrNewClickListener;
    private RecyclerView recyclerView;
    /**
     * One entry per list row, header included. Only its size is read, so the entries' contents
     * never matter. The constructor and updateHeader keep the caller's list itself, so outside
     * changes to it change getItemCount().
     */
    private List<String> itemFlags = new ArrayList<>();
    /**
     * The comment for adapter position p sits at index p - 1. setComments stores the passed list
     * itself, and appendComments adds into it.
     */
    private List<Comment> comments = new ArrayList<>();
    /**
     * Set by updateHeader. Both header binders and incrementCommentCount read it, so the header
     * must not be bound before updateHeader has run.
     */
    private DetailInfoBean detailInfo;
    protected Transferee transferee;//加载图片
    private Context context;
    /**
     * Holds only the reply adapter made by the most recent bindComment call; each comment row gets
     * its own new instance.
     */
    private CommentItemAdapter commentAdapter;
    /**
     * Fixed for the adapter's life; it decides which header layout position 0 inflates.
     */
    private int headerViewType;

    /**
     * Sort-button state kept across header rebinds, with 'new' selected at start. The header's own
     * click handlers change only the buttons, so setHotNewSelection must be called for a choice to
     * survive the next rebind of position 0.
     */
    private boolean hotSelected = false;
    private boolean newSelected = true;

    public DetailsItemAdapter(Context context, List<String> itemFlags, int type, Transferee transferee) {
        this.context = context;
        this.itemFlags = itemFlags;
        this.headerViewType = type;
        this.transferee = transferee;
    }

    @Override
    public int getItemCount() {
        return itemFlags == null ? 0 : itemFlags.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerViewType;
        } else {
            return TYPE_ITEM;
        }

    }

    @Override
    public long getItemId(int position) {
        setHasStableIds(true);
        return super.getItemId(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so click handlers and bindComment can reach the list and its context. It is cleared
        // on detach, and the click forwarders return early while it is null.
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.details_header_luntan, parent, false));
            case TYPE_HEADER1:
                return new HeaderViewHolder1(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.details_header, parent, false));
            case TYPE_ITEM:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_answer_list, parent, false));
            default:
                Log.d("error", "viewholder is null");
                break;
        }

        return null;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch by holder class: any holder that is neither a comment row nor a
        // HeaderViewHolder1 is treated as the forum header.
        if (holder instanceof ItemViewHolder) {

            bindComment((ItemViewHolder) holder, position);
        } else if (holder instanceof HeaderViewHolder1) {
            bindDetailHeader((HeaderViewHolder1) holder, position);
        } else {

            bindForumHeader((HeaderViewHolder) holder, position);

        }
    }

    private void bindDetailHeader(HeaderViewHolder1 holder, int position) {
        holder.nameView.setText("来源：" + detailInfo.getName());
        holder.createTimeView.setText("发布时间：" + detailInfo.getCreate_time());
        holder.numberView.setText(detailInfo.getNum());
        holder.ageView.setText(detailInfo.getAge());
        // Only a sex value other than "1" changes anything, setting the female label and icon; for
        // "1" the layout's default label and icon are left as they are.
        if (!"1".equals(detailInfo.getSex())) {
            holder.sexView.setText("女");
            holder.sexIcon.setImageResource(R.drawable.nv);
        }
        holder.descView.setText(detailInfo.getDesc());
        // Three parallel lists are built from the same images in the same order, so a tapped grid
        // index points at matching entries. The grid gets the raw thumbnails, and the pager gets
        // base-URL-prefixed cut and full images. With no images, all three lists stay empty.
        final ArrayList<String> list = new ArrayList<>();
        final ArrayList<String> listlarge = new ArrayList<>();
        final ArrayList<String> listcut = new ArrayList<>();
        if (detailInfo.getImgs() != null) {
            for (Imgs img : detailInfo.getImgs()) {

                list.add(img.getThumb_pic());
                listcut.add(BASE_URL + img.getCut_pic());
                listlarge.add(BASE_URL + img.getPic());
            }
        }
        NetworkImageAdapter imageAdapter = new NetworkImageAdapter(context, list);
        holder.imageGrid.setAdapter(imageAdapter);
        // The tapped index is forwarded unchanged, so tapping index 2 opens the pager on the third
        // large image.
        holder.imageGrid.setOnImageClickListener((position2, view) -> {
            openImagePreview(listlarge, listcut, position2, view);
        });
        holder.caseView.setText(detailInfo.getDiagnosis());
        // Restores the state stored by setHotNewSelection, overriding whatever the buttons showed
        // when this holder was last used.
        holder.hotButton.setSelected(hotSelected);
        holder.newButton.setSelected(newSelected);

    }


    private void bindForumHeader(HeaderViewHolder holder, int position) {
        // Full-size images only. If the info has no images, this bind sets neither URLs nor a
        // click listener on the grid.
        ArrayList<String> imageUrls = new ArrayList<>();

        if (detailInfo.getImgs() != null) {
            for (Imgs img : detailInfo.getImgs()) {
                imageUrls.add(BASE_URL + img.getPic());
            }
            holder.imageGrid.setUrlList(imageUrls);
            holder.imageGrid.setOnItemClickListener((view, lastClick) -> {
                openForumImagePreview(imageUrls, holder, view, lastClick);
            });
        }

        Glide.with(context).load(BASE_URL + detailInfo.getHeader()).into(holder.avatar);
        holder.avatar.setOnClickListener((view) -> onAvatarClick(view));
        holder.nameView.setText(detailInfo.getName());
        holder.contentView.setText(detailInfo.getContent());
        // Counts arrive as strings and are wrapped in labels; for example, a comment count of 12
        // shows as "全部讨论（ 12 ）".
        holder.clickCountView.setText(detailInfo.getClick_count() + "阅读");
        holder.commentCountView.setText("全部讨论（ " + detailInfo.getComment_count() + " ）");
        holder.titleView.setText(detailInfo.getTitle());
        holder.createTimeView.setText(detailInfo.getCreate_time());

    }


    private void bindComment(final ItemViewHolder holder, int position) {
        Logger.d("position"+holder.getAdapterPosition());
        // Uses the holder's current adapter position rather than the position argument, minus one
        // for the header, so adapter position 1 reads comments.get(0).
        final Comment comment = comments.get(holder.getAdapterPosition() - 1);

        //图片
        ArrayList<String> imageUrls = new ArrayList<>();
        if (comment.getImgs() != null) {
            for (String img : comment.getImgs()) {
                imageUrls.add(BASE_URL + img);

            }
        }
        // Set even when the list is empty, so a recycled row does not keep the previous comment's
        // images.
        holder.imageGrid.setUrlList(imageUrls);
        holder.imageGrid.setOnItemClickListener((view, position1) -> {
            showCommentImages(comment, holder, view, position1);
        });

        // Each bind installs a fresh layout manager and a fresh reply adapter over
        // comment.getReply(). Nested scrolling is turned off so the outer list handles scrolling,
        // and a zero change duration stops reply updates from animating.
        holder.repliesView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(),
                LinearLayoutManager.VERTICAL, false));
        commentAdapter = new CommentItemAdapter(recyclerView.getContext(), comment.getReply());

        holder.repliesView.setAdapter(commentAdapter);
        holder.repliesView.getItemAnimator().setChangeDuration(0L);
        holder.repliesView.setNestedScrollingEnabled(false);
        // Tapping any reply opens the detail screen of the whole comment, not of the tapped reply.
        commentAdapter.setOnItemClickListener((RecyclerView parent, View view, int position1) -> {
            openCommentDetail(comment, parent, view, position1);
        });

        // The count is a string compared with "0"; for example, "3" shows as "还有( 3 )个回复".
        if (!"0".equals(comment.getLeft_reply_count())) { //不为0,显示还有几个回复
            holder.leftReplyView.setText("还有( " + comment.getLeft_reply_count() + " )个回复");
            holder.leftReplyView.setVisibility(View.VISIBLE);
        } else {//为0隐藏它
            holder.leftReplyView.setVisibility(View.GONE);
        }

        // Only the exact empty string hides the text; content made only of whitespace stays
        // visible and shows blank after trim().
        if (!"".equals(comment.getContent())) { //不为空
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(comment.getContent().trim());
        } else {
            holder.contentView.setVisibility(View.GONE);
        }

        Glide.with(context).load(BASE_URL + comment.getHeader()).into(holder.avatar);
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs the list to be attached and its context to be an Activity, because of the
                // cast.
                PersonalHomeActivity.start((Activity) recyclerView.getContext(), comment.getUid());

            }
        });

        // Only "1" counts as praised. setBounds is required here because setCompoundDrawables
        // draws with the drawable's own bounds, unlike setCompoundDrawablesWithIntrinsicBounds.
        if ("1".equals(comment.getPraised())) { //点过赞了，蓝色手
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.case_icon_zan_ture);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.praiseView.setCompoundDrawables(drawable, null, null, null);
            holder.praiseView.setTextColor(ContextCompat.getColor(context, R.color.home_blue));
        } else {

            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.case_icon_zan_);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.praiseView.setCompoundDrawables(drawable, null, null, null);
            holder.praiseView.setTextColor(ContextCompat.getColor(context, R.color.primary_grey_700));
        }

        // Counts and time are strings from the model and are shown unchanged.
        holder.praiseView.setText(comment.getPraise_count());
        holder.replyCountView.setText(comment.getReply_count());
        holder.createTimeView.setText(comment.getCreate_time());
        holder.nameView.setText(comment.getName().trim());


        // These handlers read the holder's position at click time, so they stay correct after rows
        // above have been inserted.
        holder.praiseView.setOnClickListener(view -> {
            notifyPraiseClick(holder, view);
        });

        holder.replyCountView.setOnClickListener(view -> {
            notifyReplyClick(holder, view);
        });

        //添加语音
        if (!"".equals(comment.getVoice())) {
            // Shown only when the voice path is non-empty. The icon is registered with
            // IMAudioManager before its click handler is set, and the length gets a ″ suffix, so 8
            // shows as "8 ″".
            holder.voiceLayout.setVisibility(View.VISIBLE);
            IMAudioManager.getInstance().bindVoiceIcon(holder.voiceIcon);
            holder.voiceIcon.setOnClickListener(view -> {
                playVoice(comment, view);
            });
            holder.voiceLengthView.setText(comment.getLen() + " ″");
        } else {
            holder.voiceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both forwarders do nothing without a listener, a view or an attached list. They pass the
     * comment index, which is one less than the adapter position.
     */
    private void notifyReplyClick(ItemViewHolder holder, View view) {
        if (itemClickListener == null || view == null || recyclerView == null)
            return;
        itemClickListener.onReplyClick(recyclerView, view, holder.getAdapterPosition() - 1);
    }

    private void notifyPraiseClick(ItemViewHolder holder, View view) {
        if (itemClickListener == null || view == null
                || recyclerView == null) return;

        itemClickListener.onPraiseClick(recyclerView, view, holder.getAdapterPosition() - 1);
    }

    /**
     * Opens the post author's page, using the uid from detailInfo rather than from a comment.
     */
    private void onAvatarClick(View view) {
        PersonalHomeActivity.start((Activity) recyclerView.getContext(), detailInfo.getUid());
    }

    /**
     * Shows a "voice file error" toast for an empty path. Otherwise it passes the full URL and the
     * tapped view to IMAudioManager; the cast means the click must come from the voice icon.
     */
    private void playVoice(Comment comment, View view) {
        if ("".equals(comment.getVoice())) {
            Toast.makeText(recyclerView.getContext(), "语音文件错误！", Toast.LENGTH_SHORT).show();
            return;
        }

        String url = BASE_URL + comment.getVoice();

        IMAudioManager.getInstance().playSound(url, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        }, (ImageView) view);
    }

    /**
     * Opens a Transferee overlay at the tapped index i. The grid's first list.size() children
     * serve as origin views, and only the image being shown is loaded. Glide requests are paused
     * while the overlay is up and resumed when it is dismissed.
     */
    private void openForumImagePreview(List<String> list, HeaderViewHolder holder, View view, int i) {
        TransferConfig config = TransferConfig.build()
                .setNowThumbnailIndex(i)//初始位置
                .setSourceImageList(list)
                .setErrorPlaceHolder(R.mipmap.ic_empty_photo)//加载失败图片
                .setOriginImageList(collectImageViews(holder.imageGrid, list.size()))
                .setProgressIndicator(new ProgressPieIndicator())
                .setImageLoader(GlideImageLoader.with(this.context.getApplicationContext()))
                .setJustLoadHitImage(true)
                .create();
        transferee.apply(config)
                .show(new Transferee.OnTransfereeStateChangeListener() {
                    @Override
                    public void onShow() {
                        Glide.with(context).pauseRequests();
                    }

                    @Override
                    public void onDismiss() {
                        Glide.with(context).resumeRequests();
                    }
                });

    }

    /**
     * Sends the tapped index under the "type" extra, plus both URL lists, to the pager activity.
     * The context must be an Activity for the transition override to apply.
     */
    private void openImagePreview(ArrayList<String> listlarge, ArrayList<String> listcut, int position, View view) {
        context.startActivity(new Intent(context, ImageViewPagerActivity2.class).putExtra("type", position).
                putStringArrayListExtra("listpic", listlarge).
                putStringArrayListExtra("listcut", listcut));
        ((Activity) context).overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
    }

    /**
     * Rebuilds the prefixed URLs from the comment at tap time, then configures and shows the
     * overlay in the same way as openForumImagePreview.
     */
    private void showCommentImages(Comment comment, ItemViewHolder holder, View view, int position1) {
        final List<String> list = new ArrayList<>();
        for (String img : comment.getImgs()) {

            list.add(BASE_URL + img);
        }
        TransferConfig config = TransferConfig.build()
                .setNowThumbnailIndex(position1)//初始位置
                .setSourceImageList(list)
                .setErrorPlaceHolder(R.mipmap.ic_empty_photo)//加载失败图片
                .setOriginImageList(collectImageViews(holder.imageGrid, list.size()))
                .setProgressIndicator(new ProgressPieIndicator())
                .setImageLoader(GlideImageLoader.with(this.context.getApplicationContext()))
                .setJustLoadHitImage(true)
                .create();
        transferee.apply(config)
                .show(new Transferee.OnTransfereeStateChangeListener() {
                    @Override
                    public void onShow() {
                        Glide.with(context).pauseRequests();
                    }

                    @Override
                    public void onDismiss() {
                        Glide.with(context).resumeRequests();
                    }
                });

    }

    private void openCommentDetail(Comment comment, RecyclerView parent, View view, int position1) {
        // Opens the forum screen for this comment's id, passing the TYPE_HEADER1 constant along
        // with it.
        RecyleActivity.startForumWithGroup((Activity) context, TYPE_HEADER1, comment.getComment_id());
    }

    /**
     * Returns the adapter's live list, not a copy.
     */
    public List<String> getItemFlags() {
        return itemFlags;
    }

    /**
     * 收集九宫格中前 num 个子 ImageView
     *
     * @param parentView
     * @return ImageView集合
     */
    protected List<ImageView> collectImageViews(NineGridTestLayout parentView, int num) {
        // Precondition: the grid's first num children must be ImageViews, because the cast is
        // unchecked. An index past the child count makes getChildAt add null.
        List<ImageView> list = new ArrayList<>();
        View view;
        for (int i = 0; i < num; i++) {
            view = parentView.getChildAt(i);
            list.add((ImageView) view);
        }
        Log.e("A", "" + list.size());
        return list;
    }

    /**
     * itemPosition is an adapter position, so the comment index is itemPosition - 1. The method
     * flips the praised flag and moves the count by one: praised "1" with "5" becomes "0" with
     * "4", and "0" with "5" becomes "1" with "6". The count must parse as an int, or parseInt
     * throws NumberFormatException.
     */
    public void togglePraise(int itemPosition) {
        Comment comment = comments.get(itemPosition - 1);
        int count = Integer.parseInt(comment.getPraise_count());

        if ("1".equals(comment.getPraised())) {
            count--;
            comment.setPraise_count("" + count);
            comment.setPraised("0");
        } else {
            count++;
            comment.setPraise_count("" + count);
            comment.setPraised("1");
        }

        comments.set(itemPosition - 1, comment);
        // Rebinding the row redraws the thumb icon, colour and count from the updated comment.
        notifyItemChanged(itemPosition);
    }

    public void setOnHotOrNewClickListener(OnHotOrNewClickListener itemClickListener) {
        this.hotOrNewClickListener = itemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * With at least ten comments already held, the results are appended after them; with fewer,
     * the results replace the whole list through setComments. Example: 10 held plus 4 new grows
     * the comments to 14 and inserts adapter positions 11 to 14.
     */
    public void appendComments(List<Comment> results) {
        Logger.d("Comments" + results.toString());
        List<Comment> data = new ArrayList<>();
        int oldSize = comments != null ? comments.size() : 0;
        int addCount = 0;
        if (oldSize >= 10) {

            if (results.size() == 0) return;

            if (results == null) return;
            for (Comment item : results) {
                itemFlags.add("1");
                comments.add(item);
                addCount++;
            }

            // position 0 is the header, so the new comments start right after the old ones
            notifyItemRangeInserted(oldSize + 1, addCount);
        } else {

            setComments(results);
        }
    }

    /**
     * Replaces the flag list and the header data, then rebinds only position 0. The item count now
     * follows the new list, so that list should already match the comments held.
     */
    public void updateHeader(List<String> results, DetailInfoBean data, List<Comment> comments, int headerType) {

        this.itemFlags = results;
        this.detailInfo = data;
        Logger.d("results" + this.itemFlags.size());
        notifyItemChanged(0);
    }

    /**
     * Stores the sort choice and rebinds the header, so the buttons show it on every later bind.
     */
    public void setHotNewSelection(boolean isHot, boolean isNew) {

        this.newSelected = isNew;
        this.hotSelected = isHot;
        notifyItemChanged(0);
    }


    public List<Comment> getComments() {

        return comments;
    }


    /**
     * Afterwards, itemFlags holds one header entry plus one per comment, so 3 comments give 4
     * rows. A list of one entry is taken to be just the header; an empty flag list would get no
     * header entry. The list passed in becomes the adapter's own comment list.
     */
    public void setComments(List<Comment> comments) {
        if (itemFlags.size() > 1) {
            itemFlags.clear();
            itemFlags.add("1");
            notifyItemRangeRemoved(1, getItemCount() - 1);
        }
        for (Comment i : comments) {
            itemFlags.add("1");
        }
        this.comments = comments;
        // A full refresh rebinds every row, header included.
        notifyDataSetChanged();
    }

    /**
     * The comment count is a string: "7" becomes "8", and the header rebinds to show it. The count
     * must parse as an int.
     */
    public void incrementCommentCount() {
        int current = Integer.parseInt(detailInfo.getComment_count());
        current++;
        detailInfo.setComment_count("" + current);
        notifyItemChanged(0);
    }


    /**
     * Positions passed to these callbacks are comment indexes, already reduced by one for the
     * header.
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);

        void onPraiseClick(RecyclerView parent, View view, int position);

        void onReplyClick(RecyclerView parent, View view, int position);

    }

    /**
     * Called by the detail header's sort buttons after they have switched their own selected
     * state.
     */
    public interface OnHotOrNewClickListener {
        void onHotClick(View view);

        void onNewClick(View view);

    }

    /**
     * View references for one comment row, looked up once for each inflated item_answer_list view.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView repliesView;
        private ImageView avatar;
        private TextView nameView;
        private TextView leftReplyView;
        private TextView contentView;
        private NineGridTestLayout imageGrid;
        private TextView createTimeView;
        private TextView praiseView;
        private TextView replyCountView;
        private LinearLayout voiceLayout;
        private ImageView voiceIcon;
        private TextView voiceLengthView;


        public ItemViewHolder(View itemView) {
            super(itemView);

            repliesView = itemView.findViewById(R.id.recyclerciew);
            avatar = itemView.findViewById(R.id.img);
            nameView = itemView.findViewById(R.id.tv_name);
            contentView = itemView.findViewById(R.id.title);
            imageGrid = itemView.findViewById(R.id.layout_nine_grid);
            createTimeView = itemView.findViewById(R.id.create_time);
            praiseView = itemView.findViewById(R.id.tv_zan);
            replyCountView = itemView.findViewById(R.id.tv_answer);
            voiceLayout = itemView.findViewById(R.id.rt_voice);
            voiceIcon = itemView.findViewById(R.id.iv_voice);
            voiceLengthView = itemView.findViewById(R.id.tv_voice_length);
            leftReplyView = itemView.findViewById(R.id.tv_num_to);
            // Row clicks take the clicked view's child adapter position from the list and subtract
            // one for the header.
            itemView.setOnClickListener(view -> onRowClick(view));
        }

        private void onRowClick(View view) {
            if (itemClickListener == null || view == null || recyclerView == null) {
                return;
            }
            int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            itemClickListener.onItemClick(recyclerView, view, childAdapterPosition - 1);

        }
    }

    /**
     * Views of the forum header layout, bound by bindForumHeader.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView, nameView, createTimeView, clickCountView, commentCountView, contentView;
        private CircleImageView avatar;
        private NineGridTestLayout imageGrid;


        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textView3);
            avatar = itemView.findViewById(R.id.imageView2);

            nameView = itemView.findViewById(R.id.textView4);
            createTimeView = itemView.findViewById(R.id.textView5);
            clickCountView = itemView.findViewById(R.id.textView6);
            contentView = itemView.findViewById(R.id.textView7);
            commentCountView = itemView.findViewById(R.id.textView8);
            imageGrid = itemView.findViewById(R.id.layout_nine_grid);

        }
    }

    /**
     * Views of the detail header layout. Selection made with the sort buttons here is only visual
     * until setHotNewSelection stores it.
     */
    public class HeaderViewHolder1 extends RecyclerView.ViewHolder {
        private TextView nameView, createTimeView, numberView, patientNameView, ageView, sexView, descView, newButton, hotButton, caseView;
        private CircleImageView avatar;
        private NineGridView imageGrid;
        private ImageView sexIcon;

        public HeaderViewHolder1(View itemView) {
            super(itemView);
            imageGrid = itemView.findViewById(R.id.lv_gridview);
            avatar = itemView.findViewById(R.id.cirimg);
            nameView = itemView.findViewById(R.id.tv_name);
            createTimeView = itemView.findViewById(R.id.create_time);
            numberView = itemView.findViewById(R.id.tv_number);
            patientNameView = itemView.findViewById(R.id.patient_name);
            ageView = itemView.findViewById(R.id.tv_age);
            sexView = itemView.findViewById(R.id.tv_sex);
            sexIcon = itemView.findViewById(R.id.img_sex);
            descView = itemView.findViewById(R.id.tv_desc);
            newButton = itemView.findViewById(R.id.tv_new);
            hotButton = itemView.findViewById(R.id.tv_hot);
            caseView = itemView.findViewById(R.id.tv_case);
            // Hot and new act as a pair: selecting one deselects the other before the listener, if
            // one is set, is told.
            newButton.setOnClickListener(view -> onNewSelected(view));
            hotButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hotButton.setSelected(true);
                    newButton.setSelected(false);
                    if (hotOrNewClickListener != null) {
                        hotOrNewClickListener.onHotClick(view);
                    }
                }
            });

        }

        /**
         * Mirror of the hot handler: marks new as selected, clears hot, then notifies the listener
         * if one is set.
         */
        private void onNewSelected(View view) {
            hotButton.setSelected(false);
            newButton.setSelected(true);
            if (hotOrNewClickListener != null) {
                hotOrNewClickListener.onNewClick(view);
            }


        }

    }
}
