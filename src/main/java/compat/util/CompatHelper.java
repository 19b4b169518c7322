package compat.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.os.BuildCompat;

/**
 * Static helpers that call platform APIs directly; apart from isInstantApp, none checks the API
 * level itself.
 */
public abstract class CompatHelper {

	/**
	 * Cache key: the application context whose result is held in cachedInstantApp. It is compared
	 * by identity, not equals.
	 */
	public static Context cachedContext;
	public static Boolean cachedInstantApp;

	/**
	 * Result is cached per application context.
	 */
	public static synchronized boolean isInstantApp(Context context) {
		Context ctx = context.getApplicationContext();
		// A cached answer is returned only when both fields are set and the same application
		// context asks again.
		if (cachedContext != null && cachedInstantApp != null && cachedContext == ctx)
			return cachedInstantApp;
		// Cleared first, so a throw from the lookup below leaves null and the next call computes
		// it again.
		cachedInstantApp = null;
		if (BuildCompat.isAtLeastO()) {
			cachedInstantApp = ctx.getPackageManager().isInstantApp();
		} else {
			try {
				// This uses the caller's class loader rather than ctx's. Finding the class counts
				// as an instant app; ClassNotFoundException counts as not one.
				context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
				cachedInstantApp = Boolean.TRUE;
			} catch (ClassNotFoundException e) {
				cachedInstantApp = Boolean.FALSE;
			}
		}
		// The key is stored only after a value exists, so the check above never pairs this context
		// with a stale result.
		cachedContext = ctx;
		return cachedInstantApp;
	}

	public static float getHorizontalScrollFactor(ViewConfiguration viewConfiguration) {
		return viewConfiguration.getScaledHorizontalScrollFactor();
	}

	public static float getVerticalScrollFactor(ViewConfiguration viewConfiguration) {
		return viewConfiguration.getScaledVerticalScrollFactor();
	}

	/**
	 * Where the masked colorMode bits of base and change differ, ORs the bits of change into delta.
	 */
	public static void mergeColorModeBits(Configuration base, Configuration change, Configuration delta) {
		// The wide color gamut mask covers bits 0-1 and the HDR mask covers bits 2-3. Each group is
		// compared and merged on its own. OR only adds bits: if delta already has 1 in a group and
		// change has 2, the group becomes 3.
		int baseBits = base.colorMode & Configuration.COLOR_MODE_WIDE_COLOR_GAMUT_MASK;
		int changeBits = change.colorMode & Configuration.COLOR_MODE_WIDE_COLOR_GAMUT_MASK;
		if (baseBits != changeBits) {
			delta.colorMode = delta.colorMode | changeBits;
		}

		baseBits = base.colorMode & Configuration.COLOR_MODE_HDR_MASK;
		changeBits = change.colorMode & Configuration.COLOR_MODE_HDR_MASK;
		if (baseBits != changeBits) {
			delta.colorMode = delta.colorMode | changeBits;
		}
	}

	public static WebViewClient getWebViewClient(WebView webView) {
		return webView.getWebViewClient();
	}

	public static void setNumericShortcut(MenuItem menuItem, char numericChar, int modifiers) {
		menuItem.setNumericShortcut(numericChar, modifiers);
	}

	public static void setAlphabeticShortcut(MenuItem menuItem, char alphaChar, int modifiers) {
		menuItem.setAlphabeticShortcut(alphaChar, modifiers);
	}

	public static void setIconTintList(MenuItem menuItem, ColorStateList tint) {
		menuItem.setIconTintList(tint);
	}

	public static void setIconTintMode(MenuItem menuItem, PorterDuff.Mode tintMode) {
		menuItem.setIconTintMode(tintMode);
	}

	public static void setContentDescription(MenuItem menuItem, CharSequence contentDescription) {
		menuItem.setContentDescription(contentDescription);
	}

	public static void setTooltipText(MenuItem menuItem, CharSequence tooltipText) {
		menuItem.setTooltipText(tooltipText);
	}

	public static Icon createAdaptiveIcon(Bitmap bitmap) {
		return Icon.createWithAdaptiveBitmap(bitmap);
	}

	public static PackageInfo getCurrentWebViewPackage() {
		return WebView.getCurrentWebViewPackage();
	}

	public static void startForegroundService(Context context, Intent serviceIntent) {
		context.startForegroundService(serviceIntent);
	}

}
