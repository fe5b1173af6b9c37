/*
 * Builds a two-row list where the caller's types list picks what each row shows. getItemViewType
 * maps a type string and position to one of four codes, and onCreateViewHolder maps each code to a
 * holder class and layout. onBindViewHolder then fills that holder's inner list: 65281 a
 * consultation list, 65282 a forum list, and 65283 and 65284 two-column courseware grids. Each
 * bind stores a fresh, empty inner adapter that the caller reads back through the getters to
 * supply data. Inner taps reach the listener as onItemClick2 tagged with the row's code, and each
 * row's go button calls RecyleActivity.startForum with a code of its own.
 */
package com.allezo.test720.allezo.ui.usermode.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.comutil.DividerGridItemDecoration;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerAdapter;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerHolder;
import com.allezo.test720.allezo.model.FileBean;
import com.allezo.test720.allezo.model.ForumBean;
import com.allezo.test720.allezo.ui.usermode.RecyleActivity;

import java.util.ArrayList;
import java.util.List;

public class RecycleAdapter_PerMode extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read by position in getItemViewType; it must hold at least two entries because both rows
     * look up their entry.
     */
    private List<String> types;
    /**
     * Overwritten by onCreateViewHolder with the parent's context, which the go buttons and the
     * consultation adapter then use.
     */
    private Context context;
    private ForumRcvItemAdapter forumAdapter;
    private BaseRecyclerAdapter<FileBean> coursewareAdapter;
    private BaseRecyclerAdapter<FileBean> coursewareAdapter2;
    private ConsultationItemAdapter consultationAdapter;
    /**
     * Optional: every forwarding handler checks it for null before calling.
     */
    private OnItemClickListener itemClickListener;

    public RecycleAdapter_PerMode(Context context, List<String> types) {
        this.context = context;
        this.types = types;
    }

    public class MyViewHolder1 extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView goButton;

        /**
         * Courseware grid holder created for type 65283; its go button calls startForum with code
         * 65281.
         */
        public MyViewHolder1(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerciew);

            goButton = (TextView)view.findViewById(R.id.go);
            // The context field is read when the button is tapped and must then be an Activity for
            // the cast.
            goButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecyleActivity.startForum((Activity) context,65281);
                }
            });
        }
    }
public class MyViewHolder2 extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;
    public TextView goButton;


    /**
     * Courseware grid holder created for type 65284; its go button passes code 65282.
     */
    public MyViewHolder2(View view) {
        super(view);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerciew);

        goButton = (TextView)view.findViewById(R.id.go);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecyleActivity.startForum((Activity) context,65282);
            }
        });
    }
}
    public class MyViewHolder3 extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView goButton;


        /**
         * Consultation holder created for type 65281; its go button passes code 65283.
         */
        public MyViewHolder3(View view) {
            super(view);

            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerciew);

            goButton = (TextView)view.findViewById(R.id.go);
            goButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecyleActivity.startForum((Activity) context,65283);
                }
            });
        }
    }
    public class MyViewHolder4 extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView goButton;


        /**
         * Forum holder created for type 65282; its go button passes code 65284.
         */
        public MyViewHolder4(View view) {
            super(view);

            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerciew);

            goButton = (TextView)view.findViewById(R.id.go);
            goButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecyleActivity.startForum((Activity) context,65284);
                }
            });
        }
    }

    /**
     * Binds a MyViewHolder1 row as a two-column vertical grid with a new adapter over an empty
     * FileBean list. That adapter replaces coursewareAdapter on every bind, so data must be added
     * through getCoursewareAdapter after binding.
     */
    private void bindCourseware1Holder(final MyViewHolder1 viewHolder, int position) {

        viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(viewHolder.recyclerView.getContext(),2, GridLayoutManager.VERTICAL, false));
        List<FileBean> list=new ArrayList<>();
        coursewareAdapter = new BaseRecyclerAdapter<FileBean>(viewHolder.recyclerView.getContext(),list,R.layout.item_coureseware_gradview) {
            @Override
           public void bindItem(BaseRecyclerHolder holder, FileBean item, int position, boolean isScrolling) {
                // The image path is the item's pic appended to the fixed server address; the title
                // and intro fill their text views.
                holder.loadImage(R.id.img, "http://www.app-host.example:81/"+item.getPic());
                holder.setText2(R.id.title,item.getTitle());
                holder.setText2(R.id.tv_intro,item.getIntro());
            }
        };
        viewHolder.recyclerView.setAdapter(coursewareAdapter);
        coursewareAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Reports this row's inner RecyclerView, not the callback's parent, and tags the
                // tap with 65283; the tap is dropped if the listener or view is null.
                if (itemClickListener != null && null != view && null != viewHolder.recyclerView) {
                    itemClickListener.onItemClick2(viewHolder.recyclerView, view, position,
                            65283);
                }
            }
        });
        viewHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        viewHolder.recyclerView.setNestedScrollingEnabled(false);
    }
    /**
     * Same as bindCourseware1Holder for a MyViewHolder2 row, storing coursewareAdapter2 and
     * tagging taps with 65284.
     */
    private void bindCourseware2Holder(final MyViewHolder2 viewHolder, int position) {

        viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(viewHolder.recyclerView.getContext(),2,GridLayoutManager.VERTICAL, false));
        List<FileBean> list=new ArrayList<>();
        coursewareAdapter2 = new BaseRecyclerAdapter<FileBean>(viewHolder.recyclerView.getContext(),list,R.layout.item_coureseware_gradview) {
            @Override
            public void bindItem(BaseRecyclerHolder holder, FileBean item, int position, boolean isScrolling) {
                holder.loadImage(R.id.img, "http://www.app-host.example:81/"+item.getPic());
                holder.setText2(R.id.title,item.getTitle());
                holder.setText2(R.id.tv_intro,item.getIntro());
            }
        };
        viewHolder.recyclerView.setAdapter(coursewareAdapter2);

        coursewareAdapter2.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                if (itemClickListener != null && null != view && null != viewHolder.recyclerView) {
                    itemClickListener.onItemClick2(viewHolder.recyclerView, view, position,
                            65284);
                }
            }
        });
        viewHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        viewHolder.recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Binds the consultation list as a vertical list whose ConsultationItemAdapter gets null data
     * and the context field set in onCreateViewHolder.
     */
    private void bindConsultationHolder(final MyViewHolder3 viewHolder, int position) {

        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(viewHolder.recyclerView.getContext(),LinearLayoutManager.VERTICAL,false
        ));
        consultationAdapter = new ConsultationItemAdapter(context,null);
        viewHolder.recyclerView.setAdapter(consultationAdapter);
        // Adds the divider only once, since a recycled holder keeps its decorations.
        if (viewHolder.recyclerView.getItemDecorationCount() == 0)
            viewHolder.recyclerView.addItemDecoration(new DividerGridItemDecoration(viewHolder.recyclerView.getContext()));
        viewHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        viewHolder.recyclerView.setNestedScrollingEnabled(false);
        consultationAdapter.setOnItemClickListener(new ConsultationItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Taps from this list are tagged 65281.
                if (itemClickListener != null && null != view && null != viewHolder.recyclerView) {
                    itemClickListener.onItemClick2(viewHolder.recyclerView, view, position,
                            65281);
                }
            }
        });
    }

    /**
     * Binds the forum list: vertical, no divider, and a new ForumRcvItemAdapter over an empty list
     * that replaces forumAdapter.
     */
    private void bindForumHolder(final MyViewHolder4 viewHolder, int position) {

        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(viewHolder.recyclerView.getContext(),LinearLayoutManager.VERTICAL, false));
        List<ForumBean> list=new ArrayList<>();
        forumAdapter = new ForumRcvItemAdapter(viewHolder.recyclerView.getContext(),list);
        viewHolder.recyclerView.setAdapter(forumAdapter);
        viewHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        viewHolder.recyclerView.setNestedScrollingEnabled(false);

        forumAdapter.setOnItemClickListener(new ForumRcvItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                if (itemClickListener != null && null != view && null != viewHolder.recyclerView) {
                    // Forum taps are tagged 65282.
                    itemClickListener.onItemClick2(viewHolder.recyclerView, view, position,
                            65282);
                }
            }
        });
    }



    /**
     * Each getter returns the adapter from its row's latest bind. It is null until that row is
     * bound, or if types never selects it, and a new object after each rebind.
     */
    public ForumRcvItemAdapter getForumAdapter() {
        return forumAdapter;
    }

    public ConsultationItemAdapter getConsultationAdapter() {
        return consultationAdapter;
    }

    public BaseRecyclerAdapter<FileBean> getCoursewareAdapter() {
        return coursewareAdapter;
    }

    public BaseRecyclerAdapter<FileBean> getCoursewareAdapter2() {
        return coursewareAdapter2;
    }

    @Override
    public int getItemCount() {

        // Fixed at two rows, so only types.get(0) and types.get(1) are read.
        return  2;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, types ["2", "1"] gives 65283 at position 0 (courseware grid) and 65282 at
        // position 1 (forum list). A value other than "1" or "2" always gives 65283.
        if("1".equals(types.get(position))) {
            if (0 == position)
                return 65281;
            else {
                return 65282;
            }
        }else if("2".equals(types.get(position))){
            if (0 == position)
                return 65283;
            else {
                return 65284;
            }
        }else
            return 65283;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup applies only under a GridLayoutManager. All four row types take
        // gridLayoutManager.getSpanCount() and any other type takes 1.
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
        // Any holder not matched above is cast to MyViewHolder2, the only remaining class.
        if (holder instanceof MyViewHolder3) {
            bindConsultationHolder((MyViewHolder3) holder, position);
        } else if (holder instanceof MyViewHolder4) {
            bindForumHolder((MyViewHolder4) holder, position);
        } else if (holder instanceof MyViewHolder1) {
            bindCourseware1Holder((MyViewHolder1) holder, position);
        }  else
            bindCourseware2Holder((MyViewHolder2) holder, position);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Resets context on every creation so holders and inner adapters use the RecyclerView's
        // context.
        context = parent.getContext();
        switch (viewType) {
            case 65281:
                return new MyViewHolder3( LayoutInflater.from(parent.getContext()).inflate(R.layout.item_per_mode_type1, parent, false));
            case 65282:
                return new MyViewHolder4( LayoutInflater.from(parent.getContext()).inflate(R.layout.item_per_mode_type2, parent, false));
            case 65283:
                return new MyViewHolder1( LayoutInflater.from(parent.getContext()).inflate(R.layout.item_per_mode_type3, parent, false));
            case 65284:
                return new MyViewHolder2( LayoutInflater.from(parent.getContext()).inflate(R.layout.item_per_mode_type4, parent, false));
        }

        // Unreached for codes from getItemViewType, which returns only these four.
        Log.d("error", "viewholder is null");

        return null;

    }
    /**
     * adapterPosition is within the inner list; type is 65281 for consultation, 65282 for forum,
     * and 65283 or 65284 for the two courseware grids.
     */
    public interface OnItemClickListener {
        void onItemClick2(RecyclerView parent, View view, int adapterPosition, int type);
    }
}
