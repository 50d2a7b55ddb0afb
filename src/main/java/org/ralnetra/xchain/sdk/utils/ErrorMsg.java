/*
 * Builds the SDK's error messages once, when the class loads, each a string pairing a codespace, a
 * numeric code and a short text through one formatter. Most entries use the sdk codespace, while
 * the internal and panic entries use undefined. Two entries are bare integer codes rather than
 * formatted strings, so code using them supplies its own text.
 */
package org.ralnetra.xchain.sdk.utils;

public class ErrorMsg {

    /**
     * Both codespace fields must stay above the messages that read them, because Java rejects a
     * static initializer that names a later field directly; reassigning them afterwards does not
     * change messages already built.
     */
    public static String RootCodespace = "sdk";
    public static String UndefinedCodespace = "undefined";


    /**
     * Code 1 under the undefined codespace gives the text "[undefined] 1 internal".
     */
    public static String errInternal = getErrorString(UndefinedCodespace, 1, "internal");
    public static  String ErrTxDecode = getErrorString(RootCodespace, 2, "tx parse error");           // tx parse error
    public static  String ErrInvalidSequence = getErrorString(RootCodespace, 3, "invalid sequence");    // invalid sequence
    public static  String ErrUnauthorized =    getErrorString(RootCodespace, 4, "unauthorized");          // unauthorized
    public static  String ErrInsufficientFunds = getErrorString(RootCodespace, 5, "insufficient funds");
    public static  String ErrUnknownRequest  =  getErrorString(RootCodespace, 6, "unknown request");
    public static  String ErrInvalidAddress =  getErrorString(RootCodespace, 7, "invalid address");
    public static  String ErrInvalidPubKey   = getErrorString(RootCodespace, 8, "invalid pubkey");
    public static  String ErrUnknownAddress =  getErrorString(RootCodespace, 9, "unknown address");
    public static  String ErrInvalidCoins  =   getErrorString(RootCodespace, 10, "invalid coins");
    public static  String ErrOutOfGas     =    getErrorString(RootCodespace, 11, "out of gas");
    public static  String ErrMemoTooLarge  =   getErrorString(RootCodespace, 12, "memo too large");
    public static  String ErrInsufficientFee =  getErrorString(RootCodespace, 13, "insufficient fee");
    public static  String ErrTooManySignatures = getErrorString(RootCodespace, 14, "maximum number of signatures exceeded");
    public static  String ErrNoSignatures =     getErrorString(RootCodespace, 15, "no signatures supplied");
    public static  String ErrJSONMarshal =      getErrorString(RootCodespace, 16, "failed to marshal JSON bytes");
    public static  String ErrJSONUnmarshal =    getErrorString(RootCodespace, 17, "failed to unmarshal JSON bytes");
    public static  String ErrInvalidRequest =   getErrorString(RootCodespace, 18, "invalid request");

    // Mempool errors
    public static  String ErrTxInMempoolCache  = getErrorString(RootCodespace, 19, "tx already in mempool");
    /**
     * Codes 19 to 21 cover mempool rejections, for example "[sdk] 20 mempool is full".
     */
    public static  String ErrMempoolIsFull     = getErrorString(RootCodespace, 20, "mempool is full");
    public static  String ErrTxTooLarge        = getErrorString(RootCodespace, 21, "tx too large");
    /**
     * Codes 22 and 23 are kept as plain ints with no codespace or text, unlike the strings around
     * them.
     */
    public static  int NoAlgorithmExceptionCode = 22;
    public static  int SignExceptionCode = 23;
    /**
     * Code 99 sits apart from the sequential range and formats as "[sdk] 99 handle error".
     */
    public static  String ErrHandle            = getErrorString(RootCodespace, 99, "handle error");

    /************** GOV *****************/
    public static String ErrOrgId              = getErrorString(RootCodespace, 100, "invalid orgId");
    /**
     * Governance entries occupy codes 100 to 112, all in the sdk codespace.
     */
    public static String ErrOrgStatus          = getErrorString(RootCodespace, 101, "invalid org status");
    public static String ErrRoleId             = getErrorString(RootCodespace, 102, "invalid roleId");
    public static String ErrPolicy             = getErrorString(RootCodespace, 103, "invalid policy");
    public static String ErrProposalId         = getErrorString(RootCodespace, 104, "invalid proposalId");
    public static String ErrEditType           = getErrorString(RootCodespace, 105, "invalid editType");
    public static String ErrOwner              = getErrorString(RootCodespace, 106, "invalid owner");
    public static String ErrAddress            = getErrorString(RootCodespace, 107, "invalid address");
    public static String ErrParentOrgId        = getErrorString(RootCodespace, 108, "invalid orgId");
    public static String ErrBaseRoleId         = getErrorString(RootCodespace, 109, "invalid baseRoleId");
    public static String ErrProposalAlreadyExist = getErrorString(RootCodespace, 110, "proposal already exists");
    public static String ErrNotFoundProposal   = getErrorString(RootCodespace, 111, "not fount proposal");
    public static String ErrPermissionAlreadyExist = getErrorString(RootCodespace, 112, "permission already exists");


    /**
     * Codes 23 to 26 follow the governance block in the file, so numeric order does not match
     * declaration order.
     */
    public static String ErrResouce       =  getErrorString(RootCodespace, 23, "invalid Resouce");
    public static String ErrAccount       =  getErrorString(RootCodespace, 24, "invalid account");
    public static String ErrCheckPermission =  getErrorString(RootCodespace, 25, "Check Permission error");
    public static String ErrExistName       =  getErrorString(RootCodespace, 26, "exist name");
    /**
     * Panic uses the undefined codespace with code 111222, yielding "[undefined] 111222 panic".
     */
    public static String ErrPanic = getErrorString(UndefinedCodespace, 111222, "panic");


    /**
     * Formats as bracketed codespace, decimal code, then text; getErrorString("sdk", 7, "invalid
     * address") returns "[sdk] 7 invalid address", and a null codespace or info prints as the word
     * null.
     */
    public static String getErrorString(String codespace, int code, String info) {
        return String.format("[%s] %d %s", codespace, code, info);
    }
}
