/*
 * Backs a grid of service-centre categories, where each cell shows a type name and an icon. The
 * icon is loaded from a URL when one is given, and otherwise picked from built-in drawables by
 * position. The adapter also keeps the index of the chosen cell, set through setItem and read
 * through getItem(), and each getView call colours the label by comparing its position with that
 * index. The adapter shares its simple name with the model class, so the model type is written out
 * in full.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.AsyncImageLoader;

import java.util.List;

public class LicensingCentresGv extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<com.norrinix.cloudvehiclenew.models.licensingcentre.LicensingCentresGv> griViewList;
    private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
    //判断当前选择的是哪一个gridview item
    private int mclickTemp = -1;

    public LicensingCentresGv(Context context, List<com.norrinix.cloudvehiclenew.models.licensingcentre.LicensingCentresGv> griViewLists) {
        this.griViewList = griViewLists;
        this.mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return griViewList.size();
    }

    @Override
    public Object getItem(int position) {
        return griViewList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * This overload takes no argument and returns the selected index rather than a row item; it
     * sits beside the BaseAdapter getItem(int).
     */
    public int getItem() {
        return mclickTemp;
    }

    /**
     * Only stores the index; the new highlight shows once getView runs again for the cells.
     */
    public void setItem(int clickTemp) {
        mclickTemp = clickTemp;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        HotViewHolder holder;
        if (convertView == null) {
            holder = new HotViewHolder();
            convertView = mInflater.inflate(R.layout.licensingcentresgv_list, null);
            holder.LicensingText = (TextView) convertView.findViewById(R.id.LicensingText);
            holder.LicensingIcon = (ImageView) convertView.findViewById(R.id.LicensingIcon);
            holder.lineImageView = (LinearLayout) convertView.findViewById(R.id.lineImageView);
            convertView.setTag(holder);
        } else {
            holder = (HotViewHolder) convertView.getTag();

        }
        holder.LicensingText.setText(griViewList.get(position).getGridViewTypeName());
        final String IconUrl = griViewList.get(position).getIconUrl();
        // An empty URL and the literal text "null" both count as no icon and fall through to the
        // built-in drawables.
        if(!TextUtils.isEmpty(IconUrl) &&!IconUrl.equals("null")){
            // The URL tag lets the callback find this cell's icon within the grid.
            holder.LicensingIcon.setTag(IconUrl);
            Drawable cachedImage = asyncImageLoader.loadDrawable(IconUrl, new AsyncImageLoader.ImageCallback() {
                @Override
                public void imageLoaded(Drawable imageDrawable,
                                        String imageUrl) {
                    if (imageDrawable != null) {
                        // Searches the whole grid by URL, so a cell whose view was reused for
                        // another URL no longer matches and the late image is dropped.
                        ImageView imageViewByTag = (ImageView) parent.findViewWithTag(imageUrl);
                        if (imageViewByTag != null) {
                            imageViewByTag.setImageDrawable(imageDrawable);
                        }
                    }
                }
            });
            if (cachedImage != null) {
                holder.LicensingIcon.setImageDrawable(cachedImage);
            }
        }else{
            // Positions 0 to 5 each have their own drawable, and every later position reuses the
            // medical_service_station drawable. These are set as background, not as the image
            // drawable.
            if(position== 0){
                holder.LicensingIcon.setBackgroundResource(R.drawable.service_network);
            }else if(position == 1){
                holder.LicensingIcon.setBackgroundResource(R.drawable.vehicle_registration_station);
            }
            else if(position == 2){
                holder.LicensingIcon.setBackgroundResource(R.drawable.examination_room);
            }
            else if(position == 3){
                holder.LicensingIcon.setBackgroundResource(R.drawable.medical_service_station);
            }
            else if(position == 4){
                holder.LicensingIcon.setBackgroundResource(R.drawable.vehicle_monitoring_station);
            }
            else if(position == 5){
                holder.LicensingIcon.setBackgroundResource(R.drawable.comprehensive_business_site);
            }
            else{
                holder.LicensingIcon.setBackgroundResource(R.drawable.medical_service_station);
            }
        }
        // The label gets the highlight colour when this position equals the selected index, and
        // the plain colour otherwise.
        for (int i = 0; i < griViewList.size(); i++) {
            if (mclickTemp == position) {
                holder.LicensingText.setTextColor(Color.parseColor("#3ca3f7"));

            } else {
                holder.LicensingText.setTextColor(Color.parseColor("#4b5866"));
            }
        }
        return convertView;
    }

    class HotViewHolder {
        TextView LicensingText;
        ImageView LicensingIcon;
        LinearLayout lineImageView;
    }
}
