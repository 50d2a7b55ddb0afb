package org.ralnetra.xchain.sdk.types;

/**
 * A transaction message. Subclasses are amino-encoded by their declared fields and signed as
 * JSON through their getters, so this class declares neither fields nor getters.
 */
public abstract class Msg {

    /**
     * The registered amino type name, for example "xchain/MsgSend".
     */
    public abstract String type();

    /**
     * Returns the validation error, or null when the message is valid.
     */
    public abstract Exception ValidateBasic();

    /**
     * The addresses that must sign this message.
     */
    public abstract String[] signers();

    public MsgTypeValue transferMsgTypeValue() {
        return new MsgTypeValue(type(), this);
    }
}
