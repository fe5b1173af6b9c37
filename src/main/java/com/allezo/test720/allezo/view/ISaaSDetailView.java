/*
 * Extends IBaseView with a bind result and the display of one SAASInfo record.
 */
package com.allezo.test720.allezo.view;

import com.allezo.test720.allezo.base.IBaseView;
import com.allezo.test720.allezo.model.SAASInfo;

public interface ISaaSDetailView extends IBaseView {

    void onBindSuccess();

    void showInfo(SAASInfo saasInfo);
}
