/*
 * Binds a list of NewsComment entries to rows of the news_comment_list_item layout, showing
 * author, content and creation time. getView reuses a row only when it is that layout's root,
 * caches its three TextViews in a ViewHolder kept as the view's tag, then fills them, putting
 * placeholders where a field is empty or the literal text "null".
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.news.NewsComment;

import java.util.List;

/**
 * 新闻评论列表Adapter
 *
 */
public class NewsCommentListAdapter extends BaseAdapter {

	private Context context;
	private List<NewsComment> lstData;
	private LayoutInflater inflater;

	public NewsCommentListAdapter(Context context, List<NewsComment> lstData) {
		this.context = context;
		this.lstData = lstData;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list never calls getItem or getView on it.
		return lstData == null ? 0 : lstData.size();
	}

	@Override
	public Object getItem(int position) {
		return lstData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		// The id check keeps a recycled view from another layout out; only a view whose root id is
		// news_comment_list_item is reused.
		if (convertView == null || convertView.getId() != R.id.news_comment_list_item) {
			view = inflater.inflate(R.layout.news_comment_list_item, parent, false);
		} else {
			view = convertView;
		}

		ViewHolder holder = (ViewHolder) view.getTag();
		// The holder is built once per inflated view and read back from the tag on later binds.
		if (holder == null) {
			holder = new ViewHolder();
			holder.tvAuthor = (TextView) view.findViewById(R.id.news_comment_list_item_tv_author);
			holder.tvContent = (TextView) view.findViewById(R.id.news_comment_list_item_tv_content);
			holder.tvTime = (TextView) view.findViewById(R.id.news_comment_list_item_tv_time);
			view.setTag(holder);
		}

		NewsComment entity = lstData.get(position);
		if (entity != null) {
			// Each field falls back on its own: a missing author becomes empty text, while missing
			// content and time get placeholder words, so a recycled row never keeps old values.
			if (!TextUtils.isEmpty(entity.getAuthor()) && !entity.getAuthor().equals("null"))
				holder.tvAuthor.setText(entity.getAuthor());
			else
				holder.tvAuthor.setText("");
			if (!TextUtils.isEmpty(entity.getContent()) && !entity.getContent().equals("null"))
				holder.tvContent.setText(entity.getContent());
			else
				holder.tvContent.setText("无内容");
			if (!TextUtils.isEmpty(entity.getCreateOn()) && !entity.getCreateOn().equals("null"))
				holder.tvTime.setText(entity.getCreateOn());
			else
				holder.tvTime.setText("无时间");
		} else {
			holder.tvAuthor.setText("");
			holder.tvContent.setText("无内容");
			holder.tvTime.setText("无时间");
		}
		return view;
	}

	class ViewHolder {
		TextView tvAuthor;
		TextView tvContent;
		TextView tvTime;
	}
}
