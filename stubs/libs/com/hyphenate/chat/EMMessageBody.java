// Stands in for the Hyphenate (Easemob) chat SDK (in-memory, one JVM): the content of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
