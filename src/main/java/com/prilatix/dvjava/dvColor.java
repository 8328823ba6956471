/*
 * Stores a color as three public int components, red, green and blue, and offers named constant
 * colors in both lower-case and upper-case spellings, where each upper-case name refers to its
 * lower-case twin.
 */
package com.prilatix.dvjava;

/**
 * Simulator of Java color class.
 */
public class dvColor
{

    /**
     * Constants
     */
    public static final dvColor white = new dvColor(255, 255, 255);
    /**
     * WHITE and white are one object, so they compare equal with == and, since r, g and b are
     * public and not final, a change made through either name shows through both.
     */
    public static final dvColor WHITE = white;
    public static final dvColor lightGray = new dvColor(192, 192, 192);
    public static final dvColor LIGHT_GRAY = lightGray;
    public static final dvColor gray = new dvColor(128, 128, 128);
    public static final dvColor GRAY = gray;
    public static final dvColor darkGray = new dvColor(64, 64, 64);
    public static final dvColor DARK_GRAY = darkGray;
    public static final dvColor black = new dvColor(0, 0, 0);
    public static final dvColor BLACK = black;
    public static final dvColor red = new dvColor(255, 0, 0);
    public static final dvColor RED = red;
    public static final dvColor pink = new dvColor(255, 175, 175);
    public static final dvColor PINK = pink;
    public static final dvColor orange = new dvColor(255, 200, 0);
    public static final dvColor ORANGE = orange;
    public static final dvColor yellow = new dvColor(255, 255, 0);
    public static final dvColor YELLOW = yellow;
    public static final dvColor green = new dvColor(0, 255, 0);
    public static final dvColor GREEN = green;
    public static final dvColor magenta = new dvColor(255, 0, 255);
    public static final dvColor MAGENTA = magenta;
    public static final dvColor cyan = new dvColor(0, 255, 255);
    public static final dvColor CYAN = cyan;
    public static final dvColor blue = new dvColor(0, 0, 255);
    public static final dvColor BLUE = blue;
    /* color member variables */
    public int r;
    public int g;
    public int b;

    /**
     * construct color using rgb values.
     */
    public dvColor(int R, int G, int B)
    {
        // Values are stored as given, with no clamping to the 0 to 255 range.
        r = R;
        g = G;
        b = B;
    }

    /**
     * construct color using a dvColor.
     */
    public dvColor(dvColor c)
    {
        // Copies the three components, so later changes to c do not reach the new color.
        r = c.r;
        g = c.g;
        b = c.b;
    }
}
