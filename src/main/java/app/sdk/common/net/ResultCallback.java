/*
 * Reports a result either through onSuccess with a code and data, or through onFailure with a code
 * and message.
 */
package app.sdk.common.net;

public interface ResultCallback<T> {

    void onSuccess(int code, T data);

    void onFailure(int code, String msg);
}
