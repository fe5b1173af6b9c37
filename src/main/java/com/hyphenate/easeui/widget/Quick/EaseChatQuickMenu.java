/*
 * Shows a vertical list of fixed quick-reply phrases and reports which one was tapped. Each
 * constructor calls init, which inflates the layout, fills a two-item list and then builds a
 * RecyclerView adapter over it. A tap looks up the item by its adapter position in easeQuickList
 * and hands it to the listener inherited from EaseChatQuickMenuBase, so positions match only while
 * the adapter shows that same list.
 */
package com.hyphenate.easeui.widget.Quick;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseQuick;
import com.hyphenate.easeui.utils.BaseRecyler.BaseRecyclerAdapter;
import com.hyphenate.easeui.utils.BaseRecyler.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

public class EaseChatQuickMenu extends EaseChatQuickMenuBase {
    RecyclerView recyclerView;
    Context context;
    BaseRecyclerAdapter<EaseQuick> adapter;
    /**
     * Initialised at declaration so init can append to it during construction: field initialisers
     * run after super() returns but before init is called.
     */
    List<EaseQuick> easeQuickList = new ArrayList<>();

    public EaseChatQuickMenu(Context context) {
        super(context);
        init(context, null);
    }

    public EaseChatQuickMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EaseChatQuickMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.quick_layout, this);
        recyclerView = findViewById(R.id.recycler);
        // Two fixed Chinese phrases with ids 0 and 1. They are added before setadapter so the
        // adapter starts with both rows.
        easeQuickList.add(new EaseQuick(0, "老师，麻烦帮忙看一下图。谢谢！"));
        easeQuickList.add(new EaseQuick(1, "好的，收到，谢谢老师！"));
        setadapter(context);
        Log.e("EaseChatQuickMenu",easeQuickList.toString());
    }

    private void setadapter(Context context) {
        LinearLayoutManager mManager = new LinearLayoutManager(context) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Asks the layout manager to lay out 300 extra pixels beyond the visible area, so
                // rows just off screen are prepared before scrolling reaches them.
                return 300;
            }
        };
        recyclerView.setLayoutManager(mManager);
        adapter = new BaseRecyclerAdapter<EaseQuick>(context, easeQuickList, R.layout.quick_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, EaseQuick item, int position, boolean isScrolling) {
                holder.setText(R.id.title, item.getTitle());
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // A listener must be set through setChatQuickMenuListener before any tap, because
                // it is called here without a null check.
                listener.QuickOnclick(easeQuickList.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
    }
}
