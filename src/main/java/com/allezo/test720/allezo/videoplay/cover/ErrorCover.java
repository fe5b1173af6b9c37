/*
 * Shows an error message over the video and a retry control. The constructor hides the cover, and
 * onErrorEvent fills in the message and shows it. A new data source or a playback start hides it
 * again, and so does a tap on the retry view, which also asks the shared AssistPlayer to play
 * again.
 */
package com.allezo.test720.allezo.videoplay.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.http.NetUtils;
import com.allezo.test720.allezo.videoplay.AssistPlayer;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;

/**
 * Hidden until the player reports an error; then it tells what went wrong (no network for a
 * "network_resource" source while offline) and offers a retry, which plays the source again.
 */
public class ErrorCover extends BaseCover {
    TextView mInfo;
    TextView mRetry;

    public ErrorCover(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
        // Starts hidden; only onErrorEvent makes the cover visible.
        setCoverVisibility(View.GONE);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_error_cover, null);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // A new source or a start clears an error still showing from an earlier attempt.
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET
                || eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_START) {
            setCoverVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // The group value "network_resource" defaults to false, so a source that is not flagged
        // gets the general play error even when offline.
        if (getGroupValue().getBoolean("network_resource", false) && !NetUtils.isNetworkAvailable(getContext())) {
            mInfo.setText(R.string.video_error_no_network);
        } else {
            mInfo.setText(R.string.video_error_play);
        }
        setCoverVisibility(View.VISIBLE);
    }

    public void onViewClick(View view) {
        if (view.getId() == R.id.tv_retry) {
            setCoverVisibility(View.GONE);
            // If the replay fails too, onErrorEvent sets the message and shows the cover again.
            AssistPlayer.getInstance().rePlay();
        }
    }
}
