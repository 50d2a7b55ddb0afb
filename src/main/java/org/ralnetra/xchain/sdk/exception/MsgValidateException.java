package org.ralnetra.xchain.sdk.exception;

/**
 * Msg or MsgGroup validate exception
 * */
public class MsgValidateException  extends Exception {
    /**
     * No-message form, so getMessage() returns null.
     */
    public MsgValidateException() {
    }

    public MsgValidateException(String message) {
        super(message);
    }

}
