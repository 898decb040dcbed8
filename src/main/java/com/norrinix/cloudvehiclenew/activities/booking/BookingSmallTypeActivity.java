/*
 * Shows the sub-types of one booking category and routes the user on to book one. Each onResume
 * posts message 100 to the handler, which asks the server for the user's verification state. The
 * NormalSmallTypeBroadcastReceiver gets that reply and, on success, requests the sub-types for the
 * "bigCategory" extra, then fills the list. Tapping an item opens the next screen or a
 * verification prompt, depending on the userStates field the receiver set. A further reply flag
 * drives two eligibility dialogs through the shared httpResp field and handler messages 200 and
 * 300.
 */
package com.norrinix.cloudvehiclenew.activities.booking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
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
import com.norrinix.cloudvehiclenew.activities.dashboard.MyBusinessInfoActivity;
import com.norrinix.cloudvehiclenew.activities.dashboard.PerSonInfortErrorInfoDisplay;
import com.norrinix.cloudvehiclenew.adapters.BusinessInfoListView1;
import com.norrinix.cloudvehiclenew.models.booking.Booking_ElectricCarIsEnable;
import com.norrinix.cloudvehiclenew.models.business.BussinessTypeInfoDate;
import com.norrinix.cloudvehiclenew.models.licensingservice.BusinessInfo;
import com.norrinix.cloudvehiclenew.models.userstuff.UserStates;
import com.norrinix.cloudvehiclenew.receivers.NetworkStateReceiver;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.api.JsonAnalytical;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.Booking_ElectriCarDialog;
import com.norrinix.cloudvehiclenew.utils.ui.Booking_ElectriCarDialogSecond;
import com.norrinix.cloudvehiclenew.utils.ui.RegisterProgressDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

public class BookingSmallTypeActivity extends RoboFragmentActivity{
	private Context mContext = this;
	private UiHelper uiHelper;
	private NetworkStateReceiver networkStateReceiver;
	private GenericWorkerFragment mWorkerFragment;
	private NormalSmallTypeBroadcastReceiver broadcastReceiver;
	private List<BusinessInfo> listSmallType=new ArrayList<BusinessInfo>();
	private BusinessInfoListView1 mAdapter;
	private BussinessTypeInfoDate typeDate;//判断该用户可不可猫购业务
	@InjectView(R.id.title)
	TextView mTittle;
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.listView)
	ListView listView;
	private int smallCategory;//记录小类型
	private String worksmalltypeName;//记录业务小类型名称如汽油费线上业务
	/**
	 * Forwarded to the next screen as a string extra, together with smallCategory and
	 * worksmalltypeName.
	 */
	private int AgreementId;
	/**
	 * Shared state: the receiver stores the parsed eligibility reply here before it queues message
	 * 200 or 300, and the handler reads it afterwards.
	 */
	private Booking_ElectricCarIsEnable httpResp;
	private UserStates userStates;//已认证用户，没被删除，只能一个身份证号
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selectbusiness_twopage);
		CrashHandler crashHandler = CrashHandler.getInstance();  //注册异常管理类
		crashHandler.init(this);
		// Because it is created here, the null check in onResume finds it already set and does not
		// register it a second time; onDestroy unregisters it.
		networkStateReceiver = new NetworkStateReceiver();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkStateReceiver, mFilter);
		mTittle.setText("选择业务");
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
		// The worker fragment must exist before message 100 is handled, because that case calls
		// mWorkerFragment.startAsync.
		setupWorkerFragmentIfNeeded();
		if (networkStateReceiver == null) {
			networkStateReceiver = new NetworkStateReceiver();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(networkStateReceiver, mFilter);
		}
		// The receiver listens on this class's full name, the same name passed to startAsync, so
		// replies come back here. It is registered once and kept through pauses until onDestroy.
		if (broadcastReceiver==null) {
			broadcastReceiver=new NormalSmallTypeBroadcastReceiver();
			registerReceiver(broadcastReceiver, new IntentFilter(
							getComponentName().getClassName()));
		}
		// A new helper is built on every resume because onPause kills the dialog and drops the
		// reference.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
		// sendMessage queues the message, so the audit request runs after onResume returns. Coming
		// back from another screen repeats the check and the list load.
		Message msg = new Message();
		msg.what = 100;
		handler.sendMessage(msg);
	}
	@Override
		public void onPause() {
			super.onPause();
			uiHelper.killProgressDialog();
			// Once this is null, replies that arrive while paused skip the dismissal through the
			// receiver's null checks.
			uiHelper = null;
			MobclickAgent.onPause(this);
		}
	@Override
	protected void onDestroy() {
		if (networkStateReceiver != null)
			unregisterReceiver(networkStateReceiver);
		if (broadcastReceiver!=null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver=null;
		}
		super.onDestroy();
	}
	/*加载数据*/
	private void initAdapterDate(){
		// 000000000 is an octal literal equal to 0, so the selector is a fully transparent color.
		listView.setSelector(new ColorDrawable(000000000));
		mAdapter=new BusinessInfoListView1(mContext, listSmallType);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,int position,long arg3) {
				// Marks the tapped row in the adapter, then redraws the list so the highlight
				// shows.
				mAdapter.setSeclection(position);
			    mAdapter.notifyDataSetChanged();
			 // Sub-type id 57 skips the verification check and goes straight to its own screen.
			 if(listSmallType.get(position).getId()==57){//运费补贴的时候
			    	Intent intent= new Intent();
					intent.setClass(mContext, BookingSelectPodPublicityActivity.class);
					startActivity(intent);
			    }else{
			    	// Binding state "3" is the only state that may proceed. userStates comes from
			    	// the last audit reply, which the receiver must have handled before the list
			    	// exists.
			    	if (userStates.getBindingStateId().equals(String.valueOf(3))){
					    Intent intent= new Intent();
					    // If the extra is missing, String.valueOf turns the null into the text
					    // "null".
					    intent.putExtra("bigCategory", String.valueOf(getIntent().getStringExtra("bigCategory")));
					    intent.putExtra("smallCategory", String.valueOf(listSmallType.get(position).getId()));
					    intent.putExtra("worksmalltypeName", listSmallType.get(position).getTypeName());
					    intent.putExtra("AgreementId", String.valueOf(listSmallType.get(position).getAgreementId()));
						intent.setClass(mContext, Booking_DetailActivity.class);
						startActivity(intent);
					 }else{
				    	// Any other binding state gets a prompt that offers the verification
				    	// route.
				    	registerProgressDialog(userStates);
				     }
			    
			    }
			}
		});
		
	   }
	/*认证弹窗*/
	private void registerProgressDialog( final UserStates userStates) {
		final RegisterProgressDialog dgDialog = new RegisterProgressDialog(mContext,
				null);
		dgDialog.setInteractionMode(0);
		dgDialog.setTitle("提示");
		// The dialog text is the server's message from the audit reply.
		dgDialog.setMessage(userStates.getMessage());
		dgDialog.setPositiveButton("", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dgDialog.dismiss();
			}
		});
		dgDialog.setNegativeButton("", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//去认证
				dgDialog.dismiss();
				Intent itent= new Intent();
				// State "0" opens the verification terms screen and state "2" opens the rejection
				// details. For any other state this button only closes the dialog.
				if(userStates.getBindingStateId().equals(String.valueOf(0))){//未认证
					itent.putExtra("driverAndVehicleKEY", "personKey");
					itent.putExtra("BindingKey", "shimingrenzhengtiaokuan");
		    		itent.setClass(mContext, BindingClauseActivity.class);
		    		startActivity(itent);
				}else if(userStates.getBindingStateId().equals(String.valueOf(2))){//审核不通过
					itent.setClass(mContext, PerSonInfortErrorInfoDisplay.class);
					startActivity(itent);
				}
			}
		});
	}
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message codes: 100 starts the audit request, 200 shows the check dialog, 300 shows
			// the missing-user dialog.
			switch (msg.what) {
			case 100:
				/*调取是否审核接口*/
				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
				String isAuditUrl = globalStuff.getBaseUrl() + "/api/AccountApi/GetIsAudit";
				try {
				   // The shared request fields come from PostGlobalVariable, and BindingType
				   // selects the personal-info verification state.
				   JSONObject jsonParams = PostGlobalVariable.SetGlobalVariable(mContext);
				   jsonParams.put("BindingType", vConstants.PERSONINFO_STATES);
				   // The reply is broadcast back with the GET_ISAUDIT_INTENT flag. Any exception
				   // is only printed, which leaves the screen with an empty list.
				   mWorkerFragment.startAsync(isAuditUrl, getComponentName().getClassName(),vConstants.GET_ISAUDIT_INTENT, jsonParams.toString());
				   } catch (Exception e) {
					e.printStackTrace();
				   }
				break;
			/*判断是否有资格消费 call接口去消费*/
			case 200:
				// The receiver has already set httpResp, because it assigns the field before
				// queuing this message.
				DisplayDialog(httpResp.getIsEnable(), httpResp.getCode(), httpResp.getMessage());
				break;
			/*判断是否有资格消费 弹窗显示*/
			case 300:				
				DisplayDialogSecond(httpResp.getIsEnable(), httpResp.getCode(), httpResp.getMessage());
				break;
			default:
				break;
			}
		}
	};		
	/*电动车二次登录判断弹框*/
	public void DisplayDialog(final int isEable,final String Code,final String message){
		final Booking_ElectriCarDialog dialog= new Booking_ElectriCarDialog(mContext);
		dialog.setDialogTitle("提示");
		dialog.setMessage(message);
		dialog.setOnNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			  dialog.dismiss();
			 // Closing the dialog moves on only when booking is allowed. For example, IsEnable 1
			 // with Code "1" reaches the detail screen, but IsEnable 0 with Code "1" shows the
			 // same dialog and then stays here.
			 if(isEable==1){
			    Intent intents= new Intent();
				intents.putExtra("bigCategory", String.valueOf(getIntent().getStringExtra("bigCategory")));
				intents.putExtra("smallCategory", String.valueOf(smallCategory));
				intents.putExtra("worksmalltypeName", worksmalltypeName);
			    intents.putExtra("AgreementId", String.valueOf(AgreementId));
				intents.setClass(mContext, Booking_DetailActivity.class);
				startActivity(intents);
				}
				}
			});
			dialog.show();
		}
	public void DisplayDialogSecond(final int isEable,final String Code,final String message){
		final Booking_ElectriCarDialogSecond dialog= new Booking_ElectriCarDialogSecond(mContext);
		dialog.setDialogTitle("提示");
		dialog.setMessage(message);
		dialog.setOnNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			 dialog.dismiss();
			 // This dialog's negative button always leads to the user's business info screen, with
			 // the same extras the detail screen would get.
			 Intent intents= new Intent();
			 intents.putExtra("bigCategory", String.valueOf(getIntent().getStringExtra("bigCategory")));
			 intents.putExtra("smallCategory", String.valueOf(smallCategory));
			 intents.putExtra("worksmalltypeName", worksmalltypeName);
			 intents.putExtra("AgreementId", String.valueOf(AgreementId));
			 intents.setClass(mContext, MyBusinessInfoActivity.class);
			 startActivity(intents);
					}
				});
				dialog.setOnPositiveListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						// The positive button only closes the dialog and keeps the user on this
						// list.
						dialog.dismiss();
					}
				});
			  dialog.show();
			}
	private void setupWorkerFragmentIfNeeded() {
		// The fragment has no view and is added by tag once per activity instance. Later resumes
		// reuse it through the field.
		if (mWorkerFragment == null) {
			mWorkerFragment = new GenericWorkerFragment();

			getSupportFragmentManager()
					.beginTransaction()
					.add(mWorkerFragment, vConstants.WORKER_FRAGMENT_TAG)
					.commit();
		}
	}	
	protected class NormalSmallTypeBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Replies without a flag, or with an empty one, are ignored.
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				final String flag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(flag)) {
					if (flag.equals(vConstants.GET_ISAUDIT_INTENT)) {
						// A fresh object replaces the old one first, so a reply with no response
						// body still leaves userStates non-null.
						userStates=new UserStates();
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String response = intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							userStates = JsonAnalytical.jsonUserStates(response);
							// Only IsSuccessful 1 goes on to load the sub-types, passing the
							// category id as ParentId. Any other value shows the server's message.
							if (userStates.getIsSuccessful()== 1) {//Successful == 0 或者1   
								/*取出小业务类型*/
								GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
								try {
									JSONObject jsonParams = PostGlobalVariable.SetGlobalVariable(mContext);
									jsonParams.put("ParentId", getIntent().getStringExtra("bigCategory"));
									String url = globalStuff.getBaseUrl() + vConstants.GET_BOOKING_SMALL_TYPE;
									mWorkerFragment.startAsync(url,getComponentName().getClassName(),vConstants.GET_BOOKING_SMALL_TYPE_INTENT,jsonParams.toString());
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
							} else {
								Toast.makeText(mContext, userStates.getMessage(),Toast.LENGTH_SHORT).show();

							}

						} else {
							Toast.makeText(mContext, "网络错误",Toast.LENGTH_SHORT).show();

						}
						// The progress dialog is dismissed here for the audit reply, and again by
						// the shared call at the end.
						if (uiHelper != null) 
							uiHelper.dismissProgressDialog();
					}
					
					/*调取小类型接口*/
					else if (flag.equals(vConstants.GET_BOOKING_SMALL_TYPE_INTENT)) {
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String response = intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							List<BusinessInfo> newSmallType = JsonAnalytical.jsonBookSmallType(response);
							// A null or empty result keeps the previous list and adapter
							// unchanged.
							if(newSmallType!=null&&newSmallType.size()>0){
							   listSmallType = newSmallType;
							   // The adapter and click listener are rebuilt around the new list
							   // each time a non-empty reply arrives.
							   initAdapterDate();// 子列表
							}

						} else {
							String toast = "网络错误";
							Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
						}
					}
					
					/*判断是否有资格消费*/
					else if (flag.equals(vConstants.BOOKING_GET_ISEDABLEING)) {
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String response = intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							httpResp = JsonAnalytical.jsoHttpResp(response);
							// With IsSuccessful 1, IsEnable 1 and a Code other than "1" opens the
							// detail screen directly. IsEnable 1 with Code "1" queues message 200.
							// IsEnable 0 with Code "1" queues message 200, and with Code "2" it
							// queues message 300. Any other combination does nothing.
							if (httpResp.getIsSuccessful()==1) {//服务器访问成功
								if(httpResp.getIsEnable()==1){
									if(!httpResp.getCode().equals("1")){
										//普通能够可以消费
										Intent intents= new Intent();
										intents.putExtra("bigCategory", String.valueOf(getIntent().getStringExtra("bigCategory")));
										intents.putExtra("smallCategory", String.valueOf(smallCategory));
										intents.putExtra("worksmalltypeName", worksmalltypeName);
									    intents.putExtra("AgreementId", String.valueOf(AgreementId));
										intents.setClass(context, Booking_DetailActivity.class);
										startActivity(intents);
										}else if(httpResp.getCode().equals("1")){
											//拥有电动车可以消费，但是要核验
										     Message msg=new Message();
									    	 msg.what=200;
									    	 handler.sendMessage(msg);
										}
									}else{
										//不能够消费不能或电动车，userid不存在
										if(httpResp.getIsEnable()==0){
											if(httpResp.getCode().equals("1")){
												 //不能或电动单，要跟原来二次登录一样
											     Message msg=new Message();
										    	 msg.what=200;
										    	 handler.sendMessage(msg);
											}else if(httpResp.getCode().equals("2")){
												//不能够消费，userid不存在
											     Message msg=new Message();
										    	 msg.what=300;
										    	 handler.sendMessage(msg);
											}
										}
									}
							} else if (httpResp.getIsSuccessful()== 0){ 
								Toast.makeText(context, httpResp.getMessage(),Toast.LENGTH_SHORT).show();
							} 

						} else {
							String toast = "网络错误";
							Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
						}
					}
					// Runs for every non-empty flag, so any reply clears the progress dialog while
					// the helper is present.
					if (uiHelper != null) {
						uiHelper.dismissProgressDialog();
					}
				}
			}
		}
	}
}
