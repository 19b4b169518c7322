// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus of the Google Mobile
// Ads SDK, which no registry here serves. The game only passes it on, so it carries no members.
package com.google.android.gms.ads.initialization;

/**
 * The state of the SDK handed to {@link OnInitializationCompleteListener} once initialisation has
 * completed.
 */
public interface InitializationStatus {
}
