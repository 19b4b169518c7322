/*
 * Caches the bitmaps the board draws: cell images under keys 1–10, face and icon images under keys
 * 11–16, and explosion animation frames, each requested from the loader at a size derived from a
 * cell or face dimension. The load methods fill the collection they are given, except
 * loadFaceBitmaps, which creates and fills the faceBitmaps field itself. recycleAll and
 * recycleExtra recycle every bitmap in the fields and then set those fields to null. Recycling is
 * serialized by the instance lock and also locks each bitmap.
 */
package app.media;

import android.graphics.Bitmap;


import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BitmapCache {

  /**
   * Every bitmap here comes from this object, called with a file name and a target width and
   * height.
   */
  public final GraphicsHelper loader;

  /**
   * These fields are volatile and become null after recycling, so every reader must test for null
   * first, as getFaceBitmap does.
   */
  public volatile ConcurrentHashMap cellBitmaps;
  public volatile ConcurrentHashMap spriteBitmaps;
  public volatile ConcurrentHashMap faceBitmaps;
  public volatile CopyOnWriteArrayList explosionFrames;
  public volatile CopyOnWriteArrayList auxFrames;

  public BitmapCache(GraphicsHelper loader) {
    this.loader = loader;
  }

  /**
   * Nested calls to the other synchronized methods work because Java monitors are reentrant.
   * Setting faceBitmaps to null lets a later loadFaceBitmaps call build a fresh set.
   */
  public final synchronized void recycleAll() {
    /*
     * Liberar celdas, explosiones y caras
     */
    this.recycleMap(this.cellBitmaps);
    this.cellBitmaps = null;

    this.recycleList(this.explosionFrames);
    this.explosionFrames = null;

    this.recycleMap(this.faceBitmaps);
    this.faceBitmaps = null;

    this.recycleExtra();
  }

  /**
   * Can be called on its own to free only sprites and auxiliary frames while cells and faces stay
   * loaded.
   */
  public final synchronized void recycleExtra() {
    if(this.spriteBitmaps != null) {
      this.recycleMap(this.spriteBitmaps);
      this.spriteBitmaps = null;
    }
    if(this.auxFrames != null) {
      this.recycleList(this.auxFrames);
      this.auxFrames = null;
    }
  }

  /**
   * A null or empty name returns null without calling the loader.
   */
  public final synchronized Bitmap loadBitmap(String filename, float width, float height) {
    return (filename == null) || (filename.isEmpty()) ? null
          : this.loader.loadBitmap(filename, width, height);
  }

  /**
   * Obtener bitmap de la cara según estado
   * El estado: smile=11, ooh=12, correct=13, wrong=14, bandera=15, marca=16
   */
  public final Bitmap getFaceBitmap(final int faceState) {
    // States outside 11..16 return null without a lookup, e.g. 17. A state whose load failed was
    // never put, so get also returns null for it.
    try {
      return (this.faceBitmaps != null)
            && (faceState >= 11) && (faceState <= 16)
            ? (Bitmap) this.faceBitmaps.get(faceState) : null;
    } catch(Exception ignored) {}
    return null;
  }

  /**
   * Carga la lista de bitmaps de la animación de explosión
   * (7 imágenes "explospider1.png" ... "explospider7.png")
   * @param cdSize Tamaño del control celda, para escalar el bitmap
   */
  public final void loadExplosionFrames(final CopyOnWriteArrayList explosion, float cdSize) {
    if(explosion != null) {
      // Truncates to whole pixels, e.g. 47.6 becomes 47.0, so all seven frames share one integer
      // size.
      cdSize = (int) cdSize;
      // If one load throws, the frames already added stay in the list and the rest are skipped, so
      // the list can hold fewer than seven frames.
      try {
        explosion.add(this.loader.loadBitmap("explospider1.png", cdSize, cdSize));
        explosion.add(this.loader.loadBitmap("explospider2.png", cdSize, cdSize));
        explosion.add(this.loader.loadBitmap("explospider3.png", cdSize, cdSize));
        explosion.add(this.loader.loadBitmap("explospider4.png", cdSize, cdSize));
        explosion.add(this.loader.loadBitmap("explospider5.png", cdSize, cdSize));
        explosion.add(this.loader.loadBitmap("explospider6.png", cdSize, cdSize));
        explosion.add(this.loader.loadBitmap("explospider7.png", cdSize, cdSize));
      } catch(Exception ignored) {}
    }
  }

  /**
   * Cargar bitmaps de caras al iniciar
   */
  public final void loadFaceBitmaps(final float[] size) {
    // Loads only when the map is null, so repeated calls keep the first set. size[0] is the width
    // and size[1] the height, both truncated to whole pixels.
    if(this.faceBitmaps == null) {
      this.faceBitmaps = new ConcurrentHashMap(6);
      final float faceWidth = (int) size[0];
      final float faceHeight = (int) size[1];
      // ConcurrentHashMap rejects null values, so a null bitmap from the loader throws here too
      // and ends loading of the remaining faces.
      try {
        this.faceBitmaps.put(11, this.loader.loadBitmap("imagen_sonrie.png", faceWidth, faceHeight));
        this.faceBitmaps.put(12, this.loader.loadBitmap("imagen_oh.png", faceWidth, faceHeight));
        this.faceBitmaps.put(13, this.loader.loadBitmap("imagen_correcto.png", faceWidth, faceHeight));
        this.faceBitmaps.put(14, this.loader.loadBitmap("imagen_mal.png", faceWidth, faceHeight));
        this.faceBitmaps.put(15, this.loader.loadBitmap("iconBandera.png", faceWidth, faceHeight));
        this.faceBitmaps.put(16, this.loader.loadBitmap("iconMarca.png", faceWidth, faceHeight));
      } catch(Exception ignored) {}
    }
  }

  public final void loadCellBitmaps(final ConcurrentHashMap cells, float cdSize) {
    if(cells != null) {
      cdSize = (int) cdSize;
      // Example: cdSize 50 gives a flag of 35, a mine of 40 and numbers of 34 pixels square.
      float flagPixels = cdSize * 0.7f;
      float minePixels = cdSize * 0.8f;
      float numberPixels = cdSize * 0.68f;
      try {
        // Keys 1–8 are the neighbour counts, 9 is the flag and 10 is the mine; a null bitmap or an
        // exception stops the remaining puts.
        cells.put(1, this.loader.loadBitmap("1.png", numberPixels, numberPixels));
        cells.put(2, this.loader.loadBitmap("2.png", numberPixels, numberPixels));
        cells.put(3, this.loader.loadBitmap("3.png", numberPixels, numberPixels));
        cells.put(4, this.loader.loadBitmap("4.png", numberPixels, numberPixels));
        cells.put(5, this.loader.loadBitmap("5.png", numberPixels, numberPixels));
        cells.put(6, this.loader.loadBitmap("6.png", numberPixels, numberPixels));
        cells.put(7, this.loader.loadBitmap("7.png", numberPixels, numberPixels));
        cells.put(8, this.loader.loadBitmap("8.png", numberPixels, numberPixels));
        cells.put(9, this.loader.loadBitmap("flag.png", flagPixels, flagPixels));
        cells.put(10, this.loader.loadBitmap("mina.png", minePixels, minePixels));
      } catch(Exception ignored) {}
    }
  }

  /**
   * Liberar un bitmap si no es nulo y no ha sido reciclado
   */
  public final synchronized void recycleBitmap(Bitmap bmp) {
    if(bmp != null) {
      // sincronizar para evitar carreras con otros accesos al bitmap
      synchronized(bmp) {
        // A bitmap that is already recycled is skipped, and a RuntimeException from recycle is
        // swallowed.
        if(!bmp.isRecycled())
          try {
            bmp.recycle();
          } catch(RuntimeException ignored) {}
      }
    }
  }

  /**
   * Método para liberar los bitmaps de una lista
   */
  public final synchronized void recycleList(final CopyOnWriteArrayList bitmaps) {
    if(bitmaps != null) {
      // The iterator works on a snapshot, so adds made during recycling are not visited. Clearing
      // afterwards stops the list from holding recycled bitmaps.
      for(final Bitmap bmp : (CopyOnWriteArrayList<Bitmap>)bitmaps)
        this.recycleBitmap(bmp);
      try {
        bitmaps.clear();
      } catch(Exception ignored) {}
    }
  }

  public final synchronized void recycleMap(final ConcurrentHashMap bitmaps) {
    if(bitmaps != null) {
      // The values view is weakly consistent, so entries put during the loop may not be recycled
      // before clear removes them.
      for(final Bitmap bmp : (Collection<Bitmap>)bitmaps.values())
        this.recycleBitmap(bmp);
      try {
        bitmaps.clear();
      } catch(Exception ignored) {}
    }
  }

}
