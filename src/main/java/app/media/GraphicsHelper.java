package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;

import java.io.InputStream;


/**
 * The app's asset and graphics helper: bitmaps decoded from assets and scaled, bevel lines, text
 * rendered into a bitmap and bitmaps shrunk to fit an area.
 */
public final class GraphicsHelper {
    /**
     * Context whose assets are read.
     */
    public volatile Context context;

    /**
     * Decodes an asset and scales it to the given size, truncated to whole pixels. A missing or
     * undecodable asset gives null.
     */
    public final Bitmap loadBitmap(String asset, float width, float height) {
        Bitmap source = null;
        try (InputStream in = context.getAssets().open(asset)) {
            source = BitmapFactory.decodeStream(in);
            if (source == null) return null;
            final Bitmap scaled = Bitmap.createScaledBitmap(source, (int) width, (int) height, true);
            // createScaledBitmap hands back the source itself when the size already matches.
            if (scaled != source) source.recycle();
            return scaled;
        } catch (Exception | OutOfMemoryError ignored) {
            if (source != null && !source.isRecycled()) source.recycle();
        }
        return null;
    }

    /**
     * Draws a bevel edge from (x, y), as thick as the paint's stroke width: along the top when
     * horizontal, down the left side otherwise. The inner end is cut at 45 degrees, so a top and a
     * left edge meet in a mitre.
     */
    public static void drawBevelEdge(float x, float y, float length, Paint paint, Canvas c, boolean horizontal) {
        final float thickness = paint.getStrokeWidth();
        final SafePath path = new SafePath();
        path.moveTo(x, y);
        if (horizontal) {
            path.lineTo(x + length, y);
            path.lineTo(x + length - thickness, y + thickness);
            path.lineTo(x + thickness, y + thickness);
        } else {
            path.lineTo(x + thickness, y + thickness);
            path.lineTo(x + thickness, y + length - thickness);
            path.lineTo(x, y + length);
        }
        path.close();
        c.drawPath(path, paint);
    }

    /**
     * Renders text, wrapped to the given width, in white into a bitmap as tall as the text needs.
     * Callers shrink it when it ends up taller than the area.
     */
    public final Bitmap renderText(String text, float width, float height, int gravity, float size, Typeface typeface) {
        final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size);
        paint.setTypeface(typeface);
        final Layout.Alignment alignment = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL
                ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_NORMAL;
        final StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, (int) width)
                .setAlignment(alignment)
                .build();
        final Bitmap bitmap = Bitmap.createBitmap((int) width, layout.getHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Shrinks a bitmap, keeping its aspect ratio, so it fits the given area, and recycles the
     * source.
     */
    public final Bitmap scaleToFit(Bitmap bitmap, float width, float height) {
        final float scale = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
        final Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
        if (scaled != bitmap) bitmap.recycle();
        return scaled;
    }
}
