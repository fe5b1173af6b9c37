/*
 * Shows one expert's course page: a cover image, the lecturer's profile and a paged list of course
 * videos for the id carried in the launching intent. initView asks the presenter for page 1. The
 * presenter then calls back showVideoInfo to fill the header and list, showLikeCount to store a
 * page number and showLoading to set whether more pages exist. When the NestedScrollView reaches
 * its bottom, the screen requests the stored page, or shows a no-more-data toast. Tapping a row
 * opens VideoActivity unless that row's status is 0.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseMvpActivity;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerAdapter;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerHolder;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.model.LecturesBean;
import com.allezo.test720.allezo.model.VideoDetail;
import com.allezo.test720.allezo.model.VideoInfo;
import com.allezo.test720.allezo.model.VideoList;
import com.allezo.test720.allezo.model.VideoUser;
import com.allezo.test720.allezo.presenter.IAuditoriumPersenter;
import com.allezo.test720.allezo.view.IAuditoriumView;
import com.allezo.test720.allezo.widget.TitleBar;
import com.allezo.test720.allezo.widget.view.RoundImageView;
import com.jaeger.library.StatusBarUtil;
import com.zhouyou.recyclerview.XRecyclerView;

import it.gmariotti.recyclerview.adapter.AlphaAnimatorAdapter;

import java.util.ArrayList;
import java.util.List;

public class AuditInfoActivity extends BaseMvpActivity implements IAuditoriumView {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.recycler_view)
    XRecyclerView recycler;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_header)
    RoundImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_th)
    TextView tvTh;
    @BindView(R.id.tv_hospital_de)
    TextView tvHospitalDe;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_titlecum)
    TextView tvTitlecum;
    @BindView(R.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;
    /**
     * Created in initRecycler. showVideoInfo replaces its items when page is 1 and appends to them
     * otherwise.
     */
    private BaseRecyclerAdapter<VideoList> videoAdapter;
    private AuditInfoActivity self;
    /**
     * Backing list handed to the adapter when it is built. onVideoItemClick reads rows from the
     * adapter through a local variable of the same name.
     */
    List<VideoList> videoLists = new ArrayList<>();
    /**
     * Page sent with each scroll-triggered request. It starts at 1 and changes only when the
     * presenter calls showLikeCount.
     */
    int page = 1;
    /**
     * Set by showLoading. When false, reaching the bottom shows a toast instead of sending a
     * request.
     */
    boolean hasMore = true;

    /**
     * Puts the course id under the "id" extra, which initView and loadMoreOnScroll both read back
     * with getExtras().getString("id").
     */
    public static void start(Activity activity, String id) {
        activity.startActivity(new Intent(activity, AuditInfoActivity.class)
                .putExtra("id", id));
    }

    @Override
    public void showVideoDetail(VideoDetail videoDetail) {

    }

    @Override
    public void showVideoInfo(VideoInfo videoDetail) {

        // The cover path from the response is appended to a fixed host prefix and center-cropped
        // into the header image.
        Glide.with(this).load("http://www.media.example:81/" + videoDetail.getPic()).centerCrop().into(ivCover);
        tvTitlecum.setText("课程列表( " + videoDetail.getCount() + " )");

        // Profile fields are filled only when the response carries a user. Each string is trimmed
        // before display.
        if (videoDetail.getUser() != null) {
            VideoUser user = videoDetail.getUser();
            tvHospitalDe.setText(user.getHospital().trim() + "  " + user.getDepartment().trim());
            tvIntro.setText(user.getIntro().trim() + "");
            tvName.setText(user.getName().trim());
            tvTitle.setText(user.getTitle().trim());
            Glide.with(this).load("http://www.media.example:81/" + user.getHeader()).fitCenter().into(ivHeader);
        }
        // A null or empty list leaves the adapter untouched, so rows already shown stay.
        // Otherwise, with page 1 the rows are replaced, and with page 2 they are appended after
        // the page-1 rows.
        if (videoDetail.getLists() != null && videoDetail.getLists().size() > 0) {
            if (page == 1) {
                videoAdapter.setItems(videoDetail.getLists());
            } else {
                videoAdapter.appendItems(videoDetail.getLists());
            }
        }

    }

    @Override
    public void showLectures(List<LecturesBean> videoDetail) {

    }

    @Override
    public void showLoading(boolean isZero) {
        // The presenter's flag becomes hasMore, which decides between loading and the toast at the
        // bottom.
        hasMore = isZero;
    }

    @Override
    public void showLikeCount(int page) {
        // The value given by the presenter becomes the page requested the next time the bottom is
        // reached.
        this.page = page;
    }

    @Override
    public void showCommentCount(int count) {

    }

    @Override
    public void showTip(String msg) {
        showToast(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the activity's content view once super.onCreate has
        // returned.
        ButterKnife.bind(this);
    }

    @Override
    public void initParams() {
        // Layout is set here, and self is stored for getSelf; getSelf returns null until this
        // runs.
        setContentView(R.layout.activity_audit_info);
        self = this;

    }

    @Override
    public void initView() {
//        设置状态栏颜色
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setColor(getSelf(), ContextCompat.getColor(getSelf(), R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        initTitleBar();
        ((IAuditoriumPersenter) presenter).loadCourseVideo(1, getIntent().getExtras().getString("id"));
        // Builds the layout manager and adapter; the page-1 request above has already been issued.
        initRecycler();
    }

    private void initTitleBar() {
        mTitleBar.setTitle(R.string.expert_course, R.color.logintextcolor);
        mTitleBar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));
    }

    @Override
    public void initData() {
        // Every scroll change of the outer NestedScrollView is forwarded to loadMoreOnScroll.
        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> loadMoreOnScroll(v, scrollX, scrollY, oldScrollX, oldScrollY));

    }

    // 滚动到底部时加载下一页
    private void loadMoreOnScroll(NestedScrollView v,
                                  int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The bottom is reached when scrollY equals the child's height minus the viewport's
        // height. For example, 2400 px of content in an 1800 px view fires at scrollY 600. Only an
        // exact match triggers.
        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
            if (hasMore) {
                ((IAuditoriumPersenter) presenter).loadCourseVideo(page, getIntent().getExtras().getString("id"));
            } else {
                showToast(getString(R.string.has_no_more_data));
            }
        }
    }

    protected IAuditoriumPersenter newPresenter() {
        return new IAuditoriumPersenter(this);
    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }


    void initRecycler() {
        // The extra layout space of 300 makes the manager lay out rows beyond the visible area.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        // Pull-to-refresh is off and nested scrolling is disabled, so the outer NestedScrollView
        // does all the scrolling. Auto-measure lets the list grow to its content height.
        recycler.setPullRefreshEnabled(false);
        recycler.setHasFixedSize(false);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(linearLayoutManager);

        // Binds each VideoList into item_video_list, setting the title and an icon chosen by
        // status.
        videoAdapter = new BaseRecyclerAdapter<VideoList>(this, videoLists, R.layout.item_video_list) {
            @Override
            public void bindItem(BaseRecyclerHolder holder, VideoList item, int position, boolean isScrolling) {


                ImageView iv_live = holder.findView(R.id.iv_video);
                holder.setText2(R.id.tv_title, item.getTitle());
                // Status arrives as a string; a non-numeric value makes parseInt throw
                // NumberFormatException.
                int status = Integer.parseInt(item.getStatus());
                // A positive status marks the row selected: 2 shows the live icon, and any other
                // positive value clears the image with resource 0. A status of 0 or less shows the
                // video icon and unselects the row.
                if (status > 0) {
                    holder.itemView.setSelected(true);
                    if (status == 2) {
                        iv_live.setImageResource(R.drawable.ic_live);
                    } else {
                        iv_live.setImageResource(0);
                    }
                } else {
                    iv_live.setImageResource(R.drawable.ic_video);
                    holder.itemView.setSelected(false);
                }
            }
        };
        // The alpha animator wraps videoAdapter, and the recycler is given the wrapper, while
        // items are still set through videoAdapter.
        AlphaAnimatorAdapter animationAdapter = new AlphaAnimatorAdapter(videoAdapter, recycler);
        recycler.setAdapter(animationAdapter);

        videoAdapter.setOnItemClickListener((recyclerView, view, position) -> onVideoItemClick(recyclerView, view, position));
    }

    private void onVideoItemClick(RecyclerView recyclerView, View view, int position) {
        List<VideoList> videoLists = videoAdapter.getItems();
        // The click position is one past the item index, so position 1 maps to the first video. A
        // status of 0 shows a tip instead of opening the player.
        if (Integer.parseInt(videoLists.get(position - 1).getStatus()) == 0) {
            showTip("视频未上传！");
        } else {
            // Opens the player with the item's cl_id, labelled "cl_id".
            VideoActivity.start(getSelf(), videoAdapter.getItems().get(position - 1).getCl_id(), "cl_id");
        }
    }

    /**
     * Returns the activity stored in initParams; the status-bar setup and the player launch use
     * it.
     */
    public AuditInfoActivity getSelf() {
        return self;
    }
}
