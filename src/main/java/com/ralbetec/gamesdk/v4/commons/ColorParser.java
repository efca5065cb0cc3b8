package com.ralbetec.gamesdk.v4.commons;

import android.graphics.Color;

public final class ColorParser {

    /**
     * Parses "#rrggbb" or "#aarrggbb" into a color int.
     */
    public static int parseColor(String color) {
        return Color.parseColor(color);
    }
}
