// Stand-in for the WeChat OpenSDK, written for this project (not the real SDK):
// the base type of a request sent to the WeChat app.
package com.tencent.mm.opensdk.modelbase;

/** A request handed to the (simulated) WeChat app. */
public abstract class BaseReq {
}
