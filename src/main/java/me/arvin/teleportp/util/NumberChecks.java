/*
 * Reports whether an object is a String that parses as an int; null gives false, and other types
 * throw ClassCastException.
 */
package me.arvin.teleportp.util;

public class NumberChecks{
	
	public static boolean isInteger(Object o){
		try{
			Integer.parseInt((String) o);
			return true;
		}catch(NumberFormatException nfe){
			return false;
		}
	}
}
