/*
 * Callbacks for a group member screen: the member list, the group detail, tips, refresh, closing
 * the page, and two showLoading forms, one taking a visibility flag.
 */
package com.allezo.test720.allezo.view;

import com.allezo.test720.allezo.model.GoupMember;
import com.allezo.test720.allezo.model.GroupDetail;

import java.util.List;

public interface IGoupMemberView {
    void showLoading(boolean isVisible);

    void showTip(String tip);

    void finishPage();

    void showMembers(List<GoupMember> members);

    void showGroupDetail(GroupDetail detail);

    void showLoading();

    void onRefresh();

    void hideLoading();
}
