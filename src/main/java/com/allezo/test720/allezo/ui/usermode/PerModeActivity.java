/*
 * Hosts one of several list screens, chosen by the integer type extra passed through start, which
 * launches only when CertifiedUtils reports no missing user. initView tints the status bar and
 * then switches on type. Two of the values add a single ForumSimpleFragment to frame_layout and
 * hide the tab area. The other three load category names from ModelUtils and build a tab strip
 * over a ViewPager of ForumSimpleFragments in setupTabs, where listeners in both directions keep
 * tab and page in step.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.comutil.CertifiedUtils;
import com.allezo.test720.allezo.comutil.ModelUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.ui.usermode.adapter.MarkPagerAdapterH;
import com.allezo.test720.allezo.widget.TitleBar;
import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class PerModeActivity extends BaseTitleActivity {

    /**
     * When the certification check reports a missing user, nothing is started; the type must match
     * one of the five switch values in initView for any content to appear.
     */
    public static void start(Activity activity, int type) {
        if (!CertifiedUtils.getInstance().withActivity(activity).isUserMissing()) {
            Intent intent = new Intent(activity, PerModeActivity.class);
            intent.putExtra("type", type);
            activity.startActivity(intent);
        }

    }

    /**
     * Filled by initView before setupTabs runs; setupTabs iterates it, so it must be non-null by
     * then.
     */
    List<String> categories;
    private MarkPagerAdapterH pagerAdapter;
    @BindView(R.id.titlebar)
    TitleBar titlbar;
    @BindView(R.id.layot)
    LinearLayout layot;
    ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * One fragment per category, in tab order, handed to the pager adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    int type;

    @Override
    public void initParams() {
        setContentView(R.layout.activity_permode);
    }

    @Override
    public void initView() {
        // The status bar color is applied only from API 21, while the light status-bar mode call
        // below runs on every version.
        if (android.os.Build.VERSION.SDK_INT >= 21) {//5.0及以上才设置状态栏颜色
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        // getExtras is null when the activity is started without extras, and the next line would
        // then throw; start always puts type.
        Bundle extras = getIntent().getExtras();
        type = extras.getInt("type");
        // A type outside the five cases adds no fragment and leaves both the frame and the tab
        // area as laid out.
        switch (type) {
            //查看谁加我频道
            case 65281: {
                titlbar.setTitleText(getString(R.string.follow_me), R.color.logintextcolor);
                initTitleBar();
                ForumSimpleFragment simpleFragment = ForumSimpleFragment.newWithType(getString(R.string.follow_me));
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, simpleFragment).commit();
                // The tab area is hidden because this type shows a single list in frame_layout.
                layot.setVisibility(View.GONE);
            }
            break;
            //加我关注频道
            case 65282: {
                titlbar.setTitleText(getString(R.string.my_follow), R.color.logintextcolor);
                initTitleBar();
                ForumSimpleFragment simpleFragment = ForumSimpleFragment.newWithType(getString(R.string.my_follow));
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, simpleFragment).commit();
                layot.setVisibility(View.GONE);
            }
            break;
            //去论坛.
            case 65283: {
                titlbar.setTitleText(getString(R.string.case_forum), R.color.logintextcolor);
                initTitleBar();
                categories = ModelUtils.getCommunityTabs();
                // Tab-based types hide the single-fragment frame instead.
                frameLayout.setVisibility(View.GONE);
                setupTabs();
            }
            break;
            //资源频道
            case 65284: {
                titlbar.setTitleText(getString(R.string.courseware_collection), R.color.logintextcolor);
                initTitleBar();
                categories = ModelUtils.getResourceCategories();
                frameLayout.setVisibility(View.GONE);
                setupTabs();
            }
            break;
            //申请邀请好友频道
            case 65285: {
                titlbar.setTitleText(getString(R.string.apply_invite), R.color.logintextcolor);
                initTitleBar();
                categories = ModelUtils.getFriendTabs();
                frameLayout.setVisibility(View.GONE);
                setupTabs();
            }
            break;
        }

    }

    /**
     * 初始化分类标签和对应的页面
     */
    private void setupTabs() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (String category : categories) {
            ForumSimpleFragment simpleFragment = ForumSimpleFragment.newWithType(category);
            fragments.add(simpleFragment);
            // The fragment is created with the original category before the label is swapped, so
            // only the tab text changes for this one name.
            if ("实时会诊".equals(category)) {
                category = "精彩病例";
            }
            tabLayout.addTab(tabLayout.newTab().setText(category));
        }
        // The first child of a TabLayout is its tab strip, a LinearLayout; dividers are drawn only
        // between tabs, not at the ends.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(PerModeActivity.this, R.drawable.layout_divider_vertical));
        pagerAdapter = new MarkPagerAdapterH(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Keeps every page alive; for example, four categories keep all four fragments, rather
        // than only the default one page on each side of the current one.
        viewPager.setOffscreenPageLimit(categories.size());
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tab and page counts match because both come from categories, so getTabAt does
                // not return null here; selecting the tab fires onTabSelected, which sets the same
                // item again, so the two listeners settle after one round.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTitleBar() {
        // Every titled type puts a back icon button on the left of the title bar.
        titlbar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
