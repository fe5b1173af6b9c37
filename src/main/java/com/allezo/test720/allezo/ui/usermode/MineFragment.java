/*
 * The user's personal tab, hosted by UserMainActivity. onCreateView inflates a data-binding
 * layout, binds views with ButterKnife and registers on EventBus, and onDestroyView undoes all
 * three. The bound user and the menu titles come from ModelUtils and are refreshed on every resume
 * and on a CommonEvent with code 1004. Header buttons and menu rows open other screens by view id
 * or by row position. Logout goes through a confirm dialog and DemoHelper's logout, then clears
 * the stored user and opens the login screen. A share popup sends a fixed web page to QQ or WeChat
 * targets through UMeng's ShareAction.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.activity.PersonalAuthActivity;
import com.allezo.test720.allezo.base.XRBeaseFragment;
import com.allezo.test720.allezo.comutil.CertifiedUtils;
import com.allezo.test720.allezo.comutil.DialogUtils;
import com.allezo.test720.allezo.comutil.ModelUtils;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerAdapter;
import com.allezo.test720.allezo.comutil.basereycler.BaseRecyclerHolder;
import com.allezo.test720.allezo.databinding.LayoutMineFragmentBinding;
import com.allezo.test720.allezo.event.CommonEvent;
import com.allezo.test720.allezo.helper.DemoHelper;
import com.allezo.test720.allezo.model.bean.UserMeTitleBean;
import com.allezo.test720.allezo.ui.login.SimpleLoginActivity;
import com.allezo.test720.allezo.widget.SharePopWindow;
import com.hyphenate.EMCallBack;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends XRBeaseFragment {


    /**
     * Set in onCreateView and released in onDestroyView together with the data binding.
     */
    Unbinder unbinder;
    @BindView(R.id.mine_fragment_main_nsv)
    NestedScrollView mMainNSV;
    @BindView(R.id.frame_layout)
    LinearLayout frameLayout;
    @BindView(R.id.recyclerciew)
    RecyclerView recyclerciew;
    LayoutMineFragmentBinding binding;
    private BaseRecyclerAdapter<UserMeTitleBean> adapter;
    private List<UserMeTitleBean> titles;
    private SharePopWindow sharePopWindow;
    private AlertDialog.Builder dialogBuilder;
    /**
     * These three values are passed only as the second argument of PerModeActivity.start from the
     * header and menu clicks; the share popup uses SHARE_MEDIA instead.
     */
    private static final int SHAREQQ = 65282;
    private static final int SHAREWX = 65283;
    private static final int SHARECIRCLE = 65284;
    /**
     * Platform chosen last in the share popup, set just before each shareTo call.
     */
    SHARE_MEDIA shareMedia = null;


    /**
     * Creates the fragment without arguments; everything it shows is read later from ModelUtils.
     */
    public static MineFragment loadUser() {
        return new MineFragment();
    }

    @Override
    public void initView() {
        initAdapter();

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife binds to the same root that data binding inflated, so both binders hold
        // these views and both are released in onDestroyView.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_mine_fragment, container, false);
        unbinder = ButterKnife.bind(this, binding.getRoot());
        // Registering here and unregistering in onDestroyView keeps one registration per created
        // view, even when the view is recreated.
        EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        binding.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the user and the titles each time the tab comes back. setItems runs only when
        // ModelUtils returns a different list object, since the lists are compared by reference.
        // The scroll view then stops any fling and returns to the top.
        binding.setUser(ModelUtils.getCurrentUserData());
        titles = ModelUtils.getUserMeTitles();
        if (adapter != null && titles != adapter.getItems()) {
            adapter.setItems(titles);
        }
        mMainNSV.fling(0);
        mMainNSV.smoothScrollTo(0, 0);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The host is cast to UserMainActivity. Its conflict flag is saved, otherwise its
        // account-removed flag; at most one key is written, and none when both are false.
        if (((UserMainActivity) getActivity()).conflict) {
            outState.putBoolean("isConflict", true);
        } else if (((UserMainActivity) getActivity()).isAccountRemoved()) {
            outState.putBoolean("account_removed", true);
        }

    }

    /**
     * shez opens the settings dialog. follow_me and my_follow both open PerModeActivity, with
     * different mode values. The logout button asks for confirmation first. head_bar opens the
     * personal page unless CertifiedUtils reports the user missing, in which case it returns
     * without opening anything.
     */
    @OnClick({R.id.follow_me, R.id.mine_fragment_logout_tv, R.id.head_bar, R.id.shez, R.id.my_follow})
    public void onViewClicked(View view) {
        FragmentActivity uiContext;
        switch (view.getId()) {
            case R.id.shez:
                DialogUtils.showSettingDialog(getActivity());
                break;
            case R.id.follow_me:
                uiContext = getActivity();
                PerModeActivity.start(uiContext, SHAREQQ);
                break;
            case R.id.my_follow:
                uiContext = getActivity();
                PerModeActivity.start(uiContext, 65281);
                break;

            case R.id.mine_fragment_logout_tv:
                // Any exception thrown while building or showing the confirm dialog is printed and
                // swallowed, so the click does nothing.
                try {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                    dialogBuilder.setMessage(getString(R.string.are_you_sure_logout))// 退出
                            .setPositiveButton("确认",
                                    (dialogInterface, i) -> confirmLogout(dialogInterface, i))
                            .setNegativeButton(
                                    "取消",
                                    (dialogInterface, i) -> dismissDialog(dialogInterface, i));
                    AlertDialog mDialogAlert = dialogBuilder.create();
                    mDialogAlert.setCanceledOnTouchOutside(false);
                    mDialogAlert.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.head_bar:
                if (CertifiedUtils.getInstance().withActivity(getActivity()).isUserMissing()) {
                    return;
                }
                startActivity(new Intent(getActivity(), PersonalActivity.class));
                break;
        }
    }


    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Closes the confirm dialog and clears the dialogBuilder field before starting the logout.
     */
    private void confirmLogout(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        dialogBuilder = null;
        logout();
    }

    private void logout() {
        // The progress dialog cannot be closed by touching outside it; it stays up until one of
        // the logout callbacks dismisses it.
        final ProgressDialog pd = new ProgressDialog(getActivity());
        String st = getResources().getString(R.string.Are_logged_out);
        pd.setMessage(st);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        DemoHelper.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                // runOnUiThread moves the UI work to the main thread whichever thread calls back.
                // When the fragment is no longer attached, getActivity is null and nothing runs.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> onLogoutSucceeded(pd));
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> onLogoutFailed(pd));
                }
            }
        });
    }

    /**
     * Deletes every stored user, empties "user_id" and clears CertifiedUtils, so the next user
     * lookup finds no one. finish only schedules closing the host, so the fragment can still start
     * the login screen right after it.
     */
    private void onLogoutSucceeded(ProgressDialog pd) {
        pd.dismiss();
        // 重新显示登陆页面
        APP.getUserBeanDao().deleteAll();
        SPUtils.put(APP.context, "user_id", "");
        CertifiedUtils.getInstance().clear();
        getActivity().finish();
        startActivity(new Intent(getActivity(), SimpleLoginActivity.class));

    }

    /**
     * Stored user data is left as it is; the user only sees a toast.
     */
    private void onLogoutFailed(ProgressDialog pd) {
        pd.dismiss();
        Toast.makeText(getActivity(), "取消失败！", Toast.LENGTH_SHORT).show();
    }


    /**
     * Each row gets its title and a centre-cropped icon. The divider line shows only under "关于我们"
     * and "个人认证", and the good badge follows getGood. A click is routed by position to
     * handleItemClick.
     */
    private void initAdapter() {
        titles = ModelUtils.getUserMeTitles();
        adapter = new BaseRecyclerAdapter<UserMeTitleBean>(getActivity(), titles,
                R.layout.useritemtitile) {
            @Override
            public void bindItem(BaseRecyclerHolder holder, UserMeTitleBean item, int position,
                                 boolean isScrolling) {
                TextView view = (TextView) holder.findView(R.id.title);
                view.setText(item.getTitle());

                Glide.with(getActivity())
                        .load(item.getDrawable())
                        .centerCrop()
                        .into((ImageView) holder.findView(R.id.iv_view));
                if (!"关于我们".equals(item.getTitle()) && !"个人认证".equals(item.getTitle())) {
                    holder.findView(R.id.line).setVisibility(View.GONE);
                } else {
                    holder.findView(R.id.line).setVisibility(View.VISIBLE);
                }
                View good = holder.findView(R.id.good);
                if (item.getGood()) {
                    good.setVisibility(View.VISIBLE);
                } else {
                    good.setVisibility(View.GONE);
                }
            }
        };
        adapter.setOnItemClickListener((recyclerView, itemView, position) -> handleItemClick(recyclerView, itemView, position));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        // Nested scrolling is turned off and auto-measure on, so the list takes the height of all
        // its rows and scrolls together with the NestedScrollView.
        manager.setAutoMeasureEnabled(true);//这一个参数能自适应
        recyclerciew.setHasFixedSize(true);
        recyclerciew.setNestedScrollingEnabled(false);
        recyclerciew.setLayoutManager(manager);
        recyclerciew.setItemAnimator(new DefaultItemAnimator());
        recyclerciew.setAdapter(adapter);


    }

    /**
     * The row position alone picks the target, so the order returned by ModelUtils.getUserMeTitles
     * must match these cases; any position above 7 does nothing. Case 6 needs the host's token and
     * returns when the fragment is detached.
     */
    private void handleItemClick(RecyclerView recyclerView, View itemView, int position) {
        Intent intent;
        FragmentActivity uiContext;
        switch (position) {
            case 0:// 个人中心
                PersonalHomeActivity.start(getActivity(), (String) SPUtils.get(APP.context, "user_id", ""));
                break;
            case 1:// 系统消息
                SysInformationActivity.start(getActivity());
                break;
            case 2:// 课程收藏
                CourseCollectionActivity.startCourseCollectionActivity(getActivity());
                break;
            case 3:
            {
                uiContext = getActivity();
                PerModeActivity.start(uiContext, SHARECIRCLE);

                break;
            }
            case 4:
            {
                uiContext = getActivity();
                PerModeActivity.start(uiContext, SHAREWX);

                break;
            }
            case 5:// 关于我们
                intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
            case 6:// 意见反馈
                UserMainActivity mainActivity = (UserMainActivity) getActivity();
                if(mainActivity==null){//防止空指针
                    return;
                }
                FeedbackActivity.start(getActivity(), 65281, mainActivity.token);
                break;
            case 7:// 个人认证
                intent = new Intent(getActivity(), PersonalAuthActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Does the same refresh as onResume but keeps the scroll position; it is triggered by event
     * code 1004.
     */
    public void refreshUserInfo() {
        binding.setUser(ModelUtils.getCurrentUserData());
        titles = ModelUtils.getUserMeTitles();
        if (adapter != null && titles != adapter.getItems()) {
            adapter.setItems(titles);
        }
    }

    /**
     * The popup is kept in a field so that shareClickListener can dismiss it; it is anchored
     * through recyclerciew at the bottom centre of the window.
     */
    public void showSharePopup() {
        sharePopWindow = new SharePopWindow(getActivity(), shareClickListener, false, false);
        sharePopWindow.showAtLocation(recyclerciew, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private View.OnClickListener shareClickListener = new View.OnClickListener() {

        // Every click closes the popup and restores full background alpha. Each of the four
        // platform ids shows a toast, stores its SHARE_MEDIA value and shares; any other id only
        // closes the popup.
        public void onClick(View view) {
            sharePopWindow.dismiss();
            // 恢复背景透明度
            sharePopWindow.setBackgroundAlpha(getActivity(), 1.0f);
            switch (view.getId()) {
                case R.id.qqkongjian:
                    Toast.makeText(getActivity(), "QQ空间", Toast.LENGTH_SHORT).show();
                    shareMedia = SHARE_MEDIA.QZONE;
                    shareTo(shareMedia);
                    break;
                case R.id.qqhaoyou:
                    Toast.makeText(getActivity(), "QQ好友", Toast.LENGTH_SHORT).show();
                    shareMedia = SHARE_MEDIA.QQ;
                    shareTo(shareMedia);
                    break;

                case R.id.weixinghaoyou:
                    Toast.makeText(getActivity(), "微信好友", Toast.LENGTH_SHORT).show();
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    shareTo(shareMedia);
                    break;

                case R.id.pengyouquan:
                    Toast.makeText(getActivity(), "朋友圈", Toast.LENGTH_SHORT).show();
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    shareTo(shareMedia);
                    break;


            }

        }
    };

    /**
     * Shares one fixed web page with the launcher icon as thumbnail and a fixed title and
     * description; the outcome goes to shareListener.
     */
    private void shareTo(SHARE_MEDIA shareMedia) {
        final UMImage image = new UMImage(getActivity(), R.drawable.icon_launch);

        String url = "http://www.heartapp.example:81/Uploads/app/index.html";
        UMWeb web = new UMWeb(url);
        web.setThumb(image);//缩略图
        web.setDescription("心电医生专业APP");
        web.setTitle("示例应用下载");
        new ShareAction(getActivity()).withMedia(web).setPlatform(shareMedia).setCallback(shareListener).share();


    }

    /**
     * Start and success are silent. Errors show the throwable's message, and cancelling shows a
     * toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, final Throwable throwable) {
            Toast.makeText(getActivity(), "分享失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();


        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

            Toast.makeText(getActivity(), "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    // EventBus 收到消息时回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonMessageEvent(CommonEvent event) {
        // Only code 1004 acts; other codes are ignored. The subscription runs on the main thread,
        // which the view updates in refreshUserInfo need.
        switch (event.getCode()) {
            case 1004:
                refreshUserInfo();
                break;
        }
    }

}
