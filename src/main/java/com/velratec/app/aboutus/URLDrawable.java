package com.velratec.app.aboutus;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

// Draws the wrapped drawable, if one has been set
public class URLDrawable extends BitmapDrawable {
     /**
      * Null until assigned. Its bounds are not synced with this wrapper's bounds.
      */
     protected Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if(drawable != null) {
                drawable.draw(canvas);
            }
        }
}
