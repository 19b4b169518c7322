// Stand-in for com.google.android.gms.ads.RequestConfiguration of the Google Mobile Ads SDK, which no
// registry here serves.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Settings applied to every ad request: the maximum content rating and the test devices.
 */
public final class RequestConfiguration {

    public static final String MAX_AD_CONTENT_RATING_PG = "PG";

    private final String maxAdContentRating;
    private final List<String> testDeviceIds;

    private RequestConfiguration(String maxAdContentRating, List<String> testDeviceIds) {
        this.maxAdContentRating = maxAdContentRating;
        this.testDeviceIds = Collections.unmodifiableList(new ArrayList<>(testDeviceIds));
    }

    public List<String> getTestDeviceIds() {
        return testDeviceIds;
    }

    @Override
    public String toString() {
        return "RequestConfiguration{rating=" + maxAdContentRating + ", testDevices=" + testDeviceIds + "}";
    }

    /**
     * Builds a {@link RequestConfiguration}; unset values stay empty.
     */
    public static final class Builder {
        private String maxAdContentRating = "";
        private final List<String> testDeviceIds = new ArrayList<>();

        public Builder setMaxAdContentRating(String maxAdContentRating) {
            this.maxAdContentRating = maxAdContentRating == null ? "" : maxAdContentRating;
            return this;
        }

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            this.testDeviceIds.clear();
            if (testDeviceIds != null) {
                this.testDeviceIds.addAll(testDeviceIds);
            }
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(maxAdContentRating, testDeviceIds);
        }
    }
}
