// Stand-in for the AID engine (device id), written for this project (not the real SDK):
// the parameters given to AIDEngine.init.
package com.sdk.engine;

/** Parameters of {@link AIDEngine#init}. */
public class AIDParams {
    private IDParams idParams;

    public void setIDParams(IDParams idParams) {
        this.idParams = idParams;
    }

    IDParams getIDParams() {
        return idParams;
    }
}
