package com.norrinix.cloudvehiclenew.utils.application;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the letters typed into a field as capitals (plate numbers, ID numbers); the text itself
 * keeps what was typed.
 */
public class AllUppercase extends ReplacementTransformationMethod {

	/**
	 * The two arrays pair by index, so they must keep the same length and order; only ASCII a to z
	 * are changed.
	 */
	private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
	private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	@Override
	protected char[] getOriginal() {
		return LOWER;
	}

	@Override
	protected char[] getReplacement() {
		return UPPER;
	}
}
