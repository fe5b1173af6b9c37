/*
 * Callbacks for a case-submission screen: messages, a submitting indicator, a case title and
 * content, all groups with the selected subset, and submit or close results.
 */
package com.allezo.test720.allezo.view;

import com.allezo.test720.allezo.model.bean.GroupData;

import java.util.List;

public interface IAddCaseView {
    void showMessage(String message);

    void showSubmitting();

    void hideSubmitting();

    void showCaseResult(String title, String content);

    void showGroups(List<GroupData> allGroups, List<GroupData> selectGroups);

    void onSubmitSuccess();

    void finishPage();
}
