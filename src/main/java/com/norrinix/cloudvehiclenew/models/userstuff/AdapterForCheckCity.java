package com.norrinix.cloudvehiclenew.models.userstuff;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.business.Address;

import java.util.List;

/**
 * 省/市下拉框，点击一行后通过handler发送消息1，Bundle中"selIndex"为该行位置
 */
public class AdapterForCheckCity extends BaseAdapter {
	private LayoutInflater mInflater;
	private Handler handler;
	private List<Address> datas;

	public AdapterForCheckCity(Context context, Handler handler, List<Address> datas) {
		mInflater = LayoutInflater.from(context);
		this.handler = handler;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.personcentered_register_carproviceitem, null);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.proviceInfo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView.setText(datas.get(position).getName());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle data = new Bundle();
				data.putInt("selIndex", position);
				Message msg = handler.obtainMessage(1);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView textView;
	}
}
