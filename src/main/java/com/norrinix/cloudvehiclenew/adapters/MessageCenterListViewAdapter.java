/*
 * Binds messages to rows showing a type label, content and receive time, recycling rows through a
 * ViewHolder. typeName turns the message type id into a fixed Chinese label, and the read state
 * chooses the colors of the label and the time.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.message.MessageInfo;

import java.util.List;

/**
 * 消息中心列表：消息类别、内容、接收时间；未读消息的类别和时间用醒目颜色
 */
public class MessageCenterListViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<MessageInfo> messageInfos;

	public MessageCenterListViewAdapter(Context context, List<MessageInfo> messageInfos) {
		this.mInflater = LayoutInflater.from(context);
		this.messageInfos = messageInfos;
	}

	@Override
	public int getCount() {
		// messageInfos must not be null, since its size is read directly.
		return messageInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return messageInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated against parent without attaching, so the item root's layout params are
			// kept.
			convertView = mInflater.inflate(R.layout.imformation_push_item, parent, false);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.infort_title);
			holder.tvContent = (TextView) convertView.findViewById(R.id.infort_content);
			holder.tvTime = (TextView) convertView.findViewById(R.id.infort_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageInfo info = messageInfos.get(position);
		holder.tvTitle.setText(typeName(info.getMessageTypeId()));
		holder.tvContent.setText(info.getMessageContent());
		holder.tvTime.setText(info.getReceiveTime());
		// A null status counts as unread.
		boolean read = info.getMessageStatus() != null
				&& info.getMessageStatus() == MessageInfo.MESSAGE_READ_STATUS_READED;
		// Both colors are set on every bind, so a recycled row takes the read state of its new
		// message.
		holder.tvTitle.setTextColor(Color.parseColor(read ? "#303c4c" : "#fe7155"));
		holder.tvTime.setTextColor(Color.parseColor(read ? "#999999" : "#fe7155"));
		return convertView;
	}

	/**
	 * A null id and any id other than the three known constants get the generic label, so an
	 * unknown type still shows text.
	 */
	private static String typeName(Integer typeId) {
		if (typeId == null) {
			return "消息";
		}
		// Switching on an Integer unboxes it, which is why null is handled before the switch.
		switch (typeId) {
		case MessageInfo.MESSAGE_TYPE_NOTICE:
			return "版本更新";
		case MessageInfo.MESSAGE_TYPE_APPROVAL_STATUS_CHANGED:
			return "审核消息";
		case MessageInfo.MESSAGE_TYPE_BOOKING:
			return "预约提醒";
		default:
			return "消息";
		}
	}

	class ViewHolder {
		TextView tvTitle;
		TextView tvContent;
		TextView tvTime;
	}
}
