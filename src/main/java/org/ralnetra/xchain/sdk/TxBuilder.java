package org.ralnetra.xchain.sdk;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.ralnetra.xchain.sdk.amino.Codec;
import org.ralnetra.xchain.sdk.tx.StdSignBytesV1;
import org.ralnetra.xchain.sdk.tx.StdSignBytesV2;
import org.ralnetra.xchain.sdk.tx.StdTx;
import org.ralnetra.xchain.sdk.types.Account;
import org.ralnetra.xchain.sdk.types.Msg;
import org.ralnetra.xchain.sdk.types.MsgTypeValue;
import org.ralnetra.xchain.sdk.types.Signature;
import org.ralnetra.xchain.sdk.types.TxConfig;
import org.ralnetra.xchain.sdk.types.Version;
import org.ralnetra.xchain.sdk.utils.EncodeUtils;

public class TxBuilder {

  private static final Logger LOGGER = LoggerFactory.getLogger(TxBuilder.class);

  private static final int NONCE_LENGTH = 24;

  /**
   * get the signer list for sign signature
   *
   * @param msgs the list of MsgTransfer or ...
   * @return the list of filtered signers' addresses
   */
  public static List<String> getSignerList(List<? extends Msg> msgs) {
    // The set only tests membership while the list keeps first-appearance order. A signer repeated
    // across msgs appears once, at its first position, which fixes the order signatures are
    // expected in.
    Set<String> existedSet = new HashSet<>();
    List<String> addrList = new ArrayList<>();
    for (Msg msg : msgs) {
      String[] signers = msg.signers();
      for (int i = 0; i < signers.length; i++) {
        if (!existedSet.contains(signers[i])) {
          existedSet.add(signers[i]);
          addrList.add(signers[i]);
        }
      }
    }
    return addrList;
  }

  /**
   * build stdTx with the msgs and signers of accounts
   *
   * @param msgs the list of MsgTransfer or ...
   * @param accounts the list of signer with keyInfo, ANS and AS
   */
  public static byte[] buildTx(SysConfig config, List<? extends Msg> msgs, List<Account> accounts, TxConfig txConfig)
      throws Exception {
    List<Signature> signatures = new ArrayList<>();
    List<MsgTypeValue> unsignedMsgs = msgs.stream().map(Msg::transferMsgTypeValue).collect(Collectors.toList());
    List<String> signerList = getSignerList(msgs);
    // generate nonce
    byte[] nonce = null;
    // Only version 2 uses a nonce. One nonce is shared by every signature and carried in the
    // StdTx, while version 1 signs account number and sequence instead and leaves it null.
    if (Version.NONCE.equals(config.getVersion())) {
      nonce = generateNonce();
    }
    // generate signatures
    for (int i = 0; i < accounts.size(); i++) {
      Account account = accounts.get(i);
      // Accounts are matched to signers by position, so account i must own the i-th address that
      // getSignerList returns.
      if (!signerList.get(i).equals(accounts.get(i).getKeyInfo().getAddress())) {
        throw new Exception("signer and keyinfo address not match");
      }
      String signDataJson = null;
      if (Version.SEQUENCE.equals(config.getVersion())) {
        StdSignBytesV1 stdSignBytesV1 = new StdSignBytesV1(
            account.getAuthAccount().getValue().getAccNum(),
            account.getAuthAccount().getValue().getSequence(),
            config.getChainId(),
            unsignedMsgs, txConfig);
        signDataJson = EncodeUtils.toJsonStringSortKeys(stdSignBytesV1);
      } else if (Version.NONCE.equals(config.getVersion())) {
        StdSignBytesV2 stdSignBytesV2 = new StdSignBytesV2(nonce, config.getChainId(), unsignedMsgs, txConfig);
        signDataJson = EncodeUtils.toJsonStringSortKeys(stdSignBytesV2);
      }
      Signature sig = sign(signDataJson, accounts.get(i));
      signatures.add(sig);
    }
    // build stdTx
    StdTx stdTx = new StdTx(msgs, signatures, txConfig.getGas(), txConfig.getMemo(), nonce);
    // The encoded tx is prefixed with its length.
    return Codec.getAmino().marshalBinaryLengthPrefixed(stdTx);
  }

  /**
   * build stdTx with the msg and signer of account
   *
   * @param msg the MsgTransfer or ...
   * @param account the signer with keyInfo, AN and AS
   */
  public static byte[] buildTx(SysConfig config, Msg msg, Account account, TxConfig txConfig) throws Exception {
    List<Msg> msgs = Arrays.asList(msg);
    List<Account> accounts = Arrays.asList(account);
    return buildTx(config, msgs, accounts, txConfig);
  }

  private static Signature sign(String signDataJson, Account account) throws Exception {
    signDataJson = signDataJson.replaceAll("&", "\\\\u0026");
    signDataJson = signDataJson.replaceAll("<", "\\\\u003c");
    signDataJson = signDataJson.replaceAll(">", "\\\\u003e");
    LOGGER.info("======== 签名前待提交交易的数据: \n" + signDataJson);
    byte[] bytes = signDataJson.getBytes("UTF-8");
    byte[] sig = account.getKeyInfo().sign(bytes);
    return new Signature(account.getKeyInfo().getPubKeyBytes(), sig);
  }

  /***
   * 编码格式转utf-8
   *
   * @param input
   * @return String
   */
  public static String encodeStringToUtf8(String input) throws Exception {
    String encode = "UTF-8";
    // The UTF-8 round trip keeps any well-formed string whatever the platform default charset.
    // The later checks use getBytes() in the platform default charset. The first listed charset
    // that decodes those bytes back to the same string is used. Null is returned if none matches.
    if (input.equals(new String(input.getBytes(encode), encode))) {
      return new String(input.getBytes(encode), "UTF-8");
    }
    encode = "GB2312";
    if (input.equals(new String(input.getBytes(), encode))) {
      return new String(input.getBytes(encode), "UTF-8");
    }
    encode = "ISO-8859-1";
    if (input.equals(new String(input.getBytes(), encode))) {
      return new String(input.getBytes(encode), "UTF-8");
    }
    encode = "GBK";
    if (input.equals(new String(input.getBytes(), encode))) {
      return new String(input.getBytes(encode), "UTF-8");
    }
    encode = "GB18030";
    if (input.equals(new String(input.getBytes(), encode))) {
      return new String(input.getBytes(encode), "UTF-8");
    }
    encode = "Big5";
    if (input.equals(new String(input.getBytes(), encode))) {
      return new String(input.getBytes(encode), "UTF-8");
    }
    encode = "Unicode";
    if (input.equals(new String(input.getBytes(), encode))) {
      return new String(input.getBytes(encode), "UTF-8");
    }
    encode = "ASCII";
    if (input.equals(new String(input.getBytes(), encode))) {
      return new String(input.getBytes(encode), "UTF-8");
    }
    return null;
  }

  private static final SecureRandom RANDOM = new SecureRandom();

  public static byte[] generateNonce() {
    // Each call draws a fresh 24 random bytes from the shared SecureRandom.
    byte values[] = new byte[NONCE_LENGTH];
    RANDOM.nextBytes(values);
    return values;
  }

}
