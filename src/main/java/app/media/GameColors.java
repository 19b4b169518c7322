/*
 * Holds the game's fully opaque colors as packed ints from Color.rgb; DEFAULT_FILL is an alias of
 * SILVER, so changing SILVER changes both.
 */
package app.media;

import android.graphics.Color;

public abstract class GameColors {

  public static final int SILVER = Color.rgb(192, 192, 192);
  public static final int GRAY = Color.rgb(128, 128, 128);
  public static final int DARK_GRAY = Color.rgb(68, 68, 68);
  public static final int FACE_GRAY = Color.rgb(212, 208, 200);
  public static final int DEFAULT_FILL = GameColors.SILVER;
  public static final int RED = Color.rgb(255, 0, 0);

  public static final int NAVY = Color.rgb(0, 51, 102);
  public static final int BLUE = Color.rgb(33, 150, 243);
  public static final int DARK_BLUE = Color.rgb(21, 101, 192);
  public static final int LIGHT_BLUE = Color.rgb(144, 202, 249);

}
