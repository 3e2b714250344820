// Stand-in for the AnyThink (TopOn) ad SDK, written for this project (not the real SDK).
// IATSplashEyeAd: the small "eye" ad a splash may leave behind; the stand-in never makes one.
package com.anythink.splashad.api;

/** A splash's follow-up ad. The stand-in passes null wherever one could be given. */
public interface IATSplashEyeAd {
}
