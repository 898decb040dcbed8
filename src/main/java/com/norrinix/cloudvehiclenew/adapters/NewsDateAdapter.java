/*
 * Drives a calendar grid whose first seven cells form a header row and whose later cells each hold
 * a day number. Each bind works out whether the day lies in the shown month, whether it is today,
 * whether its datelist string matches a bookable date in dateInfoList, whether that date is full,
 * and whether it equals choseTime. The last bound cell that matches choseTime and is not full is
 * recorded, and postions and gettextInfort expose its grid position and date string.
 */
package com.norrinix.cloudvehiclenew.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.models.booking.Book_ElectricCarDateInfo;
import com.norrinix.cloudvehiclenew.utils.application.Regular;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class NewsDateAdapter extends BaseAdapter 
{
	private Context context;
	private ArrayList<String> calendarGridData;
	
	/**
	 * isCurrent is recomputed by getView from the day "1" cells up to the bound position, so it
	 * does not depend on the order or number of getView calls.
	 */
	private int selectedColor = R.color.white;
	boolean isCurrent = false;
	
	private int selectableImg = R.drawable.query_calendar_off_tow;  	//可选时，本月正常日期图片
	private int selectedImg = R.drawable.is_taday;            			//可选时，本月正常日期点击图片
	
	private int todaySelectableImg = R.drawable.is_taday_chose;   //可选时,本月当前日期图片
	private int todaySelectedImg = R.drawable.query_calendar_on_cday;       //可选时，本月当前日期被点击图片

	private int defaultImg = R.drawable.query_calendar_empty;
	private int todayImg = R.drawable.query_calendar_cday;
	
	/**
	 * Index of today among the day cells, i.e. grid position minus seven; a negative value means
	 * today is not shown.
	 */
	private int tIndex;
	
	private ArrayList<String> datelistAll;
	/**
	 * Maps a day-cell index to its date string, holding only dates found in dateInfoList.
	 */
	private HashMap<Integer, String> selectableList;
	
	private Boolean isFirst = true;
	
	/**
	 * Along with getStringText, records the last cell bound as the chosen, not full, date; both
	 * keep their old values until such a cell is bound.
	 */
	private int selectedPosition=0;

	
	private LayoutInflater mLayoutInflater;
	
	private List<Book_ElectricCarDateInfo> dateInfoList;
	
	
	
	private String choseTime;
	
	public NewsDateAdapter(Context context, ArrayList<String> listAll, List<Book_ElectricCarDateInfo> dateList,ArrayList<String> datelist,int tIndex,String choiceTime) 
	{
		this.context = context;
		this.choseTime=choiceTime;
		calendarGridData = listAll;
		this.dateInfoList=dateList;
		this.tIndex = tIndex;
		this.datelistAll = datelist;
		// Must run after dateInfoList is assigned, because getSelectableList and isExistsDate read
		// it.
		selectableList = getSelectableList(datelist);
		mLayoutInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() 
	{
		return calendarGridData.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return calendarGridData.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	public   int postions()
	{
		return selectedPosition;
	}
	private   String  getStringText;
	public String  gettextInfort()
	{
		return getStringText;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		
		if(convertView==null)
		{
			holder = new ViewHolder();  
			convertView = mLayoutInflater.inflate(R.layout.user_calendar_grid_cell, null);
			holder.ItemRelat = (RelativeLayout) convertView.findViewById(R.id.user_relat);
			holder.defaultBackground = holder.ItemRelat.getBackground();
			holder.ItemText = (TextView) convertView.findViewById(R.id.ItemText);
			holder.ItemImage = (ImageView) convertView.findViewById(R.id.ItemImage);
			holder.ShowImage= (LinearLayout) convertView.findViewById(R.id.ispull);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled cell may still show the full marker or selection icon from its last bind, so
		// both are cleared first.
		holder.ShowImage.setVisibility(View.GONE);
		holder.ItemImage.setImageDrawable(null);
		
		String textColor = "#b5b5b6";					//字体颜色
		int imgResId = defaultImg;			//日期背景图片
		
		String value = calendarGridData.get(position).toString();
		int dayValue = -1;
		// Only cells from position 7 on are parsed as integers; header cells are never parsed.
		if(position > 6){
			dayValue = Integer.parseInt(value);
		}
		
		int mod = position % 7;
		
		boolean isToday = false;
		if(tIndex > -1 && tIndex == (position - 7))			//当前日期
		{
			isToday = true;
		}
		
		
		
		isCurrent = false;
		// Each day "1" flips the flag, so cells before the first 1 are outside the month, cells
		// from the first 1 up to the next 1 are inside, and later ones are outside again. E.g. a
		// first day row 29, 30, 31, 1, 2 marks only 1 and 2 as in the month.
		for (int p = 7; p <= position; p++) {
			if (Integer.parseInt(calendarGridData.get(p).toString())==1) {
				isCurrent = !isCurrent;
			}
		}
		
		if(position >= 0 && position < 7){						//日期背景
			holder.ItemRelat.setBackgroundDrawable(null);
			holder.ItemRelat.setBackgroundColor(Color.parseColor("#2887e1"));
			textColor = "#FFFFFF";
		}else{
			holder.ItemRelat.setBackgroundDrawable(holder.defaultBackground);
			if(!isCurrent){
				textColor = "#dcdddd";  					//不是本月日期的字体颜色
			}
		}
		
		if(isToday)									//表示为当前日期
		{
			imgResId = todayImg;	
		}

		// Colour and picture are set in order of precedence, each later match overriding the
		// earlier one, so a full date ends grey and the chosen date ends white.
		if(!(position < 7))
		{	
			int index = position - 7;
			if(index >= 0  && !selectableList.isEmpty())
			{
				String selValue = selectableList.get(index);
				if(selValue != null)
				{
					holder.ItemText.setTag(selValue);
					
					
					if(isToday)
					{
						imgResId = todaySelectableImg;
					}
					else
					{
						imgResId = selectableImg;
					}
						
					textColor = "#0b318f";
			
					
					// A matching full day is greyed and shows the full marker; ShowImage is
					// hidden at the start of each bind.
					if (dateInfoList.size() > 0) {
						
						for (int i = 0; i < dateInfoList.size(); i++) {
							// Dates are compared as the long values from Regular.parseTime rather
							// than as text.
							long SystemTime=Regular.parseTime(selValue);
							long nowTime=Regular.parseTime(dateInfoList.get(i).getDate());
							
							if (SystemTime==nowTime) {
								int isFull=dateInfoList.get(i).getIsFull();
								if (isFull==1) {
									holder.ShowImage.setVisibility(View.VISIBLE);
									textColor = "#b5b5b6";									
								}
								
							}
							
						}
						
					}
				}
			}
		}
		
		
		
		holder.ItemText.setText(value);
		holder.ItemImage.setBackgroundResource(imgResId);
		if(position > 6){
			// Day cells carry their background resource id as a tag on the image view.
			holder.ItemImage.setTag(imgResId);		//已添加标签，	setTag(Object object)
		}
		
		
		//改变选中状态
		int index = position - 7;							//选中操作
		if(index >= 0  && !selectableList.isEmpty())
		{
			String selValue = selectableList.get(index);
			if(selValue != null && dateInfoList.size() > 0){
				
				for (int i = 0; i < dateInfoList.size(); i++) {
					long SystemTime=Regular.parseTime(selValue);
					long chose=Regular.parseTime(choseTime);
					
					long nowTime=Regular.parseTime(dateInfoList.get(i).getDate());
					
					// A cell is marked chosen only when its date, a dateInfoList date and
					// choseTime all parse to the same value and that entry's isFull is 0; a full
					// chosen date keeps the full look.
					if (SystemTime==nowTime && SystemTime==chose) {
						int isFull=dateInfoList.get(i).getIsFull();
						if (isFull==0) {
							holder.ItemImage.setImageResource(R.drawable.date_selection_icon);
							textColor = "#ffffff";	
							
							selectedPosition=position;
							getStringText=selValue;
						}
						
						
					}
					
				}
			}
		}
		holder.ItemText.setTextColor(Color.parseColor(textColor));	
		return convertView;
	}
	
	private HashMap<Integer, String> getSelectableList(ArrayList<String> dateList)
	{
		HashMap<Integer, String> newList = new HashMap<Integer, String>();
		// With no date info the map stays empty and getView skips both lookups, so no day is
		// bookable.
		if (!dateInfoList.isEmpty()) {
			for (int i = 0; i < dateList.size(); i++)
			{
				String dateString = dateList.get(i).toString();


				boolean isExists = isExistsDate(dateString);		//判断日期是否在日期信息列表中
				if(isExists)
				{
					
					// Keys are positions in dateList, which getView reads as day-cell indexes, so
					// dateList must list the day cells in grid order.
					newList.put(i, dateString);
				}
			}
		}
	
		return newList;
	}
	
	
	
	private boolean isExistsDate(String dateString)
	{
		boolean isExists = false;
		
		for (int i = 0; i < dateInfoList.size(); i++) 
		{
			
			
			String dateStr=dateInfoList.get(i).getDate().toString();
			// The date is split on "-" and month and day are rebuilt without leading zeros, e.g.
			// parts 05 and 09 become 5 and 9, before a case-insensitive comparison; a date without
			// three parts or with a non-numeric month or day throws.
			String[] dateArr=dateInfoList.get(i).getDate().split("-");
			int month=Integer.parseInt(dateArr[1]);
			int day=Integer.parseInt(dateArr[2]);
			String newDate = dateArr[0]+"-" + String.valueOf(month) + "-"+ String.valueOf(day);
			
			if(newDate.equalsIgnoreCase(dateString))
			{
				
				isExists = true;
				break;
			}
		}
		
		return isExists;
	}
	
	/**
	 * defaultBackground keeps the background from inflation so a day cell gets it back after the
	 * view served as a header cell.
	 */
	class ViewHolder  
	{ 
		RelativeLayout ItemRelat;
		Drawable defaultBackground;
		TextView ItemText;  		//textview 用来显示  号数的控件 
		ImageView ItemImage;  		//ImageView 背景的图片 
		LinearLayout ShowImage; 	//日期已满时显示 
	}
	
}
