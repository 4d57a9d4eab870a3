/*
 * FrameLayout that passes configuration changes to at most one OrientationListener, after the
 * framework has handled them itself. Setting a new listener replaces the old one, and null stops
 * the forwarding. The shorter constructors chain to the three-argument one with a null attribute
 * set and a zero default style.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LGScreenOrientationFrameLayout extends FrameLayout {
    
    /**
     * Receives the full new Configuration, so callers read the orientation or anything else they
     * need from it.
     */
    public interface OrientationListener {
        
        void onOrientationChanged(Configuration newConfig);
        
    }
    
    private OrientationListener orientationListener;
    
    public LGScreenOrientationFrameLayout(Context context) {
        this(context, null);
    }
    
    public LGScreenOrientationFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public LGScreenOrientationFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The superclass runs first, so the listener sees the view already updated for the new
        // configuration.
        super.onConfigurationChanged(newConfig);
        if (orientationListener != null) {
            orientationListener.onOrientationChanged(newConfig);
        }
    }
    
    /**
     * Held as a single field, so this replaces any previous listener rather than adding another.
     */
    public void setScreenOrientationListener(OrientationListener orientationListener) {
        this.orientationListener = orientationListener;
    }
}
