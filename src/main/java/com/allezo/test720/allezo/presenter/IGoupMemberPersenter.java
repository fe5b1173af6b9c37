/*
 * Loads a group's detail and pages of its members, and adds or removes members, through the group
 * API, reporting results to an IGoupMemberView. Every method first checks network availability
 * and, when offline, shows a tip, calls finishPage and returns, though getGroupDetail does this
 * only when a view is set. Each request goes through addSubscription with a SubscriberCallBack
 * that overrides only onSuccess and onResponse, and every onResponse override calls hideLoading.
 * The number of members in the local group-member store decides whether loadMembers shows the
 * loading state.
 */
package com.allezo.test720.allezo.presenter;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.http.HttpUtils;
import com.allezo.test720.allezo.http.NetUtils;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.model.BaseList;
import com.allezo.test720.allezo.model.GoupMember;
import com.allezo.test720.allezo.model.GroupDetail;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.view.IGoupMemberView;

import java.util.List;

public class IGoupMemberPersenter extends BasePresenter<IGoupMemberView> {
    public IGoupMemberPersenter(IGoupMemberView view) {
        super(view);
    }

    public void getGroupDetail(String groupId){
        // With no view this branch is skipped even when offline, and the null check below returns
        // instead, so nothing is sent.
        if (view != null && !NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP. getContext().getString(R.string.current_network_diable));
            view.finishPage();
            return;
        }

        if(view==null){
            return;
        }
        view.showLoading();
        // encryptTokenGroupIdSecond packs token and group id, and the reply is parsed straight
        // into a GroupDetail for showGroupDetail.
        addSubscription(Network.getGroupApi().getGroupDetail(HttpUtils.encryptTokenGroupIdSecond(token, groupId)), new SubscriberCallBack<GroupDetail>() {
            @Override
            protected void onSuccess(GroupDetail info) {
                view.hideLoading();
                view.showGroupDetail(info);
            }

            @Override
            protected void onResponse(ResultResponse response) {
                view.showTip(response.msg);
                view.hideLoading();
            }
        });
    }

    public void loadMembers(String targetId,int page){
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP. getContext().getString(R.string.current_network_diable));
            view.finishPage();
            return;
        }

        // show the loading state only while no members are cached yet
        if(view!=null){
            long size=APP.getGroupMemberDao().countMembers(targetId);
            if(size<=0){
                view.showLoading();
            }
        }

        // The page is sent as a decimal string together with token and targetId through
        // encryptTokenHxGroupId.
        addSubscription(Network.getGroupApi().getGroupUsers(HttpUtils.encryptTokenHxGroupId(token, targetId, String.valueOf(page))), new SubscriberCallBack<BaseList<GoupMember>>() {
            @Override
            protected void onSuccess(BaseList<GoupMember> info) {
                // a full page of 50 means more members may follow
                if (info.getLists().size() == 50) {
                    // A page of exactly 50 keeps more loading on and does not call hideLoading; a
                    // shorter page, such as 37 members, turns more loading off and hides the
                    // loading state. A page of more than 50 is treated as the last.
                    view.showLoading(true);
                } else {
                    view.showLoading(false);
                    view.hideLoading();
                }
                view.showMembers(info.getLists());
            }

            @Override
            protected void onResponse(ResultResponse response) {
                view.hideLoading();
            }
        });

    }
    /**
     * Sends the member ids as the list's toString text, which for an ArrayList of a and b is "[a,
     * b]", packed with token and group id; success hides the loading state and calls onRefresh.
     */
    public void addMembers(String targetId,List<String> info){
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP. getContext().getString(R.string.current_network_diable));
            view.finishPage();
            return;
        }

        view.showLoading();

        addSubscription(Network.getGroupApi().addGroupUsers(HttpUtils.encryptTokenGroupUsersAlt(token, targetId, info.toString())), new SubscriberCallBack<ResultResponse>() {
            @Override
            protected void onSuccess(ResultResponse response) {
                view.hideLoading();
                view.onRefresh();
            }

            @Override
            protected void onResponse(ResultResponse response) {
                view.showTip(response.msg);
                view.hideLoading();
            }
        });
    }
    /**
     * Mirrors addMembers, but the ids go through encryptTokenGroupUsers to deleteGroupUsers.
     */
    public void kickMembers(String targetId,List<String> info){
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP. getContext().getString(R.string.current_network_diable));
            view.finishPage();
            return;
        }
        if(view!=null){
            view.showLoading();
        }
        addSubscription(Network.getGroupApi().deleteGroupUsers(HttpUtils.encryptTokenGroupUsers(token, targetId, info.toString())), new SubscriberCallBack<ResultResponse>() {
            @Override
            protected void onSuccess(ResultResponse response) {
                view.hideLoading();
                view.onRefresh();
            }

            @Override
            protected void onResponse(ResultResponse response) {
                view.showTip(response.msg);
                view.hideLoading();
            }
        });
    }

}
