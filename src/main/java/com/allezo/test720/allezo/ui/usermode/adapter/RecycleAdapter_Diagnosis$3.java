package com.allezo.test720.allezo.ui.usermode.adapter;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

/**
 * Supplies a fresh NetworkImageHolderView2W for each banner page.
 */
class RecycleAdapter_Diagnosis$3 implements CBViewHolderCreator {
    @Override
    public Object createHolder() {
        return new NetworkImageHolderView2W();
    }
    }
