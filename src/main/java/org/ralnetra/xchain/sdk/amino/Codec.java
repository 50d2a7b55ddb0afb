/*
 * Builds two amino codecs once, when the class loads, and hands one out by chain version. Each
 * codec maps a registered type name to a class. It holds StdTx, one BytesInterface entry per
 * public key type of AlgorithmType, the shared message classes, and four message classes that
 * differ between versions. Names such as xchain/AddAccount appear in both codecs but point at the
 * V1 class in one and the plain class in the other, so encoding or decoding with the wrong codec
 * uses the wrong class.
 */
package org.ralnetra.xchain.sdk.amino;

import org.ralnetra.xchain.sdk.crypto.algo.AlgorithmType;
import org.ralnetra.xchain.sdk.module.auth.msg.MsgTransfer;
import org.ralnetra.xchain.sdk.module.celerain.msg.MsgCelerain;
import org.ralnetra.xchain.sdk.module.consensus.msg.MsgCreateValidator;
import org.ralnetra.xchain.sdk.module.consensus.msg.MsgEditValidator;
import org.ralnetra.xchain.sdk.module.cross.msg.MsgCrossFromOrigin;
import org.ralnetra.xchain.sdk.module.gov.msg.MsgVoidProposal;
import org.ralnetra.xchain.sdk.module.gov.msg.MsgVote;
import org.ralnetra.xchain.sdk.module.iccp.msg.MsgAppChain;
import org.ralnetra.xchain.sdk.module.member.msg.MsgAddAccount;
import org.ralnetra.xchain.sdk.module.member.msg.MsgAddAccountV1;
import org.ralnetra.xchain.sdk.module.member.msg.MsgAddGateway;
import org.ralnetra.xchain.sdk.module.member.msg.MsgAddNetworkAdmin;
import org.ralnetra.xchain.sdk.module.member.msg.MsgAddOrg;
import org.ralnetra.xchain.sdk.module.member.msg.MsgAddRole;
import org.ralnetra.xchain.sdk.module.member.msg.MsgAddSubOrg;
import org.ralnetra.xchain.sdk.module.member.msg.MsgChangeOrgAdmin;
import org.ralnetra.xchain.sdk.module.member.msg.MsgEditAccountRole;
import org.ralnetra.xchain.sdk.module.member.msg.MsgFreezeAccount;
import org.ralnetra.xchain.sdk.module.member.msg.MsgFreezeOrg;
import org.ralnetra.xchain.sdk.module.member.msg.MsgRevokeAccount;
import org.ralnetra.xchain.sdk.module.member.msg.MsgRevokeGateway;
import org.ralnetra.xchain.sdk.module.member.msg.MsgRevokeNetworkAdmin;
import org.ralnetra.xchain.sdk.module.member.msg.MsgRevokeOrg;
import org.ralnetra.xchain.sdk.module.member.msg.MsgRevokeRole;
import org.ralnetra.xchain.sdk.module.member.msg.MsgRevokeSubOrg;
import org.ralnetra.xchain.sdk.module.member.msg.MsgSavePermission;
import org.ralnetra.xchain.sdk.module.member.msg.MsgUnFreezeAccount;
import org.ralnetra.xchain.sdk.module.member.msg.MsgUnFreezeOrg;
import org.ralnetra.xchain.sdk.module.wasm.msg.MsgDestroyContract;
import org.ralnetra.xchain.sdk.module.wasm.msg.MsgExecuteContract;
import org.ralnetra.xchain.sdk.module.wasm.msg.MsgExecuteContractV1;
import org.ralnetra.xchain.sdk.module.wasm.msg.MsgInstantiateContract;
import org.ralnetra.xchain.sdk.module.wasm.msg.MsgInstantiateContractV1;
import org.ralnetra.xchain.sdk.module.wasm.msg.MsgMigrateContract;
import org.ralnetra.xchain.sdk.module.wasm.msg.MsgMigrateContractV1;
import org.ralnetra.xchain.sdk.module.wasm.msg.MsgUpdatePermission;
import org.ralnetra.xchain.sdk.tx.StdTx;
import org.ralnetra.xchain.sdk.types.Msg;
import org.ralnetra.xchain.sdk.types.Version;

/**
 * The amino codecs of the chain versions. Each registers StdTx, the public key types and every
 * message class under its type name; the versions differ in the classes of the names they share.
 */
public class Codec {

    /**
     * Messages whose class is the same in every version.
     */
    private static final Msg[] COMMON_MSGS = {
            new MsgTransfer(), new MsgCreateValidator(), new MsgEditValidator(), new MsgCrossFromOrigin(),
            new MsgVote(), new MsgVoidProposal(), new MsgCelerain(), new MsgAppChain(),
            new MsgRevokeAccount(), new MsgEditAccountRole(), new MsgFreezeAccount(), new MsgUnFreezeAccount(),
            new MsgAddGateway(), new MsgRevokeGateway(), new MsgAddNetworkAdmin(), new MsgRevokeNetworkAdmin(),
            new MsgAddOrg(), new MsgRevokeOrg(), new MsgAddSubOrg(), new MsgRevokeSubOrg(), new MsgFreezeOrg(),
            new MsgUnFreezeOrg(), new MsgChangeOrgAdmin(), new MsgAddRole(), new MsgRevokeRole(),
            new MsgSavePermission(), new MsgDestroyContract(), new MsgUpdatePermission()};

    /**
     * This is built at class load, so COMMON_MSGS must stay declared above it; a static field
     * initialised later would still be null when newAmino loops over it.
     */
    private static final Amino AMINO_V1 = newAmino(new MsgAddAccountV1(), new MsgInstantiateContractV1(),
            new MsgMigrateContractV1(), new MsgExecuteContractV1());

    private static final Amino AMINO_V2 = newAmino(new MsgAddAccount(), new MsgInstantiateContract(),
            new MsgMigrateContract(), new MsgExecuteContract());

    /**
     * Uses Version.NONCE, the default in SysConfig, so this returns AMINO_V2.
     */
    public static Amino getAmino() {
        return getAmino(Version.NONCE);
    }

    /**
     * Version "1" gives the codec of the V1 message classes; any other version the default one.
     */
    public static Amino getAmino(String version) {
        // Version.SEQUENCE.equals is null-safe: a null version, like any text other than the
        // SEQUENCE value, gives AMINO_V2.
        return Version.SEQUENCE.equals(version) ? AMINO_V1 : AMINO_V2;
    }

    private static Amino newAmino(Msg... versionMsgs) {
        Amino amino = new Amino();
        // StdTx is registered under the name its own type() reports, read from a throwaway
        // instance.
        amino.registerConcrete(StdTx.class, new StdTx().type());
        for (AlgorithmType algorithmType : AlgorithmType.values()) {
            // Every public key name maps to the one BytesInterface class; the key's type name
            // travels in the object itself.
            amino.registerConcrete(BytesInterface.class, algorithmType.getPubType());
        }
        for (Msg msg : COMMON_MSGS) {
            // The instances only supply getClass() and type(); their field values are never read
            // here.
            amino.registerConcrete(msg.getClass(), msg.type());
        }
        // The four classes passed in, the V1 forms for AMINO_V1, are the classes that differ
        // between the two codecs.
        for (Msg msg : versionMsgs) {
            amino.registerConcrete(msg.getClass(), msg.type());
        }
        return amino;
    }
}
