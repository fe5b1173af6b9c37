package com.jalnelor.audiotools;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Plays one voice message at a time with MediaPlayer. The icon of the message that is playing is
 * kept selected until playback ends or is stopped, so a selector drawable can show the playing
 * state. Tapping the message that is playing stops it.
 */
public class IMAudioManager {
    private static IMAudioManager instance;
    private Context context;
    private MediaPlayer mediaPlayer;
    private String playingPath;
    private ImageView playingIcon;

    private IMAudioManager() {
    }

    public static synchronized IMAudioManager getInstance() {
        if (instance == null) {
            instance = new IMAudioManager();
        }
        return instance;
    }

    /**
     * Keeps the application context, used to open content and network sources.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Plays the file or URL at path and marks icon as playing. When path is already playing it is
     * stopped instead. listener is told when playback ends by itself.
     */
    public void playSound(String path, MediaPlayer.OnCompletionListener listener, ImageView icon) {
        boolean samePath = path != null && path.equals(playingPath);
        stop();
        if (samePath || path == null || path.isEmpty()) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            if (context != null) {
                mediaPlayer.setDataSource(context, Uri.parse(path));
            } else {
                mediaPlayer.setDataSource(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            stop();
            return;
        }
        playingPath = path;
        playingIcon = icon;
        if (icon != null) {
            icon.setSelected(true);
        }
        final MediaPlayer player = mediaPlayer;
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnCompletionListener(mp -> {
            stop();
            if (listener != null) {
                listener.onCompletion(mp);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            stop();
            return true;
        });
        player.prepareAsync();
    }

    /**
     * Shows icon as playing only when it belongs to the message now playing; a list calls this
     * when it binds a reused row.
     */
    public void bindVoiceIcon(ImageView icon) {
        if (icon != null) {
            icon.setSelected(icon == playingIcon);
        }
    }

    /**
     * Stops and releases the player, and shows the playing icon as idle again.
     */
    public void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // not prepared yet: nothing to stop
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (playingIcon != null) {
            playingIcon.setSelected(false);
        }
        playingIcon = null;
        playingPath = null;
    }
}
