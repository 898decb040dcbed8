package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.binding.UserRegisterDocumentType;

import java.util.List;

/**
 * 注册时的证件类型下拉框
 */
public class UserRegisterDocumentTypeAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<UserRegisterDocumentType> documentTypes;

	public UserRegisterDocumentTypeAdapter(Context context, List<UserRegisterDocumentType> documentTypes) {
		mInflater = LayoutInflater.from(context);
		this.documentTypes = documentTypes;
	}

	@Override
	public int getCount() {
		return documentTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return documentTypes.get(position);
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
		holder.textView.setText(documentTypes.get(position).getPapersTypeName());
		return convertView;
	}

	class ViewHolder {
		TextView textView;
	}
}
