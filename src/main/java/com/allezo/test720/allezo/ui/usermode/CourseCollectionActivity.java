/*
 * Shows two ItemFragment pages in a tabbed ViewPager, under a title bar, with the status bar in
 * the personal colour and set to light mode.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.ui.usermode.adapter.FragmentAdapter;
import com.allezo.test720.allezo.widget.TitleBar;
import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程收藏: the collected courses and the collected lectures, one ItemFragment page each
 * (collection type 1 and 2).
 */
public class CourseCollectionActivity extends BaseTitleActivity {
    private TitleBar titlbar;
    private TabLayout tabs;
    private ViewPager viewPager;

    public static void startCourseCollectionActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CourseCollectionActivity.class));
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_course_collection);
    }

    @Override
    public void initView() {
        titlbar = findViewById(R.id.titlebar);
        tabs = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        // A statusBarAlpha of 0 puts no dark overlay on the colour.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.personal_color), 0);
        ValidUtils.setStatusBarLightMode(this, true);
        titlbar.setTitleText(getString(R.string.course_collection), R.color.logintextcolor);
        titlbar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));

        // Both pages are ItemFragments with first argument 1; they differ only in the second
        // value, 65281 for the courses tab and 65282 for the lectures tab.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ItemFragment.newInstance(1, 65281));
        fragments.add(ItemFragment.newInstance(1, 65282));
        // Titles are matched to fragments by list index, so both lists must keep the same order
        // and the same length.
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.course_collection_course));
        titles.add(getString(R.string.course_collection_lecture));
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // Creates one tab per page from the adapter's titles and keeps the selected tab and the
        // selected page in step.
        tabs.setupWithViewPager(viewPager);
    }

    /**
     * Nothing is loaded here; the pages are created in initView.
     */
    @Override
    public void initData() {
    }
}
