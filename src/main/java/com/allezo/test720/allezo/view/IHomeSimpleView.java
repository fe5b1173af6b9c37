/*
 * Callbacks for a home-style screen that shows videos, examinations, cases, doctors, files,
 * meetings with banners, and groups, plus counts, tips, loading and paging signals.
 */
package com.allezo.test720.allezo.view;

import com.allezo.test720.allezo.model.Banner;
import com.allezo.test720.allezo.model.CaseListBean;
import com.allezo.test720.allezo.model.DoctorInfoBean;
import com.allezo.test720.allezo.model.ExaminationBean;
import com.allezo.test720.allezo.model.FileBean;
import com.allezo.test720.allezo.model.MeetingBean;
import com.allezo.test720.allezo.model.VideoBean;
import com.allezo.test720.allezo.model.bean.GroupData;

import java.util.List;

public interface IHomeSimpleView {
    void onRetry();

    void showVideos(List<VideoBean> videos);

    void showExaminations(List<ExaminationBean> examinations);

    void showCases(List<CaseListBean> cases);

    void showTip(String tip);

    void showLoading(String text);

    void hideLoading();

    /**
     * Overloads showLoading(String); this form takes a visibility flag rather than a message.
     */
    void showLoading(boolean isVisible);

    void showCount(int count);

    void showGroups(List<GroupData> allGroups, List<GroupData> selectGroups);

    /**
     * Hands the current page index to the view.
     */
    void showPageIndex(int currentPageIndex);

    void stopRefresh();

    void stopLoadMore();

    void showNoMore();

    void showDoctors(List<DoctorInfoBean> doctors);

    void showFiles(List<FileBean> files);

    /**
     * Meetings and banners arrive together in one call.
     */
    void showMeetingsAndBanners(List<MeetingBean> meetings, List<Banner> banners);

    void onRefresh();
}
