package com.norrinix.cloudvehiclenew.utils.application;

public class RegexUtils {

	/**
	 * True when the text holds nothing but white space, full-width spaces included (which trim()
	 * leaves in place).
	 */
	public static boolean checkBlankSpace(String text) {
		// null and the empty string count as blank; \s alone would not match U+3000.
		return text == null || text.matches("[\\s\\u3000]*");
	}
}
