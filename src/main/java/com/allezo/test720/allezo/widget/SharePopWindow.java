package com.allezo.test720.allezo.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.allezo.test720.allezo.R;
import com.bumptech.glide.Glide;

/**
 * The bottom share sheet: QQ friends, QQ zone, WeChat friends, WeChat moments, and optionally the
 * case's group and the face option. A tap on a target goes to the caller's listener with the
 * target's view id (R.id.qqhaoyou, qqkongjian, weixinghaoyou, pengyouquan, zu, share_face); the
 * caller dismisses. While the sheet shows, the activity behind is dimmed; dismissing it any way
 * brings the activity back to full alpha.
 */
public class SharePopWindow extends PopupWindow {

    private static final float DIM_ALPHA = 0.5f;

    private final Activity activity;

    public SharePopWindow(Activity activity, View.OnClickListener listener, boolean showGroup, boolean showFace) {
        this(activity, listener, showGroup, showFace, "");
    }

    /**
     * groupPic is the full URL of the group's picture shown on the group target; empty gives the
     * plain group icon.
     */
    public SharePopWindow(Activity activity, View.OnClickListener listener, boolean showGroup, boolean showFace,
                          String groupPic) {
        super(LayoutInflater.from(activity).inflate(R.layout.widget_share_pop, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        View content = getContentView();
        int[] targets = {R.id.qqhaoyou, R.id.qqkongjian, R.id.weixinghaoyou, R.id.pengyouquan, R.id.zu, R.id.share_face};
        for (int id : targets) {
            content.findViewById(id).setOnClickListener(listener);
        }
        content.findViewById(R.id.zu).setVisibility(showGroup ? View.VISIBLE : View.GONE);
        content.findViewById(R.id.share_face).setVisibility(showFace ? View.VISIBLE : View.GONE);
        content.findViewById(R.id.share_extra_row).setVisibility(showGroup || showFace ? View.VISIBLE : View.GONE);
        if (showGroup && !TextUtils.isEmpty(groupPic)) {
            ImageView groupIcon = content.findViewById(R.id.share_group_pic);
            Glide.with(activity).load(groupPic).placeholder(R.drawable.widget_share_group).into(groupIcon);
        }
        content.findViewById(R.id.share_cancel).setOnClickListener(v -> dismiss());
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setOutsideTouchable(true);
        setAnimationStyle(android.R.style.Animation_InputMethod);
        setOnDismissListener(() -> setBackgroundAlpha(activity, 1.0f));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setBackgroundAlpha(activity, DIM_ALPHA);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Sets the alpha of the activity's whole window: below 1 dims it, 1 restores it.
     */
    public void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
