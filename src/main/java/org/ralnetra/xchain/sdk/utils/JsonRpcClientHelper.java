/*
 * Builds a jsonrpc4j HTTP client for a node URL; unparseable URL text fails with
 * MalformedURLException before any connection is made.
 */
package org.ralnetra.xchain.sdk.utils;

import com.googlecode.jsonrpc4j.JsonRpcHttpClient;

import java.net.MalformedURLException;
import java.net.URL;

public class JsonRpcClientHelper {

    public static JsonRpcHttpClient getClient(String url) throws MalformedURLException {
        return new JsonRpcHttpClient(new URL(url));
    }
}
