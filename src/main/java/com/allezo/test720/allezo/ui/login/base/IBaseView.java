/*
 * Empty marker interface; it declares no methods.
 */
package com.allezo.test720.allezo.ui.login.base;

public interface IBaseView {
}
