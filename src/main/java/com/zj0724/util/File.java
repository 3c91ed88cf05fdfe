/*
 * Thin subclass of java.io.File that only forwards a path to its constructor.
 */
package com.zj0724.util;

/**
 * 文件
 */
public class File extends java.io.File {

    /**
     * @param pathname 文件路径
     */
    public File(String pathname) {
        super(pathname);
    }
}
