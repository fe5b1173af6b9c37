/*
 * Marked deprecated and declares no methods, so implementing it adds nothing.
 */
package com.allezo.test720.allezo.view;

@Deprecated
public interface InoticeView {
}
