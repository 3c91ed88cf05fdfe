/*
 * Unchecked exception that holds only a message string and no wrapped cause.
 */
package com.zj0724.util;

/**
 * 错误
 */
public final class ErrorException extends RuntimeException {
    public ErrorException(String message) {
        super(message);
    }
}
