/*
 * Hosts the forum as tabbed pages, one ForumSimpleFragment per filter name from ModelUtils.
 * onCreateView binds the annotated views and fades the content in. initView then fills the tabs
 * and pager through initUserInfo, and onDestroyView releases the bindings. Tabs are added by hand
 * rather than through setupWithViewPager, so two listeners keep the selected tab and the visible
 * page in step.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseFragment;
import com.allezo.test720.allezo.comutil.ModelUtils;
import com.allezo.test720.allezo.ui.usermode.adapter.MarkPagerAdapterH;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛
 */

public class ForumFragment extends BaseFragment {

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    private MarkPagerAdapterH adapter;

    private List<Fragment> fragments = new ArrayList<>();
    Unbinder unbinder;


    /**
     * Plain factory that returns a new fragment with no arguments.
     */
    public static ForumFragment isActive() {
        return new ForumFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_froum_layout;
    }

    @Override
    public void initView() {
        initUserInfo();
    }

    @Override
    protected void initData() {


    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound to the view returned by the base class, and the unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Fades the whole page from fully transparent to opaque over 1200 milliseconds.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
        alphaAnimation.setDuration(1200);
        view.startAnimation(alphaAnimation);
        return view;
    }

    /**
     * Requires tabs and pager to be bound already. Each filter name becomes both a tab label and
     * the type of its page, so tab i and page i always come from the same string.
     */
    public  void initUserInfo() {
        List<String> mlistItems = ModelUtils.getFilterTabs();
        tabs.setTabMode(TabLayout.MODE_FIXED);
        for (String item:mlistItems){
            ForumSimpleFragment markSimpleFragment = ForumSimpleFragment.newWithType(item);
            fragments.add(markSimpleFragment);
            tabs.addTab(tabs.newTab().setText(item));
        }
        LinearLayout linearLayout = (LinearLayout) tabs.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.layout_divider_vertical));


        // The child fragment manager is used because the pages are nested inside this fragment,
        // not added directly to the activity.
        adapter = new MarkPagerAdapterH(getChildFragmentManager(), fragments);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        // Keeps every page in memory once created, with one page per filter name.
        pager.setOffscreenPageLimit(mlistItems.size());

        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab selection drives the pager.
                pager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page swipes drive tab selection, the other half of the link.
                tabs.getTabAt(position).select();
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references after the base class has torn down the view.
        unbinder.unbind();
    }

}
