/*
 * Checks that member-module transactions for accounts, gateways, network admins, organizations,
 * roles and permissions reach the node with the expected messages. Each call goes through client
 * with the shared sender. assertReadBack hands the response to readBack, which asserts success and
 * returns the single message from queryTx, then compares it with a hand-built message signed by
 * the sender's address. Several cases show how the client fills defaults and turns enums and
 * booleans into numbers.
 */
package org.ralnetra.xchain.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.ralnetra.xchain.sdk.module.member.msg.MsgAddAccount;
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
import org.ralnetra.xchain.sdk.module.member.types.ExpElement;
import org.ralnetra.xchain.sdk.module.member.types.PermissionPolicy;
import org.ralnetra.xchain.sdk.types.Msg;
import org.ralnetra.xchain.sdk.types.TxResponse;

public class MemberTxTest extends NodeTest {

    /**
     * Fixed bech32 address used as the target of operations; no key for it is held here, so it is
     * never the signer.
     */
    static final String OTHER = "xchain13k35ucd9e738hhkgupe2kyckxaz49y8pttgkd3";

    /**
     * Casts with the expected message's runtime class, so one helper serves every message type; a
     * message of another class makes the cast throw.
     */
    private static <T extends Msg> void assertReadBack(T expected, TxResponse response) throws Exception {
        assertEquals(expected, readBack(response, expected.getClass()));
    }

    @Test
    public void memberAccountJobsAreSentAndReadBack() throws Exception {
        String me = key.getAddress();
        assertReadBack(new MsgAddAccount(OTHER, "org1.sub", "role1", me), client.addAccount(sender, OTHER, "org1.sub", "role1"));
        // Two messages in one tx, so readBack, which demands exactly one, can't be used here.
        List<MsgAddAccount> batch = Arrays.asList(new MsgAddAccount(OTHER, "org1", "r1", me),
                new MsgAddAccount(me, "org2", "r2", me));
        TxResponse response = client.addMultipleAccounts(sender, batch);
        assertTrue(response.getLog(), response.isSuccess());
        // assertArrayEquals compares element by element, so the delivered tx must keep the batch
        // order.
        assertArrayEquals(batch.toArray(), client.queryTx(response.getHash()).getTx().getMsg());
        assertReadBack(new MsgRevokeAccount(OTHER, me), client.revokeAccount(sender, OTHER));
        // EditType.REMOVE is expected to be carried as 2 in the message.
        assertReadBack(new MsgEditAccountRole(OTHER, "role2", 2, me),
                client.editAccountRole(sender, OTHER, "role2", MsgEditAccountRole.EditType.REMOVE));
        assertReadBack(new MsgFreezeAccount(OTHER, me, 11L, 12L), client.freezeAccount(sender, OTHER, 11L, 12L));
        assertReadBack(new MsgUnFreezeAccount(OTHER, me, 13L, 14L), client.unfreezeAccount(sender, OTHER, 13L, 14L));
    }

    @Test
    public void gatewayAndNetworkAdminJobsAreSentAndReadBack() throws Exception {
        String me = key.getAddress();
        assertReadBack(new MsgAddGateway(OTHER, 21L, 22L, me), client.addGateway(sender, OTHER, 21L, 22L));
        assertReadBack(new MsgRevokeGateway(OTHER, me, 23L, 24L), client.revokeGateway(sender, OTHER, 23L, 24L));
        assertReadBack(new MsgAddNetworkAdmin(OTHER, 5, 25L, 26L, me), client.addNetworkAdmin(sender, OTHER, 5, 25L, 26L));
        // Null times are expected to be sent as 0L rather than rejected.
        assertReadBack(new MsgRevokeNetworkAdmin(OTHER, me, 0L, 0L), client.revokeNetworkAdmin(sender, OTHER, null, null));
    }

    @Test
    public void organizationJobsAreSentAndReadBack() throws Exception {
        String me = key.getAddress();
        // The boolean true is expected to be carried as 1 in MsgAddOrg.
        assertReadBack(new MsgAddOrg("org9", OTHER, 1, 7, 31L, 32L, me), client.addOrg(sender, "org9", OTHER, true, 7, 31L, 32L));
        assertReadBack(new MsgRevokeOrg("org9", me, 33L, 34L), client.revokeOrg(sender, "org9", 33L, 34L));
        // The sub-org is added by its short id under org9, but revoked below by the full id
        // org9.sub1.
        assertReadBack(new MsgAddSubOrg("sub1", "org9", OTHER, me), client.addSubOrg(sender, "sub1", "org9", OTHER));
        assertReadBack(new MsgRevokeSubOrg("org9.sub1", me), client.revokeSubOrg(sender, "org9.sub1"));
        // Overloads without times are expected to send 0L for both.
        assertReadBack(new MsgFreezeOrg("org9", me, 0L, 0L), client.freezeOrg(sender, "org9"));
        assertReadBack(new MsgFreezeOrg("org9", me, 35L, 36L), client.freezeOrg(sender, "org9", 35L, 36L));
        assertReadBack(new MsgUnFreezeOrg("org9", me, 0L, 0L), client.unfreezeOrg(sender, "org9"));
        assertReadBack(new MsgUnFreezeOrg("org9", me, 37L, 38L), client.unfreezeOrg(sender, "org9", 37L, 38L));
        // The short form is expected to send 0 for both numbers and 0L for both times; the full
        // form below maps true to 1.
        assertReadBack(new MsgChangeOrgAdmin("org9", OTHER, 0, 0, me, 0L, 0L), client.changeOrgAdmin(sender, "org9", OTHER));
        assertReadBack(new MsgChangeOrgAdmin("org9", OTHER, 1, 3, me, 39L, 40L),
                client.changeOrgAdmin(sender, "org9", OTHER, true, 3, 39L, 40L));
    }

    @Test
    public void roleAndPermissionJobsAreSentAndReadBack() throws Exception {
        String me = key.getAddress();
        assertReadBack(new MsgAddRole("role3", "base", "org1", me), client.addRole(sender, "role3", "base", "org1"));
        assertReadBack(new MsgRevokeRole("org1", "role3", me), client.removeRole(sender, "org1", "role3"));
        // Every list of the element is filled, so each array field is checked through encoding and
        // decoding.
        ExpElement element = new ExpElement();
        element.setChainIds(new String[]{"xchain"});
        element.setOrgExps(new String[]{"org1.*", "org2"});
        element.setRoleIds(new String[]{"role3"});
        element.setAddresses(new String[]{OTHER, me});
        ExpElement[] elements = {element};
        // PermissionPolicy.RESTRICTED is expected to be carried as policy 1.
        assertReadBack(new MsgSavePermission("wasm/c1", 1, elements, me, 41L, 42L),
                client.savePermission(sender, "wasm/c1", PermissionPolicy.RESTRICTED, elements, 41L, 42L));
    }
}
