// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit;

public final class Color {
    private final int red, green, blue;

    private Color(int r, int g, int b) { red = r; green = g; blue = b; }

    public static Color fromRGB(int r, int g, int b) {
        if ((r | g | b) < 0 || r > 255 || g > 255 || b > 255) throw new IllegalArgumentException("Color out of range");
        return new Color(r, g, b);
    }

    public int getRed() { return red; }
    public int getGreen() { return green; }
    public int getBlue() { return blue; }
}
