/*
 * Creates banner cells as LocalImageHolderView instances, inner objects tied to the
 * analysisFragment field.
 */
package com.allezo.test720.allezo.ui.model;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

class LocalImageHolderCreator implements CBViewHolderCreator {
    AnalysisFragment analysisFragment;
    @Override
    public Object createHolder() {
        return analysisFragment.new LocalImageHolderView();
    }
}
