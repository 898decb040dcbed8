/*
 * Collects a user's personal details (name, ID document type and number, province, city, address,
 * emergency contact, blood type) and passes them on to PersonCenterInfoPicBindingActivity. The
 * document type, province and city are chosen from popup lists: each popup's item listener stores
 * the chosen value in a field and posts a message to hphandler, which writes it into the matching
 * TextView. When Next is tapped, verifyTheFormat must pass before the fields are packed into a
 * Bundle. popupWindow and documentType are shared by every popup and are rebuilt each time one is
 * opened.
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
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
import com.norrinix.cloudvehiclenew.models.userstuff.DocumentTypeInfo;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectView;

/**
 * 个人信息界面，完善个人信息中的个人信息
 */
public class PersonCenterInfoBindingActivity extends RoboFragmentActivity
		implements OnClickListener {

	/** 选择下一步 */
	@InjectView(R.id.next_layout)
	LinearLayout mNext_layout;

	@InjectView(R.id.documentRel)
	RelativeLayout mDocumentRel; // 证件类型View

	@InjectView(R.id.provinceRel)
	RelativeLayout mProvinceRel; // 居住省份View

	@InjectView(R.id.cityRel)
	RelativeLayout mCityRel; // 居住城市View

	@InjectView(R.id.documentNameText)
	TextView documentNameText; // 显示证件类型名称

	@InjectView(R.id.title)
	TextView mTitle;// 标题
	@InjectView(R.id.provinceText)
	TextView mProvinceText;// 居住省份
	@InjectView(R.id.cityNameText)
	TextView mCityNameText;// 居住城市

	@InjectView(R.id.userNameEdit)
	EditText mUserNameEdit;// 姓名

	@InjectView(R.id.documentNuEdit)
	EditText mDocumentNuEdit;// 证件号码

	@InjectView(R.id.addressEdit)
	EditText mAddressEdit;// 居住地址

	@InjectView(R.id.phoneEdit)
	EditText mPhoneEdit; // 手机号码

	@InjectView(R.id.contect_peoEdit)
	EditText mContect_peoEdit;// 紧急联系人

	@InjectView(R.id.contact_telEdit)
	EditText mContact_telEdit;// 紧急联系人手机号

	@InjectView(R.id.guanxiEdit)
	EditText mGuanxiEdit;// 与紧急联系人关系

	@InjectView(R.id.bloodEdit)
	EditText mBloodEdit;// 血型

	@InjectView(R.id.back)
	ImageView mBack;// 返回

	@InjectView(R.id.clickTextView)
	LinearLayout mClickTextView;// 点击开关View

	@InjectView(R.id.open_bnt)
	ImageView mOpen_bnt;// 点击开关

	@InjectView(R.id.linearChoice)
	LinearLayout mLinearChoice;
	/**
	 * Rebuilt on every open by inintprovincePopuWindow or inintDocTypePopuWindow, so it always
	 * refers to the popup most recently created.
	 */
	private PopupWindow popupWindow;

	/**
	 * Parity flags whether the optional section is showing: odd means shown, even means hidden.
	 */
	private int clickCount = 0;

	// 证件类型名称
	private String mDocTypeString;
	// 证件类型ID
	private int mDocTypeId;

	/**
	 * Seeded in initLayout and replaced by popup selections; Next sends these values, so they must
	 * never be left unset.
	 */
	private String provinceString;
	private String cityString;

	/**
	 * Backs whichever popup was built last; the item listeners index into it by list position.
	 */
	private List<DocumentTypeInfo> documentType; // 证件类型

	/**
	 * Message codes 100, 200 and 400 stand for document type, province and city. Each handler
	 * reads its field when the message is handled, so listeners assign the field before calling
	 * sendMessage.
	 */
	Handler hphandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// 证件类型
			case 100:
				documentNameText.setTextColor(Color.parseColor("#000000"));
				documentNameText.setText(mDocTypeString);
				break;
			// 居住省份
			case 200:
				mProvinceText.setTextColor(Color.parseColor("#000000"));
				mProvinceText.setText(provinceString);
				break;
			// 居住市
			case 400:
				mCityNameText.setTextColor(Color.parseColor("#000000"));
				mCityNameText.setText(cityString);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, since window features cannot be requested once the
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.binding_personinfo);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		initLayout();

		GlobalStuff applicationContext = (GlobalStuff) getApplicationContext();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause so the analytics session covers only the
		// time the screen is in front.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 初始化标题
	 */
	public void initLayout() {
		mBack.setOnClickListener(this);
		mTitle.setText("个人信息");// 标题
		mDocumentRel.setOnClickListener(this);
		mProvinceRel.setOnClickListener(this);
		mCityRel.setOnClickListener(this);
		mClickTextView.setOnClickListener(this);
		mNext_layout.setOnClickListener(this);
		// The default type name has to match the string verifyTheFormat compares against, and id 1
		// is sent with it. Without this, Next would run ID-card validation with no type id set.
		mDocTypeString = "居民身份证";
		documentNameText.setText(mDocTypeString);
		mDocTypeId = 1;

		mProvinceText.setText("广西");
		mCityNameText.setText("南宁");
		provinceString = "广西";
		cityString = "南宁";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 下一步
		case R.id.next_layout:
			//验证一下信息的正确性
			if (verifyTheFormat()) {
				// Keys and value formats are what the next activity reads from the "USERINFO"
				// extra; text fields are trimmed and the province and city come from the stored
				// strings.
				Bundle personBundle = new Bundle();
				personBundle.putString("NameOnId", mUserNameEdit.getText()
						.toString().trim());// 姓名
				// Sent as a string, not an int, so every Bundle value is a String.
				personBundle.putString("PapersTypeId", String
						.valueOf(mDocTypeId));// 证件类型ID
				personBundle.putString("PapersNumber", mDocumentNuEdit
						.getText().toString().trim());// 证件号码
				personBundle.putString("ProvinceName", provinceString);// 省份
				personBundle.putString("CityName", cityString);// 市的字符串
				personBundle.putString("Address", mAddressEdit.getText()
						.toString().trim());// 居住地址
				personBundle.putString("LinkmanName", mContect_peoEdit
						.getText().toString().trim());// 紧急联系人
				personBundle.putString("LinkmanTelephone", mContact_telEdit
						.getText().toString().trim());// 紧急联系人手机号
				personBundle.putString("Relation", mGuanxiEdit.getText()
						.toString().trim());// 关系
				personBundle.putString("BloodTypeName", mBloodEdit.getText()
						.toString().trim());// 血型
				Intent intent = new Intent();
				intent.putExtra("USERINFO", personBundle);
				intent.setClass(this, PersonCenterInfoPicBindingActivity.class);
				startActivity(intent);

			}
			break;
		// 开启证件类型
		case R.id.documentRel:
			// readTxt rebuilds documentType and popupWindow from the asset file; it has to finish
			// before popupWindow is used on the next lines.
			readTxt();
			popupWindow.setFocusable(true);
			// Setting a background drawable, even an empty one, lets a focusable PopupWindow close
			// on outside touch or Back on older platform versions.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAsDropDown((View) findViewById(R.id.documentRel));
			break;
		case R.id.provinceRel:
			// inintprovincePopuWindow compares this exact string: "provinceFlag" builds the
			// province list, and any other value builds the city list.
			String provinceFlag = "provinceFlag";
			inintprovincePopuWindow(provinceFlag);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAsDropDown((View) findViewById(R.id.provinceRel));
			break;
		case R.id.cityRel:
			String cityFlag = "cityFlag";
			inintprovincePopuWindow(cityFlag);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAsDropDown((View) findViewById(R.id.cityRel));
			break;
		case R.id.clickTextView:
			// Example: the first tap makes clickCount 1 (odd), so the section shows and the icon
			// becomes click_close; a second tap makes it 2, which hides the section again.
			clickCount++;
			if (clickCount % 2 == 0) {
				mLinearChoice.setVisibility(View.GONE);
				mOpen_bnt.setImageResource(R.drawable.click_open);
			} else {
				mLinearChoice.setVisibility(View.VISIBLE);
				mOpen_bnt.setImageResource(R.drawable.click_close);
			}
			break;
		// 返回
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	//验证信息是否正确
	private boolean verifyTheFormat() {
		boolean flag = false;
		//姓名
		if (mUserNameEdit.getText().toString().trim().equals("")) {
			Toast.makeText(this, vConstants.UI_MSG_NAME_NOT_NULLABLE, Toast.LENGTH_SHORT).show();
		// 证件类型
		} else if ("".equals(mDocTypeString) || mDocTypeString == null) {
			Toast.makeText(this, vConstants.UI_MSG_DOCUMENTTYPE_NOT_NULL, Toast.LENGTH_SHORT).show();
		} else {
			if (mDocTypeString.equals("居民身份证")) {// 判断居民身份证
				// 正则判断，先验证长度
				Pattern pattern = Pattern
						.compile("^(\\d{15}|\\d{17}[\\dX])$");
				// Upper-casing lets a lowercase x check digit pass both the regex and the
				// comparison with sums.
				String personid = mDocumentNuEdit.getText().toString()
						.toUpperCase();
				Matcher matcher = pattern.matcher(personid);
				if (!matcher.matches()) {
					Toast.makeText(this, "身份证号码字数不对！！", Toast.LENGTH_SHORT)
							.show();
					return flag;
				}

				// 再验证合法性
				int[] w = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4,
						2 };
				int sum = 0;
				// Multiplies each digit except the last by its weight; for an 18-character number
				// that covers the first 17 digits, which fill w exactly.
				for (int i = 0; i < personid.length() - 1; i++) {
					int index = new Integer(personid.substring(i, i + 1));
					sum = sum + index * w[i];
				}
				String[] sums = { "1", "0", "X", "9", "8", "7", "6", "5", "4",
						"3", "2" };
				// The remainder indexes sums. For example, a weighted sum of 167 gives 167 % 11 =
				// 2, so the last character must be "X". A 15-digit number passes once the regex
				// matches, since this comparison runs only for length 18.
				if (personid.length() == 18 && !sums[sum % 11].equals(personid.substring(
						personid.length() - 1, personid.length()))) {
					Toast.makeText(this, "身份证号码不正确！！", Toast.LENGTH_SHORT).show();
					return flag;
				}
			// 证件号码
			} else if (mDocumentNuEdit.getText().toString().equals("")) {
				// Any document type other than the ID card is checked only for being empty, not
				// for its format.
				Toast.makeText(this, "证件号码不能为空", Toast.LENGTH_SHORT).show();
				return flag;
			}
			// Reached only when no earlier branch returned, so a toast is shown for the first
			// failing field and the method stops there.
			flag = true;
		}
		return flag;
	}

	/**
	 * 省份弹出框
	 * 
	 * @param flag
	 */
	private void inintprovincePopuWindow(final String flag) {
		WindowManager wm = getWindowManager();
		int mScreenWidth = wm.getDefaultDisplay().getWidth();
		// A single fixed entry with id 1 is built for either province or city; the flag chooses
		// which name it gets.
		documentType = new ArrayList<DocumentTypeInfo>();
		DocumentTypeInfo type = new DocumentTypeInfo();
		if (flag.equals("provinceFlag")) {
			type.setDocumentTypeName("广西");
			type.setId(1);
			documentType.add(type);
		} else {
			type.setDocumentTypeName("南宁");
			type.setId(1);
			documentType.add(type);
		}
		// The province row's width sizes both the province and city popups; both popups use a
		// fixed height of 120 pixels.
		int width = mProvinceRel.getWidth();
		View popupView = getLayoutInflater().inflate(
				R.layout.personcentered_register_carlicenprovice, null, false);
		popupWindow = new PopupWindow(popupView, width, 120, true);
		popupWindow.setOutsideTouchable(true);
		ListView mListView = (ListView) popupView.findViewById(R.id.listView);
		DoucmentTypeAdapter docTypeAdapter = new DoucmentTypeAdapter(this,
				documentType);
		mListView.setAdapter(docTypeAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// flag is captured from the enclosing call, so the popup writes back to the field
				// it was opened for.
				Message msg = new Message();
				if (flag.equals("provinceFlag")) {
					provinceString = documentType.get(position)
							.getDocumentTypeName();
					msg.what = 200;
					hphandler.sendMessage(msg);
					popupWindow.dismiss();
				} else {
					cityString = documentType.get(position)
							.getDocumentTypeName();
					msg.what = 400;
					hphandler.sendMessage(msg);
					popupWindow.dismiss();
				}
			}
		});
	}

	/**
	 * 证件类型弹出弹出框
	 */

	private void inintDocTypePopuWindow() {
		WindowManager wm = getWindowManager();
		int mScreenWidth = wm.getDefaultDisplay().getWidth();
		int width = mDocumentRel.getWidth();
		View popupView = getLayoutInflater().inflate(
				R.layout.personcentered_register_carlicenprovice, null, false);

		// The height argument is the screen width, so the document type list is as tall as the
		// screen is wide.
		popupWindow = new PopupWindow(popupView, width, mScreenWidth, true);
		popupWindow.setOutsideTouchable(true);
		ListView mListView = (ListView) popupView.findViewById(R.id.listView);
		DoucmentTypeAdapter docTypeAdapter = new DoucmentTypeAdapter(this,
				documentType);
		mListView.setAdapter(docTypeAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				mDocTypeString = documentType.get(position)
						.getDocumentTypeName();
				// The id is cast to int and saved next to the name, so Next sends the id that
				// belongs to the chosen name.
				mDocTypeId = (int) documentType.get(position).getId();
				Message msg = new Message();
				msg.what = 100;
				hphandler.sendMessage(msg);
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * 读取TXT文件
	 */
	private void readTxt() {
		BufferedReader bufferedReader = null;
		// Replaced even if reading fails, so a missing or bad asset leaves whatever entries were
		// parsed up to that point, possibly none.
		documentType = new ArrayList<DocumentTypeInfo>();
		try {
			InputStream inputStream = getResources().getAssets()
					.open("documenttype.txt");
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream, "UTF-8");
			bufferedReader = new BufferedReader(inputStreamReader);
			String str = null;
			str = bufferedReader.readLine();
			// 判断获取到的字符串是否为空
			while (str != null) {
				// Each line is expected as "id,name". A line with a non-numeric id or no comma
				// throws, which ends the loop, and any entries parsed earlier are kept.
				String[] pro = str.split(",");
				DocumentTypeInfo type = new DocumentTypeInfo();
				type.setId(Integer.parseInt(pro[0]));
				type.setDocumentTypeName(pro[1]);
				// 依次添加type对象到list集合中，形成一个集合即数组
				documentType.add(type);
				str = bufferedReader.readLine();
			}
			bufferedReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// The popup is rebuilt here, after the reader closes, and only when the asset was
				// opened. If opening it failed, popupWindow keeps whatever popup it held before.
				if (bufferedReader != null) {
					bufferedReader.close();
					if (documentType != null) {
						inintDocTypePopuWindow();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
