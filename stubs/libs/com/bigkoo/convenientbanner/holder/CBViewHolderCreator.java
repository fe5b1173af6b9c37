// Stand-in for ConvenientBanner (com.bigkoo:convenientbanner, not served): supplies a Holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<T> {
    T createHolder();
}
