/*
 * Drives the group list screen: creating a group, loading groups and sending a group_id request
 * for one row. Each method first checks connectivity, then turns on the view's loading state. It
 * sends one request through Network's diagnosis API and registers a SubscriberCallBack with
 * addSubscription. The callbacks report back only through the view. The success, server-message
 * and network-failure callbacks of each method call hideLoading, so the loading state ends on each
 * of those paths.
 */
package com.allezo.test720.allezo.presenter;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.http.NetUtils;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.model.Group;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.bean.GroupData;
import com.allezo.test720.allezo.view.IGroupListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class IGroupListPresenter extends BasePresenter<IGroupListView> {


    public IGroupListPresenter(IGroupListView view) {
        super(view);
    }

    //创建群组
    public void createGroup(String token, File file, String name, String desc, String type) {
        // Connectivity is checked before showLoading, so the early return leaves no loading state
        // that would need hiding.
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP.getContext().getString(R.string.current_network_diable));
            return;
        }
        if (view != null) {
            view.showLoading();
        }
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("name", name)
                .addFormDataPart("desc", desc)
                .addFormDataPart("pic", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        // The anonymous callback reads the presenter's view field when it fires, not when it is
        // created, which is why each handler checks it for null again.
        addSubscription(Network.getDiagnosisApi().addGroup(requestBody), new SubscriberCallBack<ResultResponse>() {
            @Override
            protected void onSuccess(ResultResponse response) {
                if (view != null) {
                    // Passes null for both lists instead of group data, then ends loading and
                    // shows the server msg.
                    view.showGroups(null, null);
                    view.hideLoading();
                    view.showTip(response.msg);
                }
            }

            @Override
            protected void onResponse2(ResultResponse response) {

            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.onBindSuccess();
                    view.hideLoading();
                }
            }

            @Override
            protected void onResponse(ResultResponse response) {
                // super.onResponse runs before the view is touched, so the base class handling
                // still happens on a server message.
                super.onResponse(response);
                if (view != null) {
                    view.showTip(response.msg);
                    view.hideLoading();
                }
            }
        });


    }

    //加载群组信息
    public void loadGroups(String token, String type) {
        // Unlike the other two methods, the offline branch here also calls onBindSuccess, and the
        // tip is a literal string instead of the string resource.
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip("当前网络不可用");
            view.onBindSuccess();
            return;
        }
        if (view != null) {
            view.showLoading();
        }

        // token and type are passed straight to getGroupIndex; the result is parsed as a Group
        // holding separate public and own lists.
        addSubscription(Network.getDiagnosisApi().getGroupIndex(token, type), new SubscriberCallBack<Group>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.onBindSuccess();
                    view.hideLoading();
                }
            }

            @Override
            protected void onSuccess(Group group) {
                if (view != null) {
                    // Public groups come first, then the user's own groups. The merged list is
                    // cached under "Mygoup" and the own groups alone under "MyCreateGoup", while
                    // the view receives the two lists separately. Example: 4 public and 1 own
                    // group cache a list of 5, but showGroups gets lists of 4 and 1.
                    List<GroupData> groupData = new ArrayList<>();
                    groupData.addAll(group.getPublic_group());
                    groupData.addAll(group.getMy_group());
                    SPUtils.putGroupData("Mygoup", groupData);
                    SPUtils.putGroupData("MyCreateGoup", group.getMy_group());
                    view.showGroups(group.getPublic_group(), group.getMy_group());
                    view.hideLoading();
                }
            }

            @Override
            protected void onResponse2(ResultResponse response) {

            }

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                if (view != null) {
                    view.showTip(response.msg);
                    view.hideLoading();                }
            }
        });
    }

    //删除群组
    public void removeGroup(String token, String id, int position) {
        if (!NetUtils.isNetworkAvailable(APP.context)) {
            view.showTip(APP.getContext().getString(R.string.current_network_diable));
            return;
        }
        if (view != null) {
            view.showLoading();
        }
        // The form carries only token and group_id; position never goes to the server and is only
        // handed back to the view.
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("group_id", id)
                .build();
        addSubscription(Network.getDiagnosisApi().joinGroup(requestBody), new SubscriberCallBack<ResultResponse>() {
            @Override
            protected void onSuccess(ResultResponse response) {
                if (view != null) {
                    // showCount receives the caller's position unchanged, before loading ends.
                    view.showCount(position);
                    view.hideLoading();
                }
            }

            @Override
            protected void onResponse2(ResultResponse response) {
                // This is the only onResponse2 in this class with a body; it shows the server msg.
                view.showTip(response.msg);
            }

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                if (view != null) {
                    view.showTip(response.msg);
                    view.hideLoading();                }
            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
                if (view != null) {
                    view.onBindSuccess();
                    view.hideLoading();
                }
            }
        });
    }
}
