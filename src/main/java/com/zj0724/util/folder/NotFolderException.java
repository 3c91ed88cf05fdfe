/*
 * Unchecked exception that carries only the caller's message and no wrapped cause.
 */
package com.zj0724.util.folder;

/**
 * 非文件夹
 */
public final class NotFolderException extends RuntimeException {
    public NotFolderException(String message) {
        super(message);
    }
}
