/*
 * Draws its content clipped to a rounded rectangle of cornerRadius and can stroke a border around
 * it. onDraw clips the image and then draws the border after restoring the clip. When
 * mutateBackground is set, draw() also clips the whole view, background included. Each setter
 * stores its value and calls invalidate so the next frame uses it.
 */
package com.ss.union.game.sdk.common.ui.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片，可带边框；mutateBackground 时背景也按圆角裁剪
 */
public class RoundedImageView extends ImageView {
    /** Made on first use: ImageView's constructor already calls the border setters (android:src). */
    private Paint borderPaint;
    /**
     * Path and rect are reused on every frame instead of being allocated in each draw; rect serves
     * both the clip and the border.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float cornerRadius;
    private float borderWidth;
    private boolean mutateBackground;

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Creates the stroke paint on first call and returns the same instance afterwards.
     */
    private Paint borderPaint() {
        if (borderPaint == null) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
        }
        return borderPaint;
    }

    public void setBorderColor(int color) {
        borderPaint().setColor(color);
        invalidate();
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        borderPaint().setStrokeWidth(width);
        invalidate();
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void mutateBackground(boolean mutate) {
        mutateBackground = mutate;
        invalidate();
    }

    private void clip(Canvas canvas) {
        // A radius of zero or less leaves the canvas unclipped, giving square corners.
        if (cornerRadius > 0) {
            rect.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving and restoring around the clip keeps it from affecting anything drawn after this
        // view.
        int save = canvas.save();
        if (mutateBackground) {
            clip(canvas);
        }
        // Without mutateBackground only onDraw clips, so the background is drawn with square
        // corners.
        super.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        clip(canvas);
        super.onDraw(canvas);
        // Restoring before the border keeps the stroke out of the image clip path.
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            // A stroke is centred on its path, so the rect is inset by half the width; e.g. width
            // 4 on a 100x100 view gives rect (2, 2, 98, 98), so the stroke covers 0 to 100.
            float half = borderWidth / 2;
            rect.set(half, half, getWidth() - half, getHeight() - half);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint());
        }
    }
}
