/*
 * Lists collection entries in a swipe-to-reveal RecyclerView with two row layouts, and each item's
 * type picks its layout. Type 0 rows show only a title, while type 1 rows show a title, the
 * author's name and title, three counters and a picture. Each row's delete button asks the
 * presenter to update a field keyed by the item's id (cl_id for type 0, lec_id for type 1) and
 * records deletePosition. The open buttons only show a toast.
 */
package com.allezo.test720.allezo.ui.usermode.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.comutil.ToastUtils;
import com.allezo.test720.allezo.model.CollectionNewBean;
import com.allezo.test720.allezo.presenter.IBasePersenter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewDragAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;
import com.zhouyou.recyclerview.swipemenu.SwipeMenuLayout;

public class SwipeMenuAdapter extends HelperRecyclerViewDragAdapter<CollectionNewBean> {
    IBasePersenter presenter;
    /**
     * Stays -1 until a delete button is tapped, then holds the value passed as that row's second
     * bind argument.
     */
    public int deletePosition=-1;
    private Context context;
    public SwipeMenuAdapter(Context context, IBasePersenter presenter) {
        // The two layouts pair with the item types returned by checkLayout, and the root of each
        // must be a SwipeMenuLayout, because HelperBindData casts itemView to it.
        super(context, R.layout.adapter_swipemenu_layout, R.layout.adapter_swipemenu1_layout);
        this.presenter=presenter;
        this.context=context;
    }

    private void onOpenClick(View v) {
        Toast.makeText(context, "show open", Toast.LENGTH_SHORT).show();
    }
    private void onDeleteClick(CollectionNewBean item, int position, View v) {
        presenter.updateField("lec_id",item.getLec_id());
        deletePosition=position;
        Toast.makeText(context, "show delete", Toast.LENGTH_SHORT).show();
    }
    private void onOpenVideoClick(View v) {
        Toast.makeText(context, "show open", Toast.LENGTH_SHORT).show();
    }
    private void onDeleteVideoClick(CollectionNewBean item, int position, View v) {
        presenter.updateField("cl_id",item.getCl_id());
        deletePosition=position;
        ToastUtils.show("show delete");
    }
    @Override
    public int checkLayout(CollectionNewBean item, int position) {
        return item.getItemType();
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder helper, final int viewType, final CollectionNewBean item) {
        ((SwipeMenuLayout) helper.itemView).setSwipeEnable(true);
        // An item whose type is neither 0 nor 1 gets swiping enabled but no content bound.
        switch (item.getItemType()) {
            case 0:
                helper.setTextColor(R.id.tv_title,context.getResources().getColor(R.color.black));
              // The value later stored as deletePosition is the second bind argument, named
              // viewType here, not an index read from the list.
              helper.setText(R.id.tv_title,item.getTitle())
                        .setImageResource(R.id.iv_video,R.color.white)
                        .setOnClickListener(R.id.btOpen, v -> onOpenVideoClick(v))
                        .setOnClickListener(R.id.btDelete,v -> onDeleteVideoClick(item,viewType,v));
                break;
            case 1:
                helper.setText(R.id.tv_title,item.getTitle())
                        .setText(R.id.tv_name,item.getUser().getName())
                        .setOnClickListener(R.id.btOpen, v -> onOpenClick(v))
                        .setOnClickListener(R.id.btDelete,v -> onDeleteClick(item,viewType,v)).setText(R.id.tv_tenp,item.getUser().getTitle())
                        .setText(R.id.tv_look_cum,item.getView_count()).setText(R.id.tv_coollcum,item.getCollect_count()).setText(R.id.tv_stor_cum,item.getPoints());
                // Picture paths are relative, so the server prefix is prepended, and centerCrop
                // fills the image view.
                Glide.with(APP.context).load("http://files.example:81/" + item.getPic()).centerCrop()
                .into((ImageView) helper.getView(R.id.iv_pic));
                break;
        }
    }

}
