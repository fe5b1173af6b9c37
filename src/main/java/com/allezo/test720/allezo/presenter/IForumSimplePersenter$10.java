package com.allezo.test720.allezo.presenter;

import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.model.Group;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.bean.GroupData;
import com.allezo.test720.allezo.view.IForumSimlpleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Group-list callback. presenter is the outer instance whose view gets updated.
 */
class IForumSimplePersenter$10 extends SubscriberCallBack<Group> {
    IForumSimplePersenter presenter;

    IForumSimplePersenter$10(IForumSimplePersenter this$0) {
        this.presenter = this$0;
    }

    @Override
    protected void onNetworkFailure() {
        super.onNetworkFailure();
        if (this.presenter.view != null) {
            ((IForumSimlpleView) this.presenter.view).onRetry();
        }
    }

    @Override
    protected void onSuccess(Group s) {
        if (this.presenter.view != null) {
            // Public groups come first, then the user's own. The combined list is cached as
            // "Mygoup" and shown. The user's own groups alone are cached as "MyCreateGoup" and
            // passed as the second argument.
            List<GroupData> grouplist = new ArrayList<>();
            grouplist.addAll(s.getPublic_group());
            grouplist.addAll(s.getMy_group());
            SPUtils.putGroupData("Mygoup", grouplist);
            SPUtils.putGroupData("MyCreateGoup", s.getMy_group());
            ((IForumSimlpleView) this.presenter.view).showGroups(grouplist, s.getMy_group());
        }
    }

    /**
     * Results that reach onResponse2 are ignored.
     */
    @Override
    protected void onResponse2(ResultResponse r) {
    }

    @Override
    protected void onResponse(ResultResponse r) {
        super.onResponse(r);
        if (this.presenter.view != null) {
            ((IForumSimlpleView) this.presenter.view).showNotice(r.msg);
        }
    }
}
