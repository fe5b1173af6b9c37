package com.allezo.test720.allezo.ui.usermode;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerAdapter;
import com.allezo.test720.allezo.model.CollectionNewBean;

class ItemFragment$5 implements BaseRecyclerAdapter.OnItemClickListener {
     ItemFragment fragment;

     @Override
     public void onItemClick(RecyclerView parent, View view, int position) {
          // position is shifted down by one before indexing, so position 1 reads item 0 and
          // position 0 would throw.
          VideoActivity.start(fragment.getActivity(), ((CollectionNewBean) fragment.adapter.getItems().get(position - 1)).getLec_id(), "lec_id");
     }
}
