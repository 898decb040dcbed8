/*
 * Fills the list of a user's business records, where each row shows the creation time, a "parent
 * type:type" heading and one text line per detail entry. Vehicle inspection bookings in state 2
 * also show a check code. The code is found by matching the record's business id against the
 * booking codes kept on the phone, then decrypted with a key from the logged-in user's
 * preferences. Rows are recycled, so each branch sets visibility explicitly and the detail
 * container is rebuilt every time.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.booking.BookingCheckCode;
import com.norrinix.cloudvehiclenew.models.business.MyCommonBussinessInfo;
import com.norrinix.cloudvehiclenew.models.business.MyDifferentBusinessInfo;
import com.encrypt.util.HashHelper;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;

import java.util.List;

public class MyBusinessInfoAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private int clickPosition = -5;
    //业务对象
    private List<MyCommonBussinessInfo> commonBussinessInfoList;
    //机动车检验对象（验证码）
    private  List<BookingCheckCode> checkcodeList;

    public MyBusinessInfoAdapter(Context context, List<MyCommonBussinessInfo> myBusinessLists, List<BookingCheckCode> newCheckCodeVo) {
        this.context = context;
        this.commonBussinessInfoList = myBusinessLists;
        this.checkcodeList = newCheckCodeVo;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return commonBussinessInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return commonBussinessInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSeclection(int position) {
        this.clickPosition = position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        HotViewHolder holder;
        if (convertView == null) {
            holder = new HotViewHolder();
            convertView = mInflater.inflate(R.layout.mybusiness_info, null);
            holder.textTime = (TextView) convertView.findViewById(R.id.textTime);
            holder.textTypeName = (TextView) convertView.findViewById(R.id.textTypeName);
            holder.textContent = (LinearLayout) convertView.findViewById(R.id.textContent);
            holder.checkcodeText = (TextView) convertView.findViewById(R.id.checkcodeText);
            holder.warnText = (TextView) convertView.findViewById(R.id.warnText);
            convertView.setTag(holder);
        } else {
            holder = (HotViewHolder) convertView.getTag();
        }
        holder.textTime.setText(commonBussinessInfoList.get(position).getCreateTime());

        // For example, parent type "A" and type "B" show as "A:B".
        holder.textTypeName.setText(commonBussinessInfoList.get(position).getParentTypeName() + ":" + commonBussinessInfoList.get(position).getTypeName());

        //机动车检验预约（状态为2）时显示验证码
        if (commonBussinessInfoList.get(position).getStatedId() == 2
                && (commonBussinessInfoList.get(position).getTypeId() == 54
                || commonBussinessInfoList.get(position).getTypeId() == 55
                || commonBussinessInfoList.get(position).getTypeId() == 56)) {
            if (holder.canclebtn != null) {
                holder.canclebtn.setVisibility(View.VISIBLE);
            }
            // The check code kept on this phone for this booking, under the key the booking screen made
            // from the account, the device and the code.
            BookingCheckCode checkCode = null;
            // The loop does not stop at the first match, so when several codes share a booking id
            // the last one wins. Ids are compared as strings, so business id 1024 matches booking
            // id "1024". A null code list is treated as having no codes.
            for (int i = 0; checkcodeList != null && i < checkcodeList.size(); i++)
                if (String.valueOf(commonBussinessInfoList.get(position).getBussinessId()).equals(checkcodeList.get(i).getBookingId()))
                    checkCode = checkcodeList.get(i);
            if (checkCode != null) {
                // The preferences file is named after the logged-in account, so each account on
                // the phone reads its own "subMiYao" entry.
                String account = ((GlobalStuff) context.getApplicationContext()).getLoggedInUserName();
                String key = context.getSharedPreferences(account, Context.MODE_PRIVATE).getString("subMiYao", "");
                holder.checkcodeText.setVisibility(View.VISIBLE);
                holder.checkcodeText.setText("验证码:" + HashHelper.decrypt(checkCode.getCheckCode(), key));
                holder.warnText.setVisibility(View.VISIBLE);
            } else {
                // With no matching code, the row still shows the check-code line, now holding a
                // note that the booking was not made on this phone, along with the warning.
                holder.checkcodeText.setVisibility(View.VISIBLE);
                holder.checkcodeText.setText("验证码:" + "你不是用该手机预约无法显示验证码");
                holder.warnText.setVisibility(View.VISIBLE);
            }
        } else {
            // Hides both lines for every other record, so a recycled row from a booking does not
            // keep them.
            holder.checkcodeText.setVisibility(View.GONE);
            holder.warnText.setVisibility(View.GONE);
        }
        // The container belongs to a recycled row and may still hold the previous record's lines,
        // so it must be cleared before new lines are added.
        holder.textContent.removeAllViews();
        for (int i = 0; i < commonBussinessInfoList.get(position).getDifferertInfoList().size(); i++) {
            TextView textViewss = new TextView(context);
            // Each detail line spans the full row width, with no padding, 13sp text and a grey
            // colour.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textViewss.setPadding(0, 0, 0, 0);
            textViewss.setTextSize(13);
            textViewss.setTextColor(Color.parseColor("#8f9e9d"));
            textViewss.setLayoutParams(lp);
            // Child views are added only while the container holds fewer than this row's entries,
            // and the container is cleared first, so a recycled row shows only this row's entries.
            if (holder.textContent.getChildCount() < commonBussinessInfoList.get(position).getDifferertInfoList().size()) {
                holder.textContent.addView(textViewss);
                // Each entry must be a MyDifferentBusinessInfo, or the cast fails at run time.
                textViewss.setText(((MyDifferentBusinessInfo) commonBussinessInfoList.get(position).getDifferertInfoList().get(i)).getContentString());
            }
        }

        return convertView;
    }

    class HotViewHolder {
        TextView textTime;
        TextView canclebtn;
        TextView textTypeName;
        LinearLayout textContent;
        //机动车验证码
        TextView checkcodeText;
        //机动车验证码提示
        TextView warnText;
    }

}
