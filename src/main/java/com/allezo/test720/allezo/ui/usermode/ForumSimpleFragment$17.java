package com.allezo.test720.allezo.ui.usermode;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.model.bean.GroupData;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.base.TBaseAdapter;

/**
 * Dialog row: a binds each group's trimmed name into title, so a null name throws
 * NullPointerException.
 */
class ForumSimpleFragment$17 extends TBaseAdapter<GroupData> {
    @Override
    protected void onBind(BindViewHolder viewHolder, int position, GroupData groupData) {
        viewHolder.setText(R.id.title, groupData.getName().trim());
    }

    protected ForumSimpleFragment$17() {
        super(0, null);
    }
}
