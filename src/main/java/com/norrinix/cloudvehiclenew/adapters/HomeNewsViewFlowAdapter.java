/*
 * Feeds a flipping strip of news cells, each showing a headline and a picture, and tapping a cell
 * opens the detail screen for that story. With two or more stories the adapter reports a
 * near-endless count and maps every position back onto the list by modulo, so the strip can cycle
 * with no end. Pictures come from an AsyncImageLoader, which either returns a cached drawable at
 * once or calls back later with the loaded one.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.news.NewsDetailActivity;
import com.norrinix.cloudvehiclenew.models.news.News;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.AsyncImageLoader;

import java.util.List;

public class HomeNewsViewFlowAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<News> homeHeadNews;
    private Context mContext;
    private AsyncImageLoader imageLoader = new AsyncImageLoader();

    public HomeNewsViewFlowAdapter(Context context, List<News> homeHeadNews) {
        this.mContext = context;
        this.homeHeadNews = homeHeadNews;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A single story or none gives the real size, so the strip does not cycle. Two or more
        // give Integer.MAX_VALUE, and getView folds each position back onto the list with modulo.
        return homeHeadNews.size() > 1 ? Integer.MAX_VALUE : homeHeadNews.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw position rather than a News, since positions past the list size have no
        // item of their own.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.image_item, parent, false);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.imgView);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.iv_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Guards the modulo below, which would divide by zero on an empty list.
        if(homeHeadNews.size() > 0) {
            // Maps the virtual position onto the list; for example, three stories and position 7
            // give 7 % 3 = 1, the second story.
            int p = position % homeHeadNews.size();
            News entity = homeHeadNews.get(p);

            final ImageView ivImage = holder.ivImage;
            holder.tvTitle.setText(entity.getTitle());

            // A missing URL and the literal text "null" are both treated as having no picture.
            if (entity.getImageUrl()==null || "null".equals(entity.getImageUrl())){
                ivImage.setImageResource(R.drawable.img_loading_fail);
            } else {
                // Tagging the view with its URL lets the callback tell whether this view still
                // shows the same story when the image arrives.
                ivImage.setTag(entity.getImageUrl());

                Drawable cachedImage = imageLoader.loadDrawable(entity.getImageUrl(), new AsyncImageLoader.ImageCallback() {
                    public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                        if(imageDrawable != null){
                            // findViewWithTag also checks the view itself, so this matches only
                            // while the ImageView still carries the URL that was loaded. If the
                            // view was reused for another story, the late image is dropped.
                            ImageView imageViewByTag = (ImageView) ivImage.findViewWithTag(imageUrl);
                            if (imageViewByTag != null) {
                                imageViewByTag.setImageDrawable(imageDrawable);
                            }
                        }
                    }
                });

                if (cachedImage != null) {
                    ivImage.setImageDrawable(cachedImage);
                }
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    // Reads the story at click time with the same modulo mapping, so the list must
                    // still be non-empty when the cell is tapped.
                    intent.putExtra("news_id", homeHeadNews.get(position % homeHeadNews.size()).getID());
                    intent.putExtra("comment_count", homeHeadNews.get(position % homeHeadNews.size()).getCommentCount());
                    mContext.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        ImageView ivImage;
        TextView tvTitle;
    }
}
