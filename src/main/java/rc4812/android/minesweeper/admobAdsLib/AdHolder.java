/*
 * Holds one ad view with a loaded flag, plus small static string and time helpers. destroyAd and
 * hide both detach the view from its parent: destroyAd also destroys it and drops the reference,
 * while hide pauses it, sets it to GONE and keeps it. The String constructor starts with no view
 * and a cleared loaded flag. The GameController constructor instead stores a d0_2 object, with its
 * six fields e to j set to empty strings, in the view field.
 */
package rc4812.android.minesweeper.admobAdsLib;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.d0_2;

import app.game.controller.GameController;

import com.google.android.gms.ads.AdView;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdHolder {
    public final Object gameDirector;
    public Object adView;
    public Object loaded;

    public AdHolder(GameController gameController) {
        this.gameDirector = gameController;
        d0_2 texts = new d0_2();
        texts.e = "";
        texts.f = "";
        texts.g = "";
        texts.h = "";
        texts.i = "";
        texts.j = "";
        this.adView = texts;
    }

    public AdHolder(String str) {
        this.gameDirector = str;
        this.loaded = new AtomicBoolean(false);
        this.adView = null;
    }

    /**
     * The result depends only on the parity of the current wall-clock millisecond.
     */
    public static boolean isEvenTimeMillis() {
        return System.currentTimeMillis() % 2 == 0;
    }

    /**
     * Out-of-range or null input gives "ñ" instead of throwing; for example, index 0 of "abc"
     * gives "a" and index 3 gives "ñ".
     */
    public static String charAtOrDefault(int i, String str) {
        try {
            if (str == null || i < 0 || i >= str.length()) return "\u00f1";
            return String.valueOf(str.charAt(i));
        } catch (IndexOutOfBoundsException e) {
            return "\u00f1";
        }
    }

    /**
     * Returns at most the last ten characters: "abcdefghijkl" gives "cdefghijkl", shorter strings
     * come back whole, and empty input gives an empty string, as does null, whose exception is
     * caught.
     */
    public static String lastTenChars(String str) {
        try {
            return !str.isEmpty() ? str.length() >= 10 ? str.substring(str.length() - 10) : str : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The view is detached from its parent before destroy() and then dropped. A second call does
     * nothing.
     */
    public void destroyAd() {
        AdView view = (AdView) this.adView;
        if (view != null) {
            View parent = (View) view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView((AdView) this.adView);
            }
            ((AdView) this.adView).destroy();
        }
        this.adView = null;
    }

    /**
     * Looks up text i through the controller, falling back to an empty string; the cast requires a
     * holder built with a GameController.
     */
    public String getText(int i) {
        return ((GameController) this.gameDirector).getStringOrDefault(i, "");
    }

    /**
     * Unlike destroyAd, this keeps the reference.
     */
    public void hide() {
        AdView view = (AdView) this.adView;
        if (view != null) {
            view.pause();
            ((AdView) this.adView).setVisibility(View.GONE);
            View parent = (View) ((AdView) this.adView).getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView((AdView) this.adView);
            }
        }
    }

    /**
     * Counts as loaded if the view is still loading or the loaded flag is set.
     */
    public boolean isAdLoaded() {
        AdView view = (AdView) this.adView;
        if (view == null) return false;
        return view.isLoading() || ((AtomicBoolean) this.loaded).get();
    }
}
