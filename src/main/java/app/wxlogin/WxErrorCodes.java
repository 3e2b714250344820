/*
 * Failure codes the SDK passes to WxLoginCallback.onFailure, each naming the login step that
 * failed.
 */
package app.wxlogin;

public class WxErrorCodes {
    public static int ERR_CONFIG = 10001;
    public static int ERR_WX_NOT_INSTALLED = 10002;
    public static int ERR_ACCESS_TOKEN = 10003;
    public static int ERR_USER_INFO = 10004;
    public static int ERR_EMPTY_USER_INFO = 10005;
    public static int ERR_TIMEOUT = 10007;

    public static int ERR_LOGIN_DISABLED = 10008;
}
