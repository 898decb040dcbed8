/*
 * Reports whether a click repeats the previous click on the same view id within 800 ms, using
 * static state shared by all callers; a null view counts as a repeat.
 */
package com.norrinix.cloudvehiclenew.utils.application;

import android.util.Log;
import android.view.View;

public class ButtonClickUtil {
	
	private static int lastClickViewId = 0;
	private static long lastClickTime;
	private static long limitTime = 800;//连续点击最大时间间隔

	public static boolean isMultiClick(View view)  {
		boolean isMutilClick;
		if(view == null){
			isMutilClick = true;
		}else{
		    long time = System.currentTimeMillis();       
		    if ( lastClickViewId == view.getId()) {   
		        if ( time - lastClickTime < limitTime) { 
		        	isMutilClick = true;
		        } else {
		        	isMutilClick = false;
		        }
		    }else{
		    	isMutilClick = false;
		    }
		    // Time and id are recorded on every non-null call, so a blocked rapid click still
		    // restarts the 800 ms window: clicks at 0, 500 and 1000 ms on one view give false,
		    // true, true.
		    lastClickTime = time;
		    lastClickViewId = view.getId();
		    if(isMutilClick){
		    	Log.e("按钮点击", "点击太快了");
		    }else{
		    	Log.e("按钮点击", view.getId() +"点击事件");
		    }
		}
	    return isMutilClick; 
	}   
}
