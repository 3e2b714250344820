/*
 * A value holding an error's code, event and message, read by AppConfig.report. The Builder writes
 * straight into one instance, so build returns that same object each time and later setter calls
 * still change it. An unset field stays null and is then left out of the report body.
 */
package app.sdk.common.net;

/**
 * An error sent to the SDK server: a code, the event it happened in and a message.
 */
public class ErrorReport {

    private String code;
    private String event;
    private String message;

    public String getCode() {
        return code;
    }

    public String getEvent() {
        return event;
    }

    public String getMessage() {
        return message;
    }

    public static class Builder {

        private final ErrorReport report = new ErrorReport();

        public Builder setCode(String code) {
            report.code = code;
            return this;
        }

        public Builder setEvent(String event) {
            report.event = event;
            return this;
        }

        public Builder setMessage(String message) {
            report.message = message;
            return this;
        }

        public ErrorReport build() {
            return report;
        }
    }
}
