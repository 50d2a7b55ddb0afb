/*
 * Stand-in for the xchain node, used by the SDK's tests and the README example.
 *
 * It is not a chain: it runs no module rules and checks no signatures. It keeps what it is sent
 * (each accepted transaction in a block of its own) plus a key -> value state for abci_query,
 * and answers the JSON-RPC 2.0 calls the SDK makes, in the shapes the SDK parses, computed from
 * what it holds.
 *
 * Blocks: block 1 is an empty block made when the node is constructed, so that `status` and the
 * latest block always exist. The first accepted transaction therefore lands at height 2, the next
 * at height 3, and so on (one block per transaction).
 */
package org.ralnetra.xchain.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInNode {

    private static final DateTimeFormatter TIME_FORMAT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSSS'Z'").withZone(ZoneOffset.UTC);
    private static final Pattern HEIGHT_QUERY = Pattern.compile("^\\s*tx\\.height\\s*(=|>)\\s*(\\d+)\\s*$");
    private static final byte[] STD_TX_PREFIX = aminoPrefix("xchain/StdTx");

    /** Raised by a handler; becomes a JSON-RPC error object. */
    private static class RpcError extends Exception {
        final int code;
        final String data;

        RpcError(int code, String message, String data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    private static class Block {
        long height;
        String time;
        Map<String, Object> lastBlockId;   // block_id of the previous block, or an empty one
        List<byte[]> txs = new ArrayList<>();
        String dataHash;
        String hash;
        Map<String, Object> blockId;
    }

    private static class TxRecord {
        byte[] tx;
        String hash;
        long height;
        String log;
    }

    private final String chainId;
    private final HttpServer server;
    private final List<Block> blocks = new ArrayList<>();          // blocks.get(i).height == i + 1
    private final List<TxRecord> txList = new ArrayList<>();
    private final Map<String, TxRecord> txByHash = new HashMap<>();
    private final Map<String, Block> blockByHash = new HashMap<>();
    private final Map<String, byte[]> state = new HashMap<>();

    private final PrivateKey validatorKey;
    private final byte[] validatorPubKey;      // raw 32-byte Ed25519 key
    private final String validatorAddress;     // first 20 bytes of SHA-256(raw key), upper-case hex
    private final String validatorsHash;

    public StandInNode(int port) throws IOException {
        this(port, "xchain");
    }

    public StandInNode(int port, String chainId) throws IOException {
        this.chainId = chainId;
        try {
            KeyPair kp = KeyPairGenerator.getInstance("Ed25519").generateKeyPair();
            byte[] x509 = kp.getPublic().getEncoded();
            this.validatorKey = kp.getPrivate();
            this.validatorPubKey = Arrays.copyOfRange(x509, x509.length - 32, x509.length);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        this.validatorAddress = hex(Arrays.copyOf(sha256(validatorPubKey), 20));
        this.validatorsHash = hex(sha256(concat(validatorPubKey, "10".getBytes(StandardCharsets.UTF_8))));
        makeBlock(null);  // block 1: empty
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.server.createContext("/", this::handle);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Loads a JSON object file of key -> value into the abci_query state. */
    public void loadState(String jsonFilePath) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(jsonFilePath)), StandardCharsets.UTF_8);
        JSONObject obj = JSON.parseObject(text, Feature.OrderedField);  // keep the file's key order
        for (Map.Entry<String, Object> e : obj.entrySet()) {
            Object v = e.getValue();
            String s = (v instanceof String) ? (String) v : JSON.toJSONString(v, SerializerFeature.WriteMapNullValue);
            put(e.getKey(), s);
        }
    }

    public void put(String key, String value) {
        put(key, value.getBytes(StandardCharsets.UTF_8));
    }

    public synchronized void put(String key, byte[] value) {
        state.put(key, value.clone());
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 26657;
        StandInNode node = new StandInNode(port);
        if (args.length > 1) {
            node.loadState(args[1]);
        }
        node.start();
        System.out.println(node.getUrl());
    }

    // ---------------------------------------------------------------- HTTP / JSON-RPC

    private void handle(HttpExchange ex) throws IOException {
        Object id = null;
        Object reply;
        try {
            JSONObject req;
            try {
                req = JSON.parseObject(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                throw new RpcError(-32700, "Parse error", String.valueOf(e.getMessage()));
            }
            if (req == null) {
                throw new RpcError(-32600, "Invalid Request", "empty body");
            }
            id = req.get("id");
            Object p = req.get("params");
            JSONObject params = (p instanceof JSONObject) ? (JSONObject) p : new JSONObject();
            Object result = dispatch(req.getString("method"), params);
            reply = obj("jsonrpc", "2.0", "id", id, "result", result);
        } catch (RpcError e) {
            reply = obj("jsonrpc", "2.0", "id", id,
                    "error", obj("code", e.code, "message", e.getMessage(), "data", e.data));
        } catch (RuntimeException e) {
            reply = obj("jsonrpc", "2.0", "id", id,
                    "error", obj("code", -32603, "message", "Internal error", "data", String.valueOf(e)));
        }
        byte[] out = toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized Object dispatch(String method, JSONObject params) throws RpcError {
        if (method == null) {
            throw new RpcError(-32600, "Invalid Request", "no method");
        }
        switch (method) {
            case "broadcast_tx_commit":
                return broadcast(params, true);
            case "broadcast_tx_sync":
                // Tendermint's broadcast_tx_sync returns after the mempool check without waiting
                // for a block. Here both modes put the tx into a new block at once, so a sync send
                // can be queried by hash as soon as it returns.
                return broadcast(params, false);
            case "tx":
                return txQuery(params);
            case "tx_search":
                return txSearch(params);
            case "block":
                return blockResult(blockAt(params.get("height")));
            case "block_by_hash": {
                Block b = blockByHash.get(hex(bytesParam(params, "hash")));
                if (b == null) {
                    throw internal("block not found");
                }
                return blockResult(b);
            }
            case "blockchain":
                return blockchain(params);
            case "status":
                return status();
            case "health":
                return new JSONObject();
            case "dump_consensus_state":
                return consensusState();
            case "abci_query":
                return abciQuery(params);
            default:
                throw new RpcError(-32601, "Method not found", method);
        }
    }

    // ---------------------------------------------------------------- transactions

    private Object broadcast(JSONObject params, boolean commit) throws RpcError {
        byte[] tx = bytesParam(params, "tx");
        String hash = hex(sha256(tx));
        if (!isStdTx(tx)) {
            if (commit) {
                return obj("check_tx", obj("code", 2, "log", "tx parse error", "codespace", "sdk", "data", null),
                        "deliver_tx", obj("code", 0, "log", "", "codespace", "", "data", null),
                        "hash", hash, "height", "0");
            }
            return obj("code", 2, "data", "", "log", "tx parse error", "codespace", "sdk", "hash", hash);
        }
        Block b = makeBlock(tx);
        TxRecord r = new TxRecord();
        r.tx = tx;
        r.hash = hash;
        r.height = b.height;
        // Every delivered tx reports a proposal id, and that id is simply its block height.
        r.log = toJson(Arrays.asList(obj("msg_index", 0, "log", "",
                "events", Arrays.asList(obj("type", "message",
                        "attributes", Arrays.asList(obj("key", "proposal_id", "value", String.valueOf(b.height))))))));
        txList.add(r);
        // The same bytes sent twice land twice; `tx` then answers with the first.
        if (!txByHash.containsKey(hash)) {
            txByHash.put(hash, r);
        }
        if (commit) {
            return obj("check_tx", obj("code", 0, "data", null, "log", "", "codespace", ""),
                    "deliver_tx", obj("code", 0, "data", null, "codespace", "", "log", r.log),
                    "hash", hash, "height", String.valueOf(b.height));
        }
        return obj("code", 0, "data", "", "log", r.log, "codespace", "", "hash", hash);
    }

    /** An amino length-prefixed value whose body starts with the StdTx type prefix. */
    private static boolean isStdTx(byte[] tx) {
        long len = 0;
        int shift = 0;
        int i = 0;
        while (true) {
            if (i >= tx.length || i >= 10) {
                return false;
            }
            int b = tx[i++] & 0xff;
            len |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                break;
            }
            shift += 7;
        }
        int rest = tx.length - i;
        if (len != rest || rest < 4) {
            return false;
        }
        return Arrays.equals(Arrays.copyOfRange(tx, i, i + 4), STD_TX_PREFIX);
    }

    private Map<String, Object> txResult(TxRecord r) {
        return obj("hash", r.hash, "height", String.valueOf(r.height), "index", 0,
                "tx_result", obj("code", 0, "data", null, "log", r.log, "codespace", ""),
                "tx", Base64.getEncoder().encodeToString(r.tx));
    }

    private Object txQuery(JSONObject params) throws RpcError {
        String hash = hex(bytesParam(params, "hash"));
        TxRecord r = txByHash.get(hash);
        if (r == null) {
            throw internal("tx (" + hash + ") not found");
        }
        return txResult(r);
    }

    private Object txSearch(JSONObject params) throws RpcError {
        String query = params.getString("query");
        Matcher m = HEIGHT_QUERY.matcher(query == null ? "" : query);
        if (!m.matches()) {
            // Tendermint's tx_search takes a general query language, with several conditions
            // joined by AND, other event keys, and operators such as < and >=. This stub
            // understands only these two height forms.
            throw internal("malformed query: " + query + " (expected tx.height=N or tx.height>N)");
        }
        boolean equal = "=".equals(m.group(1));
        long h = Long.parseLong(m.group(2));
        int page = intParam(params, "page", 1);
        // These names differ from Tendermint's per_page and order_by. Tendermint clamps per_page
        // to 100 and rejects a page past the end. Here perPage has no cap, and an out-of-range
        // page just gives an empty list.
        int perPage = intParam(params, "perPage", 30);
        if (page < 1 || perPage < 1) {
            throw internal("page and perPage must be at least 1");
        }
        String orderBy = params.getString("orderBy");
        boolean desc;
        if (orderBy == null || orderBy.isEmpty() || "asc".equals(orderBy)) {
            desc = false;
        } else if ("desc".equals(orderBy)) {
            desc = true;
        } else {
            throw internal("orderBy must be asc or desc");
        }
        List<TxRecord> hits = new ArrayList<>();
        for (TxRecord r : txList) {
            if (equal ? r.height == h : r.height > h) {
                hits.add(r);
            }
        }
        if (desc) {
            java.util.Collections.reverse(hits);  // txList is in height order
        }
        List<Object> out = new ArrayList<>();
        long from = (long) (page - 1) * perPage;
        for (long i = from; i < hits.size() && i < from + perPage; i++) {
            out.add(txResult(hits.get((int) i)));
        }
        return obj("txs", out, "total_count", String.valueOf(hits.size()));
    }

    // ---------------------------------------------------------------- blocks

    private Block makeBlock(byte[] tx) {
        Block b = new Block();
        b.height = blocks.size() + 1;
        b.time = TIME_FORMAT.format(Instant.now());
        Block prev = blocks.isEmpty() ? null : blocks.get(blocks.size() - 1);
        b.lastBlockId = prev == null ? blockId("", "0", "") : prev.blockId;
        if (tx != null) {
            b.txs.add(tx);
        }
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] t : b.txs) {
            all.write(t, 0, t.length);
        }
        // Tendermint's data hash and block hash are Merkle roots over the txs and the header
        // fields. Here they are plain SHA-256 digests of the joined tx bytes and of a
        // pipe-separated string, so they cannot be checked against the header as on a real chain.
        b.dataHash = hex(sha256(all.toByteArray()));
        String content = b.height + "|" + b.time + "|" + (prev == null ? "" : prev.hash) + "|" + b.dataHash;
        b.hash = hex(sha256(content.getBytes(StandardCharsets.UTF_8)));
        b.blockId = blockId(b.hash, "1", hex(sha256(("parts|" + b.hash).getBytes(StandardCharsets.UTF_8))));
        blocks.add(b);
        blockByHash.put(b.hash, b);
        return b;
    }

    private static Map<String, Object> blockId(String hash, String total, String partsHash) {
        return obj("hash", hash, "parts", obj("total", total, "hash", partsHash));
    }

    private Block latest() {
        return blocks.get(blocks.size() - 1);
    }

    private Block blockAt(Object heightParam) throws RpcError {
        if (heightParam == null || "".equals(heightParam)) {
            return latest();
        }
        long h;
        try {
            h = Long.parseLong(String.valueOf(heightParam).trim());
        } catch (NumberFormatException e) {
            throw internal("invalid height: " + heightParam);
        }
        if (h == 0) {
            return latest();
        }
        if (h < 1 || h > blocks.size()) {
            throw internal("height " + h + " must be between 1 and the current blockchain height " + blocks.size());
        }
        return blocks.get((int) (h - 1));
    }

    private Map<String, Object> header(Block b) {
        return obj("version", obj("block", "10", "app", "0"),
                "chain_id", chainId,
                "height", String.valueOf(b.height),
                "time", b.time,
                "last_block_id", b.lastBlockId,
                "last_commit_hash", "",
                "data_hash", b.dataHash,
                "validators_hash", validatorsHash,
                "next_validators_hash", validatorsHash,
                "consensus_hash", "",
                "app_hash", "",
                "last_results_hash", "",
                "evidence_hash", "",
                "proposer_address", validatorAddress);
    }

    private Map<String, Object> blockBody(Block b) {
        List<Object> txs = new ArrayList<>();
        for (byte[] t : b.txs) {
            txs.add(Base64.getEncoder().encodeToString(t));
        }
        List<Object> sigs = new ArrayList<>();
        if (b.height > 1) {
            // The one validator signs the previous block's hash at this block's time.
            Block prev = blocks.get((int) (b.height - 2));
            // This signature is Ed25519 over the text of the previous block's hex hash, not over
            // Tendermint's canonical vote sign bytes. Verifying it as a commit vote therefore
            // fails.
            sigs.add(obj("block_id_flag", 2, "validator_address", validatorAddress, "timestamp", b.time,
                    "signature", Base64.getEncoder().encodeToString(sign(prev.hash.getBytes(StandardCharsets.UTF_8)))));
        }
        return obj("header", header(b),
                "data", obj("txs", txs),
                "evidence", obj("evidence", null),
                "last_commit", obj("height", String.valueOf(b.height - 1), "round", "0",
                        "block_id", b.lastBlockId, "signatures", sigs));
    }

    private Object blockResult(Block b) {
        return obj("block_id", b.blockId, "block", blockBody(b));
    }

    private Object blockchain(JSONObject params) throws RpcError {
        long last = blocks.size();
        long min = longParam(params, "minHeight", 1);
        long max = longParam(params, "maxHeight", last);
        if (min < 1) {
            min = 1;
        }
        if (max < 1 || max > last) {
            max = last;
        }
        if (min > max) {
            throw internal("min height " + min + " can't be greater than max height " + max);
        }
        List<Object> metas = new ArrayList<>();
        // Tendermint returns at most 20 block metas per call. This stub returns the whole clamped
        // range, however large.
        for (long h = max; h >= min; h--) {
            Block b = blocks.get((int) (h - 1));
            int size = toJson(blockBody(b)).getBytes(StandardCharsets.UTF_8).length;
            metas.add(obj("block_id", b.blockId, "block_size", String.valueOf(size),
                    "header", header(b), "num_txs", String.valueOf(b.txs.size())));
        }
        return obj("last_height", String.valueOf(last), "block_metas", metas);
    }

    // ---------------------------------------------------------------- node info

    private Map<String, Object> pubKeyJson() {
        return obj("type", "tendermint/PubKeyEd25519", "value", Base64.getEncoder().encodeToString(validatorPubKey));
    }

    private Object status() {
        Block b = latest();
        return obj("node_info", obj("protocol_version", obj("p2p", "7", "block", "10", "app", "0"),
                        "id", validatorAddress.toLowerCase(),
                        "listen_addr", "tcp://127.0.0.1:" + getPort(),
                        "network", chainId,
                        "version", "stand-in",
                        "moniker", "stand-in"),
                "sync_info", obj("latest_block_hash", b.hash,
                        "latest_app_hash", "",
                        "latest_block_height", String.valueOf(b.height),
                        "latest_block_time", b.time,
                        "catching_up", false),
                "validator_info", obj("address", validatorAddress, "pub_key", pubKeyJson(), "voting_power", "10"));
    }

    private Object consensusState() {
        Map<String, Object> v = obj("address", validatorAddress, "pub_key", pubKeyJson(),
                "voting_power", "10", "proposer_priority", "0");
        // Round, step and the single validator with voting power 10 are fixed values here. A real
        // node reports its live consensus round state.
        return obj("round_state", obj("height", String.valueOf(blocks.size() + 1), "round", "0", "step", 1,
                        "validators", obj("validators", Arrays.asList(v), "proposer", v)),
                "peers", new ArrayList<Object>());
    }

    // ---------------------------------------------------------------- abci_query

    private Object abciQuery(JSONObject params) throws RpcError {
        String path = params.getString("path");
        if (path == null) {
            throw internal("missing param: path");
        }
        String data = params.getString("data");
        String key = path;
        if (data != null && !data.isEmpty()) {
            String text;
            try {
                text = new String(unhex(data), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                throw internal("data is not hex: " + data);
            }
            if (!"{}".equals(text)) {
                key = path + "?" + text;
            }
        }
        // The height and prove params are ignored: the value always comes from current state and
        // no proof is returned. Tendermint instead passes a requested height on to the
        // application.
        String height = String.valueOf(blocks.size());
        byte[] value = state.get(key);
        if (value == null) {
            return obj("response", obj("code", 1, "log", "unknown query key: " + key, "info", "", "index", "0",
                    "key", null, "value", null, "proof", null, "height", height, "codespace", "sdk"));
        }
        return obj("response", obj("code", 0, "log", "", "info", "", "index", "0", "key", null,
                "value", Base64.getEncoder().encodeToString(value), "proof", null, "height", height, "codespace", ""));
    }

    // ---------------------------------------------------------------- helpers

    /** The text goes in both message and data, so a client that shows only the message shows it. */
    private static RpcError internal(String text) {
        return new RpcError(-32603, text, text);
    }

    private static byte[] bytesParam(JSONObject params, String name) throws RpcError {
        String s = params.getString(name);
        if (s == null) {
            throw internal("missing param: " + name);
        }
        try {
            return Base64.getDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            throw internal("param " + name + " is not Base64");
        }
    }

    private static long longParam(JSONObject params, String name, long dflt) throws RpcError {
        Object v = params.get(name);
        if (v == null || "".equals(v)) {
            return dflt;
        }
        try {
            return Long.parseLong(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            throw internal("param " + name + " is not a number: " + v);
        }
    }

    private static int intParam(JSONObject params, String name, int dflt) throws RpcError {
        long v = longParam(params, name, dflt);
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, v));
    }

    private byte[] sign(byte[] msg) {
        try {
            Signature s = Signature.getInstance("Ed25519");
            s.initSign(validatorKey);
            s.update(msg);
            return s.sign();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Amino type prefix: skip leading zero bytes of SHA-256(name), skip 3, skip zeros, take 4. */
    static byte[] aminoPrefix(String typeName) {
        byte[] h = sha256(typeName.getBytes(StandardCharsets.UTF_8));
        int i = 0;
        while (h[i] == 0) {
            i++;
        }
        i += 3;
        while (h[i] == 0) {
            i++;
        }
        return Arrays.copyOfRange(h, i, i + 4);
    }

    private static byte[] sha256(byte[] b) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(b);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xff));
        }
        return sb.toString();
    }

    private static byte[] unhex(String s) {
        if (s.length() % 2 != 0) {
            throw new IllegalArgumentException("odd length");
        }
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16);
            int lo = Character.digit(s.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex");
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** An ordered JSON object from alternating keys and values. */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Keeps null values and writes shared sub-objects out in full (no "$ref"). */
    private static String toJson(Object o) {
        return JSON.toJSONString(o, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
    }
}
