/*
 * The outcome of a config request: either a status code with data, or a code with a message.
 */
package app.sdk.common.config;

public interface ConfigCallback<T> {

    void onSuccess(int code, T data);

    void onError(int code, String msg);
}
