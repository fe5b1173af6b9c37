/*
 * Feeds a ViewPager from a list of fragments, one page per fragment in list order.
 */
package com.allezo.test720.allezo.ui.usermode.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MarkPagerAdapterH extends FragmentPagerAdapter {
    List<Fragment> fragments;

    public MarkPagerAdapterH(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives no pages.
        return fragments == null ? 0 : fragments.size();
    }
}
