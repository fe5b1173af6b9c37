// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served): a cover, i.e. a view laid over
// the video (controller, error, loading...) that hears player events and sends receiver events.
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class BaseCover {
    private final Context context;
    private final View view;
    private String key;
    private ReceiverGroup group;

    public BaseCover(Context context) {
        this.context = context;
        this.view = onCreateCoverView(context);
    }

    protected abstract View onCreateCoverView(Context context);

    public abstract void onPlayerEvent(int eventCode, Bundle bundle);

    public abstract void onReceiverEvent(int eventCode, Bundle bundle);

    public abstract void onErrorEvent(int eventCode, Bundle bundle);

    public void onReceiverBind() {
    }

    public void onReceiverUnBind() {
    }

    void bind(String key, ReceiverGroup group) {
        this.key = key;
        this.group = group;
        onReceiverBind();
    }

    void unbind() {
        onReceiverUnBind();
        this.group = null;
    }

    public final View getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    public String getKey() {
        return key;
    }

    public GroupValue getGroupValue() {
        return group.getGroupValue();
    }

    public final void setCoverVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    /** Sends an event to the other covers and to the page's OnReceiverEventListener. */
    protected final void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (group != null) {
            group.dispatchReceiverEvent(this, eventCode, bundle);
        }
    }
}
