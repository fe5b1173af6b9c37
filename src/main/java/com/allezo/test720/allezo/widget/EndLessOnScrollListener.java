/*
 * A deprecated abstract RecyclerView scroll listener that adds nothing to its base class.
 */
package com.allezo.test720.allezo.widget;

import androidx.recyclerview.widget.RecyclerView;

@Deprecated
public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {

}
