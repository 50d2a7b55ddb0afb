/*
 * Checked exception that carries only a caller-supplied message.
 */
package org.ralnetra.xchain.sdk.exception;

/**
 * Wrong query params exception
 * */
public class WrongQueryParamException extends Exception {
    public WrongQueryParamException(String message) {
        super(message);
    }
}
