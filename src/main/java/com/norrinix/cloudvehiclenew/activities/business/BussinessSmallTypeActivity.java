/*
 * Lists the business sub-types for the category given in the launching intent's "typeCode" extra,
 * and checks the user's binding states before a sub-type can be opened. Each resume posts message
 * 100 to myhandler, which asks the worker fragment for the audit status. The reply comes back as a
 * broadcast to NormalBroadcastReceiver, and a successful reply starts a second request for the
 * sub-type list, which then fills the ListView. userStates and typeDate are written by the
 * receiver and read by the click handler and registerProgressDialog, so clicks act on the states
 * from the latest audit reply.
 */
package com.norrinix.cloudvehiclenew.activities.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.dashboard.BindingClauseActivity;
import com.norrinix.cloudvehiclenew.activities.dashboard.BindingErrorInfoDisplay;
import com.norrinix.cloudvehiclenew.activities.dashboard.MyVehicleList;
import com.norrinix.cloudvehiclenew.activities.dashboard.PerSonInfortErrorInfoDisplay;
import com.norrinix.cloudvehiclenew.adapters.BusinessTypeAdatper;
import com.norrinix.cloudvehiclenew.models.business.BussinessTypeInfo;
import com.norrinix.cloudvehiclenew.models.business.BussinessTypeInfoDate;
import com.norrinix.cloudvehiclenew.models.userstuff.UserStates;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.api.JsonAnalytical;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.RegisterProgressDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * Every request passes this activity's class name as its target, and the receiver listens on that
 * same name, so the worker fragment's replies reach only this screen.
 */
public class BussinessSmallTypeActivity extends RoboFragmentActivity {
	private Context mContext=this ;
	/**
	 * Starts as null and is replaced only by a successful sub-type reply; initAdaper reads it, so
	 * the list is built only after such a reply.
	 */
	private BussinessTypeInfoDate typeDate;
	/**
	 * Replaced by each parsed audit reply, so a later failed reply also replaces the states that
	 * clicks check.
	 */
	private UserStates userStates; 
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.title)
	TextView mTitle;
	@InjectView(R.id.listview)
	ListView listview;
	 /**
	  * Added once per activity instance; it runs both HTTP requests and broadcasts each reply
	  * back.
	  */
	 private GenericWorkerFragment mWorkerFragment;
	 private UiHelper uiHelper;
	 private NormalBroadcastReceiver broadcastReceiver;
	 @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Must come before setContentView, because window features can't be requested after
			// content is set.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.setContentView(R.layout.business_header);
			 CrashHandler crashHandler = CrashHandler.getInstance();
			 crashHandler.init(this);
			initLayout();
		}
	 
	 @Override
	protected void onResume() {
		 super.onResume();
			MobclickAgent.onResume(this);
			// Made again on each resume because onPause kills it and sets it to null; case 100 in
			// myhandler calls it without a null check.
			uiHelper = new UiHelper();
			uiHelper.setupProgressDialog(this);
			// The worker fragment has to exist before message 100 is handled, because that handler
			// calls startAsync on it.
			setupWorkerFragmentIfNeeded();		
			// Registered once per instance but removed only in onDestroy, so replies that arrive
			// while the screen is paused still update the states and the list.
			if (broadcastReceiver == null) {
				broadcastReceiver = new NormalBroadcastReceiver();
				IntentFilter filter = new IntentFilter(this
						.getComponentName().getClassName());
				// From API 33 on, the receiver is registered as not exported, so broadcasts from
				// other apps can't reach it.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					registerReceiver(broadcastReceiver, filter,
							Context.RECEIVER_NOT_EXPORTED);
				} else {
					registerReceiver(broadcastReceiver, filter);
				}
			} 
			// Queued rather than run directly, so the audit request starts after onResume returns;
			// it is sent on every resume, so the states and list are refreshed when the user comes
			// back from a binding screen.
			Message msg=new Message();
			msg.what=100;
			myhandler.sendMessage(msg);
	}
	 
	 @Override
	protected void onPause() {
		  // The receiver checks uiHelper for null before dismissing, so replies that arrive after
		  // this point don't touch a killed dialog.
		  if (uiHelper != null) {
				uiHelper.killProgressDialog();
				uiHelper = null;
			}
			super.onPause();
	}
	  @Override
		protected void onDestroy() {
			// The null check means unregisterReceiver is called only once, and only for a receiver
			// that was registered.
			if (broadcastReceiver != null) {
				unregisterReceiver(broadcastReceiver);
				broadcastReceiver = null;
			} 
			super.onDestroy();
		}	 
		private void initLayout(){
			mTitle.setText(getIntent().getStringExtra("typeName")); 
			mBack.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) { 
					finish();
				}
			});
		}
	/**
	 * A new adapter is made on each successful sub-type reply, so the list always shows the latest
	 * typeDate.
	 */
	private void initAdaper(){
		final BusinessTypeAdatper adapter=new BusinessTypeAdatper(mContext, typeDate.getTypelist());
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) { 
				Intent intent=new Intent();
				// The selection is stored and the list redrawn first, so the tapped row is marked
				// even when the tap is then blocked.
				adapter.setSeclection(position);
				adapter.notifyDataSetChanged();
                  // Driver category: type ids 6 to 10 need only the personal binding state "3",
                  // and any other id also needs driver state "3". For example, with binding "3"
                  // and driver "0", id 7 opens the clause screen and id 11 goes to the dialog.
                  if(getIntent().getStringExtra("typeCode").equals(vConstants.BUSSINESS_DTRVER_ID)){
                	  // these types only need the personal binding, the others also the driver binding
                	  if(typeDate.getTypelist().get(position).getTypeId()==6||typeDate.getTypelist().get(position).getTypeId()==7||
                			  typeDate.getTypelist().get(position).getTypeId()==8||typeDate.getTypelist().get(position).getTypeId()==9||
                			  typeDate.getTypelist().get(position).getTypeId()==10){
                		  if(userStates.getBindingStateId().equals(String.valueOf(3))){
	                			  // The clause screen gets the type name, the type id as a string
	                			  // under "configId", and the type's agreement id.
	                			  intent.putExtra("businesstitle", typeDate.getTypelist().get(position).getTypeName());
			       				  intent.putExtra("configId", String.valueOf(typeDate.getTypelist().get(position).getTypeId())); 
			       				  intent.putExtra("bussinessClaueKey", typeDate.getTypelist().get(position).getAgreementId());
			       			      intent.setClass(mContext, BusinessClauseActivity.class);
			       			      startActivity(intent);
		                		  }else {
		                			  registerProgressDialog(userStates);
		                		  }
                		  
                	  }else{
                		  if(userStates.getBindingStateId().equals(String.valueOf(3))&&userStates.getDriverStateId().equals(String.valueOf(3)) ){
		                			  intent.putExtra("businesstitle", typeDate.getTypelist().get(position).getTypeName());
				       				  intent.putExtra("configId", String.valueOf(typeDate.getTypelist().get(position).getTypeId())); 
				       				  intent.putExtra("bussinessClaueKey", typeDate.getTypelist().get(position).getAgreementId());
				       			      intent.setClass(mContext, BusinessClauseActivity.class);
				       			      startActivity(intent);
			                		}else {
			                			  registerProgressDialog(userStates);
			                		  }
                	  }
                	 
                }else if(getIntent().getStringExtra("typeCode").equals(vConstants.BUSSINESS_VEHICLE_ID)){
                	  // these types only need the personal binding, the others also the vehicle binding
                	  if(typeDate.getTypelist().get(position).getTypeId()==14||typeDate.getTypelist().get(position).getTypeId()==15||
                			  typeDate.getTypelist().get(position).getTypeId()==21){

                		  if(userStates.getBindingStateId().equals(String.valueOf(3))  ){
	                			  intent.putExtra("businesstitle", typeDate.getTypelist().get(position).getTypeName());
			       				  intent.putExtra("configId", String.valueOf(typeDate.getTypelist().get(position).getTypeId())); 
			       				  intent.putExtra("bussinessClaueKey", typeDate.getTypelist().get(position).getAgreementId());
			       			      intent.setClass(mContext, BusinessClauseActivity.class);
			       			      startActivity(intent);
		                		  }else {
		                			  registerProgressDialog(userStates);
		                		  }
                		  
                	  }else{
                		  if(userStates.getBindingStateId().equals(String.valueOf(3)) && userStates.getVehicleStateId().equals(String.valueOf(3)) ){
		                			  intent.putExtra("businesstitle", typeDate.getTypelist().get(position).getTypeName());
				       				  intent.putExtra("configId", String.valueOf(typeDate.getTypelist().get(position).getTypeId())); 
				       				  intent.putExtra("bussinessClaueKey", typeDate.getTypelist().get(position).getAgreementId());
				       			      intent.setClass(mContext, BusinessClauseActivity.class);
				       			      startActivity(intent);
			                		}else {
			                			  registerProgressDialog(userStates);
			                		  }
                	  }
                	
                }
				
				    
			}
		});
		
	}
	
	/**
	 * Builds the dialog that shows the audit reply's message. Its positive button only closes it,
	 * and its negative button closes it and opens the screen for the first binding that is not
	 * done.
	 */
	private  void registerProgressDialog(final UserStates userStates){
		final RegisterProgressDialog dgDialog = new RegisterProgressDialog(mContext, null);
		dgDialog.setInteractionMode(0);
		dgDialog.setTitle("提示");
		dgDialog.setMessage(userStates.getMessage());
		dgDialog.setPositiveButton("", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dgDialog.dismiss();
			}
		});
		dgDialog.setNegativeButton("",new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dgDialog.dismiss();
				Intent itent=new Intent();
				// Binding state "0" opens the personal binding clause, and "2" opens the personal
				// error display. Only "3" goes on to the driver or vehicle check, and any other
				// value opens nothing.
				if (userStates.getBindingStateId().equals(String.valueOf(0))) {
					itent.putExtra("driverAndVehicleKEY", "personKey");
					itent.putExtra("BindingKey", "shimingrenzhengtiaokuan");
					itent.setClass(mContext, BindingClauseActivity.class);
					startActivity(itent);
				} else if (userStates.getBindingStateId().equals(String.valueOf(2))) {
					itent.setClass(mContext, PerSonInfortErrorInfoDisplay.class);
					startActivity(itent);
				} else if (userStates.getBindingStateId().equals(String.valueOf(3))) {
					// For drivers, state "0" opens the driver clause and "2" opens the driver
					// error display. For vehicles, both "0" and "2" open MyVehicleList with the
					// same extra. Any other state opens nothing.
					if(getIntent().getStringExtra("typeCode").equals(vConstants.BUSSINESS_DTRVER_ID)){
						if (userStates.getDriverStateId().equals(String.valueOf(0))) {
							itent.putExtra("driverAndVehicleKEY", "driverKey");
							itent.putExtra("BindingKey", "jiashizhengbangdingtiaokuan");
							itent.setClass(mContext, BindingClauseActivity.class);
							startActivity(itent);
						} else if (userStates.getDriverStateId().equals(String.valueOf(2))) {
							itent.setClass(mContext, BindingErrorInfoDisplay.class);
							startActivity(itent);
						}
					}else if(getIntent().getStringExtra("typeCode").equals(vConstants.BUSSINESS_VEHICLE_ID)){
						if (userStates.getVehicleStateId().equals(
								String.valueOf(0))) {
							itent.putExtra("driverAndVehicleKEY", "vehicleKey");
							itent.setClass(mContext, MyVehicleList.class);
							startActivity(itent);
						} else if (userStates.getVehicleStateId().equals(
								String.valueOf(2))) {
							itent.putExtra("driverAndVehicleKEY", "vehicleKey");
							itent.setClass(mContext, MyVehicleList.class);
							startActivity(itent);
						}
					}
					
				}
				
			}
		});
		}
	   
	 /**
	  * The fragment is added by tag and has no view. The field check keeps it to one per activity
	  * instance.
	  */
	 private void setupWorkerFragmentIfNeeded() {
			if (mWorkerFragment == null) {
				mWorkerFragment = new GenericWorkerFragment();
				getSupportFragmentManager().beginTransaction()
						.add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG).commit();
			}
		}
	 protected class NormalBroadcastReceiver extends BroadcastReceiver {
			@Override
			public void onReceive(Context context, Intent intent) { 
				// Replies are told apart by the flag extra, which is the intent constant that was
				// passed to startAsync with the request.
				if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
					String flag = intent
							.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
					if (!TextUtils.isEmpty(flag)) {
						if (flag.equals(vConstants.GET_ISAUDIT_INTENT)) {
							// userStates is only created here when there is none yet. If the
							// response extra is missing, the previous states stay in place for
							// later clicks.
							if (userStates == null) {
								// Makes sure userStates is not null even when the reply has no
								// response extra.
								userStates=new UserStates();
							}
							if (intent
									.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
								String response = intent
										.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
								// On success, the sub-type request is built from the base URL,
								// GET_BUSSINESS_TYPE and "?code=" followed by the same typeCode.
								// On failure, the reply's own message is shown.
								userStates =  JsonAnalytical.jsonUserStates(response);
								if (userStates.getIsSuccessful().intValue() == 1) {
									GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
									String  url=globalStuff.getBaseUrl()+vConstants.GET_BUSSINESS_TYPE+"?code="+getIntent().getStringExtra("typeCode");
									mWorkerFragment.startAsync(
											url,
											getComponentName().getClassName(),
											vConstants.GET_BUSSINESS_SMALLTYPE_INTENT, null);
								} else {
									Toast.makeText(mContext, userStates.getMessage(),
											Toast.LENGTH_SHORT).show();
								} 

							} else {   
								Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
							}
							// Runs on success, failure or a missing response, which closes the
							// dialog opened in case 100. On success it closes before the sub-type
							// reply has arrived.
							if (uiHelper != null) {
								uiHelper.dismissProgressDialog();
							} 
						}else if (flag.equals(vConstants.GET_BUSSINESS_SMALLTYPE_INTENT)) {
							// The reply is read into a local object. typeDate keeps the old data
							// unless the reply is successful.
							BussinessTypeInfoDate newDate=new BussinessTypeInfoDate();
							if (intent
									.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
								String response = intent
										.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
								// The parsed object is kept only when isSuccessful is 1, so a
								// failed refresh leaves the current list and typeDate as they
								// were.
								newDate =Json2Bean.getBussinessDate(response);
								if (newDate.getIsSuccessful().intValue() == 1) {
									typeDate = newDate;
									initAdaper();
								} else {
									Toast.makeText(mContext, newDate.getMessage(),
											Toast.LENGTH_SHORT).show();
								} 

							} else {   
								Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
							}
							// The sub-type reply closes the progress dialog again, whatever the
							// result.
							if (uiHelper != null) {
								uiHelper.dismissProgressDialog();
							} 
						}
					}
				}
			}
		}	   
		 
		 
		/**
		 * Made with the no-argument constructor during activity construction, so it runs messages
		 * on the main thread's looper. Only what 100 does anything.
		 */
		Handler myhandler=new Handler(){
			@Override
			public void handleMessage(Message msg) { 
				super.handleMessage(msg);
				switch (msg.what) {
				case 100: 
					// The progress dialog stays open until the audit reply reaches the receiver.
					uiHelper.showProgressDialog(); 
					GlobalStuff globalStuff = (GlobalStuff) getApplicationContext(); 
					String url = globalStuff.getBaseUrl()+"/api/AccountApi/GetIsAudit";
				try { 
					// The common parameters come from PostGlobalVariable. BindingType is then
					// picked by category, and it is left out when typeCode matches neither
					// category.
					JSONObject jsonParams =  PostGlobalVariable.SetGlobalVariable(mContext);
					if(getIntent().getStringExtra("typeCode").equals(vConstants.BUSSINESS_DTRVER_ID)){
						jsonParams.put("BindingType", vConstants.DRIVER_STATES);
					}else if(getIntent().getStringExtra("typeCode").equals(vConstants.BUSSINESS_VEHICLE_ID)){
						jsonParams.put("BindingType", vConstants.VEHICLE_STATES);
					} 
					mWorkerFragment.startAsync(
							url,
							getComponentName().getClassName(),
							vConstants.GET_ISAUDIT_INTENT, jsonParams.toString());
				} catch (Exception e) {
					// If building the parameters or starting the request throws, the exception is
					// only printed, and no request is sent.
					e.printStackTrace();
				} 
					break;

				default:
					break;
				}
			}
		};
}
