// Plain stand-in for the Hyphenate IM SDK (com.hyphenate), written for this app: a refused IM or call
// request.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
