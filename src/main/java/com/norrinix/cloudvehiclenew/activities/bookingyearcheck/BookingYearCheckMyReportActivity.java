/*
 * Lets the signed-in user file a violation report against an inspection station. Each onResume
 * posts message 100 to the handler, which asks the worker fragment to fetch the station list.
 * Replies come back as broadcasts to NormalBroadcastReceiver, which stores the parsed list in
 * stationInfo. Tapping the station row opens a popup of those stations, and picking one fills the
 * station name and stationId. Submitting runs reportData's checks and, if all of them pass, posts
 * the form through the same worker fragment; a successful reply closes the screen.
 */
package com.norrinix.cloudvehiclenew.activities.bookingyearcheck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.adapters.BookingYearCheckReportStationAdapter;
import com.norrinix.cloudvehiclenew.models.booking.BookingYearCheckReportStation;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.JsonAnalytical;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.Regular;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 违规举报页面，站点数据和举报结果由NormalBroadcastReceiver接收
 */

public class BookingYearCheckMyReportActivity extends RoboFragmentActivity implements
        View.OnClickListener{
	
	@InjectView(R.id.reprot_stationName)
	TextView reprot_stationName;
	
	@InjectView(R.id.report_name)
	EditText report_name;
	
	@InjectView(R.id.reportDocumentNumber)
	EditText reportDocumentNumber;

	@InjectView(R.id.relatView)
	RelativeLayout relatView;
	
	@InjectView(R.id.report_telNo)
	EditText report_telNo;
	
	@InjectView(R.id.sumitReprot)
	RelativeLayout sumitReprot;

	@InjectView(R.id.reportedit)
	EditText reportedit;
	
	
    /**
     * The activity itself, used as the Toast context everywhere, including inside the receiver.
     */
    private Context mContext = this;
	
    /*返回*/
    @InjectView(R.id.back)
    ImageView back;
    /*标题*/
    @InjectView(R.id.title)
    TextView title;
    
	/**
	 * Stays 0 until a station is picked in the popup. reportData refuses to submit while the
	 * station name view is empty, which keeps an unpicked id out of the request.
	 */
	private int stationId;
	/**
	 * Holds the last parsed GetStation reply; while it is null, tapping the station row does
	 * nothing.
	 */
	private BookingYearCheckReportStation stationInfo;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.booking_yearcheck_postreport);
        
     // 开启程序异常捕获
   		CrashHandler crashHandler = CrashHandler.getInstance();
   		crashHandler.init(this);
   		
        initLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must run before message 100 is handled, because the handler calls
        // mWorkerFragment.startAsync.
        setupWorkerFragmentIfNeeded();

        // The null check stops repeated resumes from registering a second receiver. The receiver
        // stays registered through onPause and is removed only in onDestroy.
        if (broadcastReceiver == null) {
            broadcastReceiver = new NormalBroadcastReceiver();
            // The filter action is the activity's class name, the same string handed to startAsync
            // with every request.
            registerReceiver(broadcastReceiver, new IntentFilter(getComponentName().getClassName()));
        }
        
		// The station request is posted rather than called directly, so it runs on a later pass of
		// the main looper. Because it is sent on every resume, coming back to the screen fetches
		// the list again.
		Message msg = new Message();
		msg.what = 100;
		handler.sendMessage(msg);
		
    }
    
    @Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			// Nulling the field keeps it paired with the null check in onResume.
			broadcastReceiver = null;
		}
		super.onDestroy();
	}

    private void initLayout() {
    	back.setOnClickListener(this);
    	title.setText("违规举报");
    	
    	relatView.setOnClickListener(this);
    	sumitReprot.setOnClickListener(this);
    	
    }

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.relatView:
			// No popup can open until a station reply has been parsed.
			if(stationInfo!= null){
				getPopuWindow();
			}
			break;
			
		case R.id.sumitReprot:
			// reportData shows its own toast on failure, so a failed check just skips the request.
			if(reportData()){
		        final GlobalStuff myApplication = (GlobalStuff) getApplicationContext();
		        String theUri = myApplication.getBaseUrl() + "api/StationReportApi/PostReport";

		        try {
		            JSONObject jsonParams = new JSONObject();
		            jsonParams.put("UserName", myApplication.getLoggedInUserName());
		            jsonParams.put("NameOnId", report_name.getText().toString());
		            jsonParams.put("PapersNumber", reportDocumentNumber.getText().toString());
		            jsonParams.put("TelNo", report_telNo.getText().toString());
		            // stationId goes out as a JSON number; the other fields are the raw text of
		            // their views.
		            jsonParams.put("StationId",stationId);
		            jsonParams.put("Content",reportedit.getText().toString());
		            // The flag constant passed here is what NormalBroadcastReceiver matches to
		            // recognise the reply to this post.
		            mWorkerFragment.startAsync(theUri, getComponentName().getClassName(), vConstants.MYBOOKING_YEARCHECKSTATION_POSTREPROT_INTENT,
		                    jsonParams.toString());
		        } catch (JSONException e) {
		            e.printStackTrace();
		        }
			}
			break;
			
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
		
		
	}

	
	/**=========提交数据前检算数据有效性=============**/
	@SuppressWarnings("null")
	private boolean reportData(){
		/*姓名不能为空*/
		if(TextUtils.isEmpty(report_name.getText())){
			// The checks run in a fixed order and stop at the first failure: name, name format, ID
			// number, ID format and check digit, phone, phone format, station, then content. The
			// method returns true only when every check passes.
			Toast.makeText(mContext, "姓名不能为空", Toast.LENGTH_SHORT).show();
		}else if(!Regular.isName(report_name.getText().toString())){
			Toast.makeText(mContext, "姓名格式不正确", Toast.LENGTH_SHORT).show();
		}
		/*身份号不能为空*/
		else if(TextUtils.isEmpty(reportDocumentNumber.getText())){
			Toast.makeText(mContext, "身份证号不能为空", Toast.LENGTH_SHORT).show();
		}else {
			
			
					// Accepts 15 digits, or 17 digits followed by a digit or X. The input is
					// upper-cased first, so a trailing lowercase x also passes.
					Pattern p = Pattern.compile("^(\\d{15}|\\d{17}[\\dX])$");
						String personid = reportDocumentNumber.getText().toString().toUpperCase();
						Matcher m = p.matcher(personid);
						
				 if(m.matches()){
								// One weight for each of the first 17 characters of an
								// 18-character number.
								int[] w = {7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2};
								int sum = 0;
								// For a 15-digit number this loop also runs, over 14 characters,
								// but the result is only compared for 18-digit numbers, since
								// 15-digit numbers carry no check digit.
								for(int i = 0; i<personid.length()-1;i++){
									sum=sum+(new Integer(personid.substring(i, i+1)))*w[i];
								}
							// The sum modulo 11 indexes this table. For example, a weighted sum of
							// 13 gives 13 % 11 = 2, so the expected last character is "X"; a sum
							// of 22 gives index 0, so "1".
							String[] sums = {"1","0","X","9","8","7","6","5","4","3","2"};
								String sum1 = sums[sum%11];
							// Only 18-character numbers are compared here, and their last
							// character must equal the computed one.
							if(personid.length() == 18 && !sum1.equals(personid.substring(reportDocumentNumber.getText().toString().length()-1, 
									personid.length()))){
								  Toast.makeText(mContext, "证件号码不正确", Toast.LENGTH_SHORT).show();
							}	
							else if(TextUtils.isEmpty(report_telNo.getText())){
								Toast.makeText(mContext, "联系电话不能为空", Toast.LENGTH_SHORT).show();
							}else if(!Regular.isPhoneNumber(report_telNo.getText().toString())){
								Toast.makeText(mContext, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
							}else if(TextUtils.isEmpty(reprot_stationName.getText())){
								Toast.makeText(mContext, "请选择站点名称", Toast.LENGTH_SHORT).show();
							}else if(TextUtils.isEmpty(reportedit.getText())){
								Toast.makeText(mContext, "投诉内容不能为空", Toast.LENGTH_SHORT).show();
							}else{
								return true;
							}
			        }else{
	        		  Toast.makeText(mContext, "证件号码不正确", Toast.LENGTH_SHORT).show();
			 }
		}
		// Reached after any failure toast.
		return false;
	}
	
	/**=======弹出窗口方法========**/
	@SuppressWarnings("deprecation")
	private void getPopuWindow(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		/***PopupWindow布局文件设置**/
		View loginwindow = getLayoutInflater().inflate(R.layout.bookdrivetypelist_item, null);
		ListView listView = (ListView) loginwindow.findViewById(R.id.list);  
		BookingYearCheckReportStationAdapter adapter=new BookingYearCheckReportStationAdapter(this, stationInfo.getList());
	    listView.setAdapter(adapter);

		// The popup is as wide as the station row it drops below. It is focusable, so it takes
		// touches while open.
		final PopupWindow provincePopup = new PopupWindow(loginwindow, relatView.getWidth(), LayoutParams.WRAP_CONTENT, true);
	    /*点击别处PopupWindow消失*/
		provincePopup.setOutsideTouchable(true);
		// A background drawable is set so that outside touches actually dismiss the popup on
		// platform versions that need one for setOutsideTouchable to work.
		provincePopup.setBackgroundDrawable(new BitmapDrawable());
		provincePopup.showAsDropDown(findViewById(R.id.relatView),0,0);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				provincePopup.dismiss();
				// The name and the id are both read at the clicked position of the same list the
				// adapter shows, so they stay in step.
				reprot_stationName.setText(stationInfo.getList().get(position).getStationName());
				stationId = stationInfo.getList().get(position).getId();
			}
		});
	}
	
     /**
      * Created as a field during construction on the main thread, so handleMessage runs on the UI
      * thread. Message 100 is the only case it acts on.
      */
     Handler handler = new Handler(){
        public void handleMessage(Message msg){
        	 super.handleMessage(msg);
     		switch (msg.what) {

     		case 100:
     	        final GlobalStuff myApplication = (GlobalStuff) getApplicationContext();
     	        String theUri = myApplication.getBaseUrl() + "api/StationReportApi/GetStation";
     	        try {
     	            JSONObject jsonParams = new JSONObject();
     	            jsonParams.put("UserName", myApplication.getLoggedInUserName());
     	            // The reply carries the GETREPORTSATION flag and is handled in the receiver's
     	            // station branch.
     	            mWorkerFragment.startAsync(theUri, getComponentName().getClassName(), vConstants.MYBOOKING_YEARCHECKSTATION_GETREPORTSATION_INTENT,
     	                    jsonParams.toString());
     	        } catch (Exception e) {
     	            e.printStackTrace();
     	        }
     			break;

     		  default:
     	           break;
     	     }
     	}
     };
    
    private GenericWorkerFragment mWorkerFragment;

    private void setupWorkerFragmentIfNeeded() {
        if (mWorkerFragment == null) {
            // Looking up by tag first reuses a fragment already in the fragment manager instead of
            // adding a second one.
            mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager().findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);

            if (mWorkerFragment == null) {
                mWorkerFragment = new GenericWorkerFragment();
                getSupportFragmentManager().beginTransaction()
                        .add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
            }
        }
    }

    /**
     * 响应GenericWorkerFragment发回来的消息
     */
    protected class NormalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without a flag, or with an empty flag, are ignored.
            if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
                String flag = intent.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
                if (!TextUtils.isEmpty(flag)) {
                	
                	/*接收从网络获取的站点数据*/
                	if (flag.equals(vConstants.MYBOOKING_YEARCHECKSTATION_GETREPORTSATION_INTENT)) {
                		String toast;
                        if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
                            String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
                            // stationInfo is replaced with whatever was parsed, even when
                            // IsSuccessful is not 1. In that case the server's message is shown.
                            stationInfo=JsonAnalytical.jsonReportStation(str);
                            if(stationInfo.getIsSuccessful() == 1){
                            	
                            }else{
                            	Toast.makeText(mContext, stationInfo.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                        	// A broadcast without a response extra is treated as a network
                        	// failure.
                        	toast = "网络错误";
         	        	    Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
                           }
                        }
                	
                	
                /*接收到上传举报信息后*/
                if (flag.equals(vConstants.MYBOOKING_YEARCHECKSTATION_POSTREPROT_INTENT)) {
                	String toast;
                	if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
						String str = intent.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
						// The post reply is parsed into an HttpResp, and IsSuccessful 1 means the
						// report was accepted.
						HttpResp httpResp=JsonAnalytical.jsonCancleBook(str);
						if(httpResp.getIsSuccessful() == 1){
							Toast.makeText(mContext, httpResp.getMessage(), Toast.LENGTH_SHORT).show();
							// The screen closes only after a successful submission; on failure the
							// form stays filled so the user can retry.
							finish();
						}else {
							Toast.makeText(mContext, httpResp.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}else{
						toast = "网络错误";
		        	    Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
					}
                	
                }
                }
            }
        }
    }

    private NormalBroadcastReceiver broadcastReceiver;
}
