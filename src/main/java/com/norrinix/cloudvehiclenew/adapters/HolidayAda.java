/*
 * Declares a package-private class holding one TextView field and nothing else.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.widget.TextView;

class HolidayAda {
	TextView textView;
}
