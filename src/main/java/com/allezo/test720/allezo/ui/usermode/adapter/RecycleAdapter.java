/*
 * Drives a list whose type depends only on position: position 0 is an auto-turning image banner,
 * position 1 an empty placeholder row, and every later position a two-column staggered grid of
 * channel entries. setData refills the shared items list with three empty strings and rebuilds the
 * banner pictures from a MainUser, so the list then has three rows. onCreateViewHolder inflates a
 * layout per type and onBindViewHolder sends each holder class to its bind method. Banner taps
 * open an HTML5 page only for jump type "1" and at most once per 1.5 seconds. Grid taps are passed
 * on to the registered OnItemlClickListener.
 */
package com.allezo.test720.allezo.ui.usermode.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.adapter.CBPageAdapter;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.activity.Html5Activity;
import com.allezo.test720.allezo.comutil.ModelUtils;
import com.allezo.test720.allezo.comutil.utils.PopUtils;
import com.allezo.test720.allezo.entity.ChannelEntity;
import com.allezo.test720.allezo.log.LrLogger;
import com.allezo.test720.allezo.model.Banner;
import com.allezo.test720.allezo.model.HeadLine;
import com.allezo.test720.allezo.model.MainUser;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the caller's list, cleared and refilled in place by setData; only its size is read,
     * and it gives the row count.
     */
    private List<String> items;
    private Context context;
    private CBPageAdapter bannerPagerAdapter;
    private OnItemlClickListener itemClickListener;
    /**
     * Replaced by setData; index i matches page i of bannerPics, which openBannerLink relies on to
     * map a tapped page to its banner.
     */
    private List<Banner> banners=new ArrayList<>();
    private List<String> bannerPics=new ArrayList<>();
    private List<HeadLine> headlines=new ArrayList<>();
    private RecycleItemAdapterType3 type3Adapter;
    /**
     * Time in milliseconds of the last banner jump; it starts at 0, so the first qualifying tap
     * always passes the throttle.
     */
    private long lastJumpTime;

    public RecycleAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.items = dataList;
    }

    /**
     * Row 0 holder; the banner is looked up by id inside the inflated recycle_item_type1 layout.
     */
    public class MyViewHolder1 extends RecyclerView.ViewHolder {
        public ConvenientBanner banner;
        public MyViewHolder1(View view) {
            super(view);
            banner = (ConvenientBanner) view.findViewById(R.id.conbanner);
        }
    }
    public class MyViewHolder2 extends RecyclerView.ViewHolder {
        public MyViewHolder2(View view) {
            super(view);
            // An empty listener still makes the row clickable, so taps on it are taken and do
            // nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }
    public class MyViewHolder3 extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public MyViewHolder3(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerciew);
        }
    }
    public class MyViewHolder4 extends RecyclerView.ViewHolder {

        protected MyViewHolder4() {
            super(null);
        }
    }


    /**
     * bannner广告链接跳转
     */
    private void openBannerLink(int position) {
        // Only jump type "1" opens a page; any other value, null included, returns here because
        // the literal is the receiver of equals.
        if(!"1".equals(banners.get(position).getJump_type())){
            return;
        }
        // Ignores taps within 1500 ms of the last jump. For example, a jump at 10000 blocks a tap
        // at 11000 (gap 1000) but not one at 11600 (gap 1600).
        if (System.currentTimeMillis() - lastJumpTime > 1500) {
            lastJumpTime = System.currentTimeMillis();
            // The context given to the constructor must be an Activity for this cast.
            Html5Activity.start((Activity) context, banners.get(position).getUrl());
        }
    }

    /**
     * itemclick回调
     */
    private void dispatchItemClick(RecyclerView parent, View view, int position) {
        // The listener is called without a null check, so setOnItemClickListener must run before
        // any grid tap.
        itemClickListener.onItemClick(parent, view, position);
    }

    /**
     * Type1 banner 类型
     */
    private void bindBannerHolder(final MyViewHolder1 viewHolder, int position) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) viewHolder.banner.getLayoutParams();
        Logger.d(""+ PopUtils.getScreenWidth(context));
        // Height is 9/16 of the screen width less 16, in integer math: a width of 1080 gives (1064
        // * 9) / 16 = 598.
        lp.height = ((PopUtils.getScreenWidth(context)-16) * 9) / 16;
        viewHolder.banner.setLayoutParams(lp);

        // Each bind rebuilds the pages from bannerPics, one NetworkImageHolderView2W per picture,
        // turning every 6000 ms. The click listener receives the page index, which openBannerLink
        // uses to index banners.
        viewHolder.banner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new NetworkImageHolderView2W();
                    }
                }, bannerPics)
                .setPointViewVisible(true)
                //设置自动切换（同时设置了切换时间间隔）
                .startTurning(6000L)
                .setPageIndicator(new int[]{R.drawable.gary_counter_background, R.drawable.wight_counter_background})
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(this::openBannerLink)
                .setManualPageable(true);
        bannerPagerAdapter = viewHolder.banner.getViewPager().getAdapter();
    }

    /**
     * Type2 占位type
     */
    private void bindPlaceholderHolder(final MyViewHolder2 viewHolder) {
    }



    private void bindGridHolder(final MyViewHolder3 viewHolder , int position) {

       // A new channel list and inner adapter are built on every bind, replacing type3Adapter.
       List<ChannelEntity> list= ModelUtils.getChannelEntities();

        viewHolder.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        type3Adapter = new RecycleItemAdapterType3(context,list);
        viewHolder.recyclerView.setAdapter(type3Adapter);

        viewHolder.recyclerView.setNestedScrollingEnabled(false);

        // Forwards the inner grid's parent, view and position unchanged, so the position is an
        // index into the channel list, not into this adapter.
        type3Adapter.setOnItemClickListener((parent,  view, position1) -> dispatchItemClick(parent, view, position1));

    }

        /**
         * Rebuilds state from user: bannerPics is filled from banners in the same order, then
         * items gets three empty strings, giving rows 0, 1 and 2. Only rows 0 and 1 are notified
         * as changed.
         */
        public void setData(MainUser user){
            items.clear();
            bannerPics.clear();
            banners=user.getBanner();
            for (Banner banner:banners){

                bannerPics.add(banner.getPic());
            }

            headlines=user.getHeadline();

            items.add("");
            items.add("");
            items.add("");


            notifyItemChanged(0);
            notifyItemChanged(1);

        }

    public void setOnItemClickListener(OnItemlClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to the banner, 1 to the placeholder and every later position to the
        // channel grid; after setData that later position is exactly 2.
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
        // The span lookup applies only when the parent uses a GridLayoutManager. The listed types
        // return gridLayoutManager.getSpanCount() and any other type returns 1. This adapter never
        // produces 65284.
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

        // Any holder that is neither of the first two classes is cast to MyViewHolder3.
        if (holder instanceof MyViewHolder1) {
            bindBannerHolder((MyViewHolder1) holder, position);
        } else if (holder instanceof MyViewHolder2) {
            bindPlaceholderHolder((MyViewHolder2) holder);
        } else {
            bindGridHolder((MyViewHolder3)holder,position);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each layout is inflated without attaching to parent, since the RecyclerView adds the
        // view itself.
        switch (viewType) {
            case 65281:
                return new MyViewHolder1( LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_type1, parent, false));
            case 65282:
                return new MyViewHolder2( LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_type2, parent, false));
            case 65283:
                return new MyViewHolder3( LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_type3, parent, false));
        }

        // Reached only for a type that getItemViewType does not produce.
        LrLogger.getInstance().log("RecycleAdapter","error:viewholder is null");

        return null;

    }
    /**
     * Receives grid taps, with the position inside the inner channel grid.
     */
    public interface OnItemlClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }

}
