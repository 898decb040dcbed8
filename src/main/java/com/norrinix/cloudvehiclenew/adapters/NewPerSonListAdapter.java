/*
 * Builds the personal-centre menu, where each row takes its title and icon from two parallel
 * arrays at the same index. Two rows can carry a number badge: position 3 shows BusinessCount and
 * position 4 shows BookCount, each only when the count is above zero. The image array needs at
 * least as many entries as the title array.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;

public class NewPerSonListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private String[] newsTitle; // 内容
    private int[] image_arry;
    private int BusinessCount;
    private int BookCount;

    public NewPerSonListAdapter(Context context, String[] userProper, int image_arry[], int BusinessCount, int BookCount) {
        this.newsTitle = userProper;
        this.image_arry = image_arry;
        this.BusinessCount = BusinessCount;
        this.BookCount = BookCount;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return newsTitle.length;
    }

    @Override
    public Object getItem(int position) {
        return newsTitle[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotViewHolder holder;
        if (convertView == null) {
            holder = new HotViewHolder();
            convertView = mInflater.inflate(R.layout.new_person_list_item, null);
            holder.provicen = (TextView) convertView.findViewById(R.id.proviceInfo);
            holder.imageView = (ImageView) convertView.findViewById(R.id.person_image);
            holder.countImageView = (TextView) convertView.findViewById(R.id.countImageView);
            // The badge is set only while a new row is inflated, so a reused view keeps the badge
            // state of the row it was first built for. For example, a BusinessCount of 3 gives a
            // visible "3" on the view first built at position 3.
            if (position == 3 && BusinessCount > 0) {
                holder.countImageView.setVisibility(View.VISIBLE);
                holder.countImageView.setText(String.valueOf(BusinessCount));
            }
            if (position == 4 && BookCount > 0) {
                holder.countImageView.setVisibility(View.VISIBLE);
                holder.countImageView.setText(String.valueOf(BookCount));
            }
            convertView.setTag(holder);
        } else {
            holder = (HotViewHolder) convertView.getTag();
        }
        // Title and icon are set on every call, unlike the badge.
        holder.provicen.setText(newsTitle[position]);
        holder.imageView.setImageResource(image_arry[position]);
        return convertView;
    }

    class HotViewHolder {
        TextView provicen;
        ImageView imageView;
        //新信息条数
        TextView countImageView;
    }
}
