package rc4812.android.minesweeper.admobAdsLib;

import androidx.appcompat.widget.j0_2;

import com.google.android.gms.internal.ads.fb0;

import x1.t_2;

/**
 * Both completion hooks resume loading and restart the refresh cycle on bannerTop.
 */
public final class BannerAdListener extends t_2 {

    public final fb0 owner;

    public BannerAdListener(fb0 owner) {

        this.owner = owner;
    }

    @Override
    public final void e() {
        // No action
    }

    /**
     * Requires owner.e to be a j0_2 and owner.f to be an AdLoadController. It unpauses, resets the
     * retry count and schedules a refresh.
     */
    @Override
    public final void c() {

        fb0 containerAUX = owner;
        ((j0_2) containerAUX.e).c();
        ((AdLoadController) containerAUX.f).paused = false;
        ((AdLoadController) containerAUX.f).retryCount.set(0);
        ((AdLoadController) containerAUX.f)
                .scheduleRefresh(((AdLoadController) containerAUX.f).bannerTop);
    }

    /**
     * Does the same as c().
     */
    @Override
    public final void a() {

        fb0 containerAUX = owner;
        ((j0_2) containerAUX.e).c();
        ((AdLoadController) containerAUX.f).paused = false;
        ((AdLoadController) containerAUX.f).retryCount.set(0);
        ((AdLoadController) containerAUX.f)
                .scheduleRefresh(((AdLoadController) containerAUX.f).bannerTop);
    }
}
