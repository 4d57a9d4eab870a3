/*
 * Checks that a BorderImageView built from layout attributes with an image source draws exactly
 * one rounded outline. It draws the view into a Canvas subclass that records the paint and radius
 * of each drawRoundRect call.
 */
package com.ss.union.game.sdk.common.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BorderImageViewTest {

    @Test
    public void inflatedWithAnImageItDrawsItsRoundedBorder() {
        // the SDK's provider hands it the application at process start; the sizes in dp need it
        GlobalApplicationUtils.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // what a layout's <BorderImageView android:src="..."/> hands the constructor
        BorderImageView view = new BorderImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.src, "@drawable/lg_bc_ad").build());
        // The 40×40 layout gives draw its bounds, matching the 40×40 bitmap behind the canvas.
        view.layout(0, 0, 40, 40);
        List<Paint> borders = new ArrayList<>();
        List<Float> radii = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                // The Paint is copied so the recorded colour, style and stroke width are those at
                // call time, even if the view changes its Paint afterwards.
                borders.add(new Paint(paint));
                radii.add(rx);
                super.drawRoundRect(rect, rx, ry, paint);
            }
        });
        // Only one rounded rectangle is drawn, the border: colour #D4D4D4, stroke style, and a
        // stroke width and corner radius above zero, sized from dp through the application
        // initialised above.
        assertEquals(1, borders.size());
        assertEquals(Color.parseColor("#D4D4D4"), borders.get(0).getColor());
        assertEquals(Paint.Style.STROKE, borders.get(0).getStyle());
        assertTrue(borders.get(0).getStrokeWidth() > 0 && radii.get(0) > 0);
    }
}
