/*
 * Callbacks for a video screen: the video detail together with a base URL, like and comment
 * counts, comments, a notice title, tips, loading and a bind result.
 */
package com.allezo.test720.allezo.view;

import com.allezo.test720.allezo.model.Comment;
import com.allezo.test720.allezo.model.VideoDetail;

import java.util.List;

public interface IVideoView {

    void onBindSuccess();

    void showTip(String tip);

    void showLoading(boolean isVisible);

    /**
     * The base URL string is passed alongside the detail rather than inside it.
     */
    void showVideoDetail(VideoDetail videoDetail, String baseUrl);

    void showLikeCount(int likeCount);

    void showCommentCount(int commentCount);

    void showNotice(String title);

    void showComments(List<Comment> comments);
}
