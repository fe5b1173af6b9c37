// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served): player error events, sent to the
// covers' onErrorEvent ("string_data" holds the decoder's message).
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public interface OnErrorEventListener {
    int ERROR_EVENT_COMMON = -88011;

    void onErrorEvent(int eventCode, Bundle bundle);
}
