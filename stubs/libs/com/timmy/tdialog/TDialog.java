// Stand-in for TDialog (com.timmy.tdialog, not served): a DialogFragment built by TDialog.Builder.
// It inflates the given layout, hands it to the OnBindViewListener, routes clicks on the registered
// ids to the OnViewClickListener, and sizes the window (width as a share of the screen, gravity).
package com.timmy.tdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

public class TDialog extends DialogFragment {
    protected FragmentManager fragmentManager;
    protected int layoutRes;
    protected int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected int gravity = Gravity.CENTER;
    protected int[] clickIds = new int[0];
    protected OnBindViewListener bindViewListener;
    protected OnViewClickListener viewClickListener;
    /**
     * No Builder method in this stub sets this field, so it stays null and onDismiss calls no
     * listener, unlike TDialog, whose Builder has setOnDismissListener.
     */
    protected DialogInterface.OnDismissListener dismissListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutRes, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BindViewHolder holder = new BindViewHolder(view);
        for (int id : clickIds) {
            View clickable = view.findViewById(id);
            if (clickable != null) clickable.setOnClickListener(v -> {
                if (viewClickListener != null) viewClickListener.onViewClick(holder, v, this);
            });
        }
        if (bindViewListener != null) bindViewListener.bindView(holder);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        window.setLayout(width, height);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) dismissListener.onDismiss(dialog);
    }

    public TDialog show() {
        fragmentManager.beginTransaction().add(this, getClass().getSimpleName()).commitAllowingStateLoss();
        return this;
    }

    public static class Builder {
        private final TDialog dialog = new TDialog();

        public Builder(FragmentManager fragmentManager) {
            dialog.fragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(int layoutRes) {
            dialog.layoutRes = layoutRes;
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

        public Builder addOnClickListener(int... ids) {
            dialog.clickIds = ids;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            dialog.bindViewListener = listener;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            dialog.viewClickListener = listener;
            return this;
        }

        public TDialog create() {
            return dialog;
        }
    }
}
