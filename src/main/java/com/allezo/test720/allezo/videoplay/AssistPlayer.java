package com.allezo.test720.allezo.videoplay;

import android.os.Bundle;
import android.view.ViewGroup;

import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one video player. It moves between the containers a screen hands it (the small frame,
 * the full-screen frame), keeps the screen's covers over the picture and passes the player and
 * cover events on to every listener added. destroy() releases it; the next play builds it again.
 */
public class AssistPlayer {
    private static AssistPlayer instance;

    private RelationAssist relationAssist;
    private ReceiverGroup receiverGroup;
    private DataSource dataSource;
    private final List<OnPlayerEventListener> onPlayerEventListeners = new ArrayList<>();
    private final List<OnReceiverEventListener> onReceiverEventListeners = new ArrayList<>();

    private AssistPlayer() {
    }

    public static synchronized AssistPlayer getInstance() {
        if (instance == null) {
            instance = new AssistPlayer();
        }
        return instance;
    }

    /**
     * Covers of the screen that plays next; they are laid over the picture at once if the player
     * exists, else when it is built.
     */
    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        this.receiverGroup = receiverGroup;
        if (relationAssist != null) {
            relationAssist.setReceiverGroup(receiverGroup);
        }
    }

    /**
     * Puts the player into container. With a data source it plays that source from the start;
     * with null it keeps playing what it played, now in the new container (screen rotation).
     */
    public void play(ViewGroup container, DataSource dataSource) {
        if (relationAssist == null) {
            if (container == null) {
                return;
            }
            relationAssist = new RelationAssist(container.getContext());
            relationAssist.setOnPlayerEventListener(this::dispatchPlayerEvent);
            relationAssist.setOnReceiverEventListener(this::dispatchReceiverEvent);
            relationAssist.setReceiverGroup(receiverGroup);
        }
        relationAssist.attachContainer(container);
        if (dataSource != null) {
            this.dataSource = dataSource;
            relationAssist.setDataSource(dataSource);
            relationAssist.play();
        }
    }

    /**
     * Plays the last data source again (the error cover's retry).
     */
    public void rePlay() {
        if (relationAssist != null && dataSource != null) {
            relationAssist.setDataSource(dataSource);
            relationAssist.play();
        }
    }

    public boolean isPlaying() {
        return relationAssist != null && relationAssist.isPlaying();
    }

    public void pause() {
        if (relationAssist != null) {
            relationAssist.pause();
        }
    }

    public void resume() {
        if (relationAssist != null) {
            relationAssist.resume();
        }
    }

    public void seekTo(int msc) {
        if (relationAssist != null) {
            relationAssist.seekTo(msc);
        }
    }

    public void stop() {
        if (relationAssist != null) {
            relationAssist.stop();
        }
    }

    public void destroy() {
        if (relationAssist != null) {
            relationAssist.destroy();
            relationAssist = null;
        }
        receiverGroup = null;
        dataSource = null;
    }

    public void addOnPlayerEventListener(OnPlayerEventListener listener) {
        if (!onPlayerEventListeners.contains(listener)) {
            onPlayerEventListeners.add(listener);
        }
    }

    public void removeOnPlayerEventListener(OnPlayerEventListener listener) {
        onPlayerEventListeners.remove(listener);
    }

    public void addOnReceiverEventListener(OnReceiverEventListener listener) {
        if (!onReceiverEventListeners.contains(listener)) {
            onReceiverEventListeners.add(listener);
        }
    }

    public void removeOnReceiverEventListener(OnReceiverEventListener listener) {
        onReceiverEventListeners.remove(listener);
    }

    private void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        for (OnPlayerEventListener listener : new ArrayList<>(onPlayerEventListeners)) {
            listener.onPlayerEvent(eventCode, bundle);
        }
    }

    private void dispatchReceiverEvent(int eventCode, Bundle bundle) {
        for (OnReceiverEventListener listener : new ArrayList<>(onReceiverEventListeners)) {
            listener.onReceiverEvent(eventCode, bundle);
        }
    }
}
