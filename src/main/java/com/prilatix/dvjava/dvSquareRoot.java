package com.prilatix.dvjava;

public class dvSquareRoot {

	/**
	 * The integer square root, rounded down; a negative value gives 0.
	 */
	public static int sqrt(int value) {
		return (int) Math.sqrt(value);
	}
}
