/*
 * Shows one comment as a list header with a paged list of replies under it, and lets the user post
 * replies through a bottom dialog. start() checks the user and then launches the screen with a
 * video id and the Comment. initView() reads both, builds the header and recycler, and asks the
 * presenter for page 1. The presenter answers through showList, showLoading (the hasMore flag) and
 * showResultCode (the next page). isRefresh decides whether a result replaces the list or is
 * appended to it. The static instance points at the current screen and serves as the Context in
 * several places, so it must be set before those calls.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseMvpActivity;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.comutil.CertifiedUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.basereycler.DividerItemDecoration;
import com.allezo.test720.allezo.comutil.basereycler.SmoothScrollLayoutManager;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.model.Comment;
import com.allezo.test720.allezo.model.VideoReply;
import com.allezo.test720.allezo.presenter.IBasePersenter;
import com.allezo.test720.allezo.ui.usermode.adapter.VideoComentAdapter;
import com.allezo.test720.allezo.view.BaseView;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.logger.Logger;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.zhouyou.recyclerview.XRecyclerView;
import com.zhouyou.recyclerview.adapter.BaseRecyclerViewAdapter;

import it.gmariotti.recyclerview.adapter.AlphaAnimatorAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoComentActivity extends BaseMvpActivity implements BaseView<VideoReply> {


    @BindView(R.id.titlebar)
    TitleBar titlbar;
    @BindView(R.id.recycler)
    XRecyclerView recycler;

    /**
     * Created in setupRecycler(), so it stays null until initView() has run.
     */
    private VideoComentAdapter adapter;
    /**
     * Holds the activity last initialised or resumed, and is cleared when that activity is destroyed.
     */
    private static VideoComentActivity instance;
    private List<VideoReply> replies = new ArrayList<>();
    /**
     * When true, showList replaces every row; when false, it appends only the rows not already
     * present.
     */
    boolean isRefresh = true;
    /**
     * Read by the delayed task in showList, which scrolls to the last row only when this is true;
     * onLoadMore resets it to false.
     */
    boolean scrollToBottom = false;
    /**
     * Page sent with the next request: pull-to-refresh resets it to 1, and showResultCode
     * overwrites it with the presenter's value.
     */
    int page = 1;
    /**
     * Set through showLoading(); once it is false, load-more only marks the list as having no more
     * rows.
     */
    boolean hasMore = true;

    /**
     * Does nothing when the user check reports a missing user. The id goes in as a plain string
     * extra, and the Comment as a parcelable inside a nested Bundle under "bundle", which is
     * exactly where initView() reads them.
     */
    public static void start(Activity activity, String id, Comment comment) {
        if (CertifiedUtils.getInstance().withActivity(activity).isUserMissing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("Comment", comment);
        activity.startActivity(new Intent(activity, VideoComentActivity.class).putExtra("id", id).putExtra("bundle", bundle));
    }

    /**
     * Returns null once the last screen that registered itself has been destroyed.
     */
    public static VideoComentActivity getInstance() {
        return instance;
    }

    /**
     * 状态栏
     */
    private void setupStatusBar() {
        // The colour is set only on API 21 and above, but light-mode status-bar icons are
        // requested on every version. getInstance() is non-null here only because initView() sets
        // instance first.
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setColor(getInstance(), ContextCompat.getColor(getInstance(), R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(getInstance(), true);
    }

    /**
     * 标题栏
     */

    private void setupTitleBar() {
        titlbar.setTitle(R.string.comment_info, R.color.logintextcolor);
        // The back icon is 20 dp wide, fills the bar's height and is centred in its slot.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(PixelUtils.dp2px(20.0F), ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView backIcon = new ImageView(this);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        backIcon.setPadding(12, 12, 12, 12);
        // The drawable is loaded through Glide and scaled down to 50×50 px.
        Glide.with(this).load(Integer.valueOf(R.drawable.back_to)).override(50, 50).into(backIcon);
        backIcon.setLayoutParams(layoutParams);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView shapIcon = new ImageView(this);
        RelativeLayout.LayoutParams shaplayoutParams = new RelativeLayout.LayoutParams(PixelUtils.dp2px(20.0F), ViewGroup.LayoutParams.MATCH_PARENT);
        shaplayoutParams.setMargins(16, 0, 16, 0);
        Glide.with(this).load(Integer.valueOf(R.drawable.ic_shap)).override(50, 50).into(shapIcon);
        shapIcon.setLayoutParams(shaplayoutParams);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(shapIcon);
        linearLayout.setLayoutParams(layoutParams2);

        shapIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        titlbar.setLeftView(backIcon);
    }

    /**
     * The presenter receives this activity as its view, which is how its results come back through
     * showList, showLoading, showResultCode and showTip.
     */
    protected IBasePersenter newPresenter() {
        return new IBasePersenter(this);
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_video_coment);
    }

    /**
     * 评论回复
     *
     * @param uid
     */

    public void showReplyDialog(String uid, String name) {
        TDialog tDialog = new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog).setScreenWidthAspect(VideoComentActivity.this, 1.f)
                .setGravity(Gravity.BOTTOM).addOnClickListener(new int[]{R.id.btn_evluate, R.id.btn_clen})
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(final BindViewHolder viewHolder) {
                        final EditText editText = (EditText) viewHolder.getView(R.id.editText);
                        final TextView et_sum = (TextView) viewHolder.getView(R.id.et_sum);
                        TextView tv_title = (TextView) viewHolder.getView(R.id.title);
                        tv_title.setText("回复评论");
                        final EditText finalEditText = editText;
                        // Posting the call delays showing the keyboard until the field has been
                        // attached and laid out.
                        finalEditText.post(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager manager = ((InputMethodManager) VideoComentActivity.getInstance().getSystemService(Activity.INPUT_METHOD_SERVICE));
                                manager.showSoftInput(finalEditText, 0);
                            }
                        });
                        editText.setMaxEms(350);
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Refreshes the counter on every edit; 12 typed characters show as
                                // "12/350".
                                et_sum.setText(editText.getText().length() + "/350");
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    }
                }).setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        if (view.getId() == R.id.btn_evluate) {
                            EditText et_evaluate = (EditText) viewHolder.getView(R.id.editText);
                            String content = et_evaluate.getText().toString().trim();
                            // Content made only of spaces counts as empty after trim(). The early
                            // return skips the dismiss below, so the dialog stays open and the
                            // text is kept.
                            if (content.isEmpty()) {
                                showTip("评论内容不能为空！");
                                return;
                            } else {
                                ((IBasePersenter) presenter).replyToComment(getIntent().getExtras().getString("id"), content.trim(), uid);
                            }
                        }
                        // Reached by the clear button and after a submit has been sent.
                        tDialog.dismiss();
                    }
                }).create();
        tDialog.show();
    }


    /**
     * On a refresh the whole list is replaced. Otherwise rows already shown are filtered out with
     * contains() (VideoReply equality) and the rest are appended at the end. For example, with 10
     * rows shown and a page of 10 that repeats 2 of them, 8 rows are inserted from position 10.
     */
    @Override
    public void showList(List<VideoReply> list) {
        if (isRefresh) {
            adapter.setListAll(list);
        } else {
            List<VideoReply> oldReplies = adapter.getList();
            List<VideoReply> replies = new ArrayList<>();
            for (VideoReply videoReply : list) {
                if (oldReplies.contains(videoReply)) {
                    continue;
                }
                replies.add(videoReply);
            }
            Logger.d("??2" + replies.toString());
            adapter.addAll(oldReplies.size(), replies);

            // Waits 600 ms and reads scrollToBottom only when the task runs, not when it is
            // posted.
            recycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scrollToBottom) {
                        recycler.smoothScrollToPosition(adapter.getItemCount() - 1);
                    }
                }
            }, 600);
        }

        // Both loading indicators are finished on either path, and load-more is switched back on
        // because onRefresh() turns it off during a request.
        recycler.refreshComplete();
        recycler.loadMoreComplete();
        recycler.setLoadingMoreEnabled(true);
    }

    @Override
    public void showLoading(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * instance must be set first, because setupStatusBar, the avatar load and the adapter all use
     * getInstance() as their Context. The screen must be started through start(), since the "id"
     * extra and the "bundle" holding a Comment are read without checks. The first load starts
     * while isRefresh is still true, so its result replaces the list.
     */
    @Override
    public void initView() {
        instance = this;
        setupStatusBar();
        ((IBasePersenter) presenter).loadReplies(getIntent().getExtras().getString("id"), 1);
        Bundle bundle = (Bundle) getIntent().getExtras().get("bundle");
        final Comment comment = bundle.getParcelable("Comment");
        setupTitleBar();
        // Inflated against the content view for its layout params but not attached, because the
        // recycler adds it as its header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_header, (ViewGroup) findViewById(android.R.id.content), false);
        headerView.findViewById(R.id.ly_v).setVisibility(View.VISIBLE);
        TextView tv_name = headerView.findViewById(R.id.tv_name);
        TextView tv_content = headerView.findViewById(R.id.tv_content);
        ImageView iv_view = headerView.findViewById(R.id.iv_view);
        TextView tv_time = headerView.findViewById(R.id.tv_cretime);
        // Loads the avatar from a path the comment supplies, with a 20% thumbnail while it loads
        // and no fade animation.
        Glide.with(getInstance()).load("http://images.example:81/" + comment.getHeader()).dontAnimate().thumbnail(0.2f).into(iv_view);
        iv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalHomeActivity.start(VideoComentActivity.getInstance(), comment.getUid());
            }
        });
        // The name, content and creation time must be non-null, since each one is trimmed
        // directly.
        tv_name.setText(comment.getName().trim());
        tv_content.setText(comment.getContent().trim());
        tv_time.setText(comment.getCreate_time().trim());
        recycler.addHeaderView(headerView);
        recycler.setRefreshProgressStyle(0);
        recycler.setLoadingMoreProgressStyle(0);
        recycler.setLoadingMoreEnabled(true);
        recycler.setPullRefreshEnabled(true);
        setupRecycler();
    }

    @Override
    public void showResultCode(int resultCode) {
        page = resultCode;
    }

    @Override
    public void initData() {
        // Pull-to-refresh always reloads page 1 in replace mode. Load-more requests the stored
        // page in append mode while hasMore is true; otherwise it tells the recycler there is
        // nothing more to load.
        recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                page = 1;
                ((IBasePersenter) presenter).loadReplies(getIntent().getExtras().getString("id"), 1);
            }

            @Override
            public void onLoadMore() {
                if (hasMore) {
                    isRefresh = false;
                    scrollToBottom = false;
                    ((IBasePersenter) presenter).loadReplies(getIntent().getExtras().getString("id"), page);
                }else {
                    recycler.setNoMore(true);
                }
            }
        });
    }

    @Override
    public void showTip(String message) {
        showToast(message);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Re-registering on resume makes the static point at whichever screen is in front when
        // more than one exists.
        super.onResume();
        instance = this;
    }

    @Override
    protected void onDestroy() {
        // Clears the reference only when it still points here, so destroying an older screen does
        // not drop a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // Only finishes the indicators and re-enables load-more; no request is made.
        recycler.refreshComplete();
        recycler.loadMoreComplete();
        recycler.setLoadingMoreEnabled(true);
    }

    @Override
    public void onRefresh() {
        // Load-more stays off while this request runs, until showList turns it back on. isRefresh
        // is true only for page 1, so reloading page 1 replaces the list and any other page is
        // appended.
        recycler.setLoadingMoreEnabled(false);
        isRefresh = page == 1;
        ((IBasePersenter) presenter).loadReplies(getIntent().getExtras().getString("id"), page);
    }

    @Override
    public void onBindSuccess() {

    }

    @Override
    public void onLoginSuccess() {

    }

    void setupRecycler() {
        // 300 extra pixels are laid out beyond the visible area, so nearby rows are ready before
        // they scroll into view.
        SmoothScrollLayoutManager layoutManager = new SmoothScrollLayoutManager(VideoComentActivity.this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recycler.setLayoutManager(layoutManager);
        adapter = new VideoComentAdapter(VideoComentActivity.getInstance());
        // The recycler shows rows through the fading wrapper, but the rows themselves are changed
        // through adapter.
        AlphaAnimatorAdapter animatorAdapter = new AlphaAnimatorAdapter(adapter, recycler);
        recycler.setAdapter(animatorAdapter);
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), LinearLayout.VERTICAL));
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item, int position) {
                VideoReply reply = (VideoReply) item;
                // A tapped reply opens the dialog aimed at that reply's author.
                showReplyDialog(reply.getUid(), reply.getUser1().getName());
            }
        });
    }

    @OnClick(R.id.ly_btn)
    public void onViewClicked() {
        // The bottom button opens the dialog with empty uid and name.
        showReplyDialog("", "");
    }
}
