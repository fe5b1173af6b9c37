// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served): events that covers send to the
// page (e.g. back, toggle screen).
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

public interface OnReceiverEventListener {
    void onReceiverEvent(int eventCode, Bundle bundle);
}
