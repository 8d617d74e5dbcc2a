/*
 * Parses percentage strings: a number with an optional trailing % sign. Any other string yields
 * -1.
 */
package com.tf.write.util;

public class PercentUtil {
	
	protected static int scratchInt;
	protected static double scratchDouble;

	public static boolean isPercent(String str) {
		if(isNumeric(str)) return true;
		if(str.indexOf("%") != -1){
			// Only the last character is stripped. So "10%" passes, while "%20.4%", "100%%" and
			// "5%x" fail.
			if(isNumeric(str.substring(0, str.length() - 1))) return true;
		}
		return false;
	}
	
	public static double parsePercent(String str) {
		if(isPercent(str)){
			if(str.indexOf("%") != -1){
				return Double.parseDouble(str.substring(0, str.length() - 1));
			}else{
				return Double.parseDouble(str.substring(0, str.length()));
			}
		}else{
			return -1d;
		}
	}
	
	public static int parsePercentRounded(String str){
        // Rounds half up, so "10.5%" gives 11, and a rejected string gives -1.
        return (int)Math.round(parsePercent(str));
    }
	
	public static boolean isNumeric(String str) {
		// A null str throws NullPointerException here.
		String trimmed = str.trim();
		try {
			Double.parseDouble(trimmed);
		} catch (NumberFormatException ex) {
			return false;
		}
		return true;
	}
	
	public static void main(String[] args) {
		System.out.println(parsePercentRounded("100%"));
		System.out.println(parsePercentRounded("10.0%"));
		System.out.println(parsePercentRounded("10.5%"));
		System.out.println(parsePercentRounded("%20.4%"));
		System.out.println(parsePercentRounded("100%%"));
		System.out.println(parsePercentRounded("%%"));
		System.out.println(parsePercentRounded("20.0%%"));
	}
}
