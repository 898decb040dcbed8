/*
 * Shows a fixed list of four violation detail rows, each a caption paired with a value. A button
 * opens the phone dialer with a preset number.
 */
package com.norrinix.cloudvehiclenew.activities.query;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.norrinix.cloudvehiclenew.R;

import java.util.ArrayList;
import java.util.HashMap;

public class QueryApplayUnlockActivity extends Activity {
	private ImageView callphoneButton;
	/**
	 * Each map holds two keys, caption and value, which the adapter in onCreate binds to the row's
	 * two text views.
	 */
	private ArrayList<HashMap<String, String>> initData = new ArrayList<HashMap<String, String>>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.query_applyunlock);
        // Runs before the adapter is built, so the list already has its rows when it is first
        // shown.
        setData();
        callphoneButton = (ImageView)findViewById(R.id.callphone);
        callphoneButton.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call, so no call permission is needed.
				Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:0000000000"));
				startActivity(intent);				
			}
		});
        
        
        ListView listView = (ListView) findViewById(R.id.listview);
        // Keys and view ids pair by position: caption goes to R.id.caption and value goes to
        // R.id.value.
        String captionValues[] = { "caption","value" };
        int captionResId[] = {R.id.caption, R.id.value };
        
        SimpleAdapter topAdapter = new SimpleAdapter(this, initData,
        		R.layout.query_appleyunlockinfo, captionValues, captionResId);
    	listView.setAdapter(topAdapter);
    }
    
    /**
     * Adds rows in the order time, type, behaviour, address, which is the order the list displays
     * them.
     */
    private void setData(){
    	HashMap<String, String> timeItem = new HashMap<String, String>();
    	timeItem.put("caption", "违法时间：");
    	timeItem.put("value", "2013-4-9  14:40:00");
    	initData.add(timeItem);
    	
    	HashMap<String, String> typeItem = new HashMap<String, String>();
    	typeItem.put("caption", "违法类型：");
    	typeItem.put("value", "电子监控记录");
    	initData.add(typeItem);
    	
    	HashMap<String, String> behaviorItem = new HashMap<String, String>();
    	behaviorItem.put("caption", "违法行为：");
    	behaviorItem.put("value", "驾驶中型以上载客载货汽车、校车、危险物品运输车辆以外的其它机动车行驶超过规定时速20%以上未达到50%的。");
    	initData.add(behaviorItem);
    	    	
    	HashMap<String, String> addressItem = new HashMap<String, String>();
    	addressItem.put("caption", "违法地址：");
    	addressItem.put("value", "右江区城东路由东向西2.2公里处");
    	initData.add(addressItem);
    	  	
    }
    
    
}
