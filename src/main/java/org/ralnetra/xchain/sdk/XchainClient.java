/*
 * Wraps a chain node's transaction and query interfaces behind one object. Each transaction method
 * builds one message from its arguments, usually with the signer address from sender.getKeyInfo(),
 * and passes it with the sender and this client's txConfig to the Submitter. Each query method
 * builds an ABCI path string and asks the Querier to convert the answer into a typed object or
 * list. The Submitter and Querier are built from the same SysConfig object that this class keeps.
 * That object's version string decides, per call, whether the V1 or the default message classes
 * are used.
 */
package org.ralnetra.xchain.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;
import org.ralnetra.xchain.sdk.amino.Codec;
import org.ralnetra.xchain.sdk.block.BlockInfo;
import org.ralnetra.xchain.sdk.block.BlockMetas;
import org.ralnetra.xchain.sdk.crypto.algo.AlgorithmType;
import org.ralnetra.xchain.sdk.crypto.algo.Mnemonic;
import org.ralnetra.xchain.sdk.exception.WrongQueryParamException;
import org.ralnetra.xchain.sdk.module.auth.msg.MsgTransfer;
import org.ralnetra.xchain.sdk.module.auth.querier.AuthAccount;
import org.ralnetra.xchain.sdk.module.auth.types.Token;
import org.ralnetra.xchain.sdk.module.celerain.msg.MsgCelerain;
import org.ralnetra.xchain.sdk.module.consensus.msg.MsgCreateValidator;
import org.ralnetra.xchain.sdk.module.consensus.msg.MsgEditValidator;
import org.ralnetra.xchain.sdk.module.consensus.querier.ValidatorInfo;
import org.ralnetra.xchain.sdk.module.consensus.types.Description;
import org.ralnetra.xchain.sdk.module.cross.msg.MsgCrossFromOrigin;
import org.ralnetra.xchain.sdk.module.gov.msg.MsgVoidProposal;
import org.ralnetra.xchain.sdk.module.gov.msg.MsgVote;
import org.ralnetra.xchain.sdk.module.gov.querier.ProposalInfo;
import org.ralnetra.xchain.sdk.module.gov.types.VoteType;
import org.ralnetra.xchain.sdk.module.iccp.msg.MsgAppChain;
import org.ralnetra.xchain.sdk.module.iccp.types.AppChainInfo;
import org.ralnetra.xchain.sdk.module.iccp.types.AppChainOperationEnum;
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
import org.ralnetra.xchain.sdk.module.member.querier.AccountInfo;
import org.ralnetra.xchain.sdk.module.member.querier.CheckPermissionResult;
import org.ralnetra.xchain.sdk.module.member.querier.OrgInfo;
import org.ralnetra.xchain.sdk.module.member.querier.PermissionInfo;
import org.ralnetra.xchain.sdk.module.member.querier.RoleInfo;
import org.ralnetra.xchain.sdk.module.member.types.ExpElement;
import org.ralnetra.xchain.sdk.module.member.types.PermissionPolicy;
import org.ralnetra.xchain.sdk.module.wasm.msg.MsgDestroyContract;
import org.ralnetra.xchain.sdk.module.wasm.msg.MsgExecuteContract;
import org.ralnetra.xchain.sdk.module.wasm.msg.MsgExecuteContractV1;
import org.ralnetra.xchain.sdk.module.wasm.msg.MsgInstantiateContract;
import org.ralnetra.xchain.sdk.module.wasm.msg.MsgInstantiateContractV1;
import org.ralnetra.xchain.sdk.module.wasm.msg.MsgMigrateContract;
import org.ralnetra.xchain.sdk.module.wasm.msg.MsgMigrateContractV1;
import org.ralnetra.xchain.sdk.module.wasm.msg.MsgUpdatePermission;
import org.ralnetra.xchain.sdk.module.wasm.querier.ContractHistory;
import org.ralnetra.xchain.sdk.module.wasm.querier.ContractInfo;
import org.ralnetra.xchain.sdk.module.wasm.types.ContractFileUtil;
import org.ralnetra.xchain.sdk.querier.ABCIResponse;
import org.ralnetra.xchain.sdk.querier.Querier;
import org.ralnetra.xchain.sdk.tx.TxInfo;
import org.ralnetra.xchain.sdk.types.Account;
import org.ralnetra.xchain.sdk.types.KeyInfo;
import org.ralnetra.xchain.sdk.types.Msg;
import org.ralnetra.xchain.sdk.types.TxConfig;
import org.ralnetra.xchain.sdk.types.TxMode;
import org.ralnetra.xchain.sdk.types.TxResponse;
import org.ralnetra.xchain.sdk.types.Version;
import org.ralnetra.xchain.sdk.utils.GenesisUtils;

/**
 * xdev client
 */
@Data
public class XchainClient implements Cloneable {

    /**
     * Shared by reference with the Submitter and Querier built in the constructor, so
     * setCryptoType and setMainPrefix change the same object they were built from.
     */
    private SysConfig sysConfig;
    /**
     * Signs and sends messages. All transaction methods go through it, and broadcast also passes
     * raw bytes to it.
     */
    private Submitter submitter;
    /**
     * Runs ABCI and RPC queries and converts their results. Every query method here goes through
     * it.
     */
    private Querier querier;
    private TxConfig txConfig;

    /**
     * Delegates to the SysConfig-taking constructor with a default SysConfig, so all four fields
     * are always set.
     */
    public XchainClient() {
        this(new SysConfig());
    }

    /**
     * Builds the Submitter and Querier from the given sysConfig before any transaction can be
     * sent. txConfig starts as a default TxConfig until it is replaced.
     */
    public XchainClient(SysConfig sysConfig) {
        this.sysConfig = sysConfig;
        submitter = new Submitter(sysConfig);
        querier = new Querier(sysConfig);
        txConfig = new TxConfig();
    }

    /**
     * use TxConfig to build a new XchainClient which has same config as origin client.
     *
     * @param txConfig
     * @return
     * @throws CloneNotSupportedException
     */
    public XchainClient WithTxConfig(TxConfig txConfig) throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, since clone is not overridden in this class. The copy
        // shares sysConfig, submitter and querier with the original, so only its txConfig field
        // differs, and setCryptoType on either client changes the config both use.
        XchainClient clone = (XchainClient) this.clone();
        clone.setTxConfig(txConfig);
        return clone;
    }

    /**
     * Each convenience constructor builds a SysConfig from its arguments and hands it to the main
     * constructor.
     */
    public XchainClient(String sdkUrl) {
        this(new SysConfig(sdkUrl));
    }

    public XchainClient(String sdkUrl, String chainId) {
        this(new SysConfig(sdkUrl, chainId));
    }

    public XchainClient(String sdkUrl, String chainId, String version) {
        this(new SysConfig(sdkUrl, chainId, version));
    }

    public XchainClient(String sdkUrl, String chainId, AlgorithmType cryptoType, String mainPrefix) {
        // The SysConfig constructor takes mainPrefix before cryptoType, the reverse of this
        // constructor's parameter order.
        this(new SysConfig(sdkUrl, chainId, mainPrefix, cryptoType));
    }

    public XchainClient(String sdkUrl, String chainId, AlgorithmType cryptoType) {
        this(new SysConfig(sdkUrl, chainId, cryptoType));
    }

    public XchainClient(String sdkUrl, String chainId, String serverCertPath, AlgorithmType cryptoType) {
        // Uses the same SysConfig constructor as the three-argument cryptoType variant. The
        // certificate path is set only afterwards.
        this(new SysConfig(sdkUrl, chainId, cryptoType));
        // Set on the shared config after the Submitter and Querier have already been constructed
        // from it.
        this.sysConfig.setServerCertPath(serverCertPath);
    }

    /**
     * <p>If use default config and cryptoType is not default,
     * you should use this function to set another cryptoType.</p>
     *
     * @param cryptoType
     */
    public void setCryptoType(AlgorithmType cryptoType) {
        // Mutates the SysConfig shared with the Submitter, the Querier and any clone made by
        // WithTxConfig.
        this.sysConfig.setDefaultCryptoType(cryptoType);
    }

    public void setMainPrefix(String mainPrefix) {
        // Same shared-object mutation as setCryptoType, but for the address prefix.
        this.sysConfig.setMainPrefix(mainPrefix);
    }

    /******************************
     * member account
     ********************************/

    /**
     * 添加账户
     *
     * @param sender
     * @param address
     * @param orgFullId 机构全路径Id
     * @param roleId    角色Id
     * @return
     */
    public TxResponse addAccount(Account sender, String address, String orgFullId, String roleId) throws Exception {
        // Stays null only until the switch below, whose two branches both assign it.
        Msg msgAddAccount = null;

        // Version "1" selects the V1 message classes and every other version uses the default
        // classes. A switch on a null version string throws NullPointerException, whereas
        // addMultipleAccounts uses Version.SEQUENCE.equals and falls back to the default messages
        // for null.
        switch (sysConfig.getVersion()) {
            case Version.SEQUENCE:
                msgAddAccount = new MsgAddAccountV1(
                        address,
                        orgFullId,
                        roleId,
                        sender.getKeyInfo().getAddress()
                );
                break;
            default:
                msgAddAccount = new MsgAddAccount(
                        address,
                        orgFullId,
                        roleId,
                        sender.getKeyInfo().getAddress()
                );
                break;
        }
        // Signed by sender and submitted with the client's txConfig. As in all the member methods,
        // the owner inside the message is the sender's key address.
        return submitter.submit(msgAddAccount, sender, txConfig);
    }

    /**
     * 撤销账户
     *
     * @param sender
     * @param address
     * @return
     * @throws Exception
     */
    public TxResponse revokeAccount(Account sender, String address) throws Exception {
        // Carries only the target address and the sender's key address. It has no effective or
        // vote-end times.
        MsgRevokeAccount msgRevokeAccount = new MsgRevokeAccount(
                address,
                sender.getKeyInfo().getAddress()
        );
        return submitter.submit(msgRevokeAccount, sender, txConfig);
    }

    /**
     * 复合增加账户
     *
     * @param sender
     * @param msgAddAccounts
     * @return
     * @throws Exception
     */
    public TxResponse addMultipleAccounts(Account sender, List<MsgAddAccount> msgAddAccounts) throws Exception {
        // Unlike the switch in addAccount, equals on the constant tolerates a null version, which
        // then takes the default branch.
        if (Version.SEQUENCE.equals(sysConfig.getVersion())) {
            // Copies each message field by field into the V1 form. The owner comes from each input
            // message, not from sender, so the owners and the signer may differ.
            List<MsgAddAccountV1> msgAddAccountV1s = msgAddAccounts.stream().map(msgAddAccount -> {
                return new MsgAddAccountV1(msgAddAccount.getAddress(), msgAddAccount.getOrgFullId(), msgAddAccount.getRoleId(), msgAddAccount.getOwner());
            }).collect(Collectors.toList());
            return submitter.submit(msgAddAccountV1s, sender, txConfig);
        }
        // The input list is submitted as given, without copying or checking the owners.
        return submitter.submit(msgAddAccounts, sender, txConfig);
    }

    /**
     * 编辑账户角色
     *
     * @param sender
     * @param address
     * @param roleId  角色Id
     * @param type    修改类型
     * @return
     * @throws Exception
     */
    public TxResponse editAccountRole(Account sender, String address, String roleId, MsgEditAccountRole.EditType type) throws Exception {
        // The EditType enum is turned into its raw value with getType, so a null type throws
        // NullPointerException.
        MsgEditAccountRole msgEditAccountRole = new MsgEditAccountRole(
                address,
                roleId,
                type.getType(),
                sender.getKeyInfo().getAddress()
        );
        return submitter.submit(msgEditAccountRole, sender, txConfig);
    }

    /**
     * 冻结账户
     *
     * @param sender
     * @param address
     * @return
     * @throws Exception
     */
    public TxResponse freezeAccount(Account sender, String address, Long effectiveTime, Long voteEndTime) throws Exception {
        // A null time becomes 0, and any other value is kept. For example, null becomes 0L, and
        // 600L stays 600L. The ternary has type long, which is boxed back into the Long parameter.
        // Every member method with effectiveTime and voteEndTime applies this same defaulting.
        effectiveTime = effectiveTime != null ? effectiveTime.longValue() : 0;
        voteEndTime = voteEndTime != null ? voteEndTime.longValue() : 0;
        // Argument order here is address, sender address, then the two times.
        MsgFreezeAccount msgFreezeAccount = new MsgFreezeAccount(
                address,
                sender.getKeyInfo().getAddress(),
                effectiveTime,
                voteEndTime);
        return submitter.submit(msgFreezeAccount, sender, txConfig);
    }

    /**
     * 解冻账户
     *
     * @param sender
     * @param address
     * @return
     * @throws Exception
     */
    public TxResponse unfreezeAccount(Account sender, String address, Long effectiveTime, Long voteEndTime) throws Exception {
        effectiveTime = effectiveTime != null ? effectiveTime.longValue() : 0;
        voteEndTime = voteEndTime != null ? voteEndTime.longValue() : 0;
        // Mirrors freezeAccount, with the same argument order and null-to-zero defaulting.
        MsgUnFreezeAccount msgUnFreezeAccount = new MsgUnFreezeAccount(
                address,
                sender.getKeyInfo().getAddress(),
                effectiveTime,
                voteEndTime);
        return submitter.submit(msgUnFreezeAccount, sender, txConfig);
    }


    /**
     * 添加网关
     *
     * @param sender
     * @param address
     * @return
     * @throws Exception
     */
    public TxResponse addGateway(Account sender, String address, Long effectiveTime, Long voteEndTime) throws Exception {
        effectiveTime = effectiveTime != null ? effectiveTime.longValue() : 0;
        voteEndTime = voteEndTime != null ? voteEndTime.longValue() : 0;
        // MsgAddGateway takes the two times before the sender address, while MsgRevokeGateway
        // below takes the sender address first. Keep each constructor's own order when editing.
        MsgAddGateway msgAddGateway = new MsgAddGateway(
                address,
                effectiveTime,
                voteEndTime,
                sender.getKeyInfo().getAddress());
        return submitter.submit(msgAddGateway, sender, txConfig);
    }

    /**
     * 撤销网关
     *
     * @param sender
     * @param address
     * @return
     * @throws Exception
     */
    public TxResponse revokeGateway(Account sender, String address, Long effectiveTime, Long voteEndTime) throws Exception {
        effectiveTime = effectiveTime != null ? effectiveTime.longValue() : 0;
        voteEndTime = voteEndTime != null ? voteEndTime.longValue() : 0;
        MsgRevokeGateway msgRevokeGateway = new MsgRevokeGateway(
                address,
                sender.getKeyInfo().getAddress(),
                effectiveTime,
                voteEndTime);
        return submitter.submit(msgRevokeGateway, sender, txConfig);
    }

    /**
     * 添加网络管理员
     *
     * @param sender
     * @param address
     * @return
     * @throws Exception
     */
    public TxResponse addNetworkAdmin(Account sender, String address, Integer power, Long effectiveTime, Long voteEndTime) throws Exception {
        effectiveTime = effectiveTime != null ? effectiveTime.longValue() : 0;
        voteEndTime = voteEndTime != null ? voteEndTime.longValue() : 0;
        // power is passed through as given, so null is not defaulted here, unlike the two times.
        MsgAddNetworkAdmin msgAddNetworkAdmin = new MsgAddNetworkAdmin(
                address,
                power,
                effectiveTime,
                voteEndTime,
                sender.getKeyInfo().getAddress());
        return submitter.submit(msgAddNetworkAdmin, sender, txConfig);
    }

    /**
     * 移除网络管理员
     *
     * @param sender
     * @param address
     * @return
     * @throws Exception
     */
    public TxResponse revokeNetworkAdmin(Account sender, String address, Long effectiveTime, Long voteEndTime) throws Exception {
        effectiveTime = effectiveTime != null ? effectiveTime.longValue() : 0;
        voteEndTime = voteEndTime != null ? voteEndTime.longValue() : 0;
        MsgRevokeNetworkAdmin msgRevokeNetworkAdmin = new MsgRevokeNetworkAdmin(
                address,
                sender.getKeyInfo().getAddress(),
                effectiveTime,
                voteEndTime);
        return submitter.submit(msgRevokeNetworkAdmin, sender, txConfig);
    }

    /**
     * 添加组织
     *
     * @param sender          交易发起者
     * @param orgId           organization ID
     * @param orgAdminAddress organization admin address
     * @return {@link org.ralnetra.xchain.sdk.types.TxResponse TxResponse}
     * @throws Exception
     */
    public TxResponse addOrg(Account sender, String orgId, String orgAdminAddress, Boolean isNwAdmin, Integer power, Long effectiveTime, Long voteEndTime) throws Exception {
        effectiveTime = effectiveTime != null ? effectiveTime.longValue() : 0;
        voteEndTime = voteEndTime != null ? voteEndTime.longValue() : 0;
        // isNwAdmin is unboxed, so null throws NullPointerException. true becomes 1 and false
        // becomes 0.
        MsgAddOrg msgAddOrg = new MsgAddOrg(
                orgId,
                orgAdminAddress,
                isNwAdmin ? 1 : 0,
                power,
                effectiveTime,
                voteEndTime,
                sender.getKeyInfo().getAddress());
        return submitter.submit(msgAddOrg, sender, txConfig);
    }

    /**
     * 撤销组织
     *
     * @param sender
     * @param orgId
     * @return
     * @throws Exception
     */
    public TxResponse revokeOrg(Account sender, String orgId, Long effectiveTime, Long voteEndTime) throws Exception {
        effectiveTime = effectiveTime != null ? effectiveTime.longValue() : 0;
        voteEndTime = voteEndTime != null ? voteEndTime.longValue() : 0;
        // Only the org id and timing are sent, with the sender address second.
        MsgRevokeOrg msgRevokeOrg = new MsgRevokeOrg(
                orgId,
                sender.getKeyInfo().getAddress(),
                effectiveTime,
                voteEndTime);
        return submitter.submit(msgRevokeOrg, sender, txConfig);
    }

    /**
     * 添加子组织
     *
     * @param sender          交易发起者
     * @param orgId           子组织ID
     * @param parentOrgFullId parent organization full id
     * @param orgAdminAddress organization admin address
     * @return {@link org.ralnetra.xchain.sdk.types.TxResponse TxResponse}
     * @throws Exception
     */
    public TxResponse addSubOrg(Account sender, String orgId, String parentOrgFullId, String orgAdminAddress) throws Exception {
        // No timing arguments; the sub-org is placed under parentOrgFullId.
        MsgAddSubOrg msgAddSubOrg = new MsgAddSubOrg(
                orgId,
                parentOrgFullId,
                orgAdminAddress,
                sender.getKeyInfo().getAddress());
        return submitter.submit(msgAddSubOrg, sender, txConfig);
    }

    /**
     * 删除子组织
     *
     * @param sender
     * @param orgFullId
     * @return
     * @throws Exception
     */
    public TxResponse revokeSubOrg(Account sender, String orgFullId) throws Exception {
        // Takes the full id path rather than a bare org id.
        MsgRevokeSubOrg msgRevokeSubOrg = new MsgRevokeSubOrg(
                orgFullId,
                sender.getKeyInfo().getAddress());
        return submitter.submit(msgRevokeSubOrg, sender, txConfig);
    }

    /**
     * 冻结组织
     *
     * @param sender
     * @param orgFullId
     * @return
     * @throws Exception
     */
    public TxResponse freezeOrg(Account sender, String orgFullId) throws Exception {
        // Passes null times, which the overload turns into 0 and 0.
        return freezeOrg(sender, orgFullId, null, null);
    }

    /**
     * 冻结组织
     *
     * @param sender
     * @param orgId
     * @param effectiveTime
     * @param voteEndTime
     * @return
     * @throws Exception
     */
    public TxResponse freezeOrg(Account sender, String orgId, Long effectiveTime, Long voteEndTime) throws Exception {
        effectiveTime = effectiveTime != null ? effectiveTime.longValue() : 0;
        voteEndTime = voteEndTime != null ? voteEndTime.longValue() : 0;
        // The parameter here is named orgId, but it fills the same position as orgFullId in the
        // two-argument overload that delegates to it.
        MsgFreezeOrg msgFreezeOrg = new MsgFreezeOrg(orgId,
                sender.getKeyInfo().getAddress(),
                effectiveTime,
                voteEndTime);
        return submitter.submit(msgFreezeOrg, sender, txConfig);
    }

    /**
     * 解冻组织
     *
     * @param sender
     * @param orgFullId
     * @return
     * @throws Exception
     */
    public TxResponse unfreezeOrg(Account sender, String orgFullId) throws Exception {
        // Same delegation as freezeOrg, giving times of 0 and 0.
        return unfreezeOrg(sender, orgFullId, null, null);
    }

    /**
     * 解冻组织
     *
     * @param sender
     * @param orgFullId
     * @param effectiveTime
     * @param voteEndTime
     * @return
     * @throws Exception
     */
    public TxResponse unfreezeOrg(Account sender, String orgFullId, Long effectiveTime, Long voteEndTime) throws Exception {
        effectiveTime = effectiveTime != null ? effectiveTime.longValue() : 0;
        voteEndTime = voteEndTime != null ? voteEndTime.longValue() : 0;
        MsgUnFreezeOrg msgUnFreezeOrg = new MsgUnFreezeOrg(orgFullId,
                sender.getKeyInfo().getAddress(),
                effectiveTime,
                voteEndTime);
        return submitter.submit(msgUnFreezeOrg, sender, txConfig);
    }

    /**
     * 修改组织管理员地址
     *
     * @param sender
     * @param orgId
     * @param newAdminAddress
     */
    public TxResponse changeOrgAdmin(Account sender, String orgId, String newAdminAddress) throws Exception {
        // Defaults are isNwAdmin false, which is sent as 1 or 0 and so becomes 0, power 0, and
        // times that become 0 after the overload's null handling.
        return changeOrgAdmin(sender, orgId, newAdminAddress, false, 0, null, null);
    }

    /**
     * 修改组织管理员地址
     *
     * @param sender
     * @param orgId
     * @param newAdminAddress
     * @param isNwAdmin
     * @param power
     * @param effectiveTime
     * @param voteEndTime
     * @return
     * @throws Exception
     */
    public TxResponse changeOrgAdmin(Account sender, String orgId, String newAdminAddress, Boolean isNwAdmin, Integer power, Long effectiveTime, Long voteEndTime) throws
            Exception {
        effectiveTime = effectiveTime != null ? effectiveTime.longValue() : 0;
        voteEndTime = voteEndTime != null ? voteEndTime.longValue() : 0;
        // The sender address sits between power and the times in this constructor.
        MsgChangeOrgAdmin msgChangeOrgAdmin = new MsgChangeOrgAdmin(orgId,
                newAdminAddress,
                isNwAdmin ? 1 : 0,
                power,
                sender.getKeyInfo().getAddress(),
                effectiveTime,
                voteEndTime);
        return submitter.submit(msgChangeOrgAdmin, sender, txConfig);
    }

    /**
     * 添加角色
     *
     * @param sender         交易发起者
     * @param roleId         角色ID
     * @param baseRoleId     可授权的已经存在的基本角色
     * @param orgFullId
     * @return {@link org.ralnetra.xchain.sdk.types.TxResponse TxResponse}
     * @throws Exception
     */
    public TxResponse addRole(Account sender, String roleId, String baseRoleId, String orgFullId) throws Exception {
        // baseRoleId names an existing role the new one is built from, and orgFullId scopes it.
        MsgAddRole msgAddRole = new MsgAddRole(roleId,
                baseRoleId,
                orgFullId,
                sender.getKeyInfo().getAddress());
        return submitter.submit(msgAddRole, sender, txConfig);
    }

    /**
     * 删除角色
     *
     * @param sender
     * @param orgFullId 所属的orgID
     * @param roleId    角色ID
     * @return
     * @throws Exception
     */
    public TxResponse removeRole(Account sender, String orgFullId, String roleId) throws Exception {
        // MsgRevokeRole takes orgFullId before roleId, while the method parameters list them in
        // that same order.
        MsgRevokeRole msgRevokeRole = new MsgRevokeRole(orgFullId,
                roleId,
                sender.getKeyInfo().getAddress());
        return submitter.submit(msgRevokeRole, sender, txConfig);
    }

    /**
     * 设置合约权限策略
     *
     * @param sender
     * @param resource
     * @param policy
     * @param expElements
     * @param effectiveTime
     * @param voteEndTime
     * @return
     * @throws Exception
     */
    public TxResponse savePermission(Account sender, String resource, PermissionPolicy policy, ExpElement[] expElements, Long effectiveTime, Long voteEndTime) throws
            Exception {
        effectiveTime = effectiveTime != null ? effectiveTime.longValue() : 0;
        voteEndTime = voteEndTime != null ? voteEndTime.longValue() : 0;
        // policy is dereferenced for its raw value, so a null policy throws NullPointerException.
        // expElements is passed as the same array reference.
        MsgSavePermission msgSavePermission = new MsgSavePermission(resource,
                policy.getPolicy(),
                expElements,
                sender.getKeyInfo().getAddress(),
                effectiveTime,
                voteEndTime);
        return submitter.submit(msgSavePermission, sender, txConfig);
    }

    /***************************
     * query member account
     ***************************/

    public List<AccountInfo> queryMemberAccounts() throws WrongQueryParamException {
        // A fixed path listing every member account. The Querier converts the response into a list
        // of AccountInfo.
        return querier.abciQuery("custom/member/accounts").list(AccountInfo.class);
    }

    public AccountInfo queryMemberAccounts(String address) throws WrongQueryParamException {
        // The address is inserted verbatim as the last path segment, and one AccountInfo is read
        // back.
        return querier.abciQuery(String.format("custom/member/account/%s", address)).singleResult(AccountInfo.class);
    }

    public List<OrgInfo> queryOrgs() throws WrongQueryParamException {
        // Lists organizations from a fixed path.
        return querier.abciQuery("custom/member/orgs").list(OrgInfo.class);
    }

    public OrgInfo queryOrgs(String orgFullId) throws WrongQueryParamException {
        // Looks up one organization by its full id, inserted as the last path segment.
        return querier.abciQuery(String.format("custom/member/org/%s", orgFullId)).singleResult(OrgInfo.class);
    }

    public List<PermissionInfo> queryPermissions() throws WrongQueryParamException {
        // Lists permission entries.
        return querier.abciQuery("custom/member/permissions").list(PermissionInfo.class);
    }

    public PermissionInfo queryPermissions(String resource) throws WrongQueryParamException {
        // Looks up the permission entry for one resource path segment.
        return querier.abciQuery(String.format("custom/member/permission/%s", resource)).singleResult(PermissionInfo.class);
    }

    public CheckPermissionResult checkPermission(String resource, String address) throws WrongQueryParamException {
        // Two path segments, resource first and then address. For example, resource "c1" and
        // address "a1" give custom/member/checkPermission/c1/a1.
        return querier.abciQuery(String.format("custom/member/checkPermission/%s/%s", resource, address)).singleResult(CheckPermissionResult.class);
    }

    public List<RoleInfo> queryRoles() throws WrongQueryParamException {
        // Lists roles.
        return querier.abciQuery("custom/member/roles").list(RoleInfo.class);
    }

    public RoleInfo queryRoles(String roleId) throws WrongQueryParamException {
        // Looks up a single role by id.
        return querier.abciQuery(String.format("custom/member/role/%s", roleId)).singleResult(RoleInfo.class);
    }

    /*******************************
     * wasm 合约
     ************************************/

    public TxResponse instantiateContract(Account sender, String contractName, String language, File contractFile, String initMsg, PermissionPolicy policy, String executePerm,
            String label) throws Exception {
        // Reads the whole contract file into memory through ContractFileUtil, then delegates to
        // the byte-array overload.
        byte[] wasmBytes = ContractFileUtil.getContent(contractFile);
        return instantiateContract(sender, contractName, language, wasmBytes, initMsg, policy, executePerm, label);
    }

    public TxResponse
    instantiateContract(Account sender, String contractName, String language, byte[] wasmBytes, String initMsg, PermissionPolicy policy, String executePerm, String label) throws
            Exception {
        // The admin address defaults to sender.getAddress(), while the message signer comes from
        // sender.getKeyInfo().getAddress() in the next overload.
        return instantiateContract(sender, contractName, language, wasmBytes, initMsg, policy, executePerm, sender.getAddress(), label);
    }

    /**
     * instantiateContract with admin address
     * @return {@link org.ralnetra.xchain.sdk.types.TxResponse TxResponse}
     * @throws Exception
     */
    public TxResponse instantiateContract(Account sender, String contractName, String language, byte[] wasmBytes, String initMsg, PermissionPolicy policy, String executePerm, String adminAddress,String label) throws Exception {
        Msg msgInstantiateContract = null;
        // Same version dispatch as addAccount, so a null version string throws
        // NullPointerException here too.
        switch (sysConfig.getVersion()) {
            case Version.SEQUENCE:
                // The V1 message takes initMsg as UTF-8 bytes, while the default message takes the
                // string itself. A null initMsg or policy throws NullPointerException.
                msgInstantiateContract = new MsgInstantiateContractV1(
                        sender.getKeyInfo().getAddress(),
                        wasmBytes,
                        executePerm,
                        language,
                        policy.getPolicy(),
                        adminAddress,label, contractName,
                        initMsg.getBytes(StandardCharsets.UTF_8)
                );
                break;
            default:
                // The default message receives initMsg as a String.
                msgInstantiateContract = new MsgInstantiateContract(
                        sender.getKeyInfo().getAddress(),
                        wasmBytes,
                        executePerm,
                        language,
                        policy.getPolicy(),
                        adminAddress,label, contractName,
                        initMsg
                );
                break;
        }

        // Signed by sender with the client's txConfig.
        return submitter.submit(msgInstantiateContract, sender, txConfig);

    }

    public TxResponse migrateContract(Account sender, String contractName, File contractFile, String migrateMsg, PermissionPolicy policy, String executePerm) throws Exception {
        // Reads the file into bytes and delegates, with the same pattern as instantiateContract.
        byte[] wasmBytes = ContractFileUtil.getContent(contractFile);
        return migrateContract(sender, contractName, wasmBytes, migrateMsg, policy, executePerm);
    }

    /**
     * @return {@link org.ralnetra.xchain.sdk.types.TxResponse TxResponse}
     * @throws Exception
     */
    public TxResponse
    migrateContract(Account sender, String contractName, byte[] wasmBytes, String migrateMsg, PermissionPolicy policy, String executePerm) throws Exception {
        Msg msgMigrateContract = null;
        // Dispatches on the same version switch as the other contract methods.
        switch (sysConfig.getVersion()) {
            case Version.SEQUENCE:
                // The V1 migrate message receives the sender key address twice, in its first two
                // positions. migrateMsg is sent as UTF-8 bytes, so null throws
                // NullPointerException.
                msgMigrateContract = new MsgMigrateContractV1(
                        sender.getKeyInfo().getAddress(),sender.getKeyInfo().getAddress(),
                        contractName,
                        wasmBytes,
                        executePerm,
                        policy.getPolicy(),
                        migrateMsg.getBytes(StandardCharsets.UTF_8)
                );
                break;
            default:
                // The default migrate message receives the sender address once and migrateMsg as a
                // String.
                msgMigrateContract = new MsgMigrateContract(
                        sender.getKeyInfo().getAddress(),
                        contractName,
                        wasmBytes,
                        executePerm,
                        policy.getPolicy(),
                        migrateMsg
                );
                break;
        }
        return submitter.submit(msgMigrateContract, sender, txConfig);
    }

    /**
     * 调用合约执行事务
     *
     * @return {@link org.ralnetra.xchain.sdk.types.TxResponse TxResponse}
     * @throws Exception
     */
    public TxResponse
    executeContract(Account sender, String contractName, String functionName, String paramsJson) throws Exception {
        // Builds the call body as a one-key object mapping functionName to the parsed paramsJson.
        // For example, "transfer" with {"to":"x","amount":"5"} gives
        // {"transfer":{"amount":"5","to":"x"}}.
        JSONObject params = new JSONObject();
        params.put(functionName, JSONObject.parseObject(paramsJson));
        // MapSortField serializes map keys in sorted order, which is why "amount" precedes "to"
        // above, so equal params always yield the same string. A null from encodeStringToUtf8
        // would be passed into the message.
        String execParams = encodeStringToUtf8(params.toString(SerializerFeature.MapSortField));
        Msg msgExecuteContract = null;
        // Both branches take the same three arguments in the same order, and only the message
        // class differs.
        switch (sysConfig.getVersion()) {
            case Version.SEQUENCE:
                msgExecuteContract = new MsgExecuteContractV1(
                        contractName,
                        sender.getKeyInfo().getAddress(),
                        execParams
                );
                break;
            default:
                msgExecuteContract = new MsgExecuteContract(
                        contractName,
                        sender.getKeyInfo().getAddress(),
                        execParams
                );
                break;
        }

        // Submitted directly, not wrapped, unlike executeCrossContract.
        return submitter.submit(msgExecuteContract, sender, txConfig);
    }

    /**
     * 调用跨链合约执行事务
     *
     * @return {@link org.ralnetra.xchain.sdk.types.TxResponse TxResponse}
     * @throws Exception
     */
    public TxResponse
    executeCrossContract(Account sender, String contractName, String functionName, String paramsJson, String destChainId, String successContractName,
            String successCallback, String failContractName, String failCallback) throws Exception {
        // Wraps the parameters exactly as executeContract does. JSON.parseObject and
        // JSONObject.parseObject are the same static method.
        JSONObject params = new JSONObject();
        params.put(functionName, JSON.parseObject(paramsJson));
        String execParams = encodeStringToUtf8(params.toString(SerializerFeature.MapSortField));

        Msg msgExecuteContract = null;

        // The inner message class is chosen by version, just as in executeContract.
        switch (sysConfig.getVersion()) {
            case Version.SEQUENCE:
                msgExecuteContract = new MsgExecuteContractV1(
                        contractName,
                        sender.getKeyInfo().getAddress(),
                        execParams
                );
                break;
            default:
                msgExecuteContract = new MsgExecuteContract(
                        contractName,
                        sender.getKeyInfo().getAddress(),
                        execParams
                );
                break;
        }

        // The whole inner execute message, not only its parameters, is amino-encoded with a length
        // prefix. Those bytes become the payload carried to destChainId.
        byte[] msgBytes = Codec.getAmino().marshalBinaryLengthPrefixed(msgExecuteContract);
        // The cross message has sender address, destination chain, the literal type "tx", the
        // encoded payload and two nulls. Its last field is the current time formatted by
        // GenesisUtils.UTCDateFormat.
        MsgCrossFromOrigin msgCrossFromOrigin = new MsgCrossFromOrigin(sender.getKeyInfo().getAddress(),
                destChainId,
                "tx",
                msgBytes,
                null,
                null,
                GenesisUtils.UTCDateFormat.format(new Date())
        );
        // Only the outer cross message is signed and submitted, with the client's txConfig.
        return submitter.submit(msgCrossFromOrigin, sender, txConfig);

    }

    /**
     * Returns the first candidate charset whose round trip reproduces str. The first check encodes
     * and decodes with UTF-8 itself, so any well-formed string comes back unchanged whatever the
     * platform default charset. The later checks encode with the platform default charset, decode
     * with the candidate and compare with the original; the first match wins, and the string is
     * re-encoded with that candidate and the bytes are decoded as UTF-8. If no candidate matches,
     * the result is null, and both contract execution methods pass that null on as execParams.
     */
    public String encodeStringToUtf8(String str) throws Exception {
        // Holds the candidate charset name, reassigned before each later check.
        String encode = "UTF-8";
        // Example: {"a":1} and {"名":"转账"} both match here, and the same text comes back.
        if (str.equals(new String(str.getBytes(encode), encode))) {
            return new String(str.getBytes(encode), "UTF-8");
        }
        encode = "GB2312";
        // From here on, str.getBytes() with no argument encodes with the JVM's default charset, so
        // the outcome of these checks depends on the platform setting, unlike the first check.
        if (str.equals(new String(str.getBytes(), encode))) {
            // On a match, the string is encoded with the candidate charset and those bytes are
            // decoded as UTF-8, which changes any characters whose bytes differ between the two
            // charsets.
            return new String(str.getBytes(encode), "UTF-8");
        }
        encode = "ISO-8859-1";
        if (str.equals(new String(str.getBytes(), encode))) {

            return new String(str.getBytes(encode), "UTF-8");
        }
        encode = "GBK";
        if (str.equals(new String(str.getBytes(), encode))) {

            return new String(str.getBytes(encode), "UTF-8");
        }
        encode = "GB18030";
        if (str.equals(new String(str.getBytes(), encode))) {

            return new String(str.getBytes(encode), "UTF-8");
        }
        encode = "Big5";
        if (str.equals(new String(str.getBytes(), encode))) {

            return new String(str.getBytes(encode), "UTF-8");
        }
        // Each check takes the same shape: encode with the default charset, decode with the named
        // candidate, and compare with the original.
        encode = "Unicode";
        if (str.equals(new String(str.getBytes(), encode))) {

            return new String(str.getBytes(encode), "UTF-8");
        }

        encode = "ASCII";
        if (str.equals(new String(str.getBytes(), encode))) {

            return new String(str.getBytes(encode), "UTF-8");
        }
        // Reached only if none of the round trips reproduced str.
        return null;
    }

    /**
     * 销户合约
     *
     * @return {@link org.ralnetra.xchain.sdk.types.TxResponse TxResponse}
     * @throws Exception
     */
    public TxResponse destroyContract(Account sender, String contractName) throws Exception {
        // Needs only the contract name and the sender key address.
        MsgDestroyContract msgDestroyContract = new MsgDestroyContract(sender.getKeyInfo().getAddress(), contractName);
        return submitter.submit(msgDestroyContract, sender, txConfig);
    }

    public TxResponse updateContractPermission(Account sender, String contractName, String newAdmin, PermissionPolicy policy, String executePerm) throws Exception {
        // Replaces the admin with newAdmin and sets the policy and execute permission together in
        // one message. policy must be non-null.
        MsgUpdatePermission msgUpdatePermission = new MsgUpdatePermission(sender.getKeyInfo().getAddress(), newAdmin, contractName, policy.getPolicy(), executePerm);
        return submitter.submit(msgUpdatePermission, sender, txConfig);
    }

    public String queryContract(String contractName, Map<String, Object> funcParams) throws WrongQueryParamException {
        // funcParams travels as query data rather than in the path, and the contract's answer
        // comes back as a String.
        return querier.abciQuery(String.format("custom/wasm/contract-state/%s/smart", contractName), funcParams).singleResult(String.class);
    }

    public String queryContract(String contractName, String functionName, Map<String, Object> params) throws WrongQueryParamException {
        // Wraps params under functionName, the same shape as executeContract. For example,
        // "balance" with {"addr":"x"} gives {"balance":{"addr":"x"}}. No MapSortField
        // serialization is done here.
        JSONObject queryparams = new JSONObject();
        queryparams.put(functionName, params);
        return queryContract(contractName, queryparams);
    }

    public String queryContract(String contractName, String functionName, String paramsJson) throws WrongQueryParamException {
        // JSONObject implements Map<String, Object>, so the parsed JSON goes straight to the Map
        // overload.
        return queryContract(contractName, functionName, JSON.parseObject(paramsJson));
    }

    public List<ContractInfo> queryContractInfos() throws WrongQueryParamException {
        // Lists every contract's info.
        return querier.abciQuery("custom/wasm/list-contracts").list(ContractInfo.class);
    }

    public ContractInfo queryContractInfo(String contractName) throws WrongQueryParamException {
        // Looks up info for one contract by name.
        return querier.abciQuery(String.format("custom/wasm/contract-info/%s", contractName)).singleResult(ContractInfo.class);
    }

    public List<ContractHistory> queryContractHistory(String contractName) throws WrongQueryParamException {
        // Returns the contract's history as a list.
        return querier.abciQuery(String.format("custom/wasm/contract-history/%s", contractName)).list(ContractHistory.class);
    }

    /**************************************
     * consensus 共识
     **********************************************/

    public TxResponse createValidator(Account sender, Description description, String pubkey, Integer power, Long effectiveTime, Long voteEndTime) throws Exception {
        // effectiveTime and voteEndTime are passed unchanged, so nulls reach the message, unlike
        // the member methods, which turn them into 0.
        MsgCreateValidator msgCreateValidator = new MsgCreateValidator(description, sender.getKeyInfo().getAddress(), pubkey, power, effectiveTime, voteEndTime);
        return submitter.submit(msgCreateValidator, sender, txConfig);
    }

    public TxResponse editValidator(Account sender, String validatorAddress, Integer power, Long effectiveTime, Long voteEndTime) throws Exception {
        // The sender key address goes third, after power. The times are again not defaulted.
        MsgEditValidator msgEditValidator = new MsgEditValidator(validatorAddress, power, sender.getKeyInfo().getAddress(), effectiveTime, voteEndTime);
        return submitter.submit(msgEditValidator, sender, txConfig);
    }

    public List<ValidatorInfo> queryValidators() throws WrongQueryParamException {
        // Lists validators from the poa module path.
        return querier.abciQuery("custom/poa/validators").list(ValidatorInfo.class);
    }

    public ValidatorInfo queryValidators(String validatorAddress) throws WrongQueryParamException {
        Map<String, Object> params = new HashMap<>();
        // The validator address travels in a params map under the key "ValidatorAddr", not as a
        // path segment.
        params.put("ValidatorAddr", validatorAddress);
        return querier.abciQuery("custom/poa/validator", params).singleResult(ValidatorInfo.class);
    }

    /******************************
     * gov 提案
     ***************************************/
    public TxResponse voteProposal(Account sender, String proposalId, VoteType voteType) throws Exception {
        // voteType is reduced to its raw value, so null throws NullPointerException.
        MsgVote msgVote = new MsgVote(proposalId, voteType.getType(), sender.getKeyInfo().getAddress());
        return submitter.submit(msgVote, sender, txConfig);
    }

    public TxResponse voidProposal(Account sender, String proposalId) throws Exception {
        // Needs only the proposal id and the sender key address.
        MsgVoidProposal msgVoidProposal = new MsgVoidProposal(proposalId, sender.getKeyInfo().getAddress());
        return submitter.submit(msgVoidProposal, sender, txConfig);
    }

    public List<ProposalInfo> queryProposals() throws WrongQueryParamException {
        // Lists all proposals.
        return querier.abciQuery("custom/gov/proposals").list(ProposalInfo.class);
    }

    public ProposalInfo queryProposals(String proposalId) throws WrongQueryParamException {
        // Looks up one proposal by id as a path segment.
        return querier.abciQuery(String.format("custom/gov/proposal/%s", proposalId)).singleResult(ProposalInfo.class);
    }

    /**************************************
     * auth 认证账户
     **********************************************/
    public TxResponse transfer(Account sender, String to, String denom, String amount) throws Exception {
        // Sends a single Token built from denom and amount, with amount kept as a string.
        MsgTransfer msgTransfer = new MsgTransfer(sender.getKeyInfo().getAddress(), to, new Token[]{new Token(denom, amount)});
        // Uses its own TxConfig with TxMode.BLOCK instead of the client's txConfig, so
        // WithTxConfig and setTxConfig have no effect on transfers.
        return submitter.submit(msgTransfer, sender, new TxConfig("", 1_000_000_000L, TxMode.BLOCK));
    }

    public AuthAccount queryAuthAccount(String address) throws WrongQueryParamException {
        Map<String, Object> params = new HashMap<>();
        // The address goes in a params map under the key "Address".
        params.put("Address", address);
        return querier.abciQuery("custom/acc/account", params).singleResult(AuthAccount.class);

    }

    /******************************
     * querier
     **********************************/

    /**
     * 查询tx信息
     *
     * @param hash txId
     * @throws WrongQueryParamException
     */
    public TxInfo queryTx(String hash) throws WrongQueryParamException {
        // Delegates straight to the Querier, as do the block and transaction queries below.
        return querier.queryTx(hash);
    }

    /**
     * 查询指定高度的交易
     *
     * @param height 高度
     * @throws WrongQueryParamException
     */
    public List<TxInfo> queryTxs(Long height) throws WrongQueryParamException {
        // Returns the transactions at one block height.
        return querier.queryTxs(height);
    }

    public List<TxInfo> queryTxs(int page, int pageSize) throws WrongQueryParamException {
        // Paged listing of transactions.
        return querier.queryTxs(page, pageSize);
    }

    /**
     * 查询block
     *
     * @param height
     * @throws WrongQueryParamException
     */
    public BlockInfo queryBlock(String height) throws WrongQueryParamException {
        // The height is passed as a string.
        return querier.queryBlock(height);
    }

    /**
     * 查询block 根据hash
     *
     * @param blockHash
     * @throws WrongQueryParamException
     */
    public BlockInfo queryBlockByHash(String blockHash) throws WrongQueryParamException {
        // Looks up a block by hash instead of by height.
        return querier.queryBlockByHash(blockHash);
    }

    public BlockMetas queryBlock(String minHeight, String maxHeight) throws WrongQueryParamException {
        // Takes a height range and returns block metadata rather than full blocks.
        return querier.queryBlock(minHeight, maxHeight);
    }

    public String queryTendermintValidators() throws WrongQueryParamException {
        // Calls the node's dump_consensus_state endpoint and walks round_state and then
        // validators. If either key is missing, getJSONObject returns null and the next call
        // throws NullPointerException.
        JSONObject jsonObject = querier.execute("dump_consensus_state", new JSONObject(), JSONObject.class);
        return jsonObject.getJSONObject("round_state").getJSONObject("validators").toJSONString();
    }

    /***************************
     * celerain
     ******************************/
    public TxResponse putCelerain(Account sender, String key, String value) throws Exception {
        // The key, the value and the sender key address make up the whole message.
        MsgCelerain msgCelerain = new MsgCelerain(key, value, sender.getKeyInfo().getAddress());
        return submitter.submit(msgCelerain, sender, txConfig);
    }

    public String queryCelerain(String key) throws Exception {
        // The key becomes the last path segment, and the raw answer is returned as a string.
        return querier.abciQuery(String.format("custom/celerain/celerain/%s", key)).stringResult();
    }

    /**
     * 提交离线交易
     *
     * @param tx
     * @return
     */
    public TxResponse broadcast(String tx) {
        // Expects a standard Base64 string of an already-signed transaction. Invalid Base64 throws
        // IllegalArgumentException before anything is sent.
        byte[] txBytes = Base64.getDecoder().decode(tx);
        // Sends the raw bytes in SYNC mode. No Account and no txConfig are involved.
        return submitter.submit(txBytes, TxMode.SYNC);
    }

    public TxResponse appChainRegister(Account sender, AppChainInfo appChainInfo, long effectiveTime, long voteEndTime) throws Exception {
        // The first argument is the literal "admin", and the signer field comes from
        // sender.getAddress(). The operation is always the register type. The times are
        // primitives, so they cannot be null.
        MsgAppChain msgAppChain = new MsgAppChain("admin", sender.getAddress(),
                appChainInfo, AppChainOperationEnum.CROSS_APP_CHAIN_REGISTER.getType(), effectiveTime, voteEndTime);
        return submitter.submit(msgAppChain, sender, txConfig);
    }

    public AppChainInfo queryAppChainInfo(String chainId) throws WrongQueryParamException {
        // The raw store key joins "appchain-" and the chain id. For example, chain id c7 gives
        // appchain-c7, sent as default-charset bytes.
        String storeKey = "appchain-" + chainId;

        ABCIResponse abciResponse = querier.abciQuery("store/iccp/key", storeKey.getBytes());

        // A missing response or a blank value means no record, and null is returned rather than
        // throwing.
        if (abciResponse == null || StringUtils.isBlank(abciResponse.getResponse().getValue())) return null;

        // The store value arrives Base64-encoded and is decoded before amino unmarshalling.
        byte[] decode = Base64.getDecoder().decode(abciResponse.getResponse().getValue());

        // Decodes the length-prefixed amino bytes into AppChainInfo.
        return Codec.getAmino().unmarshalBinaryLengthPrefixed(decode, AppChainInfo.class);
    }

    public Boolean health() {
        try {
            // The result is discarded. The node counts as healthy whenever the call returns
            // without throwing.
            querier.execute("health", new JSONObject(), Object.class);
            return true;
        } catch (WrongQueryParamException e) {
            // Only WrongQueryParamException maps to false. Other runtime exceptions still
            // propagate to the caller.
            e.printStackTrace();
            return false;
        }
    }

    public BlockInfo getLatestBlock() throws WrongQueryParamException {
        // Makes two requests, first status and then the block. The untyped status result is
        // re-serialized to JSON so that sync_info.latest_block_height can be read as a string and
        // passed to queryBlock.
        Object result = querier.query("status");
        String latestHeight = JSON.parseObject(JSON.toJSONString(result))
                .getJSONObject("sync_info").getString("latest_block_height");
        return queryBlock(latestHeight);
    }

    /**
     * 生成公私钥信息
     *
     * @param algorithmType
     * @return
     */
    public KeyInfo generateKeyInfo(AlgorithmType algorithmType, String mainPrefix) throws Exception {
        // Uses the given algorithm and prefix rather than this client's SysConfig. The mnemonic
        // comes from Mnemonic.generateMnemonic, and KeyInfo is built from it.
        String mnemonic = Mnemonic.generateMnemonic();
        return new KeyInfo(mnemonic, algorithmType, mainPrefix);
    }
}
