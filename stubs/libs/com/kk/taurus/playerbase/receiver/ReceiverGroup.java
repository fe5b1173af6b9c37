// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served): the covers of one player, keyed
// by name, with the values they share.
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReceiverGroup {
    private final Map<String, BaseCover> receivers = new LinkedHashMap<>();
    private final GroupValue groupValue = new GroupValue();
    private OnReceiverEventListener onReceiverEventListener;

    public void addReceiver(String key, BaseCover receiver) {
        removeReceiver(key);
        receivers.put(key, receiver);
        receiver.bind(key, this);
    }

    public void removeReceiver(String key) {
        BaseCover removed = receivers.remove(key);
        if (removed != null) {
            removed.unbind();
        }
    }

    public BaseCover getReceiver(String key) {
        return receivers.get(key);
    }

    public List<BaseCover> getReceivers() {
        return new ArrayList<>(receivers.values());
    }

    public GroupValue getGroupValue() {
        return groupValue;
    }

    /** Where receiver events leave the group (set by the player the group is attached to). */
    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        onReceiverEventListener = listener;
    }

    void dispatchReceiverEvent(BaseCover sender, int eventCode, Bundle bundle) {
        for (BaseCover receiver : getReceivers()) {
            if (receiver != sender) {
                receiver.onReceiverEvent(eventCode, bundle);
            }
        }
        if (onReceiverEventListener != null) {
            onReceiverEventListener.onReceiverEvent(eventCode, bundle);
        }
    }
}
