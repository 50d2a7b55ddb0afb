/*
 * Checks that XchainClient's query methods parse what the node returns on each query path. Each
 * test first stores JSON answers in the node under the path the client should request, then calls
 * the client and asserts on fields of the parsed objects. The node and its store are shared by all
 * tests in the class, and each test uses its own paths, so they don't interfere. One case stores
 * amino bytes instead of JSON and compares the decoded object.
 */
package org.ralnetra.xchain.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;

import org.junit.Test;
import org.ralnetra.xchain.sdk.amino.Codec;
import org.ralnetra.xchain.sdk.module.auth.querier.AuthAccount;
import org.ralnetra.xchain.sdk.module.consensus.querier.ValidatorInfo;
import org.ralnetra.xchain.sdk.module.gov.querier.ProposalInfo;
import org.ralnetra.xchain.sdk.module.iccp.types.AppChainInfo;
import org.ralnetra.xchain.sdk.module.member.querier.PermissionInfo;
import org.ralnetra.xchain.sdk.module.wasm.querier.ContractHistory;
import org.ralnetra.xchain.sdk.module.wasm.querier.ContractInfo;

public class StateQueryTest extends NodeTest {

    /**
     * Lets the JSON here use single quotes: each ' in path and value becomes " before storing, so
     * no stored text can keep a literal single quote.
     */
    private static void put(String key, String json) {
        node.put(key.replace('\'', '"'), json.replace('\'', '"'));
    }

    @Test
    public void memberQueriesReadAccountsOrgsPermissionsAndRoles() throws Exception {
        String address = key.getAddress();
        // status 1 here must come back as Integer 1 from the single-account query.
        String account = "{'address':'" + address + "','orgFullId':'org1','roleIds':['admin'],'status':1}";
        String org = "{'orgId':'sub','orgFullId':'org1.sub','level':2,'orgAdminAddress':'" + address
                + "','subOrgIds':[],'orgAccounts':['" + address + "'],'orgRoleIds':['admin'],'parentId':'org1',"
                + "'ultParent':'org1','status':0,'preRevokeStatus':0}";
        String permission = "{'resource':'transfer','ownerAddress':'" + address + "','expElements':[{'chainIds':"
                + "['xchain'],'orgExps':['org1'],'roleIds':['admin'],'addresses':[]}],'contractAdmin':'','policy':1,'status':0}";
        String role = "{'roleId':'admin','baseRoleId':'super','orgFullId':'org1','status':0}";
        // Each list path holds a one-element array of the same object stored under its single-item
        // path, so list and single queries read the same data.
        put("custom/member/accounts", "[" + account + "]");
        put("custom/member/account/" + address, account);
        put("custom/member/orgs", "[" + org + "]");
        put("custom/member/org/org1.sub", org);
        put("custom/member/permissions", "[" + permission + "]");
        put("custom/member/permission/transfer", permission);
        put("custom/member/roles", "[" + role + "]");
        put("custom/member/role/admin", role);
        // The answer uses the capitalised keys Ok and Cause, which must map to getOk and getCause.
        put("custom/member/checkPermission/transfer/" + address, "{'Ok':true,'Cause':'granted'}");

        assertEquals(Collections.singletonList("admin"), client.queryMemberAccounts().get(0).getRoleIds());
        assertEquals(Integer.valueOf(1), client.queryMemberAccounts(address).getStatus());
        assertEquals("org1.sub", client.queryOrgs().get(0).getOrgFullId());
        assertEquals("org1", client.queryOrgs("org1.sub").getParentId());
        PermissionInfo permissionInfo = client.queryPermissions("transfer");
        assertEquals(address, client.queryPermissions().get(0).getOwnerAddress());
        // Nested expElements must parse into an element array with its own orgExps array.
        assertArrayEquals(new String[]{"org1"}, permissionInfo.getExpElements()[0].getOrgExps());
        assertEquals("super", client.queryRoles().get(0).getBaseRoleId());
        assertEquals("org1", client.queryRoles("admin").getOrgFullId());
        assertTrue(client.checkPermission("transfer", address).getOk());
        assertEquals("granted", client.checkPermission("transfer", address).getCause());
    }

    @Test
    public void contractQueriesReadStateInfoAndHistory() throws Exception {
        // The stored info mixes snake_case keys such as code_hash, contract_name and execute_perm
        // with camelCase ones, so ContractInfo's mapping is checked for both styles.
        String info = "{'code_hash':'ab12','codeId':'3','contractAddr':'xchain1contract','creator':'" + key.getAddress()
                + "','admin':'" + key.getAddress() + "','contract_name':'store','execute_perm':'all','language':'rust',"
                + "'label':'l','version':2,'policy':1}";
        // The smart-query entry is keyed by the path plus its JSON query after ?, holding a
        // non-ASCII value; all three queryContract forms must reach this entry.
        put("custom/wasm/contract-state/store/smart?{'get':{'key':'名'}}", "{'value':'1'}");
        put("custom/wasm/list-contracts", "[" + info + "]");
        put("custom/wasm/contract-info/store", info);
        put("custom/wasm/contract-history/store", "[{'operation':'Init','codeId':'3','updated':{'BlockHeight':12,"
                + "'TxIndex':1},'msg':{'count':1}}]");

        JSONObject params = new JSONObject();
        params.put("key", "名");
        String expected = "{\"value\":\"1\"}";
        // Overloads: a map from method to params, a method name with a JSONObject, and a method
        // name with raw JSON text; each must return the stored value text unchanged.
        assertEquals(expected, client.queryContract("store", Collections.singletonMap("get", params)));
        assertEquals(expected, client.queryContract("store", "get", params));
        assertEquals(expected, client.queryContract("store", "get", "{\"key\":\"名\"}"));
        // The list query exposes the address through getContract_addr, while the single query
        // below uses camelCase getters.
        assertEquals("xchain1contract", client.queryContractInfos().get(0).getContract_addr());
        ContractInfo contractInfo = client.queryContractInfo("store");
        assertEquals("ab12", contractInfo.getCodeHash());
        assertEquals("store", contractInfo.getContractName());
        assertEquals("all", contractInfo.getExecutePerm());
        // updated is a nested object with BlockHeight and TxIndex; msg comes back as text and is
        // compared as parsed JSON, so key order and spacing don't matter.
        ContractHistory history = client.queryContractHistory("store").get(0);
        assertEquals(Integer.valueOf(12), history.getUpdated().getBlockHeight());
        assertEquals(Integer.valueOf(1), history.getUpdated().getTxIndex());
        assertEquals(JSON.parseObject("{\"count\":1}"), JSON.parseObject(history.getMsg()));
    }

    @Test
    public void validatorQueriesReadPoaAndConsensusValidators() throws Exception {
        // consensus_pubkey and weight must be read back through getConsensuspubkey and getPower.
        String validator = "{'operator_address':'" + key.getValidatorAddress() + "','validator_address':'ABCD',"
                + "'consensus_pubkey':'" + key.getConsensusPubKey() + "','jailed':false,'status':2,'weight':10,"
                + "'description':{'moniker':'one','identity':'','website':'','details':''}}";
        put("custom/poa/validators", "[" + validator + "]");
        // The single-validator path puts the operator address in a JSON query under the key
        // ValidatorAddr.
        put("custom/poa/validator?{'ValidatorAddr':'" + key.getValidatorAddress() + "'}", validator);

        assertEquals(key.getValidatorAddress(), client.queryValidators().get(0).getOperatorAddress());
        ValidatorInfo one = client.queryValidators(key.getValidatorAddress());
        assertEquals(key.getConsensusPubKey(), one.getConsensuspubkey());
        assertEquals(Integer.valueOf(10), one.getPower());
        assertEquals("one", one.getDescription().getMoniker());
        // Nothing is stored for this; the set is compared with the proposer of the latest block,
        // both as the first validator and as proposer.
        JSONObject tendermint = JSON.parseObject(client.queryTendermintValidators());
        String proposer = client.getLatestBlock().getBlock().getHeader().getProposerAddress();
        assertEquals(proposer, tendermint.getJSONArray("validators").getJSONObject(0).getString("address"));
        assertEquals(proposer, tendermint.getJSONObject("proposer").getString("address"));
    }

    @Test
    public void proposalQueriesReadListAndOne() throws Exception {
        // effective_time and vote_end_time are JSON numbers and come back as Long, as does each
        // admin's power of 3.
        String proposal = "{'proposal_id':'5','router_key':'member','op_type':'AddOrg','content':'{}',"
                + "'admins':[{'address':'" + key.getAddress() + "','power':3}],'approved_admins':[{'voter_address':'"
                + key.getAddress() + "','vote_type':'Approve','vote_time':'t','power':3}],'refused_admins':[],"
                + "'abstained_admins':[],'create_time':'c','effective_time':100,'vote_end_time':200,"
                + "'proposal_status':'Voting','propose_level':1}";
        put("custom/gov/proposals", "[" + proposal + "]");
        put("custom/gov/proposal/5", proposal);

        assertEquals("5", client.queryProposals().get(0).getProposalId());
        ProposalInfo one = client.queryProposals("5");
        assertEquals("AddOrg", one.getOpType());
        assertEquals(Long.valueOf(200), one.getVoteEndTime());
        assertEquals(key.getAddress(), one.getAdmins().get(0).getAddress());
        assertEquals(Long.valueOf(3), one.getAdmins().get(0).getPower());
        assertEquals("Approve", one.getApprovedAdmins().get(0).getVoteType());
    }

    @Test
    public void authAccountIsReadByAddress() throws Exception {
        // account_number and sequence are stored as the strings 4 and 9 and must come back as Long
        // 4 and 9; the coin amount stays a string.
        put("custom/acc/account?{'Address':'" + key.getAddress() + "'}", "{'type':'cosmos-sdk/Account','value':{"
                + "'address':'" + key.getAddress() + "','coins':[{'denom':'xcoin','amount':'1000'}],"
                + "'account_number':'4','sequence':'9'}}");
        AuthAccount.Value account = client.queryAuthAccount(key.getAddress()).getValue();
        assertEquals(Long.valueOf(4), account.getAccNum());
        assertEquals(Long.valueOf(9), account.getSequence());
        assertEquals("1000", account.getCoins()[0].getAmount());
    }

    @Test
    public void celerainValueIsReadByKey() throws Exception {
        // The value is plain text, not JSON, and must be returned as is.
        put("custom/celerain/celerain/colour", "blue");
        assertEquals("blue", client.queryCelerain("colour"));
    }

    @Test
    public void appChainInfoIsReadFromTheStore() throws Exception {
        AppChainInfo info = new AppChainInfo("fab1", "fabric one", "fabric", 2, "v1,v2", "1.4", "test chain",
                "pk", 1, "7");
        // Stored with node.put directly, so no quote replacement applies, as length-prefixed amino
        // bytes; the client must decode them back into an equal AppChainInfo.
        node.put("store/iccp/key?appchain-fab1", Codec.getAmino().marshalBinaryLengthPrefixed(info));
        assertEquals(info, client.queryAppChainInfo("fab1"));
    }
}
