/*
 * Shows one of several paged lists, chosen by the integer "type" extra. In initView the type picks
 * the status bar look, a layout manager and an adapter wrapped in an AlphaAnimatorAdapter, and
 * requestCurrentPage turns the same type into one presenter load call that carries pageIndex. The
 * presenter answers through the IHomeSimpleView callbacks. Most of them treat a reply as a first
 * page that replaces the list while the SwipeRefreshLayout is spinning, and as a further page to
 * append otherwise. Pull-to-refresh and reloadFirstPage reset pageIndex to 1, and the endless
 * scroll listener asks for another page only while hasMore is true. The doctor list also opens a
 * group-picker dialog that sends invitations.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.classic.common.MultipleStatusView;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseMvpActivity;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.comutil.CertifiedUtils;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerAdapter;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerHolder;
import com.allezo.test720.allezo.comutil.basereycler.DividerItemDecoration;
import com.allezo.test720.allezo.comutil.basereycler.EndlessRecyclerOnScrollListener;
import com.allezo.test720.allezo.comutil.basereycler.MyheaderAdapter;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.model.Banner;
import com.allezo.test720.allezo.model.CaseListBean;
import com.allezo.test720.allezo.model.DoctorInfoBean;
import com.allezo.test720.allezo.model.ExaminationBean;
import com.allezo.test720.allezo.model.FileBean;
import com.allezo.test720.allezo.model.MeetingBean;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.model.VideoBean;
import com.allezo.test720.allezo.model.bean.GroupData;
import com.allezo.test720.allezo.presenter.IHomeSimplePersenter;
import com.allezo.test720.allezo.ui.search.SearchClassActivity;
import com.allezo.test720.allezo.ui.usermode.adapter.ConsultationItemAdapter;
import com.allezo.test720.allezo.view.IHomeSimpleView;
import com.allezo.test720.allezo.widget.TitleBar;
import com.allezo.test720.allezo.widget.view.RoundImageView;
import com.jaeger.library.StatusBarUtil;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.base.TBaseAdapter;
import com.timmy.tdialog.list.TListDialog;

import it.gmariotti.recyclerview.adapter.AlphaAnimatorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * View side of the presenter made in createPresenter. Every call site casts the presenter field to
 * IHomeSimplePersenter, so createPresenter has to keep returning that type.
 */
public class HomeSampleActivity extends BaseMvpActivity implements IHomeSimpleView {
    @BindView(R.id.titlebar)
    TitleBar titleBar;

    @BindView(R.id.swip)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recyclerciew)
    RecyclerView recyclerView;
    @BindView(R.id.itemView)
    RelativeLayout itemView;
    @BindView(R.id.m_status_view)
    MultipleStatusView statusView;
    /**
     * initView creates only the adapter that matches the current type. The other adapter fields
     * stay null for the life of the activity.
     */
    private BaseRecyclerAdapter<DoctorInfoBean> doctorAdapter;
    private MyheaderAdapter headerAdapter;
    private BaseRecyclerAdapter<FileBean> fileAdapter;
    private BaseRecyclerAdapter<ExaminationBean> examAdapter;
    private ConsultationItemAdapter consultationAdapter;
    private BaseRecyclerAdapter<VideoBean> videoAdapter;//直播课堂视频适配器

    /**
     * Read from the "type" extra in initView. It chooses both the list setup and the request made
     * by requestCurrentPage. A missing key reads as 0, which matches no case, so then nothing is
     * set up or loaded.
     */
    int type = 0;
    /**
     * The page sent with each request. It starts at 1, and refreshData and reloadFirstPage reset
     * it to 1. Otherwise it changes only when the presenter calls showPageIndex, so moving on to
     * the next page is up to the presenter.
     */
    private int pageIndex = 1;//页码

    /**
     * Set by showLoading. While it is false, the scroll listener shows a toast instead of asking
     * for another page. It starts false, so load-more does nothing until the presenter reports
     * that more pages exist.
     */
    private boolean hasMore = false;
    /**
     * The spinner is stopped in the show* callbacks and by delayed posts instead, so these three
     * view callbacks do nothing.
     */
    @Override
    public void stopRefresh() {
    }
    @Override
    public void stopLoadMore() {
    }
    @Override
    public void showNoMore() {
    }
    /**
     * Static handle to the live activity, set in initView and cleared in onDestroy. getInstance
     * returns null before initView and after destruction. The code uses it as the Context for
     * Glide, layout managers, colours and activity launches.
     */
    private static HomeSampleActivity instance;

    /**
     * Built on the first refreshed showVideos reply and then reused. emptyTitleView is its title
     * text, and emptyLayoutParams make it fill the status view.
     */
    protected View emptyView;
    protected TextView emptyTitleView;
    protected LinearLayout.LayoutParams emptyLayoutParams;
    /**
     * The callback of the attention button sets it, and the dialog's item click listener reads it
     * when a group is picked. It therefore has to be set before loadGroups shows the dialog.
     */
    private String selectedUid;//选中的好友的uid
    /**
     * Created together with groupDialog on its first showing, over the shared groups list. It is
     * notified whenever groups is refilled.
     */
    private TBaseAdapter<GroupData> groupAdapter;
    /**
     * Shared backing list of the group dialog. loadGroups fills it from the cache and showGroups
     * fills it from the presenter's reply. onGroupSelected uses the clicked position as an index
     * into it.
     */
    List<GroupData> groups = new ArrayList<>();
    /**
     * Built once by loadGroups and then reused on later attention taps. Dismissing it does not
     * clear this field.
     */
    private TDialog groupDialog;
    private String titleName;

    @Override
    public void onRefresh() {
        // Switches the status view to its error state and hides the spinner. The swipe gesture
        // itself is wired to refreshData in initData, not to this method.
        statusView.showError();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRetry() {
        // Only hides the spinner; no request is sent again here.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void initParams() {
        // Inflates the layout that holds the title bar, refresh layout, RecyclerView, itemView and
        // status view that the @BindView fields refer to.
        setContentView(R.layout.activity_home_smple);
    }

    /**
     * Created in initData for whichever layout manager the RecyclerView has at that moment, so
     * initView has to install one first. refreshData and reloadFirstPage call resetState on it so
     * that load-more can fire again from the top.
     */
    private EndlessRecyclerOnScrollListener scrollListener;

    @Override
    public void initView() {
        // Steps run in this order: store the instance, read the type and the title, build the
        // title bar, send the first page request, turn on the spinner, then build the list for the
        // type. The first request therefore goes out before that type's adapter exists.
        HomeSampleActivity.instance = this;
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type");
        setupTitleBar(type);
        titleName = bundle.getString("TITLENAME");
        titleBar.setTitleText(titleName,R.color.logintextcolor);
        // pageIndex is still 1 here, so this asks for the first page of the list for this type.
        requestCurrentPage();

        // With the spinner on, the first reply counts as a first page and replaces the items. The
        // delayed post hides the spinner after 2000 ms no matter what. A reply that arrives after
        // that is therefore handled as a further page and appended.
        swipeRefresh.setRefreshing(true);//刷新，自动隐藏；刷新，等请求完数据，手动隐藏
        APP.getMainHandler().postDelayed(this::stopRefreshOnStart,2000L);

        // 65282 and 65283 share the video list; the type then picks the play icon and the kind of
        // video requested. 65285 and 65286 share the consultation list. 65284 and 65288 share the
        // file list but pass their own type on to the click handler.
        switch (type) {
            case 65281:
                // This type gets a 20dp-wide, centred search icon as the title bar's right view,
                // which replaces any right view set by setupTitleBar. It then asks the presenter
                // for the user's groups.
                setupStatusBar();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        PixelUtils.dp2px(20),
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                ImageView mRightIv = new ImageView(this);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                Glide.with(this).load(R.drawable.search_dark).override(100, 100).fitCenter().into(mRightIv);
                mRightIv.setLayoutParams(params);
                mRightIv.setOnClickListener(v->{onRightSearchClick(v);});
                titleBar.setRightView(mRightIv);

                setupDoctorList();
                ((IHomeSimplePersenter)presenter).loadMyGroups();
                break;
            case 65282:
            case 65283:
                // Video types draw the status bar translucent over the title bar, put a background
                // drawable on itemView and use light status bar icons, instead of the solid colour
                // of setupStatusBar.
                applyStatusBarPadding();
                setupVideoList(type);
                itemView.setBackground(ContextCompat.getDrawable(getInstance(),R.drawable.icon_bg));
                ValidUtils.setStatusBarLightMode(this,true);
                break;
            case 65284:
                setupStatusBar();
                setupFileList(65284);
                break;
            case 65285:
            case 65286:
                setupStatusBar();
                setupConsultationList();
                break;
            case 65287:
                setupStatusBar();
                setupHeaderList();
                break;
            case 65288:
                setupStatusBar();
                setupFileList(65288);
                break;
            case 65289:
                setupStatusBar();
                setupExamList();
                break;
            default:
                break;
        }

    }

    //标题栏：返回键，部分类型显示搜索按钮
    private void setupTitleBar(int type) {
        // The back button is always set as the left view. Only types 65284 and 65288 get a search
        // icon on the right, loaded at 50 by 50 pixels, which opens SearchClassActivity.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                PixelUtils.dp2px(20),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        titleBar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));
        if (type == 65288 || type == 65284) {
            ImageView searchIv = new ImageView(this);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            Glide.with(this).load(R.drawable.search_dark).override(50, 50).into(searchIv);
            searchIv.setOnClickListener(v->{onSearchClick(v);});
            titleBar.setRightView(searchIv);
        }
    }

    @Override
    public void initData() {
        // Pull-to-refresh goes to refreshData. For the types handled in initView, each setup
        // method installs a LinearLayoutManager subclass, so the second branch below is the one
        // that runs. Both branches behave the same.
        swipeRefresh.setOnRefreshListener(this::refreshData);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager tempLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            scrollListener = new EndlessRecyclerOnScrollListener(tempLayoutManager) {
                @Override
                public void onLoadMore(int currentPage) {
                    // currentPage from the listener is ignored. requestCurrentPage sends
                    // pageIndex, which only the presenter moves forward.
                    if (hasMore){
                        requestCurrentPage();
                    }else {
                        showToast("没有更多数据了！");
                    }
                }
            };
        } else {
            LinearLayoutManager tempLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            scrollListener = new EndlessRecyclerOnScrollListener(tempLayoutManager) {
                @Override
                public void onLoadMore(int currentPage) {
                    if (hasMore){
                        requestCurrentPage();
                    }else {
                        showToast("没有更多数据了！");
                    }
                }
            };
        }
        recyclerView.addOnScrollListener(scrollListener);
    }

    //停止刷新
    private void stopRefreshOnStart() {
        // Runs 2000 ms after initView. The null check covers swipeRefresh being null when the post
        // fires.
        if (null!=swipeRefresh){
            swipeRefresh.setRefreshing(false);
        }
    }

    //下拉刷新
    private void refreshData() {
        // Goes back to the first page, sends the request, and clears the endless listener so it
        // can fire again. The spinner, already on from the swipe, makes the reply replace the
        // list. It is hidden after 2000 ms whether or not a reply has come.
        pageIndex = 1;
        requestCurrentPage();
        scrollListener.resetState();
        APP.getMainHandler().postDelayed(() -> {stopRefreshAfterReload();}, 2000L);
    }

    //停止刷新
    private void stopRefreshAfterReload() {
        // Called 2000 ms after a pull-to-refresh. It checks for null in the same way as
        // stopRefreshOnStart.
        if (null!=swipeRefresh){
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefreshAfterPull() {
        // Called 2000 ms after reloadFirstPage.
        if (null!=swipeRefresh){
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showLoading(boolean isMore) {
        // Only stores isMore. The load-more check in the scroll listener reads it, and nothing is
        // shown on screen.
        hasMore = isMore;
       
    }

    @Override
    public void showTip(String errMsg) {
        showToast(errMsg);
    }
    @Override
    public void showPageIndex(int pageIndex) {
       // Sets the page that the next requestCurrentPage call asks for. If the presenter passes 3,
       // for example, the next load-more asks for page 3.
       this.pageIndex = pageIndex;
    }

    /***************   直播课堂、视频课堂list    begin       ***************************************************************************************************************/

    private void setupVideoList(int type) {
        // Starts with an empty list. Items arrive through showVideos, and item clicks read
        // videoAdapter's own list by position.
        ArrayList<VideoBean> list = new ArrayList<>();
        videoAdapter = new BaseRecyclerAdapter<VideoBean>(this, list, R.layout.item_live) {
            @Override
            public void bindItem(BaseRecyclerHolder holder, VideoBean item, int position, boolean isScrolling) {
                // The background image and the author avatar both use a path from the bean,
                // prefixed with the same fixed media base.
                RoundImageView roundImageView = (RoundImageView) holder.findView(R.id.image_header);
                    Glide.with(HomeSampleActivity.getInstance())
                            .load("http://media.example:81/" + item.getVideoInfo().getBackground())
                            .crossFade().into(roundImageView);

                // 65283 shows the replay icon and 65282 shows the live icon. The type is captured
                // from the parameter of setupVideoList.
                holder.setImage(R.id.btn, type == 65283 ? R.drawable.huifang : R.drawable.zhibo);
                holder.setText2(R.id.tv_title, item.getVideoInfo().getTitle().trim());
                holder.setText2(R.id.tv_number, "观看人数："+item.getVideoInfo().getWatch_num());
                holder.loadImage(R.id.icon_header, "http://media.example:81/" + item.getUserInfo().getHeader());
                holder.setText2(R.id.tv_name, item.getUserInfo().getName());
                holder.setText2(R.id.tv_department, item.getUserInfo().getDesc().trim());
            }
        };
        // The alpha wrapper, not videoAdapter itself, is what the RecyclerView holds. Changes to
        // the data go through videoAdapter's own methods.
        AlphaAnimatorAdapter animAdapter = new AlphaAnimatorAdapter(videoAdapter, recyclerView);
        recyclerView.setAdapter(animAdapter);//设置适配器
        videoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Hands the tapped video and the list type to the live detail screen.
                LiveDetailActivity.start(HomeSampleActivity.getInstance(), videoAdapter.getItems().get(position),type);
            }
        });
        LinearLayoutManager tempLayoutManager = new LinearLayoutManager(getInstance()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Lays out 300 extra pixels beyond the visible area, so rows just off screen are
                // bound before they scroll in. The other lists use the same override.
                return 300;
            }
        };
        recyclerView.setLayoutManager(tempLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /***************   直播课堂、视频课堂list    end       ***************************************************************************************************************/

    /***************   专家墙list    begin       ***************************************************************************************************************/
    void setupDoctorList() {
        // The doctor list is a plain vertical list. Its layout manager is set before the adapter
        // is created.
        ArrayList<DoctorInfoBean> list = new ArrayList<>();
        LinearLayoutManager tempLayoutManager = new LinearLayoutManager(getInstance()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerView.setLayoutManager(tempLayoutManager);
        doctorAdapter = new BaseRecyclerAdapter<DoctorInfoBean>(this, list, R.layout.item_search_doctor) {
            @Override
            public void bindItem(BaseRecyclerHolder holder, DoctorInfoBean item, int position, boolean isScrolling) {
                holder.setText2(R.id.tv_name, item.getName().trim());//姓名
                // The is_friend view shows the text from is_attention. A tap on it asks the
                // presenter to remove that doctor.
                holder.setText2(R.id.is_friend, item.is_attention().trim());
                holder.setText2(R.id.tv_hosptil_content, item.tv_hosptil_content().trim());
                holder.loadImage(R.id.cir_header, "http://media.example:81/" + item.getHeader());
                holder.findView(R.id.is_friend).setOnClickListener(v->{onRemoveClick(item,position,v);});
                // Only the exact string "1" counts as invited. Null or any other value shows the
                // attention button, and a tap on it opens the group picker.
                boolean isFriend = "1".equals(item.getInvited());
                View view = holder.findView(R.id.is_attentioned);
                if (!isFriend) { view.setVisibility(View.VISIBLE); view.setOnClickListener(v->{onAttentionClick(item,v);}); }
                else view.setVisibility(View.INVISIBLE);

            }

            // Runs only for rows whose attention button is visible, that is, rows not marked as
            // invited.
            private void onAttentionClick(DoctorInfoBean item, View v) {
                // The uid is also passed on to loadGroups; onGroupSelected receives selectedUid.
                selectedUid = item.getUid();
                loadGroups(item.getUid());
            }

            // Passes the doctor's uid and the row position as bound, so the presenter can refer
            // back to that row.
            private void onRemoveClick(DoctorInfoBean item, int position, View v) {
                ((IHomeSimplePersenter)presenter).removeDoctor(item.getUid(),position);
            }
        };
        AlphaAnimatorAdapter animAdapter = new AlphaAnimatorAdapter(doctorAdapter, recyclerView);
        recyclerView.setAdapter(animAdapter);//设置适配器
        recyclerView.setItemAnimator(new DefaultItemAnimator());//添加默认动画
        // A tap on a row opens the doctor's personal home page by uid.
        doctorAdapter.setOnItemClickListener((parent,view,position)->{onDoctorItemClick(parent,view,position);});
    }


    /***************   专家墙list    end       ***************************************************************************************************************/


    /***************   资料库list    begin       ***************************************************************************************************************/
    private void setupFileList(final int type) {
        // The file list is the same for 65284 and 65288 apart from the type captured for clicks.
        LinearLayoutManager tempLayoutManager = new LinearLayoutManager(getInstance()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerView.setLayoutManager(tempLayoutManager);

        ArrayList<FileBean> list = new ArrayList<>();
        fileAdapter = new BaseRecyclerAdapter<FileBean>(getInstance(), list, R.layout.item_coureseware_gradview) {
            @Override
            public void bindItem(BaseRecyclerHolder holder, FileBean item, int position, boolean isScrolling) {
                // Image, title and intro come from the bean; the image path gets the fixed media
                // base.
                holder.loadImage(R.id.img, "http://media.example:81/" + item.getPic());
                holder.setText2(R.id.title, item.getTitle().trim());
                holder.setText2(R.id.tv_intro, item.getIntro().trim());
            }
        };//资料库adapter
        AlphaAnimatorAdapter animAdapter = new AlphaAnimatorAdapter(fileAdapter, recyclerView);
        recyclerView.setAdapter(animAdapter);

        fileAdapter.setOnItemClickListener((parent,view,position)->{onFileItemClick(type,parent,view,position);});
        // Adds a divider decoration built with orientation value 1 between the file rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void onFileItemClick(int type, RecyclerView parent, View view, int position) {
        // position indexes fileAdapter's items directly. The file id and collected flag go to the
        // PDF opener together with 65284 or 65288.
        FileBean item = fileAdapter.getItems().get(position);
        MagazineActivity.openRemotePdf(getInstance(), type, item.getFile_id(), item.getCollected());
    }
    /***************   资料库list    end       ***************************************************************************************************************/
    /***************   学术头条list    begin       ***************************************************************************************************************/
    private void setupHeaderList() {
        LinearLayoutManager tempLayoutManager = new LinearLayoutManager(getInstance()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerView.setLayoutManager(tempLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());//添加默认动画
        // MyheaderAdapter keeps banners and meetings itself. showMeetingsAndBanners fills it, and
        // it gets a header view instead of a list in its constructor.
        headerAdapter = new MyheaderAdapter(this);
        AlphaAnimatorAdapter animAdapter = new AlphaAnimatorAdapter(headerAdapter, recyclerView);
        recyclerView.setAdapter(animAdapter);//设置适配器

        LayoutInflater inflater = LayoutInflater.from(this);
        // attachToRoot is false, so the RecyclerView only supplies layout params. The adapter
        // places the view as its header, registered under the same layout id.
        View v = inflater.inflate(R.layout.recycle_item_type1, recyclerView, false);
        headerAdapter.addHeaderView(v, R.layout.recycle_item_type1);
    }
    /***************   学术头条list    end       ***************************************************************************************************************/


    /***************   医考list    begin       ***************************************************************************************************************/
    private void setupExamList() {
        ArrayList<ExaminationBean> list = new ArrayList<>();
        // The exam list is filled only through setItems in showExaminations.
        examAdapter = new BaseRecyclerAdapter<ExaminationBean>(this,list, R.layout.examinlayout) {
            @Override
            public void bindItem(BaseRecyclerHolder holder, ExaminationBean item, int position, boolean isScrolling) {
                holder.setText2(R.id.tv_testname, item.getName());
                TextView tv_is_rad = (TextView) holder.findView(R.id.tv_is_rad);
                // Only the exact string "1" marks an exam as done (已做, colour B_OB). Every other
                // value shows 未做 in colour T_66.
                if ("1".equals(item.getDone())) {
                    tv_is_rad.setText("已做");
                    tv_is_rad.setTextColor(ContextCompat.getColor(getInstance(), R.color.B_OB));
                } else {
                    tv_is_rad.setText("未做");
                    tv_is_rad.setTextColor(ContextCompat.getColor(getInstance(), R.color.T_66));
                }
            }
        };
        AlphaAnimatorAdapter animAdapter = new AlphaAnimatorAdapter(examAdapter, recyclerView);
        recyclerView.setAdapter(animAdapter);//设置适配器

        // A tap opens either the score screen or the answer screen, depending on the done flag.
        examAdapter.setOnItemClickListener((parent,view,position)->{onExamItemClick(parent,view,position);});

        // Here the layout manager is set after the adapter. Setting the item animator twice simply
        // keeps the last one.
        LinearLayoutManager tempLayoutManager = new LinearLayoutManager(getInstance()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerView.setLayoutManager(tempLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());//添加默认动画
    }

    /***************   医考list    end       ***************************************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle, so getInstance stops returning this destroyed activity.
        HomeSampleActivity.instance = null;
    }


    private void setupStatusBar() {
        // On API 21 and up the status bar is tinted with personal_color, with alpha 0. The title
        // bar gets the same colour, and light mode gives dark status bar icons.
        if (Build.VERSION.SDK_INT >= 21)
            StatusBarUtil.setColor(getInstance(), ContextCompat.getColor(getInstance(), R.color.personal_color), 0);
        ValidUtils.setStatusBarLightMode(this,true);
        titleBar.setBackground(ContextCompat.getDrawable(getInstance(),R.color.personal_color));
    }

    private void applyStatusBarPadding() {
        // Makes the status bar translucent. titleBar is the view placed below it, and alpha is 0.
        StatusBarUtil.setTranslucentForImageView(getInstance(), 0, titleBar);
    }

    public static HomeSampleActivity getInstance() {
        // Null before initView has run and after onDestroy.
        return instance;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // For the exam list, every resume turns on the spinner and asks for the exams again,
            // so the list and its done flags are current each time the screen comes back. The
            // first resume after initView sends a second request. Any exception here, including a
            // missing extras bundle, is printed and ignored.
            if (type == 65289){
                swipeRefresh.setRefreshing(true);//刷新，自动隐藏；刷新，等请求完数据，手动隐藏
                ((IHomeSimplePersenter)presenter).loadExaminations(getIntent().getExtras().getString("id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCount(int position) {
        // The logged-in user id comes from SharedPreferences, with "" as the default, and the user
        // row is then read from the DAO.
        String user_id = (String) SPUtils.get(APP.context, "user_id", "");
        User user = APP.getUserBeanDao().queryUserById(user_id);
        DoctorInfoBean item = doctorAdapter.getItems().get(position);
        int count;
        // Flips the row's attentioned flag and moves the stored count the opposite way. A row at
        // "1" with a count of "5" becomes "0" with 4; a row at "0" with 5 becomes "1" with 6.
        // parseInt throws on a count that is not numeric.
        if ("1".equals(item.getAttentioned())){
            item.setAttentioned("0");
            count = Integer.parseInt(user.getAttention_count())-1;
        }else {
            item.setAttentioned("1");
            count = Integer.parseInt(user.getAttention_count())+1;
        }
        user.setAttention_count(String.valueOf(count));
        // Saves the new count in the DAO first. Then the row is written back and refreshed at
        // position.
        APP.getUserBeanDao().updateUser(user);
        List<DoctorInfoBean> items = doctorAdapter.getItems();
        items.set(position,item);
        doctorAdapter.replaceItems(items,position);
    }

    @Override
    public void showFiles(List<FileBean> files) {
        // While spinning, the reply is a first page. A non-empty list replaces the items and shows
        // the content; a null or empty one shows the empty state. Otherwise a non-null list is
        // appended, and an empty later page changes nothing.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
            if (null != files && files.size() != 0) {
                statusView.showContent();
                fileAdapter.setItems(files);
            } else {
                statusView.showEmpty();
            }
        } else {
            if (null != files) {
                fileAdapter.appendItems(files);
            }
        }
    }

    @Override
    public void showExaminations(List<ExaminationBean> examinations) {
        // Exams are not paged. Every reply replaces the whole list, or shows the empty state when
        // it is null or empty, whether or not the spinner was on.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        if (null != examinations && examinations.size() > 0) {
            statusView.showContent();
            examAdapter.setItems(examinations);
        } else {
            statusView.showEmpty();
        }
    }

    @Override
    public void showDoctors(List<DoctorInfoBean> doctors) {
        // Same first-page and append rules as showFiles, applied to the doctor adapter.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
            if (null != doctors && doctors.size() != 0) {
                statusView.showContent();
                doctorAdapter.setItems(doctors);
            }else {
                statusView.showEmpty();
            }
        } else {//请求更多
            if (null != doctors) {
                doctorAdapter.appendItems(doctors);
            }
        }
    }

    @Override
    public void showVideos(List<VideoBean> videos) {
        if (swipeRefresh.isRefreshing()) {
            // The empty view is inflated once, with statusView as the parent for layout params
            // only, and kept in the fields for later replies.
            if (emptyView==null){
                emptyLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                emptyView = LayoutInflater.from(getInstance()).inflate(R.layout.live_emptyview, statusView, false);
                emptyTitleView = (TextView) emptyView.findViewById(R.id.lt_title);
            }
            // Only 65283 replaces the title text. For 65282 the text from the layout stays.
            if (type==65283) emptyTitleView.setText("暂无讲座！");
            if (null != videos && videos.size() > 0) {
                statusView.showContent();
            }else {
                statusView.showEmpty(emptyView,emptyLayoutParams);
            }
            // setItems runs even when the reply is empty, so an earlier list is cleared along with
            // the empty view being shown.
            videoAdapter.setItems(videos);
            swipeRefresh.setRefreshing(false);
        } else {//请求更多
           // Later pages are appended as they come, without the null check that the other lists
           // make.
           videoAdapter.appendItems(videos);
        }

    }

    @Override
    public void showCases(List<CaseListBean> cases) {
        // Same rules as showFiles. The consultation adapter uses setCases for a first page and
        // addCases for later ones.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);//取消刷新
            if (null != cases && cases.size() != 0){
                statusView.showContent();
                consultationAdapter.setCases(cases);
            }else {
                statusView.showEmpty();
            }
        } else {
            if (null == cases) {
                return;
            }
            consultationAdapter.addCases(cases);
        }
    }
    @Override
    public void showMeetingsAndBanners(List<MeetingBean> meetList, List<Banner> banners) {
        // For a first page, the banners decide between content and the empty state. The meetings
        // are set together with them. Later pages append only meetings, and banners stay as they
        // were.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
            if (null != banners && banners.size()!=0){
                statusView.showContent();
                headerAdapter.setBanners(banners);
                headerAdapter.setMeetings((ArrayList) meetList);
            }else {
                statusView.showEmpty();
            }
        } else {
            headerAdapter.appendMeetings((ArrayList) meetList);
        }
        // The toast runs on both paths whenever a reply brings no meetings.
        if (meetList.size()==0) showToast("没有更多数据了！");
    }

    protected IHomeSimplePersenter newPresenter() {
        // Binds the new presenter to this view; createPresenter returns the result.
        return new IHomeSimplePersenter(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showGroups(List<GroupData> caseGroups, List<GroupData> monitorGroups) {
        // Acts only when the group dialog exists and is showing. It closes the dialog, refills
        // groups from caseGroups and notifies the adapter, so the dialog shows the new list the
        // next time it opens.
        if (null!=groupDialog&&groupDialog.isVisible()){
            try {
                // Exceptions from dismiss are printed and ignored, so the list is still refilled.
                groupDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            groups.clear();
            if (null!=caseGroups) groups.addAll(caseGroups);
            if (null!=groups) Log.e("获取数据",groups.toString());
            groupAdapter.notifyDataSetChanged();
        }
    }

    public void reloadFirstPage() {

        // Both may still be null if this runs before initView/initData. The spinner is switched on
        // so that the reply replaces the list. pageIndex is reset to 1, so the first page is
        // requested again.
        if (null!=swipeRefresh&&null!=scrollListener){
            swipeRefresh.setRefreshing(true);//刷新，自动隐藏；刷新，等请求完数据，手动隐藏
            scrollListener.resetState();
        }
        pageIndex = 1;
        requestCurrentPage();
        // The spinner is hidden 2000 ms later whether or not the reply has come. A reply after
        // that is appended instead of replacing the list.
        APP.getMainHandler().postDelayed(() -> {stopRefreshAfterPull();}, 2000L);

    }


    private void requestCurrentPage() {
        // Maps the type to one presenter call. 65282 and 65283 pass video kind 1 and 2. 65284
        // passes 1 with the "id" extra, while 65288 passes 2 with an empty id. 65289 sends no
        // page. Any other type sends nothing.
        switch (type) {
            case 65281://专家墙
                ((IHomeSimplePersenter)presenter).loadDoctors(pageIndex);
                break;
            case 65282:
                ((IHomeSimplePersenter)presenter).loadVideos(1,pageIndex);
                break;
            case 65283:
                ((IHomeSimplePersenter)presenter).loadVideos(2,pageIndex);
                break;
            case 65284:
                ((IHomeSimplePersenter)presenter).loadFiles(1,pageIndex, getIntent().getExtras().getString("id"));
                break;
            case 65285:
                ((IHomeSimplePersenter)presenter).loadCases(pageIndex, getIntent().getExtras().getString("id"));
                break;
            case 65286:
                ((IHomeSimplePersenter)presenter).loadSearchedCases(pageIndex, getIntent().getExtras().getString("id"));
                break;
            case 65287:
                ((IHomeSimplePersenter)presenter).loadHeadlines(pageIndex);
                break;
            case 65288:
                ((IHomeSimplePersenter)presenter).loadFiles(2,pageIndex, "");
                break;
            case 65289://医考
                ((IHomeSimplePersenter)presenter).loadExaminations(getIntent().getExtras().getString("id"));
                break;
            default:
                break;
        }
    }

    public static void startWithType(Activity activity, int type, String title) {
        // Returns without opening anything when CertifiedUtils reports the user as missing.
        // Otherwise it passes the type and title that initView reads.
        if (CertifiedUtils.getInstance().withActivity(activity).isUserMissing()) {
            return;
        }
        Intent intent = new Intent(activity, HomeSampleActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("TITLENAME", title);
        activity.startActivity(intent);

    }

    /**
     * Same check as startWithType, plus the "id" extra. That id is read by types 65284, 65285,
     * 65286 and 65289.
     */
    public static void startWithTypeAndId(Activity activity, int type, String title,String id) {
        if (CertifiedUtils.getInstance().withActivity(activity).isUserMissing()) {
            return;
        }
        Intent intent = new Intent(activity, HomeSampleActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("TITLENAME", title);
        intent.putExtra("id", id);
        activity.startActivity(intent);

    }

    private static void onRightSearchClick(View v) {
        // Static, so it reaches the activity through getInstance, which is null before initView
        // has run.
        SearchClassActivity.start(getInstance());
    }

    private void onDoctorItemClick(RecyclerView parent, View view, int position) {
        // position indexes doctorAdapter's own list. Only the uid goes on to the personal home
        // screen.
        DoctorInfoBean bean = doctorAdapter.getItems().get(position);
        PersonalHomeActivity.start(getInstance(),bean.getUid());
    }

    void setupConsultationList() {
        LinearLayoutManager tempLayoutManager = new LinearLayoutManager(getInstance()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        //设置LayoutManager让recyclerView从上而下排列子view
        recyclerView.setLayoutManager(tempLayoutManager);
        // Built with a null list. Cases arrive later through setCases and addCases in showCases.
        consultationAdapter = new ConsultationItemAdapter(recyclerView.getContext(),null);
        AlphaAnimatorAdapter animAdapter = new AlphaAnimatorAdapter(consultationAdapter, recyclerView);
        recyclerView.setAdapter(animAdapter);//设置适配器


        consultationAdapter.setOnItemClickListener((parent,view,postion)->{onCaseItemClick(parent,view,postion);});
    }

    private void onCaseItemClick(RecyclerView parent, View view, int position) {
        // Opens the case detail screen with the fixed code 65281 and the case id of the tapped
        // row.
        CaseListBean bean = consultationAdapter.getCases().get(position);
        DetailsActivity.start(getInstance(), 65281, bean.getCase_id());
    }

    private void onExamItemClick(RecyclerView parent, View view, int position) {

        // An exam done with "1" opens the score screen with its score, paper id and this screen's
        // title. Any other value opens the answer screen in mode 2. The last argument there is 2
        // when the title equals "习题精选" and 1 otherwise.
        ExaminationBean bean = examAdapter.getItems().get(position);
        if ("1".equals(bean.getDone())) {
            //跳转到分析页面
            ExaScoreActivity.start(getInstance(), bean.getScore(), bean.getPaper_id(), titleName);
        } else {
            //考试回答问题
            OnlineTestAnswerActivity.startExamWithType(getInstance(), bean.getPaper_id(), 2, "习题精选".equals(titleName)?2:1);
        }
    }
    /*
    查找
     */
    private void onSearchClick(View v) {
        // Used by the search icon that setupTitleBar adds for types 65284 and 65288.
        SearchClassActivity.start(this);
    }
    /*
    选择群组后把邀请信息add包api
     */
    private void onGroupSelected(String uid,BindViewHolder holder, int position, GroupData item, TDialog tDialog) {
        // Closes the picker first. It then sends the invitation with the doctor uid and the group
        // id found at position in groups, converted to a string. That works because groups is the
        // list the dialog shows.
        tDialog.dismiss();
        //邀请信息add包api
        ((IHomeSimplePersenter)presenter).sendInvitation(uid, String.valueOf(groups.get(position).getGroup_id()));
    }
    private void loadGroups(String uid) {

        // Every call reads the groups cached under the "MyGoups" key again and refills the shared
        // list, so the dialog always shows the cached state.
        List<GroupData> cached = (List<GroupData>) SPUtils.getGroupDataItem("MyGoups");
        groups.clear();
        if (null!=cached) groups.addAll(cached);
        if (null!=groups)Log.e( "获取缓存：",groups.toString());
        if (null==groupDialog){
            // With no cached groups, a toast is shown and no dialog is built, so a later tap tries
            // again. Otherwise the list dialog is built: 900 high, 0.8 of the screen width,
            // centred, with groupAdapter over groups.
            if (groups.size()==0){
                showToast("您还没有群或您还想没有管理员权限！");
            }else {
                groupDialog = new TListDialog.Builder(getSupportFragmentManager())
                        .setHeight(900)
                        .setListLayoutRes(R.layout.gouplayout, 1)
                        .setScreenWidthAspect(this, 0.8f)
                        .setGravity(Gravity.CENTER)
                        .setAdapter(groupAdapter = new TBaseAdapter<GroupData>(R.layout.item_array_dialog,groups) {
                            @Override
                            protected void onBind(BindViewHolder holder, int position, GroupData item) {
                                holder.setText(R.id.title,item.getName());
                            }
                        })
                        .setOnAdapterItemClickListener((TBaseAdapter.OnAdapterItemClickListener<GroupData>) (holder,position,item,tDialog)->{onGroupSelected(selectedUid,holder,position,item,tDialog);})
                        .setOnDismissListener(dialog -> HomeSampleActivity.onGroupDialogDismiss(dialog))
                        .create()
                        .show();
            }

        }else {
            // Later calls reuse the dialog that already exists. The adapter is only notified about
            // the refilled list.
            groupAdapter.notifyDataSetChanged();
            groupDialog.show();
        }
    }
    /**
     * Does nothing. The dialog stays referenced in groupDialog after dismissal, so later taps show
     * it again.
     */
    private static void onGroupDialogDismiss(DialogInterface dialog) {
    }

}
