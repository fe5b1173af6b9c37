// Stands in for the Hyphenate (Easemob) chat SDK (in-memory, one JVM): content kept in a file. Sender and
// receiver share this JVM's disk, so the "uploaded" file is the sender's own file.
package com.hyphenate.chat;

import java.io.File;

public abstract class EMFileMessageBody extends EMMessageBody {
    private final String fileName;
    private final String localUrl;
    private final String remoteUrl;

    protected EMFileMessageBody(File file) {
        this.fileName = file.getName();
        this.localUrl = file.getAbsolutePath();
        this.remoteUrl = localUrl;
    }

    /** A file the server holds (sent through EMServerApi): no local copy yet. */
    protected EMFileMessageBody(String fileName, String remoteUrl) {
        this.fileName = fileName;
        this.localUrl = "";
        this.remoteUrl = remoteUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }
}
