/*
 * Unchecked exception whose message is a fixed prefix followed by the file's absolute path.
 */
package com.zj0724.util.file;

import com.zj0724.util.File;

/**
 * 未找到指定文件
 */
public final class FileNotFoundException extends RuntimeException {
    public FileNotFoundException(File file) {
        super("文件未找到: " + file.getAbsolutePath());
    }
}
