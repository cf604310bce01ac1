/*
 * Lets the mediation skip networks whose SDK is not in the app.
 */
package com.garmedex.mediationlayer.mediationadapters.interfaces;

/**
 * Whether the ad network's SDK is present in the app.
 */
public interface DependencyInterface {
    boolean hasDependencies();
}
