/*
 * Each event becomes a debug line tagged "Tracer". Nothing is kept.
 */
package app.util;

/**
 * A trail of events, logged.
 */
public class Tracer {

    public static void record(String event) {
        Logger.debug("Tracer", event);
    }
}
