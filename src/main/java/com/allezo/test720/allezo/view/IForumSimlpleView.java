/*
 * Callbacks for a forum-style screen that can show many kinds of lists, such as forums, cases,
 * doctors, attentions, group beans, files and applies, along with like, view and page counts, a
 * notice title, a follow state and refresh or load-more signals.
 */
package com.allezo.test720.allezo.view;

import com.allezo.test720.allezo.model.ApplyBean;
import com.allezo.test720.allezo.model.AttentionBean;
import com.allezo.test720.allezo.model.CaseListBean;
import com.allezo.test720.allezo.model.DoctorInfoBean;
import com.allezo.test720.allezo.model.FileBean;
import com.allezo.test720.allezo.model.ForumBean;
import com.allezo.test720.allezo.model.Goupbean;
import com.allezo.test720.allezo.model.bean.GroupData;

import java.util.List;

public interface IForumSimlpleView {
    void showForums(List<ForumBean> forums);

    void showLikeCount(int count);

    void showViewCount(int count);

    void showPageCount(int count);

    /**
     * Takes every group and the selected subset as two separate lists.
     */
    void showGroups(List<GroupData> allGroups, List<GroupData> selectGroups);

    void stopRefresh();

    void onRetry();

    void showNotice(String title);

    void showCases(List<CaseListBean> cases);

    void showDoctors(List<DoctorInfoBean> doctors);

    void showAttentions(List<AttentionBean> attentions);

    void showGroupBeans(List<Goupbean> bens);

    void showNoMore();

    void showFiles(List<FileBean> files);

    void showApplies(List<ApplyBean> applies);

    void onRefresh();

    /**
     * Loading comes in a text form and a no-argument form, and hideLoading closes either.
     */
    void showLoading(String text);

    void hideLoading();

    void stopLoadMore();

    /**
     * The same all-and-selected split as showGroups, but with FileBean items.
     */
    void showFileGroups(List<FileBean> allGroups, List<FileBean> selectGroups);

    /**
     * Delivers case and forum lists in one call instead of two.
     */
    void showCaseAndForums(List<CaseListBean> caseListBeans, List<ForumBean> forumBeans);

    void showLoading();

    void setFollowed(boolean b);
}
