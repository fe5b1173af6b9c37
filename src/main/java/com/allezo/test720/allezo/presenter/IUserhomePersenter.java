/*
 * Loads the home screen's user data and sends the sign-in reward request through
 * Network.getHomeApi(), both keyed by the inherited session token. Results go to the
 * IUserhomeView: the user object through showUser and the reward through showToast2. Network and
 * server messages are written into the nickname field with showNickname.
 */
package com.allezo.test720.allezo.presenter;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.http.NetUtils;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.model.MainUser;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.bean.BaseInfo;
import com.allezo.test720.allezo.view.IUserhomeView;

public class IUserhomePersenter extends BasePresenter<IUserhomeView> {

    public IUserhomePersenter(IUserhomeView view) {
        super(view);
    }

    /**
     * Refreshes the user. When offline, the network message replaces the nickname and stopRefresh
     * ends the refresh before returning.
     */
    public void initUserInfo() {

        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showNickname(APP.getContext().getString(R.string.current_network_diable));
            view.stopRefresh();
            return;
        }

        // onNetworkFailure also ends the refresh, while onResponse shows the server message and
        // calls hideLoading2.
        addSubscription(Network.getHomeApi().getHomeIndex(token), new SubscriberCallBack<MainUser>() {


            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                view.stopRefresh();
            }

            @Override
            protected void onSuccess(MainUser entry) {
                // The view is null-checked before use only in this success handler.
                if (view != null) {
                    view.showUser(entry);
                }
            }

            @Override
            protected void onResponse2(ResultResponse entry) {

            }

            @Override
            protected void onResponse(ResultResponse entity) {
                super.onResponse(entity);

                view.showNickname(entity.msg);
                view.hideLoading2();
            }
        });


    }
    /**
     * Requests the sign-in reward. When offline only the message is shown, since this path starts
     * no refresh.
     */
    public void loadReward() {

        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showNickname(APP.getContext().getString(R.string.current_network_diable));
            return;
        }

        addSubscription(Network.getHomeApi().signIn(token), new SubscriberCallBack<BaseInfo>() {


            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
            }

            @Override
            protected void onSuccess(BaseInfo entry) {
                if (view != null) {
                    // The reward from BaseInfo is passed to showToast2 as returned.
                    view.showToast2(entry.getReward());
                }
            }

            // The server message goes into the nickname field, the same place onResponse uses.
            @Override
            protected void onResponse2(ResultResponse entry) {
                view.showNickname(entry.msg);
            }

            @Override
            protected void onResponse(ResultResponse entity) {
                super.onResponse(entity);

                view.showNickname(entity.msg);
                view.hideLoading2();
            }
        });


    }
}
