package com.allezo.test720.allezo.ui.usermode;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerAdapter;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerHolder;
import com.allezo.test720.allezo.model.CollectionNewBean;

/**
 * Binds one collection row; fragment must be assigned before any bind, because it supplies the
 * Glide context.
 */
class ItemFragment$4 extends BaseRecyclerAdapter<CollectionNewBean> {
     ItemFragment fragment;

     protected ItemFragment$4() {
          super(null, null, 0);
     }

     @Override
     public void bindItem(BaseRecyclerHolder holder, CollectionNewBean item, int position, boolean isScrolling) {
          holder.setText(R.id.tv_title, item.getTitle());
          // getUser() is dereferenced for every item, so an item without a user makes binding
          // throw.
          holder.setText(R.id.tv_name, item.getUser().getName());
          holder.setText(R.id.tv_tenp, item.getUser().getTitle());
          holder.setText(R.id.tv_look_cum, item.getView_count());
          holder.setText(R.id.tv_coollcum, item.getCollect_count());
          holder.setText(R.id.tv_stor_cum, item.getPoints());
          // The picture path is relative and is appended to the media host prefix.
          Glide.with(fragment.getActivity()).
                  load("http://www.media.example:81/"+item.getPic()).a().into((ImageView)holder.findView(R.id.iv_pic));
     }
}
