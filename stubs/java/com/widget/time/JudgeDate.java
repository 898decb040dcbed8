// Stand-in for the wheel date picker helper JudgeDate (com.widget.time.JudgeDate): tells whether a text
// is, in full, a valid date in the given SimpleDateFormat pattern.
package com.widget.time;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

public class JudgeDate {
	public static boolean isDate(String text, String format) {
		if (text == null) return false;
		SimpleDateFormat f = new SimpleDateFormat(format);
		f.setLenient(false);
		ParsePosition p = new ParsePosition(0);
		return f.parse(text, p) != null && p.getIndex() == text.length();
	}
}
