/*
 * Shows a form where a logged-in user corrects the personal details the previous screen flagged,
 * then passes the corrected values on to the next screen. onCreate wires the click listeners, then
 * JudgeInfort loads the stored user record and reads the "Infor" bundle. Each of its flags (name,
 * ID document, mobile, address) either opens a field for editing with its note, or locks it with a
 * right icon. Pickers for document type, province and city share one PopupWindow field, and they
 * push the chosen value back to the labels through hphandler messages. On "next", verifyTheFormat
 * must pass before the new values go to PerSonInforExaminePicActivity under the extra "NewInfort".
 */
package com.norrinix.cloudvehiclenew.activities.dashboard;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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
import com.norrinix.cloudvehiclenew.daos.UserInformationDao;
import com.norrinix.cloudvehiclenew.models.userstuff.DocumentTypeInfo;
import com.norrinix.cloudvehiclenew.models.userstuff.UserInformation;
import com.norrinix.cloudvehiclenew.utils.application.CrashHandler;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.Regular;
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
 * 修改个人信息 的的界面
 */

public class ModifyPersonalInformationActivity extends RoboFragmentActivity implements View.OnClickListener{

	/**
	 * Note labels for the form rows; JudgeInfort fills labels 1, 3, 4 and 5 with the server note
	 * for a flagged field and clears them for an accepted one.
	 */
	@InjectView(R.id.error_infor1) TextView error_infor1;
	@InjectView(R.id.error_infor2) TextView error_infor2;
	@InjectView(R.id.error_infor3) TextView error_infor3;
	@InjectView(R.id.error_infor4) TextView error_infor4;
	@InjectView(R.id.error_infor5) TextView error_infor5;

	@InjectView(R.id.error_img1) ImageView error_img1;
	@InjectView(R.id.error_img2) ImageView error_img2;
	@InjectView(R.id.error_img3) ImageView error_img3;
	@InjectView(R.id.error_img4) ImageView error_img4;
	@InjectView(R.id.documentNameText) TextView documentNameText;


	@InjectView(R.id.userNameEdit) EditText mUserNameEdit;
	@InjectView(R.id.addressEdit) EditText mAddressEdit;
	@InjectView(R.id.phoneEdit) EditText mPhoneEdit;
	@InjectView(R.id.documentNuEdit) EditText mDocumentNuEdit;
	@InjectView(R.id.contect_peoEdit) EditText mContect_peoEdit;
	@InjectView(R.id.contact_telEdit) EditText mContact_telEdit;
	@InjectView(R.id.guanxiEdit) EditText mGuanxiEdit;
	@InjectView(R.id.bloodEdit) EditText mBloodEdit;
	@InjectView(R.id.title) TextView mTitle;
	@InjectView(R.id.back) ImageView mBack;
	@InjectView(R.id.provinceText) TextView mProvinceText;
	@InjectView(R.id.cityNameText) TextView mCityNameText;
	
	@InjectView(R.id.linearChoice) LinearLayout mLinearChoice;
	@InjectView(R.id.document_layout) RelativeLayout document_layout;
	@InjectView(R.id.name_layout) RelativeLayout name_layout;
	@InjectView(R.id.phone_layout) RelativeLayout phone_layout;
	@InjectView(R.id.open_bnt) ImageView mOpen_bnt;
	@InjectView(R.id.clickTextView) LinearLayout mClickTextView;
	
	@InjectView(R.id.documentRel) RelativeLayout mDocumentRel;
	@InjectView(R.id.provinceRel) RelativeLayout mProvinceRel;
	@InjectView(R.id.cityRel) RelativeLayout mCityRel;
	@InjectView(R.id.next_layout) LinearLayout mNext_layout;
	/**
	 * The three pickers share this one popup, and each picker call replaces it, so only the most
	 * recently built popup can be shown or dismissed.
	 */
	private PopupWindow popupWindow;
	/**
	 * Backing list for whichever picker was built last: document types read from assets, or the
	 * single province or city entry.
	 */
	private List<DocumentTypeInfo> documentType;
	/**
	 * Display name of the chosen document type; it stays null until Judge or the document picker
	 * sets it, and verifyTheFormat rejects null or empty.
	 */
	private String mDocTypeString;
	private UserInformation userInformation;
	private Bundle perSonInforBundle;
	private Boolean iserror1 = false;
	private Boolean iserror2 = false;
	private Boolean iserror3 = false;
	private Boolean iserror4 = false;
	/**
	 * Tap counter for the contact section toggle; odd counts hide the section, even counts show
	 * it.
	 */
	private int i=0;
	/**
	 * 100 marks "not chosen yet"; JudgeInfort replaces it with the stored credentials id, and the
	 * document picker overwrites it with the id of the selected row.
	 */
	private int mDocTypeId = 100;
	private String provinceString;
	private String cityString;
	private String error1;
	private String error2;
	private String error3;
	private String error4;
	private Bundle personBundle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.modify_personal_information);
		// Sets up the crash handler for this activity before any views are touched.
		CrashHandler crashHandler =CrashHandler.getInstance();
		crashHandler.init(this);
		// Listeners are attached first; JudgeInfort then fills and enables or disables the fields,
		// which needs the injected views and the launching intent.
		initLayout();
		JudgeInfort();
	}
	@Override
	protected void onResume() {
	    super.onResume();
	    // Analytics session tracking; every onResume call is paired with the onPause call below.
	    MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	public void initLayout(){
		mBack.setOnClickListener(this);
		mTitle.setText("个人信息");
		mDocumentRel.setOnClickListener(this);
		mProvinceRel.setOnClickListener(this);
		mCityRel.setOnClickListener(this);
		mClickTextView.setOnClickListener(this);
		mNext_layout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_layout://信息填写完全 点击即可跳入下一界面
			// verifyTheFormat shows its own toast on failure, so a failed check just leaves the
			// user on this screen.
			if(verifyTheFormat()){
				Bundle personBundle = new Bundle();
				// The name and the document fields are sent only when the incoming bundle flagged
				// them, so the next screen gets only the corrected items plus the contact details,
				// which are always sent.
				if(perSonInforBundle.getBoolean("NameOnId"))  //是否需要传递 姓名 数据
				personBundle.putString("NameOnId", mUserNameEdit.getText().toString().trim());
				
				if(perSonInforBundle.getBoolean("IsNationalId")){ //是否需要 证件类型和证件号码
					// The id travels as a string, either the stored credentials id or the id
					// picked from the document list.
					personBundle.putString("PapersTypeId", String.valueOf(mDocTypeId));
					personBundle.putString("PapersNumber", mDocumentNuEdit.getText().toString().trim());
				}
				
				personBundle.putString("LinkmanName", mContect_peoEdit.getText().toString().trim());//联系人
				personBundle.putString("LinkmanTelephone", mContact_telEdit.getText().toString().trim());//联系电话
				personBundle.putString("Relation", mGuanxiEdit.getText().toString().trim());//关系
				personBundle.putString("BloodTypeName", mBloodEdit.getText().toString().trim().trim());//血型
				
				// The three picture flags are passed through unchanged, so the next screen knows
				// which ID photos it still has to ask for.
				personBundle.putBoolean("IsIdFrontPic", perSonInforBundle.getBoolean("IsIdFrontPic")); //证件正面
				personBundle.putBoolean("IsIdBackPic", perSonInforBundle.getBoolean("IsIdBackPic")); //证件反面
				personBundle.putBoolean("IsIdPic", perSonInforBundle.getBoolean("IsIdPic"));  //是否需要证件照
				
				Intent intent = new Intent();
				intent.setClass(ModifyPersonalInformationActivity.this, PerSonInforExaminePicActivity.class);
				intent.putExtra("NewInfort", personBundle);
				startActivity(intent);

			}
			break;
		case R.id.documentRel://证件类型
			 // readTxt rebuilds the document list and the popup, and the popup must exist before
			 // it is configured and shown under the row.
			 readTxt();
			 popupWindow.setFocusable(true);
			 popupWindow.setBackgroundDrawable(new BitmapDrawable());
			 popupWindow.showAsDropDown(findViewById(R.id.documentRel));//显示的View为anchor
			break;
		case R.id.provinceRel://省
			String provinceFlag = "provinceFlag";
			// Rebuilds the shared popup with a single province entry; the city case below rebuilds
			// it with a single city entry.
			inintprovincePopuWindow(provinceFlag);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAsDropDown(findViewById(R.id.provinceRel));
			break;
		case R.id.cityRel://市
			String cityFlag = "cityFlag";
			inintprovincePopuWindow(cityFlag);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAsDropDown(findViewById(R.id.cityRel));
			break;
		case R.id.clickTextView://联系人
			// Starting from 0, the first tap makes i = 1 and hides the section; the second makes i
			// = 2 and shows it again.
			i++;
			if((i % 2)==0){
				mLinearChoice.setVisibility(View.VISIBLE);
				mOpen_bnt.setImageResource(R.drawable.click_close);
			}else{
				mLinearChoice.setVisibility(View.GONE);
				mOpen_bnt.setImageResource(R.drawable.click_open);
			}
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 判断个人信息的哪些 是合格的，哪些是不合格的
	 */
	private void JudgeInfort() {
		// Loads the stored profile of the logged-in account; the rest of the method assumes a
		// record is found and that the launching intent carries the "Infor" bundle.
		UserInformationDao dDao = new UserInformationDao(this);
		GlobalStuff globalStuff =  (GlobalStuff) getApplicationContext();
		userInformation = dDao.getUserByAccount(globalStuff.getLoggedInUserName());
		perSonInforBundle = getIntent().getBundleExtra("Infor");
		
		// On first entry mDocTypeId is still 100, so it takes the stored credentials id, for
		// example 1 for a resident ID card.
		if(mDocTypeId == 100) mDocTypeId=userInformation.getCredentialsID(); 
		
		// Derives the display name from the stored id only when none has been chosen yet; an id
		// outside 1 to 6 leaves the name null.
		if("".equals(mDocTypeString) || mDocTypeString == null){
			Judge(userInformation.getCredentialsID());
		}
		
	
	// A flagged field gets an editable input, the highlighted text_area_2 background, a wrong icon
	// and the server note; an unflagged one is locked with text_area_3 and a right icon, though it
	// still shows the stored value.
	if(perSonInforBundle.getBoolean("NameOnId")){  //是否需要姓名
			error_infor1.setText(perSonInforBundle.getString("NameOnIdNote"));
			mUserNameEdit.setText(userInformation.getUserName());
			mUserNameEdit.setEnabled(true);
			error_img1.setImageResource(R.drawable.wrong_icon);
			name_layout.setBackgroundResource(R.drawable.text_area_2);
		}else{
			name_layout.setBackgroundResource(R.drawable.text_area_3);
			mUserNameEdit.setEnabled(false);
			error_infor1.setText("");
			mUserNameEdit.setText(userInformation.getUserName());
			error_img1.setImageResource(R.drawable.right_icon);
		}
	// The document type row and the number input are enabled or locked together, and error_img2 is
	// hidden in both cases.
	if(perSonInforBundle.getBoolean("IsNationalId")){ //是否需要证件类型和证件号码
		document_layout.setBackgroundResource(R.drawable.text_area_2);
		error_infor3.setText(perSonInforBundle.getString("NationalIdNote"));
		mDocumentNuEdit.setText(userInformation.getCredentialsNumber());
		mDocumentRel.setBackgroundResource(R.drawable.text_area_2);
		mDocumentRel.setEnabled(true);
		mDocumentNuEdit.setEnabled(true);
		error_img3.setImageResource(R.drawable.wrong_icon);
		error_img2.setVisibility(View.GONE);
		documentNameText.setText(mDocTypeString);
	}else{
		mDocumentRel.setBackgroundResource(R.drawable.text_area_3);
		document_layout.setBackgroundResource(R.drawable.text_area_3);
		error_img2.setVisibility(View.GONE);
		error_img3.setImageResource(R.drawable.right_icon);
		error_infor3.setText("");
		mDocumentNuEdit.setText(userInformation.getCredentialsNumber());
		mDocumentRel.setEnabled(false);
		mDocumentNuEdit.setEnabled(false);
		documentNameText.setText(mDocTypeString);
	}
	// Same pattern for the mobile number, using the "MobileNote" text from the bundle.
	if(perSonInforBundle.getBoolean("IsMobile")){
		phone_layout.setBackgroundResource(R.drawable.text_area_2);
		error_img4.setImageResource(R.drawable.wrong_icon);
		error_infor4.setText(perSonInforBundle.getString("MobileNote"));
		mPhoneEdit.setText(userInformation.getPhoneNumber());
		mPhoneEdit.setEnabled(true);
	}else{
		phone_layout.setBackgroundResource(R.drawable.text_area_3);
		error_img4.setImageResource(R.drawable.right_icon);
		error_infor4.setText("");
		mPhoneEdit.setText(userInformation.getPhoneNumber());
		mPhoneEdit.setEnabled(false);
	}
	// Only this branch copies the stored province and city into provinceString and cityString; in
	// the other branch they stay null until a picker sets them.
	if(perSonInforBundle.getBoolean("IsAddress")){
		provinceString = userInformation.getProvince();
		cityString = userInformation.getCity();
		error_infor5.setText(perSonInforBundle.getString("AddressNote"));
		mProvinceRel.setEnabled(true);
		mCityRel.setEnabled(true);
		mAddressEdit.setEnabled(true);
		mAddressEdit.setBackgroundResource(R.drawable.person_return_error_bg);

		// The stored profile can hold the literal text "null", which is shown as an empty field.
		if(!userInformation.getProvince().equals("null")){
			mProvinceText.setText(userInformation.getProvince());
		}else{
			mProvinceText.setText("");
		}
		if(!userInformation.getCity().equals("null")){
			mCityNameText.setText(userInformation.getCity());
		}else{
			mCityNameText.setText("");
		}
		if(!userInformation.getAddress().equals("null")){
			mAddressEdit.setText(userInformation.getAddress());
		}else{
			mAddressEdit.setText("");
		}
	}else{
		error_infor5.setText("");
		mProvinceRel.setEnabled(false);
		mCityRel.setEnabled(false);
		mAddressEdit.setEnabled(false);
		mAddressEdit.setBackgroundResource(R.drawable.person_return_right_bg);

		if(!userInformation.getProvince().equals("null")){
			mProvinceText.setText(userInformation.getProvince());
		}else{
			mProvinceText.setText("");
		}
		if(!userInformation.getCity().equals("null")){
			mCityNameText.setText(userInformation.getCity());
		}else{
			mCityNameText.setText("");
		}
		if(!userInformation.getAddress().equals("null")){
			mAddressEdit.setText(userInformation.getAddress());
		}else{
			mAddressEdit.setText("");
		}
	}
	
	// Contact fields are always editable; the literal "null" and empty values both show as blank.
	if(userInformation.getContactName().equals("null") || userInformation.getContactName().equals("")){
		mContect_peoEdit.setText("");
	}else{
		mContect_peoEdit.setText(userInformation.getContactName());
	}
	if(userInformation.getContactPhone().equals("null") || userInformation.getContactPhone().equals("")){
		mContact_telEdit.setText("");
	}else{
		mContact_telEdit.setText(userInformation.getContactPhone());
	}
	if(userInformation.getRelationship().equals("null") || userInformation.getRelationship().equals("")){
		mGuanxiEdit.setText("");
	}else{
		mGuanxiEdit.setText(userInformation.getRelationship());
	}
	if(userInformation.getBloodType().equals("null") || userInformation.getBloodType().equals("")){
		mBloodEdit.setText("");
	}else{
		mBloodEdit.setText(userInformation.getBloodType());
	}

	}

	/**
	 * 证件类型
	 * @param doucumentid
	 */
	private String Judge(int doucumentid) {
		// Maps the numeric credentials id to its display name and also stores it in
		// mDocTypeString, which is what the form shows and checks.
		if(doucumentid==1){
			mDocTypeString = "居民身份证";
		}else if(doucumentid==2){
			mDocTypeString = "军官证";
		}else if(doucumentid==3){
			mDocTypeString = "士兵证";
		}else if(doucumentid==4){
			mDocTypeString = "军官离退休证";
		}else if(doucumentid==5){
			mDocTypeString = "境外人员身份证明";
		}else if(doucumentid==6){
			mDocTypeString = "外交人员身份证";
		}
		// For an id outside 1 to 6, the returned value is whatever mDocTypeString already held.
		return mDocTypeString;
	}

	/**
	 * 验证输入的是否正确
	 */
	private boolean verifyTheFormat(){
		// Checks stop at the first failure, which shows a toast and returns false; true is
		// returned only after every rule passes.
		boolean flag = false;
		// A blank name fails even when the name field is locked.
		if(mUserNameEdit.getText().toString().trim().equals("")){
			Toast.makeText(this, vConstants.UI_MSG_NAME_NOT_NULLABLE, Toast.LENGTH_SHORT).show();
			return flag;
		}
		// A document type must be known, either from the stored id or from the picker.
		if("".equals(mDocTypeString) || mDocTypeString == null){
			Toast.makeText(this, vConstants.UI_MSG_DOCUMENTTYPE_NOT_NULL, Toast.LENGTH_SHORT).show();
			return flag;
		}
		if("".equals(mDocTypeString) && mDocTypeString == null){
			if(!Regular.isMobileNO(mPhoneEdit.getText().toString().trim()) 
					|| "".equals(mPhoneEdit.getText().toString().trim()) 
					|| mPhoneEdit.getText().toString().trim() == null){
				Toast.makeText(this, vConstants.UI_MSG_TELEPHONE_NOT_NULLABLE, Toast.LENGTH_SHORT).show();
				return flag;	
			}
			if("".equals(provinceString) || provinceString == null){
				Toast.makeText(this, vConstants.UI_MSG_PROVINCE_NOT_NULL, Toast.LENGTH_SHORT).show();
				return flag;
			}
			if("".equals(cityString)   || cityString == null){
				Toast.makeText(this, vConstants.UI_MSG_CITY_NOT_NULL, Toast.LENGTH_SHORT).show();
				return flag;
			}
			if("".equals(mAddressEdit.getText().toString().trim()) || mAddressEdit.getText().toString().trim() == null){
				Toast.makeText(this, vConstants.UI_MSG_ADDRESS_NOT_NULL, Toast.LENGTH_SHORT).show();
				return flag;
			}
		}else if(mDocTypeString.equals("居民身份证")){
			// Resident ID numbers are upper-cased first, so a trailing lower-case x is accepted;
			// the format allows 15 digits, or 17 digits followed by a digit or X.
			Pattern p=Pattern.compile("^(\\d{15}|\\d{17}[\\dX])$");  
			String personid = mDocumentNuEdit.getText().toString().trim().toUpperCase();  
			Matcher m=p.matcher(personid);  
			if(!m.matches()){
				Toast.makeText(this, vConstants.UI_MSG_NATIONAL_ID_INVALID, Toast.LENGTH_SHORT).show();
				return flag;
			}
			// Weighted checksum over the first 17 characters: each digit is multiplied by its
			// weight, and the sum modulo 11 indexes the expected final character.
			int w[]={7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2};  
		    int sum=0;  
		    // For a 15-digit number the loop still runs over 14 digits, but the result is only
		    // compared for 18-character input, so 15-digit numbers pass on format alone.
		    for(int i=0; i<personid.length()-1; i++){  
		    	sum+=new Integer(personid.substring(i, i+1)).intValue()*w[i];  
		    }  
		    // For example, 17 zeros give sum 0, so sums[0] = "1" and 000000000000000001 passes; a
		    // leading 1 followed by zeros gives 7, 7 % 11 = 7, and the check character must be
		    // "5".
		    String[] sums={"1","0","X","9","8","7","6","5","4","3","2"};  
		    if(personid.length() == 18 && !sums[sum%11].equals(personid.substring(personid.length()-1,personid.length()))){ 
		    	Toast.makeText(this, "身份证号码不正确", Toast.LENGTH_SHORT).show();
		    	return flag;
		    }
		}else{
			// Any other document type only needs a non-empty number.
			if("".equals(mDocumentNuEdit.getText().toString().trim())){
				Toast.makeText(this, "请输入证件号码", Toast.LENGTH_SHORT).show();
				return flag;
			}
		}
		// After the format checks, each flagged field must differ from its stored value; the first
		// unchanged flagged field shows its toast and leaves flag false.
		if(perSonInforBundle.getBoolean("NameOnId") && mUserNameEdit.getText().toString().trim().equals(userInformation.getUserName())){
			Toast.makeText(this, "请修改姓名后再提交", Toast.LENGTH_SHORT).show();
		}else if(perSonInforBundle.getBoolean("IsNationalId") && mDocumentNuEdit.getText().toString().trim().equals(userInformation.getCredentialsNumber()) && (userInformation.getCredentialsID().intValue()==mDocTypeId)){
			Toast.makeText(this, "请修改证件类型后再提交", Toast.LENGTH_SHORT).show();
		}else if(perSonInforBundle.getBoolean("IsMobile") && mPhoneEdit.getText().toString().trim().equals(userInformation.getPhoneNumber())){
			Toast.makeText(this, "请修改手机号码后再提交", Toast.LENGTH_SHORT).show();
		}else if(perSonInforBundle.getBoolean("IsAddress") && mAddressEdit.getText().toString().trim().equals(userInformation.getAddress())){
			Toast.makeText(this, "请修改地址后再提交", Toast.LENGTH_SHORT).show();
		}else{
			flag = true;
		}
		return flag;
	}
	/**
	 * 地址选择; 省和市选择
	 * @param flag
	 */
	private void inintprovincePopuWindow(final String flag){	
		getWindowManager().getDefaultDisplay().getWidth();
		// Province and city lists hold one hard-coded entry each, both with id 1.
		documentType = new ArrayList<DocumentTypeInfo>();
		DocumentTypeInfo type = new DocumentTypeInfo();
		if(flag.equals("provinceFlag")){
			type.setDocumentTypeName("广西");
			type.setId(1);
			documentType.add(type);
		}else{
			type.setDocumentTypeName("南宁");
			type.setId(1);
			documentType.add(type);
		}
		int width1 = mProvinceRel.getWidth();
		View popupWindow_view1 = getLayoutInflater().inflate(R.layout.personcentered_register_carlicenprovice, null, false);
		// The popup takes the width of the province row for both pickers and a fixed height of 120
		// pixels; passing true makes it focusable.
		popupWindow = new PopupWindow(popupWindow_view1, width1, 120, true);
		popupWindow.setOutsideTouchable(true);
		
		ListView mListView = (ListView)popupWindow_view1.findViewById(R.id.listView);
		DoucmentTypeAdapter docTypeAdapter = new DoucmentTypeAdapter(this, documentType);
		mListView.setAdapter(docTypeAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The selection is stored in provinceString or cityString right away, and the
				// label update is posted to hphandler as code 200 or 400.
				Message msg = new Message();
				if(flag.equals("provinceFlag")){
					provinceString = documentType.get(position).getDocumentTypeName();
					msg.what = 200;
					hphandler.sendMessage(msg);
					popupWindow.dismiss();
					
				}else{
					cityString = documentType.get(position).getDocumentTypeName();
					msg.what = 400;
					hphandler.sendMessage(msg);
					popupWindow.dismiss();
				}
				
			}
					
				
				});
				
			}
		
	/**
	 * 证件类型选择
	 */
	private void inintDocTypePopuWindow(){ 
		
		int mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int width = mDocumentRel.getWidth();
		View popupWindow_view1 = getLayoutInflater().inflate(R.layout.personcentered_register_carlicenprovice, null, false);
		// Uses the document row width; the height argument is the screen width returned by the
		// display.
		popupWindow = new PopupWindow(popupWindow_view1, width , mScreenWidth, true);
		popupWindow.setOutsideTouchable(true);
		ListView mListView = (ListView)popupWindow_view1.findViewById(R.id.listView);
		DoucmentTypeAdapter docTypeAdapter = new DoucmentTypeAdapter(this, documentType);
		mListView.setAdapter(docTypeAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Reads name and id from documentType, which readTxt filled just before this popup
				// was built.
				mDocTypeString = documentType.get(position).getDocumentTypeName();
				mDocTypeId = documentType.get(position).getId();//获取身份证类型ID
				Message msg = new Message();
				msg.what = 100;
				hphandler.sendMessage(msg);
				popupWindow.dismiss();
				
			}
				
			});
			
		}
	
	/**
	 * 读取本地 证件类型
	 */
	private void readTxt(){
		BufferedReader bufferedReader = null;
		// The list is replaced on every call, so entries never pile up across repeated taps.
		documentType = new ArrayList<DocumentTypeInfo>();
	  	try {
	  		InputStream is = getResources().getAssets().open("documenttype.txt");  
	        InputStreamReader isr = new InputStreamReader(is,"UTF-8");  
	        bufferedReader = new BufferedReader(isr);  
	        // Each asset line is expected as "id,name" in UTF-8; a line that fails to parse ends
	        // reading, and the rows read so far are kept.
	        String str = bufferedReader.readLine();
	        while (str != null) {
	        	String[] pro = str.split(",");
	        	DocumentTypeInfo type = new DocumentTypeInfo();
	        	// The first column becomes the id that mDocTypeId later takes and that is sent on
	        	// as PapersTypeId.
	        	type.setId(Integer.parseInt(pro[0]));
	        	type.setDocumentTypeName(pro[1]);
				documentType.add(type);
				str = bufferedReader.readLine();
	        }      
	        bufferedReader.close();
		} catch(Exception e){
			e.printStackTrace();
		} finally{
			// The popup is built only if the asset was opened, after the reader is closed.
			if(bufferedReader != null){
				try {
					bufferedReader.close();
					if(documentType == null) return;
					// Builds the document popup from the list just read; onClick then sets its
					// focus and background and shows it.
					inintDocTypePopuWindow();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Created while the activity is set up on the UI thread, so it updates the labels there: 100
	 * shows the document type, 200 the province and 400 the city, each in black text.
	 */
	Handler hphandler =new Handler(){
	    	@Override
	    	public void handleMessage(Message msg) {
	    		super.handleMessage(msg);
	    		switch(msg.what){
	    		case 100:
	    			documentNameText.setTextColor(Color.parseColor("#000000"));
	    			documentNameText.setText(mDocTypeString);
	    			break;
	    		case 200:
	    			mProvinceText.setTextColor(Color.parseColor("#000000"));
	    			mProvinceText.setText(provinceString);
	    			break;
	    		case 400:
	    			mCityNameText.setTextColor(Color.parseColor("#000000"));
	    			mCityNameText.setText(cityString);
	    			break;
	    		}
	    	}
		};
}
