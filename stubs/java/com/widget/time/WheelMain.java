// Stand-in for the wheel date picker WheelMain (com.widget.time.WheelMain): a year/month/day picker on
// the given view. It uses the first three NumberPickers found in that view (year, month, day) and adds
// the missing ones to it in code when it is a view group. getTime() gives the choice as yyyy-MM-dd.
package com.widget.time;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelMain {
	/** Screen height in pixels, set by the caller. */
	public int screenheight;
	private final NumberPicker year, month, day;

	public WheelMain(View view) {
		List<NumberPicker> found = new ArrayList<>();
		collect(view, found);
		while (found.size() < 3) {
			NumberPicker p = new NumberPicker(view.getContext());
			if (view instanceof ViewGroup)
				((ViewGroup) view).addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			found.add(p);
		}
		year = found.get(0);
		month = found.get(1);
		day = found.get(2);
		year.setMinValue(1900);
		year.setMaxValue(2100);
		month.setMinValue(1);
		month.setMaxValue(12);
		day.setMinValue(1);
		NumberPicker.OnValueChangeListener fixDays = (p, o, n) -> updateDays();
		year.setOnValueChangedListener(fixDays);
		month.setOnValueChangedListener(fixDays);
	}

	private static void collect(View v, List<NumberPicker> out) {
		if (v instanceof NumberPicker) out.add((NumberPicker) v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}

	private void updateDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year.getValue(), month.getValue() - 1, 1);
		day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/** month counts from 0, as Calendar.MONTH does. */
	public void initDateTimePicker(int y, int m, int d) {
		year.setValue(y);
		month.setValue(m + 1);
		updateDays();
		day.setValue(d);
	}

	public String getTime() {
		// A value typed into a picker's field is taken over when the field loses focus.
		year.clearFocus();
		month.clearFocus();
		day.clearFocus();
		return String.format(java.util.Locale.US, "%d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
	}
}
