/*
 * Unchecked exception that carries only the caller's message and no wrapped cause.
 */
package com.zj0724.util.file;

/**
 * 非文件
 */
public final class NotFileException extends RuntimeException {
    public NotFileException(String message) {
        super(message);
    }
}
