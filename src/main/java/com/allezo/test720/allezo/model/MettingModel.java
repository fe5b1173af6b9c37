/*
 * Pairs a list of Banner objects with a list of MeetingBean objects. Both lists are stored by
 * reference as passed, so later changes to the caller's lists show through here.
 */
package com.allezo.test720.allezo.model;

import java.util.List;

public class MettingModel {
    private List<Banner> banner; //头部Banner
    private List<MeetingBean> lists; //最新消息列表

    public MettingModel() {
    }

    public MettingModel(List<Banner> banner, List<MeetingBean> headline) {
        this.banner = banner;
        this.lists = headline;
    }

    public List<Banner> getBanner() {
        return banner;
    }

    /**
     * The headline accessors read and write the lists field, which toString labels lists, so the
     * two names refer to the same list.
     */
    public List<MeetingBean> getHeadline() {
        return lists;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public void setHeadline(List<MeetingBean> headline) {
        this.lists = headline;
    }

    @Override
    public String toString() {
        return "MettingModel{" +
                "Banner=" + banner +
                ", lists=" + lists +
                '}';
    }
}
