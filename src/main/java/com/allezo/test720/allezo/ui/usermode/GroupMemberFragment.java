/*
 * Shows a group's members as a pinyin-sorted, letter-sectioned list whose behaviour depends on the
 * "Type" argument: it lists members and returns one to GroupMemberActivity, opens a member's
 * profile, or lets the user multi-select uids to remove from the group or to add from local
 * contacts. Server members arrive page by page in showMembers. Each page is appended to
 * allMembers, copied with initials into the adapter, written to the user table, and its last pid
 * is saved under the group id so the next loadMembers call resumes from it. While the flag last
 * passed to showLoading is true, showMembers requests the next page itself. The search box
 * rebuilds the visible rows from allMembers on every edit, and the title-bar confirm button sends
 * the collected uids to the presenter.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseMvpFragment;
import com.allezo.test720.allezo.base.BasePresenter;
import com.allezo.test720.allezo.comutil.PinyinComparator;
import com.allezo.test720.allezo.comutil.PinyinUtils;
import com.allezo.test720.allezo.comutil.RegularUtils;
import com.allezo.test720.allezo.comutil.SPUtils;
import com.allezo.test720.allezo.comutil.TitleItemDecoration;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.allezo.test720.allezo.helper.DemoHelper;
import com.allezo.test720.allezo.helper.GenViewHelper;
import com.allezo.test720.allezo.model.AllUserInfo;
import com.allezo.test720.allezo.model.GoupMember;
import com.allezo.test720.allezo.model.GroupDetail;
import com.allezo.test720.allezo.presenter.IGoupMemberPersenter;
import com.allezo.test720.allezo.ui.usermode.adapter.SortAdapter;
import com.allezo.test720.allezo.view.IGoupMemberView;
import com.allezo.test720.allezo.widget.TitleBar;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;

import it.gmariotti.recyclerview.adapter.AlphaAnimatorAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 群成员列表页面
 */
public class GroupMemberFragment extends BaseMvpFragment implements IGoupMemberView {
    @BindView(R.id.titlebar)
    TitleBar titlbar;
    /**
     * Set in onCreateView and used in onDestroyView to null the bound view fields again.
     */
    Unbinder unbinder;
    private SortAdapter adapter;
    private TitleItemDecoration titleDecoration;
    private PinyinComparator pinyinComparator;
    private InputMethodManager inputMethodManager;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    EditText queryEdit;
    ImageButton clearButton;
    @BindView(R.id.m_status_view)
    MultipleStatusView MstauView;

    /**
     * Rows currently shown. It is handed to SortAdapter and TitleItemDecoration at construction;
     * showMembers later points it at the adapter's own list.
     */
    private List<GoupMember> members=new ArrayList<>();
    /**
     * Every member received so far, as the original objects rather than the initial-letter copies;
     * filtering always starts from this list.
     */
    private List<GoupMember> allMembers=new ArrayList<>();
    /**
     * Uids toggled on in the two select modes; in add mode each is stored with its first six
     * characters removed.
     */
    private List<String> selectedUids=new ArrayList<>();
    // 页面类型: 65281 群成员, 65282 删除群成员, 65283 添加群成员, 65284 查看成员主页
    private int type=-1;
    //是否还有更多成员需要加载
    private boolean pendingLoad=false;
    /**
     * Pid of the last row of the most recent page, in server order, persisted under the group id
     * as the cursor for the next request.
     */
    private int lastPid=0;
    /**
     * "Type" selects the mode, "hx_group_id" goes to the presenter and onto each member copy, and
     * "group_id" is the preferences key for the paging cursor and the target of kick and add
     * calls.
     */
    public static GroupMemberFragment newInstance(int bundleValue, String hxGroupId,int Type,String gid) {
        Bundle args = new Bundle();
        GroupMemberFragment fragment = new GroupMemberFragment( );
        args.putInt("bundle",bundleValue);
        args.putString("hx_group_id",hxGroupId);
        args.putInt("Type",Type);
        args.putString("group_id",gid);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_goupmember, null);
        // Fades the page in from 30% to full opacity over 1.5 seconds.
        AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(1500);
        view.startAnimation(animation);
        return view;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to buildPresenter, which is protected, so a subclass can supply a different
        // presenter.
        return buildPresenter();
    }

    @Override
    protected void initView(final View view) {
        // Type must be read before initTitleBar, which chooses the title and whether a confirm
        // button appears from it.
        type=getArguments().getInt("Type");
        initTitleBar();
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // These views are looked up by hand rather than bound, in the view just created (getView()
        // is still null while initView runs).
        queryEdit = (EditText)view.findViewById(R.id.query);
        clearButton = (ImageButton)view.findViewById(R.id.search_clear);
        // Writes lastPid's starting value of 0 as the group's cursor, so the loadMembers call at
        // the end of initRecycler starts from the first page rather than from a value saved
        // earlier.
        SPUtils.put(getActivity(),getArguments().getString("group_id"),lastPid);
        // Creates the adapter that filterMembers needs, so it has to run before the text listener
        // below is attached.
        initRecycler();
        queryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit refilters the full list; the clear button is shown only while the box
                // holds text.
                filterMembers(s.toString());
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearButton.setOnClickListener(v-> onClearClick(v));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Builds a 50dp-wide "确定" text button centred in its slot, but attaches it only for types
     * 65282 and 65283. Type 65284 and any other value fall to the "全部群成员" title with no confirm
     * button.
     */
    private void initTitleBar() {
        RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(PixelUtils.dp2px(50.0f), RelativeLayout.LayoutParams.MATCH_PARENT);
        TextView box = new TextView(getActivity());
        ps.addRule(RelativeLayout.CENTER_IN_PARENT);
        box.setText("确定");
        box.setTextSize(18);
        box.setOnClickListener(v->submitSelectedMembers(v));
        titlbar.setLeftView(GenViewHelper.getInstance().createIconButton(getActivity(), R.drawable.back_to));
        if (65281 == type) {
            titlbar.setTitleText("群成员" ,R.color.logintextcolor);
        } else if (65282 == type) {
            titlbar.setRightView(box);
            titlbar.setTitleText("删除群成员" ,R.color.logintextcolor);
        } else if (65283 == type) {
            titlbar.setRightView(box);
            titlbar.setTitleText("添加群成员" ,R.color.logintextcolor);
        }else{
            titlbar.setTitleText("全部群成员" ,R.color.logintextcolor);
        }

    }

    @Override
    public void showGroupDetail(GroupDetail model) {

    }


    @Override
    public void showMembers(List<GoupMember> members) {
        // An empty or null page returns before pendingLoad is checked, so paging stops there and
        // the status view is left unchanged.
        if(members==null||members.size()==0){
                return;
        }
        MstauView.showContent();
        // Stores the presenter's objects themselves; only the copies made below reach the adapter.
        allMembers.addAll(members);
        // A null adapter list is treated as the first page, which is sorted before it is set.
        // Later pages are appended with addMembers and are not re-sorted against rows already
        // shown.
        if(adapter.getMembers()==null){
            // The cursor is taken from the page in server order, before sorting reorders the
            // copies.
            lastPid=members.get(members.size()-1).getPid();

            List<GoupMember> membersWithInitials = copyWithInitials(members);
            Collections.sort(membersWithInitials, pinyinComparator);
            adapter.setMembers(membersWithInitials);
            this.members=adapter.getMembers();
            AllUserInfo allUserInfo;
            for(GoupMember goupMember:membersWithInitials  ){
                // The group id is set on the copies only, not on the originals kept in allMembers.
                goupMember.setHx_goupId(getArguments().getString("hx_group_id"));

                allUserInfo=new AllUserInfo();
                allUserInfo.setHeader("http://www.cardio-host.example:81/"+goupMember.getHeader());
                // Each member is also inserted into the user table with its uid as the numeric id;
                // Long.valueOf throws NumberFormatException for a uid that is not a number.
                allUserInfo.setId(Long.valueOf(goupMember.getUid()));
                allUserInfo.setUid(goupMember.getUid());
                allUserInfo.setName(goupMember.getName());
                APP.getAllUserInfoBeanDao().insert(allUserInfo);
            }
        }else{
            lastPid=members.get(members.size()-1).getPid();
            List<GoupMember> membersWithInitials = copyWithInitials(members);
            adapter.addMembers(membersWithInitials);
            this.members=adapter.getMembers();
            AllUserInfo allUserInfo;
            for(GoupMember goupMember:membersWithInitials  ){
                goupMember.setHx_goupId(getArguments().getString("hx_group_id"));

                allUserInfo=new AllUserInfo();
                allUserInfo.setHeader("http://www.cardio-host.example:81/"+goupMember.getHeader());
                allUserInfo.setId(Long.valueOf(goupMember.getUid()));
                allUserInfo.setUid(goupMember.getUid());
                allUserInfo.setName(goupMember.getName());
                APP.getAllUserInfoBeanDao().insert(allUserInfo);
            }
         }
        // Saves the cursor that the next loadMembers call reads back as its starting pid.
        SPUtils.put(getActivity(),getArguments().getString("group_id"),lastPid);
        // Chains the next request for as long as the presenter reports more to load.
        if(pendingLoad){
            loadMembers();
        }
    }

    @Override
    public void showLoading(boolean loading) {
        pendingLoad=loading;
    }

    @Override
    public void showTip(String tip) {
        showToast(tip);
    }

    @Override
    public void finishPage() {

    }

    @Override
    public void onRefresh() {
        // Leaves this screen by performing a back press on the host activity.
        getActivity().onBackPressed();
    }

    /**
     * 复制成员并按拼音设置首字母
     */
    private List<GoupMember> copyWithInitials(List<GoupMember> source) {
        List<GoupMember> copies = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            GoupMember copy = new GoupMember();
            copy.setName(source.get(i).getName());
            copy.setHeader(source.get(i).getHeader());
            copy.setUid(source.get(i).getUid());
            copy.setPhone(source.get(i).getPhone());
            if("".equals(source.get(i).getName())){
                copy.setInitialLetter("#");
                copy.setName(RegularUtils.maskMiddle(source.get(i).getPhone()));

            }else{
                // 获取名字的拼音首字母并转大写
                String initial = PinyinUtils.toPinyin(source.get(i).getName()).substring(0, 1).toUpperCase();
                // 判断首字母是否在A-Z内，不在归为#
                if (initial.matches("[A-Z]")) {
                    copy.setInitialLetter(initial.toUpperCase());
                } else {
                    copy.setInitialLetter("#");
                }
            }

            copies.add(copy);
        }
        return copies;
    }

    /**
     * 提交选择的群成员
     */
    private void submitSelectedMembers(View view) {
        // The confirm button exists only in types 65282 and 65283, so the else branch serves add
        // mode.
        if(65282==type){
            ((IGoupMemberPersenter)presenter).kickMembers(getArguments().getString("group_id"),selectedUids);
        }else{
            ((IGoupMemberPersenter)presenter).addMembers(getArguments().getString("group_id"),selectedUids);
        }
    }

    /**
     * 搜索框清空
     *
     * @param view
     */
    private void onClearClick(View view) {
        // Clearing the text fires onTextChanged with an empty string, which restores the full list
        // and hides the clear button.
        queryEdit.getText().clear();
        hideKeyboard();
    }
    // Filter Contact List by query
    private void filterMembers(String query) {
        List<GoupMember> filterDataList = new ArrayList<GoupMember>();
        if (TextUtils.isEmpty(query)) {
            filterDataList = copyWithInitials(allMembers);
        } else {
            filterDataList.clear();
            // A non-empty query searches fresh copies of allMembers, so each query is matched
            // against the full list.
            for (GoupMember goupMember : copyWithInitials(allMembers)) {
                String mueName = goupMember.getName();
                if (mueName.indexOf(query) != -1 ||
                        PinyinUtils.toPinyinInitials(mueName).startsWith(query) ||
                        PinyinUtils.toPinyinInitials(mueName).toLowerCase().startsWith(query) ||
                        PinyinUtils.toPinyinInitials(mueName).toUpperCase().startsWith(query)) {
                    filterDataList.add(goupMember);
                }
            }
        }

        // sort
        Collections.sort(filterDataList, pinyinComparator);
        // Clears and refills members in place so that any holder of that list reference sees the
        // filtered rows as well.
        members.clear();
        members.addAll(filterDataList);
        adapter.setMembers(filterDataList);
        adapter.notifyDataSetChanged();

    }
    /**
     * 初始化列表
     */
    private void initRecycler() {
        // Shows the empty state until showMembers or loadContacts switches it to content.
        MstauView.showEmpty();
        pinyinComparator = new PinyinComparator();
        // Asks the layout manager to lay out 100 extra pixels beyond the visible area.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 100;
            }
        };
        recycler.setLayoutManager(layoutManager);
        // The RecyclerView holds the fade-in wrapper, while data updates and item clicks still go
        // through the inner SortAdapter.
        adapter = new SortAdapter(getActivity(), members);
        AlphaAnimatorAdapter animatorAdapter = new AlphaAnimatorAdapter<>(adapter, recycler);
        recycler.setAdapter(animatorAdapter);
        titleDecoration = new TitleItemDecoration(getActivity(), members,adapter);
        recycler.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnItemClickListener((view, position) -> onItemClick(view, position));
        // Initialises the group member DAO once, only if it has not been initialised yet.
        if(!APP.getGroupMemberDao().isInitialized()){
           APP.getGroupMemberDao().initialize();
         }
        //如果add两个,就按照顺序展示
        recycler.addItemDecoration(titleDecoration);
        recycler.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Loading runs last because its results are written into the adapter created above.
        loadMembers();
    }

    /**
     * Add mode lists local contacts instead of group members. Every other mode asks the presenter
     * for the group's members, starting from the saved cursor, or from 0 if none is stored.
     */
    private void loadMembers(){
         if(65283==type){
            loadContacts();
        }else{
             ((IGoupMemberPersenter)presenter).loadMembers(getArguments().getString("hx_group_id"),(int)SPUtils.get(getActivity(),getArguments().getString("group_id"),0));
        }
    }



    /**
     * Type 65281 returns the member's uid and display name to GroupMemberActivity, using "lruser"
     * plus the uid when the name is empty. Type 65284 opens the member's profile. Any other type
     * toggles the row in checkedStates by position, and can select a row only while a non-empty
     * user_id is stored and the uid differs from it.
     */
    private void onItemClick(View view, int position) {

        if(65281==type){
            String muName="".equals(adapter.getMembers().get(position).getName())?"lruser"+adapter.getMembers().get(position).getUid():adapter.getMembers().get(position).getName();
            GroupMemberActivity.instance.returnResult(adapter.getMembers().get(position).getUid(),muName);
        }else if(65284==type){
            PersonalHomeActivity.start(getActivity(), adapter.getMembers().get(position).getUid());
        } else  {
            if(!adapter.checkedStates.get(position)){
                if(SPUtils.get(APP.context,"user_id","")!=null&&!"".equals(SPUtils.get(APP.context,"user_id",""))){
                    String uid ;
                    if(65283==type) {
                        // Contact uids are stored without their first six characters; for example,
                        // a nine-character uid keeps its last three.
                        uid= adapter.getMembers().get(position).getUid().substring(6);
                    }else{
                        uid= adapter.getMembers().get(position).getUid();
                    }
                    if(uid.equals(SPUtils.get(APP.context,"user_id",""))){
                        return;
                    }
                    adapter.checkedStates.put(position,true);
                    adapter.notifyItemChanged(position);
                       selectedUids.add(uid);
                 }
            }else{
                adapter.checkedStates.put(position,false);
                adapter.notifyItemChanged(position);
                String uid = String.valueOf(adapter.getMembers().get(position).getUid());
                // 添加模式下选中时去掉了前缀，移除时保持一致
                if(65283==type && uid.length()>=6){
                    uid = uid.substring(6);
                }
                selectedUids.remove(uid);
            }

        }
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard() {
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    protected IGoupMemberPersenter buildPresenter() {
        return new IGoupMemberPersenter(this);
    }

    /**
     * load local contacts
     */
    protected void loadContacts() {
        Map<String, EaseUser> users = DemoHelper.getInstance().getContactList();
        // copy to avoid modification while iterating
        if (users instanceof Hashtable) {
            // A Hashtable map is cloned so that iterating does not see changes made to the shared
            // contact map in the meantime.
            users = (Hashtable<String, EaseUser>)((Hashtable<String, EaseUser>)users).clone();
        }
        members.clear();
        // members is cleared before this check, so a null map leaves the list empty while the
        // status view stays on its empty state.
        if (users == null) { return; }
        synchronized (GroupMemberFragment.class) {
            Iterator<Map.Entry<String, EaseUser>> iterator = users.entrySet().iterator();
            List<String> blackList = EMClient.getInstance().contactManager().getBlackListUsernames();
            while (iterator.hasNext()) {
                Map.Entry<String, EaseUser> entry = iterator.next();
                //filter special character or id in blacklist
                if (!"item_new_friends".equals(entry.getKey()) && !"item_groups".equals(entry.getKey())
                        && !"item_chatroom".equals(entry.getKey()) && !"item_robots".equals(entry.getKey()) && !blackList.contains(entry.getKey())) {
                    EaseUser user = entry.getValue();
                    user.setNick(EaseUserUtils.getUserInfo(user.getUsername()).getNick());
                    EaseCommonUtils.setUserInitialLetter(user);
                    GoupMember goupMember =new GoupMember();
                        goupMember.setUid(user.getUsername());
                        goupMember.setName(EaseUserUtils.getUserInfo(user.getUsername()).getNick());
                        goupMember.setHeader(EaseUserUtils.getUserInfo(user.getUsername()).getAvatar());
                            members.add(goupMember);

                }

            }
        }
        MstauView.showContent();
        // allMembers keeps its own copy of the contacts, as the paged path also copies rows into
        // allMembers.
        allMembers=new ArrayList<>(members);
        List<GoupMember> membersWithInitials = copyWithInitials(members);
        Collections.sort(membersWithInitials, pinyinComparator);
        adapter.setMembers(membersWithInitials);

    }

    /**
     * Binds the annotated views to the view created by super; onDestroyView later nulls them
     * through the unbinder.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    final class GetInitialLetter {}
}
