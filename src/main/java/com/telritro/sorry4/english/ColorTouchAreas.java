package com.telritro.sorry4.english;

import android.graphics.Color;

// Compares the colour under a tap with the colour of a hotspot area
public class ColorTouchAreas {

    // True when alpha, red, green and blue each differ by no more than tolerance, so the 0 read
    // where no mask is under the finger matches no opaque area.
    public boolean closeMatch(int color1, int color2, int tolerance) {
        if (Math.abs(Color.alpha(color1) - Color.alpha(color2)) > tolerance)
            return false;
        if (Math.abs(Color.red(color1) - Color.red(color2)) > tolerance)
            return false;
        if (Math.abs(Color.green(color1) - Color.green(color2)) > tolerance)
            return false;
        if (Math.abs(Color.blue(color1) - Color.blue(color2)) > tolerance)
            return false;
        return true;
    }
}
