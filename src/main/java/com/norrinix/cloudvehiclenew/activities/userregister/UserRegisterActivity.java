/*
 * Collects a user's registration details on one form, checks them, and posts them as JSON through
 * a worker fragment. A broadcast receiver then handles the server's reply. Province and city
 * choices come from two comma-separated asset files loaded at creation and are shown in drop-down
 * popups; each pick comes back as a handler message. Document types come from a third asset file
 * and are shown in another popup. The account name, password and email arrive in the launching
 * intent and are merged with the form fields. On a successful reply the record is stored through
 * an ORMLite helper, which is acquired on resume and released on pause or destroy, and the success
 * screen opens.
 */
package com.norrinix.cloudvehiclenew.activities.userregister;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.adapters.DoucmentTypeAdapter;
import com.norrinix.cloudvehiclenew.daos.DbHelper;
import com.norrinix.cloudvehiclenew.models.userstuff.AdapterForCheckCity;
import com.norrinix.cloudvehiclenew.models.business.Address;
import com.norrinix.cloudvehiclenew.models.userstuff.DocumentTypeInfo;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.Regular;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * Serves as click listener for its own views and as Handler.Callback for the selection messages
 * sent by the address adapter.
 */
public class UserRegisterActivity extends RoboFragmentActivity implements
		OnClickListener, Handler.Callback {

	private AdapterForCheckCity cityAdapter = null;
	private RelativeLayout addressRelat, cityRelat;
	private PopupWindow selectPopupWindow = null;
	private ListView listView = null;
	/**
	 * The list the address popup currently shows; it points at listPro or showListCity, and
	 * handleMessage reads the chosen name back from it by index.
	 */
	private List<Address> datas = new ArrayList<Address>();
	/**
	 * Callback handler bound to this activity and handed to each new address adapter.
	 */
	private Handler handler;
	private String TAG = "UserRegisterActivity";

	/** 用来标识请求的是哪个类型的城市。 1、省份。 2、城市 */
	private int isChoose = 1;

	/**
	 * Top-level entries from province.txt, in file order.
	 */
	private List<Address> listPro;

	/** 所有二级城市数据 */
	private Map<String, List<Address>> mapCity;
	/** 所有三级地区数据 */
	private Map<String, List<Address>> mapRegion;
	/** 当前省份的所有二级城市 */
	private List<Address> showListCity;

	/**
	 * city and province are the names validateRegisterInfo checks; initAddressDate fills both,
	 * while the request itself reads the two TextViews instead.
	 */
	private String city;
	private String province;
	/**
	 * Zero until the first window focus sets it in initWedget.
	 */
	private int pwidth;// 宽度
	private int selIndex;// 选择的地址
	private String nameStr;
	private String documentNumStr;
	private String telStr;
	private String addressStr;
	private int clickCount = 0;
	/**
	 * Stays false until the first window focus, so the address popups cannot open before the rows
	 * have been measured.
	 */
	private boolean flag2 = false;

	/**
	 * Set together by a tap in the document-type popup; the id is sent as PapersTypeId and the
	 * name decides whether the ID-number check runs.
	 */
	private int mDocumentTypeId;
	private String mDocTypeString;
	/**
	 * Built in getIntents from the launching intent, filled from the form on submit, and written
	 * to the database when the server reports success.
	 */
	private UserInformation userReg;

	private static boolean isResgisterReceiverUnregistered = false;
	private NormalBroadcastReceiver broadcastReceiver;
	/**
	 * Runs the HTTP post; it is found or created in setupWorkerFragmentIfNeeded on each resume.
	 */
	private GenericWorkerFragment mWorkerFragment;
	
	/**
	 * The name entered on the form at submit time; on success it becomes the logged-in user name.
	 */
	private String mUserName;

	/** 数据库帮助类 */
	private DbHelper mDbHelper;
	/**
	 * RoboGuice injects these views once the content view is set, so they can only be used after
	 * setContentView in onCreate.
	 */
	@InjectView(R.id.register)
	RelativeLayout mRegister;
	
	@InjectView(R.id.applicant)
	RelativeLayout mApplicant;
	@InjectView(R.id.contactname)
	RelativeLayout mContactname;
	@InjectView(R.id.contacttelephone)
	RelativeLayout mContacttelephone;
	@InjectView(R.id.type)
	RelativeLayout mType;
	
	@InjectView(R.id.title)
	TextView tittle;

	@InjectView(R.id.documentText)
	TextView documentText;
	private List<DocumentTypeInfo> documentType;
	@InjectView(R.id.documentTypeRelat)
	RelativeLayout documentTypeRelat;
	private PopupWindow popupWindow;
	@InjectView(R.id.click_open)
	ImageView mClickImage;
	@InjectView(R.id.not_into_imfort)
	LinearLayout mOpenInformation;
	@InjectView(R.id.nameEdit)
	EditText nameEdit;
	@InjectView(R.id.blood_type)
	EditText bloodType;

	@InjectView(R.id.blood)
	TextView blood_Type;

	@InjectView(R.id.applicant_relationship)
	EditText applicantRelationship;

	@InjectView(R.id.relationship)
	TextView relationship;

	@InjectView(R.id.documentNEdit)
	EditText documentNEdit;
	@InjectView(R.id.telEdit)
	EditText telEdit;
	@InjectView(R.id.addressEdit)
	EditText addressEdit;

	@InjectView(R.id.contact_name)
	EditText contactName;

	@InjectView(R.id.contact_telephone)
	EditText contactTelephone;

	@InjectView(R.id.name)
	TextView name;

	@InjectView(R.id.telephone)
	TextView telephone;

	@InjectView(R.id.back)
	ImageView mBackImgView;

	@InjectView(R.id.provinceText)
	TextView maddcity;
	@InjectView(R.id.cityText)
	TextView maddcount;
	/**
	 * Recreated in each onResume and dropped in onPause, so code that can run outside that span
	 * must check it for null.
	 */
	private UiHelper uiHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_register);
		tittle.setText("注册信息");
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(this);
		mDbHelper = null;
		// initLayout must come before initAddressDate, which fills the collections initLayout
		// creates and writes to injected text views.
		initLayout();
		initAddressDate();
		// Starts userReg from the intent extras; the form later overwrites its user name.
		getIntents();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// 注册广播接收者
		if (broadcastReceiver == null) {
			// The null check stops repeated resumes from registering twice. The receiver lives
			// until onDestroy, so a reply that arrives while paused is still handled. Its action
			// is this class's name, the same name passed to startAsync.
			broadcastReceiver = new NormalBroadcastReceiver();
			this.registerReceiver(broadcastReceiver, new IntentFilter(
					getComponentName().getClassName()));
		}
		setupWorkerFragmentIfNeeded();
		/*** Setup it before server data received */
		this.uiHelper = new UiHelper();
		this.uiHelper.setupProgressDialog(this);
		// Takes a reference on the shared ORMLite helper; onPause gives it back.
		this.initDBHelper();
	}

	@Override
	protected void onPause() {
		if (uiHelper != null) {
			uiHelper.killProgressDialog();
			uiHelper = null;
		}
		/*** Release db resources */
		if (mDbHelper != null) {
			// Each getHelper must be matched by exactly one releaseHelper; clearing mDbHelper
			// marks the reference as released so onDestroy does not release it again.
			OpenHelperManager.releaseHelper();
			mDbHelper = null;
		}
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unregistered only here, matching the single registration made in onResume.
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
		if (mDbHelper != null) {
			OpenHelperManager.releaseHelper();
			mDbHelper = null;
		}
		super.onDestroy();
	}

	private void initLayout() {
		this.listPro = new ArrayList<Address>();
		this.mapCity = new HashMap<String, List<Address>>();
		this.mapRegion = new HashMap<String, List<Address>>();
		// initWedget replaces this handler on the first window focus.
		this.handler = new Handler(this);
		cityRelat = (RelativeLayout) findViewById(R.id.cityRelat);
		addressRelat = (RelativeLayout) findViewById(R.id.provinceRelat);
		documentTypeRelat.setOnClickListener(this);
		mBackImgView.setOnClickListener(this);
		mRegister.setOnClickListener(this);
		mClickImage.setOnClickListener(this);

		addressRelat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				{
					// Opens only after the first window focus (flag2), when pwidth has been
					// measured. The popup is rebuilt on every tap with the top-level list and
					// isChoose 1, so handleMessage knows which list the index refers to.
					if (null != listPro && true == UserRegisterActivity.this.flag2) {
						datas = listPro;
						isChoose = 1;
						Log.v("livesLog~", listPro.toString());
						initPopuWindow();
						selectPopupWindow.showAsDropDown(addressRelat, 0, 0);
					}
				}
			}
		});

		cityRelat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				{
					// Works like the province row, but uses the second-level list of the current
					// choice and isChoose 2; showListCity is set by initAddressDate or by a
					// province pick.
					if (null != showListCity && true == UserRegisterActivity.this.flag2) {
						datas = showListCity;
						isChoose = 2;
						initPopuWindow();
						selectPopupWindow.showAsDropDown(cityRelat, 0, 0);
					}
				}
			}
		});

		final RelativeLayout nameRelat = (RelativeLayout) findViewById(R.id.nameRelat);
		final RelativeLayout documentNRelat = (RelativeLayout) findViewById(R.id.documentNRelat);
		final RelativeLayout telRelat = (RelativeLayout) findViewById(R.id.telRelat);
		// This local shadows the addressRelat field, so the focus listener below tints the
		// street-address row, not the province row.
		final RelativeLayout addressRelat = (RelativeLayout) findViewById(R.id.addressRelat);

		final TextView nameText = (TextView) findViewById(R.id.textName);
		final TextView documentNumber = (TextView) findViewById(R.id.documentNumber);
		final TextView addressText = (TextView) findViewById(R.id.addressText);
		final TextView telNumber = (TextView) findViewById(R.id.telNumber);

		// Each focus listener swaps the row background and label colour: highlighted while the
		// field has focus, normal otherwise.
		nameEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					nameRelat
							.setBackgroundResource(R.drawable.booking_fill_in_choice);
					nameText.setTextColor(Color.parseColor("#ea5117"));
				} else {
					nameRelat
							.setBackgroundResource(R.drawable.booking_fill_in_nochoice);
					nameText.setTextColor(Color.parseColor("#4a5764"));
				}
			}
		});
		documentNEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					documentNRelat
							.setBackgroundResource(R.drawable.booking_fill_in_choice);
					documentNumber.setTextColor(Color.parseColor("#ea5117"));
				} else {
					documentNRelat
							.setBackgroundResource(R.drawable.booking_fill_in_nochoice);
					documentNumber.setTextColor(Color.parseColor("#4a5764"));
				}
			}
		});

		telEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					telRelat
							.setBackgroundResource(R.drawable.booking_fill_in_choice);
					telNumber.setTextColor(Color.parseColor("#ea5117"));
				} else {
					telRelat
							.setBackgroundResource(R.drawable.booking_fill_in_nochoice);
					telNumber.setTextColor(Color.parseColor("#4a5764"));
				}
			}
		});

		addressEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					addressRelat
							.setBackgroundResource(R.drawable.person_login_name_);
					addressText.setTextColor(Color.parseColor("#ea5117"));
				} else {
					addressRelat
							.setBackgroundResource(R.drawable.person_login_name_white);
					addressText.setTextColor(Color.parseColor("#4a5764"));
				}
			}
		});
		contactName.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mContactname
							.setBackgroundResource(R.drawable.booking_fill_in_choice);
					name.setTextColor(Color.parseColor("#ea5117"));
				} else {
					mContactname
							.setBackgroundResource(R.drawable.booking_fill_in_nochoice);
					name.setTextColor(Color.parseColor("#4a5764"));
				}
			}
		});
		contactTelephone.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mContacttelephone
							.setBackgroundResource(R.drawable.booking_fill_in_choice);
					telephone.setTextColor(Color.parseColor("#ea5117"));
				} else {
					mContacttelephone
							.setBackgroundResource(R.drawable.booking_fill_in_nochoice);
					telephone.setTextColor(Color.parseColor("#4a5764"));
				}
			}
		});
		applicantRelationship
				.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							mApplicant
									.setBackgroundResource(R.drawable.booking_fill_in_choice);
							relationship.setTextColor(Color.parseColor("#ea5117"));
						} else {
							mApplicant
									.setBackgroundResource(R.drawable.booking_fill_in_nochoice);
							relationship.setTextColor(Color.parseColor("#4a5764"));
						}
					}
				});
		bloodType.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mType.setBackgroundResource(R.drawable.booking_fill_in_choice);
					blood_Type.setTextColor(Color.parseColor("#ea5117"));
				} else {
					mType.setBackgroundResource(R.drawable.booking_fill_in_nochoice);
					blood_Type.setTextColor(Color.parseColor("#4a5764"));
				}
			}
		});
	}

	/**
	 * Runs the checks in a fixed order and stops at the first failure, showing one toast and
	 * returning false; it returns true only when every check passes. Along the way it copies the
	 * name, phone, ID number and address text into fields.
	 */
	private boolean validateRegisterInfo() {
		boolean result = false;

		nameStr = nameEdit.getText().toString();
		telStr = telEdit.getText().toString();
		documentNumStr = documentNEdit.getText().toString();
		addressStr = addressEdit.getText().toString();

		if (!Regular.isName(nameStr)) {
			Toast.makeText(this, vConstants.UI_MSG_NAME_NOT_NULLABLE,
					Toast.LENGTH_SHORT).show();
			return result;
		} else if ("".equals(mDocTypeString) || null == mDocTypeString) {
			Toast.makeText(this, vConstants.UI_MSG_DOCUMENTTYPE_NOT_NULL,
					Toast.LENGTH_SHORT).show();
			return result;
		}// 只有类型为居民身份证验证
		else if ("居民身份证".equals(mDocTypeString)) {

			if (!(mDocTypeString.equals("居民身份证"))) {
				Toast.makeText(this, vConstants.UI_MSG_NATIONAL_ID_INVALID,
						Toast.LENGTH_SHORT).show();
				return result;
			} else {
				// The number is upper-cased so a trailing lowercase x is accepted, and must be
				// either 15 digits or 17 digits followed by a digit or X.
				Pattern p = Pattern
						.compile("^(\\d{15}|\\d{17}[\\dX])$");
				String idCard = documentNumStr.toUpperCase();
				Matcher m = p.matcher(idCard);
				if (!m.matches()) {
					Toast.makeText(UserRegisterActivity.this,
							vConstants.UI_MSG_NATIONAL_ID_INVALID,
							Toast.LENGTH_SHORT).show();
					return result;
				} else {
					// Each of the first length-1 characters is multiplied by the weight at its
					// position and summed; the sum modulo 11 picks the expected last character
					// from list2. A remainder of 2 expects X, and a remainder of 0 expects 1. The
					// pattern ensures every character parsed here is a digit, since X can only
					// come last. Only 18-character numbers are compared, so a 15-digit number
					// passes on the pattern alone.
					int list[] = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5,
							8, 4, 2 };
					int sum = 0;
					for (int i = 0; i < idCard.length() - 1; i++) {
						sum += new Integer(idCard.substring(i, i + 1))
								* list[i];
					}
					String list2[] = { "1", "0", "X", "9", "8", "7", "6", "5",
							"4", "3", "2" };
					String temp = list2[sum % 11];
					if (idCard.length() == 18 && !temp.equals(idCard.substring(idCard.length() - 1,
							idCard.length()))) {
						Toast.makeText(UserRegisterActivity.this, "身份证号码不正确",
								Toast.LENGTH_SHORT).show();

						return result;
					}

				}
			}

		}
		// Phone, then province, city and street address follow. Province and city here are the
		// fields, which initAddressDate has already filled with defaults.
		if (!Regular.isMobileNO(telStr) || "".equals(telStr) || null == telStr) {
			Toast.makeText(this, vConstants.UI_MSG_TELEPHONE_NOT_NULLABLE,
					Toast.LENGTH_SHORT).show();
		} else if ("".equals(province) || null == province) {
			Toast.makeText(this, vConstants.UI_MSG_PROVINCE_NOT_NULL,
					Toast.LENGTH_SHORT).show();
		} else if ("".equals(city) || null == city) {
			Toast.makeText(this, vConstants.UI_MSG_CITY_NOT_NULL,
					Toast.LENGTH_SHORT).show();
		} else if ("".equals(addressStr) || null == addressStr) {
			Toast.makeText(this, vConstants.UI_MSG_ADDRESS_NOT_NULL,
					Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}

		return result;
	}

	private void getIntents() {
		// Any missing extra is stored as null.
		userReg = new UserInformation();
		userReg.setUserName(getIntent().getStringExtra("userName"));
		userReg.setPassword(getIntent().getStringExtra("password"));
		userReg.setEmail(getIntent().getStringExtra("email"));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.documentTypeRelat:
			// readTxt reloads the type list and builds the popup on first use; later taps find the
			// popup already built and dismiss it before it is shown again here.
			readTxt();
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAsDropDown(findViewById(R.id.documentTypeRelat));
			break;
		case R.id.register:
			if (validateRegisterInfo()) {
				try {
					// The fields are read again from the views. The user name from the intent is
					// replaced by the name typed on the form, which is sent as both UserName and
					// NameOnId.
					userReg.setUserName(nameEdit.getText().toString());
					userReg.setCredentials(String.valueOf(mDocumentTypeId));
					userReg.setCredentialsNumber(documentNEdit.getText()
							.toString());
					userReg.setPhoneNumber(telEdit.getText().toString());
					// Province and city come from the two TextViews: cityText feeds CityName and
					// provinceText feeds ProvinceName.
					userReg.setCity(maddcount.getText().toString());
					userReg.setProvince(maddcity.getText().toString());
					userReg.setAddress(addressEdit.getText().toString());
					userReg.setContactName(contactName.getText().toString());
					userReg.setContactPhone(contactTelephone.getText()
							.toString());
					userReg.setBloodType(bloodType.getText().toString());
					userReg.setRelationship(applicantRelationship.getText()
							.toString());
					JSONObject jsonParams = new JSONObject();
					// Kept so the receiver can set the logged-in user after success.
					mUserName = userReg.getUserName();
					jsonParams.put("UserName", userReg.getUserName());
					jsonParams.put("Password", userReg.getPassword());
					jsonParams.put("NameOnId", userReg.getUserName());
					jsonParams.put("PapersTypeId", userReg.getCredentials());
					jsonParams.put("NationalId", userReg.getCredentialsNumber());
					jsonParams.put("Mobile", userReg.getPhoneNumber());
					jsonParams.put("Email", userReg.getEmail());
					jsonParams.put("CityName", userReg.getCity());
					jsonParams.put("ProvinceName", userReg.getProvince());
					jsonParams.put("Address", userReg.getAddress());
					jsonParams.put("LinkmanName", userReg.getContactName());
					jsonParams.put("BloodType", userReg.getBloodType());
					jsonParams.put("Relation", userReg.getRelationship());
					jsonParams.put("Telephone", userReg.getContactPhone());

					GlobalStuff globalStuff = (GlobalStuff) this
							.getApplicationContext();
					String url = globalStuff.getBaseUrl()
							+ vConstants.USERREGISTER_API_SUFFIX;
					if (vConstants.DEVELOPER_MODE)
						Log.d(TAG, "mWorkerFragment.startAsync:::" + url);
					// The class name passed here matches the action of the filter registered in
					// onResume, and USER_REGISTER_INTENT is the flag the receiver checks for.
					mWorkerFragment.startAsync(url, this.getComponentName()
							.getClassName(), vConstants.USER_REGISTER_INTENT,
							jsonParams.toString());
					// The receiver dismisses this dialog once a reply arrives.
					this.uiHelper.showProgressDialog();
				} catch (JSONException e) {
					// A JSON error ends the submit before any request is started or dialog shown.
					e.printStackTrace();
				}
			}

			break;

		case R.id.click_open:
			// Even counts open the extra section and show the close icon; odd counts collapse it.
			if (clickCount % 2 == 0) {
				mClickImage.setImageResource(R.drawable.click_close);
				mOpenInformation.setVisibility(View.VISIBLE);
			} else {
				mClickImage.setImageResource(R.drawable.click_open);
				mOpenInformation.setVisibility(View.GONE);
			}
			clickCount++;
			break;
		case R.id.back:
			this.finish();
			break;
		}
	}

	private void readTxt() {
		BufferedReader bufferRead = null;
		try {
			String readline = "";
			// A fresh list is built on every call, replacing the previous one.
			documentType = new ArrayList<DocumentTypeInfo>();

			InputStream in = getResources().getAssets()
					.open("documenttype.txt");
			InputStreamReader inputReader = new InputStreamReader(in, "UTF-8");// 改变编码格式，中文不会乱码
			bufferRead = new BufferedReader(inputReader);
			readline = bufferRead.readLine();

			while (readline != null) {
				// Each line is an integer id and a name separated by a comma. A line that fails to
				// parse ends the read and keeps the entries before it.
				String fields[] = readline.split(",");
				DocumentTypeInfo documentype = new DocumentTypeInfo();
				documentype.setId(Integer.parseInt(fields[0]));
				documentype.setDocumentTypeName(fields[1]);
				documentType.add(documentype);
				readline = bufferRead.readLine();
			}
			bufferRead.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// The popup step runs only if the reader was opened; if the asset cannot be
				// opened, no popup is built.
				if (bufferRead != null) {
					bufferRead.close();
					if (documentType != null)
						getDocTypePopupWindow();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void getDocTypePopupWindow() {
		// Builds the popup only the first time; once it exists, it is dismissed here and shown
		// again by onClick.
		if (null != popupWindow) {
			popupWindow.dismiss();
			return;
		} else {
			inintDocTypePopuWindow();
		}
	}

	private void inintDocTypePopuWindow() {
		// The popup is as wide as the document-type row and as tall as the display width, and it
		// is focusable so its list receives taps.
		int mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int width = documentTypeRelat.getWidth();
		final View popupView = getLayoutInflater().inflate(
				R.layout.personcentered_register_carlicenprovice, null, false);
		popupWindow = new PopupWindow(popupView, width, mScreenWidth, true);
		popupWindow.setOutsideTouchable(true);

		ListView mListView = (ListView) popupView.findViewById(R.id.listView);
		DoucmentTypeAdapter docTypeAdapter = new DoucmentTypeAdapter(this,
				documentType);
		mListView.setAdapter(docTypeAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores the pick, then message 100 on hphandler shows the name in black in the
				// label.
				mDocTypeString = documentType.get(position)
						.getDocumentTypeName();
				mDocumentTypeId = documentType.get(position).getId();
				android.os.Message msg = new android.os.Message();
				msg.what = 100;
				hphandler.sendMessage(msg);
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Created during field initialisation on the main thread, so it handles messages on the UI
	 * looper; only what 100 is acted on.
	 */
	Handler hphandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100: // 证件类型的显示
				documentText.setTextColor(Color.parseColor("#000000"));
				documentText.setText(mDocTypeString);
				break;
			}
		}
	};

	private void initDBHelper() {
		// Acquires the helper only when none is held, so repeated calls add no extra references.
		if (mDbHelper == null) {
			mDbHelper = OpenHelperManager.getHelper(this, DbHelper.class);
		}
	}

	/**
	 * 初始化地址选择弹出框.
	 */
	private void initPopuWindow() {

		// Builds a new popup on each tap over whatever datas holds, pwidth wide and tall enough
		// for the list. The adapter gets handler, so a tapped row comes back through
		// handleMessage.
		View loginwindow = getLayoutInflater().inflate(
				R.layout.bookdrivetypelist_item, null);
		listView = (ListView) loginwindow.findViewById(R.id.list);
		cityAdapter = new AdapterForCheckCity(this, handler, datas);
		listView.setAdapter(cityAdapter);
		// 创建一个PopupWindow
		selectPopupWindow = new PopupWindow(loginwindow, pwidth,
				LayoutParams.WRAP_CONTENT, true);
		selectPopupWindow.setOutsideTouchable(true);
		selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * 销毁弹出框.
	 */
	private void dismiss() {
		// Assumes initPopuWindow has already built the popup.
		selectPopupWindow.dismiss();

	}

	@Override
	public boolean handleMessage(Message msg) {
		Bundle data = msg.getData();

		// Only what 1 is handled; its data carries selIndex, an index into datas.
		switch (msg.what) {

		case 1:
			selIndex = data.getInt("selIndex");// 城市选择后数据.
			if (isChoose == 1) {
				// Province pick: the chosen entry's key selects its second-level list, which
				// becomes showListCity. The city field gets the chosen name, shown in
				// provinceText, and the first second-level name is shown in cityText. The local
				// province shadows the field, so the field keeps its earlier value.
				Address address = listPro.get(selIndex);
				address.getName();
				String pk = address.getPk();
				List<Address> list = mapCity.get(pk);
				showListCity = list;
				city = datas.get(selIndex).getName();
				String province = showListCity.get(0).getName();
				maddcity.setText(city);
				maddcount.setText(province);
			} else if (isChoose == 2) {
				// City pick: only cityText changes and neither field is updated; the submit reads
				// the text views.
				Address address = showListCity.get(selIndex);
				address.getName();
				address.getPk();
				String province = datas.get(selIndex).getName();
				maddcount.setText(province);
			}
			dismiss();
			break;
		}
		// Returning false also lets the Handler run its own handleMessage, which does nothing by
		// default.
		return false;
	}



	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		// Views have real widths only after layout, so the first window focus is used to measure
		// the popup width; flag2 makes this run once and unlocks the address rows.
		if (!this.flag2) {
			initWedget();
			this.flag2 = true;
		}
	}

	private void initWedget() {
		handler = new Handler(this);
		// The address popups cannot open before flag2 is set, so isChoose is still 1 here and
		// pwidth is the province row's width, used by both popups.
		if (isChoose == 1) {
			pwidth = addressRelat.getWidth();
		} else if (isChoose == 2) {
			pwidth = cityRelat.getWidth();
		}
	}

	/**
	 * 初始化地址数据.
	 */
	private void initAddressDate() {
		// 重新读取前清空旧数据，避免重复
		listPro.clear();
		mapCity.clear();
		// Reads province.txt into listPro, then city.txt into mapCity keyed by parent key.
		readProvincesTxtFile();
		readCitiesTxtFile();
		int prosInt = 0;
		int citiesInt = 0;
		Address address;
		String pk;
		// 找出默认省份在List中的位置,和默认城市在show中的位置
		for (int i = 0; i < listPro.size(); i++) {
			address = listPro.get(i);
			pk = address.getPk();
			if ("20".equals(pk)) {
				prosInt = i;
			}
		}
		address = listPro.get(prosInt);
		pk = address.getPk();
		// The default province's key picks its second-level list, which becomes the starting
		// showListCity.
		List<Address> list = mapCity.get(pk);
		showListCity = list;

		for (int i = 0; i < showListCity.size(); i++) {
			address = showListCity.get(i);
			pk = address.getPk();
			if ("310".equals(pk)) {
				citiesInt = i;
			}
		}
		// 将默认省份、城市的值赋值到变量
		city = listPro.get(prosInt).getName();
		// city gets the default top-level name, shown in provinceText, and province gets the
		// default second-level name, shown in cityText. These defaults let validation pass when
		// the user never opens the pickers.
		province = showListCity.get(citiesInt).getName();
		Log.v("livesLog~", String.valueOf(prosInt));
		maddcity.setText(city);
		maddcount.setText(province);

	}

	/**
	 * Each line is key,name; entries are appended in file order, which is why initAddressDate
	 * clears listPro first. A bad line ends the read and keeps the earlier entries.
	 */
	private void readProvincesTxtFile() {
		BufferedReader bufferRead = null;
		try {
			String readline = "";
			InputStream in = getResources().getAssets().open("province.txt");
			InputStreamReader inputReader = new InputStreamReader(in, "UTF-8");// 改变编码格式，中文不会乱码
			bufferRead = new BufferedReader(inputReader);
			readline = bufferRead.readLine();
			while (readline != null) {
				String fields[] = readline.split(",");
				Address address = new Address();
				address.setPk(fields[0]);
				address.setName(fields[1]);
				listPro.add(address);
				readline = bufferRead.readLine();
			}
			bufferRead.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bufferRead != null) {
					bufferRead.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each line is parentKey,key,name, and entries are grouped into one list per parent key in
	 * file order. For example, two lines with parent key k give mapCity a single two-entry list
	 * under k. A bad line ends the read.
	 */
	private void readCitiesTxtFile() {
		BufferedReader bufferRead = null;
		try {
			String readline = "";
			InputStream in = getResources().getAssets().open("city.txt");
			InputStreamReader inputReader = new InputStreamReader(in, "UTF-8");// 改变编码格式，中文不会乱码
			bufferRead = new BufferedReader(inputReader);
			readline = bufferRead.readLine();
			while (readline != null) {
				String[] fields = readline.split(",");
				if (mapCity.containsKey(fields[0])) {
					List<Address> listOld = mapCity.get(fields[0]);
					Address address = new Address();
					address.setPk(fields[1]);
					address.setName(fields[2]);
					listOld.add(address);
					mapCity.put(fields[0], listOld);
				} else {
					List<Address> addsList = new ArrayList<Address>();
					Address adds = new Address();
					adds.setPk(fields[1]);
					adds.setName(fields[2]);
					addsList.add(adds);
					mapCity.put(fields[0], addsList);
				}

				readline = bufferRead.readLine();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bufferRead != null) {
					bufferRead.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void setupWorkerFragmentIfNeeded() {
		// Reuse an existing worker fragment if there is one,
		// otherwise create and add a new one.
		if (mWorkerFragment == null) {
			// Looking up by tag finds a fragment the fragment manager already holds, so a
			// recreated activity does not add a second one.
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

	/**
	 * Acts only on broadcasts whose intent flag equals USER_REGISTER_INTENT; other broadcasts with
	 * the same action are ignored.
	 */
	protected class NormalBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String ui_msg;
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String intentFlag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				if (!TextUtils.isEmpty(intentFlag)
						&& intentFlag
								.equals(vConstants.USER_REGISTER_INTENT)) {
					if (intent.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {
						String httpResponseString = intent
								.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
						HttpResp response = Json2Bean
								.httpResponseParsor(httpResponseString);
						// On success, userReg is marked with a real-name bind id of 1 and stored
						// through the DAO. The form's name is recorded as the logged-in user and
						// the success screen opens.
						if (response.getIsSuccessful() == 1) {
							userReg.setRealNameBindID(1);
							// 缓存数据
							initDBHelper();
							@SuppressWarnings("unchecked")
							RuntimeExceptionDao<UserInformation, Integer> userDao = (RuntimeExceptionDao<UserInformation, Integer>) mDbHelper
									.getRuntimeDao(UserInformation.class);
							userDao.create(userReg);
							GlobalStuff app = (GlobalStuff) getApplicationContext();
							app.setLoggedInUserName(mUserName);
							Intent intent1 = new Intent();
							intent1.setClass(UserRegisterActivity.this,
									RegistrationSuccessfulActivity.class);
							UserRegisterActivity.this.startActivity(intent1);
							ui_msg = vConstants.UI_MSG_POST_SUCCEEDED;
							isResgisterReceiverUnregistered = true;
						} else {
							ui_msg = response.getMessage();
						}
						// A missing, empty or literal "null" message falls back to a generic
						// network error; a reply with no response extra uses a shorter one.
						if (ui_msg == null || ui_msg.equals("null")
								|| ui_msg.equals("")) {
							ui_msg = "网络错误！！";
						}
					} else {
						ui_msg = "网络错误！";
					}

					// uiHelper is null after onPause, so the dialog is dismissed only while the
					// activity is resumed; the toast shows either way.
					if (uiHelper != null) {
						uiHelper.dismissProgressDialog();
					}
					Toast.makeText(UserRegisterActivity.this, ui_msg,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

}
