/*
 * A cover that draws the playback controls over the video and keeps them in step with the player.
 * It follows player events to switch the play and pause icon and to move the time labels and the
 * seek bar. It follows two group values to show or hide the top bar and to pick the full-screen
 * icon. User actions go two ways: play, pause and seek go straight to the shared AssistPlayer,
 * while back and the full-screen switch are raised as receiver events for the hosting screen to
 * handle.
 */
package com.allezo.test720.allezo.videoplay.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.videoplay.AssistPlayer;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.GroupValue;

/**
 * The play controls over the video: title and back at the top (shown while
 * "controller_top_enable" is true, i.e. in landscape), play/pause, times, seek bar and the
 * full-screen switch at the bottom. Back and the switch are sent to the screen as receiver events
 * -100 and -104.
 */
public class ControllerCover extends BaseCover {
    /**
     * Receivers compare event codes by value, so these two numbers must stay distinct from any
     * other receiver event code in the same group.
     */
    public static final int EVENT_CODE_REQUEST_BACK = -100;
    public static final int EVENT_CODE_REQUEST_TOGGLE_SCREEN = -104;

    /**
     * Views the cover reads and updates; each of them must be set before the constructor's seek
     * bar setup runs.
     */
    View mTopContainer;
    View mBottomContainer;
    ImageView mBackIcon;
    TextView mTopTitle;
    ImageView mStateIcon;
    TextView mCurrTime;
    TextView mTotalTime;
    ImageView mSwitchScreen;
    SeekBar mSeekBar;

    /**
     * Only the two keys in filterKeys() reach onValueUpdate, so the else branch always means
     * "controller_top_enable". Both keys must hold non-null Boolean values for the casts to unbox.
     */
    private final GroupValue.OnGroupValueUpdateListener onGroupValueUpdateListener = new GroupValue.OnGroupValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            return new String[]{"isLandscape", "controller_top_enable"};
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            if ("isLandscape".equals(key)) {
                setSwitchScreenIcon((Boolean) value);
            } else {
                setTopContainerState((Boolean) value);
            }
        }
    };

    public ControllerCover(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
        // While the user drags, only the current time label follows the thumb. The player seeks
        // once, on release, and progress is in milliseconds; for example, releasing at 90000 seeks
        // to the 90-second mark.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mCurrTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AssistPlayer.getInstance().seekTo(seekBar.getProgress());
            }
        });
    }

    @Override
    protected View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_controller_cover, null);
    }

    /**
     * Registers first and then reads the current values, so the cover matches state that was set
     * before it joined the group. When a key is absent, both default to false, which means a
     * hidden top bar and the enter-full-screen icon.
     */
    @Override
    public void onReceiverBind() {
        getGroupValue().registerOnGroupValueUpdateListener(onGroupValueUpdateListener);
        setTopContainerState(getGroupValue().getBoolean("controller_top_enable", false));
        setSwitchScreenIcon(getGroupValue().getBoolean("isLandscape", false));
    }

    /**
     * Unregistering stops a detached cover from reacting to group value changes it no longer
     * displays.
     */
    @Override
    public void onReceiverUnBind() {
        getGroupValue().unregisterOnGroupValueUpdateListener(onGroupValueUpdateListener);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // A new source resets the seek bar and both times to 0 and shows the play icon. If the
            // bundle carries no data source, the title is left empty.
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                DataSource dataSource = (DataSource) bundle.getSerializable("serializable_data");
                mTopTitle.setText(dataSource == null ? "" : dataSource.getTitle());
                updateProgress(0, 0);
                mStateIcon.setImageResource(R.drawable.cover_icon_play);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_START:
            case OnPlayerEventListener.PLAYER_EVENT_ON_RESUME:
                mStateIcon.setImageResource(R.drawable.cover_icon_pause);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE:
            case OnPlayerEventListener.PLAYER_EVENT_ON_STOP:
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                mStateIcon.setImageResource(R.drawable.cover_icon_play);
                break;
            // int_arg1 is the current position and int_arg2 the duration, both in milliseconds,
            // which matches what formatTime and the seek callback expect.
            case OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE:
                updateProgress(bundle.getInt("int_arg1"), bundle.getInt("int_arg2"));
                break;
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    /**
     * Any error resets the icon to "play", whatever the error code.
     */
    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        mStateIcon.setImageResource(R.drawable.cover_icon_play);
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.cover_player_controller_image_view_back_icon:
                notifyReceiverEvent(EVENT_CODE_REQUEST_BACK, null);
                break;
            case R.id.cover_player_controller_image_view_play_state:
                // The choice between pause and resume follows the player's real state, not the
                // icon, so an out-of-date icon cannot invert the action.
                if (AssistPlayer.getInstance().isPlaying()) {
                    AssistPlayer.getInstance().pause();
                } else {
                    AssistPlayer.getInstance().resume();
                }
                break;
            case R.id.cover_player_controller_image_view_switch_screen:
                notifyReceiverEvent(EVENT_CODE_REQUEST_TOGGLE_SCREEN, null);
                break;
        }
    }

    private void setTopContainerState(boolean enable) {
        mTopContainer.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    private void setSwitchScreenIcon(boolean landscape) {
        mSwitchScreen.setImageResource(landscape ? R.drawable.cover_icon_exit_full_screen : R.drawable.cover_icon_full_screen);
    }

    /**
     * The max is set first because SeekBar clamps progress to its current max. With an old max of
     * 0, setting progress 5000 first would be clamped to 0.
     */
    private void updateProgress(int curr, int duration) {
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(curr);
        mCurrTime.setText(formatTime(curr));
        mTotalTime.setText(formatTime(duration));
    }

    /**
     * 125000 ms gives "02:05"; an hour or more adds the hours, "1:02:05".
     */
    private static String formatTime(int msc) {
        // Integer division drops the leftover milliseconds. For example, 3599999 ms gives 3599 s,
        // hours is 0, so the result is "59:59"; an hour or more takes the branch that includes
        // hours.
        int seconds = msc / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
