// Stands in for the Hyphenate (Easemob) chat SDK (in-memory, one JVM): a file.
package com.hyphenate.chat;

import java.io.File;

public class EMNormalFileMessageBody extends EMFileMessageBody {
    private final long fileSize;

    public EMNormalFileMessageBody(File file) {
        super(file);
        this.fileSize = file.length();
    }

    EMNormalFileMessageBody(String fileName, String remoteUrl) {
        super(fileName, remoteUrl);
        this.fileSize = 0;
    }

    public long getFileSize() {
        return fileSize;
    }
}
