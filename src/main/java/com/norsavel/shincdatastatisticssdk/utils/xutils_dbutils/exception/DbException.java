/*
 * Checked wrapper for the SQLite and reflection failures that DbManager meets; the original
 * exception is kept as the cause.
 */
package com.norsavel.shincdatastatisticssdk.utils.xutils_dbutils.exception;

/**
 * Thrown by DbManager's calls when SQLite fails.
 */
public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
