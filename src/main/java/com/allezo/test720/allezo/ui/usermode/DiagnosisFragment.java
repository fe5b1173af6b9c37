/*
 * Fragment listing groups in two sections held by RecycleAdapter_Diagnosis's type1 and type2
 * sub-adapters. Loading reads the stored user and calls loadGroups with its token and province;
 * showGroups puts firstPageData in type1 and nextPageData in type2. A type1 item whose joined flag
 * is "0" is sent to removeGroup, and showCount later marks it "1" and opens it; other type1 items
 * and every type2 item open directly. Pull-to-refresh reloads, and the spinner is forced off after
 * 2000 ms.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseMvpFragment;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.database.UserBeanDao;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.model.bean.GroupData;
import com.allezo.test720.allezo.presenter.IGroupListPresenter;
import com.allezo.test720.allezo.ui.usermode.adapter.RecycleAdapter_Diagnosis;
import com.allezo.test720.allezo.view.IGroupListView;

import java.util.ArrayList;
import java.util.List;

public class DiagnosisFragment extends BaseMvpFragment implements IGroupListView {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;
    @BindView(R.id.m_status_view)
    MultipleStatusView MstauView;
    Unbinder binder;
    protected RecycleAdapter_Diagnosis adapter;
    /**
     * Passed to the adapter when it is built; the group data itself goes to the sub-adapters.
     */
    protected List<String> items = new ArrayList<>();
    protected UserBeanDao userDao;
    private User user;
    public static DiagnosisFragment newInstance() {
        return new DiagnosisFragment();
    }

    /**
     * Needs a stored "user_id" that matches a saved user, and a presenter; loadData and
     * refreshData both call it.
     */
    private void loadUserData(){
        userDao = APP.getUserBeanDao();
        user = userDao.queryUserById((String) SPUtils.get(APP.context, "user_id", ""));
        ((IGroupListPresenter) presenter).loadGroups(user.getToken(),user.getProvince());
        Log.e("user",user.toString());
    }


    private void setupRecycler() {

        recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext(), RecyclerView.VERTICAL, false));
        recycler.setAdapter(adapter = new RecycleAdapter_Diagnosis(getActivity(),items));
        adapter.setOnItemClickListener(new RecycleAdapter_Diagnosis.OnItemlClickListener() {
            @Override
            public void onType1ItemClick(RecyclerView recyclerView, View itemView, int position) {
                // joined is compared as the string "0"; any other value, including null, opens the
                // forum directly.
                if("0".equals(adapter.getType1Adapter().getGroups().get(position).getJoined())){
                     ((IGroupListPresenter) presenter).removeGroup(user.getToken(),String.valueOf(adapter.getType1Adapter().getGroups().get(position).getGroup_id()) ,position);

                    return;
                }

                // Type1 items open with the flag false and the constant 65285; type2 items below
                // use true and 65286.
                RecyleActivity.startForumWithDetails(getActivity(), 65285,adapter.getType1Adapter().getGroups().get(position).getName(),
                        false,String.valueOf(adapter.getType1Adapter().getGroups().get(position).getGroup_id()),adapter.getType1Adapter().getGroups().get(position).getHx_groupid(),adapter.getType1Adapter().getGroups().get(position).getPic());

            }

            @Override
            public void onType2ItemClick(RecyclerView recyclerView, View itemView, int position) {

                RecyleActivity.startForumWithDetails(getActivity(), 65286,adapter.getType2Adapter().getGroups().get(position).getName(),
                        true,String.valueOf(adapter.getType2Adapter().getGroups().get(position).getGroup_id()),adapter.getType2Adapter().getGroups().get(position).getHx_groupid(),adapter.getType2Adapter().getGroups().get(position).getPic());

            }
        });

    }

    private void refreshData() {
           loadUserData();
        // The spinner is stopped after 2000 ms whether or not loading has finished; stopRefreshing
        // checks swip for null because the view may be unbound by then.
        APP.getMainHandler().postDelayed(() -> {
            stopRefreshing();
        }, 2000);
    }

    private void stopRefreshing() {
        if (swip != null) swip.setRefreshing(false);
    }

    @Override
    protected View createView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup) {
        // The layout is inflated without a parent and fades from 0.3 to full opacity over 1500 ms.
        View view = paramLayoutInflater.inflate(R.layout.user_recycler_layout, null);
        binder = ButterKnife.bind(this, view);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        alphaAnimation.setDuration(1500);
        view.startAnimation(alphaAnimation);
        return view;
    }


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void showGroups(List<GroupData> firstPageData, List<GroupData> nextPageData) {
        // The content state is shown before the sub-adapters receive their lists, type2 first,
        // then the spinner stops.
        MstauView.showContent();
        adapter.getType2Adapter().setGroups(nextPageData);
        adapter.getType1Adapter().setGroups(firstPageData);

        swip.setRefreshing(false);
    }

    /**
     * position indexes the type1 list and must be in range; the item is marked joined and then
     * opened with the same arguments as a joined item click.
     */
    @Override
    public void showCount(int position) {
        List<GroupData> datas = adapter.getType1Adapter().getGroups();
        datas.get(position).setJoined("1");
        adapter.getType1Adapter().setGroups(datas);
        RecyleActivity.startForumWithDetails(getActivity(), 65285,adapter.getType1Adapter().getGroups().get(position).getName(),
                false,String.valueOf(adapter.getType1Adapter().getGroups().get(position).getGroup_id()),adapter.getType1Adapter().getGroups().get(position).getHx_groupid(),adapter.getType1Adapter().getGroups().get(position).getPic());

    }

    @Override
    protected void loadData() {
        super.loadData();
             // A new presenter is made when the current one's view is null, before loadUserData
             // calls into it.
             if(((IGroupListPresenter) presenter).view == null)
            presenter = newPresenter();
            loadUserData();
    }

    @Override
    public void showTip(String tip) {
        showToast(tip);
        swip.setRefreshing(false);
    }

    @Override
    protected void initData() {
         setupRefreshListener();
    }

    @Override
    public void onBindSuccess() {
        // This callback stops the spinner and switches the status view to its error state.
        swip.setRefreshing(false);
        MstauView.showError();
    }

    @Override
    protected void initListeners() {
        // The adapter is created here, so the sub-adapters exist only after initListeners has run.
        setupRecycler();
    }

    public void setupRefreshListener() {
        swip.setOnRefreshListener(() -> refreshData());
    }


    protected IGroupListPresenter newPresenter() {
        return new IGroupListPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binder = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView clears the bound views so swip is null for a delayed
        // stopRefreshing.
        binder.unbind();
    }
}
