/*
 * Plays the game's sound effects. The constructor builds a SoundPool with at most 20 streams and
 * registers eight raw resources under keys 1–8 as entries whose streamId starts at 0.
 * preloadSounds submits one load task per entry to a four-thread pool, falls back to loadAllSounds
 * on the calling thread if submission fails, and then shuts the pool down, so later calls take the
 * fallback. playSound uses the SoundPool when the entry has a nonzero id and otherwise starts a
 * MediaPlayer that stays in activePlayers until completion or stopAll.
 */
package app.media;

import handlers.LoadTask;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import rc4812.android.minesweeper.MainActivity;
import rc4812.android.minesweeper.R;

public final class SoundManager {

  /**
   * Contexto para cargar y crear los sonidos
   */
  public volatile AppCompatActivity activity;
  /**
   * Para efectos de corta duración
   */
  public volatile SoundPool soundPool;
  /**
   * Cachear sonidos
   */
  public final ConcurrentHashMap soundMap;
  /**
   * Reproductores MediaPlayer activos
   */
  public final CopyOnWriteArrayList activePlayers;
  /**
   * Holds the id from the most recent SoundPool.play so stopAll can stop that stream; 0 means
   * nothing has been played.
   */
  public final AtomicInteger lastStreamId;
  /**
   * Pre-carga de sonidos en segundo plano
   */
  public final ExecutorService executor;
  /**
   * Contador de sonidos a precargar en preloadSounds
   */
  public final AtomicInteger pendingTasks;

  public volatile MediaPlayer mediaPlayer = null;
  /**
   * Read and written only inside the synchronized shutdown method.
   */
  public boolean shutdown = false;

  public SoundManager(MainActivity activity) {
    this.activity = activity;

    /**
     * Control de volumen
     */
    activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

    // Stays null if the builder throws; loadSound then does nothing and playSound always falls
    // back to MediaPlayer.
    this.soundPool = null;
    try {
      /**
       * Inicializar SoundPool (para efectos)
       */
      final AudioAttributes audioAttributes =
            new AudioAttributes.Builder()
                  .setUsage(AudioAttributes.USAGE_GAME)
                  .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                  .build();
      this.soundPool = new SoundPool.Builder()
              .setMaxStreams(20)
              .setAudioAttributes(audioAttributes)
              .build();
    } catch(Exception ignored) {}
    this.soundMap = new ConcurrentHashMap();

    // These calls need soundMap to exist already, which is why the map is created just above; a
    // repeated key would replace the earlier entry.
    this.registerSound(1, R.raw.explosion);
    this.registerSound(2, R.raw.bandera);
    this.registerSound(3, R.raw.fin_correcto);
    this.registerSound(4, R.raw.beep);
    this.registerSound(5, R.raw.beep_button);
    this.registerSound(6, R.raw.beep_menu);
    this.registerSound(7, R.raw.newbutton);
    this.registerSound(8, R.raw.sonar);

    this.activePlayers = new CopyOnWriteArrayList();
    this.lastStreamId = new AtomicInteger(0);

    this.executor = Executors.newFixedThreadPool(4);
    this.pendingTasks = new AtomicInteger(0);
  }

  public final void loadAllSounds() {
    if(this.soundMap != null) {
      // Only entries with streamId 0 are loaded: never loaded, or a failed load reset to 0. This
      // lets a rerun skip sounds that are already loaded.
      for(Map.Entry entry : (Set<Map.Entry>)this.soundMap.entrySet()) {
        final SoundEntry soundEntry;
        try {
          soundEntry = (SoundEntry) entry.getValue();
        } catch(IllegalStateException ignored) {
          continue;
        }
        if((soundEntry != null) && (soundEntry.streamId == 0))
          this.loadSound(soundEntry);
      }
    }
  }

  public final synchronized void shutdown() {
    // Runs once; after shutdown the executor refuses new tasks, and tasks it has already accepted
    // still run.
    if((this.executor != null) && !this.shutdown) {
      this.executor.shutdown();
      this.shutdown = true;
    }
  }

  public final synchronized void loadSound(SoundEntry entry) {
    if((entry != null) && (soundPool != null)) {
      // Sincronizar cada entrada para evitar carreras durante carga
      synchronized(entry) {
        try {
          // Also locks the entry, which playSound locks too, so a play never reads a half-written
          // id. A failed load resets the id to 0 so loadAllSounds retries it.
          entry.streamId = soundPool.load(this.activity, entry.resId, 1);
        } catch(Exception ignored) {
          entry.streamId = 0;
        }
      }
    }
  }

  /**
   * Precarga de sonidos en hilo de fondo
   * (si falla, se cargan todos en este hilo)
   */
  public final void preloadSounds() {
    if(this.soundMap != null) try {
      // Set to the number of entries before any task is submitted.
      this.pendingTasks.set(this.soundMap.size());
      for(Map.Entry entry : (Set<Map.Entry>)this.soundMap.entrySet()) {
        final SoundEntry soundEntry = (SoundEntry)entry.getValue();
        this.executor.submit(new LoadTask(this, soundEntry, 17, false));
      }
    } catch(RejectedExecutionException | NullPointerException | IllegalStateException ignored) {
      // Example: on a second call the pool is already shut down, submit throws
      // RejectedExecutionException, and the remaining unloaded sounds load here.
      this.loadAllSounds();
    } finally {
      this.shutdown();
    }
  }

  /**
   * Reproducir sonido con soundPool si está cargado; si no, con MediaPlayer
   * @return id del stream de soundPool o 0
   */
  public final int playSound(final SoundEntry entry) {
    // Stays 0 on the MediaPlayer path or if SoundPool.play throws.
    int soundId = 0;
    if(entry != null) {
      synchronized(entry) {
        if((this.soundPool != null) &&
              (entry.streamId != 0)) {
          try {
            // Full volume on both channels, priority 1, no looping, normal rate.
            soundId = this.soundPool.play(entry.streamId, 1f, 1f,
                  1 /* priority */, 0 /* loop */, 1.0f /* rate */);
            lastStreamId.set(soundId);
          } catch(Exception | OutOfMemoryError ignored) {}
        } else {
          MediaPlayer mediaPlayer = null;
          try {
            // MediaPlayer.create returns null on failure, so the next call throws, the catch finds
            // mediaPlayer null, and nothing is tracked.
            mediaPlayer = MediaPlayer.create(this.activity, entry.resId);
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            mediaPlayer.setVolume(1f, 1f);
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            // A player is tracked only after start succeeds; one that fails earlier is stopped and
            // released in the catch instead.
            this.activePlayers.add(mediaPlayer);
          } catch(Exception ignored) {
            if(mediaPlayer != null) try {
              mediaPlayer.stop();
              mediaPlayer.release();
            } catch(Exception ignored2) {}
          }
        }
      }
    }
    return soundId;
  }

  /**
   * Registrar un sonido (resourceId)
   */
  public final void registerSound(int type, int resourceId) {
    if(this.soundMap != null) {
      try {
        final SoundEntry entry = new SoundEntry();
        entry.resId = resourceId;
        entry.streamId = 0;
        // Always starts from a new entry with id 0, so re-registering a type discards any id
        // already loaded for it.
        this.soundMap.put(type, entry);
      } catch(Exception | OutOfMemoryError ignored) {}
    }
  }

  /**
   * Stops only the latest SoundPool stream, pauses all other active streams, then stops and
   * releases each tracked MediaPlayer and empties the list.
   */
  public final synchronized void stopAll() {
    try {
      if(lastStreamId.get() != 0)
        soundPool.stop(lastStreamId.get());
      if(soundPool != null)
        soundPool.autoPause();
    } catch(Exception ignored) {}
    if(this.activePlayers != null) {
      try {
        if(!this.activePlayers.isEmpty()) {
          for(final MediaPlayer player : (CopyOnWriteArrayList<MediaPlayer>) this.activePlayers)
            if(player != null) {
              player.stop();
              player.release();
            }
          this.activePlayers.clear();
        }
      } catch(Exception ignored) {}
    }
  }
}
