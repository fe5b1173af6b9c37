package com.allezo.test720.allezo.ui.model;

import android.content.Context;
import android.view.View;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.model.SubmitModel;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

/**
 * The rows of the SaaS case lists (my submissions, my analyses and their search): one
 * home_item_type1 row per case with the patient and the clinical diagnosis, the time and the state
 * name. An urgent case (Critval "2", as the add form sends it) is marked in front of the patient.
 */
public class HomeAdapter extends HelperRecyclerViewAdapter<SubmitModel> {

    public HomeAdapter(Context context) {
        super(context, R.layout.home_item_type1);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, int position, SubmitModel item) {
        String urgent = "2".equals(item.getCritval()) ? mContext.getString(R.string.saas_urgent_mark) : "";
        viewHolder.setText(R.id.content, urgent + item.getName() + "  " + item.getClinic())
                .setText(R.id.time, item.getCreateTime())
                .setText(R.id.state, item.getStatusName())
                .setImageResource(R.id.userhead_me, R.drawable.icon_hh);
        // A case row has no picture of its own.
        viewHolder.getView(R.id.iv_v).setVisibility(View.GONE);
    }
}
