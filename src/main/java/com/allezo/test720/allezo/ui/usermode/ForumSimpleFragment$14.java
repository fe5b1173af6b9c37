package com.allezo.test720.allezo.ui.usermode;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerAdapter;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerHolder;
import com.allezo.test720.allezo.model.FileBean;

/**
 * Courseware row: the image URL is the server host plus getPic(), and title and intro are trimmed,
 * so a null value throws.
 */
class ForumSimpleFragment$14 extends BaseRecyclerAdapter<FileBean> {
    @Override
    public void bindItem(BaseRecyclerHolder holder, FileBean item, int position, boolean isScrolling) {
        holder.loadImage(R.id.img, "http://www.app-server.example:81/" + item.getPic());
        holder.setText2(R.id.title, item.getTitle().trim());
        holder.setText2(R.id.tv_intor, item.getIntro().trim());
    }

    protected ForumSimpleFragment$14() {
        super(null, null, 0);
    }
}
