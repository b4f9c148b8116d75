/* Stand-in for the Easemob chat SDK (stubs/, see README; the chat service is not rebuilt). */
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {
    private final File file;

    public ImageMessageBody(File file) {
        this.file = file;
    }

    /** The picture's path on this device. */
    public String getLocalUrl() {
        return file.getAbsolutePath();
    }
}
