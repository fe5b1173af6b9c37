package com.allezo.test720.allezo.base;

/**
 * What a presenter may ask of any screen: a loading dialog and a short message.
 */
public interface IBaseView {
    void showLoading(String text);

    void hideLoading();

    void showToast(String text);
}
