package com.to.tosdk;

/**
 * Marks a page on whose return SplashAdHelper shows no splash.
 */
public interface NoInternalSplashAd {
}
