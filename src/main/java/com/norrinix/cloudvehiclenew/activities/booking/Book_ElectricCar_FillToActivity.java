/*
 * Collects an applicant's name, identity document, local-residence flag, phone and invoice details
 * for an electric-vehicle booking, then asks the server whether booking is allowed before passing
 * the data on. On creation it registers a receiver for broadcasts whose action is this class's
 * name, and posts message 100 so the handler asks the worker fragment to load any saved applicant
 * details. The receiver parses each reply into shared fields and posts 200, 300 or 400 back to the
 * same handler to update the screen. Submitting validates the form and sends an encrypted
 * eligibility request. An allowed reply opens a confirmation popup, a refused one opens one of two
 * dialogs, and both can hand the form, bundled by putDataBundle, to the pod selection screen.
 */
package com.norrinix.cloudvehiclenew.activities.booking;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.dashboard.MyBusinessInfoActivity;
import com.norrinix.cloudvehiclenew.activities.home.HomeActivity;
import com.norrinix.cloudvehiclenew.models.booking.Book_electricCar_DetailInfo;
import com.norrinix.cloudvehiclenew.models.booking.Book_electricCar_Get_DetailInfo;
import com.norrinix.cloudvehiclenew.models.booking.Booking_ElectricCarIsEnable;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.PostGlobalVariable;
import com.norrinix.cloudvehiclenew.utils.api.JsonAnalytical;
import com.norrinix.cloudvehiclenew.utils.application.Bussiness_initSpinnerListData;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.Regular;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.Booking_ElectriCarDialog;
import com.norrinix.cloudvehiclenew.utils.ui.Booking_ElectriCarDialogSecond;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.encrypt.util.AESHelper;
import com.talverel.lib.ui.spiner.AbstractSpinerAdapter.IOnItemSelectListener;
import com.talverel.lib.ui.spiner.SpinerPopWindow;
import com.secret.util.SecretUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;

/**
 * Acts as the click listener for its own views and as the item listener for the document-type
 * dropdown, so taps arrive in onClick and picks arrive in onItemClick.
 */
public class Book_ElectricCar_FillToActivity extends RoboFragmentActivity implements OnClickListener,
													IOnItemSelectListener {
	/**
	 * Kept as a field so the anonymous listeners, the handler and the receiver can build toasts,
	 * dialogs and intents without naming the outer class.
	 */
	private Context context = this;
	private EditText book_name_Et;
	private EditText book_documentNumberEdit;
	private View book_doucment_type_rootView;
	private TextView book_doucment_type_name_tv;
	private EditText book_stayNumberText;
	private EditText book_contact_phoneTv;
	private RadioButton book_yesID;
	private RadioButton book_noID;
	private EditText book_MotorNum;
	private RelativeLayout book_sumit;
	/**
	 * Parsed load reply, null until the receiver gets one. Its HaveData value (0, 1 or 2) decides
	 * how much of the form case 200, validation, the popup and putDataBundle take from the server
	 * detail.
	 */
	private Book_electricCar_DetailInfo httpResp;
	/**
	 * Starts as an empty object and is replaced by the reply's detail on a successful load. It
	 * holds the unmasked NationalId and TelNo that replace the starred field text wherever those
	 * fields are read.
	 */
	private Book_electricCar_Get_DetailInfo book_electricCar_Get_DetailInfo;
	private LinearLayout linearLayout;
	private LinearLayout book_stayLinear;
	private RadioGroup group;
	/**
	 * Mirrors the yes/no radio pair as 是 or 否. The default 否 matches the drawables initView sets,
	 * where the no option is drawn as chosen.
	 */
	private String IDPlaces="否";
	private TextView title;
	private RelativeLayout ischose_isplace;
	private TextView text;
	/**
	 * Stored into spinnerIndex by showSpinWindow so onItemClick knows which list a pick came from;
	 * this is the only list.
	 */
	private static final int SPINNER_DOCUMENT_TYPE_INDEX = 1;// 证件类型选择
	private EditText bookInvoiceNumber;
	private TextView book_Invoice_Date;
	private int spinnerIndex;
	private SpinerPopWindow mSpinerPopWindow;
	private List<String> spinerList;
	private ImageView mBack;
	private UiHelper uiHelper;
	private GenericWorkerFragment mWorkerFragment;
	/**
	 * Copied from the smallCategory extra and sent as ServiceId with the load request.
	 */
	private String ServiceString;// 业务ID
	/**
	 * Parsed eligibility reply, written by the receiver before it posts 300 or 400, and read by
	 * the handler for those cases.
	 */
	private Booking_ElectricCarIsEnable isBookingModle;
	/**
	 * Non-null exactly while registered, so onDestroy unregisters it at most once.
	 */
	private BooKElectricCarBrodcast booKElectricCarRever;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_electric_car_fillinto);
		initView();
		// initView has already posted message 100, but the handler runs on a later pass of the
		// main looper, so uiHelper exists by the time case 100 checks it.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
	}
	/**
	 * Called when the load reply's NotCanUpdate is 1 or 2, so server-supplied identity details
	 * can't be changed.
	 */
	private void isCanEdite() {
		book_name_Et.setEnabled(false);
		book_doucment_type_name_tv.setEnabled(false);
		book_name_Et.setEnabled(false);
		book_doucment_type_rootView.setEnabled(false);
		book_documentNumberEdit.setEnabled(false);
		book_contact_phoneTv.setEnabled(false);
	}
	private void stayId()
	{
		book_yesID.setEnabled(false);
		book_noID.setEnabled(false);
		book_stayNumberText.setEnabled(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the page's resume and pause to the analytics library so its session time is
		// tracked.
		MobclickAgent.onResume(this);
		// The handler's case 100 and the submit click both call startAsync on mWorkerFragment, so
		// it has to be in place before either runs.
		setupWorkerFragmentIfNeeded();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Clearing uiHelper makes every later null check skip the progress dialog; onCreate is the
		// only place that builds one.
		if (uiHelper != null) {
			uiHelper.killProgressDialog();
			uiHelper = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initView; nulling the field keeps a second unregister
		// from happening.
		if (booKElectricCarRever != null) {
			unregisterReceiver(booKElectricCarRever);
			booKElectricCarRever = null;
		}
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("申请信息");
		mBack = (ImageView) findViewById(R.id.back);
		mBack.setOnClickListener(this);
		mBack.setClickable(true);//点击事件的初始设置
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
		book_name_Et = (EditText) findViewById(R.id.book_name_Et);
		book_doucment_type_rootView = (RelativeLayout) findViewById(R.id.book_doucment_type_rootView);
		book_doucment_type_rootView.setOnClickListener(this);
		book_doucment_type_rootView.setClickable(true);//点击事件的初始设置
		book_sumit = (RelativeLayout) findViewById(R.id.book_sumit);
		ischose_isplace = (RelativeLayout) findViewById(R.id.ischose_isplace);
		text = (TextView) findViewById(R.id.text);
		book_sumit.setOnClickListener(this);
		book_sumit.setClickable(true);
		book_documentNumberEdit = (EditText) findViewById(R.id.book_documentNumberEdit);
		book_doucment_type_name_tv = (TextView) findViewById(R.id.book_doucment_type_name_tv);
		book_stayNumberText = (EditText) findViewById(R.id.book_stayNumberText);
		book_contact_phoneTv = (EditText) findViewById(R.id.book_contact_phoneTv);
		book_yesID = (RadioButton) findViewById(R.id.book_yesID);
		book_noID = (RadioButton) findViewById(R.id.book_noID);
		// 设置按钮样式
		book_yesID.setButtonDrawable(R.drawable.nochoice);	
		// Chosen state is drawn by swapping drawables by hand, not through the radio's checked
		// state; the listener in initRadioGroup and case 200 swap them the same way.
		book_noID.setButtonDrawable(R.drawable.buttonchoice);
		book_MotorNum = (EditText) findViewById(R.id.book_MotorNum);
		book_stayLinear = (LinearLayout) findViewById(R.id.book_stayLinear);
		book_electricCar_Get_DetailInfo = new Book_electricCar_Get_DetailInfo();
		// A missing extra leaves ServiceString null, which is then what goes out as ServiceId.
		ServiceString = getIntent().getStringExtra("smallCategory");
		bookInvoiceNumber = (EditText) findViewById(R.id.bookInvoiceNumber);
		book_Invoice_Date = (TextView) findViewById(R.id.book_Invoice_Date);
		book_Invoice_Date.setOnClickListener(this);
		book_Invoice_Date.setClickable(true);
		initRadioGroup();
		if (booKElectricCarRever == null) {
			booKElectricCarRever = new BooKElectricCarBrodcast();
			// The filter's action is this activity's class name, the same string handed to every
			// startAsync call in this class.
			IntentFilter receiverFilter = new IntentFilter(
					getComponentName().getClassName());
			// From Android 13 the export flag can be passed; RECEIVER_NOT_EXPORTED limits delivery
			// to broadcasts from this app.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(booKElectricCarRever, receiverFilter,
						Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(booKElectricCarRever, receiverFilter);
			}
		}
		// Posting rather than running the request here defers it to a later looper pass, after
		// onResume has set up mWorkerFragment.
		Message msg = new Message();
		msg.what = 100;
		handler.sendMessage(msg);
	}

	/**
	 * Keeps IDPlaces, the radio drawables and the residence row in step with the user's pick.
	 */
	private void initRadioGroup() {
		group = (RadioGroup) findViewById(R.id.radioGroup);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup arg0, int id) {
						// 0 and 8 are View.VISIBLE and View.GONE: yes shows the residence-number
						// row, no hides it, and both hide the hint text.
						if (id == R.id.book_yesID) {
							IDPlaces="是";
							book_yesID.setButtonDrawable(R.drawable.buttonchoice);
							book_noID.setButtonDrawable(R.drawable.nochoice);
							book_stayLinear.setVisibility(0);
							text.setVisibility(8);
						} else if (id == R.id.book_noID) {
							IDPlaces="否";
							book_yesID.setButtonDrawable(R.drawable.nochoice);
							book_noID.setButtonDrawable(R.drawable.buttonchoice);
							book_stayLinear.setVisibility(8);
							text.setVisibility(8);
						}
					}
				});
	}

	/**
	 * Maps the server's numeric document code to its display name: for example 2 gives 军官证 and 7
	 * gives 护照. Any code outside 1..7 gives an empty string, which leaves the type field blank and
	 * fails validation.
	 */
	private String documentType(int types) {
		String documen = "";
		if (types == 1) {
			documen = "居民身份证";
		} else if (types == 2) {
			documen = "军官证";
		} else if (types == 3) {
			documen = "士兵证";
		} else if (types == 4) {
			documen = "军官离退休证";
		} else if (types == 5) {
			documen = "境外人员身份证";
		} else if (types == 6) {
			documen = "外交人员身份证";
		} else if (types == 7) {
			documen = "护照";
		}
		return documen;
	}
	/**
	 * Maps the server's IdPlaces flag: "0" gives 否 and any other string, such as "1", gives 是.
	 */
	private String isPlace(String place)
	{
		String isplaces=null;
		if(place.equalsIgnoreCase("0"))
		{
			isplaces="否";
		}else
		{
			isplaces="是";
		}
		return isplaces;
	}

	/**
	 * Created as a field of the activity, so it is bound to the main thread, and the receiver's
	 * callbacks post to it to change the views.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Load request: the system-level parameters plus ServiceId go to GetUserBookingInfo,
			// and the reply comes back to the receiver flagged Get_BOOK_ELECTRICCAR_IMFORT_INTENT.
			case 100:
				if (uiHelper != null) {
					uiHelper.showProgressDialog();
				}
				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
				String url = globalStuff.getBaseUrl()
						+ "api/bookingapi/GetUserBookingInfo";
				try {
					JSONObject jsonParams = PostGlobalVariable
							.SetGlobalVariable(context);// 添加系统级基本参数
					jsonParams.put("ServiceId", ServiceString);
					mWorkerFragment.startAsync(url, getComponentName()
							.getClassName(),
							vConstants.Get_BOOK_ELECTRICCAR_IMFORT_INTENT,
							jsonParams.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			// Fills the form from the loaded detail. HaveData 1 and 2 fill name, type, starred ID
			// and starred phone, and 0 fills only the starred phone. Branch 1 also fills the
			// residence number, shows the hint and, for service 55, locks the residence choice.
			case 200:
				if (httpResp.getHaveData()==1) {
					book_name_Et
							.setText(book_electricCar_Get_DetailInfo.getCustomerName());		
					book_doucment_type_name_tv.setText(documentType(Integer.parseInt(book_electricCar_Get_DetailInfo.getPapersTypeId())));
					String national=book_electricCar_Get_DetailInfo.getNationalId();
					// Only a resident identity card shows the local-residence choice and its row.
					if(documentType(Integer.parseInt(book_electricCar_Get_DetailInfo.getPapersTypeId())).contains("居民身份证"))
					{
						ischose_isplace.setVisibility(View.VISIBLE);
						book_stayLinear.setVisibility(View.VISIBLE);
						text.setVisibility(View.VISIBLE);
					}else {
						ischose_isplace.setVisibility(View.GONE);
						book_stayLinear.setVisibility(View.GONE);
						text.setVisibility(View.GONE);
					}
					// IDs longer than 9 characters keep 4 characters at each end and the middle
					// becomes ten stars. An 18-character ID has its middle 10 replaced by 10
					// stars; a 15-character one has its middle 7 replaced, so it shows as 18
					// characters.
					if(national.length()>9)
					{
						String aa=national.substring(4, national.length()-4);
						String bbString=national.replace(aa, "**********");
						book_documentNumberEdit.setText(bbString);
					}else {
						book_documentNumberEdit.setText(national);
				    }
					book_stayNumberText.setText(book_electricCar_Get_DetailInfo.getResidenceNumber());
					// Keeps 3 characters at each end: for 13812345678 the slice from index 3 to 8
					// is 12345, and the field shows 138*****678. The field is then disabled, so
					// submission uses the server's TelNo.
					String Tel=book_electricCar_Get_DetailInfo.getTelNo().trim();
					String one=Tel.substring(3, Tel.length()-3);
					String endString=Tel.replace(one, "*****");
					book_contact_phoneTv.setText(endString);
					book_contact_phoneTv.setEnabled(false);
					book_contact_phoneTv.setClickable(false);
					
					// Setting drawables doesn't change the radios' checked state, so the group
					// listener never fires here and IDPlaces has to be set directly.
					if(isPlace(book_electricCar_Get_DetailInfo.getIdPlaces()).equals("是"))
					{
						book_yesID.setButtonDrawable(R.drawable.buttonchoice);
						book_noID.setButtonDrawable(R.drawable.nochoice);
						IDPlaces="是";
						book_stayLinear.setVisibility(View.VISIBLE);
						text.setVisibility(View.GONE);	
						// String.valueOf turns a missing extra into the text "null", so a missing
						// smallCategory never matches 55 and the radios stay enabled.
						if(String.valueOf(getIntent().getStringExtra("smallCategory")).equals("55"))
						{
							book_yesID.setClickable(false);
							book_yesID.setEnabled(false);
							book_noID.setClickable(false);
							book_noID.setEnabled(false);
							book_stayLinear.setClickable(false);
							book_stayLinear.setEnabled(false);
						}
					}else if(isPlace(book_electricCar_Get_DetailInfo.getIdPlaces()).equals("否"))
					{
						book_yesID.setButtonDrawable(R.drawable.nochoice);
						book_noID.setButtonDrawable(R.drawable.buttonchoice);
						IDPlaces="否";
						book_stayLinear.setVisibility(View.GONE);
						text.setVisibility(View.GONE);
						if(String.valueOf(getIntent().getStringExtra("smallCategory")).equals("55"))
						{
							book_yesID.setClickable(false);
							book_yesID.setEnabled(false);
							book_noID.setClickable(false);
							book_noID.setEnabled(false);
						}
					}
				}else if(httpResp.getHaveData()==2)
				{
					String national=book_electricCar_Get_DetailInfo.getNationalId();
					if(national.length()>9)
					{
						String aa=national.substring(4, national.length()-4);
						String bbString=national.replace(aa, "**********");
						book_documentNumberEdit.setText(bbString);
					}else {
						book_documentNumberEdit.setText(national);
				    }
					book_name_Et
							.setText(book_electricCar_Get_DetailInfo.getCustomerName());		
					book_doucment_type_name_tv.setText(documentType(Integer.parseInt(book_electricCar_Get_DetailInfo.getPapersTypeId())));
					if(documentType(Integer.parseInt(book_electricCar_Get_DetailInfo.getPapersTypeId())).contains("居民身份证"))
					{		
						ischose_isplace.setVisibility(View.VISIBLE);
						book_stayLinear.setVisibility(View.VISIBLE);
					}else {
						ischose_isplace.setVisibility(View.GONE);
						book_stayLinear.setVisibility(View.GONE);
					}
					if(isPlace(book_electricCar_Get_DetailInfo.getIdPlaces()).equals("是"))
					{
						book_yesID.setButtonDrawable(R.drawable.buttonchoice);
						book_noID.setButtonDrawable(R.drawable.nochoice);
						IDPlaces="是";
						book_stayLinear.setVisibility(View.VISIBLE);
					}else if(isPlace(book_electricCar_Get_DetailInfo.getIdPlaces()).equals("否"))
					{
						book_yesID.setButtonDrawable(R.drawable.nochoice);
						book_noID.setButtonDrawable(R.drawable.buttonchoice);
						IDPlaces="否";
						book_stayLinear.setVisibility(View.GONE);
					}
					String Tel=book_electricCar_Get_DetailInfo.getTelNo().trim();
					String one=Tel.substring(3, Tel.length()-3);
					String endString=Tel.replace(one, "*****");
					book_contact_phoneTv.setText(endString);
					book_contact_phoneTv.setEnabled(false);
					book_contact_phoneTv.setClickable(false);
							
				}else if(httpResp.getHaveData()==0)
				{
					// 电话号码中间部分用星号遮盖后填充
					String Tel=book_electricCar_Get_DetailInfo.getTelNo().trim();
					String one=Tel.substring(3, Tel.length()-3);
					String endString=Tel.replace(one, "*****");				
					book_contact_phoneTv.setText(endString);
					book_contact_phoneTv.setEnabled(false);
					book_contact_phoneTv.setClickable(false);
				}	
				// Any other NotCanUpdate value leaves the identity fields editable.
				if (httpResp.getNotCanUpdate() == 1) {// 1为不可编辑
					isCanEdite();
				} else if (httpResp.getNotCanUpdate() == 2) {
					isCanEdite();
				}
				// Attached only after the starred text is set, so the prefill doesn't trigger the
				// watcher. Each run of case 200 adds another watcher.
				ChangeEdit(book_documentNumberEdit);
				break;
			// Refusal dialogs: 300 comes from IsEnable 0 with Code 1, and 400 from IsEnable 0 with
			// Code 2.
			case 300:
				DisplayDialog(isBookingModle.getIsEnable(),
						isBookingModle.getCode(),
						isBookingModle.getMessage());
				break;
			case 400:
				DisplayDialogSecond(isBookingModle.getIsEnable(),
						isBookingModle.getCode(),
						isBookingModle.getMessage());
				break;
			}
		}
	};

	@Override
	public void onItemClick(int pos) {
		switch (spinnerIndex) {
		case SPINNER_DOCUMENT_TYPE_INDEX:
			if (pos >= 0 && pos <= spinerList.size()) {
				book_doucment_type_name_tv.setText(spinerList.get(pos));
			if(spinerList.get(pos).equals("居民身份证"))
				{		
					ischose_isplace.setVisibility(View.VISIBLE);	
					if(IDPlaces.equalsIgnoreCase("是"))
					{
						book_stayLinear.setVisibility(View.VISIBLE);
						text.setVisibility(View.VISIBLE);
					}else
					{
						book_stayLinear.setVisibility(View.GONE);
						text.setVisibility(View.GONE);
					}			
				}else 
				{
					ischose_isplace.setVisibility(View.GONE);
					book_stayLinear.setVisibility(View.GONE);
				    text.setVisibility(View.GONE);
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.book_doucment_type_rootView:// 证件下拉
			// Rebuilt on each tap; it offers three of the seven names documentType can produce.
			spinerList = new ArrayList<String>();
			spinerList.add("居民身份证");
			spinerList.add("护照");
			spinerList.add("军官证");
			showSpinWindow(SPINNER_DOCUMENT_TYPE_INDEX);
			break;
		case R.id.book_Invoice_Date:
			// Date picking is delegated, given the text view that putDataBundle later reads as
			// InvoiceDate.
			Bussiness_initSpinnerListData.chooseDate02(context, book_Invoice_Date, this);
			break;
		case R.id.book_sumit:	
			// Without a load reply there is nothing to submit against. When the earlier load
			// reported failure, the submit control is disabled. Validation and the request below
			// still run on this click.
			if(httpResp==null)
			{
				break;
			}
			if(httpResp.getIsSuccessful()==0)
			{
				book_sumit.setClickable(false);
				book_sumit.setEnabled(false);
			}	
			// Nothing is sent unless every check in isAllInputValiDate passes; each failure has
			// already shown its own toast.
			if (isAllInputValiDate()) {
				if (uiHelper != null) {
					uiHelper.showProgressDialog();
				}
				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
				SharedPreferences share = getSharedPreferences("device_token",
						Activity.MODE_PRIVATE);
				// The stored PASSPORT value from the device_token preferences, or an empty string
				// when none is saved.
				String passPort = share.getString("PASSPORT",
						"");
				String nowtime=SecretUtils.getTimeData();
				String url = globalStuff.getBaseUrl()
						+ "/api/bookingapi/GetIsEnableBooking";  
				try {
					JSONObject jsonParams = PostGlobalVariable
							.SetGlobalVariable(context);// 添加系统级基本参数
					jsonParams.put("EditNewItemAfter", passPort);
					jsonParams.put("NowDateTime", nowtime);
					try {
						// CanShowIt is the AES encryption of passport, user name and time joined
						// by commas. If encryption throws, the error is only logged and the
						// request goes out without this key.
						jsonParams.put("CanShowIt", AESHelper.encrypt(passPort+","+globalStuff.getLoggedInUserName()+","+nowtime));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// String.valueOf sends the text "null" when the intent has no smallCategory.
					jsonParams.put("ServiceId",
							String.valueOf(getIntent()
									.getStringExtra("smallCategory")));// 先从intent上面传过来的值传过来
					// Sends the server's full NationalId while the field still shows stars, and the
					// typed text otherwise. The masked field contents are never sent from here.
					if(book_documentNumberEdit.getText().toString().contains("*"))
					{
						jsonParams.put("NationalId",
								book_electricCar_Get_DetailInfo.getNationalId().toString().trim());	
					}else {
						jsonParams.put("NationalId",
								book_documentNumberEdit.getText().toString().trim());
					}
					try {
						// The whole parameter object is encrypted and wrapped as PostData with
						// PostType 2. If encryption fails nothing is sent.
						String encryptData=AESHelper.encrypt(jsonParams.toString());
						JSONObject jsonObject=new JSONObject();
						jsonObject.put("PostData", encryptData);
						jsonObject.put("PostType", 2);
						mWorkerFragment.startAsync(url, getComponentName()
								.getClassName(),
								vConstants.BOOKING_GET_ISEDABLEING,
								jsonObject.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}			
			}
			break;
		case R.id.back:
			this.finish();
			break;
		}
	}


	/**
	 * Runs the checks in order and stops at the first failure with a toast. Failures in the name,
	 * type and ID chain and in the invoice chain leave z false instead of returning, and the
	 * result is true only when all checks pass.
	 */
	public boolean isAllInputValiDate() {
		boolean z = false;
		if (TextUtils.isEmpty(book_name_Et.getText().toString().trim())) {
			Toast.makeText(context, "姓名不能为空！！", Toast.LENGTH_SHORT)
					.show();
		} else if(!Regular.isName(book_name_Et.getText().toString().trim())){
			Toast.makeText(context, "姓名格式不正确",
			Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(book_doucment_type_name_tv.getText()
				.toString())) {
			Toast.makeText(context, "证件类型不能为空！！",
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(book_documentNumberEdit.getText()
				.toString())) {
			Toast.makeText(context, "证件号码不能为空！！",
					Toast.LENGTH_SHORT).show();
		} else {
			// Resident ID format is 15 digits, or 17 digits followed by a digit or X. Uppercasing
			// first lets a lowercase x pass.
			if(book_doucment_type_name_tv.getText().toString().equals("居民身份证"))
			{
				Pattern p = Pattern.compile("^(\\d{15}|\\d{17}[\\dX])$");
				String personid="";
				if(book_documentNumberEdit.getText().toString().contains("*"))
				{
					personid=book_electricCar_Get_DetailInfo.getNationalId().toString().trim().toUpperCase();
				}else {
					personid=book_documentNumberEdit.getText().toString().trim().toUpperCase();
				}				
				Matcher m = p.matcher(personid);
				if(m.matches())
				{
					// Check digit: each of the first 17 characters is multiplied by its weight and
					// summed, and sum % 11 picks the expected last character from sums. For
					// example, a sum of 200 gives 200 % 11 = 2, so the ID must end in X.
					int w[]={7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2};
					int sum=0;
					// Runs length − 1 times: 17 for an 18-character ID and 14 for a 15-character
					// one, whose sum is then not compared, so a 15-digit ID passes on format
					// alone.
					for(int i=0;i<personid.length()-1;i++)
					{
						sum=sum+new Integer(personid.substring(i,i+1)).intValue()*w[i];
					}
					String sums[]={"1","0","X","9","8","7","6","5","4","3","2"};			
					if(book_documentNumberEdit.getText().toString().contains("*"))
					{
						if(personid.length() == 18 && !sums[sum%11].equals(personid.substring(book_electricCar_Get_DetailInfo.getNationalId().toString().trim().length()-1, personid.length())))
						{
							Toast.makeText(context, "证件号码不正确", Toast.LENGTH_SHORT).show();
							return false;
						}
					}else
					{
						if(personid.length() == 18 && !sums[sum%11].equals(personid.substring(book_documentNumberEdit.getText().toString().toString().trim().length()-1, personid.length())))
						{
							Toast.makeText(context, "证件号码不正确", Toast.LENGTH_SHORT).show();
							return false;
						}
					}
			}else
			{
				Toast.makeText(context, "证件号码不正确", Toast.LENGTH_SHORT).show();
				return false;
			}		
			}
			// The residence number is required only when 是 is chosen and its row is showing.
			if(IDPlaces.equals("是"))
			{
				if(book_stayLinear.getVisibility()==View.VISIBLE)
				{
					if(TextUtils.isEmpty(book_stayNumberText.getText().toString()))
					{
						Toast.makeText(context, "居住证号不能为空", Toast.LENGTH_SHORT).show();
						return false;
					}
				}	
			}
			if(TextUtils.isEmpty(book_contact_phoneTv.getText().toString()))	
			{
				Toast.makeText(context, "电话号码不能为空", Toast.LENGTH_SHORT).show();
				return false;
			}
			// While the phone field holds stars, the number checked is the logged-in user name for
			// HaveData 0, and the server's TelNo otherwise. Typed text is checked as entered.
			if (book_contact_phoneTv.getText().toString().contains("*")) {
				if(httpResp.getHaveData()==0)
				{
					GlobalStuff	globalStuff=(GlobalStuff)getApplicationContext();
					if(!Regular.isPhoneNumber(globalStuff.getLoggedInUserName().trim()))
					{
						Toast.makeText(context, "电话号码格式不正确",
								Toast.LENGTH_SHORT).show();
						return false;
					}
				}else
				{
					if (!Regular.isPhoneNumber(book_electricCar_Get_DetailInfo
							.getTelNo().toString().trim())) {
						Toast.makeText(context, "电话号码格式不正确", Toast.LENGTH_SHORT)
								.show();
						return false;
					}
				}
			} else if(!book_contact_phoneTv.getText().toString().contains("*"))
			{
				if (!Regular.isPhoneNumber(book_contact_phoneTv.getText().toString())) {
					Toast.makeText(context, "电话号码格式不正确", Toast.LENGTH_SHORT)
					   .show();
					return false;
				}
			}	
			// Invoice number and date are both required; either one missing leaves z false.
			if (TextUtils.isEmpty(bookInvoiceNumber.getText().toString().trim())) {
				Toast.makeText(context, "发票号码不能为空", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(book_Invoice_Date.getText()
					.toString().trim())) {
				Toast.makeText(context, "发票日期不能为空", Toast.LENGTH_SHORT).show();
			} else{
				z=true;
			}
		}
		return z;
	}

	/**
	 * Hides the keyboard, records which list is open and builds a new dropdown each time, as wide
	 * as the type row and anchored below it, so its picks arrive in onItemClick.
	 */
	private void showSpinWindow(int i) {
		hideSoftInputFromWindowIfNeed();
		this.spinnerIndex = i;
		switch (i) {
		case SPINNER_DOCUMENT_TYPE_INDEX:
			mSpinerPopWindow = new SpinerPopWindow(this);
			mSpinerPopWindow.refreshData(spinerList, 0);
			mSpinerPopWindow.setItemListener(this);
			mSpinerPopWindow.setWidth(book_doucment_type_rootView.getWidth());
			mSpinerPopWindow.showAsDropDown(book_doucment_type_rootView);
			break;
		}
	}

	private void hideSoftInputFromWindowIfNeed() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏软键盘
		if (imm.isActive()) {
			// The catch also covers the case where no view has focus and getCurrentFocus returns
			// null.
			try {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reuses a worker already held by the fragment manager under the shared tag, so a recreated
	 * activity keeps the same worker. Otherwise it adds a new one with no view container.
	 */
	private void setupWorkerFragmentIfNeeded() {
		if (mWorkerFragment == null) {
			mWorkerFragment = (GenericWorkerFragment) getSupportFragmentManager()
					.findFragmentByTag(vConstants.WORKER_FRAGMENT_TAG);
			if (mWorkerFragment == null) {
				mWorkerFragment = new GenericWorkerFragment();
				getSupportFragmentManager()
						.beginTransaction()
						.add(mWorkerFragment,
								vConstants.WORKER_FRAGMENT_TAG).commit();
			}
		}
	}
	
	/**
	 * Confirmation popup, opened by the receiver when the eligibility reply allows booking. It
	 * shows what will be submitted and moves on to pod selection only when the user confirms.
	 */
	private void getPopuWindow()
	{
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm);  
        View v=getLayoutInflater().inflate(R.layout.booking_electricar_info_popuwindow, null, false);
        // 300 dp wide and focusable; the background drawable together with outside touch lets a
        // tap outside close it.
        final PopupWindow popupWindow1=new PopupWindow(v, UiHelper.dip2px(context, 300), LayoutParams.WRAP_CONTENT, true);
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
    	popupWindow1.setOutsideTouchable(true);
    	popupWindow1.setTouchable(true);
    	popupWindow1.setFocusable(true);
    	popupWindow1.showAtLocation(linearLayout, Gravity.CENTER, 0, 0);
    	backgroundAlpha(200);
    	TextView popuName=(TextView)v.findViewById(R.id.popuName);
    	TextView popuDoumentNum=(TextView)v.findViewById(R.id.popuDoumentNum);
    	TextView poputel=(TextView)v.findViewById(R.id.poputel);
        TextView popuMotorNumber=(TextView)v.findViewById(R.id.popuMotorNumber);
        // HaveData 1 shows the server's unstarred name, ID and phone. HaveData 0 and 2 show the
        // name and ID field text, which may still have stars, and the server phone. The invoice
        // number fills the motor-number slot.
        if(httpResp.getHaveData()==0)
        {
            popuName.setText(book_name_Et.getText().toString());
            popuDoumentNum.setText(book_documentNumberEdit.getText().toString());
            String Tel=book_electricCar_Get_DetailInfo.getTelNo().trim();
            poputel.setText(Tel);
            popuMotorNumber.setText(bookInvoiceNumber.getText().toString());
        }else if(httpResp.getHaveData()==1)
        {
        	popuName.setText(book_electricCar_Get_DetailInfo.getCustomerName());
            popuDoumentNum.setText(book_electricCar_Get_DetailInfo.getNationalId());
            poputel.setText(book_electricCar_Get_DetailInfo.getTelNo());
            popuMotorNumber.setText(bookInvoiceNumber.getText().toString());
        }else if(httpResp.getHaveData()==2)
        {
            popuName.setText(book_name_Et.getText().toString());
            popuDoumentNum.setText(book_documentNumberEdit.getText().toString());
            String Tel=book_electricCar_Get_DetailInfo.getTelNo().trim();
            poputel.setText(Tel);
            popuMotorNumber.setText(bookInvoiceNumber.getText().toString());
        }
        // Cancel closes the popup and changes the window alpha back, leaving the user on the form.
        Button cancelbut=(Button)v.findViewById(R.id.cancelbut);
        cancelbut.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				 popupWindow1.dismiss();
				 backgroundAlpha(10);			
			}
		});
        Button sumitbut=(Button)v.findViewById(R.id.sumitbut);
        sumitbut.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Confirm carries the form, as built by putDataBundle, to the pod selection screen
				// under fillIntoBundel.
				popupWindow1.dismiss();
				Bundle bundel=putDataBundle();
				Intent intents=new Intent();
				intents.putExtra("fillIntoBundel", bundel);
				intents.setClass(context, Booking_Select_Pod_NameActivity.class);
				startActivity(intents);	
			}
		});
	}
	/**
	 * Applies the given value as the alpha of this activity's whole window.
	 */
	public void backgroundAlpha(float bgAlpha)
	 {
	 WindowManager.LayoutParams lp = getWindow().getAttributes();
	 lp.alpha = bgAlpha; //0.0-1.0
	 getWindow().setAttributes(lp);
	 }
	/**
	 * 接收网络请求结果的广播
	 */
	protected class BooKElectricCarBrodcast extends BroadcastReceiver {

		/**
		 * Only intents with a non-empty flag extra are handled; the flag tells a load reply from
		 * an eligibility reply.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(flag)) {
					if (flag.equals(vConstants.Get_BOOK_ELECTRICCAR_IMFORT_INTENT)) {			
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String str = (String) intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							// A successful load stores its detail and posts 200. On failure the
							// server message is shown as a toast for service 54, in a dialog for
							// 55, and not at all for other services.
							httpResp = JsonAnalytical
									.jsoBookElectricCar(str);
							if (httpResp.getIsSuccessful() == 1) {
								vConstants.SUCCESS_RETURN_FLAG=-1;
								book_electricCar_Get_DetailInfo = (Book_electricCar_Get_DetailInfo) httpResp
										.getBookElectricCarGetDetailInfo();
								Message msg=new Message();
								msg.what=200;
								handler.sendMessage(msg);
							} else if (httpResp.getIsSuccessful() == 0) {
								String message=httpResp.getMessage();
								if(String.valueOf(getIntent().getStringExtra("smallCategory")).equals("54"))
								{
									Toast.makeText(context,
											httpResp.getMessage(), Toast.LENGTH_SHORT)
											.show();
								}else if((String.valueOf(getIntent().getStringExtra("smallCategory")).equals("55")))
								{
									// The value passed is not 1, so the dialog's button returns to
									// HomeActivity.
									DisplayDialog(4444444,"444444444444", httpResp.getMessage());
								}
							}
						} else {
							String message = vConstants.UI_MSG_INTENT_ERROR;
							Toast.makeText(Book_ElectricCar_FillToActivity.this, message,
									Toast.LENGTH_SHORT).show();
						}
						// The progress dialog closes whether the load succeeded, failed or had no
						// response extra.
						if (uiHelper != null) {
							uiHelper.dismissProgressDialog();
						}
					} else if (flag.equals(vConstants.BOOKING_GET_ISEDABLEING)) {
						if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
							String str = (String) intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							// Eligibility reply for the submit request.
							isBookingModle=JsonAnalytical.jsoHttpResp(str);				
							if(isBookingModle.getIsSuccessful()==1)
							{
								// With IsEnable 1 every Code leads to the confirmation popup.
								if(isBookingModle.getIsEnable()==1)
									{		
										if(!isBookingModle.getCode().equals("1"))
											{
												getPopuWindow();
											}else if(isBookingModle.getCode().equals("1"))
											{
												getPopuWindow();
											}
									}else if(isBookingModle.getIsEnable()==0)
									{
										// With IsEnable 0, codes 1 and 2 pick different dialogs
										// through the handler, and any other code shows nothing.
										if(isBookingModle.getCode().equals("1"))
										{
											Message msg=new Message();
											msg.what=300;
											handler.sendMessage(msg);
										}else if(isBookingModle.getCode().equals("2"))
										{
											Message msg=new Message();
											msg.what=400;
											handler.sendMessage(msg);
										}						
									}
							}else if(isBookingModle.getIsSuccessful()==0)
							{
								// A failed reply shows its message; the progress dialog still
								// closes below.
								Toast.makeText(context,
										isBookingModle.getMessage(), Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							String toast = "网络错误";
							Toast.makeText(context, toast, Toast.LENGTH_SHORT)
									.show();
						}
						// 关闭加载框
						if (uiHelper != null) {
							uiHelper.dismissProgressDialog();
						}		
					}
				}		
			}
		}
	}
	/**
	 * One-button dialog that can't be closed by back or an outside tap. Its button moves on with
	 * the form when isEable is 1 and goes home otherwise. Case 300 is only posted after IsEnable
	 * 0, so that path normally goes home.
	 */
	public void DisplayDialog(int isEable,String Code,String message) {	
		 final Booking_ElectriCarDialog dialog = new Booking_ElectriCarDialog(
                 context);
         dialog.setDialogTitle("提示");
         dialog.setMessage(message);
         dialog.setCanceledOnTouchOutside(false);
         dialog.setCancelable(false);
         dialog.setOnNegativeListener(new OnClickListener() {
                 @Override
                public void onClick(View v) {
                 	    dialog.dismiss();
						if (isEable == 1) {
							Bundle bundel = putDataBundle();
							Intent intents = new Intent();
							intents.putExtra("fillIntoBundel", bundel);
							intents.setClass(context,Booking_Select_Pod_NameActivity.class);
							startActivity(intents);
						} else {
							Intent intents = new Intent();
							intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 清空除HomeActivity外的所有Activity
							intents.setClass(context, HomeActivity.class);				
							startActivity(intents);
						}
					}
                     });
         dialog.show();    		
	}
	/**
	 * Refusal dialog for Code 2. Its negative button opens the business information screen with
	 * the category extras; String.valueOf turns a missing category into "null", while
	 * worksmalltypeName is passed as read.
	 */
	public void DisplayDialogSecond(int isEable,String Code,String message) {	
		 final Booking_ElectriCarDialogSecond dialog = new Booking_ElectriCarDialogSecond(
                 context);
         dialog.setDialogTitle("提示");
         dialog.setMessage(message);
         dialog.setOnNegativeListener(new OnClickListener() {
                 @Override
                public void onClick(View v) {
                	 	dialog.dismiss();
						Intent intents = new Intent();
						intents.putExtra("bigCategory", String.valueOf(getIntent().getStringExtra("bigCategory")));
						intents.putExtra("smallCategory", String.valueOf(getIntent().getStringExtra("smallCategory")));
						intents.putExtra("worksmalltypeName", getIntent().getStringExtra("worksmalltypeName"));
						intents.setClass(context, MyBusinessInfoActivity.class);
						startActivity(intents);
					
					}
                     });
         // The positive button only closes the dialog, leaving the form as it was.
         dialog.setOnPositiveListener(new OnClickListener() {

    			@Override
    			public void onClick(View v) {
    				dialog.dismiss();							
    			}
    		});
         dialog.show();    		
	}
	/**
	 * Bundles the form for the pod selection screen. PapersTypeId holds the displayed name, such
	 * as 居民身份证, not the numeric code documentType reads. NationalId takes the server's unstarred
	 * value while the field shows stars.
	 */
	private Bundle putDataBundle()
	{
		Bundle bundel = new Bundle();
		bundel.putString(
				"CustomerName",
				book_name_Et
						.getText().toString());
		bundel.putString(
				"PapersTypeId",
				book_doucment_type_name_tv
						.getText()
						.toString());
		if(book_documentNumberEdit.getText().toString().contains("*"))
		{
			bundel.putString(
					"NationalId",
					book_electricCar_Get_DetailInfo
							.getNationalId());
		}else {
			bundel.putString(
					"NationalId",
					book_documentNumberEdit
							.getText().toString());
		}
        // A hidden residence row always sends 否, whatever IDPlaces holds, so a non-resident
        // document type is never sent as 是.
        if(book_stayLinear.getVisibility()==View.GONE)
		{
			 bundel.putString("IdPlaces", "否");//是否是本地居民身份证
		}else
		{
			 bundel.putString("IdPlaces", IDPlaces);//是否是本地居民身份证
		}
		bundel.putString(
				"ResidenceNumber",
				book_stayNumberText
						.getText().toString());
		// TelNo comes from the server's detail while the field is masked, and is the typed text
		// otherwise.
		if(book_contact_phoneTv.getText().toString().contains("*"))
		{
			if(httpResp.getHaveData()==0)
			{
				bundel.putString("TelNo",book_electricCar_Get_DetailInfo.getTelNo());
			}else
			{
				bundel.putString("TelNo",book_electricCar_Get_DetailInfo.getTelNo().trim());
			}
		}else
		{
			bundel.putString("TelNo",book_contact_phoneTv.getText().toString().trim());
		}
		// Missing category extras become the text "null" here.
		bundel.putString("smallCategory", String.valueOf(getIntent().getStringExtra("smallCategory")));
        bundel.putString("bigCategory", String.valueOf(getIntent().getStringExtra("bigCategory")));
        bundel.putString("InvoiceNumber",bookInvoiceNumber
				.getText().toString());
        bundel.putString("InvoiceDate",book_Invoice_Date.getText().toString());
        bundel.putString("worksmalltypeName", getIntent().getStringExtra("worksmalltypeName"));
        return bundel;	
	}
	/**
	 * 输入框内容含有星号（已遮盖）时，编辑后清空内容
	 */
	private void ChangeEdit(final EditText editText) {
		// Any change that leaves a star in the field clears it, so the first edit of a starred ID
		// wipes it. The resulting empty text re-enters afterTextChanged but has no star, so
		// clearing stops. After that, the field's own text is what gets read.
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (editText.getText().toString().contains("*")) {
					editText.setText("");				
				}
			}
		});

	}
}
