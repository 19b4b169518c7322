/*
 * Wraps a Context's PackageManager for package lookups and for deciding whether the current Binder
 * caller is an instant app. The lookup methods take flags before the package name and hand both to
 * PackageManager in its own order, so a missing package surfaces as NameNotFoundException.
 */
package compat.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import androidx.annotation.NonNull;

import androidx.core.os.BuildCompat;

public class PackageQuery {

	public final Context context;

	public PackageQuery(@NonNull Context context) {
		this.context = context;
	}

	public final PackageInfo getPackageInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
		return this.context.getPackageManager().getPackageInfo(packageName, flags);
	}

	public final ApplicationInfo getApplicationInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
		return this.context.getPackageManager().getApplicationInfo(packageName, flags);
	}

	public final boolean isInstantApp() {
		// Outside a Binder transaction, or when the app calls itself, the calling uid is our own,
		// so the cached own-app check answers instead.
		if (Binder.getCallingUid() == android.os.Process.myUid())
			return CompatHelper.isInstantApp(this.context);
		if (BuildCompat.isAtLeastO()) {
			String query = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
			// A caller uid with no package name counts as not instant, as does every other caller
			// before O.
			if (query != null)
				return this.context.getPackageManager().isInstantApp(query);
			else
				return false;
		} else {
			return false;
		}
	}

}
