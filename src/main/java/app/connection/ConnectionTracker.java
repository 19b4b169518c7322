package app.connection;

import common.Checks;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.internal.zzr;

import compat.util.PackageQueryHolder;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

/**
 * Keeps track of the {@link ServiceConnection}s bound through {@link Context#bindService}
 * so that they can be unbound again.
 */
public final class ConnectionTracker {

  /**
   * Lock for the double-checked creation in getInstance; instance is volatile so other threads
   * never see a half-built tracker.
   */
  public static final Object instanceLock = new Object();
  public static volatile ConnectionTracker instance = null;
  public final ConcurrentHashMap bindings;

  public static ConnectionTracker getInstance() {
    if(instance == null) {
      synchronized(instanceLock) {
        if(instance == null) {
          instance = new ConnectionTracker();
        }
      }
    }
    Checks.checkNotNull(instance);
    return instance;
  }

  public ConnectionTracker() {
    this.bindings = new ConcurrentHashMap();
  }

  /**
   * Unbinds the specified {@link ServiceConnection}.
   * @param context associated with the {@link ServiceConnection}.
   * @param connection to be unbound.
   */
  public final void unbind(final Context context, final ServiceConnection connection) {

    // zzr connections and untracked ones are unbound as given. Exceptions are swallowed, so
    // unbinding twice or unbinding an unknown connection does nothing.
    if((connection instanceof zzr) || !bindings.containsKey(connection)) {
      try {
        context.unbindService(connection);
      } catch(IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {}
    } else {
      try {
        context.unbindService((ServiceConnection)bindings.get(connection));
      } catch(IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
      } finally {
        // Removal sits in finally, so the entry is dropped even when unbindService throws.
        bindings.remove(connection);
      }
    }
  }

  /**
   * Binds to a service using the specified {@link ServiceConnection}.
   * @param context to bind to a service.
   * @param resourceName used in the duplicate binding warning.
   * @param intent to bind to a service.
   * @param connection to be bound.
   * @param flags flags for service binding that are passed to {@link Context#bindService}.
   * @param executor Executor for the callbacks on the connection, used from API 29 on when not null.
   * @return the result of {@link Context#bindService}, or false if the target package is stopped.
   */
  public final boolean bindService(final Context context, String resourceName, final Intent intent,
                                   ServiceConnection connection,
                                   int flags, Executor executor) {
    ComponentName componentName = intent.getComponent();
    if(componentName != null) {
      String packageName = componentName.getPackageName();
      "com.google.android.gms".equals(packageName);
      try {
        ApplicationInfo ai = PackageQueryHolder.getPackageQuery(context).getApplicationInfo(0, packageName);
        // A package in the stopped state is not bound and false is returned. If the package is not
        // found, the bind still goes ahead.
        if((ai.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
          // The target package is in the stopped state.
          Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
          return false;
        }
      } catch(PackageManager.NameNotFoundException ignored) {}
    }

    // zzr connections skip the map and the duplicate check entirely.
    final boolean checkService = !(connection instanceof zzr);
    if(checkService) {
      final ConcurrentHashMap mapBindings = this.bindings;
      // Warn when a ServiceConnection is already tracked under another instance.
      ServiceConnection existingConnection = (ServiceConnection)mapBindings.putIfAbsent(connection, connection);
      if((existingConnection != null) && (connection != existingConnection)) {
        Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connection, resourceName, intent.getAction()));
      }
      final boolean bound;
      try {
        // The executor overload exists only from API 29. Below that, or with a null executor,
        // callbacks use the default thread.
        if((Build.VERSION.SDK_INT >= 29) && (executor != null)) {
          bound = context.bindService(intent,
                flags,
                executor, connection);
        } else {
          bound = context.bindService(intent, connection, flags);
        }
      } catch(Throwable e) {
        // Undo the registration before rethrowing, so a bind that throws leaves no tracked entry.
        mapBindings.remove(connection, connection);
        throw e;
      }
      if(!bound) {
        /*
         * Don't leak memory if the service didn't bind successfully.
         */
        mapBindings.remove(connection, connection);
        return false;
      }
      return bound;
    }

    if((Build.VERSION.SDK_INT >= 29) && (executor != null)) {
      return context.bindService(intent,
            flags,
            executor, connection);
    }
    return context.bindService(intent, connection, flags);
  }

}
