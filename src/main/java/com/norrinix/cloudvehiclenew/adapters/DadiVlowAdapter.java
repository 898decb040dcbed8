/*
 * Feeds an image flow with an endless run of positions that cycle through fixed image resources
 * and captions. A position picks its image by position modulo the image count, and its caption by
 * that index modulo the caption count. Every row, whatever its position, opens the same web page.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.dadi.DadiDetailWebActivity;

/**
 * 大地保险页的轮播图：图片资源与文字按位置取模循环显示，点击打开大地保险网页(extra "URL")
 */
public class DadiVlowAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private int[] ids;
	private String[] texts;
	private String url;

	public DadiVlowAdapter(Context context, int[] ids, String[] texts, String url) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.ids = ids;
		this.texts = texts;
		this.url = url;
	}

	@Override
	public int getCount() {
		// The caller starts the flow at ids.length * 1000, so the count is endless.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// The position itself serves as the item, since there is no backing list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.image_item, parent, false);
			holder = new ViewHolder();
			holder.ivImage = (ImageView) convertView.findViewById(R.id.imgView);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.iv_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// With 3 images and 2 captions, position 3004 gives p = 1 and caption 1 % 2 = 1, while
		// position 3005 gives image 2 and caption 0. ids must not be empty, or the modulo divides
		// by zero.
		int p = position % ids.length;
		holder.ivImage.setImageResource(ids[p]);
		holder.tvTitle.setText(texts[p % texts.length]);
		// A new listener replaces the one from the row's previous position on every bind; since
		// every row opens the same url, it does not depend on position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DadiDetailWebActivity.class);
				intent.putExtra("URL", url);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView ivImage;
		TextView tvTitle;
	}
}
