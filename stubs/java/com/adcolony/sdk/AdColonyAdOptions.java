/*
 * Stand-in for the AdColony SDK, which is not served here: only what the mediation calls.
 */
package com.adcolony.sdk;

public final class AdColonyAdOptions {
    private boolean confirmationDialog;
    private boolean resultsDialog;

    public AdColonyAdOptions enableConfirmationDialog(boolean confirmationDialog) {
        this.confirmationDialog = confirmationDialog;
        return this;
    }

    public AdColonyAdOptions enableResultsDialog(boolean resultsDialog) {
        this.resultsDialog = resultsDialog;
        return this;
    }
}
