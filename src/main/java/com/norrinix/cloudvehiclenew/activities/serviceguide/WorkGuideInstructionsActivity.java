/*
 * Shows the detail page for one service-guide item. Its business info is fetched in the background
 * by the small-type id from the launching intent, the first record's HTML content is rendered in a
 * WebView, and the navigate and booking buttons are set from that record's flags. The navigate
 * button opens the licensing centre list. The booking button opens the booking readme for a
 * logged-in user and otherwise shows a dialog leading to UserLoginActivity with the target class
 * name and category extras. The logged-in name is re-read on each resume, and results from child
 * screens are passed back to the caller with code 0.
 */
package com.norrinix.cloudvehiclenew.activities.serviceguide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.booking.BookingReadmeActivity;
import com.norrinix.cloudvehiclenew.activities.centrenav.LicensingCentreListActivity;
import com.norrinix.cloudvehiclenew.activities.dashboard.UserLoginActivity;
import com.norrinix.cloudvehiclenew.models.licensingservice.BusinessInfo;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.lib.async.AsyncProgressListener;
import com.talverel.lib.ui.dialog.NormalDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class WorkGuideInstructionsActivity  extends RoboFragmentActivity implements OnClickListener{
	@InjectView(R.id.navigate_bnt)
	LinearLayout navigate_bnt;

	private Context ctx;
	@InjectView (R.id.title)
	TextView mTittle;
	@InjectView (R.id.back)
	ImageView mBack;
	@InjectView (R.id.image_nav)
	Button mImageNav;	
	@InjectView(R.id.booking_bnt)
	LinearLayout booking_bnt;
	@InjectView (R.id.image_booking)
	Button mImageBooking;
	@InjectView(R.id.linearLayout)
	LinearLayout mLinearLayout;
	private NetworkStateReceiver networkStateReceiver;
	private List<BusinessInfo> mBusinessInfo;
	@InjectView (R.id.guidesmalltitle)
	TextView mGuidesmalltitle;//事项名称
	/**
	 * Holds the same CSS that initViewData writes inline into its page header.
	 */
	public final static String WEB_STYLE_EBOOK_DETAIL = "<style>body{font-size: 0.9em;"
		+ "line-height:1.5em;color:#000000;background:#ffffff}.wrap{line-height:0.6em;clear:both;}</style>";
	
	private WebView wvContent;
	private String smallTypeId ;
	private String mSmallTypeName ;  
	private String mUserName ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.workguide_instructions);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		ctx =this;
		// getIntentData has to run before initLayout, which uses mSmallTypeName for the title and
		// smallTypeId for the fetch.
		getIntentData();
		initLayout();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (networkStateReceiver == null) {
			networkStateReceiver = new NetworkStateReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(networkStateReceiver, mFilter);
		}
		GlobalStuff global=(GlobalStuff)getApplicationContext();
		// Read on every resume so that, after returning from the login screen, the booking click
		// sees the new user; null or empty counts as not logged in.
		mUserName =global.getLoggedInUserName();
	}

	@Override
	public void onPause() {
		if (networkStateReceiver != null) {
			unregisterReceiver(networkStateReceiver);
			networkStateReceiver = null;
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		// onPause already unregisters the receiver and sets it to null, so this only unregisters a
		// receiver still held when the activity is destroyed.
		if (networkStateReceiver != null) {
			unregisterReceiver(networkStateReceiver);
		}
		super.onDestroy();
	}
	public void getIntentData(){
		smallTypeId=getIntent().getStringExtra("worksmalltypeId");
        mSmallTypeName =getIntent().getStringExtra("worksmalltypeName");	
	}
	//初始化布局
	public void initLayout() {
		mTittle.setText("详情");
		mBack.setOnClickListener(this);
		mImageNav.setOnClickListener(this);
		mImageBooking.setOnClickListener(this);
		// wvContent must be found before getReadyMaterial runs, because it is passed to
		// setProgressView as the loading view.
		wvContent =(WebView)findViewById(R.id.guides_wv_content);
		mGuidesmalltitle.setText(mSmallTypeName);
		// After the fetch starts, big type id "50" hides the booking button; initViewData can
		// later set it again from the record's booking flag.
		getReadyMaterial();
		//大类 50 不显示预约按钮
		if(getIntent().getStringExtra("workbigTypeId").equals("50") )
			booking_bnt.setVisibility(View.GONE);
	}
	private WebSettings wbSetting ;
	@SuppressLint("SetJavaScriptEnabled")
	private void initViewData(){
		// Only the first record is used, and an empty list leaves the WebView and both buttons
		// unchanged.
		if(mBusinessInfo.size()>0){
			// Content equal to the literal text "null" is treated as empty, so it shows a toast
			// and hides the WebView.
			if(!mBusinessInfo.get(0).getContent().equals("null")){
				wbSetting = wvContent.getSettings();
				wbSetting.setJavaScriptEnabled(true);
				wbSetting.setDefaultFontSize(16);
				// Wraps the content fragment in a full HTML page with a UTF-8 meta tag and the
				// style, then loads it as text/html UTF-8 with about:blank as the base.
				String htmlData = "<html><head>";
				htmlData += "<meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>";
				htmlData += "<style>body{font-size: 0.9em;line-height:1.5em;color:#000000;background:#ffffff}.wrap{line-height:0.6em;clear:both;}</style>";
				htmlData += "</head>";
				htmlData += "<body>";
				htmlData += mBusinessInfo.get(0).getContent();
				htmlData +="</body>" ;
				htmlData +="</html>";
				wvContent.loadDataWithBaseURL("about:blank",htmlData, "text/html", "utf-8", null);
				wvContent.setVisibility(View.VISIBLE);
			}
			else{
				Toast.makeText(ctx, "内容为空", Toast.LENGTH_SHORT).show();
				wvContent.setVisibility(View.GONE);
			}	
	    	// The flags are Boolean objects: null leaves the button at its layout visibility, true
	    	// shows it and false hides it.
	    	if(mBusinessInfo.get(0).getNavigate() !=null){
	    		if(mBusinessInfo.get(0).getNavigate() ==true)
	    				navigate_bnt.setVisibility(View.VISIBLE);
	    		else
	    			navigate_bnt.setVisibility(View.GONE);
	    	}
	    	if(mBusinessInfo.get(0).getBooking() !=null){
	    		if(mBusinessInfo.get(0).getBooking() ==true)
	    			booking_bnt.setVisibility(View.VISIBLE);
	    		else{
	    			booking_bnt.setVisibility(View.GONE);
	    		}
	    	}
		}
	}
	public void getReadyMaterial(){
		new AsyncProgress(ctx, new AsyncProgressListener() {		
			@Override
			public void onProgress() throws Exception {
				// smallTypeId is the "worksmalltypeId" string extra, parsed as a decimal int for
				// the detail request.
				mBusinessInfo  = BusinessInfo.getWorkGuideDetail(ctx,Integer.parseInt(smallTypeId));
			}
			@Override
			public void onProgressSuccess() {
				initViewData();
			}
		}).setDefaultRetry().setProgressView(wvContent, "正在加载...").progress();
		
	}
	/**  
	 * 全角转半角  
	 * @param input String.  
	 * @return 半角字符串  
	 */  
	public static String ToDBC(String input) {
		 // Each char is converted in place. The ideographic space U+3000 (12288) becomes ASCII
		 // space 32. Full-width forms 65281 to 65374 shift down by 65248 to ASCII 33 to 126, so
		 // full-width '！' 65281 becomes '!' 33. All other chars are left as they are.
		 char[] c = input.toCharArray();
		 for (int i = 0; i< c.length; i++) {
			if (c[i] == 12288) //全角空格
			     {
			             c[i] = (char) 32;
			             continue;
			     }
			 
			if (c[i]> 65280&& c[i]< 65375)
			             c[i] = (char) (c[i] - 65248);
			 }
		 return new String(c);
	 }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes whatever the child screen returned on to this activity's caller with result code
		// 0; the category list starts this page with startActivityForResult.
		setResult(0, data);
	}
	
	@Override
	public void onClick(View v) {
		// Only slot 0 is filled, with the booking class; it supplies both the login target name
		// and the class started directly.
		Object[] className = new Object[2];
		className[0] = BookingReadmeActivity.class;
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.image_nav:
			Intent intet =new Intent();
			// The centre list receives the small-type id, a workGuideFlag of "100" and the item
			// name.
			intet.putExtra("smallCategory",smallTypeId );
			intet.putExtra("workGuideFlag","100");
			intet.putExtra("gridViewTypeName",getIntent().getStringExtra("worksmalltypeName"));
			intet.setClass(this, LicensingCentreListActivity.class);
			startActivity(intet);
			break;
		case R.id.image_booking:
			if (className[0] != null) {
				// A null or empty user name shows the login prompt instead of opening booking with
				// the category extras.
				if(mUserName==null||mUserName.equals(""))
					showToLoginDialog(className[0].toString());//弹出对话框提示登陆
				else{
					Intent intent = new Intent(ctx, (Class<?>) className[0]);
					intent.putExtra("bigCategory", getIntent().getStringExtra("workbigTypeId"));
					intent.putExtra("smallCategory",smallTypeId );
					intent.putExtra("worksmalltypeName", getIntent().getStringExtra("worksmalltypeName"));
					intent.putExtra("nodeType", getIntent().getStringExtra("nodeType"));
					startActivity(intent);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a full-screen, focusable popup centred on R.id.linear; the cancel image dismisses it,
	 * and the confirm image dismisses it and starts UserLoginActivity with the same extras as
	 * showToLoginDialog.
	 */
	private void promptDialog(final String targetClassName) {
		LayoutInflater mLayoutInflater = null;
		mLayoutInflater = getLayoutInflater();
		View pView = mLayoutInflater.inflate(R.layout.home_popuwindowlogin,null,false);
		final PopupWindow popupWindow = new PopupWindow(pView,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT,true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation((View) findViewById(R.id.linear), Gravity.CENTER, 0, 0);//中间显示
		ImageView cancel = (ImageView)pView.findViewById(R.id.update_next_time);
		cancel.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
						}
						});
		ImageView okbutton = (ImageView)pView.findViewById(R.id.update_now);
		okbutton.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
							Intent intent = new Intent();
							// Class.toString gives "class " followed by the qualified name, so
							// substring(6) drops that six-character prefix; for example, "class
							// a.b.C" becomes "a.b.C".
							intent.putExtra("targetClassName", targetClassName.substring(6,targetClassName.length()));
							intent.putExtra("bigCategory", getIntent().getStringExtra("workbigTypeId"));					
							intent.putExtra("smallCategory",smallTypeId );
							intent.putExtra("worksmalltypeName", getIntent().getStringExtra("worksmalltypeName"));
							intent.putExtra("nodeType", getIntent().getStringExtra("nodeType"));
							intent.setClass(WorkGuideInstructionsActivity.this,UserLoginActivity.class);
							startActivity(intent);
						}
						});
	}
	
	private void showToLoginDialog(final String targetClassName) {
		// The negative button only dismisses the dialog, while the positive button dismisses it
		// and starts UserLoginActivity carrying the target class name and the category, item and
		// nodeType extras.
		final NormalDialog dialog = new NormalDialog(this, null);	
		dialog.setInteractionMode(1);
		dialog.setTitle("提示");
		dialog.setMessage("该功能登录之后才能使用，现在去登录吗?");
		dialog.setNegativeButton("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setPositiveButton("登录", new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent();
				// Uses the same six-character "class " prefix removal as promptDialog.
				intent.putExtra("targetClassName", targetClassName.substring(6,targetClassName.length()));
				intent.putExtra("bigCategory", getIntent().getStringExtra("workbigTypeId"));				
				intent.putExtra("smallCategory",smallTypeId );
				intent.putExtra("worksmalltypeName", getIntent().getStringExtra("worksmalltypeName"));
				intent.putExtra("nodeType", getIntent().getStringExtra("nodeType"));
				intent.setClass(WorkGuideInstructionsActivity.this,UserLoginActivity.class);
				startActivity(intent);
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back finishes the activity, and returning false for every key leaves the event
	    // unconsumed.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	finish();
	    }
		return false;
	}
	
}
