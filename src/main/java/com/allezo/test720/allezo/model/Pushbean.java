/*
 * Bundles a list of CaseListBean items with a list of ForumBean items. Both are held by reference
 * and are reachable through the getters, the setters or the two-argument constructor.
 */
package com.allezo.test720.allezo.model;

import java.util.List;

public class Pushbean {
    List<CaseListBean> caseList;
    List<ForumBean> postList;

    public Pushbean() {
    }

    public Pushbean(List<CaseListBean> caseList, List<ForumBean> postList) {
        this.caseList = caseList;
        this.postList = postList;
    }

    public List<CaseListBean> getCaseList() {
        return caseList;
    }

    public List<ForumBean> getPostList() {
        return postList;
    }

    public void setCaseList(List<CaseListBean> caseList) {
        this.caseList = caseList;
    }

    public void setPostList(List<ForumBean> postList) {
        this.postList = postList;
    }

    /**
     * Relies on each list's own toString, so the output grows with the number of items and shows
     * null for an unset list.
     */
    @Override
    public String toString() {
        return "Pushbean{" +
                "caseList=" + caseList +
                ", postList=" + postList +
                '}';
    }
}
