package org.ralnetra.xchain.sdk.module.iccp.types;

/**
 * Has no members; Amino decodes a missing field of this type as a new, empty instance.
 */
public class Response {
}
