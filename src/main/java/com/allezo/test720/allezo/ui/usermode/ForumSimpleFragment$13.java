package com.allezo.test720.allezo.ui.usermode;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid layout manager with the same 300 px of extra layout space.
 */
class ForumSimpleFragment$13 extends GridLayoutManager {
    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return 300;
    }

    protected ForumSimpleFragment$13() {
        super(null, 0);
    }
}
