// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served): a player that can move between
// containers, with its covers laid over it. It plays the data source with the decoder class of the
// default decoder plan when that class is a MediaPlayer (else with the system MediaPlayer), shows
// the picture on a SurfaceView, and sends the matching player and error events to its listener and
// covers (start, pause, resume, stop, a timer update each second, play complete...).
package com.kk.taurus.playerbase.assist;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.entity.DecoderPlan;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

public class RelationAssist {
    private static final int TIMER_INTERVAL = 1000;

    private final FrameLayout superContainer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private ReceiverGroup receiverGroup;
    private DataSource dataSource;
    private int state = IPlayer.STATE_IDLE;
    private OnPlayerEventListener onPlayerEventListener;
    private OnReceiverEventListener onReceiverEventListener;

    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            if (state != IPlayer.STATE_STARTED) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("int_arg1", getCurrentPosition());
            bundle.putInt("int_arg2", getDuration());
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE, bundle);
            handler.postDelayed(this, TIMER_INTERVAL);
        }
    };

    public RelationAssist(Context context) {
        superContainer = new FrameLayout(context);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
        superContainer.addView(surfaceView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void attachContainer(ViewGroup container) {
        ViewGroup parent = (ViewGroup) superContainer.getParent();
        if (parent != null) {
            parent.removeView(superContainer);
        }
        if (container != null) {
            container.addView(superContainer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setReceiverGroup(ReceiverGroup group) {
        if (receiverGroup != null) {
            receiverGroup.setOnReceiverEventListener(null);
            for (BaseCover cover : receiverGroup.getReceivers()) {
                superContainer.removeView(cover.getView());
            }
        }
        receiverGroup = group;
        if (group != null) {
            for (BaseCover cover : group.getReceivers()) {
                View view = cover.getView();
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                superContainer.addView(view, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            group.setOnReceiverEventListener((eventCode, bundle) -> {
                if (onReceiverEventListener != null) {
                    onReceiverEventListener.onReceiverEvent(eventCode, bundle);
                }
            });
        }
    }

    public ReceiverGroup getReceiverGroup() {
        return receiverGroup;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        onPlayerEventListener = listener;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        onReceiverEventListener = listener;
    }

    public void setDataSource(DataSource dataSource) {
        releaseDecoder();
        this.dataSource = dataSource;
        state = IPlayer.STATE_INITIALIZED;
        Bundle bundle = new Bundle();
        bundle.putSerializable("serializable_data", dataSource);
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, bundle);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    /**
     * Opens the data source and starts it once prepared; without one there is nothing to play. A
     * source the decoder cannot open ends in an error event.
     */
    public void play() {
        if (dataSource == null) {
            return;
        }
        releaseDecoder();
        MediaPlayer player = createDecoder();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            if (mp != mediaPlayer) {
                return;
            }
            mp.start();
            state = IPlayer.STATE_STARTED;
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, null);
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
            startTimer();
        });
        player.setOnCompletionListener(mp -> {
            if (mp != mediaPlayer) {
                return;
            }
            state = IPlayer.STATE_PLAYBACK_COMPLETE;
            handler.removeCallbacks(timer);
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, null);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mediaPlayer) {
                onDecoderError("what=" + what + " extra=" + extra);
            }
            return true;
        });
        try {
            player.setDataSource(dataSource.getData());
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.prepareAsync();
        } catch (Exception e) {
            onDecoderError(String.valueOf(e.getMessage()));
        }
    }

    public void pause() {
        if (state == IPlayer.STATE_STARTED) {
            mediaPlayer.pause();
            state = IPlayer.STATE_PAUSED;
            handler.removeCallbacks(timer);
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null);
        }
    }

    public void resume() {
        if (state == IPlayer.STATE_PAUSED) {
            mediaPlayer.start();
            state = IPlayer.STATE_STARTED;
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME, null);
            startTimer();
        }
    }

    public void seekTo(int msc) {
        if (state == IPlayer.STATE_STARTED || state == IPlayer.STATE_PAUSED) {
            mediaPlayer.seekTo(msc);
        }
    }

    public void stop() {
        if (state == IPlayer.STATE_INITIALIZED || state == IPlayer.STATE_STARTED
                || state == IPlayer.STATE_PAUSED || state == IPlayer.STATE_PLAYBACK_COMPLETE) {
            releaseDecoder();
            state = IPlayer.STATE_STOPPED;
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, null);
        }
    }

    public void reset() {
        releaseDecoder();
        state = IPlayer.STATE_IDLE;
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESET, null);
    }

    public void destroy() {
        releaseDecoder();
        state = IPlayer.STATE_END;
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY, null);
        attachContainer(null);
        setReceiverGroup(null);
        dataSource = null;
    }

    public int getState() {
        return state;
    }

    public boolean isPlaying() {
        return state == IPlayer.STATE_STARTED;
    }

    /** Position in ms while started or paused, else 0. */
    public int getCurrentPosition() {
        if (state == IPlayer.STATE_STARTED || state == IPlayer.STATE_PAUSED) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /** Length in ms while started or paused, else 0. */
    public int getDuration() {
        if (state == IPlayer.STATE_STARTED || state == IPlayer.STATE_PAUSED) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    private MediaPlayer createDecoder() {
        DecoderPlan plan = PlayerConfig.getDefaultPlan();
        if (plan != null) {
            try {
                Object decoder = Class.forName(plan.getClassPath()).getDeclaredConstructor().newInstance();
                if (decoder instanceof MediaPlayer) {
                    return (MediaPlayer) decoder;
                }
            } catch (ReflectiveOperationException e) {
                // falls back to the system player
            }
        }
        return new MediaPlayer();
    }

    private void releaseDecoder() {
        handler.removeCallbacks(timer);
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            player.release();
        }
    }

    private void startTimer() {
        handler.removeCallbacks(timer);
        handler.post(timer);
    }

    /**
     * Errors reach only the covers' onErrorEvent here, since this stub offers the page no error
     * listener, unlike PlayerBase, whose RelationAssist also passes them to an
     * OnErrorEventListener set on it.
     */
    private void onDecoderError(String message) {
        releaseDecoder();
        state = IPlayer.STATE_ERROR;
        Bundle bundle = new Bundle();
        bundle.putString("string_data", message);
        if (receiverGroup != null) {
            for (BaseCover cover : receiverGroup.getReceivers()) {
                cover.onErrorEvent(OnErrorEventListener.ERROR_EVENT_COMMON, bundle);
            }
        }
    }

    private void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        if (receiverGroup != null) {
            for (BaseCover cover : receiverGroup.getReceivers()) {
                cover.onPlayerEvent(eventCode, bundle);
            }
        }
        if (onPlayerEventListener != null) {
            onPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }
}
