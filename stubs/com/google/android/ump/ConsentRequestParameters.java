// Stand-in for com.google.android.ump.ConsentRequestParameters of the User Messaging Platform SDK,
// which no registry here serves.
package com.google.android.ump;

/**
 * Parameters of a consent information request.
 */
public final class ConsentRequestParameters {
    private final ConsentDebugSettings consentDebugSettings;

    private ConsentRequestParameters(ConsentDebugSettings consentDebugSettings) {
        this.consentDebugSettings = consentDebugSettings;
    }

    @Override
    public String toString() {
        return "ConsentRequestParameters{debug=" + consentDebugSettings + "}";
    }

    /**
     * Builds {@link ConsentRequestParameters}.
     */
    public static final class Builder {
        private ConsentDebugSettings consentDebugSettings = null;

        public Builder setConsentDebugSettings(ConsentDebugSettings consentDebugSettings) {
            this.consentDebugSettings = consentDebugSettings;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(consentDebugSettings);
        }
    }
}
