/*
 * Runs the booking screen for one station and service, where the user picks a date and a time
 * slot, enters a verification code and submits the booking. On creation it starts two requests:
 * one for the station's per-date availability and one for the verification image. The availability
 * reply fills siteInfo, which drives the calendar grid, the default date and the slot popup. The
 * user's date and slot choices are kept in bookDate and bookPlay, which submit checks and sends
 * together with the personal fields passed in by the caller. Each request has its own HttpResult
 * and SafeHandler, and the handler reads the reply from that HttpResult when it receives a status
 * message.
 */
package com.norrinix.cloudvehiclenew.activities.bookingyearcheck;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;
import com.norrinix.cloudvehiclenew.network.HttpImage;
import com.norrinix.cloudvehiclenew.network.HttpJson;
import com.norrinix.cloudvehiclenew.network.HttpResult;
import com.norrinix.cloudvehiclenew.network.SafeHandler;
import com.norrinix.cloudvehiclenew.utils.CalenderData;
import com.norrinix.cloudvehiclenew.utils.Common;
import com.norrinix.cloudvehiclenew.utils.CustomPopWindow;
import com.norrinix.cloudvehiclenew.utils.MoyuGridView;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.YesNoDialog;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.encrypt.util.AESHelper;
import com.talverel.lib.ui.spiner.AbstractSpinerAdapter;
import com.secret.util.SecretUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseTime extends Activity implements AdapterView.OnItemClickListener {

	private Common common=new Common(this);
	private String stationId;
	private String stationName;
	private Bundle personalInfo;
	private String amountTip="";

     private SafeHandler dataHandler;
     private SafeHandler verityHandler;
     private SafeHandler sumbitHandler;
    private String message;
	private HttpImage httpImage=new HttpImage(this);
    private CalenderData aCalenderData=new CalenderData();
    private MoyuGridView calenderGrid;
    private TextView dateTitleNode;
    private TextView popNode;
    private TextView VerityCodeNode;
    private  TextView amountTipNode;
    private TextView dealNode;
	private TextView receptinNode;
	private TextView phoneNode;
    private ImageView verityPicture;

    private ArrayList<HashMap<String, String>> cListData=new ArrayList<HashMap<String, String>>();
    private ArrayList<Integer> monthInfo;
    private ArrayList<HashMap<String, String>> siteInfo;
    private ArrayList<HashMap<String, String>> popData=new ArrayList<HashMap<String, String>>();
    private List<String> popListData=new ArrayList<String>();
    private CustomPopWindow popList;
    /**
     * Grid position of the highlighted calendar cell; -1 until the adapter first draws a bookable
     * date.
     */
    private int selectedPos=-1;

    private HttpJson httpJson=new HttpJson(this);
	private final HttpResult listHR= new HttpResult();
	private final HttpResult verityHR= new HttpResult();
	private final HttpResult submitHR= new HttpResult();
    /**
     * Empty until a date and slot are chosen; checkSumitData refuses to submit while either is
     * empty.
     */
    private String bookDate="";
    private String bookPlay="";
	private String realName="";
	private String playName="";
	private String receptionAmount="";
	private String dealAmount="";
	private String phoneNumber="";
    private String today;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booking_yc_ct_main);

		Intent intent = getIntent();
		stationId=intent.getStringExtra("stationId");
		stationName=intent.getStringExtra("stationName");
		// The extras bundle must be present, because later code reads it directly, but its
		// CustomerName entry may be missing.
		personalInfo=intent.getBundleExtra("fillIntoBundel");
		phoneNumber=intent.getStringExtra("telephone");
		if(personalInfo.get("CustomerName")!=null){
			realName=personalInfo.get("CustomerName").toString();
		}
		common.setCaption("选择预约时间");
		common.setGlobal(((GlobalStuff) getApplicationContext()));
        common.initialActivity();
		// Set before initLayout, since initLayout starts the data request whose reply builds the
		// calendar from aCalenderData.
		aCalenderData.setDdOn(true);
		
		initLayout();
	}

	@Override
	protected void onDestroy() {
		// Each handler stays null until its request is started, and sumbitHandler only after
		// submit. Clearing their queues stops a late reply from touching views after the activity
		// is gone.
		if(dataHandler!=null){
			dataHandler.removeCallbacksAndMessages(null);
		}
		if(verityHandler!=null){
			verityHandler.removeCallbacksAndMessages(null);
		}
		if(sumbitHandler!=null){
			sumbitHandler.removeCallbacksAndMessages(null);
		}
        common.destroyNetWorkReceiver();
		super.onDestroy();
	}

	private void initLayout(){
		ImageView picView = (ImageView)this.findViewById(R.id.picture);
		httpImage.showImage(picView, getIntent().getStringExtra("Picture"));
		
		TextView stationNameText=(TextView) findViewById(R.id.stationNameText);
		stationNameText.setText(stationName);
		dateTitleNode=(TextView) findViewById(R.id.dateTitle);
		popNode=(TextView) findViewById(R.id.popContent);
		amountTipNode=(TextView) findViewById(R.id.amountTip);
		verityPicture=(ImageView) findViewById(R.id.vertifyPicture);
		VerityCodeNode=(TextView) findViewById(R.id.verityCode);
		receptinNode=(TextView) findViewById(R.id.receptionAmount);
		dealNode=(TextView) findViewById(R.id.dealAmount);
		phoneNode=(TextView) findViewById(R.id.phone);
		phoneNode.setText(phoneNumber) ;

		// The picture must be sized and the popup created before the two requests start, because
		// their handlers use both.
		initVerityPictureSize();
		initStars();
		initPopList();
		getData();
		getVerityCode();
	}
	
	//星级评定
	private void initStars(){
		// StarLevel must be an integer string, or parseInt throws. Stars tagged star0 to star4 at
		// or above the score turn gray, so a score of 3 grays star3 and star4.
		int score=Integer.parseInt(getIntent().getStringExtra("StarLevel"));
		String tag="star";
		LinearLayout captionMiddleNode=(LinearLayout)findViewById(R.id.captionMiddle);
		for(int i=0;i<5;i++){
			if(i>=score){
				((ImageView)captionMiddleNode.findViewWithTag(tag+String.valueOf(i))).setImageResource(R.drawable.littlestar_gray);
			}
		}
	}

	/**
	 * 调整验证码图片尺寸
	 */
	private void initVerityPictureSize(){
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ViewGroup.LayoutParams pictureParams=verityPicture.getLayoutParams();
		// A third of the screen width with a 2:7 aspect, using integer math: 1080 px gives 360
		// wide and 360*2/7 = 102 tall.
		pictureParams.width=dm.widthPixels/3;
		pictureParams.height=pictureParams.width*2/7;
		verityPicture.setLayoutParams(pictureParams);
	}

	/**
	 * 初始化时间选择框
	 */
	private void initPopList(){
		popList=new CustomPopWindow(this,true);
		
		popList.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener(){
    		@Override
    		public void onItemClick(int pos){
    			// Only slots whose Full value is "0" can be chosen. popData and popListData are
    			// built in the same order, so pos indexes both.
    			if(popData.get(pos).get("Full").equalsIgnoreCase("0")){
        			popNode.setText(popData.get(pos).get("FullName"));
        			bookPlay=popData.get(pos).get("Value");
					playName=popData.get(pos).get("Name");
        		}else{
        			common.showTip("该场次名额已满，不能选择!");
                }
    		}
    	});
	}

	/**
	 * 点击选择时间执行事件
	 * @param view
	 */
	public void popList(View view){
		if(popListData.size()>0){
			// The dropdown is as wide as the view that opened it. With no slots loaded for the
			// current date, only a tip is shown.
			popList.setWidth(view.getWidth());
			popList.showAsDropDown(view);
		}else{
			common.showTip("暂无可选场次信息！");
		}
	}

	/**
	 * 初始化日历数据
	 */
	private void initCalendar(){
		monthInfo=aCalenderData.getThisMonthInfo();
		dateTitleNode.setText(aCalenderData.formatCharMonth(monthInfo.get(0), monthInfo.get(1)));

		// today must be set before getCalenderListData runs, because that method compares every
		// cell's date with it.
		this.today=aCalenderData.getToday("-");
		this.getCalenderListData(aCalenderData.getCurrentMonth());

		String from[] = {"day", "date"};//map中获取数据的键名数组
		int to[] = {R.id.day, R.id.date};//与上述数组对应的资源id数组

		SimpleAdapter gridAdapter = new SimpleAdapter(this, cListData, 
				R.layout.calendar_cell, from, to){
			
		@Override  
		public View getView(int position, View convertView, ViewGroup parent){  
			
			View view=super.getView(position, convertView, parent);
			TextView dateNode= (TextView) view.findViewById(R.id.date);
			TextView dayNode=(TextView) view.findViewById(R.id.day);
			TextView fullNode=(TextView) view.findViewById(R.id.full);
			LinearLayout line= (LinearLayout) view.findViewById(R.id.line);
			String date=dateNode.getText().toString();
			
			dayNode.setBackgroundColor(Color.parseColor("#ffffff"));
			// Cell codes "1" and "2" both mean the date is full, so the full label shows for them.
			if(date.equalsIgnoreCase("1")||date.equalsIgnoreCase("2")){
				fullNode.setVisibility(TextView.VISIBLE);
			}else{
				fullNode.setVisibility(TextView.GONE);
			}
			
			// Only bookable dates keep their full date string, which is 10 characters long. The
			// short codes "0" to "3" mark cells that cannot be picked and are drawn gray.
			if(date.length()==10){
				dayNode.setTextColor(Color.parseColor("#4d4d4d"));
				// The first bookable cell drawn is highlighted as the default selection;
				// selectedPos then tracks the chosen cell, so rebinding redraws its highlight.
				if(selectedPos<0||selectedPos==position){
					selectedPos=position;
					dayNode.setBackgroundColor(Color.parseColor("#158AFF"));
					dayNode.setTextColor(Color.parseColor("#ffffff"));
				}
			}else{
				dayNode.setTextColor(Color.parseColor("#9E9E9F"));
			}
			// Today's cell always ends up as its own date, "2" or "3", so this underline marks
			// today in every state.
			if(date.equalsIgnoreCase(today)||date.equalsIgnoreCase("2")||date.equalsIgnoreCase("3")){
				line.setVisibility(LinearLayout.VISIBLE);
			}else{
				line.setVisibility(LinearLayout.GONE);
			}
			return view;  
			} 
		};

		//适配器加载日历数据
		calenderGrid=(MoyuGridView) findViewById(R.id.calendar);
        calenderGrid.setAdapter(gridAdapter);
        calenderGrid.setOnItemClickListener(this);
	}

	/**
	 * 获取日历数据
	 * @param days
	 */
	private void getCalenderListData(ArrayList<String> days){
		// dateList is read in step with days, so it must have at least as many entries as days.
		ArrayList<String> dateList=aCalenderData.getDateList(days);
		for(int i=0;i<days.size();i++){
			HashMap<String, String> row=new HashMap<String, String>();
			row.put("day", days.get(i));

			// Code values: "0" means nothing bookable; "1" means full and not today; "2" means
			// full and today; "3" means today with no open entry. Otherwise the value is the date
			// itself, used when IsFull is "0".
			String date="0";
			if(siteInfo!=null&&siteInfo.size()>0){
				// When siteInfo has no entry for the date, "" comes back, matches neither "1" nor
				// "0", and leaves the cell at "0" (or "3" if it is today).
				String full=this.getSiteInfoByDate("IsFull", dateList.get(i));
				if(full.equalsIgnoreCase("1")){
					if(today.equalsIgnoreCase(dateList.get(i))){
						date="2";
					}else{
						date="1";
					}
				}else if(full.equalsIgnoreCase("0")){
					date=dateList.get(i);
				}
			}
			if(date.equalsIgnoreCase("0")){
		        	 if(today.equalsIgnoreCase(dateList.get(i))){
		        		 date="3";
		        	 }
			}
            row.put("date" , date);
            cListData.add(row);
		}
	}

	/**
	 * 获取日期对应的接口值
	 * @param key
	 * @param date
	 * @return
	 */
	private String getSiteInfoByDate(String key,String date){
		String value="";
		// The loop does not stop at a match, so if siteInfo has duplicate dates the last one wins.
		for(int i=0;i<siteInfo.size();i++){
			if(date.equalsIgnoreCase(siteInfo.get(i).get("Date"))){
				value=siteInfo.get(i).get(key);
			}
		}
		return value;
	}

	/**
	 * 初始化基础信息
	 */
	private void setDefaultValue(){
		boolean flag=false;
		// The first entry with IsFull "0" becomes the default bookDate, and its slots fill the
		// popup. If none is open, the tip says every place at the station is taken.
		if(siteInfo.size()>0){
			for(int i=0;i<siteInfo.size();i++){
				if(siteInfo.get(i).get("IsFull").equalsIgnoreCase("0")){
					this.setPopList(i);
					flag=true;
					bookDate=siteInfo.get(i).get("Date");
					break;
				}
			}
			if(!flag){
				amountTipNode.setText("本站名额已全部预约完");
			}
		}
		// The counts are shown only when the reply gave a non-empty value; otherwise the layout's
		// own text stays.
		if(!receptionAmount.equalsIgnoreCase("")){
			receptinNode.setText(receptionAmount);
		}
		if(!dealAmount.equalsIgnoreCase("")){
			dealNode.setText(dealAmount);
		}
	}

	/**
	 * 设置弹框数据
	 */
	private void setPopListData(){
		// Rebuilt from popData on each call, so the labels always match the current date's slots.
		popListData.clear();
		for(int i=0;i<popData.size();i++){
			popListData.add(popData.get(i).get("FullName"));
		}
	}

	/**
	 * 初始化弹框内容
	 */
	private void setPopContent(){
		// Preselects the first open slot; if every slot is full, bookPlay is left as it was.
		for(int i=0;i<popData.size();i++){
			if(popData.get(i).get("Full").equalsIgnoreCase("0")){
				popNode.setText(popData.get(i).get("FullName"));
				bookPlay=popData.get(i).get("Value");
				playName=popData.get(i).get("Name");
				break;
			}
		}
	}

	/**
	 * 选择日历框时间执行事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only cells holding a 10-character date react to a tap, and tapping the already selected
		// cell does nothing.
		TextView dateNode= (TextView) view.findViewById(R.id.date);
		String date=dateNode.getText().toString();

	    if(selectedPos!=position&&date.length()==10){
	    	TextView dayNode=(TextView) view.findViewById(R.id.day);
	    	dayNode.setBackgroundColor(Color.parseColor("#158AFF"));
	    	dayNode.setTextColor(Color.parseColor("#ffffff"));
		    // The previous highlight is cleared through the grid's child at selectedPos, then the
		    // tapped position becomes the new selection.
		    View selectedView=parent.getChildAt(selectedPos);
		    TextView sDayNode= (TextView)selectedView.findViewById(R.id.day);
		    sDayNode.setBackgroundColor(Color.parseColor("#ffffff"));
		    sDayNode.setTextColor(Color.parseColor("#4d4d4d"));
	    	selectedPos=position;
	    	
	    	// The time-slot list is reloaded before bookDate is updated; if the date has no
	    	// open slot, no slot stays chosen.
	    	bookPlay="";
	    	playName="";
	    	popListData.clear();
	    	this.resetLayoutValue(date);
	    	bookDate=date;
		 }
	}

	/**
	 * 选择时间框获取对应时间数据
	 * @param date
	 */
	private void resetLayoutValue(String date){
		// Every entry whose Date matches calls setPopList. If none matches, popListData stays
		// empty and opening the popup only shows a tip.
		for(int i=0;i<siteInfo.size();i++){
			if(siteInfo.get(i).get("Date").equalsIgnoreCase(date)){
				this.setPopList(i);
				
			}
		}
	}

	/**
	 * 设置选择时间弹框数据
	 * @param i
	 */
	private void setPopList(int  i){
		// The tip text is updated for every entry, even one with no TimeData.
		amountTipNode.setText(siteInfo.get(i).get("Tip"));
		String popJsonStr=siteInfo.get(i).get("TimeData");
		if(!popJsonStr.equalsIgnoreCase("")){
			// The date's TimeData JSON replaces popData completely. An empty parse leaves popNode,
			// bookPlay and the popup unchanged.
			popData=listHR.toSimpleArrayMap(popJsonStr);
			if(popData.size()>0){
				this.setPopContent();
				this.setPopListData();
				popList.setData(popListData);
				popList.setDefaultMoyuAdapter();
			}
		}
	}

	/**
	 * 页面加载获取数据接口
	 */
	private void getData(){
		// The loading window is closed in the handler on every reply status.
		common.showLoadingWin();
		String url=common.baseUrl+"api/BookingApi/GetStationServiceCount";
		System.out.println("booking: url="+url);
		dataHandler = new SafeHandler(this) {
            @Override
            public void handleMessage(Message msg) {
            	ChooseTime outer = (ChooseTime) this.getmOuter().get();
                if (outer != null) {
                	common.destroyLoadingWin();
                	// what is 1 on a reply, -1 when there is no network, and anything else means
                	// the server did not respond.
                	if(msg.what==1){
						HashMap<String, String> map =listHR.getSimpleMap();
		    			if(map!=null&&map.get("IsSuccess")!=null){
							if(map.get("IsSuccess").equalsIgnoreCase("1")){
								siteInfo=listHR.toSimpleArrayMap(map.get("Data"));

								receptionAmount=map.get("BookingCount");
								dealAmount=map.get("HandledCount");
								
								// setDefaultValue runs first so bookDate and the slot list are set
								// before the grid is drawn. When IsSuccess is not "1", the
								// calendar is never built.
								setDefaultValue();
		    				    initCalendar();
							}else{
								common.showTip(map.get("Message"));
							}
		    			}else{
		    				common.showTip("无数据返回!");
		    				// With no usable map, or a busy server, the calendar is still built.
		    				// siteInfo is then empty or unset, so every cell becomes "0", or "3"
		    				// for today.
		    				initCalendar();
		    			}
                	}else if(msg.what==-1){
						common.showTip("无可用网络连接，请连接网络!");
					}else{
						common.showTip("服务器忙未响应!");
		            	initCalendar();
					}
                }
			}
		};

		List<NameValuePair> pairs=PostGlobalVariable.setGlobalNameValue(this);
		pairs.add(new BasicNameValuePair("CentreId",stationId));
		pairs.add(new BasicNameValuePair("ServiceId", getIntent().getStringExtra("ServiceTypeId")));

		// The station and service ids are added to the shared global pairs. listHR receives the
		// reply before dataHandler is signalled.
		httpJson.updateHRPostWithMap(listHR, dataHandler, url, pairs);
	}

	/**获取验证码图片信息
	 * 
	 */
	private void getVerityCode(){
		String url=common.baseUrl+"api/BookingApi/GetDianCheVerificationCode";
		System.out.println("booking: url="+url);
		
		SharedPreferences sp = this.getSharedPreferences("device_token", Activity.MODE_PRIVATE);
  		sp.getString("token_number", "");
        String passPort=sp.getString("PASSPORT", "");
        // The same time value goes into NowDateTime and into the encrypted CanShowIt string, so
        // both carry one timestamp.
        String time= SecretUtils.getTimeData();
		
		// Every call, including a refresh, replaces verityHandler. Unlike getData, no loading
		// window is shown.
		verityHandler = new SafeHandler(this) {
            @Override
            public void handleMessage(Message msg) {
            	ChooseTime outer = (ChooseTime) this.getmOuter().get();
                if (outer != null) {
                	if(msg.what==1){
						HashMap<String, String> map =verityHR.getSimpleMap();
		    			if(map!=null&&map.get("IsSuccess")!=null){
							if(map.get("IsSuccess").equalsIgnoreCase("1")){
								// Data is a nested JSON string. Its VerificationCodeImgIO field is
								// turned into the bitmap shown to the user.
								String imageString=verityHR.toSimpleMap(map.get("Data")).get("VerificationCodeImgIO");
								Bitmap bmp = SecretUtils.stringtoBitmap(imageString);
								verityPicture.setImageBitmap(bmp);
							}else{
								common.showTip(map.get("Message"));
							}
		    			}else{
		    				common.showTip("无数据返回!");
		    			}
                	}else if(msg.what==-1){
						common.showTip("无可用网络连接，请连接网络!");
					}else{
						common.showTip("服务器忙未响应!");
					}
                }
			}
		};
		
		try {
			JSONObject jsonParas=PostGlobalVariable.SetGlobalVariable(this);
			jsonParas.put("EditNewItemAfter", passPort);
			jsonParas.put("NowDateTime", time);
			jsonParas.put("ServiceId", getIntent().getStringExtra("ServiceTypeId"));
			// CanShowIt is the passport, user name and time joined by commas and encrypted. The
			// whole JSON is then encrypted again into PostData.
			jsonParas.put("CanShowIt",AESHelper.encrypt(passPort+","+common.userName+","+time));
			
			String jsonStr=jsonParas.toString();
			String PostData= AESHelper.encrypt(jsonStr);

			List<NameValuePair> pairs=new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("PostData",PostData));
			pairs.add(new BasicNameValuePair("PostType","2"));
			httpJson.updateHRPostWithMap(verityHR, verityHandler, url, pairs);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 提交数据
	 * @param view
	 */
	public void submit(View view){
		String url=common.baseUrl+"api/bookingapi/PostBookingNianjianData";
		System.out.println("booking: url="+url);

		SharedPreferences sp = this.getSharedPreferences("device_token", Activity.MODE_PRIVATE);
		sp.getString("token_number", "");
        String passPort=sp.getString("PASSPORT", "");
        String time= SecretUtils.getTimeData();

		// The handler is created even when validation fails. In that case no request is sent and
		// the loading window never opens.
		sumbitHandler = new SafeHandler(this) {
            @Override
            public void handleMessage(Message msg) {
            	ChooseTime outer = (ChooseTime) this.getmOuter().get();
                if (outer != null) {
                	common.destroyLoadingWin();
                	if(msg.what==1){
						HashMap<String, String> map =submitHR.getSimpleMap();
		    			if(map!=null&&map.get("IsSuccess")!=null){
							// On success the server's Message goes into the dialog, and only
							// confirming the dialog leaves this screen.
							if(map.get("IsSuccess").equalsIgnoreCase("1")){//接口返回1，成功
								message=map.get("Message");
								showAlert(message);	
							}else{
								common.showTip(map.get("Message"));
							}
		    			}else{
		    				common.showTip("无数据返回!");
		    			}
                	}else if(msg.what==-1){
						common.showTip("无可用网络连接，请连接网络!");
					}else{
						common.showTip("服务器忙未响应!");
					}
                }
			}
		};

		String verityCode=VerityCodeNode.getText().toString();
		// The loading window opens only after validation passes. If building or encrypting the
		// JSON throws, the exception is only printed and the window is never closed.
		if(checkSumitData(verityCode)){
		    common.showLoadingWin();

			try {
				JSONObject jsonParas=PostGlobalVariable.SetGlobalVariable(this);
				jsonParas.put("LicensingCentreId", stationId);
				jsonParas.put("ServiceTypeId", getIntent().getStringExtra("ServiceTypeId"));
				jsonParas.put("DateBooked", bookDate);
				jsonParas.put("TimeSlot", bookPlay);
				jsonParas.put("ItemDAShaZiLaiPo", verityCode);
				jsonParas.put("EditNewItemAfter", passPort);
				jsonParas.put("NowDateTime", time);
				jsonParas.put("CanShowIt",AESHelper.encrypt(passPort+","+common.userName+","+time));

				//个人信息逐项写入，证件类型和号牌类型转换为对应的id
				for(String key:personalInfo.keySet()){
					if(key.equalsIgnoreCase("PapersTypeId")){
						// The bundle holds the paper type as display text, and common converts it
						// to the id that is sent.
						String val=String.valueOf(common.getPaperTypeId(personalInfo.getString(key)));
						jsonParas.put(key, val);
					}else if(key.equalsIgnoreCase("NoPlateTypeId")){
						String val=String.valueOf(common.getPlateTypeId(personalInfo.getString(key)));
						jsonParas.put(key, val);
					}else{
						jsonParas.put(key, personalInfo.get(key));
					}
				}

				String jsonStr=jsonParas.toString();

                String PostData= AESHelper.encrypt(jsonStr);

                List<NameValuePair> pairs=new ArrayList<NameValuePair>();
                pairs.add(new BasicNameValuePair("PostData",PostData));
			    pairs.add(new BasicNameValuePair("PostType","2"));

		    	httpJson.updateHRPostWithMap(submitHR, sumbitHandler, url, pairs);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**提交用户输入值检验
	 * 
	 * @return
	 */
	private  Boolean checkSumitData(String verityCode){
		Boolean flag=true;
		// Checks run in order and stop at the first failure, so only one tip is shown: date, then
		// slot, then code.
		if(bookDate.equalsIgnoreCase("")){
			common.showTip("无可选日期!");
			flag=false;
		}else if(bookPlay.equalsIgnoreCase("")){
			common.showTip("无可选场次!");
			flag=false;
		}else if(verityCode.equalsIgnoreCase("")){
			common.showTip("请输入验证码!");
			flag=false;
		}
		return flag;
	}
	
	private YesNoDialog dialog;
	/** 
	* @Description: 提交成功提示
	*/
	private void showAlert(String str) {
		// dialog is a field because the click listener closes it before going home.
		dialog = common.createBlueAlertDialog("预约成功", str, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Home();
			}
		});
		dialog.show();
	}
	
	/** 
	* @Description: 弹框点击确定跳转到首页
	*/
	private void Home(){
		 Intent intent = new Intent();  
         intent.setClass(this, HomeActivity.class);  
         // CLEAR_TOP finishes this activity and any others above an existing HomeActivity in the
         // task.
         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         startActivity(intent); 
	}
	
	/** 
	* @Description: 点击电话号码，打开拨号界面
	*/
	public void openPhone(View view){
		  // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
		  // place the call.
		  Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNumber));
		  startActivity(intent);
	}

	public void refreshVertifyPicture(View view){
		// Calls getVerityCode again, which fetches a new image and replaces the one shown.
		this.getVerityCode();
	}
	
}
