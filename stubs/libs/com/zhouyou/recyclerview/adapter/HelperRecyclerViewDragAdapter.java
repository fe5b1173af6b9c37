// Stand-in for ZRecyclerView (com.zhouyou.recyclerview, not served): the drag-capable variant of
// HelperRecyclerViewAdapter; no caller turns dragging on, so it adds nothing here.
package com.zhouyou.recyclerview.adapter;

import android.content.Context;

public abstract class HelperRecyclerViewDragAdapter<T> extends HelperRecyclerViewAdapter<T> {

    public HelperRecyclerViewDragAdapter(Context context, int... layoutIds) {
        super(context, layoutIds);
    }
}
