/*
 * Stops and releases a MediaPlayer when its playback ends, then drops it from the manager's active
 * list in finally, so removal happens even if stop or release throws.
 */
package app.media;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

  public final SoundManager manager;

  public PlaybackCompletionListener(SoundManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onCompletion(MediaPlayer mp) {
    if(mp != null) {
      try {
        mp.stop();
        mp.release();
      } catch(Exception | OutOfMemoryError ignored) {
      } finally {
        if(manager.activePlayers != null)
          try {
            manager.activePlayers.remove(mp);
          } catch(UnsupportedOperationException | ClassCastException | NullPointerException ignored) {}
      }
    }
  }
}
