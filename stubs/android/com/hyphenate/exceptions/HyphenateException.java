// Stand-in for the hyphenate chat SDK's HyphenateException.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
