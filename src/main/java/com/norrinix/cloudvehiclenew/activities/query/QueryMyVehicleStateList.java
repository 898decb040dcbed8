/*
 * Lists three fixed plate numbers and marks the tapped row as selected. A tap passes the row
 * position to the adapter and then calls notifyDataSetChanged, so the list redraws its rows
 * against the new selection. The check image only shows a toast.
 */
package com.norrinix.cloudvehiclenew.activities.query;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.adapters.QueryVehicleNumberStateListAdapter;

public class QueryMyVehicleStateList extends Activity{
	private String carNumber[]={"桂A9999","桂A8888","桂A6666"};
	private ListView list;
	private ImageView chackBnt;
	private QueryVehicleNumberStateListAdapter queryVehicleNumberStateListAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.query_vehicle_state_list);
		intView();
		setCarNumberAdapter();
	}

	private void intView() {
		list=(ListView)findViewById(R.id.car_list);
		chackBnt=(ImageView)findViewById(R.id.chack_bnt);
		chackBnt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Toast.makeText(QueryMyVehicleStateList.this, "你来打我啊！~", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void setCarNumberAdapter() {
		queryVehicleNumberStateListAdapter=new QueryVehicleNumberStateListAdapter(this, carNumber);
		list.setAdapter(queryVehicleNumberStateListAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// setSeclection by itself does not redraw anything. The notifyDataSetChanged call
				// below makes the ListView rebind its visible rows so they can reflect the new
				// position.
				queryVehicleNumberStateListAdapter.setSeclection(position);
				queryVehicleNumberStateListAdapter.notifyDataSetChanged();
			}
		});
	}

}
