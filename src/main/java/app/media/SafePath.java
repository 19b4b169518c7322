/*
 * A Path whose finalizer swallows a TimeoutException from the superclass finalizer; other
 * throwables still propagate.
 */
package app.media;

import android.graphics.Path;

import java.util.concurrent.TimeoutException;

/**
 * Path que ignora TimeoutException al finalizar.
 */
public final class SafePath extends Path {

  @Override
  public final void finalize() throws Throwable {
    try {
      super.finalize();
    } catch(TimeoutException ignored) {}
  }
}
