/*
 * Stand-in for the app's own server (see README, "Stand-ins"): an error reply of the loopback
 * backend, written as {"code": code, "msg": msg, "data": null} plus "err_ext_msg" when given.
 */
package backend;

public class ApiException extends Exception {
    private static final long serialVersionUID = 1L;

    /** Bad or missing sig. */
    public static final int BAD_SIG = 4001;
    /** The token was replaced by a later login of the same user. */
    public static final int REPLACED = 4005;
    /** No valid session: never logged in, expired or unknown token. */
    public static final int EXPIRED = 4211;
    /** A missing or wrong param (wrong SMS code, unknown field, used upload token, ...). */
    public static final int BAD_PARAM = 4000;

    public final int code;
    public final String extMsg;

    public ApiException(int code, String msg) {
        this(code, msg, null);
    }

    public ApiException(int code, String msg, String extMsg) {
        super(msg);
        this.code = code;
        this.extMsg = extMsg;
    }

    static ApiException badParam(String msg) {
        return new ApiException(BAD_PARAM, msg);
    }
}
