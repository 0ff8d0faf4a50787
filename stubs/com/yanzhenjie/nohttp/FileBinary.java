// Stand-in for NoHttp (com.yanzhenjie.nohttp), which is not served: only the members our code calls.
package com.yanzhenjie.nohttp;

import java.io.File;

public class FileBinary {

    private final File mFile;

    public FileBinary(File file) {
        mFile = file;
    }

    public File getFile() {
        return mFile;
    }
}
