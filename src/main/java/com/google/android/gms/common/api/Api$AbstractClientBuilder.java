/*
 * Abstract client builder with two buildClient overloads. The deprecated one takes GoogleApiClient
 * callback types, casts them to the internal ConnectionCallbacks and OnConnectionFailedListener
 * types, and delegates to the other overload. That other overload only throws
 * UnsupportedOperationException, so a subclass must override at least one overload to produce a
 * client.
 */
package com.google.android.gms.common.api;

import a3.d_2;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.util.VisibleForTesting;

@KeepForSdk
@VisibleForTesting
public abstract class Api$AbstractClientBuilder<T extends Api$Client, O> extends x2.a_2 {
   @Deprecated
   @NonNull
   @KeepForSdk
   public T buildClient(
      @NonNull Context context,
      @NonNull Looper looper,
      @NonNull d_2 clientSettings,
      @NonNull O apiOptions,
      @NonNull GoogleApiClient$ConnectionCallbacks connectionCallbacks,
      @NonNull GoogleApiClient$OnConnectionFailedListener onConnectionFailedListener
   ) {
      // Each cast throws ClassCastException if the callback passed in does not also implement the
      // matching internal interface.
      return this.buildClient(context, looper, clientSettings, apiOptions, (ConnectionCallbacks)connectionCallbacks, (OnConnectionFailedListener)onConnectionFailedListener);
   }

   @NonNull
   @KeepForSdk
   public T buildClient(
      @NonNull Context context,
      @NonNull Looper looper,
      @NonNull d_2 clientSettings,
      @NonNull O apiOptions,
      @NonNull ConnectionCallbacks connectionCallbacks,
      @NonNull OnConnectionFailedListener onConnectionFailedListener
   ) {
      // Reached whenever a subclass does not override this overload, including calls that come
      // through the deprecated overload.
      throw new UnsupportedOperationException("buildClient must be implemented");
   }
}
