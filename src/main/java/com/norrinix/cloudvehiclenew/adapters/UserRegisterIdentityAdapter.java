package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.binding.UserRegisterTypeDate;

import java.util.List;

/**
 * 注册时的身份下拉框
 */
public class UserRegisterIdentityAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<UserRegisterTypeDate> identities;

	public UserRegisterIdentityAdapter(Context context, List<UserRegisterTypeDate> identities) {
		mInflater = LayoutInflater.from(context);
		this.identities = identities;
	}

	@Override
	public int getCount() {
		return identities.size();
	}

	@Override
	public Object getItem(int position) {
		return identities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.personcentered_register_carproviceitem, null);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.proviceInfo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView.setText(identities.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		TextView textView;
	}
}
