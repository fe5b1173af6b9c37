/*
 * Supplies the banner with new LocalImageHolderView instances, built on the fragment field, which
 * must be set first.
 */
package com.allezo.test720.allezo.ui.model;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

class BannerHolderCreator implements CBViewHolderCreator {
    HomeFreagment fragment;

    @Override
    public Object createHolder() {
        return fragment.new LocalImageHolderView();
    }
}
