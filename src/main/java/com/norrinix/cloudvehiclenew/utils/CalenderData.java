/*
 * Builds a Sunday-first month calendar grid for a month chosen relative to the current one. The
 * only navigation state is monthOffset. The next, previous, current and special-month methods
 * change it and then rebuild a 42-cell list of day-number strings through getCalenterDate. That
 * method takes the shown month's length from getDateInfo and the previous month's tail from
 * getLastMonthDateInfo. getDateList turns that grid into year-month-day strings, which
 * getTodayIndex and getDateIndex then search, and the ddOn flag decides zero padding in both the
 * formatter and getDateList.
 */
package com.norrinix.cloudvehiclenew.utils;

import java.util.ArrayList;
import java.util.Calendar;

public class CalenderData {
	/**
	 * Months between the shown month and the current one: 0 is this month, negative values are
	 * earlier months and positive values later ones.
	 */
	private int monthOffset = 0;
	/**
	 * When true, month and day numbers below 10 get a leading zero in formatByNoteDate and
	 * getDateList.
	 */
	private Boolean ddOn = false;
	
	public void setDdOn(Boolean ddOn) {
		this.ddOn = ddOn;
	}

	/**
	 * 下一个月
	 */
	public ArrayList<String> getNextMonth(){
		monthOffset++;
		return getCalenterDate();
	}
	
	/**
	 * 上一个月
	 */
	public ArrayList<String> getPreviewMonth(){
		monthOffset--;
		return getCalenterDate();
	}
	
	public ArrayList<String> getCurrentMonth(){
		monthOffset = 0;
		return getCalenterDate();
	}
	
	/**
	 * theMonth is 1-based and the offset is counted from today. Example: if now is month 3 of year
	 * Y, asking for month 1 of year Y+1 gives 1*12 + (1-3) = 10.
	 */
	public ArrayList<String> getSpecialMonth(int theYear,int theMonth){
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH)+1;
		monthOffset = (theYear-year)*12 + (theMonth-month);
		return getCalenterDate();
	}
	
	public Boolean isComingMonth(){
		return monthOffset>0? true: false;
	}
	
	public Boolean isPassMonth(){
		return monthOffset<0? true: false;
	}
	
	public Boolean isCurrentMonth(){
		return monthOffset==0? true: false;
	}
	
	/**
	 * Fills six rows of seven cells: the tail of the previous month, every day of the shown month,
	 * then the following month counted from 1 until there are 42 cells.
	 */
	private ArrayList<String> getCalenterDate(){
		ArrayList<String> calenterDate = new ArrayList<String>();
		DateInfo dinfo = getDateInfo();
		// DAY_OF_WEEK of the previous month's last day (Sunday=1 .. Saturday=7) equals the number
		// of leading cells. Example: a 30-day month ending on Wednesday (4) adds 27, 28, 29 and
		// 30, while one ending on Saturday adds a full row of seven.
		for (int i=dinfo.onLastWeekDay-1; i>=0; i--) {
			calenterDate.add(String.valueOf(dinfo.onLastDay-i));
		}
		for (int i=1; i<=dinfo.onDay; i++) {
			calenterDate.add(String.valueOf(i));
		}
		// At most 7+31=38 cells exist here, so at least four days of the next month are always
		// appended.
		int len = 42 - calenterDate.size();
		for (int i=1; i<=len; i++) {
			calenterDate.add(String.valueOf(i));
		}
		return calenterDate;
	}
	
	private DateInfo getDateInfo(){
		DateInfo dinfo = new DateInfo();
		Calendar c = Calendar.getInstance();
		// For another month, starting from day 1 means the month add does not begin on a day the
		// target month may not have. For offset 0, today's date already lies in the right month.
		if (monthOffset!=0) {
			c.set(Calendar.DAY_OF_MONTH, 1);
			c.add(Calendar.MONTH, monthOffset);
		}
		dinfo.onDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		return getLastMonthDateInfo(dinfo);
	}
	
	private DateInfo getLastMonthDateInfo(DateInfo dinfo){
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		// monthOffset-1 selects the month just before the shown one; its day count and the weekday
		// of its last day set the leading cells.
		c.add(Calendar.MONTH, monthOffset-1);
		dinfo.onLastDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		c.set(Calendar.DAY_OF_MONTH, dinfo.onLastDay);
		dinfo.onLastWeekDay = c.get(Calendar.DAY_OF_WEEK);
		return dinfo;
	}
	
	public ArrayList<Integer> getThisMonthInfo(){
		return getMonth(monthOffset);
	}
	
	public ArrayList<Integer> getLastMonthInfo(){
		return getMonth(monthOffset-1);
	}
	
	public ArrayList<Integer> getNextMonthInfo(){
		return getMonth(monthOffset+1);
	}
	
	public ArrayList<Integer> getTodayInfo(){
		return getMonth(0);
	}
	
	/**
	 * Returns [year, 1-based month, day], where the day is today's date for cursor 0 and 1 for any
	 * other cursor.
	 */
	private ArrayList<Integer> getMonth(int cursor){
		ArrayList<Integer> dinfo = new ArrayList<Integer>();
		
		Calendar c = Calendar.getInstance();
		if (cursor!=0) {
			c.set(Calendar.DAY_OF_MONTH, 1);
			c.add(Calendar.MONTH, cursor);
		}
		dinfo.add(c.get(Calendar.YEAR));
		dinfo.add(c.get(Calendar.MONTH)+1);
		dinfo.add(c.get(Calendar.DAY_OF_MONTH));
		
		return dinfo;
	}
	
	/*format*/
	public String formatByNote(int year, int month, String note){
		return String.valueOf(year)+note+String.valueOf(month);
	}
	
	public String formatByNoteDate(int year, int month, int day, String note){
		String strday = String.valueOf(day);
		String strmonth = String.valueOf(month);
		if (ddOn) {
			if (strmonth.length()==1) {
				strmonth = "0"+strmonth;
			}
			
			if (strday.length()==1) {
				strday = "0"+strday;
			}
		}
		return String.valueOf(year)+note+strmonth+note+strday;
	}
	
	public String formatCharDate(int year, int month, int day){
		return String.valueOf(year)+"年"+String.valueOf(month)+"月"+String.valueOf(day)+"日";
	}
	
	public String formatCharMonth(int year, int month){
		return String.valueOf(year)+"年"+String.valueOf(month)+"月";
	}
	
	/**
	 * Drops leading zeros from each numeric piece; a non-numeric piece throws
	 * NumberFormatException. note is used as a regular expression by split, and pieces after the
	 * third are appended with no separator. Example: "10-03-05" with "-" gives "10-3-5".
	 */
	public String formatSimpleDate(String date, String note){
		String[] s = date.split(note);
		String newStr = "";
		for (int i = 0; i < s.length; i++) {
			if (i>1) {
				newStr+=String.valueOf(Integer.parseInt(s[i]));
			}else {
				newStr+=String.valueOf(Integer.parseInt(s[i]))+note;
			}
			
		}
		
		return newStr;
	}
	
	/**
	 * Expects the 42-cell grid from getCalenterDate. A cell whose number exceeds its 1-based
	 * position can only be a leading cell, so it belongs to the previous month. After that, the
	 * first "1" switches to the current month and the second "1" switches to the next month.
	 */
	public ArrayList<String> getDateList(ArrayList<String> days){
		ArrayList<String> dates = new ArrayList<String>();
		ArrayList<Integer> next = getNextMonthInfo();
		ArrayList<Integer> last = getLastMonthInfo();
		ArrayList<Integer> current = getThisMonthInfo();
		Boolean isCureent = false;
		for (int i = 0; i < days.size(); i++) {
			String day = days.get(i);
			String year = "";
			String month = "";
			if ((i+1)<Integer.parseInt(day)) {
				year = String.valueOf(last.get(0));
				month = String.valueOf(last.get(1));
			}else {
				if (Integer.parseInt(day)==1) {
					if (isCureent) {
						isCureent = false;
					}else {
						isCureent = true;
					}
					
				}
				if (isCureent) {
					year = String.valueOf(current.get(0));
					month = String.valueOf(current.get(1));
				}else {
					year = String.valueOf(next.get(0));
					month = String.valueOf(next.get(1));
				}
			}
			if (ddOn) {
				if (month.length()==1) {
					month = "0"+month;
				}
				
				if (day.length()==1) {
					day = "0"+day;
				}
			}
			
			dates.add(year+"-"+month+"-"+day);
		}
		return dates;
	}

	/*get today date*/
	public String getToday(String note){
		// Formats today as year-month-day joined by "-" and padded according to ddOn, the same
		// shape getDateList produces, so the two can be compared.
		ArrayList<Integer> ti = getTodayInfo();
		String date = formatByNoteDate(ti.get(0), ti.get(1),ti.get(2), "-");
		return date;
	}
	
	/**
	 * Keeps scanning after a hit, so it returns the last matching position, or -1 when today is
	 * not in the list.
	 */
	public int getTodayIndex(ArrayList<String> days){
		int index = -1;
		String today = getToday("-");
		for (int i = 0; i < days.size(); i++) {
			if (today.equalsIgnoreCase(days.get(i))) {
				index = i;
			}
		}
		return index;
	}
	
	/**
	 * Unlike getTodayIndex, it stops at the first match; it returns -1 when the date is absent.
	 */
	public int getDateIndex(String date,ArrayList<String> dates){
		int index = -1;
		for (int i = 0; i < dates.size(); i++) {
			if (date.equalsIgnoreCase(dates.get(i))) {
				index = i;
				break;
			}
		}
		return index;
	}
}
