/*
 * Shows medical-material categories as swipeable tabs, one page per category. start launches the
 * screen only after the certification check passes. initView styles the status bar, asks the
 * presenter for file categories and builds the title bar. The presenter answers through showList,
 * which passes the list to setupTabs. setupTabs creates one SimlepFileFragment and one tab title
 * per entry and links the TabLayout and ViewPager in both directions.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseMvpActivity;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.comutil.CertifiedUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.model.SubLists;
import com.allezo.test720.allezo.presenter.IBasePersenter;
import com.allezo.test720.allezo.ui.search.SearchClassActivity;
import com.allezo.test720.allezo.ui.usermode.adapter.FragmentAdapter;
import com.allezo.test720.allezo.view.BaseView;
import com.allezo.test720.allezo.widget.TitleBar;
import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料杂症
 */

public class FileClassActivity  extends BaseMvpActivity implements BaseView<SubLists> {

    @BindView(R.id.titlebar)
    TitleBar titlbar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * When CertifiedUtils reports the user missing, the method returns without launching anything;
     * otherwise it starts the screen with an intent that carries no extras.
     */
    public static void start(Activity activity) {
        if (CertifiedUtils.getInstance().withActivity(activity).isUserMissing()) {
            return;
        }
        Intent intent = new Intent(activity, FileClassActivity.class);
        activity.startActivity(intent);

    }

    /**
     * Tab titles, kept index-aligned with fragments: entry i of each list comes from the same
     * SubLists item in setupTabs.
     */
    List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void initParams() {
        setContentView(R.layout.activity_file_class);

    }

    @Override
    public void showList(List<SubLists> klists) {
        setupTabs(klists);
    }

    @Override
    public void showLoading(boolean hasmore) {

    }

    private void openSearch(View view) {
        SearchClassActivity.start(this);
    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.personal_color), 0);
        }
        // The category result arrives later through showList, which builds the tabs.
        ValidUtils.setStatusBarLightMode(this, true);
        ((IBasePersenter) presenter).loadFileCategories();
        setupTitleBar();

    }

    /**
     * For each SubLists entry, its sub data becomes a SimlepFileFragment page and its name becomes
     * the tab title, so three categories yield three pages with matching titles in the same order.
     */
    private void setupTabs(List<SubLists> result) {
        for (int i = 0; i < result.size(); i++) {
            fragments.add(SimlepFileFragment.newInstance(result.get(i).getSub(), 65282));
            titles.add(result.get(i).getName());
        }

        // The first child of a TabLayout is its strip of tab views; showing middle dividers draws
        // the vertical divider between adjacent tabs but not at either end.
        LinearLayout linearLayout = (LinearLayout) tabs.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));

        // The adapter receives both lists and pairs page i with title i, which setupWithViewPager
        // then uses as the tab labels.
        FragmentAdapter madapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);

        mViewPager.setAdapter(madapter);
        tabs.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        // Setting the limit to the page count keeps every category page alive once created, so
        // swiping back does not rebuild it; an empty list gives 0, which ViewPager raises to its
        // minimum of 1.
        mViewPager.setOffscreenPageLimit(fragments.size());

        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager to the same index.
                mViewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager selects the matching tab, completing the two-way link with the
                // tab listener above.
                tabs.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showResultCode(int code) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void showTip(String tip) {

    }

    private void setupTitleBar() {
        // The title bar gets a back icon on the left and a search icon on the right.
        titlbar.setTitleText("医学资料", R.color.logintextcolor);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(PixelUtils.dp2px(20), RelativeLayout.LayoutParams.MATCH_PARENT);

        ImageView rightButton = new ImageView(this);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Loads the search drawable into a plain ImageView, resized to 60 by 60 pixels.
        Glide.with(this).load(Integer.valueOf(R.drawable.search_dark)).override(60, 60).into(rightButton);

        // Tapping the search icon opens SearchClassActivity.
        rightButton.setOnClickListener(view -> openSearch(view));
        titlbar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));
        titlbar.setRightView(rightButton);

    }


    /**
     * 初始化 Presenter
     */
    protected IBasePersenter newPresenter() {
        // Each activity instance gets its own presenter bound to this view, and createPresenter
        // delegates here.
        return new IBasePersenter<>(this);
    }

    @Override
    public void onBindSuccess() {

    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
