/*
 * Supplies fixed data for the UI: sample image URLs, channel entries, the personal-page menu, tab
 * and category label lists, and one UserData assembled from the locally stored user. Each list
 * builder returns a fresh ArrayList, so a caller can modify it without affecting later calls.
 * getCurrentUserData and getUserMeTitles read outside state: the saved user id with the app's user
 * DAO, and UserMainActivity.newSysMsg. A static selected index is shared by every caller through
 * its setter and getter.
 */
package com.allezo.test720.allezo.comutil;

import com.allezo.test720.allezo.APP;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.entity.ChannelEntity;
import com.allezo.test720.allezo.model.HeadLine;
import com.allezo.test720.allezo.model.User;
import com.allezo.test720.allezo.model.UserData;
import com.allezo.test720.allezo.model.bean.GroupData;
import com.allezo.test720.allezo.model.bean.UserMeTitleBean;
import com.allezo.test720.allezo.ui.usermode.UserMainActivity;

import java.util.ArrayList;
import java.util.List;

public class ModelUtils {
    /**
     * Starts at -1 until setSelectedIndex is called; because it is static, the value is shared
     * across the whole process.
     */
    private static int selectedIndex = -1;

    /**
     * Each title is preceded by the same run of spaces, so the result begins with spaces and the
     * titles are separated by them; an empty list gives an empty string.
     */
    public static String joinHeadLineTitles(List<HeadLine> headLines) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < headLines.size(); i++) {
            sb.append("          ").append(headLines.get(i).getTitle());
        }

        return sb.toString();
    }

    public static List<String> getSampleImageUrls() {
        List<String> images = new ArrayList<>();
        images.add("http://img2.imgtn.bdimg.com/it/u=2850936076,2080165544&fm=206&gp=0.jpg");

        images.add("http://img3.imgtn.bdimg.com/it/u=524208507,12616758&fm=206&gp=0.jpg");
        images.add("http://img3.imgtn.bdimg.com/it/u=698582197,4250615262&fm=206&gp=0.jpg");

        images.add("http://img5.imgtn.bdimg.com/it/u=1467751238,3257336851&fm=11&gp=0.jpg");

        return images;
    }

    public static void setSelectedIndex(int selectedIndex) {
        ModelUtils.selectedIndex = selectedIndex;
    }


    /**
     * Ids are added out of numeric order, and callers receive list order; the last two entries
     * carry an empty image URL.
     */
    public static List<ChannelEntity> getChannelEntities() {
        List<ChannelEntity> channels = new ArrayList<>();
        channels.add(new ChannelEntity(0x00FF01, "医学资料", R.drawable.icon_len, "http://img2.imgtn.bdimg.com/it/u=2850936076,2080165544&fm=206&gp=0.jpg"));
        channels.add(new ChannelEntity(0x00FF02, "精品课件", R.drawable.icon_ke, "http://img3.imgtn.bdimg.com/it/u=524208507,12616758&fm=206&gp=0.jpg"));
        channels.add(new ChannelEntity(0x00FF06, "学术讲堂", R.drawable.icon_mrove, "http://img5.imgtn.bdimg.com/it/u=482494496,1350922497&fm=206&gp=0.jpg"));
        channels.add(new ChannelEntity(0x00FF04, "专家图谱", R.drawable.icon_bin, "http://img5.imgtn.bdimg.com/it/u=1467751238,3257336851&fm=11&gp=0.jpg"));
        channels.add(new ChannelEntity(0x00FF05, "职称题库", R.drawable.icon_ti, "http://img5.imgtn.bdimg.com/it/u=3191365283,111438732&fm=21&gp=0.jpg"));
        channels.add(new ChannelEntity(0x00FF03, "会议资讯", R.drawable.icon_post, "http://img3.imgtn.bdimg.com/it/u=698582197,4250615262&fm=206&gp=0.jpg"));
        channels.add(new ChannelEntity(0x00FF07, "直播课堂", R.drawable.zhibo, ""));
        channels.add(new ChannelEntity(0x00FF08, "精彩回放", R.drawable.huifang, ""));
        return channels;
    }
    /**
     * The system-message flag is read from UserMainActivity.newSysMsg when the list is built, so a
     * later change to it only shows in a rebuilt list.
     */
    public static List<UserMeTitleBean> getUserMeTitles() {
        List<UserMeTitleBean> usertitle = new ArrayList<>();
        usertitle.add(new UserMeTitleBean("个人主页", false, 99, R.drawable.ic_home));
        usertitle.add(new UserMeTitleBean("系统消息", UserMainActivity.newSysMsg, 0, R.drawable.ic_stmsg));
        usertitle.add(new UserMeTitleBean("课程收藏", false, 1, R.drawable.ic_kesou));
        usertitle.add(new UserMeTitleBean("课件资料", false, 99, R.drawable.ic_kezi));
        usertitle.add(new UserMeTitleBean("病例论坛", false, 1, R.drawable.ic_bin));
        usertitle.add(new UserMeTitleBean("关于我们", false, 1, R.drawable.icon_about_me));
        usertitle.add(new UserMeTitleBean("意见反馈", false, 1, R.drawable.icbak));
        usertitle.add(new UserMeTitleBean("个人认证", false, 108, R.drawable.torenzheng));
        return usertitle;
    }

    /**
     * Returns a new empty mutable list on every call, as does newGroupDataListCopy.
     */
    public static List<GroupData> newGroupDataList() {
        List<GroupData> gruop_list = new ArrayList<>();
        return gruop_list;
    }
    public static List<GroupData> newGroupDataListCopy() {
        List<GroupData> gruop_list_copy = new ArrayList<>();
        return gruop_list_copy;
    }
    public static UserData getCurrentUserData() {
        // Looks up the user whose id was saved under "user_id", using an empty string when nothing
        // is saved.
        User user = APP.getUserBeanDao().queryUserById((String) SPUtils.get(APP.context,
                "user_id", ""));
        UserData data = new UserData();
        if (user == null) {
            // With no matching user, the caller gets a UserData left at its defaults.
            return data;
        } else {
            data.setUserID(user.getUid());
            // An empty header falls back to a fixed default image URL; the text fields below
            // likewise swap an empty value for a prompt asking the user to complete it.
            data.setUser_header_url("".equals(user.getHeader()) ?
                    "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1509945111144&di=54e6fc512d140fb4b44ef414ddbec8ff&imgtype=0&src=http%3A%2F%2Fc.hiphotos.baidu.com%2Fzhidao%2Fpic%2Fitem%2Fb7003af33a87e9509737715215385343fbf2b4e8.jpg" : user.getHeader());
            data.setUser_hosptil(user.getHospital().isEmpty() ? "请完善医院名称" : user.getHospital());
            data.setUser_Department(user.getDepartment().isEmpty() ? "请完善所属科室" : user.getDepartment());
            data.setUser_name(user.getName().isEmpty() ? "请完善姓名" : user.getName());
            // Status "1" clears good and leaves saas untouched; any other status sets good, with
            // saas false only for "2", so status "3" gives good and saas both true.
            if ("1".equals(user.getStatus())) {
                data.setGood(false);
            } else {
                data.setGood(true);
                data.setSaas("2".equals(user.getStatus()) ? false : true);
            }
            data.setAttention(user.getAttention_count());
            data.setToattention(user.getBe_attention_count());
            data.setIntegral(user.getPoints());
            data.setBrief(user.getIntro().isEmpty() ? "一个好的简介可以让你更突出哦！" : user.getIntro());
            data.setPhone_number(user.getPhone());
            data.setProvince(user.getProvince());
            data.setTitle(user.getTitle().isEmpty() ? "请完善职称" : user.getTitle());//职称缺失
            return data;
        }

    }

    /**
     * The tab and category helpers below each return a new list whose order is the order in which
     * the labels are added.
     */
    public static List<String> getCommunityTabs() {
        List<String> tabs = new ArrayList<>();
        tabs.add("实时会诊");
        tabs.add("社区论坛");
        return tabs;
    }

    public static List<String> getLoginTabs() {
        List<String> tabs = new ArrayList<>();
        tabs.add("登录");
        tabs.add("注册");
        return tabs;
    }

    public static List<String> getFriendTabs() {
        List<String> tabs = new ArrayList<>();
        tabs.add("好友申请");
        tabs.add("我的申请");
        tabs.add("我的邀请");
        return tabs;
    }

    public static List<String> getResourceCategories() {
        List<String> categories = new ArrayList<>();
        categories.add("医学资料");
        categories.add("精品课件");
        return categories;
    }

    public static List<String> getForumCategories() {
        List<String> categories = new ArrayList<>();
        categories.add("组");
        categories.add("帖子");
        categories.add("杂志");
        categories.add("课件");
        return categories;
    }

    public static List<String> getFilterTabs() {
        List<String> tabs = new ArrayList<>();
        tabs.add("全部");
        tabs.add("关注");
        return tabs;
    }

    /**
     * Returns -1 until setSelectedIndex has been called.
     */
    public static int getSelectedIndex() {
        return selectedIndex;
    }

}
