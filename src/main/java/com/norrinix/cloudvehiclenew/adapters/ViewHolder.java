/*
 * Package-private holder that keeps one ImageView and one TextView together.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView queryIcon;
	TextView queryName;
}
