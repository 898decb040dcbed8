/*
 * Lists the user's registered vehicles, where each row shows the plate number with a dot after its
 * first two characters, plus a coloured review-status label. The status comes from getIsBound,
 * whose values 1, 2 and 3 each choose a label and a colour.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.binding.VehicleLicenseBaseInfo;

import java.util.List;

/**
 * @Description: 显示我的车辆列表
 */
public class MyVehicleListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<VehicleLicenseBaseInfo> vehicleList;
    //用来截取车牌号
    private String subNumber1;
    /**
     * Both pieces are shared fields that every getView call overwrites, so they hold only the
     * plate of the row drawn last.
     */
    private String subNumber2;


    public MyVehicleListAdapter(Context context, List<VehicleLicenseBaseInfo> vehicleLists) {
        this.vehicleList = vehicleLists;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return vehicleList.size();
    }

    @Override
    public Object getItem(int position) {
        return vehicleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HotViewHolder holder;
        if (convertView == null) {
            holder = new HotViewHolder();
            convertView = mInflater.inflate(R.layout.myvehiclelistinfo, null);
            holder.plateNumber = (TextView) convertView.findViewById(R.id.plateNumber);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.vehicleState = (TextView) convertView.findViewById(R.id.vehicleState);
            convertView.setTag(holder);
        } else {
            holder = (HotViewHolder) convertView.getTag();

        }
        // The plate must have at least two characters, or substring throws; for example, "AB12345"
        // is shown as "AB•12345".
        subNumber1 = vehicleList.get(position).getPlateNumber().substring(0, 2);
        subNumber2 = vehicleList.get(position).getPlateNumber().substring(2);
        holder.plateNumber.setText(subNumber1 + "•" + subNumber2);
        //车辆状态
        if (vehicleList.get(position).getIsBound().equals("")) {
            // This branch gives the "no status yet" label when getIsBound equals the empty string.
            holder.vehicleState.setTextColor(Color.parseColor("#8cc63f"));
            holder.vehicleState.setText("暂无状态");
        } else if (vehicleList.get(position).getIsBound() == 1) {
            // A value of 1 shows the pending-review label, 2 the not-approved label and 3 the
            // approved label. Any other value leaves the text and colour the recycled row had
            // before.
            holder.vehicleState.setTextColor(Color.parseColor("#838a91"));
            holder.vehicleState.setText("待审核");
        } else if (vehicleList.get(position).getIsBound() == 2) {
            holder.vehicleState.setTextColor(Color.parseColor("#3ca3f7"));
            holder.vehicleState.setText("未通过审核");
        } else if (vehicleList.get(position).getIsBound() == 3) {
            holder.vehicleState.setTextColor(Color.parseColor("#8cc63f"));
            holder.vehicleState.setText("审核通过");
        }
        return convertView;
    }

    class HotViewHolder {
        TextView plateNumber;
        ImageView imageView;
        TextView vehicleState;
    }

}
