// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.util;

public class Vector {
	protected double x, y, z;

	public Vector() {}

	public Vector(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public Vector setX(double x) { this.x = x; return this; }
	public Vector setY(double y) { this.y = y; return this; }
	public Vector setZ(double z) { this.z = z; return this; }
	public double length() { return Math.sqrt(x * x + y * y + z * z); }
	public Vector multiply(double m) { x *= m; y *= m; z *= m; return this; }

	public Vector normalize() {
		double l = length();
		return multiply(1 / l);
	}
}
