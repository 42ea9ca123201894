/*
 * Checked exception for file storage failures that keeps the message in s and any cause in ex as
 * well as passing both to Exception.
 */
package com.melsaza.anaf.anafconnector.exception;

public class FileStorageException extends Exception {
    String s;
    Exception ex;

    public FileStorageException(String s, Exception ex) {
        super(s, ex);
        this.s = s;
        this.ex = ex;
    }

    /**
     * With this constructor ex stays null and no cause is set.
     */
    public FileStorageException(String s) {
        super(s);
        this.s = s;
    }
}
