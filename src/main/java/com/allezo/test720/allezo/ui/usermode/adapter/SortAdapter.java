/*
 * Shows a group's members in a RecyclerView, one row per member with the member's name, a marker
 * on the row of the currently stored user, and either a circular checked image or the member's
 * header photo. A per-position flag in checkedStates decides which image a row shows. The
 * constructor and setMembers reset these flags to false, while addMembers merges and re-sorts the
 * members and carries each flag over with its member. Row clicks go through dispatchItemClick to
 * the listener given to setOnItemClickListener.
 */
package com.allezo.test720.allezo.ui.usermode.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.comutil.GlideCircleTransform;
import com.allezo.test720.allezo.comutil.GlideImgManager;
import com.allezo.test720.allezo.comutil.PinyinComparator;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.model.GoupMember;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * 展示成员列表的adapter
 */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Keyed by adapter position, not by member; addMembers moves flags with their members when the
     * list is re-sorted. A position with no entry reads as false.
     */
    public SparseBooleanArray checkedStates;
    private List<GoupMember> members;
    private Context context;

    /**
     * data must be non-null, since its size is read here, and it is kept by reference, so later
     * addMembers calls add to and sort this same list, which must therefore allow additions.
     */
    public SortAdapter(Context context, List<GoupMember> data) {
        this.inflater = LayoutInflater.from(context);
        this.members = data;
        this.context = context;
        checkedStates = new SparseBooleanArray();
        for (int i = 0; i < members.size(); i++) {
            checkedStates.put(i, false);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView headerView;
        TextView nameView;
        TextView isMeView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public List<GoupMember> getMembers() {
        return members;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_memberlist, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.nameView = view.findViewById(R.id.tv_name);
        holder.headerView = view.findViewById(R.id.img_header);
        holder.isMeView=view.findViewById(R.id.tv_isme);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The click handler is attached at bind time only when a listener is set, so rows bound
        // before setOnItemClickListener stay unclickable until they are bound again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(view -> dispatchItemClick(holder, view));
        }
        holder.nameView.setText(members.get(holder.getAdapterPosition()).getName());

        // A match between the stored user_id and this member's uid shows the marker; any other
        // case hides it, which also clears the marker left on a recycled view.
        if(SPUtils.get(APP.context,"user_id","")!=null&&SPUtils.get(APP.context,"user_id","").equals(members.get(holder.getAdapterPosition()).getUid())){
            holder.isMeView.setVisibility(View.VISIBLE);
        }else {
            holder.isMeView.setVisibility(View.GONE);
            SPUtils.get(APP.context,"user_id","").equals("lruser"+members.get(holder.getAdapterPosition()).getUid());
        }
        boolean aBoolean = false;
        try {
            aBoolean = checkedStates.get(holder.getAdapterPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A checked row shows a fixed drawable cropped to a circle in place of the member's photo.
        if (aBoolean) {
            Glide.with(context)
                    .load(Integer.valueOf(R.drawable.menerchouse))
                    .placeholder(R.mipmap.ic_empty_photo)
                    .error(R.mipmap.ic_empty_photo)
                    .thumbnail(0.2f)
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(DeviceConfig.context)})
                    .into(holder.headerView);
        } else {
            Logger.d("url" + members.get(holder.getAdapterPosition()).getHeader());
            String url2="";
            // Headers longer than 24 characters have their first 24 compared with the 24-character
            // server prefix below. A header that already starts with it is loaded as it is, and
            // any other header, including a short one, gets the prefix prepended.
            if(members.get(holder.getAdapterPosition()).getHeader()!=null&&members.get(holder.getAdapterPosition()).getHeader().length()>24){
                url2=members.get(holder.getAdapterPosition()).getHeader().substring(0,24);
            }
            Logger.d("url2" + url2);
            if("http://files.example:81/".equals(url2)){
                GlideImgManager.load(context, members.get(holder.getAdapterPosition()).getHeader(), R.mipmap.ic_empty_photo, R.mipmap.ic_empty_photo, holder.headerView, 0);
           }else {
                GlideImgManager.load(context,"http://files.example:81/"+members.get(holder.getAdapterPosition()).getHeader() , R.mipmap.ic_empty_photo, R.mipmap.ic_empty_photo, holder.headerView, 0);
            }
        }
    }

    public void setMembers(List<GoupMember> members) {
        this.members = members;
        Logger.d("mData" + this.members.size());
        notifyDataSetChanged();
        // Flags are positional, so without this reset the new list would inherit the old
        // selection; only positions below the new size are reset.
        for (int i = 0; i < this.members.size(); i++) {
            checkedStates.put(i, false);
        }
    }

    public void addMembers(List<GoupMember> members) {
        if (members != null) {
            // The set compares by identity, so members that are equal by equals() but are distinct
            // objects keep their own flags.
            Set<GoupMember> checked = Collections.newSetFromMap(new IdentityHashMap<>());
            for (int i = 0; i < this.members.size(); i++) {
                if (checkedStates.get(i)) {
                    checked.add(this.members.get(i));
                }
            }
            this.members.addAll(members);
            // Sorting after appending moves members around; for example, [A checked, B] plus C
            // sorted to [C, A, B] gives the flags false, true, false.
            Collections.sort(this.members, new PinyinComparator());
            notifyDataSetChanged();
            // Flags follow the members to their new positions; incoming members start unchecked.
            for (int i = 0; i < this.members.size(); i++) {
                checkedStates.put(i, checked.contains(this.members.get(i)));
            }
        }
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    private void dispatchItemClick(ViewHolder holder, View view) {
        // Reports the holder's current adapter position rather than the one it was bound at, so
        // the position stays correct after items move.
        itemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
    }

    private OnItemClickListener itemClickListener;

    /**
     * 设置RecycleView item点击事件
     *
     * @param listener 点击事件回调接口
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
