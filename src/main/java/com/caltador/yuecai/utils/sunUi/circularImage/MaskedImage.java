/*
 * Draws the image into an offscreen layer, then draws a mask bitmap from the subclass over it with
 * DST_IN, so only the pixels under the mask's opaque parts remain. The mask is built lazily during
 * drawing and dropped whenever the size changes, so createOvalMask is called again for the new
 * width and height.
 */
package com.caltador.yuecai.utils.sunUi.circularImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.support.v7.widget.AppCompatImageView;

/**
 * ImageView that shows its drawable only where the mask of the subclass is opaque.
 */
public abstract class MaskedImage extends AppCompatImageView {

    /**
     * DST_IN keeps the destination (the image already in the layer) scaled by the alpha of the
     * source (the mask).
     */
    private static final PorterDuffXfermode MASK_MODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private Bitmap mask;
    private Paint paint;

    public MaskedImage(Context context) {
        super(context);
    }

    public MaskedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A bitmap of the view's size; the image stays visible where it is opaque.
     */
    public abstract Bitmap createOvalMask();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mask = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Nothing is drawn before there is an image and a non-zero size, so createOvalMask is
        // never asked for an empty mask.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The mask is also rebuilt if the bitmap was recycled elsewhere.
        if (mask == null || mask.isRecycled()) {
            mask = createOvalMask();
        }
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        }
        // The layer keeps the blend local; without it DST_IN would also clear whatever was drawn
        // behind this view outside the mask.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        paint.setXfermode(MASK_MODE);
        canvas.drawBitmap(mask, 0, 0, paint);
        // Reset so the reused paint carries no transfer mode into the next draw.
        paint.setXfermode(null);
        canvas.restoreToCount(layer);
    }
}
