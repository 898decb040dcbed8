package com.norrinix.cloudvehiclenew.activities.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.network.HttpJson;
import com.norrinix.cloudvehiclenew.network.HttpResult;
import com.norrinix.cloudvehiclenew.network.SafeHandler;
import com.norrinix.cloudvehiclenew.utils.Common;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.application.Bussiness_initSpinnerListData;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.talverel.lib.ui.spiner.AbstractSpinerAdapter.IOnItemSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BussinesslFillInTotalInfoActivity extends Activity implements
OnClickListener,IOnItemSelectListener{
	private Context mContext = this;
	private Common common = new Common(this);	
	private LinearLayout nextLayout;//下一步布局(提交)
	private TextView spinner_applyReaseon_tv;
	
	//发送地址省份布局
	private LinearLayout provinceLayout;
	//地址RadioGroup
	private RadioGroup addressRadioGroup;
	private RadioButton senddefaultButton;
	private RadioButton sendnewaddButton;
	//发送地址布局
	private LinearLayout sendaddressLayout;
	private View sendAddressview;
	private View choiceGetAddressView;
	private LinearLayout getprovinceLinear;
	private LinearLayout getaddressLinear;
	
	private RadioButton getnewButton;
	private RadioButton getdefaultButton;
	//司机丢失布局
	private View driverLoseView;
	private RadioButton yesloseDriverBut,noloseDriverBut;
	//判断货物性质布局
	private View freightNatureView;
	private RadioButton yesNature,noNature;
	//数据信息
	private ArrayList<ArrayList<HashMap<String, String>>> data = new ArrayList<ArrayList<HashMap<String, String>>>();
	private HttpJson httpJson = new HttpJson(this);
	private SafeHandler docHandler;
	//默认地址
	private int defaultSendAddress = 0;
	
	private int defaultGetAddress = 1;
	//司机是否丢失
	private String ifDriverlose = "是";
	//货物性质
	private String ifNature = "是";
	//申请原因
	boolean flagAppleReason = false;
	boolean flagDriverLose = false;

	//服务器返回的是否校验保险标记
	private boolean IsVerifyInsurance;

	private int postWay; 
	//标记分割主键
	private String zhujiKeyString;

	
	private void initsendaddressRadioGroup(){
		RadioGroup mRadioGroup = (RadioGroup) sendAddressview.findViewById(R.id.addressRadioGroup);
		mRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkedId) {
				//改变地址状态的时候,分为两种情况.
				if (checkedId == R.id.defaultAddress) {
					provinceLayout.setVisibility(View.GONE);
					sendaddressLayout.setVisibility(View.GONE);
					// 1 means the default address and 2 means a new one. The field starts at 0, so
					// until the user picks an option it matches neither choice. The receive
					// address starts at 1, which is the default.
					defaultSendAddress = 1;
					senddefaultButton.setButtonDrawable(R.drawable.buttonchoice);
					sendnewaddButton.setButtonDrawable(R.drawable.nochoice);
					//1为默认地址
				}else if (checkedId == R.id.newAddress) {
					//显示地址输入框
					provinceLayout.setVisibility(View.VISIBLE);
					sendaddressLayout.setVisibility(View.VISIBLE);
					defaultSendAddress = 2;
					senddefaultButton.setButtonDrawable(R.drawable.nochoice);
					sendnewaddButton.setButtonDrawable(R.drawable.buttonchoice);
					//2为新地址
				}
			}
		});
	}
	/**
	 * 获取地址选择
	 */
	private void initgetAddressRadioGroup(){
		
		RadioGroup getradioGroup=(RadioGroup)choiceGetAddressView.findViewById(R.id.getradioGroup);
		getradioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkedId) {
				//改变地址状态的时候,分为两种情况.
				if (checkedId == R.id.defaultAddress) {
					getprovinceLinear.setVisibility(View.GONE);
					getaddressLinear.setVisibility(View.GONE);
					defaultGetAddress = 1;
					getdefaultButton.setButtonDrawable(R.drawable.buttonchoice);
					getnewButton.setButtonDrawable(R.drawable.nochoice);
					//1为默认地址
				}else if (checkedId == R.id.newAddress) {
					//显示地址输入框
					getprovinceLinear.setVisibility(View.VISIBLE);
					getaddressLinear.setVisibility(View.VISIBLE);
					defaultGetAddress = 2;
					getdefaultButton.setButtonDrawable(R.drawable.nochoice);
					getnewButton.setButtonDrawable(R.drawable.buttonchoice);
				}
			}
		});
	}
	/**
	 * 司机组选择
	 */
	private void intDriverGroup(){
		RadioGroup driverGroup=(RadioGroup)driverLoseView.findViewById(R.id.driverGroup);
		driverGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkedId) {
				if (checkedId == R.id.yesloseDriverBut) {
					yesloseDriverBut.setButtonDrawable(R.drawable.buttonchoice);
					noloseDriverBut.setButtonDrawable(R.drawable.nochoice);
					ifDriverlose = "是";

					//如果是派送地址的话,需要特殊处理,进行判断
					if (!TextUtils.isEmpty(zhujiKeyString)&&zhujiKeyString.equals("SendAddress")) {
						if (flagAppleReason==true&&flagDriverLose==true) {
							// ifDriverlose was set to "是" just above, so in this branch a reason
							// containing "整" always hides the view. The third case (contains "整"
							// and "否") cannot occur here.
							if (spinner_applyReaseon_tv.getText().toString().contains("整")&&ifDriverlose.equals("是")) {
								sendAddressview.setVisibility(View.GONE);
							}else if (!spinner_applyReaseon_tv.getText().toString().contains("整")) {
								sendAddressview.setVisibility(View.VISIBLE);
							}else if (spinner_applyReaseon_tv.getText().toString().contains("整")&&ifDriverlose.equals("否")) {
								sendAddressview.setVisibility(View.VISIBLE);
							}
							
						}else if (flagAppleReason == true&&flagDriverLose ==false) {
							if (spinner_applyReaseon_tv.getText().toString().contains("整")) {
								sendAddressview.setVisibility(View.GONE);
							}else {
								sendAddressview.setVisibility(View.VISIBLE);
							}
							
						}else if (flagAppleReason==false&&flagDriverLose==true) {
							if (ifDriverlose.equals("是")) {
								sendAddressview.setVisibility(View.GONE);
							}else {
								sendAddressview.setVisibility(View.VISIBLE);
							}
							
						}
					}
					
					
				}else if (checkedId == R.id.noloseDriverBut) {
					yesloseDriverBut.setButtonDrawable(R.drawable.nochoice);
					noloseDriverBut.setButtonDrawable(R.drawable.buttonchoice);
					ifDriverlose = "否";
					// Choosing "否" always raises the islost_driver prompt before the visibility is
					// recomputed.
					Bussiness_initSpinnerListData.ReasonApplication(mContext,
							getString(R.string.islost_driver), "提示");
					//如果是派送地址的话,需要特殊处理,进行判断
					if (!TextUtils.isEmpty(zhujiKeyString)&&zhujiKeyString.equals("SendAddress")) {
						// This is the same decision as in the "是" branch, but ifDriverlose is now
						// "否". So with both flags set, the view stays visible even when the reason
						// contains "整".
						if (flagAppleReason==true&&flagDriverLose==true) {
							//如果丢失司机按钮是是的话,不需要加载派送地址
							if (spinner_applyReaseon_tv.getText().toString().contains("整")&&ifDriverlose.equals("是")) {
								sendAddressview.setVisibility(View.GONE);
							}else if (!spinner_applyReaseon_tv.getText().toString().contains("整")) {
								sendAddressview.setVisibility(View.VISIBLE);
							}else if (spinner_applyReaseon_tv.getText().toString().contains("整")&&ifDriverlose.equals("否")) {
								sendAddressview.setVisibility(View.VISIBLE);
							}
							
						}else if (flagAppleReason == true&&flagDriverLose ==false) {
							//如果选择整车了,隐藏,否则显示
							if (spinner_applyReaseon_tv.getText().toString().contains("整")) {
								sendAddressview.setVisibility(View.GONE);
							}else {
								sendAddressview.setVisibility(View.VISIBLE);
							}
							
						}else if (flagAppleReason==false&&flagDriverLose==true) {
							if (ifDriverlose.equals("是")) {
								sendAddressview.setVisibility(View.GONE);
								
							}else {
								sendAddressview.setVisibility(View.VISIBLE);
							}
							
						}
					}
					
				}
			}
		});
	}
	/**
	 * 货物性质选择
	 */
	private void intNatureGroup(){
		RadioGroup natureRadioGroup=(RadioGroup)freightNatureView.findViewById(R.id.natureGroup);
		natureRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkedId) {
				if (checkedId == R.id.yesNature) {
					yesNature.setButtonDrawable(R.drawable.buttonchoice);
					noNature.setButtonDrawable(R.drawable.nochoice);
					ifNature = "是";
				}else if (checkedId == R.id.noNature) {
					yesNature.setButtonDrawable(R.drawable.nochoice);
					noNature.setButtonDrawable(R.drawable.buttonchoice);
					ifNature = "否";
				}
			}
		});
	}
	
	
	private void hideSoftInputFromWindowIfNeed() {		
		InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus() can be null when no view has focus. The catch swallows that, so the
		// keyboard is simply left as it is.
		if (imm.isActive()){
			try{
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}


	private void getData(){
	    HttpResult docHR = new HttpResult();
	    GlobalStuff gs = (GlobalStuff) getApplicationContext();
	    
		Intent businessIntent =  getIntent();
		String tpyeIdString  = businessIntent.getStringExtra("configId");
		String url = gs.getBaseUrl() + vConstants.GET_BUSSINESS_CONFIG;		
		// Only acts while the weak reference from getmOuter() still yields the activity. Replies
		// that arrive after it is gone are dropped, so no view is touched on a dead screen.
		docHandler = new SafeHandler(this){
			public void handleMessage(Message msg) {
			    BussinesslFillInTotalInfoActivity outer = (BussinesslFillInTotalInfoActivity)getmOuter().get();
			    if (outer!=null){
			        HashMap<String, String> map;
			        if (msg.what == 1) {
			        	//有数据返回的情况
			            map = docHR.getSimpleMap();
			            if (map != null) {
			                // The reply must carry an "IsSuccess" entry; if it is absent, the get
			                // returns null and this comparison throws. Any value other than "1"
			                // (case ignored) takes the error branch and shows the "ErrorCode"
			                // text.
			                if (map.get("IsSuccess").equalsIgnoreCase("1")){
			                    //返回数据成功的情况下
			                	//是否校验保险
			                	IsVerifyInsurance = Boolean.parseBoolean(map.get("IsVerifyInsurance"));
			                	//服务器返回的完成方式
			                	postWay = Integer.parseInt(map.get("PostWay"));
			                    // Each element of "Data" is itself a list of key/value maps, which
			                    // becomes one row of data. data is a field and is never cleared
			                    // here, so a second call appends more rows and changes the size
			                    // checks below.
			                    ArrayList<String> fData = docHR
			                            .toSimpleArrayList(map.get("Data"));
			                    for (int i = 0; i < fData.size(); i++) {
			                    	
			                    	System.out.println("business: fData"+i+"="+fData.get(i));
			                        ArrayList<HashMap<String, String>> row;
			                        row = docHR.toSimpleArrayMap(fData.get(i));
			                        for (int j = 0; j < row.size(); j++) {
			                        	System.out.println("business: row"+j+"="+row.get(j).get("Key"));
			                        }	                        
			                        data.add(row);
			                    }
			                    TextView sumitTextView = (TextView) findViewById(R.id.sumitTextView);
			                    //动态生成界面
			                    if (data.size()==1) {//如果所有数据只有一个节点
			                    	//显示下一步布局
			                    	nextLayout.setVisibility(View.VISIBLE);
			                    	//填充数据
			                    	initLayoutPerson();
			                    	sumitTextView.setText("提交");
								    		                  	
								}else if (data.size()==2) {
									//填充数据
									initLayoutPerson();
									nextLayout.setVisibility(View.VISIBLE);
									sumitTextView.setText("下一步 ");
								}
			                    
			                }else {
			                	common.showTip(map.get("ErrorCode"));
			                }                
			            }else {
			            	common.showTip("无数据返回!");
			            }
			        }else if (msg.what == -1) {
			        	common.showTip("无可用网络连接，请连接网络!");
					}else {
		            	common.showTip("无法获取服务器数据!");
		            }
			    }
			}
		};
		// The shared global parameters come first, then the TypeId taken from the "configId"
		// extra. If that extra is missing, TypeId is sent with a null value.
		List<NameValuePair> params = PostGlobalVariable.setGlobalNameValue(mContext);
		// 请求提交的参数信息
		params.add(new BasicNameValuePair("TypeId", tpyeIdString));
		httpJson.updateHRPostWithMap(docHR,docHandler,url,params);
	}
}
