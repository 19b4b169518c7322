package rc4812.android.minesweeper.admobAdsLib;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdSize;

import rc4812.android.minesweeper.MainActivity;

/**
 * A helper class used to calculate the {@link AdSize} for an adaptive banner
 * based on the current screen dimensions and the requested ad width and height.
 */
public final class AdSizeCalculator {
    public final AppCompatActivity activity;

    public AdSizeCalculator(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Calculates the {@link AdSize} for an adaptive banner.
     *
     * @param widthPixels The ad width in pixels, or -1 to use the full screen width.
     * @param maxHeightPixels The maximum ad height in pixels for an inline adaptive banner,
     *                      or -1 for an anchored adaptive banner.
     * @return An {@link AdSize} calculated to fit the given parameters.
     */
    public final AdSize calculateAdSize(float widthPixels, float maxHeightPixels) {
        // Returns AdSize.INVALID, which loadBanner treats as a size not to load.
        if (activity == null) {
            return AdSize.INVALID;
        }

        int adWidthPixel;
        float density;

        // On API 30 and up the current window bounds are used, so a split-screen window gets its
        // own width, not the whole display's.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            adWidthPixel = activity.getWindowManager().getCurrentWindowMetrics().getBounds().width();
        } else {
            adWidthPixel = activity.getResources().getDisplayMetrics().widthPixels;
        }

        // Return the device's current display density. This is primarily
        // useful for converting between dp units and pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            density = activity.getWindowManager().getCurrentWindowMetrics().getDensity();
        } else {
            density = activity.getResources().getDisplayMetrics().density;
        }

        // If a width was provided, use it. Otherwise, use the full screen width.
        float adWidth = (widthPixels != -1) ? widthPixels : adWidthPixel;

        // Calculate the ad width in dp
        int adWidthDp = (int) (adWidth / density);

        // Determine the final AdSize
        AdSize adSize = null;
        // Any maxHeightPixels other than -1 builds the inline size, which skips the anchored branch
        // below unless it equals AdSize.INVALID.
        if (maxHeightPixels != -1) {
            int adHeightDp = (int) (maxHeightPixels / density);

            adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidthDp, adHeightDp);

            // This only logs. The size below 32 dp is still returned.
            if (adHeightDp < 32) {
                String str = "The maximum height set for the inline adaptive ad size was " + adHeightDp + " dp, which is below the minimum recommended value of 32 dp.";
                Log.w("Ads", str);
            }
        }

        // Anchored adaptive size, derived from the screen height in dp
        if (adSize == null || adSize.equals(AdSize.INVALID)) {

            // Prefers the application context's resources, and the result is null-checked below.
            Resources resources = (activity.getApplicationContext() != null ? activity.getApplicationContext() : activity)
                    .getResources();
            DisplayMetrics displayMetrics;
            int screenHeightDp;
            if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                    && resources.getConfiguration() != null) {
                // Screen height in dp, rounded. For example, 2340 px at density 2.75 gives 851 dp.
                screenHeightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
            } else {
                screenHeightDp = -1;
            }

            if (screenHeightDp == -1) {
                adSize = AdSize.INVALID;
            } else {
                // Cap is 15% of the screen height, but no more than 90 dp. At 851 dp that is
                // min(90, 128) = 90.
                int maxHeightDp = Math.min(90, Math.round(screenHeightDp * 0.15F));
                int adHeightDp;
                // Widths are in dp, truncated from pixels: 1080 px at density 2.75 gives 392. That
                // falls in the last band, round(392 / 320 * 50) = 61. The two middle bands use
                // fixed heights of 81 and 68.
                if (adWidthDp > 655) {
                    adHeightDp = Math.round(adWidthDp / 728.0F * 90.0F);
                } else if (adWidthDp > 632) {
                    adHeightDp = 81;
                } else if (adWidthDp > 526) {
                    adHeightDp = Math.round(adWidthDp / 468.0F * 60.0F);
                } else if (adWidthDp > 432) {
                    adHeightDp = 68;
                } else {
                    adHeightDp = Math.round(adWidthDp / 320.0F * 50.0F);
                }
                // At least 50 dp even when the cap is lower, so 61 stays 61 and a cap of 40 still
                // yields 50.
                adHeightDp = Math.max(Math.min(adHeightDp, maxHeightDp), 50);
                adSize = new AdSize(adWidthDp, adHeightDp);
            }
        }

        // A full-width request never returns AdSize.INVALID, because AdSize.BANNER replaces it.
        // Only an explicit width can still get AdSize.INVALID.
        if (adSize.equals(AdSize.INVALID) && (widthPixels == -1)) {
            adSize = AdSize.BANNER;
        }

        return adSize;
    }
}
