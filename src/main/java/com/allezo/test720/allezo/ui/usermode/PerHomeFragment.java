/*
 * Shows a user's profile page inside PersonalHomeActivity. initView reads the token and target uid
 * from the host activity and posts them as a multipart form to the user-info API. The response
 * arrives on the main thread, where the bound TextViews are filled. A pooled background task then
 * copies the profile into the host's DAOs, and for a non-empty target uid it hands the
 * friend-state choice back to the UI thread through _Runnable. Requests are tracked in a lazily
 * created CompositeSubscription that onDestroy cancels, while the ButterKnife bindings live from
 * onCreateView to onDestroyView.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseFragment;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.ThreadPoolProxyFactory;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.model.AllUserInfo;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.model.UserInfo;
import com.allezo.test720.allezo.model.bean.BaseInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PerHomeFragment extends BaseFragment {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.dcoment)
    TextView dcoment;
    @BindView(R.id.prince)
    TextView prince;
    @BindView(R.id.content)
    TextView content;
    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, which
     * sets all five view fields back to null.
     */
    Unbinder binding;

    @Override
    public int getLayoutId() {
        return R.layout.perhomefragment;
    }

    @Override
    public void initView() {

        //请求用户主页信息
        PersonalHomeActivity activity = (PersonalHomeActivity) getActivity();
        // getActivity is null once the fragment is detached, so no request is sent then; the cast
        // above assumes the host is PersonalHomeActivity and throws ClassCastException otherwise.
        if (activity == null) {
            return;
        }
        String token = activity.getToken();
        // The type form field is always sent as the string "1".
        String flag = String.valueOf(1);
        String uid = activity.getUid();
        requestUserInfo(token, flag, uid);

    }

    @Override
    protected void initData() {

    }


    /**
     * Builds a multipart/form-data body with token, type and tgt_uid, then routes the call through
     * addSubscription so the request runs on an io thread and the callbacks run on the main
     * thread.
     */
    private void requestUserInfo(String token, String type, final String tgtUid) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("token", token);
        builder.addFormDataPart("type", type);
        builder.addFormDataPart("tgt_uid", tgtUid);
        builder.setType(MultipartBody.FORM);
        MultipartBody build = builder.build();
        addSubscription(Network.getIPerModeApi().getUserInfo(build), new SubscriberCallBack<BaseInfo<UserInfo>>() {
            @Override
            protected void onSuccess(BaseInfo<UserInfo> info) {
                final UserInfo user = info.getUser();
                // The view fields are null after onDestroyView unbinds them, so a response
                // arriving later skips the UI update; unbind clears all five together, so checking
                // title alone covers the rest.
                if (title != null) {
                title.setText(user.getTitle());
                textView2.setText(user.getHospital());
                dcoment.setText(user.getDepartment());
                prince.setText(user.getProvince());
                // Two leading tabs indent the introduction; a null intro would show as the text
                // null, because string concatenation converts it.
                content.setText("\t\t" + user.getIntro());
                }
                //给用户基本信息设置显示之后 判断好友关系存储数据 并向本地数据库存储当前请求用户的基本信息
                final PersonalHomeActivity activity = (PersonalHomeActivity) getActivity();
                ThreadPoolProxyFactory.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        String uid = tgtUid;
                        // An empty tgtUid takes the branch that fills the host's User from the
                        // response and inserts it, with uid read from SPUtils key user_id; any
                        // other value sends the friend-state decision to the main thread instead.
                        if ("".equals(uid)) {
                            //用户自己的信息
                            new User();
                            uid = (String) SPUtils.get(APP.context, "user_id", "");
                            User user1 = activity.user;
                            // The header path from the response is prefixed with a fixed image
                            // host before it is stored; the same prefix is applied to the
                            // AllUserInfo row below.
                            user1.setHeader("http://img.example:81/" + user.getHeader());
                            user1.setName(user.getName());
                            user1.setDepartment(user.getDepartment());
                            user1.setHospital(user.getHospital());
                            user1.setTitle(user.getTitle());
                            user1.setProvince(user.getProvince());
                            user1.setIntro(user.getIntro());

                            //存储自己
                            activity.userDao.insert(user1);

                        } else {
                            //修改好友状态标志 交给主线程 否则抛异常 Only the original thread that created a view hierarchy can touch its views.
                            activity.runOnUiThread(new _Runnable(user, activity));
                        }
                        //已经获取到信息 存储当前请求用户的基本信息
                        AllUserInfo info = new AllUserInfo();
                        info.setHeader("http://img.example:81/" + user.getHeader());
                        info.setName(user.getName());
                        info.setUid(user.getUid());
                        // The row id is the uid parsed as a long, so a non-numeric uid throws
                        // NumberFormatException here, before the insert runs.
                        info.setId(Long.valueOf(user.getUid()));
                        // Produces a 14-digit local timestamp in year, month, day, hour, minute,
                        // second order.
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                        Date date = new Date();
                        info.setTime(format.format(date));
                        activity.allUserInfoDao.insert(info);

                        activity.allUserInfoDao.queryById(Long.valueOf(uid));
                    }
                });
            }

            @Override
            protected void onResponse2(ResultResponse info) {
            }

            @Override
            protected void onResponse(ResultResponse result) {
                super.onResponse(result);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; the fields are bound to that view right after,
        // before anything can read them.
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        //绑定butterknife
        binding = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView; a second unbind call throws IllegalStateException
        // from the binding class.
        binding.unbind();
    }


    //存放每个请求对应的订阅关系
    private CompositeSubscription subscriptions;

    /**
     * 添加RXjava请求的跟踪,集中管理该集合中的订阅关系以便防止内存泄漏
     *
     * @param o   被订阅事件流
     * @param sub 订阅者
     */
    @Override
    public void addSubscription(Observable o, Subscriber sub) {
        // Created on first use, so a fragment that never issues a request has no composite to
        // cancel.
        if (this.subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(o
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sub));
    }

    /**
     * 取消所有的请求
     */
    @Override
    public void unsubscribeAll() {
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * Runs on the UI thread and switches the host between the message state and the add-friend
     * state; a null from getIsFriend, or any value other than "1", selects add-friend.
     */
    class _Runnable implements Runnable {
        private final UserInfo user;
        private final PersonalHomeActivity activity;

        public _Runnable(UserInfo user, PersonalHomeActivity activity) {
            this.user = user;
            this.activity = activity;
        }

        @Override
        public void run() {
            if ("1".equals(user.getIsFriend())) {
                activity.showMessageState();
            } else {
                activity.showAddFriendState();
            }
        }
    }

    @Override
    public void onDestroy() {
        unsubscribeAll();
        // Besides the composite, this also cancels the subscription field inherited from
        // BaseFragment when it is set, before the base teardown runs.
        if (this.subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
