/*
 * Interface that extends IBaseView and adds no methods of its own.
 */
package com.allezo.test720.allezo.ui.model.view;

import com.allezo.test720.allezo.ui.login.base.IBaseView;

public interface INewsView extends IBaseView {
}
