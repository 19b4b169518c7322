/*
 * Lazily builds one PackageQuery, shared by all callers, under a lock on the holder and preferring
 * the application context; contexts passed after the first call are ignored.
 */
package compat.util;

import android.content.Context;

public final class PackageQueryHolder {

	public static final PackageQueryHolder INSTANCE = new PackageQueryHolder();

	public PackageQuery packageQuery = null;

	public static PackageQuery getPackageQuery(Context context) {
		synchronized (INSTANCE) {
			if (INSTANCE.packageQuery == null) {
				Context c;
				if (context.getApplicationContext() != null) {
					c = context.getApplicationContext();
				} else {
					c = context;
				}
				INSTANCE.packageQuery = new PackageQuery(c);
			}
			return INSTANCE.packageQuery;
		}
	}
}
