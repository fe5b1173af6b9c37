/*
 * Callbacks for a group list: every group with the selected subset, a count, tips, loading and a
 * bind result.
 */
package com.allezo.test720.allezo.view;

import com.allezo.test720.allezo.model.bean.GroupData;

import java.util.List;

public interface IGroupListView {
    void showTip(String tip);

    void showLoading();

    void hideLoading();

    void showGroups(List<GroupData> allGroups, List<GroupData> selectGroups);

    void showCount(int count);

    void onBindSuccess();
}
