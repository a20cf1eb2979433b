// Stand-in for the EaseMob SDK 2.x (com.easemob.chat): image content of a message (a file).
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {
    private final File file;

    ImageMessageBody(File file) {
        this.file = file;
    }

    public String getFileName() {
        return file.getName();
    }
}
