/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. It serves no ad and holds
 * only the members this app calls.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
