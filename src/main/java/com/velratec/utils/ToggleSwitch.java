package com.velratec.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * A row of toggles of which one is checked. The guest-detail screens read which one with
 * getCheckedTogglePosition().
 */
public class ToggleSwitch extends RadioGroup {

    public ToggleSwitch(Context context) {
        super(context);
    }

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Index of the checked toggle among the children, or -1 when none is checked.
     */
    public int getCheckedTogglePosition() {
        View checked = findViewById(getCheckedRadioButtonId());
        return checked == null ? -1 : indexOfChild(checked);
    }
}
