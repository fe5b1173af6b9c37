/*
 * Adapter for a meetings list that can have a header row in front. Row positions are shifted by
 * headerCount, which is 1 once addHeaderView has run and 0 before, so every mapping from position
 * to meeting subtracts it. The header view comes from the caller and is used as is; setBanners
 * refreshes it through bindHeader, which passes the banners' picture paths to the ConvenientBanner
 * inside it. setMeetings replaces the meetings, and appendMeetings adds a page after them.
 */
package com.allezo.test720.allezo.comutil.basereycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.model.Banner;
import com.allezo.test720.allezo.model.MeetingBean;
import com.allezo.test720.allezo.ui.usermode.adapter.NetworkImageHolderView2W;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The meetings list: an optional header row (its banner, id conbanner, shows the banners' pictures)
 * followed by one row per meeting.
 */
public class MyheaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of meeting rows. The header uses the layoutId passed to addHeaderView, so the two
     * types differ as long as that id isn't 0.
     */
    private static final int TYPE_MEETING = 0;
    /**
     * Prefix of the relative picture paths the server sends, as in NetworkImageHolderView2W.
     */
    private static final String IMAGE_HOST = "http://www.app-host.example:81/";

    private final Context context;
    /**
     * These lists hold copies of the lists passed in, so later changes to a caller's list don't
     * reach the adapter.
     */
    private final List<Banner> banners = new ArrayList<>();
    private final List<MeetingBean> meetings = new ArrayList<>();
    private View headerView;
    private int headerType;

    public MyheaderAdapter(Context context) {
        this.context = context;
    }

    /**
     * header becomes the first row; layoutId is its view type.
     */
    public void addHeaderView(View header, int layoutId) {
        headerView = header;
        headerType = layoutId;
        notifyDataSetChanged();
    }

    public void setBanners(List<Banner> list) {
        banners.clear();
        if (list != null) {
            banners.addAll(list);
        }
        if (headerView != null) {
            // The header is row 0, so only that row is rebound, which reloads the banner pages.
            notifyItemChanged(0);
        }
    }

    public void setMeetings(ArrayList<MeetingBean> list) {
        meetings.clear();
        if (list != null) {
            meetings.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void appendMeetings(ArrayList<MeetingBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The insert position counts the header. With a header and 10 meetings, a page of 5 goes
        // in at rows 11 to 15.
        int start = headerCount() + meetings.size();
        meetings.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? headerType : TYPE_MEETING;
    }

    @Override
    public int getItemCount() {
        return headerCount() + meetings.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header view is a single instance handed over by the caller, so it is wrapped rather
        // than inflated.
        if (headerView != null && viewType == headerType) {
            return new HeaderHolder(headerView);
        }
        return new MeetingHolder(LayoutInflater.from(context).inflate(R.layout.item_meeting_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            bindHeader((HeaderHolder) holder);
            return;
        }
        MeetingHolder row = (MeetingHolder) holder;
        // Row 0 is the header when there is one, so meeting i sits at row i + 1.
        MeetingBean meeting = meetings.get(position - headerCount());
        row.title.setText(meeting.getTitle());
        row.time.setText(meeting.getTime());
        row.address.setText(meeting.getAddress());
        // Rows with no picture hide the image, so a recycled row doesn't keep showing the previous
        // meeting's picture.
        if (meeting.getPic() == null || meeting.getPic().isEmpty()) {
            row.pic.setVisibility(View.GONE);
        } else {
            row.pic.setVisibility(View.VISIBLE);
            Glide.with(context).load(toImageUrl(meeting.getPic())).into(row.pic);
        }
    }

    private void bindHeader(HeaderHolder holder) {
        if (holder.banner == null) {
            return;
        }
        // Only the picture paths go to the banner, and NetworkImageHolderView2W builds one page
        // for each.
        List<String> pics = new ArrayList<>();
        for (Banner banner : banners) {
            pics.add(banner.getPic());
        }
        // Every bind of the header replaces the banner's pages with the current banners and starts
        // the banner turning automatically.
        holder.banner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new NetworkImageHolderView2W();
            }
        }, pics).startTurning(6000L);
    }

    private static String toImageUrl(String pic) {
        // Paths already starting with "http", which includes "https", are used unchanged. A
        // relative path gets the IMAGE_HOST prefix.
        return pic.startsWith("http") ? pic : IMAGE_HOST + pic;
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final ConvenientBanner banner;

        HeaderHolder(View view) {
            super(view);
            // This is null if the header layout has no conbanner, and bindHeader then does
            // nothing.
            banner = view.findViewById(R.id.conbanner);
        }
    }

    static class MeetingHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView title;
        final TextView time;
        final TextView address;

        MeetingHolder(View view) {
            super(view);
            pic = view.findViewById(R.id.meeting_row_pic);
            title = view.findViewById(R.id.meeting_row_title);
            time = view.findViewById(R.id.meeting_row_time);
            address = view.findViewById(R.id.meeting_row_address);
        }
    }
}
