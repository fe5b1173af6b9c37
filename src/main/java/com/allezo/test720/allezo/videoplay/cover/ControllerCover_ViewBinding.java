/*
 * Wires the controller overlay's views into a ControllerCover. The constructor looks up each
 * required view under source by id, stores it in the target's fields, and routes clicks on the
 * back, play-state and switch-screen icons to target.onViewClick. The three clickable views are
 * also kept here so that unbind can detach their listeners. unbind may run only once after
 * construction: it forgets the target, clears its fields and removes the listeners.
 */
package com.allezo.test720.allezo.videoplay.cover;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;

public class ControllerCover_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private ControllerCover target;

    /**
     * Kept only so unbind can remove each click listener after the target's own fields have been
     * nulled.
     */
    private View backIconView;
    private View stateIconView;
    private View switchScreenView;

    public ControllerCover_ViewBinding(final ControllerCover target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source, so a layout missing any of
        // these views fails at bind time; the quoted text names the field in that error.
        target.mTopContainer = Utils.findRequiredView(source, R.id.cover_player_controller_top_container, "field 'mTopContainer'");
        target.mBottomContainer = Utils.findRequiredView(source, R.id.cover_player_controller_bottom_container, "field 'mBottomContainer'");
        view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_back_icon, "field 'mBackIcon' and method 'onViewClick'");
        target.mBackIcon = Utils.castView(view, R.id.cover_player_controller_image_view_back_icon, "field 'mBackIcon'", ImageView.class);
        backIconView = view;
        // Clicks are debounced and forwarded to onViewClick, which gets the clicked view and can
        // tell the three icons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_video_title, "field 'mTopTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_play_state, "field 'mStateIcon' and method 'onViewClick'");
        target.mStateIcon = Utils.castView(view, R.id.cover_player_controller_image_view_play_state, "field 'mStateIcon'", ImageView.class);
        stateIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mCurrTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_curr_time, "field 'mCurrTime'", TextView.class);
        target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_total_time, "field 'mTotalTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_switch_screen, "field 'mSwitchScreen' and method 'onViewClick'");
        target.mSwitchScreen = Utils.castView(view, R.id.cover_player_controller_image_view_switch_screen, "field 'mSwitchScreen'", ImageView.class);
        switchScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_seek_bar, "field 'mSeekBar'", SeekBar.class);
    }

    @Override
    public void unbind() {
        ControllerCover target = this.target;
        // A repeat unbind throws instead of touching views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopContainer = null;
        target.mBottomContainer = null;
        target.mBackIcon = null;
        target.mTopTitle = null;
        target.mStateIcon = null;
        target.mCurrTime = null;
        target.mTotalTime = null;
        target.mSwitchScreen = null;
        target.mSeekBar = null;

        // Each listener captures target, so removing it drops that reference from the view.
        backIconView.setOnClickListener(null);
        backIconView = null;
        stateIconView.setOnClickListener(null);
        stateIconView = null;
        switchScreenView.setOnClickListener(null);
        switchScreenView = null;
    }
}
