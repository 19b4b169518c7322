/*
 * Defines one Feature named CLIENT_TELEMETRY, exposed both on its own and as the only entry of
 * features.
 */
package app.telemetry;

import com.google.android.gms.common.Feature;

public abstract class ClientFeatures {
    public static final Feature telemetryFeature;
    public static final Feature[] features;

    static {
        Feature feature = new Feature("CLIENT_TELEMETRY");
        telemetryFeature = feature;
        features = new Feature[]{feature};
    }
}
