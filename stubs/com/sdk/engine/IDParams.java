// Stand-in for the AID engine (device id), written for this project (not the real SDK):
// the app's own parameters for the engine; a marker with no method.
package com.sdk.engine;

/** Implemented by the app to pass its own parameters; has no method. */
public interface IDParams {
}
