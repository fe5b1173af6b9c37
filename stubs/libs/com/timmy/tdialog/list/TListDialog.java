// Stand-in for TDialog (com.timmy.tdialog, not served): a TDialog whose layout holds a
// RecyclerView (the first one found) that shows a TBaseAdapter in the given orientation.
package com.timmy.tdialog.list;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.TBaseAdapter;

public class TListDialog extends TDialog {
    private int orientation = RecyclerView.VERTICAL;
    private TBaseAdapter adapter;
    private TBaseAdapter.OnAdapterItemClickListener itemClickListener;

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = findList(view);
        list.setLayoutManager(new LinearLayoutManager(view.getContext(), orientation, false));
        adapter.setTDialog(this);
        adapter.setOnAdapterItemClickListener(itemClickListener);
        list.setAdapter(adapter);
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public static class Builder {
        private final TListDialog dialog = new TListDialog();

        public Builder(FragmentManager fragmentManager) {
            dialog.fragmentManager = fragmentManager;
        }

        public Builder setHeight(int height) {
            dialog.height = height;
            return this;
        }

        public Builder setListLayoutRes(int layoutRes, int orientation) {
            dialog.layoutRes = layoutRes;
            dialog.orientation = orientation;
            return this;
        }

        public Builder setScreenWidthAspect(Context context, float aspect) {
            dialog.width = (int) (context.getResources().getDisplayMetrics().widthPixels * aspect);
            return this;
        }

        public Builder setGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        public Builder setAdapter(TBaseAdapter adapter) {
            dialog.adapter = adapter;
            return this;
        }

        public Builder setOnAdapterItemClickListener(TBaseAdapter.OnAdapterItemClickListener listener) {
            dialog.itemClickListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dialog.dismissListener = listener;
            return this;
        }

        public TListDialog create() {
            return dialog;
        }
    }
}
