/*
 * Declares a class that implements BaseLoadListener for SimpleNewsBean; its body declares no
 * members.
 */
package com.allezo.test720.allezo.ui.model.viewmodo;

import com.allezo.test720.allezo.ui.login.base.BaseLoadListener;
import com.allezo.test720.allezo.ui.model.bean.SimpleNewsBean;

public class NewsVM implements BaseLoadListener<SimpleNewsBean> {
}
