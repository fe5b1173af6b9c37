// Stands in for the Hyphenate (Easemob) chat SDK (in-memory, one JVM): client events. There is no
// 2.x database to migrate here, so onMigrate2x is never called.
package com.hyphenate;

public interface EMClientListener {

    void onMigrate2x(boolean success);
}
