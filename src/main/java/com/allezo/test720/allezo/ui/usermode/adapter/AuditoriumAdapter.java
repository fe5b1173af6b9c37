/*
 * Binds lecture records to a RecyclerView. Records of type 1 show as cover images, and every other
 * record shows as a lecture card. Both kinds inflate the same layout into one ViewHolder, which
 * turns its parts on or off. The adapter keeps the attached RecyclerView from
 * onAttachedToRecyclerView until detach, and binding, clicks and the spinner listener read its
 * context or positions. The first card after a cover carries a sort spinner. Picking a different
 * entry clears the list and asks the presenter for page 1 of that class, and later results are
 * merged in by addLectures, which skips ids already present.
 */
package com.allezo.test720.allezo.ui.usermode.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.log.LrLogger;
import com.allezo.test720.allezo.model.LecturesBean;
import com.allezo.test720.allezo.presenter.IAuditoriumPersenter;

import java.util.List;

public class AuditoriumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int ITEAM_HEAD=0x0000FF01;
    private static final int ITEAM_IMAGE=0x0000FF02;
    private static final int ITEAM_CON=0x0000FF03;



    private  List<LecturesBean> lectures;
    private OnItemlClickListener itemClickListener;
    /**
     * Spinner position last chosen, written by SpinnerSelectedListener and reapplied to spinners
     * bound once the shared ArrayAdapter already exists.
     */
    public int selectedClass=2;
    /**
     * Text of the current sort entry; a spinner choice reloads only when its entry text differs
     * from this.
     */
    String sortLabel="按时间";

    /**
     * Shared spinner adapter, created on the first bind that shows a spinner and reused for every
     * later one.
     */
    ArrayAdapter classAdapter;

    private Context context;
    private IAuditoriumPersenter presenter;
    private RecyclerView recyclerView;

    public List<LecturesBean> getLectures() {
        return lectures;
    }

    public  AuditoriumAdapter(Context context, List<LecturesBean> lectures, IAuditoriumPersenter presenter){
        this.context=context;
        this.lectures=lectures;
        this.presenter=presenter;
    }
    public interface  OnItemlClickListener{
        public void  onItemClick(View view,int postion);
    }



    public void setOnItemClickListener(OnItemlClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Keeps the given list reference and redraws all rows; addLectures and the spinner listener
     * later change this same list in place, so it must be mutable.
     */
    public void setLectures(List<LecturesBean> list){
        this.lectures=list;
        notifyDataSetChanged();
    }

    /**
     * Adds only beans whose lec_id is not yet in the list, and this includes beans added earlier
     * in the same call. For example, with ids A,B held and B,C,C coming in, only the first C is
     * added, so count is 1 and the insert notice is (2,1). A list that was empty before gets a
     * full refresh instead.
     */
    public void addLectures(List<LecturesBean> list){
        //去重见复
        boolean first = lectures.size() == 0;
        int count = 0;
        for (LecturesBean bean : list) {
            if (!isDuplicate(lectures, bean)) {
                lectures.add(bean);
                count++;
            }
        }
        if (first) {
            notifyDataSetChanged();
        } else {
            // The new beans sit at the end, so the range starts at the new size minus count.
            notifyItemRangeInserted(lectures.size()-count, count);
        }

    }

    /**
     * Linear scan comparing lec_id with equals, so addLectures costs existing size times incoming
     * size.
     */
    private boolean isDuplicate(List<LecturesBean> list, LecturesBean lecturesBean) {
        for (LecturesBean bean : list) {
            if (bean.getLec_id().equals(lecturesBean.getLec_id())) {
                return true;
            }
        }
        return false;
    }



    /**
     * Holds every view of the shared layout for both row kinds; bindItem decides which groups are
     * visible.
     */
    public class ItemViewHolder extends  RecyclerView.ViewHolder{
        ImageView coverView;
        View lineTwo;
        TextView classView;
        RelativeLayout spinnerLayout;
        View lineView;
        LinearLayout classLayout;
        Spinner classSpinner;
        ImageView picView;
        TextView titleView;
        TextView nameView;
        TextView tenpView;
        TextView lookCountView;
        TextView collectCountView;
        TextView pointsView;




        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView=itemView.findViewById(R.id.iv_cover);
            lineTwo=itemView.findViewById(R.id.vw_line_tow);
            classView=itemView.findViewById(R.id.tv_class);
            spinnerLayout=itemView.findViewById(R.id.ly_SP);
            lineView=itemView.findViewById(R.id.vw_line);
            classLayout=itemView.findViewById(R.id.car_class);
            classSpinner=itemView.findViewById(R.id.spinner);
            picView=itemView.findViewById(R.id.iv_pic);
            titleView=itemView.findViewById(R.id.tv_title);
            nameView=itemView.findViewById(R.id.tv_name);
            tenpView=itemView.findViewById(R.id.tv_tenp);
            lookCountView=itemView.findViewById(R.id.tv_look_cum);
            collectCountView=itemView.findViewById(R.id.tv_coollcum);
            pointsView=itemView.findViewById(R.id.tv_stor_cum);

            itemView.setOnClickListener(v -> handleClick(v));
        }

        /**
         * Position is looked up at click time rather than bind time, so it stays right after
         * inserts or removals; nothing is reported without a listener or while detached.
         */
        private void handleClick(View v) {
            if (itemClickListener != null && v != null && recyclerView!=null) {
                int position = recyclerView.getChildAdapterPosition(v);
                itemClickListener.onItemClick(v,position);
            }

        }
    }



    /**
     * Reads the bean at holder.getAdapterPosition() rather than the position argument.
     */
    private void bindItem(@NonNull AuditoriumAdapter.ItemViewHolder holder,int position){

        Resources res =recyclerView.getContext().getResources();
        String[] classarr = res.getStringArray(R.array.arrays_class);
        LecturesBean bean=lectures.get(holder.getAdapterPosition());
        // Cover row: hides card parts and shows only the cover; the divider is shown only when the
        // next row is not another cover.
        if (bean.getType()==1){
            holder.spinnerLayout.setVisibility(View.GONE);
            holder.classLayout.setVisibility(View.GONE);
            holder.lineTwo.setVisibility(View.GONE);
            holder.coverView.setVisibility(View.VISIBLE);
            // The bean's picture path is appended to a fixed server prefix and center-cropped into
            // the cover.
            Glide.with(context).load("http://www.media-host.example:81/"+bean.getPic()).centerCrop().into(holder.coverView);
            // the neighbour lookup throws at the end of the list
            try{
                // Returning here leaves lineTwo hidden, as set above. For covers at 0 and 1
                // followed by a card at 2, row 0 gets no divider and row 1 does.
                if (lectures.get(holder.getAdapterPosition()+1)!=null&&lectures.get(holder.getAdapterPosition()+1).getType()==1){
                    return;
                }
                holder.lineTwo.setVisibility(View.VISIBLE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            // Card row: every visibility is set again on each bind because recycled holders may
            // last have shown a cover.
            holder.classView.setText(context.getString(R.string.auditoll));
            holder.spinnerLayout.setVisibility(View.VISIBLE);
            holder.classLayout.setVisibility(View.VISIBLE);
            holder.lineTwo.setVisibility(View.GONE);
            holder.coverView.setVisibility(View.GONE);
            Glide.with(context).load("http://www.media-host.example:81/"+bean.getPic()).centerCrop().into(holder.picView);
            holder.titleView.setText(bean.getTitle());
            // getUser() is dereferenced twice here, so card beans need a user.
            holder.nameView.setText(bean.getUser().getName());
            holder.lookCountView.setText(bean.getView_count());
            holder.collectCountView.setText(bean.getCollect_count());
            holder.pointsView.setText(bean.getPoints());
            holder.tenpView.setText(bean.getUser().getTitle());

            // the neighbour lookup throws at the start of the list
            try{
                // The spinner shows only on the card right after a cover, which is the first card
                // of a section; every other card hides it.
                if (lectures.get(holder.getAdapterPosition()-1)!=null&&lectures.get(holder.getAdapterPosition()-1).getType()==1) {
                    holder.spinnerLayout.setVisibility(View.VISIBLE);
                    // The first spinner starts at position 1, and spinners bound later restore
                    // selectedClass. A new listener is attached each time, and it reloads only if
                    // the entry text differs from sortLabel.
                    if (classAdapter == null) {
                        classAdapter = new ArrayAdapter<String>(recyclerView.getContext(), R.layout.spinner_item, classarr);
                        classAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                        holder.classSpinner.setAdapter(classAdapter);
                        holder.classSpinner.setOnItemSelectedListener(new SpinnerSelectedListener());
                        holder.classSpinner.setSelection(1);
                    } else {
                        classAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                        holder.classSpinner.setAdapter(classAdapter);
                        holder.classSpinner.setOnItemSelectedListener(new SpinnerSelectedListener());
                        holder. classSpinner.setSelection(selectedClass);
                    }
                }else {
                    holder.spinnerLayout.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public int getItemCount() {
        // Reports zero while no list is set.
        return lectures==null?0:lectures.size();
    }

    @Override
    public long getItemId(int position) {
        setHasStableIds(true);
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Only type 1 maps to the head code; every other type is a card.
        if (lectures.get(position).getType()==1)
            return ITEAM_HEAD;
        else
        return ITEAM_CON;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for resource lookups in binding and for turning clicked views into positions.
        this.recyclerView=recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,  int position) {
        if (holder instanceof AuditoriumAdapter.ItemViewHolder){
            bindItem((AuditoriumAdapter.ItemViewHolder)holder,position);
        }

    }

    /**
     * Head and content codes inflate the same layout, so one holder class serves both; codes
     * without a case are logged.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,  int viewType) {
        RecyclerView.ViewHolder holder=null;

        switch (viewType){
            case ITEAM_HEAD:{
                View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_audit,parent,false);
                holder=new ItemViewHolder(v);
                break;
            }
            case ITEAM_IMAGE:{
                break;
            }
            case ITEAM_CON:{
                View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_audit,parent,false);
                holder=new ItemViewHolder(v);
                break;
            }
            default:
                LrLogger.getInstance().log("error","viewholder is null");
        }
        return holder;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Once cleared, click handlers stop reporting.
        this.recyclerView=null;
    }

    /**
     * Handles a spinner choice by comparing its arrays_class entry with sortLabel. selectedClass
     * is stored on every call, while a differing label also clears the list and requests page 1
     * with class pos+1, so position 0 asks for class 1.
     */
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long id) {
            Resources res =recyclerView.getContext().getResources();
            String[] classarr = res.getStringArray(R.array.arrays_class);
            selectedClass=parent.getSelectedItemPosition();
            if (!sortLabel.equals(classarr[parent.getSelectedItemPosition()])){
                sortLabel=classarr[parent.getSelectedItemPosition()];
                // Clearing first means addLectures sees an empty list and does a full refresh when
                // the results arrive.
                lectures.clear();
                notifyDataSetChanged();
                presenter.loadLectures(1,parent.getSelectedItemPosition()+1);
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }

}
