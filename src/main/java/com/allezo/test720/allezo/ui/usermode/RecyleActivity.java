/*
 * Shows one of several paged lists in a single screen: files in a two-column grid, consultation
 * cases, forum posts, replies or headlines, chosen by the int "forumType" extra. initView reads
 * the extras, sets the status bar and title bar, builds the RecyclerView layout manager and
 * adapter for that type and asks ICaseListPresenter for a page. initData then adds pull-to-refresh
 * and an endless-scroll listener that requests more pages while hasMore is true. The presenter
 * answers through the show* callbacks, where firstLoad (or, for files, the spinner) decides
 * whether a result replaces the list or is appended. The floating buttons open a chat screen or,
 * after a certification check and a permission grant, TypeActivity, whose result reloads page 1.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.activity.Html5Activity;
import com.allezo.test720.allezo.base.BaseMvpActivity;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.comutil.CertifiedUtils;
import com.allezo.test720.allezo.comutil.LocalImageHelper;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerAdapter;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerHolder;
import com.allezo.test720.allezo.comutil.basereycler.DividerItemDecoration;
import com.allezo.test720.allezo.comutil.basereycler.EndlessRecyclerOnScrollListener;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.model.CaseListBean;
import com.allezo.test720.allezo.model.FileBean;
import com.allezo.test720.allezo.model.ForumBean;
import com.allezo.test720.allezo.model.HeadLine;
import com.allezo.test720.allezo.model.Reply;
import com.allezo.test720.allezo.presenter.ICaseListPresenter;
import com.allezo.test720.allezo.ui.usermode.adapter.CommentItemAdapter;
import com.allezo.test720.allezo.ui.usermode.adapter.ConsultationItemAdapter;
import com.allezo.test720.allezo.ui.usermode.adapter.ForumRcvItemAdapter;
import com.allezo.test720.allezo.view.ICaseList;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;

import it.gmariotti.recyclerview.adapter.AlphaAnimatorAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecyleActivity extends BaseMvpActivity implements ICaseList {
    /**
     * Holds the live instance. It is set in initView and onResume and cleared in onDestroy. Layout managers,
     * adapters and started intents get their Context from it through getActiveInstance, so they depend
     * on initView having run first.
     */
    private static RecyleActivity activeInstance;
    /**
     * Read from the "forumType" extra. It selects the list, the presenter call and the title bar
     * mode in initView, requestCurrentPage, configureTitleBar and onHeadLineClick. It stays 0 when
     * the extra is missing, and then no case matches.
     */
    int forumType;
    boolean booleanExtra;
    private BaseRecyclerAdapter<FileBean> fileAdapter;
    private BaseRecyclerAdapter<HeadLine> headLineAdapter;
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Page number sent by initView and requestCurrentPage. It starts at 1 and is reset to 1 by
     * refresh, reload and a TypeActivity result; otherwise only the presenter changes it, through
     * setCurrentPage.
     */
    private int page = 1;
    /**
     * While true, the next show* callback replaces the adapter contents and picks the empty or
     * content state, then clears this flag, so later pages are appended.
     */
    private boolean firstLoad = true;
    /**
     * Set by the presenter through showLoading. While false, the endless-scroll listener ignores
     * load-more events.
     */
    private boolean hasMore = false;
    private CommentItemAdapter commentAdapter;

    /**
     * Posted 5000 ms after a pull-to-refresh. It stops the spinner and clears firstLoad, so a
     * first page that arrives later is appended instead of replacing the list.
     */
    private void finishRefresh() {
        if (swip != null) {
            swip.setRefreshing(false);
        }
        firstLoad = false;
    }

    /**
     * Posted by reloadFirstPage. Unlike finishRefresh it leaves firstLoad alone, so a late first
     * page still replaces the list.
     */
    private void hideRefresh() {
        if (swip != null) {
            swip.setRefreshing(false);
        }
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_recyle_activity);
    }

    @Override
    public void showCaseList(List<CaseListBean> cases) {
        // On the first result the spinner stops, and a null or empty list shows the empty state.
        // Later results are appended, and a null one is ignored, leaving the list unchanged.
        if (firstLoad) {
            swip.setRefreshing(false);
            firstLoad = false;
            if (cases == null || cases.size() == 0) {
                multiStatusView.showEmpty();
            } else {
                multiStatusView.showContent();
                consultationAdapter.setCases(cases);
            }

        } else {
            if (cases == null) {
                return;
            }

            consultationAdapter.addCases(cases);
        }

    }

    @Override
    public void showLoading(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void initView() {
        // This must come before the switch, because applyStatusBar and the setup methods read the
        // instance through getActiveInstance.
        activeInstance = this;
        // When the activity has no extras bundle this throws and the exception is caught.
        // forumType then stays 0 and groupId null, so no case below runs, but the spinner still
        // starts.
        try {
            forumType = getIntent().getExtras().getInt("forumType");
            groupId = getIntent().getExtras().getString("group_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each case sets the title, sends the page request, configures the title bar and builds
        // the layout manager and adapter for its list. The result comes back through the matching
        // show* callback.
        switch (forumType) {
            case 65281:
                applyStatusBar();
                titlbar.setTitleText(getString(R.string.magazine), R.color.logintextcolor);
                ((ICaseListPresenter) presenter).loadFiles(1,page);
                configureTitleBar(1);
                // The number passed here is not the activity's forumType. It is handed unchanged
                // to MagazineActivity.openRemotePdf when a grid item is clicked.
                setupFileGrid(65284);
                break;
            case 65282:
                applyStatusBar();
                titlbar.setTitleText(getString(R.string.courseware_collection), R.color.logintextcolor);
                ((ICaseListPresenter) presenter).loadFiles(2,page);
                configureTitleBar(1);
                setupFileGrid(65288);
                break;
            case 65283:
                applyStatusBar();
                titlbar.setTitleText(getString(R.string.consultation_i_released), R.color.logintextcolor);
                ((ICaseListPresenter) presenter).loadCaseList(1,page);
                configureTitleBar(2);
                setupConsultationList();
                break;
            case 65284:
                applyStatusBar();
                titlbar.setTitleText(getString(R.string.post_i_released), R.color.logintextcolor);
                ((ICaseListPresenter) presenter).loadForumPosts(2, page);
                configureTitleBar(2);
                setupForumList();
                break;
            case 65285:
                applyStatusBar();
                // For this type and 65286 the title comes from the "TITLE" extra rather than from
                // a string resource.
                titlbar.setTitleText(getIntent().getExtras().getString("TITLE"), R.color.logintextcolor);
                ((ICaseListPresenter) presenter).searchCasesSilently(groupId,page);
                configureTitleBar(3);
                setupConsultationList();
                break;
            case 65286:
                applyStatusBar();
                booleanExtra = getIntent().getExtras().getBoolean("boolean");
                titlbar.setTitleText(getIntent().getExtras().getString("TITLE"), R.color.logintextcolor);
                ((ICaseListPresenter) presenter).searchCases(groupId,page);
                configureTitleBar(1);
                setupConsultationList();
                break;
            case 65287:
                applyStatusBar();
                titlbar.setTitleText(getString(R.string.reply_str), R.color.logintextcolor);
                configureTitleBar(2);
                ((ICaseListPresenter) presenter).loadReplies(groupId,page);
                setupCommentList();
                break;
            case 65288:
                applyStatusBar();
                titlbar.setTitleText(getString(R.string.head_line_list), R.color.logintextcolor);
                configureTitleBar(2);
                ((ICaseListPresenter) presenter).loadHeadLines(page);
                setupHeadLineList();
                break;
            case 65289:
                applyStatusBar();
                titlbar.setTitleText(getString(R.string.mine_message), R.color.logintextcolor);
                ((ICaseListPresenter) presenter).loadRecommendHeadLines(page);
                configureTitleBar(2);
                setupHeadLineList();
                break;

        }
        // The spinner starts for every type and firstLoad is set, so the first callback replaces
        // the list and stops the spinner.
        swip.setRefreshing(true);
        firstLoad = true;
    }

    @Override
    public void showForums(List<ForumBean> forums) {
        // Follows the same replace-or-append rule as showCaseList, for forum posts.
        if (firstLoad) {
            swip.setRefreshing(false);
            firstLoad = false;
            if (forums == null || forums.size() == 0) {
                multiStatusView.showEmpty();

            } else {
                multiStatusView.showContent();
                forumAdapter.setForumList(forums);
            }

        } else {
            if (forums == null) {
                return;
            }
            forumAdapter.appendForums(forums);
        }

    }

    @Override
    public void initData() {
        // The layout manager read here is the one the setup method for this type installed. A
        // GridLayoutManager needs the grid form of the endless-scroll listener; any other manager
        // is cast to LinearLayoutManager.
        swip.setOnRefreshListener(this::onPullRefresh);
        RecyclerView.LayoutManager layoutManager = recyclerciew.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            scrollListener = new EndlessRecyclerOnScrollListener((GridLayoutManager) layoutManager) {
                @Override
                public void onLoadMore(int currentPage) {
                    // The listener's currentPage is ignored. The page field, which the presenter
                    // sets through setCurrentPage, decides what is fetched.
                    if (hasMore) {
                        requestCurrentPage();

                    }
                }
            };
            recyclerciew.addOnScrollListener(scrollListener);
        } else {
            scrollListener = new EndlessRecyclerOnScrollListener((LinearLayoutManager) layoutManager) {
                @Override
                public void onLoadMore(int currentPage) {
                    if (hasMore) {
                        requestCurrentPage();
                    }
                }
            };
            recyclerciew.addOnScrollListener(scrollListener);
        }
    }

    /**
     * Resets the listener's paging state and page to 1, then requests again. firstLoad is set
     * after the request is sent, and finishRefresh stops the spinner 5000 ms later whether or not
     * a result arrived.
     */
    private void onPullRefresh() {
        scrollListener.resetState();
        page = 1;
        requestCurrentPage();
        firstLoad = true;
        APP.getMainHandler().postDelayed(this::finishRefresh, 5000);
    }

    // Requests the current page for the list shown by this forum type
    public void requestCurrentPage() {
        switch (forumType) {
            case 65281:
                ((ICaseListPresenter) presenter).loadFiles(1, page);
                break;
            case 65282:
                ((ICaseListPresenter) presenter).loadFiles(2, page);
                break;
            case 65283:
                ((ICaseListPresenter) presenter).loadCaseList(1, page);
                break;
            case 65284:
                ((ICaseListPresenter) presenter).loadForumPosts(2, page);
                break;
            // Both search types fetch with searchCasesSilently here, although 65286 starts with
            // searchCases in initView.
            case 65285:
            case 65286:
                ((ICaseListPresenter) presenter).searchCasesSilently(groupId, page);
                break;
            case 65287:
                ((ICaseListPresenter) presenter).loadReplies(groupId, page);
                break;
            case 65288:
                ((ICaseListPresenter) presenter).loadHeadLines(page);
                break;
            case 65289:
                ((ICaseListPresenter) presenter).loadRecommendHeadLines(page);
                break;
            // Any other type, including 0 when the extra was missing, sends nothing.
            default:
                break;
        }
    }

    @Override
    public void setCurrentPage(int page) {
        this.page = page;
    }

    @Override
    public void stopRefresh() {
    }

    @Override
    public void stopLoadMore() {

    }

    @Override
    public void showNoMore() {
        swip.setRefreshing(false);
        multiStatusView.showError();

    }

    @Override
    public void showRetryView() {
        swip.setRefreshing(false);
    }

    @Override
    public void showTip(String msg) {
        showToast(msg);
    }

    @Override
    public void showReplies(List<Reply> replies) {
        if (firstLoad) {
            swip.setRefreshing(false);
            firstLoad = false;
            if (replies == null || replies.size() == 0) {
                multiStatusView.showEmpty();

            } else {
                multiStatusView.showContent();
                commentAdapter.setReplies(replies);
            }

        } else {
            if (replies == null) {
                return;
            }
            commentAdapter.addReplies(replies);
        }
    }

    @Override
    public void showHeadlines(List<HeadLine> headlines) {
        // Works like the other callbacks, but a first page of 10 or more headlines triggers an
        // immediate request for page 2 with a literal 2. That page comes from the recommend source
        // for 65289 and from the plain source otherwise. The reply is appended, because firstLoad
        // is already false. A first page of 9 items requests nothing more.
        if (firstLoad) {
            swip.setRefreshing(false);
            firstLoad = false;
            if (headlines == null || headlines.size() == 0) {
                multiStatusView.showEmpty();

            } else {
                multiStatusView.showContent();
                headLineAdapter.setItems(headlines);
                if (headlines.size() >= 10) {
                    if (forumType == 65289) {
                        ((ICaseListPresenter) presenter).loadRecommendHeadLines(2);
                    } else {
                        ((ICaseListPresenter) presenter).loadHeadLines(2);
                    }
                }
            }

        } else {
            if (headlines == null) {
                return;
            }
            headLineAdapter.appendItems(headlines);
        }

    }

    @Override
    public void showFiles(List<FileBean> files) {
        // Here the spinner, not firstLoad, decides between replace and append. A result that
        // arrives while the spinner is on replaces the list; any other non-null result is
        // appended. A first page that arrives after finishRefresh or hideRefresh has stopped the
        // spinner is therefore appended.
        if (swip.isRefreshing()) {
            swip.setRefreshing(false);
            firstLoad = false;
            if (files == null || files.size() == 0) {
                multiStatusView.showEmpty();

            } else {
                multiStatusView.showContent();
                fileAdapter.setItems(files);
            }
            return;
        }
        if (files != null) {
            fileAdapter.appendItems(files);
        }
    }

    @OnClick({R.id.fab_add, R.id.fab_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // If the user is not certified, the interceptor handles it and nothing opens.
            // Otherwise the dispatcher checks the camera and storage permissions before
            // openTypePicker runs.
            case R.id.fab_add:
                CertifiedUtils certifiedUtils = CertifiedUtils.getInstance().withActivity(this);
                if (certifiedUtils.withFragmentManager(getSupportFragmentManager()).interceptIfUncertified((Context) this))
                    return;
                RecyleActivityPermissionsDispatcher.checkPermissionsAndOpen(this);
                break;
            case R.id.fab_message:
                // The chat name, group, picture path and user id are read from extras under the
                // keys that startForumWithDetails writes. The picture is the fixed host prefix
                // plus the "hx_hader" value.
                Intent intent = new Intent(getActiveInstance(), ChatActivity.class);
                intent.putExtra("chatType", 2);
                intent.putExtra("name", getIntent().getExtras().getString("TITLE"));
                intent.putExtra("groupID", getIntent().getExtras().getString("group_id"));
                intent.putExtra("pic", "http://www.media-host.example:81/" + getIntent().getExtras().getString("hx_hader"));
                intent.putExtra("userId", getIntent().getExtras().getString("hx_groupid"));
                startActivity(intent);
                break;
        }
    }

    /**
     * Called by RecyleActivityPermissionsDispatcher once the permissions are held or granted.
     * Request code 1000 links the result to onActivityResult, which reloads page 1.
     */
    void openTypePicker() {
        LocalImageHelper.init(APP.context);
        startActivityForResult(
                new Intent(getActiveInstance(), TypeActivity.class).putExtra("group_id", groupId),
                1000
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When this screen comes back to the front after another RecyleActivity on top of it was
        // closed, the static instance points here again.
        activeInstance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points here, so destroying an older screen does not wipe the
        // instance a newer one set.
        if (activeInstance == this) {
            activeInstance = null;
        }
    }


    /**
     * The spinner is shown and the listener reset only when both exist, but the request is sent
     * either way. page goes back to 1 and firstLoad is set, so the first page replaces the list,
     * and the spinner is hidden after 2000 ms.
     */
    public void reloadFirstPage() {
        if (swip != null && scrollListener != null) {
            swip.setRefreshing(true);
            scrollListener.resetState();

        }
        page = 1;
        firstLoad = true;
        requestCurrentPage();
        APP.getMainHandler().postDelayed(this::hideRefresh, 2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 1000 reloads page 1, whatever resultCode and data are. No spinner
        // is shown, and firstLoad is set after the request is sent.
        switch (requestCode) {
            case 1000:
                scrollListener.resetState();
                page = 1;
                requestCurrentPage();
                firstLoad = true;
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to the dispatcher, which opens TypeActivity only when every
        // requested permission was granted.
        RecyleActivityPermissionsDispatcher.onPermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Goes through newPresenter, whose declared type ICaseListPresenter matches the casts made
        // at every request site.
        return newPresenter();
    }

    protected ICaseListPresenter newPresenter() {
        return new ICaseListPresenter(this);
    }

    private ForumRcvItemAdapter forumAdapter;
    private ConsultationItemAdapter consultationAdapter;


    /**
     * For 65289 a click does nothing. Otherwise an unread item ("0") is set to "1" in the
     * adapter's own list, and replaceItems refreshes that position, which hides the unread marker.
     * The headline URL is then opened with "/uid/" and the stored user_id appended, or with an
     * empty id if none is stored.
     */
    private void onHeadLineClick(RecyclerView parent, View view, int position) {
        switch (forumType) {
            case 65289:
                // message list items open nothing
                break;
            default:
                if ("0".equals(headLineAdapter.getItems().get(position).getRead())) {
                    HeadLine headLine = headLineAdapter.getItems().get(position);
                    headLine.setRead("1");
                    List<HeadLine> headLineList = headLineAdapter.getItems();
                    headLineList.set(position, headLine);
                    headLineAdapter.replaceItems(headLineList, position);
                }

                Html5Activity.start(getActiveInstance(), headLineAdapter.getItems().get(position).getUrl() + "/uid/" + SPUtils.get(APP.context, "user_id", ""));
                break;
        }
    }

    private void onConsultationClick(RecyclerView parent, View view, int position) {
        // Opens DetailsActivity with type 65281 and the case_id at the clicked position of the
        // adapter's current list.
        DetailsActivity.start(getActiveInstance(), 65281, consultationAdapter.getCases().get(position).getCase_id());
    }

    /**
     * Builds a linear list with 300 px of extra layout space, so rows beyond the screen are laid
     * out ahead. The adapter starts empty and is wrapped in AlphaAnimatorAdapter, and the click
     * listener is set on the inner adapter.
     */
    void setupHeadLineList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActiveInstance()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerciew.setLayoutManager(layoutManager);
        List<HeadLine> headLines = new ArrayList<>();
        headLineAdapter = new BaseRecyclerAdapter<HeadLine>(recyclerciew.getContext(), headLines, R.layout.item_headline_layout) {

            @Override
            public void bindItem(BaseRecyclerHolder holder, HeadLine item, int position, boolean isScrolling) {
                holder.setText2(R.id.title, item.getTitle().trim());
                holder.setText2(R.id.time, item.getCreate_time());
                // Only a read value of "0" shows the unread marker. Null or any other value hides
                // it with INVISIBLE, which keeps the row's layout size.
                if (item.getRead() != null && "0".equals(item.getRead())) {
                    holder.findView(R.id.good).setVisibility(View.VISIBLE);
                } else {
                    holder.findView(R.id.good).setVisibility(View.INVISIBLE);
                }
            }
        };
        AlphaAnimatorAdapter animAdapter = new AlphaAnimatorAdapter<>(headLineAdapter, recyclerciew);
        recyclerciew.setAdapter(animAdapter);
        headLineAdapter.setOnItemClickListener((parent, view, position) -> {
            onHeadLineClick(parent, view, position);
        });
        recyclerciew.setItemAnimator(new DefaultItemAnimator());
    }

    @BindView(R.id.m_status_view)
    MultipleStatusView multiStatusView;

    @BindView(R.id.recyclerciew)
    RecyclerView recyclerciew;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;
    @BindView(R.id.titlebar)
    TitleBar titlbar;
    /**
     * Taken from the "group_id" extra, and null when that extra is absent. It is used by the
     * search and reply requests and passed to TypeActivity.
     */
    private String groupId;

    private void setupForumList() {
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActiveInstance()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };

        recyclerciew.setLayoutManager(mLayoutManager);
        List<ForumBean> forums = new ArrayList<>();
        forumAdapter = new ForumRcvItemAdapter(recyclerciew.getContext(), forums);
        AlphaAnimatorAdapter animAdapter = new AlphaAnimatorAdapter<>(forumAdapter, recyclerciew);
        recyclerciew.setAdapter(animAdapter);
        recyclerciew.setItemAnimator(new DefaultItemAnimator());
    }

    private void setupConsultationList() {
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActiveInstance()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerciew.setLayoutManager(mLayoutManager);
        recyclerciew.setLayoutManager(new LinearLayoutManager(recyclerciew.getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts with a null list; setCases in showCaseList supplies the first page.
        consultationAdapter = new ConsultationItemAdapter(recyclerciew.getContext(), null);
        AlphaAnimatorAdapter animAdapter = new AlphaAnimatorAdapter<>(consultationAdapter, recyclerciew);
        recyclerciew.setAdapter(animAdapter);
        consultationAdapter.setOnItemClickListener((parent, view, position) -> {
            onConsultationClick(parent, view, position);
        });
    }

    @BindView(R.id.fab)
    LinearLayout fab;

    /**
     * Every mode sets the back icon. Mode 1 also puts an empty 50 dp TextView on the right and
     * shows the fab only for 65286, where that TextView is invisible. Mode 3 shows the fab. Mode 2
     * leaves the fab's visibility as it was.
     */
    private void configureTitleBar(int leftOrRignt) {
        titlbar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));
        switch (leftOrRignt) {
            case 1:
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(PixelUtils.dp2px(50.0F), ViewGroup.LayoutParams.MATCH_PARENT);
                TextView textView = new TextView(this);
                switch (forumType){
                    case 65286:
                        fab.setVisibility(View.VISIBLE);
                        textView.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        fab.setVisibility(View.GONE);
                        break;
                }
                textView.setTextSize(16);
                textView.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_bg_click_w));
                textView.setTextColor(ContextCompat.getColor(this, R.color.ask_pop_filter_color));
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(layoutParams);
                titlbar.setRightView(textView);
                break;
            case 3:
                fab.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Returns null before initView has run and after the last instance is destroyed.
     */
    public static RecyleActivity getActiveInstance() {
        return activeInstance;
    }

    /**
     * Does nothing if CertifiedUtils reports no user. Only the type is passed, so groupId is null
     * in the new screen.
     */
    public static void startForum(Activity activity, int forumType) {
        CertifiedUtils certifiedUtils = CertifiedUtils.getInstance().withActivity(activity);
        if (certifiedUtils.isUserMissing()) return;
        Intent intent = new Intent(activity, RecyleActivity.class);
        intent.putExtra("forumType", forumType);
        activity.startActivity(intent);
    }

    /**
     * Unlike the other two starters, this one skips the missing-user check.
     */
    public static void startForumWithGroup(Activity activity, int forumType,String groupId) {
        Intent intent = new Intent(activity, RecyleActivity.class);
        intent.putExtra("forumType", forumType);
        intent.putExtra("group_id", groupId);
        activity.startActivity(intent);
    }

    /**
     * Writes every extra that the chat button and the titled types read: TITLE, boolean, group_id,
     * hx_groupid and hx_hader.
     */
    public static void startForumWithDetails(Activity activity, int forumType, String title, boolean booleanExtra,String groupId,String hxGroupId,String hxHader) {
        CertifiedUtils certifiedUtils = CertifiedUtils.getInstance().withActivity(activity);
        if (certifiedUtils.isUserMissing()) return;
        Intent intent = new Intent(activity, RecyleActivity.class);
        intent.putExtra("forumType", forumType);
        intent.putExtra("TITLE", title);
        intent.putExtra("boolean", booleanExtra);
        intent.putExtra("group_id", groupId);
        intent.putExtra("hx_groupid", hxGroupId);
        intent.putExtra("hx_hader", hxHader);
        activity.startActivity(intent);
    }

    /**
     * Colors the status bar only on API 21 and up, but always requests light mode. Both calls
     * reach the activity through getActiveInstance, which initView sets before any case calls
     * this.
     */
    private void applyStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(RecyleActivity.getActiveInstance(), ContextCompat.getColor(this, R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(RecyleActivity.getActiveInstance(), true);
    }

    /**
     * Adds a divider decoration, and setChangeDuration(0) makes changed reply rows update without
     * a cross-fade.
     */
    private void setupCommentList() {
        List<Reply> replies = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActiveInstance()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerciew.setLayoutManager(layoutManager);
        commentAdapter = new CommentItemAdapter(recyclerciew.getContext(), replies);
        AlphaAnimatorAdapter animAdapter = new AlphaAnimatorAdapter<>(commentAdapter, recyclerciew);
        recyclerciew.setAdapter(animAdapter);
        recyclerciew.addItemDecoration(new DividerItemDecoration(recyclerciew.getContext(), 1));
        recyclerciew.getItemAnimator().setChangeDuration(0);
    }

    /**
     * Builds a two-column grid. The parameter shadows the forumType field and is the value passed
     * to MagazineActivity on a click.
     */
    void setupFileGrid(int forumType) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActiveInstance(), 2) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerciew.setLayoutManager(gridLayoutManager);
        List<FileBean> files = new ArrayList<>();
        fileAdapter = new BaseRecyclerAdapter<FileBean>(getActiveInstance(), files, R.layout.item_coureseware_gradview) {

            @Override
            public void bindItem(BaseRecyclerHolder holder, FileBean item, int position, boolean isScrolling) {
                // The image address is the fixed host prefix plus the item's pic path. Title and
                // intro are trimmed before display.
                holder.loadImage(R.id.img, "http://www.media-host.example:81/" + item.getPic());
                holder.setText2(R.id.title, item.getTitle().trim());
                holder.setText2(R.id.tv_intro, item.getIntro().trim());
            }
        };
        AlphaAnimatorAdapter animAdapter = new AlphaAnimatorAdapter<>(fileAdapter, recyclerciew);
        recyclerciew.setAdapter(animAdapter);
        fileAdapter.setOnItemClickListener((parent, view, position1) -> {
            onFileItemClick(forumType, parent, view, position1);
        });
        recyclerciew.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * Opens the remote PDF for the clicked file, passing its file id and collected flag.
     */
    private void onFileItemClick(int forumType, RecyclerView parent, View view, int position) {
        FileBean fileBean = fileAdapter.getItems().get(position);
        MagazineActivity.openRemotePdf(getActiveInstance(), forumType, fileBean.getFile_id(), fileBean.getCollected());
    }
}
