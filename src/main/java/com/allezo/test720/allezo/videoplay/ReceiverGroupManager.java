package com.allezo.test720.allezo.videoplay;

import android.content.Context;

import com.allezo.test720.allezo.videoplay.cover.ControllerCover;
import com.allezo.test720.allezo.videoplay.cover.ErrorCover;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

/**
 * Builds the covers a playing screen lays over the video: the controller, and above it the error
 * cover.
 */
public class ReceiverGroupManager {
    public static final String KEY_CONTROLLER_COVER = "controller_cover";
    public static final String KEY_ERROR_COVER = "error_cover";

    private static ReceiverGroupManager instance;

    private ReceiverGroupManager() {
    }

    public static synchronized ReceiverGroupManager getInstance() {
        if (instance == null) {
            instance = new ReceiverGroupManager();
        }
        return instance;
    }

    /**
     * A new group for one screen; its covers inflate with that screen's context.
     */
    public ReceiverGroup getReceiverGroup(Context context) {
        ReceiverGroup receiverGroup = new ReceiverGroup();
        receiverGroup.addReceiver(KEY_CONTROLLER_COVER, new ControllerCover(context));
        receiverGroup.addReceiver(KEY_ERROR_COVER, new ErrorCover(context));
        return receiverGroup;
    }
}
