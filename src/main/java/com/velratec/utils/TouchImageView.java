/*
 * Pinch gestures go to a ScaleGestureDetector. Its listener keeps one running zoom factor in
 * scale, and the same zoom, pivoted at the fingers, in matrix, which then becomes the image
 * matrix.
 */
package com.velratec.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture can be zoomed with two fingers (between 1x and 4x).
 */
public class TouchImageView extends ImageView {

    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The product is clamped to 1 to 4: for example, scale 3.5 times a pinch of 1.5
                // gives 5.25, which is held at 4.
                float next = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                // Only the step still allowed is applied, here 4 / 3.5 ≈ 1.143, so scale and
                // matrix stay in step.
                float factor = next / scale;
                scale = next;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Every event is claimed, so the later moves of a gesture keep arriving.
        return true;
    }
}
