/*
 * Rounded image view that shows a border only while it displays image content: every image setter
 * turns the border on before delegating, and every background setter turns it off. showBorder
 * clears the background and applies a #D4D4D4 border, a width of dip2Px(0.5) and a corner radius
 * of dip2Px(6). hideBorder sets both width and radius to zero.
 */
package com.ss.union.game.sdk.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.ss.union.game.sdk.common.ui.roundedimageview.RoundedImageView;
import com.ss.union.game.sdk.common.util.UIUtils;

public class BorderImageView extends RoundedImageView {
    public BorderImageView(Context context) {
        this(context, null);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
    }

    @Override
    public void setBackground(Drawable background) {
        // The border is hidden before the new background is applied, so whichever setter ran last
        // decides whether the border shows.
        hideBorder();
        super.setBackground(background);
    }

    @Override
    public void setBackgroundResource(int resid) {
        hideBorder();
        super.setBackgroundResource(resid);
    }

    @Override
    public void setBackgroundColor(int color) {
        hideBorder();
        super.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        hideBorder();
        super.setBackgroundDrawable(background);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        showBorder();
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        showBorder();
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        showBorder();
        super.setImageResource(resId);
    }

    @Override
    public void setImageURI(Uri uri) {
        showBorder();
        super.setImageURI(uri);
    }

    public void showBorder() {
        // Calls the superclass setter directly, because this class's own setBackgroundDrawable
        // would call hideBorder and undo the border being set here.
        super.setBackgroundDrawable(null);
        setBorderColor(Color.parseColor("#D4D4D4"));
        setBorderWidth((float) UIUtils.dip2Px(0.5f));
        setCornerRadius(UIUtils.dip2Px(6.0f));
        mutateBackground(true);
    }

    public void hideBorder() {
        // The border color is left as it was; a later showBorder sets it again anyway.
        setBorderWidth(0f);
        setCornerRadius(0f);
    }
}
