/*
 * Progress dialog that replaces the standard spinner with a frame animation. onCreate inflates a
 * custom layout and takes the AnimationDrawable from an image's background; show starts it and
 * dismiss stops it. The ctor factory returns an indeterminate, non-cancelable instance styled with
 * MyTheme2.
 */
package com.velratec.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velratec.R;

public class MyCustomProgressDialog extends ProgressDialog {

    private AnimationDrawable animation;

    public static ProgressDialog ctor(Context context) {
        MyCustomProgressDialog dialog = new MyCustomProgressDialog(context, R.style.MyTheme2);
        dialog.setIndeterminate(true);
        // Back presses cannot close it, so callers must dismiss it explicitly.
        dialog.setCancelable(false);
        return dialog;
    }

    public MyCustomProgressDialog(Context context) {
        super(context);
    }

    public MyCustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_custom_progress_dialog);
        LinearLayout l1 = (LinearLayout) findViewById(R.id.l1);
        ImageView img = (ImageView) findViewById(R.id.animation);
        // setAlpha(int) takes 0 to 255, so 125 makes the image about half opaque.
        img.setAlpha(125);
        img.setBackgroundResource(R.drawable.custom_progress_dialog_animation);
        // The cast requires custom_progress_dialog_animation to be an animation-list drawable.
        animation = (AnimationDrawable) img.getBackground();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, by which point onCreate has run and animation is assigned.
        animation.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // animation is only set once the dialog has been shown
        if (animation != null) {
            animation.stop();
        }
    }
}
