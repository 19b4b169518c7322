package app.browser.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.browser.client.a_2;

/**
 * Wraps a bound Custom Tabs service.
 */
public final class CustomTabsClient {

    public final b.d_2 a;
    public final ComponentName b;

    public CustomTabsClient(b.d_2 service,
                            ComponentName componentName) {
        this.a = service;
        this.b = componentName;
    }

    /**
     * Returns the package of the default browser if it offers a Custom Tabs
     * service, otherwise null.
     *
     * @param context {@link Context} to use for accessing {@link PackageManager}.
     */
    public static String a(Context context) {
        PackageManager pm = context.getPackageManager();

        List<String> packagesSupportingCustomTabs = new ArrayList<>();

        // Get default VIEW intent handler.
        Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        // Only the default handler for an http VIEW intent is a candidate, so the list holds at
        // most one package. With no default handler the loop does nothing and null is returned.
        ResolveInfo defaultViewHandlerInfo = pm.resolveActivity(activityIntent, 0);
        if (defaultViewHandlerInfo != null) {
            String defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName;
            packagesSupportingCustomTabs = new ArrayList<>(packagesSupportingCustomTabs.size() + 1);
            packagesSupportingCustomTabs.add(defaultViewHandlerPackageName);
        }

        // See if any candidate package provides a Custom Tabs service.
        Intent serviceIntent = new Intent("android.support.customtabs.action.CustomTabsService");
        // Returns the first candidate that resolves the Custom Tabs service action.
        for (String packageName : packagesSupportingCustomTabs) {
            serviceIntent.setPackage(packageName);
            if (pm.resolveService(serviceIntent, 0) != null) {
                return packageName;
            }
        }

        // We could not find any packages
        if (Build.VERSION.SDK_INT >= 30) {
            Log.w("CustomTabsClient", "Unable to find any Custom Tabs packages, you may need to add a <queries> element to your manifest. See the docs for CustomTabsClient#getPackageName.");
        }

        return null;
    }

    public final a3.c_2 b(a_2 callback) {
        final b.d_2 service = this.a;
        final CallbackStub stub = new CallbackStub(callback);
        try {
            // Returns null when registration returns false or the remote call fails. The stub is
            // then discarded.
            if (!((b.b_2) service).a(stub)) return null;
        } catch (RemoteException e) {
            return null;
        }
        return new a3.c_2(service, stub, b);
    }
}
