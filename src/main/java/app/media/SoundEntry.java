package app.media;

/**
 * Datos de un sonido registrado.
 */
public final class SoundEntry {
  /**
   * id sonido. 0, no cargado
   */
  public int streamId;
  /**
   * Recurso raw del sonido
   */
  public int resId;

  /**
   * Both fields start at 0, so a new entry counts as not loaded and plays through MediaPlayer
   * until loadSound sets streamId.
   */
  public SoundEntry() {}
}
