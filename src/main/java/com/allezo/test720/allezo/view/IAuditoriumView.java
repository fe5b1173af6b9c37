/*
 * Callbacks for a screen that shows a video detail, a lecture list and video info, each through
 * its own method, plus like and comment counts, tips, a login result and a loading toggle.
 */
package com.allezo.test720.allezo.view;

import com.allezo.test720.allezo.model.LecturesBean;
import com.allezo.test720.allezo.model.VideoDetail;
import com.allezo.test720.allezo.model.VideoInfo;

import java.util.List;

public interface IAuditoriumView {

    void showTip(String tip);

    void onLoginSuccess();

    void showLoading(boolean isVisible);

    void showVideoDetail(VideoDetail videoDetail);

    void showLectures(List<LecturesBean> lectures);

    void showVideoInfo(VideoInfo videoInfo);

    void showLikeCount(int likeCount);

    void showCommentCount(int commentCount);
}
