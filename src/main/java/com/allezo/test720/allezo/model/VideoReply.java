package com.allezo.test720.allezo.model;

/**
 * 视频评论的回复。user1 wrote the reply; user2 is the user answered, whose uid is null when the
 * reply answers the comment itself.
 */
public class VideoReply {
    private String reply_id;
    private String uid;
    private String content;
    private String create_time;
    private SimpUser user1;
    private SimpUser user2;

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getReply_id() {
        return reply_id;
    }

    public String getUid() {
        return uid;
    }

    public SimpUser getUser1() {
        return user1;
    }

    public SimpUser getUser2() {
        return user2;
    }

    /**
     * Two replies are the same reply when their ids match, so a page fetched again does not add
     * rows already shown.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VideoReply that = (VideoReply) o;
        return reply_id != null ? reply_id.equals(that.reply_id) : that.reply_id == null;
    }

    @Override
    public int hashCode() {
        return reply_id != null ? reply_id.hashCode() : 0;
    }
}
