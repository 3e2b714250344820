/*
 * The outcome of an HTTP call: either the response body, or an error text.
 */
package app.sdk.common.http;

public interface HttpCallback<T> {

    void onSuccess(T body);

    void onFailure(String error);
}
