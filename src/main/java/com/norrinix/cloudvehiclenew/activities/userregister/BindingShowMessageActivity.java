/*
 * Shows why a stored message's submission was rejected and lets the user jump to the matching edit
 * screen. On each resume the activity reads the message row whose id comes from the launching
 * intent; the row's subdivided id becomes categoryId, which picks one of four status requests
 * (values 1 to 4). Each request has its own broadcast action and receiver. The handler starts the
 * request through the worker fragment, and the matching receiver parses the reply. The receiver
 * stores the approval flags and notes in fields, lists the notes of rejected items, and
 * unregisters itself. The next button then forwards those stored fields to the edit screen for the
 * same category.
 */
package com.norrinix.cloudvehiclenew.activities.userregister;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.adapters.BingInfoShowAdapter;
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.models.binding.BindingDriverLicenceHttpResp;
import com.norrinix.cloudvehiclenew.models.binding.BindingVehicleLlist;
import com.norrinix.cloudvehiclenew.models.binding.ExamineeApprovalHttpResp;
import com.norrinix.cloudvehiclenew.models.binding.PerUserApprovalHttpResp;
import com.norrinix.cloudvehiclenew.models.binding.VehicleApproval;
import com.norrinix.cloudvehiclenew.models.message.MessageInfo;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean.HttpRespEntityType;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class BindingShowMessageActivity extends RoboFragmentActivity {
	/**
	 * RoboGuice injects these views when setContentView runs, so onCreate can use them straight
	 * after it.
	 */
	@InjectView(R.id.textview1)
	TextView mMessage;
	@InjectView(R.id.listView)
	ListView listView;
	@InjectView(R.id.back)
	ImageView back;
	@InjectView(R.id.title)
	TextView title;
	@InjectView(R.id.next)
	RelativeLayout nextRelat;
	private UiHelper uiHelper;
	private NetworkStateReceiver networkStateReceiver;
	private GenericWorkerFragment mWorkerFragment;
	private DbHelper mDbHelper;
	/**
	 * Boxed so that null means no reply has been parsed yet. The next button forwards a field only
	 * when its flag is exactly FALSE, so a null flag sends nothing.
	 */
	private Boolean IsNameOnIdApproved;
	private Boolean IsNationalIdApproved;
	private Boolean IsMobileApproved;
	private Boolean IsEmailApproved;
	private Boolean IsAddressApproved;
	private Boolean frontPicApproved;
	private Boolean backPicApproved;
	private Boolean idPicApproved;
	private Boolean isNumberApproved;// 驾照号码
	private Boolean isDocIdApproved;// 证件号码
	private Boolean isValidDateApproved;
	private Boolean isValidDateOverApproved;
	private Boolean isTypeId1Approved;
	private Boolean picApproved;
	/**
	 * Filled by the examinee receiver and passed on to the exam edit screen by putParameter.
	 */
	private int examineeApprovalId;
	/**
	 * One map per vehicle in the vehicle reply. The whole list goes to the vehicle screen, not
	 * just the entry picked by listId.
	 */
	List<Map<String, Object>> allStatus;
	/**
	 * These five booleans hold the examinee approval results read from the is...Approved getters,
	 * not note text.
	 */
	private boolean isDriverType1Note;
	private boolean isUpgrateDriverTypeNote;
	/**
	 * Taken from the message's remark; the vehicle receiver compares it with each plate number to
	 * choose which entry's notes to show.
	 */
	private String plate;
	/**
	 * Index of the vehicle whose plate equals plate. If no plate matches it keeps its previous
	 * value, which is 0 on first use.
	 */
	private int listId;
	private boolean isDrivingSchoolNote;
	private boolean isApplicationFormPicNote;
	private boolean isSkillsStartDateNote;
	private String applicationFormPicNote;
	private String drivingSchoolNote;
	private String upgrateDriverTypeNote;
	private String driverType1Note;
	private String skillsStartDateNote;
	private String nameOnIdNote;
	private String nationalIdNote;
	private String mobileNote;
	private String emailNote;
	private String addressNote;
	private String frontNotePic;
	private String backPicNote;
	private String idPicNote;
	private String ValidDateNote;
	private String ValidDateOverNote;
	private String typeIdNote1;
	private String picNote;
	private String numberNote;
	private String docIdNote;
	/**
	 * 0 until getIntentStatus finds the message. With 0 no receiver is registered, no request is
	 * sent and the next button does nothing.
	 */
	private int categoryId;
	/**
	 * Rejection notes shown in the list. It stays null until the first broadcast, and every
	 * receiver call replaces it. The handler reads a non-empty list as "already loaded" and skips
	 * the request.
	 */
	private List<String>notes;
	private int messageId=0;;
	/**
	 * Runs on the main thread's looper, so requests start after onResume returns, once the views,
	 * the receiver and uiHelper are all set up.
	 */
	Handler hphandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			GlobalStuff global=(GlobalStuff)getApplicationContext();
			switch(msg.what){
			// If notes is already filled, the reply is on screen, so the handler only hides the
			// dialog. Otherwise it shows progress and asks for the status of the logged-in user.
			case 100:
				if(notes!=null&&notes.size()!=0){
					uiHelper.dismissProgressDialog();
				}else{
					uiHelper.showProgressDialog();
					GlobalStuff globalStuff = 
							(GlobalStuff)BindingShowMessageActivity.this.getApplicationContext();
					// The URL is the base URL, then the endpoint suffix, then a userName query
					// parameter with the logged-in name appended as is.
					String url = globalStuff.getBaseUrl() + vConstants.USER_PERBANDING__API_SUFFIX+"?userName="+global.getLoggedInUserName(); 
					// The reply comes back as a broadcast on USER_BOUND_INTENT, which
					// getPerStatusReciver, registered in onResume, handles.
					mWorkerFragment.startAsync(url, vConstants.USER_BOUND_INTENT, vConstants.USER_BOUND_INTENT, null);
				}
				break;
			case 200:
				if(notes!=null&&notes.size()!=0){
					uiHelper.dismissProgressDialog();
				}else{
					uiHelper.showProgressDialog();
					GlobalStuff globalStuff = 
							(GlobalStuff)BindingShowMessageActivity.this.getApplicationContext();
					String url = globalStuff.getBaseUrl() + vConstants.USER_DRIVEREBANDING_API_SUFFIX+"?userName="+global.getLoggedInUserName(); 
					// Reaches getDriverStatusReciver through USER_DRIVER_INTENT.
					mWorkerFragment.startAsync(url, vConstants.USER_DRIVER_INTENT, vConstants.USER_DRIVER_INTENT, null);
				}
				break;
			case 300:
				if(notes!=null&&notes.size()!=0){
					uiHelper.dismissProgressDialog();
				}else{
					uiHelper.showProgressDialog();
					GlobalStuff globalStuff = 
							(GlobalStuff)BindingShowMessageActivity.this.getApplicationContext();
					String url = globalStuff.getBaseUrl() + vConstants.USER_PERBANDING_EXAMREASON+"?userName="+global.getLoggedInUserName(); 
					// Reaches getExamStatusReciver through USER_EXAMINFO_INTENT.
					mWorkerFragment.startAsync(url, vConstants.USER_EXAMINFO_INTENT, vConstants.USER_EXAMINFO_INTENT, null);
				}
				// falls through into the vehicle case
			case 400:
				// With an empty notes list this starts the vehicle request, whose reply goes to
				// USER_VEHICLE_INTENT and so to getVehicleStatusReciver.
				if(notes!=null&&notes.size()!=0){
					uiHelper.dismissProgressDialog();
				}else{
					uiHelper.showProgressDialog();
					GlobalStuff globalStuff = 
							(GlobalStuff)BindingShowMessageActivity.this.getApplicationContext();
					String url = globalStuff.getBaseUrl() + vConstants.USER_PERBANDING_VEHICLEREASON+"?userName="+global.getLoggedInUserName(); 
					mWorkerFragment.startAsync(url, vConstants.USER_VEHICLE_INTENT, vConstants.USER_VEHICLE_INTENT, null);
				}
				break;
			}
		}
		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android throws if a window feature is requested after
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.binding_getstatus);
		title.setText("消息正文");
		CrashHandler crashHandler = CrashHandler.getInstance();
		// Registers this activity with the crash handler on every create.
		crashHandler.init(this);
		back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				BindingShowMessageActivity.this.finish();
			}
			
		});
		// Builds the intent for the category's edit screen. Each screen gets the state that its
		// receiver stored.
		nextRelat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Driver-licence category: only the fields whose flag is exactly FALSE are sent,
				// each with its note. For example, if only the photo was rejected, the intent
				// carries picNote, picApproved and approved=1.
				if(categoryId==2){
					Intent inte=new Intent();
						if(Boolean.FALSE.equals(isNumberApproved)){
							inte.putExtra("isNumberApproved", isNumberApproved);
							inte.putExtra("numbetNote", numberNote);
						}
						if(Boolean.FALSE.equals(isDocIdApproved)){
							inte.putExtra("isDocIdApproved", isDocIdApproved);
							inte.putExtra("docIdNote", docIdNote);
						}
						if(Boolean.FALSE.equals(isValidDateApproved)){
							inte.putExtra("isValidDateApproved", isValidDateApproved);
							inte.putExtra("validDateNote", ValidDateNote);
						}
						if(Boolean.FALSE.equals(isValidDateOverApproved)){
							inte.putExtra("isValidDateOverApproved", isValidDateOverApproved);
							inte.putExtra("validDateOverNote", ValidDateOverNote);
						}
						if(Boolean.FALSE.equals(isTypeId1Approved)){
							inte.putExtra("isTypeId1Approved", isTypeId1Approved);
							inte.putExtra("typeIdNote1", typeIdNote1);
						}
						if(Boolean.FALSE.equals(picApproved)){
							inte.putExtra("picNote", picNote);
							inte.putExtra("picApproved", picApproved);
						}
						// Sent for every click in this category, whatever the flags are.
						inte.putExtra("approved", 1);
						inte.setClass(BindingShowMessageActivity.this,
								UserRegisterDriverLicenceActivity.class);
						// Request code 0 for every category; onActivityResult is not overridden,
						// so any result is not read here.
						BindingShowMessageActivity.this.startActivityForResult(inte, 0);
					}
				// A separate if, not an else-if after category 2. Because categoryId holds one
				// value, at most one of the branches runs.
				if(categoryId==1){
					Intent inte=new Intent();
					// Same rule as category 2: each rejected personal field sends its note and its
					// FALSE flag under its own keys.
					if(Boolean.FALSE.equals(IsNameOnIdApproved)){
						inte.putExtra("nameOnIdNote", nameOnIdNote);
						inte.putExtra("IsNameOnIdApproved", IsNameOnIdApproved);
					}
					if(Boolean.FALSE.equals(IsNationalIdApproved)){
						inte.putExtra("nationalIdNote", nationalIdNote);
						inte.putExtra("IsNationalIdApproved", IsNationalIdApproved);
					}
					if(Boolean.FALSE.equals(IsMobileApproved)){
						inte.putExtra("mobileNote", mobileNote);
						inte.putExtra("IsMobileApproved", IsMobileApproved);
					}
					if(Boolean.FALSE.equals(IsEmailApproved)){
						inte.putExtra("emailNote", emailNote);
						inte.putExtra("IsEmailApproved", IsEmailApproved);
					}
					if(Boolean.FALSE.equals(IsAddressApproved)){
						inte.putExtra("addressNote", addressNote);
						inte.putExtra("IsAddressApproved", IsAddressApproved);
					}
					if(Boolean.FALSE.equals(frontPicApproved)){
						inte.putExtra("frontNotePic", frontNotePic);
						inte.putExtra("frontPicApproved", frontPicApproved);
					}
					if(Boolean.FALSE.equals(backPicApproved)){
						inte.putExtra("backPicNote", backPicNote);
						inte.putExtra("backPicApproved", backPicApproved);
					}
					if(Boolean.FALSE.equals(idPicApproved)){
						inte.putExtra("idPicNote", idPicNote);
						inte.putExtra("idPicApproved", idPicApproved);
					}
					inte.putExtra("approved", 1);
					inte.setClass(BindingShowMessageActivity.this,
							UserRegisterReturnActivity.class);
					BindingShowMessageActivity.this.startActivityForResult(inte, 0);
				 }else if(categoryId==3){
					 // The examinee screen gets every field, approved or not, through
					 // putParameter.
					 putParameter();
				 }else if(categoryId==4){
					 Intent intent=new Intent();
					 intent.putExtra("plateNumber", plate);
					 // allStatus is a list of HashMaps; the cast selects the Serializable overload
					 // of putExtra.
					 intent.putExtra("list",  (Serializable) allStatus);
					 intent.putExtra("judge", 1);
					 intent.setClass(BindingShowMessageActivity.this, UserBindingVehicleActivity.class);
					 startActivityForResult(intent, 0);
				 }
				}

		});
	}
	/**
	 * Order matters. getIntentStatus needs mDbHelper from initDBHelper, and both must run before
	 * categoryId chooses which receiver to register and which message to send.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The null check stops a second registration if onResume runs again before onPause has
		// cleared the field.
		if (networkStateReceiver == null) {
			networkStateReceiver = new NetworkStateReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			this.registerReceiver(networkStateReceiver, mFilter);
		}
		setupWorkerFragmentIfNeeded();
		initDBHelper();
		getIntentStatus();
		// A new UiHelper is made on every resume because onPause throws the old one away.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
		// msg.what stays 0 when categoryId is outside 1 to 4, and the handler's switch ignores 0.
		Message msg=new Message();
		if(categoryId==1){
			msg.what=100;
			registerReceiver(getPerStatusReciver, new IntentFilter(
					vConstants.USER_BOUND_INTENT));
		}
		if(categoryId==2){
			msg.what=200;
			registerReceiver(getDriverStatusReciver, new IntentFilter(
					vConstants.USER_DRIVER_INTENT));
		}
		if(categoryId==3){
			msg.what=300;
			registerReceiver(getExamStatusReciver, new IntentFilter(
					vConstants.USER_EXAMINFO_INTENT));
		}
		if(categoryId==4){
			msg.what=400;
			registerReceiver(getVehicleStatusReciver, new IntentFilter(
					vConstants.USER_VEHICLE_INTENT));
		}
		// Queued on the main looper; handleMessage runs after this method returns.
		hphandler.sendMessage(msg);
	}

	@Override
	protected void onPause() {
		// Must run before uiHelper is cleared, so that a late broadcast cannot reach a receiver
		// and use a null uiHelper.
		unregisterStatusReceiver();
		uiHelper.killProgressDialog();
		uiHelper = null;

		if (mDbHelper != null) {
			// Pairs with the getHelper call in initDBHelper. Each resume takes the helper once,
			// and each pause gives it back once.
			OpenHelperManager.releaseHelper();
			mDbHelper = null;
		}
		if (networkStateReceiver != null) {
			unregisterReceiver(networkStateReceiver);
			networkStateReceiver = null;
		}
		super.onPause();
		// The analytics pause call is paired with MobclickAgent.onResume above.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	/**
	 * Reads the "id" extra (default 0) and loads the MessageInfo row with that id through an
	 * ORMLite query.
	 */
	private void getIntentStatus(){ 
		 messageId=this.getIntent().getIntExtra("id", 0);
		try {
			RuntimeExceptionDao<MessageInfo, Integer> messgeDao = (RuntimeExceptionDao<MessageInfo, Integer>) mDbHelper
					.getRuntimeDao(MessageInfo.class);
			QueryBuilder<MessageInfo, Integer> qb = messgeDao.queryBuilder();
			Where<MessageInfo, Integer> where = qb.where();
			where.eq("id", messageId);

			PreparedQuery<MessageInfo> pq = qb.prepare();

			List<MessageInfo> allpendings = messgeDao.query(pq);
			// No matching row leaves categoryId and plate with their previous values. On a first
			// resume categoryId is then 0 and nothing loads.
			if (allpendings.isEmpty()) {
				return;
			}
			MessageInfo messageInfo=allpendings.get(0);
			// The row's subdivided id drives the whole screen, as described for categoryId.
			this.categoryId=messageInfo.getMessageSubdividedId();
			this.plate=messageInfo.getRemark();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Picks the receiver that onResume registered for the same categoryId. The nested conditional
	 * gives null for any value outside 1 to 4.
	 */
	private void unregisterStatusReceiver() {
		BroadcastReceiver r = categoryId == 1 ? getPerStatusReciver
				: categoryId == 2 ? getDriverStatusReciver
				: categoryId == 3 ? getExamStatusReciver
				: categoryId == 4 ? getVehicleStatusReciver : null;
		if (r == null) {
			return;
		}
		try {
			unregisterReceiver(r);
		} catch (IllegalArgumentException e) {
			// already unregistered after a successful response
		}
	}
	/**
	 * Reuses the helper held in mDbHelper. onPause sets it to null, so the next resume takes a new
	 * one.
	 */
	private void initDBHelper() {
		if (mDbHelper == null) {
			mDbHelper = OpenHelperManager.getHelper(this, DbHelper.class);
		}
	}
	/**
	 * Handles the reply to the category 1 request.
	 */
	protected BroadcastReceiver getPerStatusReciver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String msg = null;
			// Reset on every broadcast, so a failed reply leaves notes empty and the next resume
			// asks again.
			notes=new ArrayList<String>();
			if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
				String strPendingUsers = intent
						.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);

				PerUserApprovalHttpResp perHttpResp = (PerUserApprovalHttpResp) Json2Bean
						.httpResponseParsor(strPendingUsers,
								HttpRespEntityType.PER_USER_APPROVAL);
				// isSuccessful 1 marks a good reply; any other value shows the server's message as
				// a toast.
				if (perHttpResp.getIsSuccessful() == 1) {
					frontPicApproved=perHttpResp.isIdFrontPicApproved();
					backPicApproved=perHttpResp.isIdBackPicApproved();
					idPicApproved=perHttpResp.isIdPicApproved();
					IsNameOnIdApproved=perHttpResp.isNameOnIdApproved();
					IsNationalIdApproved=perHttpResp.isNationalIdApproved();
					IsMobileApproved=perHttpResp.isMobileApproved();
					IsEmailApproved=perHttpResp.isEmailApproved();
					IsAddressApproved=perHttpResp.isAddressApproved();
					// Notes are added in a fixed order: name, national id, mobile, email, address,
					// front photo, back photo, id photo. Only fields whose flag is false add a
					// note.
					if(IsNameOnIdApproved==false){
						nameOnIdNote=perHttpResp.getNameOnIdNote();
						notes.add(nameOnIdNote);
					}
					if(IsNationalIdApproved==false){
						nationalIdNote=perHttpResp.getNationalIdNote();
						notes.add(nationalIdNote);
					}
					if(IsMobileApproved==false){
						mobileNote=perHttpResp.getMobileNote();
						notes.add(mobileNote);
					}
					if(IsEmailApproved==false){
						emailNote=perHttpResp.getEmailNote();
						notes.add(emailNote);
					}
					if(IsAddressApproved==false){
						addressNote=perHttpResp.getAddressNote();
						notes.add(addressNote);
					}
					if(frontPicApproved==false){
						frontNotePic=perHttpResp.getIdFrontPicNote();
						notes.add(frontNotePic);
					}
					if(backPicApproved==false){
						backPicNote=perHttpResp.getIdBackPicNote();
						notes.add(backPicNote);
					}
					if(idPicApproved==false){
						idPicNote=perHttpResp.getIdPicNote();
						notes.add(idPicNote);
					}
					// The adapter is rebuilt each time from the new notes list.
					BingInfoShowAdapter  adapter=new BingInfoShowAdapter(BindingShowMessageActivity.this,
							notes);
					listView.setAdapter(adapter);
					uiHelper.dismissProgressDialog();
					// Unregisters itself after a good reply, so further broadcasts are ignored;
					// unregisterStatusReceiver catches the resulting exception in onPause.
					unregisterReceiver(getPerStatusReciver);
				} else {
					msg = perHttpResp.getMessage();
				}
			} else {
				// The broadcast carried no response extra.
				msg = "网络错误！";
			}
			// Toasts only on a failed reply or a missing extra; a good reply leaves msg null.
			if (msg != null) {
				Toast.makeText(BindingShowMessageActivity.this,
						msg, Toast.LENGTH_SHORT).show();
			}

		}
	};
	/**
	 * Handles the reply to the category 2 request, using the same flow as the category 1 receiver.
	 */
	protected BroadcastReceiver getDriverStatusReciver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String msg = null;
			notes=new ArrayList<String>();
			if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
				String strPendingUsers = intent
						.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
				BindingDriverLicenceHttpResp driverHttpResp = (BindingDriverLicenceHttpResp) Json2Bean
						.httpResponseParsor(strPendingUsers,
								HttpRespEntityType.DRIVER_LICENCE_APPROVAL);
				// A null parse result falls into the else branch, which uses the generic intent
				// error message.
				if (driverHttpResp != null && driverHttpResp.getIsSuccessful() == 1) {
					isNumberApproved=driverHttpResp.getIsNumberApproved();
					isDocIdApproved=driverHttpResp.getIsDocIdApproved();
					isValidDateApproved=driverHttpResp.getIsValidDateApproved();
					isValidDateOverApproved=driverHttpResp.getIsValidDateOverApproved();
					isTypeId1Approved=driverHttpResp.getIsTypeId1Approved();
					picApproved=driverHttpResp.getIsPicApproved();
					// Notes are added in a fixed order: licence number, document id, valid date,
					// valid-date end, type, photo.
					if(isNumberApproved==false){
						numberNote=driverHttpResp.getNumberNote();
						notes.add(numberNote);
					}
					if(isDocIdApproved==false){
						docIdNote=driverHttpResp.getDocIdNote();
						notes.add(docIdNote);
					}
					if(isValidDateApproved==false){
						ValidDateNote=driverHttpResp.getValidDateNote();
						notes.add(ValidDateNote);
					}
					if(isValidDateOverApproved==false){
						ValidDateOverNote=driverHttpResp.getValidDateOverNote();
						notes.add(ValidDateOverNote);
					}
					if(isTypeId1Approved==false){
						typeIdNote1=driverHttpResp.getTypeIdNote1();
						notes.add(typeIdNote1);
					}
					if(picApproved==false){
						picNote=driverHttpResp.getPicNote();
						notes.add(picNote);
					}
					BingInfoShowAdapter  adapter=new BingInfoShowAdapter(BindingShowMessageActivity.this,
							notes);
					listView.setAdapter(adapter);
					uiHelper.dismissProgressDialog();
					unregisterReceiver(getDriverStatusReciver);
				} else {
				    msg = driverHttpResp != null ? driverHttpResp.getMessage() : vConstants.UI_MSG_INTENT_ERROR;
				}
			} else {
				msg = "网络错误！";
			}
			if (msg != null) {
				Toast.makeText(BindingShowMessageActivity.this,
						msg, Toast.LENGTH_SHORT).show();
			}

		}
	};
	/**
	 * Handles the reply to the category 4 request. The reply lists every vehicle of the user; only
	 * the vehicle chosen by plate supplies the notes shown.
	 */
	protected BroadcastReceiver getVehicleStatusReciver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String msg = null;
			notes=new ArrayList<String>();
			if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
				String strPendingUsers = intent
						.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
				  ArrayList<VehicleApproval> bindingVehicleHttpResp=new ArrayList<VehicleApproval>();
				BindingVehicleLlist httpResp = (BindingVehicleLlist) Json2Bean
						.httpResponseParsor(strPendingUsers,
								HttpRespEntityType.VEHICLE_BINDING_STATUS);
				// The vehicle list is read before isSuccessful is checked.
				bindingVehicleHttpResp=httpResp.getBindingVehicleHttpResp();
				if (httpResp.getIsSuccessful() == 1) {
					// Rebuilt on each good reply so the vehicle screen gets the current state of
					// every vehicle.
					allStatus=new ArrayList<Map<String,Object>>();
					String vehicle=bindingVehicleHttpResp.get(0).getPlateNumber();
					for(int i=0;i<bindingVehicleHttpResp.size();i++){
						// The map keys are the ones the vehicle screen reads, and their spelling
						// and case must match there exactly. Note values come from the matching
						// getters, including getVehicleUseNote for vehicleUsageTypeIdNote.
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("vehicleApprovalId1",bindingVehicleHttpResp.get(i).getVehicleApprovalId());
						map.put("plateNumber", bindingVehicleHttpResp.get(i).getPlateNumber());
						map.put("isPlateNumberApproved", bindingVehicleHttpResp.get(i).getIsPlateNumberApproved());
						map.put("plateNumberNote", bindingVehicleHttpResp.get(i).getPlateNumberNote());
						map.put("isNoPlateTypeIdApproved", bindingVehicleHttpResp.get(i).getIsNoPlateTypeIdApproved());
						map.put("plateTypeNote", bindingVehicleHttpResp.get(i).getPlateTypeNote());
						map.put("isVehicleUsageTypeIdApproved", bindingVehicleHttpResp.get(i).getIsVehicleUsageTypeIdApproved());
						map.put("vehicleUsageTypeIdNote",bindingVehicleHttpResp.get(i).getVehicleUseNote());
						map.put("isVinApproved", bindingVehicleHttpResp.get(i).getIsVinApproved());
						map.put("vinNote", bindingVehicleHttpResp.get(i).getVinNote());
						map.put("IsRegoDateApproved", bindingVehicleHttpResp.get(i).getIsRegoDateApproved());
						map.put("regoDateNote", bindingVehicleHttpResp.get(i).getRegoDateNote());
						map.put("IsVehiclePic1Approved", bindingVehicleHttpResp.get(i).getIsVehiclePic1Approved());
						map.put("IsVehiclePic2Approved", bindingVehicleHttpResp.get(i).getIsVehiclePic2Approved());
						map.put("vehiclePicNote1",bindingVehicleHttpResp.get(i).getVehiclePicNote1());
						map.put("vehiclePicNote2",bindingVehicleHttpResp.get(i).getVehiclePicNote2());
						map.put("IsVehicleModelApproved", bindingVehicleHttpResp.get(i).getIsVehicleModelApproved());
						map.put("VehicleModelNote", bindingVehicleHttpResp.get(i).getVehicleModelNote());
						map.put("IsEngineIdApproved", bindingVehicleHttpResp.get(i).getIsEngineIdApproved());
						map.put("EngineIdNote", bindingVehicleHttpResp.get(i).getEngineIdNote());
						map.put("IsInspectionValidDateApproved", bindingVehicleHttpResp.get(i).getIsInspectionValidDateApproved());
						map.put("InspectionValidDateNote", bindingVehicleHttpResp.get(i).getInspectionValidDateNote());
						allStatus.add(map);
						// The last matching index wins. With plates [A, B, C] and plate "B",
						// listId becomes 1, and the notes below come from entry 1.
						if(bindingVehicleHttpResp.get(i).getPlateNumber().equals(plate)){
							listId=i;
							  }
						
					}
					// Ten checks, each adding a note when that item was rejected, in the order
					// shown.
					if(bindingVehicleHttpResp.get(listId).getIsPlateNumberApproved()==false){
					  notes.add(bindingVehicleHttpResp.get(listId).getPlateNumberNote());
					}
					if(bindingVehicleHttpResp.get(listId).getIsNoPlateTypeIdApproved()==false){
						  notes.add(bindingVehicleHttpResp.get(listId).getPlateTypeNote());
						}
					if(bindingVehicleHttpResp.get(listId).getIsVehicleUsageTypeIdApproved()==false){
						  notes.add(bindingVehicleHttpResp.get(listId).getVehicleUseNote());
						}
					if(bindingVehicleHttpResp.get(listId).getIsRegoDateApproved()==false){
						  notes.add(bindingVehicleHttpResp.get(listId).getRegoDateNote());
						}
					if(bindingVehicleHttpResp.get(listId).getIsVehiclePic1Approved()==false){
						  notes.add(bindingVehicleHttpResp.get(listId).getVehiclePicNote1());
						}
					if(bindingVehicleHttpResp.get(listId).getIsVehiclePic2Approved()==false){
						  notes.add(bindingVehicleHttpResp.get(listId).getVehiclePicNote2());
						}
					if(bindingVehicleHttpResp.get(listId).getIsVinApproved()==false){
						  notes.add(bindingVehicleHttpResp.get(listId).getVinNote());
						}
					if(bindingVehicleHttpResp.get(listId).getIsVehicleModelApproved()==false){
						  notes.add(bindingVehicleHttpResp.get(listId).getVehicleModelNote());}
					if(bindingVehicleHttpResp.get(listId).getIsEngineIdApproved()==false){
						  notes.add(bindingVehicleHttpResp.get(listId).getEngineIdNote());
						}
					if(bindingVehicleHttpResp.get(listId).getIsInspectionValidDateApproved()==false){
						  notes.add(bindingVehicleHttpResp.get(listId).getInspectionValidDateNote());
						}
					BingInfoShowAdapter  adapter=new BingInfoShowAdapter(BindingShowMessageActivity.this,
							notes);
					listView.setAdapter(adapter);
					uiHelper.dismissProgressDialog();
					unregisterReceiver(getVehicleStatusReciver);
				} else {
					msg = httpResp.getMessage();
				}
			} else {
				msg = "网络错误！";
			}
			if (msg != null) {
				Toast.makeText(BindingShowMessageActivity.this,
						msg, Toast.LENGTH_SHORT).show();
			}

		}
	};
	/**
	 * Handles the reply to the category 3 request.
	 */
	protected BroadcastReceiver getExamStatusReciver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String msg = null;
			notes=new ArrayList<String>();
			if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
				String strExaminee = intent
						.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
				ExamineeApprovalHttpResp httpResp = (ExamineeApprovalHttpResp) Json2Bean
						.httpResponseParsor(strExaminee,
								HttpRespEntityType.EXAMINEE_APPROVAL);

				if (httpResp.getIsSuccessful() == 1) {
					// Every approval flag and note is stored, approved or not, because
					// putParameter forwards all of them.
					examineeApprovalId=httpResp.getExamineeApprovalId();
					isDriverType1Note=httpResp.isDriverType1Approved();
					isUpgrateDriverTypeNote=httpResp.isUpgrateDriverTypeApproved();
					isDrivingSchoolNote=httpResp.isDrivingSchoolApproved();
					isApplicationFormPicNote=httpResp.isApplicationFormPicApproved();
					isSkillsStartDateNote=httpResp.isProvenSkillsStartDateApproved();
					driverType1Note=httpResp.getDriverType1Note();
					drivingSchoolNote=httpResp.getDrivingSchoolNote();
					skillsStartDateNote=httpResp.getProvenSkillsStartDateNote();
					applicationFormPicNote=httpResp.getApplicationFormPicNote();
					upgrateDriverTypeNote=httpResp.getUpgrateDriverTypeNote();
					// The list shows notes only for rejected items, in this order: driver type,
					// school, form photo, skills start date, upgrade type.
					if(isDriverType1Note==false){
						notes.add(httpResp.getDriverType1Note());
					}
					if(isDrivingSchoolNote==false){
						notes.add(httpResp.getDrivingSchoolNote());
					}
					if(isApplicationFormPicNote==false){
						notes.add(httpResp.getApplicationFormPicNote());
					}
					if(isSkillsStartDateNote==false){
						notes.add(httpResp.getProvenSkillsStartDateNote());
					}
					if(isUpgrateDriverTypeNote==false){
						notes.add(httpResp.getUpgrateDriverTypeNote());
					}
					BingInfoShowAdapter  adapter=new BingInfoShowAdapter(BindingShowMessageActivity.this,
							notes);
					listView.setAdapter(adapter);
					uiHelper.dismissProgressDialog();
					unregisterReceiver(getExamStatusReciver);
				} else {
					msg = httpResp.getMessage();
				}
			} else {
				msg = "网络错误！";
			}
			if (msg != null) {
				Toast.makeText(BindingShowMessageActivity.this,
						msg, Toast.LENGTH_SHORT).show();
			}

		}
	};
	/**
	 * Unlike categories 1 and 2, this forwards every examinee note and flag whether or not the
	 * item was approved, and adds the approval id and approval=1.
	 */
	private void putParameter() {
		Intent intent = new Intent();
		intent.putExtra("driverType1Note",driverType1Note);
		intent.putExtra("upgrateDriverTypeNote", upgrateDriverTypeNote);	
		intent.putExtra("drivingSchoolNote", drivingSchoolNote);	
		intent.putExtra("applicationFormPicNote", applicationFormPicNote);	
		intent.putExtra("skillsStartDateNote", skillsStartDateNote);	
		intent.putExtra("isDriverType1Note",isDriverType1Note);
		intent.putExtra("isUpgrateDriverTypeNote",isUpgrateDriverTypeNote);
		intent.putExtra("isDrivingSchoolNote", isDrivingSchoolNote);	
		intent.putExtra("isApplicationFormPicNote", isApplicationFormPicNote);	
		intent.putExtra("isSkillsStartDateNote", isSkillsStartDateNote);	
		intent.putExtra("driverType1Note",driverType1Note);
		intent.putExtra("upgrateDriverTypeNote", upgrateDriverTypeNote);	
		intent.putExtra("drivingSchoolNote", drivingSchoolNote);	
		intent.putExtra("applicationFormPicNote", applicationFormPicNote);	
		intent.putExtra("skillsStartDateNote", skillsStartDateNote);	
		intent.putExtra("examineeApprovalId", examineeApprovalId);	
		intent.putExtra("approval", 1);
		intent.setClass(this, BindingExamInfoActivity.class);
		startActivityForResult(intent, 0);
	}

	/**
	 * Reuses the worker fragment found by its tag in the fragment manager, if one is there, so
	 * requests go through one instance. Otherwise a new one is added. The commit runs
	 * asynchronously, before the handler message that calls startAsync is handled.
	 */
	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager()
					.findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
			if (mWorkerFragment == null) {
				mWorkerFragment = new GenericWorkerFragment();
				getSupportFragmentManager()
						.beginTransaction()
						.add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG)
						.commit();
			}
		}
	}
}
