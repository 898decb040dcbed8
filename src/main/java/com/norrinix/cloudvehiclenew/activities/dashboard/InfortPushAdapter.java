/*
 * Adapts a list of InforPush messages to rows of the imformation_push_item layout, showing each
 * message's title, content and creation time and colouring unread entries differently. The
 * constructor keeps the caller's list by reference, so the adapter reads whatever that list holds.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.userstuff.InforPush;

import java.util.ArrayList;
import java.util.List;

public class InfortPushAdapter extends BaseAdapter {
    private List<InforPush> PushInfor = new ArrayList<InforPush>();
    private LayoutInflater inflater;
    private Context context;

    public InfortPushAdapter(Context context, List<InforPush> PushInfor) {
        this.PushInfor = PushInfor;
        inflater = LayoutInflater.from(context);
        this.context = context;

    }

    @Override
    public int getCount() {

        // An empty list gives 0, so the ListView shows no rows.
        return PushInfor.size() > 0 ? PushInfor.size() : 0;

    }

    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A row view is inflated only when the ListView has none to recycle. The ViewHolder stored
        // as the view's tag keeps the three TextViews, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.imformation_push_item,
                    parent, false);
            holder.tvTitle = (TextView) convertView
                    .findViewById(R.id.infort_title);
            holder.tvCount = (TextView) convertView
                    .findViewById(R.id.infort_content);
            holder.tvTime = (TextView) convertView
                    .findViewById(R.id.infort_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InforPush entity = PushInfor.get(position);
        if (entity != null) {
            holder.tvTitle.setText(entity.getTitle());

            // isRead 1 marks a message not yet opened, and its title and time share one colour.
            // Other values give the title and time separate colours. Both branches set colours
            // because a recycled row may still carry the other state's colours.
            if (entity.getIsRead() == 1) {

                holder.tvTitle.setTextColor(Color.parseColor("#fe7155"));
                holder.tvTime.setTextColor(Color.parseColor("#fe7155"));
            } else {

                holder.tvTitle.setTextColor(Color.parseColor("#303c4c"));
                holder.tvTime.setTextColor(Color.parseColor("#999999"));
            }

            holder.tvCount.setText(entity.getContent());
            holder.tvTime.setText(entity.getCreateTime());

        }

        return convertView;

    }

    class ViewHolder {

        TextView tvTitle;
        TextView tvCount;
        TextView tvTime;
    }

}
