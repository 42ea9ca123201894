package com.melsaza.anaf.anafconnector.exception;

public class FileStorageException extends Exception {
    String s;
    Exception ex;

    public FileStorageException(String s, Exception ex) {
        this.s = s;
        this.ex = ex;
    }

    public FileStorageException(String s) {
        this.s = s;
    }
}
