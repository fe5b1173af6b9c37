/*
 * Shows the user's system messages as a paged list with pull-to-refresh and load-more, backed by
 * an IBasePersenter that calls back through the BaseView methods. initView creates the adapter and
 * requests page 1, and initData installs the loading listener that requests later pages. The
 * presenter reports the next page through showResultCode and whether more pages exist through
 * showLoading, and showList replaces the rows while pageIndex is 1 or appends them otherwise. Each
 * row shows the target user, the main title and a reply thread. From a row the user can open the
 * person's page, reply in a bottom dialog, or open a video or detail screen chosen by the message
 * kind.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.classic.common.MultipleStatusView;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseMvpActivity;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.comutil.CertifiedUtils;
import com.allezo.test720.allezo.comutil.ColorUtils;
import com.allezo.test720.allezo.comutil.CommonUtils;
import com.allezo.test720.allezo.comutil.SpannableStringUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerAdapter;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerHolder;
import com.allezo.test720.allezo.comutil.basereycler.DividerItemDecoration;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.log.LrLogger;
import com.allezo.test720.allezo.model.MsgLists;
import com.allezo.test720.allezo.model.ReplyList;
import com.allezo.test720.allezo.presenter.IBasePersenter;
import com.allezo.test720.allezo.view.BaseView;
import com.allezo.test720.allezo.widget.TitleBar;
import com.jaeger.library.StatusBarUtil;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.zhouyou.recyclerview.XRecyclerView;

import it.gmariotti.recyclerview.adapter.AlphaAnimatorAdapter;

import java.util.ArrayList;
import java.util.List;

public class SysInformationActivity extends BaseMvpActivity implements BaseView<MsgLists> {

    @BindView(R.id.titlebar)
    TitleBar titlbar;

    /**
     * Set to this in initView; showKeyboard, onItemClick and the row click handlers use it, so
     * they depend on initView having run.
     */
    private SysInformationActivity activity;
    @BindView(R.id.recyclerciew)
    XRecyclerView recycler;
    @BindView(R.id.m_status_view)
    MultipleStatusView multipleStatusView;
    private List<MsgLists> msgList = new ArrayList<>();
    /**
     * The page number sent to the presenter: 1 on start and after a refresh, otherwise the value
     * last passed to showResultCode.
     */
    int pageIndex = 1;
    private BaseRecyclerAdapter<MsgLists> adapter;
    /**
     * Written by showLoading and read by onLoadMore. A false value stops further requests and
     * marks the list as having no more items.
     */
    boolean hasMore = true;

    /**
     * Builds one line per reply: the sender name, then the reply word and the replier name, then
     * ":" and the content, with a newline between entries but none after the last. For example,
     * replies from A to B "hi" and from C "ok" give "A", the reply word, "B:hi", a newline, then
     * "C:ok". A null sender or replier, or an empty name, skips that part. An empty list yields
     * the empty starting builder.
     */
    private SpannableStringUtils.Builder buildReplyText(int color, List<ReplyList> list) {
        SpannableStringUtils.Builder stringBuilder = SpannableStringUtils.newBuilder("");
        int size = list.size(), lastIndex = size - 1;
        for (int i = 0; i < size; i++) {
            ReplyList replyList = list.get(i);
            if (replyList.getSender() != null && replyList.getSender().getName() != null) {
                LrLogger.getInstance().log("SysInformationActivity", "getSender" + replyList.getSender() + "content" + replyList.getContent());
                String userName = replyList.getSender().getName();
                if (!TextUtils.isEmpty(userName)) {
                    stringBuilder.append(userName).setForegroundColor(color);
                }
            }
            if (replyList.getReplyer() != null && replyList.getReplyer().getName() != null) {
                LrLogger.getInstance().log("SysInformationActivity", "getReplyer" + replyList.getReplyer().getName() + "content" + replyList.getContent());
                String replyUserName = replyList.getReplyer().getName();
                if (!TextUtils.isEmpty(replyUserName)) {
                    stringBuilder.append(getString(R.string.reply_str)).append(replyUserName).setForegroundColor(color);
                }
            }
            if (replyList.getContent() != null) {
                stringBuilder.append(":").append(replyList.getContent());
            }
            // lastIndex is size - 1, so with three replies the newline is added after entries 0
            // and 1 only.
            if (i < lastIndex) {
                stringBuilder.append("\n");
            }
        }
        return stringBuilder;
    }

    /**
     * Returns without launching when CertifiedUtils reports that no user is present.
     */
    public static void start(Activity activity) {
        if (CertifiedUtils.getInstance().withActivity(activity).isUserMissing()) {
            return;
        }
        activity.startActivity(new Intent(activity, SysInformationActivity.class));
    }

    private void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    private void onItemClick(RecyclerView parent, View view, int position) {

        // The click position is reduced by one before indexing the adapter's items, so position 1
        // maps to the first message.
        MsgLists item = adapter.getItems().get(position - 1);
        // Kind "3" opens a video keyed by "cl_id", "4" one keyed by "lec_id", "1" and "2" open
        // details with codes 65281 and 65282, and any other kind does nothing.
        if ("3".equals(item.getKind())) {
            VideoActivity.start(activity, item.getJump_id(), "cl_id");
        } else if ("4".equals(item.getKind())) {
            VideoActivity.start(activity, item.getJump_id(), "lec_id");
        } else if ("1".equals(item.getKind())) {
            DetailsActivity.start(activity, 65281, item.getJump_id());
        } else if ("2".equals(item.getKind())) {
            DetailsActivity.start(activity, 65282, item.getJump_id());
        }
    }

    /**
     * Sets up the reply dialog's views when the dialog binds them. The dialog title is the reply
     * word followed by the target user's name.
     */
    private void initReplyDialog(String name, BindViewHolder viewHolder) {
        EditText et = viewHolder.getView(R.id.editText);
        TextView tv_et_sum = viewHolder.getView(R.id.et_sum);
        ((TextView) viewHolder.getView(R.id.title)).setText(getString(R.string.reply_str) + name);
        // The keyboard request is posted so it runs after the edit text is attached and laid out.
        et.post(() -> {
            showKeyboard(et);
        });
        et.setMaxEms(350);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 350, for example "12/350" after twelve
                // characters.
                tv_et_sum.setText(et.getText().length() + "/350");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * For the send button, an empty trimmed text shows a tip and returns early, leaving the dialog
     * open. Otherwise the text is sent for the message id. The other registered button reaches
     * only the dismiss.
     */
    private void onReplyDialogClick(String id, BindViewHolder viewHolder, View view, TDialog tDialog) {
        if (view.getId() == R.id.btn_evluate) {
            String content = ((EditText) viewHolder.getView(R.id.editText)).getText().toString().trim();
            if (content.isEmpty()) {
                showTip("回复内容不能为空！");
                return;
            }
            ((IBasePersenter) presenter).sendMessage(id, content.trim());
        }
        tDialog.dismiss();
    }

    private void initTitleBar() {
        titlbar.setTitleText(getString(R.string.sys_msg), R.color.logintextcolor);
        titlbar.setLeftView(GenViewHelper.getInstance().createIconButton(this, R.drawable.back_to));

    }

    @Override
    public void initParams() {

        setContentView(R.layout.activity_sys_information);
    }

    /**
     * Opens a bottom, full-width dialog whose two buttons are both routed to onReplyDialogClick.
     * The id is the message's mid and the name is its target user's name.
     */
    public void showReplyDialog(String id, String name) {
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog)
                .setScreenWidthAspect(this, 1.0F)
                .setGravity(Gravity.BOTTOM)
                .addOnClickListener(new int[]{R.id.btn_evluate, R.id.btn_clen})
                .setOnBindViewListener(viewHolder -> initReplyDialog(name, viewHolder))
                .setOnViewClickListener((viewHolder, view, tDialog) -> onReplyDialogClick(id, viewHolder, view, tDialog))
                .create()
                .show();
    }

    @Override
    public void showList(List<MsgLists> list) {
        // On page 1, an empty or null result switches the status view to its empty state, and
        // otherwise it shows the content and replaces the rows. Later pages end the load-more
        // spinner and append.
        if (pageIndex == 1) {
            if (list == null || list.size() == 0) {
                recycler.refreshComplete();
                multipleStatusView.showEmpty();
            } else {
                multipleStatusView.showContent();
                recycler.refreshComplete();
                adapter.setItems(list);
            }
        } else {
            recycler.loadMoreComplete();
            adapter.appendItems(list);
        }
    }

    @Override
    public void onBindSuccess() {
    }

    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void showLoading(boolean isLoadAll) {
        // The presenter's flag is kept as hasMore for the next load-more.
        hasMore = isLoadAll;
    }

    @Override
    public void initView() {
        activity = this;
        // The status bar colour is applied only on Lollipop and later, while light status-bar mode
        // is requested on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(this, ContextCompat.getColor(activity, R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        initTitleBar();

        // Both refresh and load-more are enabled, using progress style 0.
        recycler.setRefreshProgressStyle(0);
        recycler.setLoadingMoreProgressStyle(0);
        recycler.setLoadingMoreEnabled(true);
        recycler.setPullRefreshEnabled(true);
        // The adapter exists before the first request, so showList always has an adapter to fill.
        initAdapter();
        ((IBasePersenter) presenter).loadMessages(String.valueOf(pageIndex));
    }

    @Override
    public void showResultCode(int pageIndex) {
        // The presenter-supplied page number is stored for the next load-more request.
        this.pageIndex = pageIndex;
    }

    @Override
    public void initData() {
        // Refresh resets to page 1 and reloads. Load-more requests the stored page only while
        // hasMore is true, and otherwise tells the list there is nothing more.
        recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                ((IBasePersenter) presenter).loadMessages(String.valueOf(pageIndex));
            }

            @Override
            public void onLoadMore() {
                if (hasMore) {
                    ((IBasePersenter) presenter).loadMessages(String.valueOf(pageIndex));
                } else {
                    recycler.setNoMore(true);
                }
            }
        });
    }

    @Override
    public void showTip(String msg) {
        showToast(msg);
    }

    /**
     * createPresenter delegates here, and the rest of the class casts presenter to IBasePersenter,
     * so the object returned here is the one that type relies on.
     */
    protected IBasePersenter newPresenter() {
        return new IBasePersenter(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Resets to page 1 and asks the list itself to start a refresh.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        recycler.refresh();
    }

    /**
     * Only stops both the load-more and refresh indicators, and issues no request.
     */
    @Override
    public void onLoadMore() {
        recycler.loadMoreComplete();
        recycler.refreshComplete();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    void initAdapter() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            // lay out extra pixels beyond the visible area
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recycler.setLayoutManager(layoutManager);
        // The adapter starts with the empty msgList, and showList later fills it.
        adapter = new BaseRecyclerAdapter<MsgLists>(this, msgList, R.layout.item_system) {

            @Override
            public void bindItem(BaseRecyclerHolder holder, MsgLists item, int position, boolean checkable) {
                LrLogger.getInstance().log("SysInformationActivity", "TgtUser()" + item.getTgt_user().toString());

                // A row with no target user name or no content is shown as deleted. Every other
                // text, image, listener and optional view is cleared because holders are reused
                // and would otherwise keep a previous message's data. It then returns before the
                // normal binding.
                if (TextUtils.isEmpty(item.getTgt_user().getName()) || TextUtils.isEmpty(item.getContent())) {
                    ((TextView) holder.findView(R.id.tv_content)).setText(getString(R.string.msg_be_deleted));
                    holder.findView(R.id.tv_content).setVisibility(View.VISIBLE);
                    ((TextView) holder.findView(R.id.tv_name)).setText("");
                    ((TextView) holder.findView(R.id.tv_cretime)).setText("");
                    ((TextView) holder.findView(R.id.tv_title)).setText("");
                    ((TextView) holder.findView(R.id.tv_put)).setText("");
                    holder.findView(R.id.tv_put).setOnClickListener(null);
                    // Cancels any pending image load into this view, so an earlier request cannot
                    // fill it after it is cleared.
                    Glide.clear((ImageView) holder.findView(R.id.iv_view));
                    ((ImageView) holder.findView(R.id.iv_view)).setImageDrawable(null);
                    holder.findView(R.id.iv_view).setOnClickListener(null);
                    holder.findView(R.id.iv_bg).setVisibility(View.GONE);
                    holder.findView(R.id.tv_contentl).setVisibility(View.GONE);
                    return;
                }
                holder.loadImage(R.id.iv_view, "http://www.cardio-host.example:81/" + item.getTgt_user().getHeader());
                holder.setText2(R.id.tv_name, item.getTgt_user().getName());
                holder.setText2(R.id.tv_cretime, item.getCreate_time());
                holder.setText2(R.id.tv_title, item.getContent());
                holder.findView(R.id.iv_view).setOnClickListener(v -> onPersonalClick(item, v));
                // Only an exactly empty picture string hides the background image. Any other value
                // is loaded after the server prefix.
                if ("".equals(item.getMain_title().getPic())) {
                    holder.findView(R.id.iv_bg).setVisibility(View.GONE);
                } else {
                    holder.findView(R.id.iv_bg).setVisibility(View.VISIBLE);
                    holder.loadImage(R.id.iv_bg, "http://www.cardio-host.example:81/" + item.getMain_title().getPic());
                }
                TextView tvContentl = (TextView) holder.findView(R.id.tv_contentl);
                // The same blue is used for the main-title user name and for the names in the
                // reply thread.
                int mainTitleColor = ColorUtils.toColorInt("#2CA6EF");
                // The "username:title" line appears only when both parts are non-null, with the
                // user name coloured.
                if (item.getMain_title().getUsername() != null && item.getMain_title().getTitle() != null) {
                    tvContentl.setText(SpannableStringUtils.newBuilder(
                            CommonUtils.defaultIfEmpty(item.getMain_title().getUsername(), true)).setForegroundColor(mainTitleColor)
                            .append(":").append(item.getMain_title().getTitle()).build());
                    tvContentl.setVisibility(View.VISIBLE);
                } else {
                    tvContentl.setVisibility(View.GONE);
                }
                TextView tvContent = (TextView) holder.findView(R.id.tv_content);
                List<ReplyList> list = item.getReply_list();
                LrLogger.getInstance().log("SysInformationActivity", "list" + list.toString() + list.size());
                // The reply thread is shown only when the list has entries, built by
                // buildReplyText.
                if (list.size() > 0) {
                    SpannableStringUtils.Builder str = buildReplyText(mainTitleColor, list);
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(str.build());
                } else {
                    tvContent.setVisibility(View.GONE);
                }
                // The reply button gets its text and listener only for a non-empty target name,
                // formatted with the trimmed name.
                if (!TextUtils.isEmpty(item.getTgt_user().getName())) {
                    ((TextView) holder.findView(R.id.tv_put)).setText(String.format(getString(R.string.reply_format_str), item.getTgt_user().getName().trim()));
                    holder.findView(R.id.tv_put).setOnClickListener(v -> onReplyClick(item, v));
                }

            }

            // Opens the target user's personal page by uid.
            private void onPersonalClick(MsgLists item, View v) {
                PersonalHomeActivity.start(activity, item.getTgt_user().getUid());
            }

            // Opens the reply dialog for this message's mid, addressed to the target user.
            private void onReplyClick(MsgLists item, View v) {
                showReplyDialog(item.getMid(), item.getTgt_user().getName());
            }
        };
        // Rows fade in through the wrapper, a divider with orientation 1 separates them, and
        // clicks are taken from the inner adapter.
        AlphaAnimatorAdapter animatorAdapter = new AlphaAnimatorAdapter<>(adapter, recycler);
        recycler.setAdapter(animatorAdapter);
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(), 1));
        adapter.setOnItemClickListener((parent, view, position) -> {
            onItemClick(parent, view, position);
        });
    }
}
