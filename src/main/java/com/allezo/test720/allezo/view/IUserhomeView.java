/*
 * Shows a MainUser and a nickname, stops refresh, hides loading and shows toast text.
 */
package com.allezo.test720.allezo.view;

import com.allezo.test720.allezo.model.MainUser;

public interface IUserhomeView {
    void hideLoading2();
    void showToast2(String Toast2);
    void stopRefresh();
    void showUser(MainUser user);
    void showNickname(String nickname);
}
