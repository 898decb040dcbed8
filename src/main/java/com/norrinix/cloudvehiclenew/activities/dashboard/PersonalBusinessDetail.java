/*
 * Shows one business order, fetched by the id in the intent, and offers the actions that its state
 * allows. onCreate calls getData, whose handler sets orderCode, caption, status and data.
 * initiList then builds one section per entry, and initBtn reveals buttons by status and post way.
 * The buttons open the pay, refund and edit screens, send a cancel request, or open a dialog that
 * posts a courier name and tracking number. Each request shows the loading window and passes an
 * HttpResult and a SafeHandler to HttpJson; the handler reads the filled result when what is 1,
 * treats -1 as no network and any other value as a server failure.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The activity is its own spinner item listener, so courier choices made in the popup arrive in
 * onItemClick.
 */
public class PersonalBusinessDetail extends Activity implements AbstractSpinerAdapter.IOnItemSelectListener {

	private Common common = new Common(this);
	/**
	 * There is one handler per request kind, and each request replaces the handler of its kind
	 * with a new one; onDestroy clears pending messages only for the data and cancel handlers.
	 */
	private SafeHandler dataHandler, cancelHandler, writeHandler, expressHandler;
	private HttpJson httpJson = new HttpJson(this);
	/**
	 * The getData handler reads the response map from this result, and initiList uses it to parse
	 * the nested detail list of each section.
	 */
	private final HttpResult listHR = new HttpResult();
	/**
	 * The getData handler sets orderCode, caption and status; pay, refund, edit and initBtn read
	 * them, so they keep their defaults until the detail response arrives.
	 */
	private String orderCode;
	private ArrayList<HashMap<String, String>> data;
	private YesNoDialog writeDialog;
	private TextView expressText;
	private EditText expressNumberText, expressSelfText;
	private LinearLayout otherExpressLine, otherExpressNode;
	private SpinerPopWindow spinerPopWindow;
	/**
	 * Courier names from the express list response. The field stays null until a non-empty list
	 * arrives, and writeTrackingNumber uses that null to decide whether to request the list again.
	 */
	private List<String> listData;
	private String id,caption;
	/**
	 * Order state id from the StateId field, or 0 when the field is absent; initBtn maps it to the
	 * visible buttons.
	 */
	private int status = 0;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_business_detail);
		// Order id passed by the caller; it goes into the detail URL and into every later request
		// and intent.
		id = getIntent().getStringExtra("id");
		common.setCaption("业务详情");
		common.setGlobal((GlobalStuff) getApplicationContext());
		// Back navigation, including onBackPressed, starts the list screen with CLEAR_TOP instead
		// of finishing this screen.
		Intent backIntent = new Intent();
		backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		backIntent.setClass(this, PersonalBusiness.class);
		common.setBackIntent(backIntent);
		common.initialActivity();
		getData();
	}
	@Override
	protected void onResume() {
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
		// getData sets dataHandler and onCreate always calls getData, so only cancelHandler needs
		// the null check.
		dataHandler.removeCallbacksAndMessages(null);
		if (cancelHandler != null)
			cancelHandler.removeCallbacksAndMessages(null);
		common.destroyNetWorkReceiver();
		common.destroyLoadingWin();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		startActivity(common.getBackIntent());
	}

	public void getData() {
		common.showLoadingWin();
		// The id is appended without encoding as the only query parameter.
		String url = common.baseUrl+ vConstants.GET_BUSSINESS_INFO + "?id=" + id;
		System.out.println("business: url = " + url);
		dataHandler = new SafeHandler(this) {
			@Override
			public void handleMessage(Message msg) {
				PersonalBusinessDetail outer = (PersonalBusinessDetail) getmOuter().get();
				if (outer != null) {
					common.destroyLoadingWin();
					if (msg.what == 1) {
						HashMap<String, String> map = listHR.getSimpleMap();
						if (map != null && null != map.get("IsSuccess")) {
							if (map.get("IsSuccess").equalsIgnoreCase("1")) {
								data = listHR.toSimpleArrayMap(map.get("Data"));
								orderCode = map.get("OrderNumber") ;
								caption= map.get("TypeName");
								// A missing StateId or PostWay counts as 0, and a status of 0
								// later hides the cancel button.
								status = map.get("StateId") != null? Integer.parseInt(map.get("StateId")): 0;
								int postWay= (map.get("PostWay")!=null)?Integer.parseInt(map.get("PostWay")):0;
								// The tip view is filled only when Tips is present; otherwise the
								// text from the layout stays.
								String tip= map.get("Tips") ;
								if(tip!=null){
									TextView tipNode = (TextView) findViewById(R.id.tip);
									tipNode.setText(tip);
								}
								// Buttons appear only when the response has at least one section;
								// an empty Data list shows a tip and leaves every button as the
								// layout defines it.
								if (data.size() > 0) {
									initiList();								
									initBtn(postWay);
								} else 
									common.showTip("无相关信息!");
							} else {
								common.showTip(map.get("Message"));
							}
						} else {
							common.showTip("无数据返回!");
						}
					} else if (msg.what == -1) {
						common.showTip("无可用网络连接，请连接网络!");
					} else {
						common.showTip("无法获取服务器数据!");
					}
				}
			}
		};
		httpJson.updateHttpResultWithMap(listHR, dataHandler, url);
	}
	
	/**
	 * Each data entry becomes one inflated section headed by its Header. Entries keyed Material,
	 * Error or NoPostWay, compared ignoring case, show their Note as plain text. Other entries
	 * list the Title and Content pairs parsed from BusinessInfoDetails and stay empty when that
	 * parse gives null.
	 */
	private void initiList() {
		LinearLayout listLayout = (LinearLayout) findViewById(R.id.list);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < data.size(); i++) {
			ArrayList<HashMap<String, String>> items = listHR.toSimpleArrayMap(data.get(i).get("BusinessInfoDetails"));
			View view = inflater.inflate(R.layout.personal_business_detail_item, null);
			LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.itemList);
			common.setTextById(view, R.id.caption, data.get(i).get("Header"));
			String key= data.get(i).get("Key");
			if(key.equalsIgnoreCase("Material")|| key.equalsIgnoreCase("Error")||key.equalsIgnoreCase("NoPostWay")){
				setSingleText(itemLayout,data.get(i).get("Note"),data.get(i).get("Key"));
			}else if(items != null )
				createItems(itemLayout,items,inflater);
			listLayout.addView(view);
		}
	}
	/**
	 * Adds one label and value cell per item and hides the divider of the last cell, so with three
	 * items only the first two show a line below.
	 */
	private void createItems(LinearLayout itemLayout,ArrayList<HashMap<String, String>> items,LayoutInflater inflater){
		int len=items.size();
		for (int i = 0; i < len; i++) {
			View cell = inflater.inflate(R.layout.personal_business_list_cell, null);
			common.setTextById(cell, R.id.label,items.get(i).get("Title"));
			common.setTextById(cell, R.id.value,items.get(i).get("Content"));							
			if(i == len -1){
				LinearLayout line= (LinearLayout) cell.findViewById(R.id.line);
				line.setVisibility(View.GONE);
			}
			itemLayout.addView(cell);
		}
	}
	/**
	 * NoPostWay notes use larger orange text with no padding. Other keys get smaller dark text
	 * between two small blank TextViews that act as vertical spacers.
	 */
	private void setSingleText(LinearLayout itemLayout,String value,String key){
		if(key.equals("NoPostWay")){
			TextView tv1 = new TextView(this);
			tv1.setText(value);																	
			tv1.setTextSize(15);
			tv1.setTextColor(Color.parseColor("#e95513"));
			tv1.setLineSpacing(7f, 1f);
			itemLayout.addView(tv1);
		}else{
			TextView space= new TextView(this);
			space.setText(" ");
			space.setTextSize(5f);
			itemLayout.addView(space);
			TextView tv = new TextView(this);
			tv.setText(value);																	
			tv.setTextSize(13);
			tv.setTextColor(Color.parseColor("#303c4c"));
			tv.setLineSpacing(7f, 1f);
			itemLayout.addView(tv);
			TextView spaceB= new TextView(this);
			spaceB.setText(" ");
			spaceB.setTextSize(5f);
			itemLayout.addView(spaceB);
		}															
	}
	
	/**
	 * Cancel is shown first for every state outside the list, and then the switch may add one more
	 * button. For example, status 3 shows cancel and pay; status 16 shows only refund; status 4
	 * shows cancel, plus write only when postWay is 2; status 0 shows cancel and then hides it
	 * again.
	 */
	private void initBtn(int postWay){
		// states in which the cancel button is not offered
		List status_array=  Arrays.asList(2,8,12,16,17,18,19,20,21);				
		if(!status_array.contains(status)){
			showBtn(R.id.cancelBtn);
		}
		switch(status){
		case 0:
			hideBtn(R.id.cancelBtn);
			break;
		case 3: showBtn(R.id.payBtn);break;
		case 6: case 9:showBtn(R.id.editBtn);break;
		case 4:
			if(postWay ==2)
				showBtn(R.id. writeBtn);break;
		case 16:showBtn(R.id.refundBtn);break;
		case 14:showBtn(R.id.delayBtn);break;
		default:break;
		}	
	}
	/**
	 * showBtn and hideBtn expect the id to name a RelativeLayout in the content view.
	 */
	private void showBtn(int id){
		RelativeLayout node= (RelativeLayout) findViewById(id);
		node.setVisibility(View.VISIBLE);
	}
	private void hideBtn(int id){
		RelativeLayout node= (RelativeLayout) findViewById(id);
		node.setVisibility(View.GONE);
	}
	public void pay(View v){
		Intent intent =new Intent();
		intent.putExtra("orderCode", orderCode);
		intent.putExtra("id", id );
		intent.setClass(this, PersonalBusinessPay.class);
		startActivity(intent);
	}
	
	/**
	 * The user must confirm first; only the confirm click in the dialog dismisses it and sends the
	 * cancel request.
	 */
	public void cancelBusiness(View v){
		final DrivingSuccessNormalDialog dialog = new DrivingSuccessNormalDialog(PersonalBusinessDetail.this);
		common.showSureDialog(dialog,"退办业务","　　您正在申请退办业务，如您确实需要退办，请点击确定。",true,true,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				doCancel();
			}
		});
	}
	private void doCancel(){
		common.showLoadingWin();
		// userName is sent in the query string and again as a POST form field.
		String url = common.baseUrl + vConstants.POST_BUSSINESS_BACKORDER + "?userName=" + common.userName+"&id="+id;
		System.out.println("business: url = " + url);
		final HttpResult cancelHR= new HttpResult();
		cancelHandler = new SafeHandler(this){
			@Override
			public void handleMessage(Message msg) {
				PersonalBusinessDetail outer = (PersonalBusinessDetail) getmOuter().get();
				if (outer != null) {
					common.destroyLoadingWin();
					if (msg.what == 1) {			
						HashMap<String, String> map = cancelHR.getSimpleMap();
						if (map != null && null != map.get("IsSuccess")) {
							if (map.get("IsSuccess").equalsIgnoreCase("1")) {
								// On success, the OrderNumber in the response picks the next
								// screen through skip. When OrderNumber is missing, nothing
								// happens beyond closing the loading window.
								String orderCode= map.get("OrderNumber");
								if(orderCode!=null){
									skip(orderCode);
								}
							} else {
								common.showTip(map.get("Message"));
							}
						} else {
							common.showTip("无数据返回!");
						}
					} else if (msg.what == -1) {
						common.showTip("无可用网络连接，请连接网络!");
					} else {
						common.showTip("无法获取服务器数据!");
					}
				}
			}						
		};
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("userName", common.userName));
		httpJson.updateHRPostWithMap(cancelHR, cancelHandler, url, pairs);	
	}

	/**
	 * An empty order code returns to the list screen with CLEAR_TOP, which is how a written
	 * tracking number ends. Any other code opens the refund screen for this id, marked as coming
	 * from detail, as after a successful cancel.
	 */
	private void skip(String orderCode){
		Intent intent= new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if(orderCode.equalsIgnoreCase("")) 
			intent.setClass(PersonalBusinessDetail.this, PersonalBusiness.class) ;
		else{
			intent.putExtra("orderCode", orderCode);
			intent.putExtra("id", id);
			intent.putExtra("activity","detail");
			intent.setClass(PersonalBusinessDetail.this,PersonalBusinessRefund.class);
		}
		startActivity(intent);
	}
	
	public void refund(View v){
		Intent intent =new Intent();
		intent.putExtra("orderCode", orderCode);
		intent.putExtra("id", id);
		intent.putExtra("activity","detail");
		intent.setClass(this, PersonalBusinessRefund.class);
		startActivity(intent);
	}
	
	/**
	 * The edit screen gets the id and the TypeName caption under its own extra keys.
	 */
	public void edit(View v){
		Intent intent= new Intent();
		intent.putExtra("businessId", id);
		intent.putExtra("businesstitle", caption);
		intent.setClass(this, BussinessModifyFilInInfoActivity.class);			
		startActivity(intent);
	}
	
	
	public void writeTrackingNumber(View v) {
		// The dialog is built only once. On the first tap, getExpressListData fills the courier
		// list and then shows the dialog. Later taps request the list again while it is still
		// missing, and otherwise only reset the form and show it again.
		if (writeDialog == null) {
			LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View expressForm = mInflater.inflate(R.layout.personal_business_express, null);
			expressText = (TextView) expressForm.findViewById(R.id.express);
			expressSelfText = (EditText) expressForm.findViewById(R.id.expressSelf);
			expressNumberText = (EditText) expressForm.findViewById(R.id.number);
			otherExpressLine = (LinearLayout) expressForm.findViewById(R.id.otherExpressLine);
			otherExpressNode = (LinearLayout) expressForm.findViewById(R.id.otherExpressNode);
			writeDialog = common.createQueryDialogWithFull("填写单号", null, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String expressNumber = expressNumberText.getText().toString();
					String expressCompany = expressSelfText.getText().toString();
					// A company typed into the free-text field wins over the name selected in the
					// spinner; the spinner text is used only when the field is empty.
					expressCompany = expressCompany.equalsIgnoreCase("") ? expressText.getText().toString(): expressCompany;
					// When the check fails, the dialog stays open with its entries so the user can
					// correct them.
					if (checkExpressValue(expressNumber, expressCompany)) {
						writeDialog.dismiss();
						doWritting(id, expressNumber,expressCompany);
					}

				}
			}, expressForm);			
			// The dialog is shown only after the list response arrives, through
			// initExpressFormValue.
			getExpressListData();
		} else if (listData == null) {
			getExpressListData();
		} else {
			initExpressFormValue();
		}
	}
	
	/**
	 * Clears the number, preselects the first courier and shows the dialog; the free-text company
	 * field is not cleared here.
	 */
	private void initExpressFormValue(){
		expressNumberText.setText("");
		if (listData != null && listData.size() > 0)
			expressText.setText(listData.get(0));
		writeDialog.show();		
	}

	/**
	 * The popup is created once, using listData as it is on the first open and the width of the
	 * view tapped then; later opens only show it below the given view.
	 */
	public void popList(View view) {
		if (spinerPopWindow == null) {
			spinerPopWindow = new SpinerPopWindow(this);
			spinerPopWindow.refreshData(listData, 0);
			spinerPopWindow.setItemListener(this);
			spinerPopWindow.setWidth(view.getWidth());
		}
		spinerPopWindow.showAsDropDown(view);
	}

	@Override
	public void onItemClick(int pos) {
		String expressName = listData.get(pos);
		if (listData != null && listData.size() > 0)
			expressText.setText(expressName);
		expressSelfText.setText("");
		if (expressName.equalsIgnoreCase("其它")) {
			otherExpressNode.setVisibility(View.VISIBLE);
			otherExpressLine.setVisibility(View.VISIBLE);
			expressSelfText.setFocusable(true);
			expressSelfText.setFocusableInTouchMode(true);
			expressSelfText.requestFocus();
		} else if (otherExpressLine.getVisibility() == View.VISIBLE) {
			otherExpressNode.setVisibility(View.GONE);
			otherExpressLine.setVisibility(View.GONE);
		}
	}

	/**
	 * A null or empty result leaves listData unchanged, so after a first failed attempt it stays
	 * null and the next tap fetches the list again.
	 */
	private void setExpressListData(ArrayList<HashMap<String, String>> result) {
		if (result != null && result.size() > 0) {
			listData = new ArrayList<String>();
			for (int i = 0; i < result.size(); i++)
				listData.add(result.get(i).get("Name"));
		}
	}

	private void getExpressListData() {
		common.showLoadingWin();
		String url = common.baseUrl + vConstants.GET_BUSSINESS_EXPRESSLIST;
		System.out.println("business:url=" + url);
		final HttpResult expressHR = new HttpResult();
		expressHandler = new SafeHandler(this) {
			@Override
			public void handleMessage(Message msg) {
				PersonalBusinessDetail outer = (PersonalBusinessDetail) getmOuter().get();
				if (outer != null) {
					common.destroyLoadingWin();
					if (msg.what == 1) {
						HashMap<String, String> map = expressHR.getSimpleMap();
						if (map != null && null != map.get("IsSuccess")) {
							if (map.get("IsSuccess").equalsIgnoreCase("1")) {
								// Total must be present and numeric; only a positive total leads
								// to parsing Data and showing the form.
								int total = Integer.parseInt(map.get("Total"));
								if (total > 0) {
									ArrayList<HashMap<String, String>> result = expressHR.toSimpleArrayMap(map.get("Data"));
									setExpressListData(result);
									initExpressFormValue();
								} else {
									common.showTip("物流公司信息初始化异常");
								}
							} else {
								common.showTip(map.get("Message"));
							}
						} else {
							common.showTip("无数据返回!");
						}
					} else if (msg.what == -1) {
						common.showTip("无可用网络连接，请连接网络!");
					} else {
						common.showTip("无法获取服务器数据!");
					}
				}
			}
		};
		httpJson.updateHttpResultWithMap(expressHR, expressHandler, url);
	}

	/**
	 * Posts the user name, order id, courier name and tracking number as form fields; on success,
	 * skip with an empty code returns to the list.
	 */
	private void doWritting(String id, String expressNumber,String expressCompany) {
		common.showLoadingWin();
		String url = common.baseUrl + vConstants.POST_BUSSINESS_EXPRESS_NUMBER;
		System.out.println("business: url = " + url);
		final HttpResult writeHR = new HttpResult();
		writeHandler = new SafeHandler(this) {
			@Override
			public void handleMessage(Message msg) {
				PersonalBusinessDetail outer = (PersonalBusinessDetail) getmOuter().get();
				if (outer != null) {
					common.destroyLoadingWin();
					if (msg.what == 1) {
						HashMap<String, String> map = writeHR.getSimpleMap();
						if (map != null && null != map.get("IsSuccess")) {
							if (map.get("IsSuccess").equalsIgnoreCase("1")) {
								skip("");
							} else {
								common.showTip(map.get("Message"));
							}
						} else {
							common.showTip("无数据返回!");
						}
					} else if (msg.what == -1) {
						common.showTip("无可用网络连接，请连接网络!");
					} else {
						common.showTip("无法获取服务器数据!");
					}
				}
			}
		};
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("UserName", common.userName));
		pairs.add(new BasicNameValuePair("Id", id));
		pairs.add(new BasicNameValuePair("ExpressName", expressCompany));
		pairs.add(new BasicNameValuePair("ExpressNumber", expressNumber));
		httpJson.updateHRPostWithMap(writeHR, writeHandler, url, pairs);
	}
	
	/**
	 * Both fields are checked even when the first one fails, so two tips can appear; the result is
	 * false when either value is an empty string, and whitespace-only values pass.
	 */
	public Boolean checkExpressValue(String expressNumber,String expressCompany) {
		Boolean result = true;
		if (expressNumber.equalsIgnoreCase("")) {
			common.showTip("快递单号不能为空");
			result = false;
		}
		if (expressCompany.equalsIgnoreCase("")) {
			common.showTip("快递公司不能为空");
			result = false;
		}
		return result;
	}
	
}
