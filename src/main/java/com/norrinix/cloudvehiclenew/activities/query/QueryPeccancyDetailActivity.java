/*
 * Shows one violation's details as two fixed lists that share one item layout and the same caption
 * and value mapping. setData fills both lists before the adapters are built, and the lower list's
 * adapter draws the value in its first row in red.
 */
package com.norrinix.cloudvehiclenew.activities.query;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;

import java.util.ArrayList;
import java.util.HashMap;

public class QueryPeccancyDetailActivity extends Activity {
	private ArrayList<HashMap<String, Object>> topData = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> lastDat = new ArrayList<HashMap<String, Object>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.query_peccancy_detail);

		// setData runs before the adapters are created, so both lists already hold their rows when
		// they are first bound and no notify call is needed.
		setData();

		ListView partTop = (ListView) this.findViewById(R.id.partTop);

		String[] from = new String[] { "caption", "value" };
		int[] to = new int[] { R.id.caption, R.id.value };
		SimpleAdapter topAdapter = new SimpleAdapter(this, topData,
				R.layout.query_peccancy_detail_item, from, to);

		partTop.setAdapter(topAdapter);

		ListView partBottom = (ListView) this.findViewById(R.id.partBottom);

		SimpleAdapter bottomAdapter = new SimpleAdapter(this, lastDat,
				R.layout.query_peccancy_detail_item, from, to) {
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);

				// Position 0 of lastDat is the handling-status row, which setData adds first, so
				// only that value is drawn in red.
				if (position == 0) {
					TextView flagTx = (TextView) view.findViewById(R.id.value);

					flagTx.setTextColor(Color.parseColor("#e60012"));
				}

				return view;
			}
		};

		partBottom.setAdapter(bottomAdapter);
	}

	private void setData() {
		// Rows appear in the order they are added, not in the order of the variable names: i3 goes
		// in second, between i1 and i2.
		HashMap<String, Object> i1 = new HashMap<String, Object>();

		i1.put("caption", "违法时间：");
		i1.put("value", "2013-4-9  14:40:00");

		topData.add(i1);

		HashMap<String, Object> i3 = new HashMap<String, Object>();

		i3.put("caption", "违法类型：");
		i3.put("value", "电子监控记录");

		topData.add(i3);

		HashMap<String, Object> i2 = new HashMap<String, Object>();

		i2.put("caption", "违法行为：");
		i2.put("value", "驾驶中型以上载客载货汽车、校车、危险物品运输车辆以外的其它机动车行驶超过规定时速20%以上未达到50%的。");
		topData.add(i2);

		HashMap<String, Object> i4 = new HashMap<String, Object>();

		i4.put("caption", "违法地址：");
		i4.put("value", "右江区城东路由东向西2.2公里处");
		topData.add(i4);

		// The bottom adapter styles rows by position. Adding a row ahead of this one would move
		// the red colour onto that new row.
		HashMap<String, Object> i11 = new HashMap<String, Object>();

		i11.put("caption", "处理标志：");
		i11.put("value", "未处理");

		lastDat.add(i11);

		HashMap<String, Object> i12 = new HashMap<String, Object>();

		i12.put("caption", "缴款标志：");
		i12.put("value", "已缴费");

		lastDat.add(i12);

		HashMap<String, Object> i13 = new HashMap<String, Object>();

		i13.put("caption", "罚款金额：");
		i13.put("value", "200");

		lastDat.add(i13);

		HashMap<String, Object> i14 = new HashMap<String, Object>();

		i14.put("caption", "违法记分：");
		i14.put("value", "3");

		lastDat.add(i14);

		HashMap<String, Object> i15 = new HashMap<String, Object>();

		i15.put("caption", "采集机关：");
		i15.put("value", "南宁市支队一大队");

		lastDat.add(i15);
	}

}
