/*
 * Declares an empty public class with no fields or methods.
 */
package me.arvin.teleportp.particles;

public class EmptyPlaceholder{
	
}
