/*
 * Customizes the base chat fragment with several jobs: resolving sender profiles from a local DAO
 * with a network fallback, keeping a banner of shared cases for the conversation, tracking
 * @-mentions in the input box, and handling picker, context-menu and permission results. setupView
 * must run first, because it sets the static instance, the thread pool, the token and the DAO, and
 * registers this object as the chat helper before super.setupView. Network calls go through
 * addSubscription and are collected in one CompositeSubscription that onDestroy cancels.
 * Background work runs on the shared thread pool, and UI changes are posted back with
 * runOnUiThread.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Toast;

import cn.testin.analysis.bug.BugOutApi;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.SubscriberCallBack;
import com.allezo.test720.allezo.comutil.CertifiedUtils;
import com.allezo.test720.allezo.comutil.LocalImageHelper;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.ThreadPoolProxy;
import com.allezo.test720.allezo.comutil.ThreadPoolProxyFactory;
import com.allezo.test720.allezo.database.AllUserInfoBeanDao;
import com.allezo.test720.allezo.entity.BookEntity;
import com.allezo.test720.allezo.helper.DemoHelper;
import com.allezo.test720.allezo.http.HttpUtils;
import com.allezo.test720.allezo.http.Network;
import com.allezo.test720.allezo.model.AllUserInfo;
import com.allezo.test720.allezo.model.BaseList;
import com.allezo.test720.allezo.model.CaseBean;
import com.allezo.test720.allezo.model.ResultResponse;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.model.UserBean;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.domain.RobotUser;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRecallPresenter;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EasyUtils;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as its own EaseChatFragmentHelper (registered in setupView), so the helper callbacks for
 * user info, avatars, bubbles, menus and message attributes land in this class.
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {

    /**
     * Set only in setupView, when chatType is 1 and toChatUsername is a key of the robot map.
     * onSetMessageAttributes reads it for outgoing messages.
     */
    private boolean isRobot;
    protected Subscription subscription;
    private ThreadPoolProxy threadPool;
    AllUserInfoBeanDao userInfoDao;
    private CompositeSubscription subscriptions;
    /**
     * Stays empty until initUser finds the stored user. While it is empty, loadUserInfo and
     * loadBanner return without a request.
     */
    private String token = "";
    /**
     * Holds the banner pages. Each successful load replaces its contents, and openCase indexes it
     * by page position.
     */
    List<CaseBean> caseList = new ArrayList<>();
    /**
     * Static so that the static onMoreClick can reach the fragment. It is set in setupView and
     * cleared in onDestroy only if it still points at this fragment.
     */
    public static ChatFragment instance;
    List<String> stringList = new ArrayList<>();
    /**
     * Mentions inserted into the input, in insertion order. Each title is "@" plus the name plus a
     * space, and each content is the member id; handleKeyDelete scans them in this order.
     */
    private ArrayList<BookEntity> atUsers = new ArrayList<>();
    /**
     * Becomes true once setupView's first banner load has started, so onResume reloads the banner
     * only after that.
     */
    private boolean shouldRefresh = false;

    @Override
    public void OnEditTextaddTextChangedChat(CharSequence s, int start, int before, int count) {

    }


    private void openGroupSettings(View view) {
        GroupSettingsActivity.start(getActivity(), getArguments().getString("groupID"), toChatUsername);
    }

    /**
     * Fetches the profile for uid with a request token built from token and uid. On success it
     * stores the profile in the local DAO and redraws the message at index. A non-success response
     * still redraws that row, just without a stored profile.
     */
    private void loadUserInfo(EMMessage message, String from, int index, String uid) {
        if ("".equals(token)) {
            return;
        }
        String token2 = HttpUtils.encryptTokenTargetUid(token, uid);
        addSubscription(Network.getMessageApi().getGroupUserInfo(token2), new SubscriberCallBack<UserBean>() {
            @Override
            protected void onSuccess(UserBean result) {
                AllUserInfo userInfo = new AllUserInfo();
                // The header path from the server is prefixed with a fixed image host to form a
                // full address.
                userInfo.setHeader("http://www.img-host.example:81/" + result.getUser().getHeader());
                userInfo.setName(result.getUser().getName());
                userInfo.setUid(uid);
                // The stored time is a 14-digit stamp from year down to second.
                String currentDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                // The DAO key is the uid parsed as a Long; the same key is what getUserinfo looks
                // up.
                userInfo.setId(Long.valueOf(uid));
                userInfo.setTime(currentDate);
                userInfoDao.insert(userInfo);
                getActivity().runOnUiThread(() -> notifyMessageInUi(message, index));
            }

            @Override
            protected void onResponse2(ResultResponse mode) {
            }

            private void notifyMessageInUi(EMMessage message, int index) {
                notifyMessage(message, index);
            }

            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
            }

            @Override
            protected void onResponse(ResultResponse response) {
                super.onResponse(response);
                // The row is redrawn even without profile data, so the message still shows.
                notifyMessage(message, index);
            }
        });
    }

    @Override
    public void getUserinfo(EMMessage message1, String username, int index) {
        // Skips the fixed system-notice sender name.
        if ("系统管理员".equals(username))
            return;//系统消息提示
        // Names shorter than 7 characters carry no uid after the 6-character prefix.
        if (username.length() < 7) {
            return;
        }

        final String from = message1.getFrom();
        // The uid is the sender id minus its first six characters. For example, a 9-character id
        // gives a 3-character uid. If that remainder is not numeric, Long.valueOf below throws.
        String uid = from.substring(6);
        AllUserInfo temp = userInfoDao.queryById(Long.valueOf(uid));
        // A cached profile is shown at once. Otherwise the lookup is started on the thread pool,
        // and the row is redrawn when the response arrives.
        if (temp != null) {
            notifyMessage(message1, index);
        } else {
            runInBackground(() -> loadUserInfoAsync(message1, from, index, uid));
        }
    }

    private void showError(HyphenateException e) {
        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    private void runInBackground(Runnable runnable) {
        threadPool.execute(runnable);
    }

    private void loadUserInfoAsync(EMMessage message1, String username, int index, String uid) {
        loadUserInfo(message1, username, index, uid);
    }

    /**
     * Loads the shared cases for groupId. On success it rebuilds the banner and the title bar's
     * notice marker; a non-success response hides the banner.
     */
    private void loadBanner(String groupId) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        String token2 = HttpUtils.encryptTokenGroupId(token, groupId);
        addSubscription(Network.getMessageApi().getGroupShare(token2), new SubscriberCallBack<BaseList<CaseBean>>() {
            @Override
            protected void onNetworkFailure() {
                super.onNetworkFailure();
            }

            @Override
            protected void onResponse(ResultResponse result) {
                super.onResponse(result);
                // The fragment may already be detached when the response arrives, and then there
                // is no activity to post to.
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(() -> view.setVisibility(View.GONE));
            }

            @Override
            protected void onResponse2(ResultResponse mode) {
            }

            @Override
            protected void onSuccess(BaseList<CaseBean> result) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(() -> {
                    caseList.clear();
                    caseList.addAll(result.getLists());
                    // A positive new_notice count shows the marker on the title bar; zero hides
                    // it.
                    if (result.getNew_notice() > 0) {
                        titleBar.setGoodVisible(View.VISIBLE);
                    } else {
                        titleBar.setGoodVisible(View.GONE);
                    }
                    if (view == null) {
                        return;
                    }
                    if (caseList.size() != 0) {
                        // Pages turn every 6000 ms, and two drawables mark the idle and current
                        // page indicator. A page click opens that case, and the user can also
                        // swipe manually.
                        view.setPages(() -> createBannerHolder(), caseList).setPointViewVisible(true)
                                .startTurning(6000L)
                                .setPageIndicator(new int[]{R.drawable.gary_counter_background, R.drawable.wight_counter_background})
                                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                .setOnItemClickListener(position -> openCase(position))
                                .setManualPageable(true);
                        // An empty case list hides the banner instead of showing an empty one.
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                });
            }

            private void openCase(int position) {
                // The position refers to caseList as it was after the last successful load.
                DetailsActivity.start(getActivity(), 65281, caseList.get(position).getCase_id(), "start_from_chat");
            }

            private Object createBannerHolder() {
                // Each page holder opens the forum screen on click, passing the name, groupID,
                // userId and pic arguments.
                return new NetworkImageHolderView(view -> openRecycle(view));
            }

            private void openRecycle(View view) {
                RecyleActivity.startForumWithDetails(getActivity(), 65286, getArguments().getString("name"), false
                        , getArguments().getString("groupID"), getArguments().getString("userId"), getArguments().getString("pic"));
            }
        });
    }

    /**
     * handle the click event for extend menu
     * 扩展menu中的item item点击事件
     *
     * @param itemId
     * @param view
     */
    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {

        // Item 12 opens the media picker; its result comes back under the same request code. The
        // method returns false for every item.
        switch (itemId) {
            case 12:

                pickMedia();
                break;
            default:
                break;
        }
        //keep exist extend menu
        return false;
    }

    /**
     * Static, so it works through instance, which setupView must have set. The image helper is
     * initialized before the camera and storage request, and the result arrives in
     * onRequestPermissionsResult.
     */
    private static void onMoreClick(View view) {
        LocalImageHelper.init(APP.context);
        ChatFragmentPermissionsDispatcher.requestCameraAndStorage(instance);
    }

    /**
     * select file
     */
    protected void pickMedia() {
        Intent intent;
        // Below KitKat, the generic openable-content picker is used for any type; from KitKat on,
        // the external image gallery picker is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 12);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag passed to super is computed here from the message-roaming setting and chatType,
        // separately from the isRobot field.
        boolean isRobot = DemoHelper.getInstance().getModel().isMsgRoaming() && chatType != 3;
        return super.onCreateView(inflater, container, savedInstanceState, isRobot);
    }

    /**
     * Creates the CompositeSubscription lazily on first use, so cancelSubscriptions must handle it
     * being null.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        // The request runs on the io scheduler and callbacks arrive on the main thread.
        this.subscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }

    // opens the case type selection unless the certification check stops it
    void selectCaseType() {
        if (getActivity() == null) {
            return;
        }
        // Stops when the certification check intercepts, that is, when the user is not certified.
        if (CertifiedUtils.getInstance().withActivity(getActivity())
                .withFragmentManager(getActivity().getSupportFragmentManager())
                .interceptIfUncertified((Context) getActivity())) {
            return;
        }
        String nick = "";
        // The nick comes from the cached user info, but a group found under toChatUsername
        // overrides it with the group name.
        if (EaseUserUtils.getUserInfo(toChatUsername) != null) {
            EaseUser user = EaseUserUtils.getUserInfo(toChatUsername);
            if (user != null) {
                nick = user.getNick();
                user.getAvatar();
            }
        }
        EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
        String groupId;
        if (group != null) {
            nick = group.getGroupName();
            groupId = getArguments().getString("groupID");
        } else {
            // Without a group, the fixed id "1" is sent instead of the groupID argument.
            groupId = "1";
        }
        // Request code 1000; the extra keys must match what TypeActivity reads.
        startActivityForResult(new Intent(getActivity(), TypeActivity.class).putExtra("group_id", groupId)
                .putExtra("goup_name", nick).putExtra("toChatUsername", toChatUsername)
                .putExtra("header", getArguments().getString("pic")), 1000);
    }

    private void initUser() {
        // Looks up the stored user by the saved user_id. The DAO is set whether or not that user
        // exists; if the user is missing, token stays empty and network lookups are skipped.
        String token1 = (String) SPUtils.get(APP.context, "user_id", "");
        User userInfo = APP.getUserBeanDao().queryUserById(token1);
        userInfoDao = APP.getAllUserInfoBeanDao();
        if (userInfo != null) {
            token = userInfo.getToken();
        }
    }


    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        // A FILE message opens the case whose id is in its case_id attribute, with an empty id if
        // that attribute is absent. Every message returns false.
        if (message.getType() == EMMessage.Type.FILE) {
            DetailsActivity.start(getActivity(), 65281, message.getStringAttribute("case_id", ""));
        }
        return false;
    }

    @Override
    public void onAvatarClick(String username) {
        //头像点击事件
        if ("系统管理员".equals(username))
            return;//系统消息提示
        // Uses the same name rules as getUserinfo: the user id is the name after its six-character
        // prefix.
        if (username.length() < 7) {
            return;
        }
        String uid = username.substring(6);
        PersonalHomeActivity.start(getActivity(), uid);
    }

    @Override
    public void onAvatarLongClick(String username) {
        inputAtUsername(username);
    }

    private boolean handleKeyDelete(View v, int keyCode, KeyEvent event) {
        int start = 0;
        EditText editText = inputMenu.getPrimaryMenu().getEditText();
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            int cursor = editText.getSelectionStart();
            for (int i = 0; i < atUsers.size(); i++) {
                int prev = start;
                // Each search starts where the previous mention matched, so repeated names are
                // matched in insertion order.
                start = editText.getText().toString().indexOf(atUsers.get(i).getTitle(), start);
                if (start != -1) {
                    // The range includes both ends. A cursor at 0 never removes anything.
                    if (cursor != 0 && cursor >= start && cursor <= start + atUsers.get(i).getTitle().length()) {
                        String s = editText.getText().toString();
                        s = s.substring(0, start) + s.substring(start + atUsers.get(i).getTitle().length());//删除对应的@string
                        editText.setText(s);
                        EaseAtMessageHelper.get().removeAtUser(atUsers.get(i).getContent());
                        atUsers.remove(i);
                        editText.setSelection(start);
                        return true;
                    }
                } else {
                    // A mention that is no longer in the text is skipped, and the search position
                    // is restored.
                    start = prev;
                }
            }
        }
        // Returning false lets an ordinary deletion happen.
        return false;
    }

    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            // Every value that getCustomChatRowType returns must stay below this count.
            return 11;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            if (message.getType() == EMMessage.Type.TXT) {
                // recalled message
                if (message.getBooleanAttribute("message_recall", false) == true) {
                    // A text message flagged message_recall gets row type 9 and the recall
                    // presenter. Any other message gets type 0 and a null presenter.
                    return 9;
                }
            }
            return 0;
        }

        @Override
        public EaseChatRowPresenter getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            if (message.getType() == EMMessage.Type.TXT) {
                // recalled message
                if (message.getBooleanAttribute("message_recall", false) == true) {
                    return new EaseChatRecallPresenter();
                }
            }
            return null;
        }

    }

    @Override
    protected void registerExtendMenuItem() {
        super.registerExtendMenuItem();
    }

    @Override
    protected void setupView() {
        // The order matters: the static instance, thread pool, token and DAO must exist before
        // super.setupView can trigger profile lookups or banner loads.
        instance = this;
        threadPool = ThreadPoolProxyFactory.getInstance();
        initUser();
        setChatFragmentHelper(this);
        if (chatType == 1) {
            Map<String, RobotUser> robotMap = DemoHelper.getInstance().getRobotList();
            if (robotMap != null && robotMap.containsKey(toChatUsername)) {
                isRobot = true;
            }
        }

        super.setupView();
        // Loads the back icon at 60 by 60 pixels into the title bar's left image.
        Glide.with(getActivity())
                .load(R.drawable.back_to).override(60, 60).fitCenter()
                .into(titleBar.getLeftImage());
        //set click listener
        titleBar.setLeftLayoutClickListener(v -> onBackClick(v));

        inputMenu.getPrimaryMenu().getButtonMore().setOnClickListener(v -> onMoreClick(v));

        // Only when chatType is 2 does the fragment get group settings, the banner and mention
        // tracking.
        if (chatType == 2) {
            titleBar.setRightImageResource(R.drawable.ic_goupsetting);
            titleBar.setRightLayoutClickListener(v -> openGroupSettings(v));
            // The first banner load runs on the pool and also sets shouldRefresh.
            runInBackground(() -> markRefreshAndLoad());
            // The banner is shown before data arrives; the load result may hide it again.
            view.setVisibility(View.VISIBLE);
            inputMenu.getPrimaryMenu().getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Fires only when text was inserted (count > 0) and the whole text now ends
                    // with "@". The member picker then opens with request code 15 and the keyboard
                    // is hidden.
                    if (!TextUtils.isEmpty(s) && chatType == 2 && ("@".equals(s.toString().substring(s.length() - 1, s.length()))) && count > 0) {
                        Intent intent = new Intent(getActivity(), GroupMemberActivity.class);
                        intent.putExtra("hx_goup_id", toChatUsername);
                        intent.putExtra("type", 65281);
                        startActivityForResult(intent, 15);
                        hideKeyboard();
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // Lets delete remove a whole mention; see handleKeyDelete.
            inputMenu.getPrimaryMenu().getEditText().setOnKeyListener((v, keyCode, event) -> handleKeyDelete(v, keyCode, event));
        }
    }

    @Override
    public void onEnterToChatDetails() {
        if (chatType == 2) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            // A missing group shows a toast and stops there.
            if (group == null) {
                Toast.makeText(getActivity(), R.string.gorup_not_found, Toast.LENGTH_SHORT).show();
                return;
            }
        }

    }


    private void onBackClick(View view) {
        // When this is the only activity in the task, the main screen is opened before going back.
        if (EasyUtils.isSingleActivity(getActivity())) {
            UserMainActivity.start(getActivity());
        }
        onBackPressed();
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        super.onCmdMessageReceived(messages);
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        //do nothing
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with BugOutApi.onResume in onResume.
        BugOutApi.onPause(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 14 is checked before and apart from RESULT_OK. Its result codes mean 1 copy, 2
        // delete and 4 recall, all applied to contextMenuMessage.
        if (requestCode == 14) {
            if (resultCode == 1) { // message copied
                clipboard.setPrimaryClip(ClipData.newPlainText(null,
                        ((EMTextMessageBody) contextMenuMessage.getBody()).getMessage()));
            } else if (resultCode == 2) { // delete messageBean
                conversation.removeMessage(contextMenuMessage.getMsgId());
                messageList.refresh();
            } else if (resultCode == 4) {
                // The recall calls the network, so it runs on the pool.
                runInBackground(() -> recallMessage2());
            }
        }

        // The cases below need RESULT_OK. Cancelled pickers leave everything unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 11://video
                    if (data != null) {
                        int duration = data.getIntExtra("dur", 0);
                        String videoPath = data.getStringExtra("path");
                        // The thumbnail file gets a name made unique by the current time in
                        // milliseconds.
                        File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                            try {
                                if (bitmap != null) {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                }
                            } finally {
                                // The stream is closed even if compress throws. A null bitmap
                                // leaves an empty thumbnail file that is still sent.
                                fos.close();
                            }
                            sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
                        } catch (Exception e) {
                            // Any failure skips sending the video.
                            e.printStackTrace();
                        }

                    }
                    break;
                case 12: // file
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // Sends the file picked through pickMedia's request 12; a missing uri
                            // sends nothing.
                            sendFileByUri(uri);
                        }
                    }
                    break;
                case 15:
                    if (data != null) {
                        if (chatType == 2) {
                            // The "@" is already in the text from the TextWatcher, so appending
                            // the name and a space completes the mention.
                            String Name_text = data.getStringExtra("Name") + " ";
                            String preString = inputMenu.getPrimaryMenu().getEditText().getText().toString();
                            inputMenu.getPrimaryMenu().getEditText().setText(preString + Name_text);
                            // Choosing yourself inserts the name as plain text; it is not
                            // registered as a mention.
                            if (!EMClient.getInstance().getCurrentUser().equals(data.getStringExtra("hx_uid"))) {
                                EaseAtMessageHelper.get().addAtUser(data.getStringExtra("hx_uid"));
                                atUsers.add(new BookEntity("@" + Name_text, data.getStringExtra("hx_uid")));
                                inputMenu.getPrimaryMenu().getEditText().setSelection(inputMenu.getPrimaryMenu().getEditText().getText().length());
                            } else {
                                inputMenu.getPrimaryMenu().getEditText().setSelection(inputMenu.getPrimaryMenu().getEditText().getText().length());
                            }
                        } else {
                            return;
                        }
                    } else {
                        // With no member chosen, a space is appended after the typed "@", which
                        // then stays as plain text.
                        String preString = inputMenu.getPrimaryMenu().getEditText().getText().toString();
                        inputMenu.getPrimaryMenu().getEditText().setText(preString + " ");
                        inputMenu.getPrimaryMenu().getEditText().setSelection(inputMenu.getPrimaryMenu().getEditText().length());
                    }
                    break;
                default:
                    break;
            }
        }

    }


    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new CustomChatRowProvider();

    }

    private void markRefreshAndLoad() {//刷新
        // Setting this flag lets later onResume calls reload the banner.
        shouldRefresh = true;
        loadBanner(getArguments().getString("groupID"));
    }

    private void recallMessage2() {
        try {
            // Builds a local placeholder with a recall notice as its body. It carries the original
            // message's timestamps so it sits at the same place in the list, and the
            // message_recall flag so CustomChatRowProvider draws it as a recall row.
            EMMessage backMessage = EMMessage.createTxtSendMessage(" ", contextMenuMessage.getTo());
            EMTextMessageBody txtBody = new EMTextMessageBody(getResources().getString(R.string.msg_recall_by_self));
            backMessage.addBody(txtBody);
            backMessage.setMsgTime(contextMenuMessage.getMsgTime());
            backMessage.setLocalTime(contextMenuMessage.getMsgTime());
            backMessage.setAttribute("message_recall", true);
            backMessage.setStatus(EMMessage.Status.SUCCESS);
            // The placeholder is saved only after the recall succeeds. If the recall throws,
            // nothing is saved and the error is shown as a toast on the UI thread.
            EMClient.getInstance().chatManager().recallMessage(contextMenuMessage);
            EMClient.getInstance().chatManager().saveMessage(backMessage);
            messageList.refresh();
        } catch (HyphenateException e) {
            e.printStackTrace();
            getActivity().runOnUiThread(() -> showError(e));
        }
    }

    @Override
    public void setBanner(String img, String title, String content) {
        // An empty image string leaves the banner as it is; any other value reloads it from the
        // server.
        if ("".equals(img)) {
            return;
        }
        runInBackground(() -> refreshBanner());
    }

    private void refreshBanner() {
        loadBanner(getArguments().getString("groupID"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the first load, each resume reloads the banner so that shared cases stay current.
        if (chatType == 2 && shouldRefresh) {
            runInBackground(() -> reloadBanner());//加载横幅
        }
        BugOutApi.onResume(this);
    }

    private void reloadBanner() {
        loadBanner(getArguments().getString("groupID"));
    }

    @Override
    public void onDestroy() {
        // Pending network callbacks are cancelled before the static instance is released and super
        // runs.
        cancelSubscriptions();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public void cancelSubscriptions() {
        // Unsubscribing happens only when something was added, so a fragment without network calls
        // skips it.
        if (this.subscriptions != null && this.subscriptions.hasSubscriptions()) {
            this.subscriptions.unsubscribe();
        }
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        if (isRobot) {
            // Marks each outgoing message as a robot message when this chat is with a robot.
            message.setAttribute("em_robot_message", isRobot);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission answer on to the dispatcher that made onMoreClick's camera and
        // storage request.
        ChatFragmentPermissionsDispatcher.handleRequestPermissionsResult(this, requestCode, grantResults);
    }
}
