// Stands in for the Hyphenate (Easemob) chat SDK (in-memory, one JVM): connection to the chat server.
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int errorCode);
}
