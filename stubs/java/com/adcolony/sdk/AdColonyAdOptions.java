/*
 * Stand-in for the AdColony SDK, which is not served here: only what the mediation calls. The
 * confirmation and results dialogs are not shown; a request that carries options is a rewarded one
 * (see AdColony).
 */
package com.adcolony.sdk;

public final class AdColonyAdOptions {

    public AdColonyAdOptions enableConfirmationDialog(boolean confirmationDialog) {
        return this;
    }

    public AdColonyAdOptions enableResultsDialog(boolean resultsDialog) {
        return this;
    }
}
