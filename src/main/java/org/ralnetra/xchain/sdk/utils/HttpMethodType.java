/*
 * Enumerates the HTTP request methods POST, PUT and DELETE as constants.
 */
package org.ralnetra.xchain.sdk.utils;

public enum HttpMethodType {
    POST,
    PUT,
    DELETE
}
