/*
 * Builds a touch-feedback background. On Lollipop and later it is a RippleDrawable, and on older
 * versions a StateListDrawable that shows the pressed color as a flat fill. The shorter overloads
 * pass a null mask or wrap a normal color in a ColorDrawable.
 */
package com.github.welvarel.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

public final class RippleDrawables {



    public static Drawable createRipple(int pressedColor, int normalColor) {
        return createRipple(pressedColor, normalColor, null);
    }

    public static Drawable createRipple(int pressedColor, int normalColor, Drawable mask) {
        return createRipple(pressedColor, new ColorDrawable(normalColor), mask);
    }

    public static Drawable createRipple(int pressedColor, Drawable content, Drawable mask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new RippleDrawable(ColorStateList.valueOf(pressedColor), content, mask);
        } else {
            StateListDrawable d = new StateListDrawable();
            d.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
            d.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(pressedColor));
            d.addState(new int[]{android.R.attr.state_activated}, new ColorDrawable(pressedColor));
            // The empty state set matches every state, so it must come last: a StateListDrawable
            // uses the first entry that matches, and placing this earlier would hide the pressed
            // fill.
            d.addState(new int[]{}, content);
            return d;
        }
    }

    public static Drawable createRipple(int pressedColor, Drawable content) {
        return createRipple(pressedColor, content, null);
    }
}
