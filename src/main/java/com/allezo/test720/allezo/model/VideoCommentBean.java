/*
 * Holds one page of comments in lists and the total count as the server's string.
 */
package com.allezo.test720.allezo.model;

import java.util.List;

/**
 * 视频评论列表：一页评论和评论总数
 */
public class VideoCommentBean {
    private List<Comment> lists;
    private String comment_count;

    public String getComment_count() {
        return comment_count;
    }

    public List<Comment> getLists() {
        return lists;
    }
}
