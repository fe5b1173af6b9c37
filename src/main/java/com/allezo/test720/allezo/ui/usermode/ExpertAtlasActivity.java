/*
 * Shows a paged list of expert users in a pull-to-refresh XRecyclerView and opens a detail screen
 * when a row is tapped. Each row shows an avatar, a trimmed name and an intro cut to ten
 * characters. The presenter is asked for page 1 in initView and again on each refresh or
 * load-more, and it answers through the BaseView callbacks. showList fills or extends the adapter,
 * showResultCode sets the page the next request uses, and showLoading records whether more pages
 * exist. page and hasMore are the state shared between those callbacks and the loading listener
 * set in initData.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseMvpActivity;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.comutil.CertifiedUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerAdapter;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerHolder;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.model.Userlist;
import com.allezo.test720.allezo.presenter.IBasePersenter;
import com.allezo.test720.allezo.ui.search.SearchClassActivity;
import com.allezo.test720.allezo.view.BaseView;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;
import com.zhouyou.recyclerview.XRecyclerView;

import it.gmariotti.recyclerview.adapter.AlphaAnimatorAdapter;

import java.util.ArrayList;
import java.util.List;

/***
 * 专家列表
 */
public class ExpertAtlasActivity extends BaseMvpActivity implements BaseView<Userlist> {

    private BaseRecyclerAdapter<Userlist> adapter;
    @BindView(R.id.titlebar)
    TitleBar titlbar;
    @BindView(R.id.recyclerciew)
    XRecyclerView recycler;
    private int page = 1;
    private List<Userlist> items = new ArrayList<>();
    boolean hasMore = true;

    /**
     * Does nothing when CertifiedUtils reports the user missing; otherwise starts the screen with
     * no extras.
     */
    public static void start(Activity activity) {
        if (CertifiedUtils.getInstance().withActivity(activity).isUserMissing()) {
            return;
        }
        Intent intent = new Intent(activity, ExpertAtlasActivity.class);
        activity.startActivity(intent);
    }

    private void openSearch(View v) {
        SearchClassActivity.start(this);
    }

    private void onItemClicked(RecyclerView parent, View view, int position) {
        // Rereads the list from the adapter so the index matches the rows now shown, including any
        // pages appended after construction.
        items = adapter.getItems();
        // 位置 0 是列表头，所以减一
        HomeSampleActivity.startWithTypeAndId(this, 65286, items.get(position - 1).getName(), items.get(position - 1).getUid());
    }

    private void initTitleBar() {
        titlbar.setTitleText("专家图谱", R.color.logintextcolor);
        RelativeLayout.LayoutParams mylayoutParams = new RelativeLayout.LayoutParams(PixelUtils.dp2px(20f), ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView imageView = new ImageView(this);
        mylayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Glide scales the search drawable to 60x60 pixels before showing it in the title bar's
        // right slot; tapping it opens the search screen.
        Glide.with(this)
                .load(Integer.valueOf(R.drawable.search_dark))
                .override(60, 60)
                .into(imageView);
        imageView.setOnClickListener(this::openSearch);
        titlbar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));
        titlbar.setRightView(imageView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_user_list);

    }

    @Override
    public void onBindSuccess() {

    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void showList(List<Userlist> list) {
        // Both spinners are stopped and load-more is turned back on for every result, because
        // either a refresh or a load-more may have caused the request.
        recycler.loadMoreComplete();
        recycler.refreshComplete();
        recycler.setLoadingMoreEnabled(true);
        // Page 1 replaces the rows, as after a pull-to-refresh, and any later page is appended. A
        // result that arrives while the adapter is still null is dropped.
        if (adapter != null){
            if(page == 1){
                adapter.setItems(list);
            }else {
                adapter.appendItems(list);
            }
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showLoading(boolean hasmore) {
            // The stored flag is read by onLoadMore in the loading listener to choose between
            // fetching another page and showing the no-more notice.
            hasMore = hasmore;

    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        ((IBasePersenter) presenter).loadUsers(1);
        initTitleBar();
        // Style 0 is used for both progress indicators, and pull-to-refresh and load-more are both
        // enabled before initRecycler attaches the adapter.
        recycler.setRefreshProgressStyle(0);
        recycler.setLoadingMoreProgressStyle(0);
        recycler.setLoadingMoreEnabled(true);
        recycler.setPullRefreshEnabled(true);
        initRecycler();

    }

    @Override
    public void showResultCode(int code) {
        // The code passed in becomes the page that the next load-more requests; this class never
        // increments page itself.
        this.page = code;
    }

    @Override
    public void initData() {

        recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes the next showList replace the rows instead of
                // appending to them.
                page = 1;
                ((IBasePersenter) presenter).loadUsers(page);
            }

            @Override
            public void onLoadMore() {
                // If the last showLoading reported no more pages, no request is sent and setNoMore
                // puts the list into its end state.
                if(hasMore){
                    ((IBasePersenter) presenter).loadUsers(page);
                }else {
                    showToast("没有更多数据了！");
                    recycler.setNoMore(true);
                }
            }
        });

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Only stops the spinners; real paging goes through the listener set in initData.
        recycler.loadMoreComplete();
        recycler.refreshComplete();
    }

    @Override
    public void showTip(String msg) {
        showToast(msg);
    }


    protected IBasePersenter newPresenter() {
        return new IBasePersenter<>(this);
    }

    void initRecycler(){

        // An extra layout space of 300 pixels lays out rows beyond the visible area, so they are
        // ready before they scroll in.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this){
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recycler.setLayoutManager(layoutManager);
        // The adapter starts on the same items list the activity holds, which is empty until the
        // first showList.
        adapter = new BaseRecyclerAdapter<Userlist>(this, items, R.layout.item_class) {
            @Override
            public void bindItem(BaseRecyclerHolder holder, Userlist item, int position, boolean isScrolling) {
                holder.loadImage(R.id.iv_bg_header, "http://media.example:81/" + item.getHeader());
                holder.setText2(R.id.tv_title, item.getName().trim());
                String lonName = item.getIntro();
                // Longer intros are cut: a 14-character intro shows its first 10 characters plus
                // an ellipsis, 11 characters in all.
                if (item.getIntro().length() > 10) {
                    lonName = item.getIntro().substring(0, 10) + "…";
                }
                holder.setText2(R.id.tv_cum, lonName);
            }
        };
        // The AlphaAnimatorAdapter wrapper fades rows in, while item clicks are still registered
        // on the inner adapter.
        AlphaAnimatorAdapter alphaAnimatorAdapter = new AlphaAnimatorAdapter(adapter, recycler);
        recycler.setAdapter(alphaAnimatorAdapter);
        adapter.setOnItemClickListener((parent, itemView, position) -> {
            onItemClicked(parent, itemView, position);
        });
    }
}
