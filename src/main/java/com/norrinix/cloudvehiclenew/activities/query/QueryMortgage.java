/*
 * Looks up mortgage registration for a vehicle plate. The user picks a plate type and a first
 * character from pop-up lists and types the rest of the plate; search checks the input and posts
 * the form to the mortgage API through HttpJson. The reply fills listHR, and the SafeHandler built
 * in searchData shows the returned content or a tip. isType records which list is open, because
 * both lists share the single onItemClick callback.
 */
package com.norrinix.cloudvehiclenew.activities.query;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.network.HttpJson;
import com.norrinix.cloudvehiclenew.network.HttpResult;
import com.norrinix.cloudvehiclenew.network.SafeHandler;
import com.norrinix.cloudvehiclenew.utils.Common;
import com.norrinix.cloudvehiclenew.utils.application.AllUppercase;
import com.norrinix.cloudvehiclenew.utils.application.Bussiness_initSpinnerListData;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.Regular;
import com.talverel.lib.ui.spiner.AbstractSpinerAdapter;
import com.talverel.lib.ui.spiner.SpinerPopWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class QueryMortgage extends Activity implements AbstractSpinerAdapter.IOnItemSelectListener {

	private TextView typeNode, firstCharNode, resultNode;
	private EditText plateNode;
	private SpinerPopWindow typeSpinerPopWindow, firstSpinerPopWindow;
	private String searchType = "";	// 查询类型
	/**
	 * Stays null until a list is first opened; onItemClick unboxes it, so it relies on a list
	 * having been shown.
	 */
	private Boolean isType;		// 标记显示的下拉列表，true：类型；false：首字符
	private Common common = new Common(this);	// 包装类
	private HttpJson httpJson = new HttpJson(this);	// HTTP封装类
	/**
	 * Filled by updateHRPostWithMap and read by the handler when it gets message 1.
	 */
	private final HttpResult listHR = new HttpResult();
	private SafeHandler dataHandler;	// 数据接收Handler
	private List<String> typeListData = Bussiness_initSpinnerListData// 类型下拉列表数据
			.initlistDate(2);
	private List<String> firstCharListData = Arrays.asList("桂");	// 首字符下拉列表数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_mortgage_registration);
		
		typeNode = (TextView) findViewById(R.id.carType);	// 类型
		firstCharNode = (TextView) findViewById(R.id.firstChar);	// 首字符
		resultNode = (TextView) findViewById(R.id.result);	// 查询结果
		plateNode = (EditText) findViewById(R.id.plate);	// 车牌号码
		plateNode.setSelection(1);	// 默认首字符后光标闪动
		plateNode.setTransformationMethod(new AllUppercase());	// 转小写为大写
		
		Intent intent = getIntent();
		// Sent unchanged as mortgageTypeId in every search.
		searchType = intent.getStringExtra("QUERY_ID");
		common.setCaption(intent.getStringExtra("QUERY_PLATE"));
		
		common.setGlobal((GlobalStuff) getApplicationContext());	// 获取全局配置
		common.initialActivity();	// 公共初始化
	}

	
	@Override
	protected void onDestroy() {

		if (dataHandler != null) {
			dataHandler.removeCallbacksAndMessages(null);
		}

		common.destroyNetWorkReceiver();
		common.destroyLoadingWin();
		super.onDestroy();
	}

	/**
	 * 列表弹出
	 * @param view	触发弹出列表的控件
	 * @param listData	列表数据
	 * @param spinerPopWindow 相应下拉列表
	 */
	private void popList(View view, List<String> listData, SpinerPopWindow spinerPopWindow) {
		// Assigning the parameter does not change the field passed in, so while those fields stay
		// null a new window is built and set up each time a list is shown.
		if (spinerPopWindow == null) {
			spinerPopWindow = new SpinerPopWindow(this);			
			spinerPopWindow.refreshData(listData, 0);
			spinerPopWindow.setItemListener(this);
			spinerPopWindow.setWidth(view.getWidth());
		}
		spinerPopWindow.showAsDropDown(view);	// 下拉列表绑定到控件下方
	}
	
	@Override
	public void onItemClick(int pos) {
		if (isType) {	// 类型下拉列表回调
			setPopNode(pos, typeNode, typeListData);
			// The tag holds the one-based position as the plate type id, e.g. the third entry (pos
			// 2) gives 3, which search passes to Regular.isCarNumber.
			typeNode.setTag(pos + 1);
		} else {	// 首字符下拉列表回调
			setPopNode(pos, firstCharNode, firstCharListData);
		}
	}
	
	/**
	 * 设置列表选中后所需编辑的控件
	 * @param pos	选中项位置
	 * @param popNode	需要编辑的控件
	 * @param listData	编辑控件所需数据
	 */
	private void setPopNode(int pos, TextView popNode, List<String> listData) {
		popNode.setText(listData.get(pos));
	}
	
	// 类型下拉列表触发
	public void showTypePoplist(View view) {
		isType = true;
		popList(view, typeListData, typeSpinerPopWindow);
	}
	
	// 首字符下拉列表触发
	public void showFirstCharPoplist(View view) {
		isType = false;
		popList(view, firstCharListData, firstSpinerPopWindow);
	}
	
	// 查询触发
	public void search(View view) {
		String carType = typeNode.getText().toString();		// 号牌类型
		String carTypeId = "";		// 号牌类型ID
		// The first character is kept apart and put in front only when sending, e.g. "桂" plus
		// "A12345".
		String plate = plateNode.getText().toString().trim().toUpperCase();		// 车牌号码
		String firstChar = firstCharNode.getText().toString();		// 首字母
		
		// If no type was ever chosen from the list, the id stays empty.
		if (typeNode.getTag() != null) {
			carTypeId = typeNode.getTag().toString();
		}
		
		// Checks run in order and only the first failing one shows a tip.
		if (carType.equalsIgnoreCase("")) {
			common.showTip("请选择号牌类型!");
		} else if (plate.equalsIgnoreCase("")) {
			common.showTip("请填写车牌号码!");
		} else if (!Regular.isCarNumber(plate, carTypeId)) {
			common.showTip("车牌号码填写错误!");
		} else {
			searchData(carType, firstChar + plate);
		}
	}
	
	/**
	 * 发送数据填充消息
	 * 显示数据返回提示
	 */
	private void searchData(String carType, String plate) {
		common.showLoadingWin();	// 显示加载进度条
		String url = common.baseUrl + "api/MortgageApi/GetMortgageInfo";
		System.out.println("business: url=" + url);

		// A new handler is made for each search, and onDestroy clears messages only on the latest
		// one.
		dataHandler = new SafeHandler(this) {

			@Override
			public void handleMessage(Message msg) {
				// If the weak reference to the activity is cleared, the reply is dropped.
				final QueryMortgage outer = (QueryMortgage) getmOuter().get();
				if (outer != null) {

					common.destroyLoadingWin();	// 注销进度条
					// Message codes: 1 means the reply was stored in listHR, -1 means no network,
					// anything else a server failure.
					if (msg.what == 1) {	// 成功填充数据
						HashMap<String, String> map = listHR.getSimpleMap();
						if (map != null && map.get("IsSuccess") != null) {
							// IsSuccess "1" means a record was found and Content is shown; any
							// other value shows the server's Message.
							if (map.get("IsSuccess").equalsIgnoreCase("1")) {
								// 查询数据有结果
								resultNode.setText(map.get("Content"));
							} else {
								// 查询数据没有结果
								common.showTip(map.get("Message"));
							}
						} else {
							// 服务器未返回数据
							common.showTip("无数据返回!");
						}
					} else if (msg.what == -1) {	// 未连接网络
						common.showTip("无可用网络连接，请连接网络!");
					} else {
						common.showTip("无法获取服务器数据!");
					}
				}
			}

		};

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();

		pairs.add(new BasicNameValuePair("noPlateTypeName", carType));
		pairs.add(new BasicNameValuePair("plateNumber", plate));
		pairs.add(new BasicNameValuePair("mortgageTypeId", searchType));
		
		// The reply is stored in listHR and signalled to dataHandler.
		httpJson.updateHRPostWithMap(listHR, dataHandler, url, pairs);
	}
}
