// Stands in for the Hyphenate (Easemob) chat SDK (in-memory, one JVM): events from the same user's other
// devices. This JVM is the only device of each user, so none are ever reported.
package com.hyphenate;

import java.util.List;

public interface EMMultiDeviceListener {

    void onContactEvent(int event, String target, String ext);

    void onGroupEvent(int event, String target, List<String> usernames);
}
