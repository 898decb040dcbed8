/*
 * Lists the signed-in user's businesses from the server five at a time and offers per-row actions.
 * getData sends the current page and the isFull filter, and its handler either rebuilds the
 * adapter for page 1 or appends rows; onScrollStateChanged asks for the next page when scrolling
 * stops at the bottom. The firstBtn/secondBtn handlers switch the filter, reset page and the
 * scroll counters kept in shared fields, and reload. Row buttons, chosen by status, open detail,
 * edit or pay screens, or run two server flows: cancel (confirm, post, then refund screen or
 * reload) and tracking number (lazily built dialog, courier list fetch, post, then detail).
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.business.BussinessModifyFilInInfoActivity;
import com.norrinix.cloudvehiclenew.network.HttpJson;
import com.norrinix.cloudvehiclenew.network.HttpResult;
import com.norrinix.cloudvehiclenew.network.SafeHandler;
import com.norrinix.cloudvehiclenew.utils.Common;
import com.norrinix.cloudvehiclenew.utils.YesNoDialog;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.DrivingSuccessNormalDialog;
import com.talverel.lib.ui.spiner.AbstractSpinerAdapter;
import com.talverel.lib.ui.spiner.SpinerPopWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Serves as the list's scroll listener for paging and as the item listener of the courier
 * drop-down.
 */
public class PersonalBusiness extends Activity implements
		AbsListView.OnScrollListener, AbstractSpinerAdapter.IOnItemSelectListener{
	
	private Common common = new Common(this);
	
	/**
	 * Sent as pageSize; also the number of rows one page adds.
	 */
	private int showRecords = 5; //Every page show 5 records
	private Boolean atBottom = false;
	/**
	 * One-based index sent as pageIndex; reset to 1 whenever the filter changes.
	 */
	private int page = 1;
	/**
	 * Holds page from just before showdealRecords, so it can be restored if that list comes back
	 * empty.
	 */
	private int lastPage = 1;
	/**
	 * Largest totalItemCount seen by onScroll; it only grows until clearList resets it.
	 */
	private int total = 0;
	/**
	 * The server's Total for the current filter; paging stops once total reaches it.
	 */
	private int maxRecords = 0;
	/**
	 * Once true, bottom scrolls show a tip instead of requesting pages, until clearList.
	 */
	private Boolean overRecords = false;
	
	/**
	 * last is one past the last visible row; preLast is its value at the previous scroll-state
	 * change, and downward compares the two.
	 */
	private int last = 0;
	private Boolean downward = true;
	private int preLast = 0;
	
	private HttpJson httpJson = new HttpJson(this);
	/**
	 * One result object reused by every list request; dataHandler reads it after the request
	 * reports back.
	 */
	private final HttpResult listHR = new HttpResult();
	private SafeHandler dataHandler;
	private SafeHandler cancelHandler;
	
	private TextView firstBtn;
	private TextView secondBtn;
	
	/**
	 * Sent as the type parameter: "false" for the list opened by showdealRecords, "true" for the
	 * one opened by showAllRecords.
	 */
	private String isFull = "false";
	/**
	 * True only until showdealRecords runs; while true, an empty first "false" response switches
	 * straight to all records.
	 */
	private Boolean autoLoading = true;
	private SimpleAdapter listAdapter;
	private ArrayList<HashMap<String, String>> data;
	
	/**
	 * Keeps the no-more-records tip to once per downward run; an upward scroll clears it.
	 */
	private Boolean showed = false;
	
	
	//Write tracking number related
	private TextView expressText;
	private EditText expressSelfText;
	private EditText expressNumberText;
	private LinearLayout otherExpressLine;
	private LinearLayout otherExpressNode;
	private YesNoDialog writeDialog;
	private List<String> listData;
	private SpinerPopWindow spinerPopWindow;
	private SafeHandler expressHandler;
	private SafeHandler writeHandler;
	/**
	 * Kept in a field because the dialog's click listener is built once and must post the id of
	 * the row tapped most recently.
	 */
	private String writeBusinessId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   setContentView(R.layout.personal_business);
	   common.setCaption("我的业务");
	   common.setGlobal((GlobalStuff) getApplicationContext());
	   common.initialActivity();
	   
	   // The first load starts with isFull "false" and autoLoading true, so an empty result falls
	   // through to all records.
	   getData();
	   
	   firstBtn = (TextView)findViewById(R.id.firstBtn);
	   secondBtn = (TextView)findViewById(R.id.secondBtn);
	}
	
	@Override
    protected void onResume()  {
		super.onResume();
		MobclickAgent.onResume(this);	
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onDestroy() {
		// dataHandler is set by the getData call in onCreate; cancelHandler exists only after a
		// cancel was sent, hence its null check.
		dataHandler.removeCallbacksAndMessages(null);
		
		if(cancelHandler!=null)
			cancelHandler.removeCallbacksAndMessages(null);
		
		common.destroyNetWorkReceiver();
		super.onDestroy();
	}

	public void getData(){
		common.showLoadingWin();
		// For page 2 and isFull "false" the query ends "&type=false&pageIndex=2&pageSize=5".
		String url = common.baseUrl + vConstants.GET_BUSSINESS_LIST + 
					"?userName=" + common.userName + "&type=" + isFull + 
					"&pageIndex=" + String.valueOf(page) + "&pageSize=" + String.valueOf(showRecords);
	    
		System.out.println("business: url="+url);
		// A new handler replaces the field on each call, so onDestroy clears only the latest one.
		dataHandler = new SafeHandler(this) {
			
			@Override
			public void handleMessage(Message msg) {
				PersonalBusiness outer = (PersonalBusiness)getmOuter().get();
				if (outer != null) {
					common.destroyLoadingWin();
					if(msg.what == 1){
						HashMap<String, String> map = listHR.getSimpleMap();
						if (map!=null&&map.get("IsSuccess") != null ){								
								if (map.get("IsSuccess").equalsIgnoreCase("1")){
									// Total is parsed with parseInt, so a missing or non-numeric
									// value throws here.
									maxRecords = Integer.parseInt(map.get("Total"));							
									if (maxRecords >0){
										ArrayList<HashMap<String, String>> rows = listHR.toSimpleArrayMap((String)map.get("Data"));
										
										// On a page-1 result after a manual switch to the deal
										// list, the buttons are restyled and old rows cleared only
										// now, so an empty reply leaves the previous list in
										// place.
										if(page == 1){     //first page: rebuild the list
											if (!autoLoading && isFull.equalsIgnoreCase("false")){
												selectedDeal();
												clearList();
											}
											listAdapter = null;
											intiList(rows);
										}else{
											refreshList(rows);
										}	
									}else{
										// Empty result: in the first automatic load it moves to
										// all records; after a manual switch it shows a tip and
										// restores page and isFull, so paging of the still-shown
										// all-records list continues where it was.
										if(isFull.equalsIgnoreCase("false")){
 											if(autoLoading)
 												showAllRecords(null);
 											else{
 												common.showTip("当前您已经处理完所有业务!");
 												page = lastPage;
 												isFull = "true";
 											}
										}else
											common.showTip("当前您没有办理业务!");	
									}									
								}else{
									common.showTip((String)map.get("Message"));
								}
						}else{
							common.showTip("无数据返回!");
						}						
					}else if(msg.what== -1){
						common.showTip("无可用网络连接，请连接网络!");
					}else{
						common.showTip("无法获取服务器数据!");
					}
				}                    
			}
		};
		
		httpJson.updateHttpResultWithMap(listHR, dataHandler, url);
	}
	
	//Init List
	private void intiList(ArrayList<HashMap<String, String>> rows){
		// The adapter uses this same list, so refreshList appending to data adds rows to the
		// adapter.
		data = rows;
		String[] from = new String[] { "ParentTypeName", "TypeName", "CreateTime" };
		int[] to = new int[] {R.id.caption, R.id.subCaption, R.id.date };
		listAdapter = new SimpleAdapter(this, data, R.layout.personal_business_list_item, from, to) {
            @Override  
            public View getView(int position, View convertView, ViewGroup parent) {  
                View view = super.getView(position, convertView, parent);  
               
                //process item detail list and button
                ArrayList<HashMap<String, String>> itemData = listHR.toSimpleArrayMap((String)data.get(position).get("UserBusinessInfos"));
                TextView bid = (TextView)view.findViewById(R.id.businessId);
                bid.setText((String)data.get(position).get("Id"));
                String orderCode = (String)data.get(position).get("OrderNumber");
                // The order code is cleared when absent, so a recycled view does not keep an
                // older value.
                if(orderCode!=null && !orderCode.equalsIgnoreCase("")){
                	TextView code = (TextView)view.findViewById(R.id.orderCode);
                	code.setText(orderCode);
                }else{
                	((TextView)view.findViewById(R.id.orderCode)).setText("");
                }
                
                // StateId and PostWay must be numeric strings; they choose value colours and the
                // visible action button.
                int status = Integer.parseInt((String)data.get(position).get("StateId"));
                int postWay = Integer.parseInt((String)data.get(position).get("PostWay"));
                initItemList(view, itemData, status);
                initBtn(view, status, postWay);
                
                return view;  
            }  
        };
       
        // Page-1 loads build a fresh adapter and attach it, re-registering this activity as scroll
        // listener.
        ListView listView = (ListView)findViewById(R.id.listview);
        listView.setAdapter(listAdapter);  
        listView.setOnScrollListener(this);
	}
	
	//build the detail rows of an item with the inflater
	private void initItemList(View rowView, ArrayList<HashMap<String, String>> values, int status) {
		LinearLayout llayout = (LinearLayout)rowView.findViewById(R.id.itemList);
	    // Cleared first because a recycled row view still holds the cells of the row it showed
	    // before.
	    llayout.removeAllViews();
	    int len = values.size();
	    LayoutInflater inflater = (LayoutInflater) getSystemService(
	      LAYOUT_INFLATER_SERVICE);
	    for(int i = 0; i< len; i++){
	    	String caption = values.get(i).get("Title");
	    	String v = values.get(i).get("Content");
	    	
	    	View view = inflater.inflate(R.layout.personal_business_list_cell, null);
	    	TextView label = (TextView)view.findViewById(R.id.label);	    	
	    	label.setText(caption);		
	    	
	    	TextView value = (TextView)view.findViewById(R.id.value);
	    	value.setText(v);
	    	// Colour depends on both the row status and the cell title; see getColor.
	    	String color = getColor(status, caption);
	    	value.setTextColor(Color.parseColor(color));
	    	
	    	// The last cell hides its divider line, so no line trails the block.
	    	if(i == (len-1)){
	    		LinearLayout line = (LinearLayout)view.findViewById(R.id.line);
	    		line.setVisibility(View.GONE);
	    	}
	    	
	    	llayout.addView(view);
	   }
	}
		
	/**
	 * Only two titles change the default "#303c4c". For "支付状态": status 2 gives "#9e9e9f", 3 gives
	 * "#E95513", 5 gives "#0DAC67". For "业务状态": 6 or 7 gives "#E95513", 4 or 5 gives "#0DAC67",
	 * anything else keeps the default.
	 */
	private String getColor(int status, String caption){
		String color = "#303c4c";
		
		if (caption.equalsIgnoreCase("支付状态")){
			if (status < 3){
				color = "#9e9e9f";
			}else if(status == 3){
				color = "#E95513";
			}else if(status > 3){
				color = "#0DAC67";
			}
		}else if(caption.equalsIgnoreCase("业务状态")){
			if (status == 6 || status == 7){
				color = "#E95513";
			}else if (status == 4 || status == 5 ){
				color = "#0DAC67";
			}    
		}
		
		return color;
	}
		
	private void initBtn(View view, int status, int postWay){
		//default all btn not visible
		hideBtn(view, R.id.cancelBtn);
		// Every button is hidden first because recycled row views may still show one from another
		// status.
		hideBtn(view, R.id.editBtn);
		hideBtn(view, R.id.payBtn);
		hideBtn(view, R.id.writeBtn);
		
		// At most one button ends visible: pay for status 3, tracking number for status 4 with
		// postWay 2, edit for 6 or 9, cancel for 13.
		switch (status) {
		case 3:
			showBtn(view, R.id.payBtn);
			break;
		case 4:
			if(postWay == 2){
				showBtn(view, R.id.writeBtn);
			}
			
			break;
		case 6:
		case 9:
			showBtn(view, R.id.editBtn);
			break;
			
		case 13:
			showBtn(view, R.id.cancelBtn);
			break;
			
		default:
			break;
		}	
	}
		
	private void showBtn(View view, int id){
		RelativeLayout rlayout = (RelativeLayout)view.findViewById(id);
		rlayout.setVisibility(View.VISIBLE);
	}
	private void hideBtn(View view, int id){
		RelativeLayout rlayout = (RelativeLayout)view.findViewById(id);
		rlayout.setVisibility(View.GONE);
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With firstVisibleItem 2 and visibleItemCount 3, last becomes 5, meaning rows through
		// index 4 are on screen.
		last = firstVisibleItem + visibleItemCount;
		if (total <= totalItemCount)
			total = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Downward means last did not shrink since the previous state change; equal values count
		// as downward.
		downward = preLast<=last?true:false;
		preLast = last;
		
		if (downward){
			// With 5 rows loaded and the fifth visible, last 5 >= total 5 marks the bottom.
			atBottom = (last >= total?true:false);
			
			if (overRecords && atBottom && !showed) {
				common.showTip("已经没有更多记录!", 300);
				showed = true;
			}
			
			// State 0 is the idle state, so the next page is requested only once scrolling stops
			// at the bottom.
			if (scrollState == 0 && atBottom && !overRecords) {
					atBottom = false;
					page ++;
					getData();
					
					// Checked right after the request is sent, against the rows counted so far:
					// with Total 10 and total already 10, this request still goes out and further
					// paging then stops.
					if(total == maxRecords)
						overRecords = true;
			}
		}else{//can show again
			showed = false;
		}	
	};
	
	private void refreshList(ArrayList<HashMap<String, String>> rows){
		for (int i = 0; i<rows.size();i++)
			data.add(rows.get(i));
		
		// The adapter is bound to data, so notifying it is enough to show the appended rows.
		listAdapter.notifyDataSetChanged();
	}
	
	//Show business detail
	public void showDetail(View v){
		// The button's grandparent is the row layout, whose hidden businessId text holds the row
		// id; edit, pay, cancel and tracking number use the same lookup.
		TextView idTextView = (TextView)((View) v.getParent().getParent()).findViewById(R.id.businessId);
		Intent intent = new Intent();
		intent.putExtra("id", idTextView.getText().toString());
		intent.setClass(this, PersonalBusinessDetail.class);
		startActivity(intent);
	}
	
	private void showDetail(String id){
		Intent intent = new Intent();
		intent.putExtra("id", id);
		intent.setClass(this, PersonalBusinessDetail.class);
		startActivity(intent);
	}
	
	//Edit business
	public void edit(View v){
		View parent = ((View) v.getParent().getParent());
		TextView idTextView = (TextView)parent.findViewById(R.id.businessId);
		TextView captionTextView = (TextView)parent.findViewById(R.id.subCaption);
		Intent intent = new Intent();
		intent.putExtra("businessId", idTextView.getText().toString());
		// The sub-caption text, bound from TypeName, is passed as the title for the edit screen.
		intent.putExtra("businesstitle", captionTextView.getText().toString());
		intent.setClass(this, BussinessModifyFilInInfoActivity.class);
					
		startActivity(intent);
	}
	
	//Show unfinished deal records
	public void showdealRecords(View view){	
		isFull = "false";
		autoLoading = false;
		// The list is not cleared here; the handler clears it only when the deal list returns
		// rows.
		lastPage = page;
		page = 1;	
			
		getData();
	}
	
	private void selectedDeal(){
		// Marks secondBtn as the selected tab; showAllRecords applies the mirror styling to
		// firstBtn.
		secondBtn.setBackgroundColor(Color.parseColor("#ffffff"));
		firstBtn.setBackgroundColor(Color.alpha(0));
		firstBtn.setTextColor(Color.parseColor("#ffffff"));
		secondBtn.setTextColor(Color.parseColor("#3ca3f7"));
	}
	
	//Show all records
	public void showAllRecords(View view){
		//clear
		isFull = "true";
		// Called with a null view from the handler, so the view argument is not used.
		page = 1;
		
		//clearList
		clearList();
		
		//change style
		firstBtn.setBackgroundColor(Color.parseColor("#ffffff"));
		secondBtn.setBackgroundColor(Color.alpha(0));
		secondBtn.setTextColor(Color.parseColor("#ffffff"));
		firstBtn.setTextColor(Color.parseColor("#3ca3f7"));
		
		//Get data
		getData();
	}
	
	/**
	 * data is null before the first page arrives, so only the counters are reset then.
	 */
	private void clearList(){
		if(data!= null){
			data.clear();
			listAdapter.notifyDataSetChanged();
		}
		
		// Resets every paging and scroll counter so bottom detection starts fresh for the new
		// list.
		overRecords = false;
		atBottom = false;
		total = 0;
		last = 0;
		downward = true;
        preLast = 0;
	}
	
	private void doCancel(final String id){
		common.showLoadingWin();
		
		// The user name travels in the query and again as a post field; the id goes only in the
		// query.
		String url = common.baseUrl + vConstants.POST_BUSSINESS_BACKORDER + "?userName=" + common.userName + "&id=" +id;
		System.out.println("business: url = " + url);	
		final HttpResult cancelHR = new HttpResult();
		cancelHandler = new SafeHandler(this) {
			
			@Override
			public void handleMessage(Message msg) {
				PersonalBusiness outer = (PersonalBusiness)getmOuter().get();
				if (outer != null) {
					common.destroyLoadingWin();
					if(msg.what == 1){
						HashMap<String, String> map = cancelHR.getSimpleMap();
						if (map!=null&&map.get("IsSuccess") != null ){
							if (map.get("IsSuccess").equalsIgnoreCase("1")){
								// On success the returned order number decides, in skip, whether a
								// refund screen follows.
								String orderCode = map.get("OrderNumber"); 
								skip(id, orderCode);								
							}else{
								common.showTip((String)map.get("Message"));
							}
						}else{
							common.showTip("无数据返回!");
						}
					}else if(msg.what== -1){
						common.showTip("无可用网络连接，请连接网络!");
					}else{
						common.showTip("无法获取服务器数据!");
					}
				}                    
			}
		};
		
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("userName", common.userName));
		httpJson.updateHRPostWithMap(cancelHR, cancelHandler, url, pairs);
	}
	
	private void skip(String id, String orderCode){		
		// An empty order number reloads the deal list; otherwise the refund screen opens with id,
		// orderCode and activity "header".
		if(orderCode.equalsIgnoreCase("")){
			showdealRecords(null);
		}else{
			Intent intent = new Intent();
			intent.putExtra("id", id);
			intent.putExtra("orderCode", orderCode);
			intent.putExtra("activity", "header");
			intent.setClass(this, PersonalBusinessRefund.class);
			startActivity(intent);
		}
		
	}
	public void cancelBusiness(View v){
		TextView idTextView = (TextView)((View) v.getParent().getParent()).findViewById(R.id.businessId);
		final String id = idTextView.getText().toString(); 
		final DrivingSuccessNormalDialog dialog = new DrivingSuccessNormalDialog(this);
		// The id is captured before the dialog opens, so confirming cancels the row that was
		// tapped.
		common.showSureDialog(dialog, "退办业务", "　　您正在申请退办业务，如您确实需要退办，请点击确定。", true, true, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				doCancel(id);
			}
		});
	}
	
	//Pay business
	public void pay(View v){
		View parent = (View) v.getParent().getParent();
		
		TextView idTextView = (TextView)parent.findViewById(R.id.businessId);
		String bid = idTextView.getText().toString();
		
		TextView codeTextView = (TextView)parent.findViewById(R.id.orderCode);
		String code = codeTextView.getText().toString();
		// The order code comes from the row view, which getView fills from OrderNumber or sets to
		// empty, so rows without one show a tip.
		if (bid != null && code != null && !code.equalsIgnoreCase("")){
			Intent intent = new Intent();
			intent.putExtra("orderCode", code);
			intent.putExtra("id", bid);
			intent.setClass(this, PersonalBusinessPay.class);							
			startActivity(intent);
		}else{
			common.showTip("数据异常，无订单号，请刷新再试!");
		}
	}
	
	//Write tracking number
	public void writeTrackingNumber(View v){
		TextView idTextView = (TextView)((View) v.getParent().getParent()).findViewById(R.id.businessId);
		final String id = idTextView.getText().toString();
		writeBusinessId = id;
		
		// The first call builds the dialog and fetches the courier list. That response fills the
		// form and shows the dialog. Later calls fetch the list again while it is still missing,
		// and otherwise reuse the dialog and only reset the form.
		if(writeDialog == null){
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		    View expressForm = inflater.inflate(R.layout.personal_business_express, null);
		    
		    expressText = (TextView)expressForm.findViewById(R.id.express);
		    expressSelfText = (EditText)expressForm.findViewById(R.id.expressSelf);
		    expressNumberText = (EditText)expressForm.findViewById(R.id.number);
		    otherExpressLine = (LinearLayout)expressForm.findViewById(R.id.otherExpressLine);
		    otherExpressNode = (LinearLayout)expressForm.findViewById(R.id.otherExpressNode);
		    
		    
			// The confirm listener is built once, which is why it reads the business id from
			// writeBusinessId.
			writeDialog = common.createQueryDialogWithFull("填写单号", null, new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					String expressNumber = expressNumberText.getText().toString();
					// A typed company name wins; when empty, the name picked from the list is
					// used.
					String expressCompany = expressSelfText.getText().toString();
					if(expressCompany.equalsIgnoreCase(""))
						expressCompany = expressText.getText().toString();
					
					// On failed checks the dialog stays open so the user can correct the input.
					if(checkExpressValue(expressNumber, expressCompany)){
						writeDialog.dismiss();
						doWritting(writeBusinessId, expressNumber, expressCompany);
					}
				}
				
			}, expressForm);
			
			getExpressListData();
		}else if(listData == null){
			getExpressListData();
		}else{
			initExpressFormValue();
		}
	}
	private void initExpressFormValue(){
		// Each opening clears the number and preselects the first courier; the self-typed company
		// field is left as it was.
		expressNumberText.setText("");
		
		if(listData!= null && listData.size()>0){
			expressText.setText(listData.get(0));
		}
		
		writeDialog.show();
	}
	
	//Choose express
	public void popList(View view){
		// The pop-up is built once with the courier list present at that time and reused
		// afterwards.
		if(spinerPopWindow == null)
		{
			spinerPopWindow = new SpinerPopWindow(this);
			spinerPopWindow.refreshData(listData, 0);
			spinerPopWindow.setItemListener(this);
			spinerPopWindow.setWidth(view.getWidth());
		}
		
		spinerPopWindow.showAsDropDown(view);
	}
	
	@Override
	public void onItemClick(int pos) 
	{
		String expressName = listData.get(pos);
		if(listData!= null && listData.size()>0){
			expressText.setText(expressName);
		}
		// Cleared so the confirm listener falls back to the picked name unless the user types a
		// new one.
		expressSelfText.setText("");
		
		// Choosing "其它" reveals and focuses the free-text company field; any other choice hides it
		// again.
		if(expressName.equalsIgnoreCase("其它")){
			otherExpressNode.setVisibility(View.VISIBLE);
			otherExpressLine.setVisibility(View.VISIBLE);
			
			expressSelfText.setFocusable(true);
			expressSelfText.setFocusableInTouchMode(true);
			expressSelfText.requestFocus();
		}else{
			if(otherExpressLine.getVisibility()==View.VISIBLE){
				otherExpressNode.setVisibility(View.GONE);
				otherExpressLine.setVisibility(View.GONE);
			}
		}
	}
	
	private void setExpressListData(ArrayList<HashMap<String, String>> result){	
		// An empty or null result leaves listData unchanged, so writeTrackingNumber fetches again
		// next time.
		if (result != null && result.size()>0){
			listData = new ArrayList<String>();
			
			for(int i=0; i<result.size(); i++){
				listData.add(result.get(i).get("Name"));
			}
		}
		
	}
	private void getExpressListData(){
		common.showLoadingWin();
		
		String url = common.baseUrl + vConstants.GET_BUSSINESS_EXPRESSLIST;
		System.out.println("business:url="+url);
		final HttpResult expressHR = new HttpResult() ;
		expressHandler = new SafeHandler(this) {
			
			@Override
			public void handleMessage(Message msg) {
				PersonalBusiness outer = (PersonalBusiness)getmOuter().get();
				if (outer != null) {
					common.destroyLoadingWin();
					if(msg.what == 1){
						HashMap<String, String> map = expressHR.getSimpleMap();
						if (map!=null&&map.get("IsSuccess") != null ){
							if (map.get("IsSuccess").equalsIgnoreCase("1")){
								// This local total shadows the paging field, so the courier fetch
								// does not touch list paging.
								int total = Integer.parseInt(map.get("Total"));
								if(total>0){
									ArrayList<HashMap<String, String>> result = expressHR.toSimpleArrayMap((String)map.get("Data"));
									setExpressListData(result);
									
									// A successful fetch both fills the courier list and opens the
									// dialog, finishing the first writeTrackingNumber call.
									initExpressFormValue();
								}else{
									common.showTip("物流公司信息初始化异常");
								}
							}else{
								common.showTip((String)map.get("Message"));
							}
						}else{
							common.showTip("无数据返回!");
						}
					}else if(msg.what== -1){
						common.showTip("无可用网络连接，请连接网络!");
					}else{
						common.showTip("无法获取服务器数据!");
					}
				}                    
			}
		};
		
		httpJson.updateHttpResultWithMap(expressHR, expressHandler, url);
	}
	
	private void doWritting(final String id, String expressNumber, String expressCompany){
		common.showLoadingWin();
		
		String url = common.baseUrl + vConstants.POST_BUSSINESS_EXPRESS_NUMBER;
		System.out.println("business: url = " + url);	
		final HttpResult writeHR = new HttpResult();
		writeHandler = new SafeHandler(this) {
			
			@Override
			public void handleMessage(Message msg) {
				PersonalBusiness outer = (PersonalBusiness)getmOuter().get();
				if (outer != null) {
					common.destroyLoadingWin();
					if(msg.what == 1){
						HashMap<String, String> map = writeHR.getSimpleMap();
						if (map!=null&&map.get("IsSuccess") != null ){	
							if (map.get("IsSuccess").equalsIgnoreCase("1")){
								// On success the detail screen of the same business opens.
								showDetail(id);
							}else{
								common.showTip((String)map.get("Message"));
							}
						}else{
							common.showTip("无数据返回!");
						}
					}else if(msg.what== -1){
						common.showTip("无可用网络连接，请连接网络!");
					}else{
						common.showTip("无法获取服务器数据!");
					}
				}                    
			}

		};
		
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// Posted fields: user name, business id, courier name and tracking number.
		pairs.add(new BasicNameValuePair("UserName", common.userName));
		pairs.add(new BasicNameValuePair("Id", id));
		pairs.add(new BasicNameValuePair("ExpressName", expressCompany));
		pairs.add(new BasicNameValuePair("ExpressNumber", expressNumber));
		
		httpJson.updateHRPostWithMap(writeHR, writeHandler, url, pairs);
	}
	
	public Boolean checkExpressValue(String expressNumber, String expressCompany){
		// All three checks always run, so several tips can appear; an empty number fails both the
		// empty and the length check.
		Boolean result = true;
		if(expressNumber.equalsIgnoreCase("")){
			common.showTip("快递单号不能为空");
			result =  false;
		}
		
		// Fewer than ten characters fails: "123456789" is rejected, "1234567890" passes.
		if(expressNumber.length()<10){
			common.showTip("快递单号输入错误");
			result =  false;
		}
		
		if(expressCompany.equalsIgnoreCase("")){
			common.showTip("快递公司不能为空");
			result = false;
		}
		return result;
	}
}
