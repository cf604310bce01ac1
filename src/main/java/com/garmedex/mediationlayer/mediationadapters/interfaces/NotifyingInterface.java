/*
 * Callbacks for a provider's load, show by name, click, and close with a completion flag.
 */
package com.garmedex.mediationlayer.mediationadapters.interfaces;

public interface NotifyingInterface {

    void providerLoaded(boolean newRequest);

    void providerShowed(String providerName);

    void providerClicked();

    void providerClosed(boolean completed);
}
