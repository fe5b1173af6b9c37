/*
 * Callbacks for a paged list screen that receives case lists and also forum, headline, reply and
 * file lists, plus tips and a loading toggle. stopRefresh, stopLoadMore, showNoMore and
 * showRetryView end or replace the paging states, and setCurrentPage hands the page index back to
 * the view.
 */
package com.allezo.test720.allezo.view;

import com.allezo.test720.allezo.model.CaseListBean;
import com.allezo.test720.allezo.model.FileBean;
import com.allezo.test720.allezo.model.ForumBean;
import com.allezo.test720.allezo.model.HeadLine;
import com.allezo.test720.allezo.model.Reply;

import java.util.List;

public interface ICaseList {
    void showCaseList(List<CaseListBean> caseLists);

    void showLoading(boolean isVisible);

    void showTip(String tip);

    void stopRefresh();

    void stopLoadMore();

    void showNoMore();

    void showRetryView();

    void setCurrentPage(int currentPage);

    void showForums(List<ForumBean> forums);

    void showHeadlines(List<HeadLine> headLines);

    void showReplies(List<Reply> replies);

    void showFiles(List<FileBean> files);
}
