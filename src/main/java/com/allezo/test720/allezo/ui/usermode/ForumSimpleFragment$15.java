package com.allezo.test720.allezo.ui.usermode;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager keeping 300 px of extra layout space beyond the screen.
 */
class ForumSimpleFragment$15 extends LinearLayoutManager {
    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return 300;
    }

    protected ForumSimpleFragment$15() {
        super(null);
    }
}
