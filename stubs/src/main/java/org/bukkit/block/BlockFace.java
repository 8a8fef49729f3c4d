// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.block;

public enum BlockFace { NORTH, EAST, SOUTH, WEST, UP, DOWN, SELF }
