// Stands in for the Hyphenate (Easemob) chat SDK (in-memory, one JVM): an image.
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {

    public EMImageMessageBody(File imageFile) {
        super(imageFile);
    }
}
