package com.velratec.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A square photo cell of a grid: as tall as it is wide.
 */
public class Gridalbumphoto extends ImageView {

    public Gridalbumphoto(Context context) {
        super(context);
    }

    public Gridalbumphoto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Gridalbumphoto(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
