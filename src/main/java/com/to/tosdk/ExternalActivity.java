package com.to.tosdk;

/**
 * Marks a page "outside" the app (端外界面): SplashAdHelper never counts it, and a return from it
 * shows no splash.
 */
public interface ExternalActivity {
}
