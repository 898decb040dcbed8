/*
 * Shows personal notices as rows of text and time, taken from two parallel arrays at the same
 * index. The row count comes from the text array alone, so the time array needs at least as many
 * entries, or getView throws ArrayIndexOutOfBoundsException.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;

public class NewPerSonInforAdapter extends BaseAdapter {

    private String[] personInfor;
    private String[] infort_time;
    private LayoutInflater layoutInflater;

    public NewPerSonInforAdapter(Context context, String info[], String time[]) {
        this.personInfor = info;
        this.infort_time = time;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return personInfor.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the notice text, not its time.
        return personInfor[position];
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
            convertView = layoutInflater.inflate(R.layout.person_infor_list_item, null);
            holder.infor_time_text = (TextView) convertView.findViewById(R.id.person_time);
            holder.infor_text = (TextView) convertView.findViewById(R.id.proviceInfo);
            convertView.setTag(holder);
        } else {
            holder = (HotViewHolder) convertView.getTag();
        }
        // Both fields are set on every call, so a recycled row never keeps the previous row's
        // text.
        holder.infor_time_text.setText(infort_time[position]);
        holder.infor_text.setText(personInfor[position]);

        return convertView;
    }

    class HotViewHolder {
        TextView infor_time_text;
        TextView infor_text;
    }
}
