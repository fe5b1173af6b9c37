/*
 * Marker interface with a type parameter and no methods.
 */
package com.allezo.test720.allezo.ui.login.base;

public interface BaseLoadListener<T> {
}
