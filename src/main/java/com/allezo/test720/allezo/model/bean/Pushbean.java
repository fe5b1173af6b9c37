/*
 * Deprecated, package-private lists of CaseListBean and ForumBean entries, with no accessors.
 */
package com.allezo.test720.allezo.model.bean;

import com.allezo.test720.allezo.model.CaseListBean;
import com.allezo.test720.allezo.model.ForumBean;

import java.util.List;

@Deprecated
public class Pushbean {
    List<CaseListBean> casel;
    List<ForumBean> post;
}
