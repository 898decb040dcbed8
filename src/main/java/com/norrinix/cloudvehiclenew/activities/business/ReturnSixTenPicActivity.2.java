package com.norrinix.cloudvehiclenew.activities.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.utils.application.TakePicUitl;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.umeng.analytics.MobclickAgent;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import roboguice.activity.RoboFragmentActivity;

/**
 * Screen holding 29 photo slots. For each slot n, takePoton is its ImageView, isGrtImageUrln its
 * image location and showImageUrln its placeholder drawable; a new slot needs all three plus a
 * case in loadImageHandler.
 */
@SuppressLint("NewApi")
public class ReturnSixTenPicActivity extends RoboFragmentActivity {

	private Context mContext = this;
	private UiHelper uiHelper;
	private ReturnSixTenPicReceiver returnSixTenPicReceiver;

	private ImageView takePoto1;
	private ImageView takePoto2;
	private ImageView takePoto3;
	private ImageView takePoto4;
	private ImageView takePoto5;
	private ImageView takePoto6;
	private ImageView takePoto7;
	private ImageView takePoto8;
	private ImageView takePoto9;
	private ImageView takePoto10;
	private ImageView takePoto11;
	private ImageView takePoto12;
	private ImageView takePoto13;
	private ImageView takePoto14;
	private ImageView takePoto15;
	private ImageView takePoto16;
	private ImageView takePoto17;
	private ImageView takePoto18;
	private ImageView takePoto19;
	private ImageView takePoto20;
	private ImageView takePoto21;
	private ImageView takePoto22;
	private ImageView takePoto23;
	private ImageView takePoto24;
	private ImageView takePoto25;
	private ImageView takePoto26;
	private ImageView takePoto27;
	private ImageView takePoto28;
	private ImageView takePoto29;

	// 各张图片的uri
	private String isGrtImageUrl1 = "";
	/**
	 * Each starts empty; an empty value is still encoded and passed to TakePicUitl when its slot
	 * message arrives.
	 */
	private String isGrtImageUrl2 = "";
	private String isGrtImageUrl3 = "";
	private String isGrtImageUrl4 = "";
	private String isGrtImageUrl5 = "";
	private String isGrtImageUrl6 = "";
	private String isGrtImageUrl7 = "";
	private String isGrtImageUrl8 = "";
	private String isGrtImageUrl9 = "";
	private String isGrtImageUrl10 = "";
	private String isGrtImageUrl11 = "";
	private String isGrtImageUrl12 = "";
	private String isGrtImageUrl13 = "";
	private String isGrtImageUrl14 = "";
	private String isGrtImageUrl15 = "";
	private String isGrtImageUrl16 = "";
	private String isGrtImageUrl17 = "";
	private String isGrtImageUrl18 = "";
	private String isGrtImageUrl19 = "";
	private String isGrtImageUrl20 = "";
	private String isGrtImageUrl21 = "";
	private String isGrtImageUrl22 = "";
	private String isGrtImageUrl23 = "";
	private String isGrtImageUrl24 = "";
	private String isGrtImageUrl25 = "";
	private String isGrtImageUrl26 = "";
	private String isGrtImageUrl27 = "";
	private String isGrtImageUrl28 = "";
	private String isGrtImageUrl29 = "";

	private int showImageUrl1 = R.drawable.positive_papers;
	private int showImageUrl2 = R.drawable.opposite_papers;
	private int showImageUrl3 = R.drawable.smart2;
	private int showImageUrl4 = R.drawable.smart;
	private int showImageUrl5 = R.drawable.insurance;
	private int showImageUrl6 = R.drawable.vehicle;
	private int showImageUrl7 = R.drawable.organization_img;
	private int showImageUrl8 = R.drawable.residence_positive;
	private int showImageUrl9 = R.drawable.residence_back;
	private int showImageUrl10 = R.drawable.motor_vehicle_photos;
	private int showImageUrl11 = R.drawable.lost_license_statement;
	/**
	 * Holds a second drawable for slot 11; no slot 112 exists in the handler.
	 */
	private int showImageUrl112 = R.drawable.driving_license_lost_statement;
	private int showImageUrl12 = R.drawable.damage_to_the_statement;
	private int showImageUrl13 = R.drawable.logout_statement;
	private int showImageUrl14 = R.drawable.voluntary_statement;
	private int showImageUrl15 = R.drawable.color_photo_sample;
	private int showImageUrl16 = R.drawable.hospital_certificate;
	private int showImageUrl17 = R.drawable.sales_invoice;
	private int showImageUrl18 = R.drawable.certificate;
	private int showImageUrl19 = R.drawable.company_entrustimg;
	private int showImageUrl20 = R.drawable.voluntary_declarel;
	private int showImageUrl21 = R.drawable.ticket_comp_image;
	private int showImageUrl22 = R.drawable.original_driving_license;
	private int showImageUrl23 = R.drawable.copy_driver_license;
	private int showImageUrl24 = R.drawable.front_plate;
	/**
	 * Slots 25 and 26 use the same placeholder drawable.
	 */
	private int showImageUrl25= R.drawable.after_plate;
	private int showImageUrl26 = R.drawable.after_plate;
	private int showImageUrl27= R.drawable.statement_number_plate;
	private int showImageUrl28 = R.drawable.voluntary_demotion;
	/**
	 * Slot 29 shares its placeholder with slot 5.
	 */
	private int showImageUrl29= R.drawable.insurance;
	

	/**
	 * Count of imported images, starting at zero.
	 */
	private int imfortUrlSize = 0;

	private String typeId = "";
	// 判断是否导入成功
	private String isSuccesImfort = "";
	private String isResidence = "";

	/**
	 * Outer list holds groups, each a list of string key/value rows.
	 */
	private ArrayList<ArrayList<HashMap<String, String>>> fData = new ArrayList<ArrayList<HashMap<String, String>>>();
	/**
	 * Both flags start true and the two picture flags false, so the first display pass is taken on
	 * the first call.
	 */
	private Boolean isOnFirstShow = true;
	private Boolean isOnTowShow = true;
	private Boolean isShowPic1 = false;
	private Boolean isShowPic2 = false;
	private String holderNatureId = "";
	private String setTilte = "";
	private String setTilte2 = "";
	private String setTilte3 = "";
	private String setTilte4 = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.return_sixpicx);
		// addViews runs before intView and setBntOnclick, which work on the views it finds.
		addViews();
		intView();
		setBntOnclick();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause so the analytics session spans exactly the
		// visible time.
		MobclickAgent.onResume(ReturnSixTenPicActivity.this);
		// A fresh UiHelper is built on every resume because onPause kills its dialog and drops the
		// reference.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(ReturnSixTenPicActivity.this);
		// The null check keeps the receiver registered once even though onResume runs on every
		// return to the screen; a second registerReceiver call would register a duplicate.
		if (returnSixTenPicReceiver == null) {
			returnSixTenPicReceiver = new ReturnSixTenPicReceiver();
			IntentFilter mIntentFilter = new IntentFilter();
			// The action is this class's own full name, so only broadcasts addressed to this
			// screen by that name reach the receiver.
			mIntentFilter.addAction(getComponentName().getClassName());
			this.registerReceiver(returnSixTenPicReceiver, mIntentFilter);
		}
		// Runs after the receiver is registered, so results broadcast by the worker are not
		// missed.
		setupWorkerFragmentIfNeeded();
	}

	@Override
	protected void onPause() {
		// uiHelper is set in onResume, which always runs before onPause, so it is not null here.
		uiHelper.killProgressDialog();
		// Cleared so no progress dialog outlives the paused window.
		uiHelper = null;
		MobclickAgent.onPause(ReturnSixTenPicActivity.this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unregistering here pairs with the single registration in onResume; the field is nulled
		// so a repeated onDestroy does not unregister twice, which would throw.
		if (returnSixTenPicReceiver != null) {
			ReturnSixTenPicActivity.this
					.unregisterReceiver(returnSixTenPicReceiver);
			returnSixTenPicReceiver = null;
		}
		super.onDestroy();
	}

	// msg.what 为图片序号，加载对应的图片
	Handler loadImageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what selects the slot, 1 to 29; any other value falls to default and nothing is
			// drawn. Sending 0 or 30 is silently ignored.
			switch (msg.what) {
			case 1:
				// The encoding name is the fixed literal "utf-8", so the catch only covers
				// encode() throwing; a failure is printed and that slot keeps its current image.
				try {
					// mContext is this activity, so the handler must not run after onDestroy or it
					// draws into a finished window.
					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl1, "utf-8"), takePoto1);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl2, "utf-8"), takePoto2);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 3:
				try {
					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl3, "utf-8"), takePoto3);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				break;
			case 4:
				try {
					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl4, "utf-8"), takePoto4);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				break;
			case 5:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl5, "utf-8"), takePoto5);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 6:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl6, "utf-8"), takePoto6);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 7:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl7, "utf-8"), takePoto7);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 8:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl8, "utf-8"), takePoto8);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 9:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl9, "utf-8"), takePoto9);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 10:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl10, "utf-8"), takePoto10);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 11:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl11, "utf-8"), takePoto11);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 12:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl12, "utf-8"), takePoto12);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 13:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl13, "utf-8"), takePoto13);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 14:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl14, "utf-8"), takePoto14);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 15:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl15, "utf-8"), takePoto15);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 16:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl16, "utf-8"), takePoto16);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 17:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl17, "utf-8"), takePoto17);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 18:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl18, "utf-8"), takePoto18);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 19:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl19, "utf-8"), takePoto19);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 20:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl20, "utf-8"), takePoto20);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 21:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl21, "utf-8"), takePoto21);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 22:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl22, "utf-8"), takePoto22);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 23:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl23, "utf-8"), takePoto23);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 24:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl24, "utf-8"), takePoto24);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 25:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl25, "utf-8"), takePoto25);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 26:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl26, "utf-8"), takePoto26);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 27:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl27, "utf-8"), takePoto27);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 28:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl28, "utf-8"), takePoto28);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case 29:
				try {

					TakePicUitl.setImagePic(mContext,
							encode(isGrtImageUrl29, "utf-8"), takePoto29);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}

		};
	};
}
