/*
 * Handles the result of a groups request for the home screen. On success it merges the public
 * groups and then the user's own groups into one list. It caches that merged list under "Mygoup"
 * and the user's own groups under "MyCreateGoup" through SPUtils, then passes both to the
 * presenter's view. The presenter field must be set before any callback runs, because every
 * handler reads presenter.view.
 */
package com.allezo.test720.allezo.presenter;

import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.model.Group;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.bean.GroupData;
import com.allezo.test720.allezo.view.IHomeSimpleView;

import java.util.ArrayList;
import java.util.List;

class HomeGroupsCallBack extends SubscriberCallBack<Group> {
    IHomeSimplePersenter presenter;
    @Override
    protected void onSuccess(Group group) {
        if (presenter.view != null) {
            List<GroupData> groupData = new ArrayList<>();
            groupData.addAll(group.getPublic_group());
            // The combined list keeps the public groups first. With 2 public and 3 own groups, the
            // view gets 5 items with the public ones at positions 0 and 1.
            groupData.addAll(group.getMy_group());
            SPUtils.putGroupData("Mygoup", groupData);
            SPUtils.putGroupData("MyCreateGoup", group.getMy_group());
            ((IHomeSimpleView) presenter.view).showGroups(groupData, group.getMy_group());
        }
    }

    @Override
    protected void onResponse2(ResultResponse response) {

    }

    @Override
    protected void onNetworkFailure() {
        super.onNetworkFailure();
        if (presenter.view != null) {
            ((IHomeSimpleView) presenter.view).onRefresh();
        }
    }

    @Override
    protected void onResponse(ResultResponse response) {
        super.onResponse(response);
        if (presenter.view != null) {
            ((IHomeSimpleView) presenter.view).showTip(response.msg);
        }
    }
}
