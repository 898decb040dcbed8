/*
 * Pairs one row's RelativeLayout with its TextView.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.widget.RelativeLayout;
import android.widget.TextView;

class MyViewHolder {
    RelativeLayout parent; 
    TextView textView; 
}
