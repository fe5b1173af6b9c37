/*
 * Sets up the search-entry screen and keeps three pieces of state in step: the tag names, the
 * selected tag index and the hot group list. initView reads the optional type extra and fills
 * eight tag names. It then either hides the tag and group areas, or starts loadHotGroups and
 * builds both adapters in onBindSuccess. Tag clicks update selectedIndex, which the search button
 * reads. loadHotGroups and deleteGroup share the same offline check and token lookup, and both
 * deliver their results through addSubscription callbacks.
 */
package com.allezo.test720.allezo.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerAdapter;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerHolder;
import com.allezo.test720.allezo.http.HttpUtils;
import com.allezo.test720.allezo.http.NetUtils;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.model.BaseList;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.SearchGroup;
import com.allezo.test720.allezo.model.User;
import com.jaeger.library.StatusBarUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Search entry screen. The user picks a type tag and enters a query, then SearchActivity opens
 * with the stored tag name and the query. Each hot group in the list below can be joined.
 */
public class SearchClassActivity extends BaseTitleActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.afl_cotent)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.tv_tile)
    TextView tvTile;
    @BindView(R.id.recyclerciew)
    RecyclerView recycler;
    @BindView(R.id.lv_search)
    LinearLayout lvSearch;
    @BindView(R.id.bmapView)
    View bmapView;
    private SearchClassActivity self;
    /**
     * Read from the int extra type in initView; it stays 0 when the extra is absent, and the value
     * 65281 selects the name-only layout.
     */
    private int searchType = 0;

    /**
     * Index into tagNames; -1 means no tag is chosen, which makes the search button show the
     * choose-type toast. onBindSuccess sets it to 0 and the name-only branch sets it to 2.
     */
    private int selectedIndex = -1;

    /**
     * Backing list given to groupAdapter when the adapter is built; deleteGroup removes an item
     * from it after a successful request.
     */
    private List<SearchGroup> groups = new ArrayList<>();
    /**
     * Stored tag names in display order; the search button passes the stored name, not the label
     * that tagAdapter shows.
     */
    private List<String> tagNames = new ArrayList<>();
    private BaseRecyclerAdapter<SearchGroup> groupAdapter;
    private TagAdapter<String> tagAdapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SearchClassActivity.class));
    }

    public static void startWithType(Activity activity, int type) {
        activity.startActivity(new Intent(activity, SearchClassActivity.class).putExtra("type", type));
    }


    /**
     * Records the clicked position and makes it the only selected tag, so the highlight and
     * selectedIndex agree.
     */
    private boolean onTagSelected(View v, int position, FlowLayout parent) {
        selectedIndex = position;
        tagAdapter.setSelectedList(new int[]{position});
        return true;
    }

    private SearchClassActivity getSelf() {
        return self;
    }

    /**
     * Builds the group list and the tag strip; initView calls it only in its else branch.
     */
    private void onBindSuccess() {

        LinearLayoutManager ret = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Asks the layout manager to lay out 300 extra pixels beyond the visible area, so
                // rows just off screen are bound before they scroll in.
                return 300;
            }
        };

        recycler.setLayoutManager(ret);

        groupAdapter = new BaseRecyclerAdapter<SearchGroup>(this, groups, R.layout.item_searchgoup) {
            @Override
            public void bindItem(BaseRecyclerHolder holder, SearchGroup item, int position, boolean isScrolling) {


                holder.setText2(R.id.iv_name, item.getName());
                holder.setText2(R.id.lv_position, item.getDesc());
                // The picture URL is a fixed host prefix with the item's pic value appended as is;
                // a null pic becomes the text null in the URL.
                holder.loadImage(R.id.lm_img, "http://images.example:81/" + item.getPic());

                // Tapping follow sends the join application. The row is removed only after the
                // server reports success.
                holder.findView(R.id.follow).setOnClickListener((View view) -> {
                    onFollowClick(item, view);

                });

            }

            private void onFollowClick(SearchGroup item, View view) {
                deleteGroup(item.getGroupId(), item);

            }
        };
        recycler.setAdapter(groupAdapter);

        recycler.setItemAnimator(new DefaultItemAnimator());

        mFlowLayout.setMaxSelectCount(1);
        tagAdapter = new TagAdapter<String>(tagNames) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = getLayoutInflater().inflate(R.layout.item_search_class, null);
                TextView title = (TextView) view.findViewById(R.id.title);
                title.setText(tagNames.get(position));
                // Labels can differ from the stored names: 杂志 is shown as 资料 and 小组 as 群组, while
                // 社区 keeps its name. Picking position 3 therefore shows 资料 but sends 杂志 to
                // SearchActivity.
                if ("杂志".equals(tagNames.get(position))) {
                    title.setText("资料");
                } else {
                    if ("社区".equals(tagNames.get(position))) {
                        title.setText("社区");
                    } else {
                        if ("小组".equals(tagNames.get(position))) {
                            title.setText("群组");
                        }
                    }
                }
                return view;
            }
        };
        mFlowLayout.setAdapter(tagAdapter);

        mFlowLayout.setOnTagClickListener(this::onTagSelected);
        // Defaults the selection to position 0 (社区), so search works without a tag click;
        // notifyDataChanged redraws the strip with that highlight.
        selectedIndex = 0;
        tagAdapter.setSelectedList(new int[]{selectedIndex});
        tagAdapter.notifyDataChanged();
    }

    /**
     * Loads the hot groups. When offline it shows a toast and sends nothing.
     */
    private void loadHotGroups() {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            showToast(getString(R.string.current_network_diable));
            return;
        }
        // Looks up the user by the user_id value from SPUtils; with no stored user or token, the
        // request still goes out with a single-space token.
        User user = APP.getUserBeanDao().queryUserById((String) SPUtils.get(APP.context, "user_id",""));
        String token = " ";
        if (user != null && user.getToken() != null) {
            token = user.getToken();
        }
        addSubscription(Network.getGroupApi().getHotGroups(token),new SubscriberCallBack<BaseList<SearchGroup>>() {
            @Override
            protected void onResponse2(ResultResponse response) {

            }

            @Override
            protected void onSuccess(BaseList<SearchGroup> data) {
                // groupAdapter is created by onBindSuccess, which initView calls right after
                // starting this request; the groups field itself is not assigned here.
                groupAdapter.setItems(data.getLists());
            }
        });
    }

    @Override
    public void initParams() {
        // Only sets the content view; onCreate binds the views with ButterKnife and initView sets
        // them up.
        setContentView(R.layout.activity_search_class);
    }

    /**
     * Sends the token and group id, encoded together, as an application to join the group. On
     * success the item leaves both the list and the adapter.
     */
    public void deleteGroup(String groupId, SearchGroup item) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            showToast(getString(R.string.current_network_diable));
            return;
        }
        User user = APP.getUserBeanDao().queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
        // Same token fallback as in loadHotGroups: a single space when no user or token is stored.
        String token = " ";
        if (user != null && user.getToken() != null) {
            token = user.getToken();
        }
        addSubscription(Network.getIPerModeApi().getApplyList(HttpUtils.encryptTokenGroupIdAlt(token, groupId)),new SubscriberCallBack<ResultResponse>() {
            @Override
            protected void onResponse2(ResultResponse response) {

            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
            }

            @Override
            protected void onSuccess(ResultResponse data) {
            // List.remove(Object) matches by equals and removes only the first match.
            groups.remove(item);
            groupAdapter.removeItem(item);
            }

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
            }
        });
    }


    @Override
    public void initView() {
        // self has to be set before getSelf is used here for the status bar color and later for
        // SearchActivity.start.
        self = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(getSelf(), ContextCompat.getColor(getSelf(), R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        Glide.with(this)
                .load(R.drawable.back_to)
                .override(60, 60)
                .fitCenter()
                .into(ivBack);
        // A launch through start carries no extras, so this lookup throws and is caught, which
        // leaves searchType at 0; a missing key also reads as 0.
        try {
            searchType = getIntent().getExtras().getInt("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The order matters, because the default selectedIndex values 0 and 2 refer to positions
        // in this list.
        tagNames.add("社区");
        tagNames.add("小组");
        tagNames.add("医生");
        tagNames.add("杂志");
        tagNames.add("课件");
        tagNames.add("病例编号");
        tagNames.add("临床诊断");
        tagNames.add("诊断讨论");

        // 65281: search by doctor name only, no type tags or group list
        if (searchType == 65281) {
            // Position 2 is 医生, so a name search goes out with that tag without the user picking
            // one.
            selectedIndex = 2;
            edSearch.setHint("请输入姓名");
            tvTile.setVisibility(View.INVISIBLE);
            mFlowLayout.setVisibility(View.GONE);
            lvSearch.setVisibility(View.INVISIBLE);
            bmapView.setVisibility(View.GONE);
        } else {
            loadHotGroups();
            onBindSuccess();
            bmapView.setVisibility(View.VISIBLE);
            mFlowLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields must be bound here before initView touches ivBack, edSearch and the other
        // views.
        ButterKnife.bind(this);

    }

    @OnClick({R.id.layout_back, R.id.to_refsh,R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.to_refsh:
                loadHotGroups();
                break;
            case R.id.tv_search:
                // The checks run in order: an empty query shows one toast, a missing tag choice
                // shows another, and SearchActivity opens only when both are set.
                if (TextUtils.isEmpty(edSearch.getText().toString())) {
                    showToast(getString(R.string.plz_input_search_content));
                } else {
                    if (selectedIndex < 0) {
                        showToast(getString(R.string.plz_choose_search_type));
                    } else {
                        SearchActivity.start(getSelf(), tagNames.get(selectedIndex), edSearch.getText().toString());
                    }
                }

                break;
        }

    }
}
