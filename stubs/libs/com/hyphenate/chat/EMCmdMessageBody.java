// Stands in for the Hyphenate (Easemob) chat SDK (in-memory, one JVM): a command message's action; such
// messages reach onCmdMessageReceived and are not kept in conversations.
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
