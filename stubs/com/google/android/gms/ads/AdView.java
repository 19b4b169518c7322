// Stand-in for com.google.android.gms.ads.AdView of the Google Mobile Ads SDK, which no registry here
// serves. No ad server is contacted: a load with an ad unit id reports loaded on the main looper and
// the view then shows a plain box marked "Ad" at its ad size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A banner view: set its ad unit id, size and listener, then call {@link #loadAd(AdRequest)}.
 */
public final class AdView extends View {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile String adUnitId = null;
    private volatile AdSize adSize = null;
    private volatile AdListener adListener = null;
    private volatile boolean loading = false;
    private volatile boolean loaded = false;
    private volatile boolean destroyed = false;

    public AdView(Context context) {
        super(context);
        boxPaint.setColor(Color.rgb(240, 240, 240));
        boxPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(Color.DKGRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2.0f);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Starts a load. The result is reported to the listener on the main looper: loaded when the ad
     * unit id is set, failed with an invalid-request error when it is empty.
     */
    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        if (destroyed || request == null) {
            return;
        }
        loading = true;
        mainHandler.post(this::finishLoad);
    }

    /**
     * True from loadAd until the result has been reported.
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * No ad refreshes here, so pause and resume have nothing to stop or restart: a load reports its
     * result whether the view is paused or not.
     */
    public void pause() {
    }

    public void resume() {
    }

    /**
     * Drops a pending result and the listener; the view shows nothing afterwards.
     */
    public void destroy() {
        destroyed = true;
        loading = false;
        loaded = false;
        adListener = null;
        mainHandler.removeCallbacksAndMessages(null);
        invalidate();
    }

    private void finishLoad() {
        if (destroyed) {
            return;
        }
        loading = false;
        AdListener listener = adListener;
        if (adUnitId.isEmpty()) {
            loaded = false;
            if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id."));
            }
            return;
        }
        loaded = true;
        requestLayout();
        invalidate();
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AdSize size = adSize;
        if (size == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        int width = size.widthInPixels(getContext(), MeasureSpec.getSize(widthMeasureSpec));
        int height = size.heightInPixels(getContext());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * A loaded banner is a light box with a border and the word "Ad" in its middle.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!loaded || destroyed) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        canvas.drawRect(0.0f, 0.0f, width, height, boxPaint);
        canvas.drawRect(1.0f, 1.0f, width - 1.0f, height - 1.0f, borderPaint);
        textPaint.setTextSize(height * 0.5f);
        float baseline = height / 2.0f - (textPaint.descent() + textPaint.ascent()) / 2.0f;
        canvas.drawText("Ad", width / 2.0f, baseline, textPaint);
    }
}
