/*
 * Extends Throwable directly rather than Exception, so it stays checked but a catch (Exception)
 * block does not catch it; its cause, when given, is a MalformedURLException.
 */
package com.melsaza.anaf.anafconnector.exception;

import java.net.MalformedURLException;

public class MyFileNotFoundException extends Throwable {

    String s;
    MalformedURLException ex;

    public MyFileNotFoundException(String s, MalformedURLException ex) {
        super(s, ex);
        this.s = s;
        this.ex = ex;
    }

    /**
     * Message-only form; ex stays null and no cause is recorded.
     */
    public MyFileNotFoundException(String s) {
        super(s);
        this.s = s;
    }
}
