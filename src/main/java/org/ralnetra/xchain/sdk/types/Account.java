/*
 * Pairs a KeyInfo with an AuthAccount; buildAccount sets only the key and leaves authAccount null
 * until it is set, and getAddress reads the key's address.
 */
package org.ralnetra.xchain.sdk.types;

import lombok.Data;
import org.ralnetra.xchain.sdk.module.auth.querier.AuthAccount;

@Data
public class Account {

    KeyInfo keyInfo;

    AuthAccount authAccount;

    public static Account buildAccount(KeyInfo keyInfo) {
        Account account = new Account();
        account.setKeyInfo(keyInfo);
        return account;
    }

    public String getAddress() {
        return keyInfo.getAddress();
    }
}
