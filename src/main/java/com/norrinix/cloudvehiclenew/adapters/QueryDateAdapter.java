/*
 * Draws a calendar grid from calendarGridData, where the first seven cells are header labels and
 * every later cell holds a day number as text. tIndex marks today's cell, counted from the first
 * day cell. getSelectableList maps each index in datelist to its date string when that date also
 * appears in dateInfoList. For each cell, getView picks a text colour from its column and from
 * whether it falls in the current month, then a background for today and for selectable dates, and
 * stores the date and image id as tags.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.query.WeekendForQueryDateInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The lint warning is suppressed because the selectable dates are kept in a HashMap with Integer
 * keys.
 */
@SuppressLint("UseSparseArrays") public class QueryDateAdapter  extends BaseAdapter{

	private ArrayList<String> calendarGridData;
	private HashMap<Integer, String> selectableList;
	private List<WeekendForQueryDateInfoEntity> dateInfoList;
	private LayoutInflater mLayoutInflater;
	private Context context;
	private int tIndex;
	/**
	 * This field is recomputed for each cell in getView and only holds the value for the most
	 * recent cell.
	 */
	boolean isCurrent = false;
	
	private int selectableImg = R.drawable.query_calendar_off;
	private int selectedImg = R.drawable.query_calendar_on;
	private int todaySelectableImg = R.drawable.query_calendar_off_cday;
	private int todaySelectedImg = R.drawable.query_calendar_on_cday;
	private int defaultImg = R.drawable.query_calendar_empty;
	private int todayImg = R.drawable.query_calendar_cday;
	
	/**
	 * datelist needs one entry per day cell, in the same order as calendarGridData from index 7,
	 * because its indexes are compared with position minus 7.
	 */
	public QueryDateAdapter(Context context,ArrayList<String> calendarGridData,List<WeekendForQueryDateInfoEntity> dateList,ArrayList<String> datelist, int tIndex) {
		this.context = context;
		this.calendarGridData = calendarGridData;
		// dateInfoList must be assigned before getSelectableList runs, because that method reads
		// the field and would throw NullPointerException if it were still unset.
		this.dateInfoList = dateList;
		this.tIndex = tIndex;
		this.selectableList = getSelectableList(datelist);
		this.mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return calendarGridData.size();
	}

	@Override
	public Object getItem(int position) {
		return calendarGridData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class ViewHolder {
		TextView ItemText;
		ImageView ItemImage;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.calendar_grid_cell, null);
			holder.ItemText = (TextView) convertView.findViewById(R.id.ItemText);
			holder.ItemImage = (ImageView) convertView.findViewById(R.id.ItemImage);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		String colorStr = "#b5b5b6";
		int imgId = defaultImg;
		String day = calendarGridData.get(position).toString();
		
		int day_ = -1;
		// Only cells after the seven header cells are parsed as numbers.
		if(position > 6){
			day_ = Integer.parseInt(day);
		}
		int wN = position%7;
		
		boolean isToday = false;
		// temp_position turns the grid position into a day-cell index, so it is negative for the
		// header row and can then never match tIndex or a selectable entry.
		int temp_position = position - 7;
		if(tIndex > -1 && tIndex == temp_position){
			isToday = true;
		}
		
		// isCurrent flips at each day "1" from the first day cell up to this one, marking entry into
		// and out of the current month, so it does not depend on the order cells are drawn in.
		isCurrent = isCurrentMonth(position);
		
		// The first and last columns use their own colours, darker inside the current month and
		// lighter outside it.
		if(wN == 0 || wN == 6){
			if(isCurrent)
				colorStr = "#0b318f";
			else
				colorStr = "#9dadd2";
		}else if(position > 0 && position < 6){
			colorStr = "#4b5866";
		}else{
			// Other day cells outside the current month are greyed; those inside it keep the
			// default colour.
			if(!isCurrent)
				colorStr = "#dcdddd";
		}
		
		if(isToday){
			imgId = todayImg;
		}
		
		// A selectable date overrides the colour and background set above, and its date string is
		// stored as the text view's tag.
		if(temp_position >= 0 && !selectableList.isEmpty()){
			String dateStr = selectableList.get(temp_position);
			if(dateStr != null){
				holder.ItemText.setTag(dateStr);
				colorStr = "#0b318f";
				
				if(isToday)
					imgId = todaySelectableImg;
				else 
					imgId = selectableImg;
			}
		}
		
		holder.ItemText.setText(day);
		holder.ItemText.setTextColor(Color.parseColor(colorStr));
		holder.ItemImage.setBackgroundResource(imgId);
		holder.ItemImage.setTag(imgId);
		
		return convertView;
	}
	
	private HashMap<Integer, String> getSelectableList(ArrayList<String> dateList){
		HashMap<Integer, String> newList = new HashMap<Integer, String>();
		if(!dateInfoList.isEmpty()){
			for(int i=0; i<dateList.size(); i++){
				String date = dateList.get(i).toString();
				if(isExistsDate(date)){
					newList.put(i, date);
				}
			}
			return newList;
		}else{
			return newList;
		}
	}
	
	/**
	 * Counts cells equal to 1 from the first day cell up to position and toggles at each one; for
	 * a grid starting 29, 30, 1 … 31, 1, cell 29 gives false, the first 1 gives true, and the next
	 * month's 1 gives false again.
	 */
	private boolean isCurrentMonth(int position){
		boolean current = false;
		for(int i=7; i<=position; i++){
			if(Integer.parseInt(calendarGridData.get(i).toString()) == 1)
				current = !current;
		}
		return current;
	}
	
	/**
	 * Each entry's date must split into at least three parts on "-"; month and day are parsed as
	 * integers to strip leading zeros, so "-03-05" compares as "-3-5", and the comparison ignores
	 * case.
	 */
	private boolean isExistsDate(String date){
		boolean isHas = false;
		for(int i=0; i<dateInfoList.size(); i++){
			WeekendForQueryDateInfoEntity d = dateInfoList.get(i);
			String str = d.getDate().toString();
			String[] strArray = d.getDate().split("-");
			int m = Integer.parseInt(strArray[1]);
			int da = Integer.parseInt(strArray[2]);
			
			// 去掉月、日的前导零后再比较
			str = strArray[0] + "-" + String.valueOf(m) + "-" + String.valueOf(da);
			if(str.equalsIgnoreCase(date)){
				isHas = true;
				break;
			}
		}
		return isHas;
	}

}
