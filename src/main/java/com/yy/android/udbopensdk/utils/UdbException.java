/*
 * Checked exception carrying only a message; LoginHelper throws it when it cannot build a token.
 */
package com.yy.android.udbopensdk.utils;

public class UdbException extends Exception {
    public UdbException(String message) {
        super(message);
    }
}
