/*
 * Immutable description of an ad failure: an error type, a string code and a message, with a
 * constructor that maps a network error object to type 3. Its toString form is what the load paths
 * write to the debug log.
 */
package core.sdk.ad;

/**
 * An ad error. Type 1 is the SDK's own (codes such as -9990 abnormal, -9992 not ready, -9999 time
 * out); type 3 carries the ad network's code and message.
 */
public class AdError2 {

    private final int errorType;
    private final String code;
    private final String message;

    public AdError2(int errorType, String code, String message) {
        this.errorType = errorType;
        this.code = code;
        this.message = message;
    }

    /**
     * A network error of the TopOn SDK.
     */
    public AdError2(com.anythink.core.api.AdError adError) {
        this(3, adError.getCode(), adError.getDesc());
    }

    public int getErrorType() {
        return errorType;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError2{type=" + errorType + ", code=" + code + ", message=" + message + "}";
    }
}
