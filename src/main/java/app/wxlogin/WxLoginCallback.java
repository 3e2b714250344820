/*
 * Login result listener; WxLoginManager calls one of its methods at most once and then drops it.
 */
package app.wxlogin;

public interface WxLoginCallback {
    void onSuccess();
    void onFailure(int code, String error);
}
