/*
 * Builds a screen of document-photo rows chosen from a passed-in material configuration, lets the
 * user photograph each required material with the camera app, and posts the form data plus photo
 * paths to the business API through a worker fragment. Each material maps to a numbered slot from
 * 1 to 29, and that slot's widgets, title, sample drawable, required flag and photo path sit in
 * parallel fields carrying the same number. Capture buttons store their slot in shotPictureTag
 * before launching the camera, and onActivityResult reads it back to file the photo. Submission
 * runs isOk, then imageUrl, then the request, and SixTenPicReceiver handles the reply.
 */
package com.norrinix.cloudvehiclenew.activities.business;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.cloudvehiclenew.R;
import com.norrinix.cloudvehiclenew.activities.dashboard.NewsPersonalActivity;
import com.norrinix.cloudvehiclenew.activities.userregister.UserRegisterIdPicActivity;
import com.norrinix.cloudvehiclenew.services.GenericWorkerFragment;
import com.norrinix.cloudvehiclenew.utils.api.HttpResp;
import com.norrinix.cloudvehiclenew.utils.api.Json2Bean;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;
import com.norrinix.cloudvehiclenew.utils.application.TakePicUitl;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;
import com.norrinix.cloudvehiclenew.utils.imageprocessing.PictureUtil;
import com.norrinix.cloudvehiclenew.utils.ui.DrivingSuccessNormalDialog;
import com.norrinix.cloudvehiclenew.utils.ui.UiHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import roboguice.activity.RoboFragmentActivity;

/**
 * Slot numbers tie the parallel field groups together. For slot N, viewN is its row, takePotoN and
 * takeAgentN start a capture, lookPotoN previews mLastPicPathN, topTextN shows showImageUrlN,
 * isaddN marks it required and istitleN names it. Changing or adding a slot means touching every
 * group plus getPassImfort, imageUrl, onActivityResult, isOk, the saved-state methods and
 * deletTakePhoto.
 */
public class SixTenPicActivity extends RoboFragmentActivity {
	/**
	 * Row number labels kept in the same order as views, so index i holds the label of the i-th
	 * row and shows (i + 1) followed by "、". Only the travel-tax label is ever removed and
	 * reinserted, which keeps the visible numbering consecutive when that row's photo area is
	 * hidden.
	 */
	private List<TextView> whatInfort;
	private LinearLayout mainLayout;
	private TextView title;
	/**
	 * Row widgets per slot. takePoto and takeAgent both start a capture, and lookPoto previews the
	 * slot's latest photo. The three are handed to TakePicUitl.takePhoto after each capture. They
	 * stay null for any slot whose row was not built from the configuration.
	 */
	private ImageView backBnt, takePoto1, takeAgent1, lookPoto1,
			takePoto2, takeAgent2, lookPoto2, takePoto3,
			lookPoto3, takeAgent3, takePoto4, takeAgent4, lookPoto4,
			takePoto5, lookPoto5, takeAgent5, takePoto6,
			lookPoto6, takeAgent6, takePoto7, lookPoto7, takeAgent7,
			takePoto8, lookPoto8, takeAgent8, takePoto9,
			lookPoto9, takeAgent9, takePoto10, lookPoto10,
			takeAgent10, takePoto11, lookPoto11, takeAgent11,
			takePoto12, takeAgent12, lookPoto12,
			lookPoto13, takePoto13, takeAgent13, takePoto14,
			lookPoto14, takeAgent14, takePoto15, lookPoto15,
			takeAgent15, takePoto16, lookPoto16, takeAgent16,
			takePoto17, lookPoto17, takeAgent17,
			takePoto18, takeAgent18, lookPoto18, takePoto19,
			lookPoto19, takeAgent19, takePoto20, lookPoto20,
			takeAgent20, takePoto21, lookPoto21, takeAgent21,
			takePoto22, takeAgent22, lookPoto22,
			lookPoto23, takePoto23, takeAgent23, takePoto24,
			takePoto25, takeAgent25, takeAgent24, lookPoto24, lookPoto25,
			takePoto26, takePoto27, takePoto28,
			takePoto29, takeAgent26, takeAgent27, takeAgent28, takeAgent29,
			lookPoto26, lookPoto27, lookPoto28, lookPoto29;

	/**
	 * Prompt text views per row. Only some slots get a custom tip written into them while the row
	 * is built.
	 */
	private TextView tipText1, tipText2, tipText3, tipText4, tipText5,
			tipText6, tipText7, tipText8, tipText9, tipText10, tipText11,
			tipText12, tipText13, tipText14, tipText15, tipText16, tipText17,
			tipText18, tipText19, tipText20, tipText21, tipText22, tipText23,
			tipText24, tipText25, tipText26, tipText27, tipText28, tipText29;
	private FrameLayout frameLayout;

	/**
	 * Number labels per row. These are the views put into whatInfort and renumbered, not the title
	 * views.
	 */
	private TextView numTextView1, numTextView2, numTextView3, numTextView4,
			numTextView5, numTextView6, numTextView7, numTextView8,
			numTextView9, numTextView10, numTextView11, numTextView12,
			numTextView13, numTextView14, numTextView15, numTextView16,
			numTextView17, numTextView18, numTextView19, numTextView20,
			numTextView21, numTextView22, numTextView23, numTextView24,
			numTextView25, numTextView26, numTextView27, numTextView28,
			numTextView29;
	private PopupWindow popupWindow;

	/**
	 * Inflated row view per slot, appended to views in build order and attached to the zhu_layout
	 * container at the end of getPassImfort.
	 */
	private View view1, view2, view3, view4, view5, view6, view7,
			view8, view9, view10, view11, view12, view13, view14, view15,
			view16, view17, view18, view19, view20, view21, view22, view23,
			view24, view25, view26, view27, view28, view29;

	/**
	 * Title text views per row; setBntOnclickListen writes the slot's title into them.
	 */
	private TextView whatInfort1, whatInfort2, whatInfort3, whatInfort4,
			whatInfort5, whatInfort6, whatInfort7, whatInfort8, whatInfort9,
			whatInfort10, whatInfort11, whatInfort12, whatInfort13,
			whatInfort14, whatInfort15, whatInfort16, whatInfort17,
			whatInfort18, whatInfort19, whatInfort20, whatInfort21,
			whatInfort22, whatInfort23, whatInfort24, whatInfort25,
			whatInfort26, whatInfort27, whatInfort28, whatInfort29;
	/**
	 * Sample buttons per row; a click shows the slot's showImageUrl drawable through
	 * TakePicUitl.intentShowImage3.
	 */
	private ImageView topText1, topText2, topText3, topText4, topText5,
			topText6, topText7, topText8, topText9, topText10, topText11,
			topText12, topText13, topText14, topText15, topText16, topText17,
			topText18, topText19, topText20, topText21, topText22, topText23,
			topText24, topText25, topText26, topText27, topText28, topText29;

	private Context mContext = this;
	/**
	 * isok_bnt is the submit button wired in setBntOnclick. isMainPolicy is the travel-tax row's
	 * photo area, and its visibility decides whether slot 6 is required in isOk and uploaded in
	 * imageUrl. It is only assigned when slot 6 is built.
	 */
	private LinearLayout isok_bnt, chackeLayout, isMainPolicy;

	/**
	 * Absolute path of the file most recently handed to the camera by createImageFile.
	 * onActivityResult falls back to it when no newest file is found in the pictures folder, and
	 * it is kept across recreation in the saved state.
	 */
	private String mCurrentPhotoPath;

	/**
	 * Photo path per slot, where "" means no photo yet. isOk treats an empty path as missing,
	 * imageUrl uploads the value, onSaveInstanceState keeps it, and deletTakePhoto removes the
	 * file after a successful submission.
	 */
	private String mLastPicPath1 = "";
	private String mLastPicPath2 = "";
	private String mLastPicPath3 = "";
	private String mLastPicPath4 = "";
	private String mLastPicPath5 = "";
	private String mLastPicPath6 = "";
	private String mLastPicPath7 = "";
	private String mLastPicPath8 = "";
	private String mLastPicPath9 = "";
	private String mLastPicPath10 = "";
	private String mLastPicPath11 = "";
	private String mLastPicPath12 = "";
	private String mLastPicPath13 = "";
	private String mLastPicPath14 = "";
	private String mLastPicPath15 = "";
	private String mLastPicPath16 = "";
	private String mLastPicPath17 = "";
	private String mLastPicPath18 = "";
	private String mLastPicPath19 = "";
	private String mLastPicPath20 = "";
	private String mLastPicPath21 = "";
	private String mLastPicPath22 = "";
	private String mLastPicPath23 = "";
	private String mLastPicPath24 = "";
	private String mLastPicPath25 = "";
	private String mLastPicPath26 = "";
	private String mLastPicPath27 = "";
	private String mLastPicPath28 = "";
	private String mLastPicPath29 = "";
	/**
	 * Drawable resource ids shown as the sample image for each slot. showImageUrl112 and
	 * istitle112 are the alternatives slot 11 uses when its key is VehicleLostImgUrl. Slots 25 and
	 * 26 share one drawable, as do slots 5 and 29.
	 */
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
	private int showImageUrl112 = R.drawable.driving_license_lost_statement;// 行驶证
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
	private int showImageUrl25 = R.drawable.after_plate;
	private int showImageUrl26 = R.drawable.after_plate;
	private int showImageUrl27 = R.drawable.statement_number_plate;
	private int showImageUrl28 = R.drawable.voluntary_demotion;
	private int showImageUrl29 = R.drawable.insurance;

	/**
	 * Required flag per slot, set to true only when the slot's row is built. isOk demands a photo
	 * just for flagged slots. The initial false values matter because isOk unboxes every one of
	 * these Boolean objects.
	 */
	private Boolean isadd1 = false;
	private Boolean isadd2 = false;
	private Boolean isadd3 = false;
	private Boolean isadd4 = false;
	private Boolean isadd5 = false;
	private Boolean isadd6 = false;
	private Boolean isadd7 = false;
	private Boolean isadd8 = false;
	private Boolean isadd9 = false;
	private Boolean isadd10 = false;
	private Boolean isadd11 = false;
	private Boolean isadd12 = false;
	private Boolean isadd13 = false;
	private Boolean isadd14 = false;
	private Boolean isadd15 = false;
	private Boolean isadd16 = false;
	private Boolean isadd17 = false;
	private Boolean isadd18 = false;
	private Boolean isadd19 = false;
	private Boolean isadd20 = false;
	private Boolean isadd21 = false;
	private Boolean isadd22 = false;
	private Boolean isadd23 = false;
	private Boolean isadd24 = false;
	private Boolean isadd25 = false;
	private Boolean isadd26 = false;
	private Boolean isadd27 = false;
	private Boolean isadd28 = false;
	private Boolean isadd29 = false;

	/**
	 * Titles per slot, shown on the rows and in isOk's toasts. The holderNatureId1 to
	 * holderNatureId4 strings replace the titles of slots 1, 2, 8 and 9 when HolderNatureId is
	 * "2".
	 */
	private String istitle1 = "居民身份证正面";
	private String holderNatureId1 = "代理人居民身份证正面";
	private String istitle2 = "居民身份证背面";
	private String holderNatureId2 = "代理人居民身份证背面";
	private String istitle3 = "行驶证正页、副页正面";
	private String istitle4 = "行驶证正页背面";
	private String istitle5 = "《机动车交通事故责任强制保险凭证》公安交管部门留存联";
	private String istitle6 = "车船税纳税或者免税证明";
	private String istitle7 = "单位组织机构代码证";
	private String istitle8 = "居住证正面";
	private String holderNatureId3 = "代理人居住证正面";
	private String istitle9 = "居住证背面";
	private String holderNatureId4 = "代理人居住证背面";
	private String istitle10 = "机动车标准照片";
	private String istitle11 = "驾驶证遗失/损毁声明";
	private String istitle112 = "机动车行驶证遗失/损毁声明";
	private String istitle12 = "损毁声明";
	private String istitle13 = "驾驶证自愿注销声明";
	private String istitle14 = "业务同意书";
	private String istitle15 = "一寸白底近期彩照";
	private String istitle16 = "身体条件证明";
	private String istitle17 = "机动车销售发票";
	private String istitle18 = "机动车整车出厂合格证明";
	private String istitle19 = "加盖单位公章的委托书";
	private String istitle20 = "自愿办理业务声明";
	private String istitle21 = "注明号牌号码的当地机动车加油发票或过路费发票";
	private String istitle22 = "驾驶证正本";
	private String istitle23 = "驾驶证副本";
	private String istitle24 = "机动车号牌（前牌）";
	private String istitle25 = "机动车号牌（后牌）";
	private String istitle26 = "驾驶证遗失登报发票";
	private String istitle27 = "机动车号牌遗失/损毁声明";
	private String istitle28 = "驾驶证自愿降级声明";
	private String istitle29 = "《机动车交通事故责任强制保险凭证》公安交管部门留存联";
	// 当前拍照对应的材料序号
	private int shotPictureTag;
	/**
	 * Titles chosen at build time for the slots whose wording depends on HolderNatureId: setTilte
	 * for slot 1, setTilte2 for slot 2, setTilte3 for slot 8 and setTilte4 for slot 9. isOk reuses
	 * them so its toast names the same material as the row. Each stays "" when its slot is not
	 * built.
	 */
	private String setTilte2 = "";
	private String setTilte4 = "";
	private String setTilte3 = "";
	private String setTilte = "";
	/**
	 * Value of the personUnitflag extra, default 0. Only configuration entries whose NatureId
	 * parses to this number become rows or upload keys.
	 */
	private int isStutic = 0;
	/**
	 * Value of the typeId extra, put into the form bundle under "TypeId" right before each
	 * submission.
	 */
	private String typeId = "";
	/**
	 * Scratch counter for the label numbering loops. Each loop writes i + 1 into it before using
	 * it, so its value between loops carries no meaning.
	 */
	private int isnumber = 1;
	Boolean isVerifyInsurance = true;// 是否验证保险
	/**
	 * Slot 5 is built, checked and uploaded only while this is 0. The value comes from the
	 * Isinsurance extra.
	 */
	int isInsurance = 0;// 是否验证保险 0选中代表验证
	/**
	 * Slot 6 is built only while this is 0. The value is read from the VehicleTaxFlag extra.
	 */
	int isTravelTax = 0;// 是否验证车船 0选中代表验证
	/**
	 * Trimmed IdPlaces value. The "" default counts as a value other than "否", so the front
	 * residence slot is still shown when the extra is absent.
	 */
	private String isResidence = "";
	/**
	 * Trimmed ApplyReasonId value. Slot 16 is shown and uploaded only when it contains the phrase
	 * tested in getPassImfort and imageUrl.
	 */
	private String ApplyReasonId = "";
	private String moRenAdd = "";
	/**
	 * DriverLost gates slot 21 and TransportNature gates slot 26, and each must equal "是" exactly.
	 * Both start as "", so the equals checks on them never see null.
	 */
	private String DriverLost = "";
	private String TransportNature = "";
	private Boolean isShowIcon = false;

	private String tipTextImfort = "请您手抄自愿办理业务声明或下载自愿办理业务声明范本文档打印后签字，以拍摄上传";

	/**
	 * Material configuration taken from the bussinessConfig extra. Only the list at index 1 is
	 * read. Each map in it needs a numeric "NatureId" and a non-null "Key", and the list's order
	 * sets the row order.
	 */
	private ArrayList<ArrayList<HashMap<String, String>>> perData;
	/**
	 * Rows in build order. Its size is compared with whatInfort's size to detect that the
	 * travel-tax label has been removed.
	 */
	private ArrayList<View> views;
	Boolean ischack = true;
	private String holderNatureId = "";// 代理人或本人 2
	/**
	 * Index the travel-tax label held in whatInfort before it was removed, used to reinsert it at
	 * the same place. It starts at 0.
	 */
	private int isNumberNow = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView. The later order matters too:
		// getPassImfort looks up zhu_layout in the inflated content, and setBntOnclick wires
		// isok_bnt and backBnt, which intView finds.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sixpicx);
		getPassImfort();
		intView();
		setBntOnclick();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// onPause drops uiHelper, so each resume builds a fresh helper and progress dialog before
		// anything can show progress.
		uiHelper = new UiHelper();
		uiHelper.setupProgressDialog(this);
		// The receiver is registered once per activity instance and removed only in onDestroy, so
		// a reply that arrives while the activity is paused is still received. Its action is this
		// class's name, the same string handed to startAsync as the reply target.
		if (sixtenPicBroadcastReceiver == null) {
			sixtenPicBroadcastReceiver = new SixTenPicReceiver();
			IntentFilter mIntentFilter = new IntentFilter();
			mIntentFilter.addAction(getComponentName().getClassName());
			registerReceiver(sixtenPicBroadcastReceiver, mIntentFilter);
		}
		// This has to run before the submit button is used, because the click handler calls
		// mWorkerFragment.startAsync directly.
		setupWorkerFragmentIfNeeded();

	}

	private GenericWorkerFragment mWorkerFragment;

	private UiHelper uiHelper;

	private SixTenPicReceiver sixtenPicBroadcastReceiver;

	/**
	 * Routes the worker's reply broadcast. Any intent carrying EXTRA_KEY_INTENT_FLAG dismisses the
	 * progress dialog, and only the BUSSINESS_IMFORTANDPIC_INTENT flag is then processed. Success
	 * deletes the photos and shows the final dialog. A failure, or a missing response extra, shows
	 * a toast and keeps the photos so the user can submit again.
	 */
	protected class SixTenPicReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra(vConstants.EXTRA_KEY_INTENT_FLAG)) {
				String flag = intent
						.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG);
				// uiHelper is null between onPause and the next onResume, and this receiver stays
				// registered during that time, hence the check.
				if (uiHelper != null) {
					uiHelper.dismissProgressDialog();
				}
				if (!TextUtils.isEmpty(flag)) {

					if (flag
							.equals(vConstants.BUSSINESS_IMFORTANDPIC_INTENT)) {

						String message = "";
						if (intent
								.hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)) {

							String str = intent
									.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE);
							System.out.println("后台返回的数据：-------->" + str);
							// Json2Bean parses the raw response. An IsSuccessful value of 1 is the
							// only one treated as success; any other value toasts the server's
							// message.
							HttpResp httpResp = Json2Bean
									.httpResponseParsor(str);

							if (httpResp.getIsSuccessful() == 1) {
								// This is stored before succussDialog runs, because the dialog
								// takes its text from this field.
								submittedSuccessfully = httpResp.getMessage();
								deletTakePhoto();
								succussDialog();
								vConstants.SUCCESS_RETURN_FLAG = -1;
								if (uiHelper != null) {
									uiHelper.dismissProgressDialog();
								}
								message = vConstants.UI_MSG_POST_SUCCEEDED;

							} else {
								message = httpResp.getMessage();
								Toast.makeText(mContext, message,
										Toast.LENGTH_SHORT).show();

							}

						} else {
							message = vConstants.UI_MSG_INTENT_ERROR;
							if (uiHelper != null) {
								uiHelper.dismissProgressDialog();
							}
							Toast.makeText(mContext, message,
									Toast.LENGTH_SHORT).show();

						}

					}

				}
			}
		}
	}

	/**
	 * Server message from the last successful reply, shown by succussDialog.
	 */
	private String submittedSuccessfully;

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		// The dialog is killed before the helper is dropped so no dialog outlives the visible
		// activity. The receiver's null checks cover replies that arrive after this point.
		uiHelper.killProgressDialog();
		uiHelper = null;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unregistering here is paired with the one-time registration in onResume, so the receiver
		// does not outlive the activity.
		if (sixtenPicBroadcastReceiver != null) {
			unregisterReceiver(sixtenPicBroadcastReceiver);
			sixtenPicBroadcastReceiver = null;
		}

		super.onDestroy();
	}

	/**
	 * imfortBundler holds the form data passed in as the fileBundel extra; submission adds TypeId
	 * to it and sends it. imageBundle maps upload keys to photo paths and is filled by imageUrl.
	 * It is created once, so keys written on an earlier submission stay in it.
	 */
	private Bundle imfortBundler, imageBundle;

	/**
	 * Reads the extras, then walks the configuration list. For each entry whose NatureId matches
	 * isStutic, it compares the Key against every slot key and builds that slot's row, subject to
	 * the extra conditions some slots carry. Finally the rows are attached to zhu_layout and
	 * numbered. The fileBundel and bussinessConfig extras must be present, or the first bundle
	 * read or perData.get(1) fails.
	 */
	@SuppressWarnings("unchecked")
	private void getPassImfort() {
		LinearLayout linearLayout = (LinearLayout) this
				.findViewById(R.id.zhu_layout);
		LayoutInflater mLi = LayoutInflater.from(this);
		views = new ArrayList<View>();
		imageBundle = new Bundle();
		// personUnitflag defaults to 0 when the extra is absent.
		isStutic = getIntent().getIntExtra("personUnitflag", 0);
		typeId = getIntent().getStringExtra("typeId");
		imfortBundler = new Bundle();
		imfortBundler = null;
		imfortBundler = getIntent().getBundleExtra("fileBundel");
		isVerifyInsurance = getIntent().getBooleanExtra("IsVerifyInsurance",
				true);
		isInsurance = getIntent().getIntExtra("Isinsurance", 0);

		isTravelTax = getIntent().getIntExtra("VehicleTaxFlag", 0);
		// Each value is trimmed and stored only when non-empty; otherwise the field keeps its ""
		// default.
		if (!TextUtils.isEmpty(imfortBundler.getString("ApplyReasonId"))) {
			this.ApplyReasonId = imfortBundler.getString("ApplyReasonId")
					.trim();
		}
		if (!TextUtils.isEmpty(imfortBundler.getString("HolderNatureId"))) {
			this.holderNatureId = imfortBundler.getString("HolderNatureId")
					.trim();
		}
		if (!TextUtils.isEmpty(imfortBundler.getString("IdPlaces"))) {
			this.isResidence = imfortBundler.getString("IdPlaces").trim();
		}

		if (!TextUtils.isEmpty(imfortBundler.getString("DriverLost"))) {
			this.TransportNature = imfortBundler.getString("DriverLost").trim();
		}
		if (!TextUtils
				.isEmpty(imfortBundler.getString("TransportNature"))) {
			this.DriverLost = imfortBundler.getString("TransportNature").trim();
		}

		whatInfort = new ArrayList<TextView>();
		perData = (ArrayList<ArrayList<HashMap<String, String>>>) getIntent()
				.getSerializableExtra("bussinessConfig");
		// With an empty list no rows are built and nothing is flagged as required, so isOk passes
		// and only form data is sent.
		if (perData.get(1).size() > 0) {
			for (int i = 0; i < perData.get(1).size(); i++) {
				// Integer.parseInt throws NumberFormatException if a NatureId is not a plain
				// integer, and that exception aborts onCreate.
				if (Integer.parseInt(perData.get(1).get(i).get("NatureId")) == isStutic) {
					// The key checks below are separate ifs rather than else-ifs, so each entry is
					// compared with every slot key. A key that appears twice inflates two rows,
					// and the slot fields end up pointing at the second one.
					if (perData.get(1).get(i).get("Key")
							.equals("IdCardFrontImgUrl")) {
						isadd1 = true;
						if (isadd1) {
							view1 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view1);
							topText1 = (ImageView) view1.findViewById(R.id.clicksee);
							takePoto1 = (ImageView) view1
									.findViewById(R.id.picture);
							takeAgent1 = (ImageView) view1
									.findViewById(R.id.shotcarpriture);
							lookPoto1 = (ImageView) view1
									.findViewById(R.id.magnifying1);
							whatInfort1 = (TextView) view1
									.findViewById(R.id.textView1);
							numTextView1 = (TextView) view1
									.findViewById(R.id.num_textView);
							// Adding the label right after the row keeps whatInfort index-aligned
							// with views, and the numbering loop at the end depends on that
							// alignment.
							whatInfort.add(numTextView1);
							tipText1 = (TextView) view1
									.findViewById(R.id.prompt_text);
							// The listener reads the field mLastPicPath1 when clicked, not when
							// the row is built, so it previews the newest capture for the slot.
							lookPoto1.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath1);
								}
							});
							// A HolderNatureId of "2" swaps in the agent wording. The choice is
							// kept in setTilte so isOk's toast matches the row.
							if (holderNatureId.equals("2")) {
								setTilte = holderNatureId1;
							} else {
								setTilte = istitle1;
							}
							// Passing 1 here makes the capture buttons store slot 1 in
							// shotPictureTag. The number must match the onActivityResult branch
							// that fills mLastPicPath1.
							setBntOnclickListen(view1, 1, topText1, takePoto1,
									takeAgent1, lookPoto1, whatInfort1, setTilte,
									mLastPicPath1, showImageUrl1);

						}
					}

					if (perData.get(1).get(i).get("Key")
							.equals("IdCardBackImgUrl")) {
						isadd2 = true;
						if (isadd2) {
							view2 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view2);
							topText2 = (ImageView) view2.findViewById(R.id.clicksee);
							takePoto2 = (ImageView) view2
									.findViewById(R.id.picture);
							takeAgent2 = (ImageView) view2
									.findViewById(R.id.shotcarpriture);
							lookPoto2 = (ImageView) view2
									.findViewById(R.id.magnifying1);
							whatInfort2 = (TextView) view2
									.findViewById(R.id.textView1);
							numTextView2 = (TextView) view2
									.findViewById(R.id.num_textView);
							whatInfort.add(numTextView2);
							tipText2 = (TextView) view2
									.findViewById(R.id.prompt_text);

							lookPoto2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath2);
								}
							});

							if (holderNatureId.equals("2")) {
								setTilte2 = holderNatureId2;
							} else {
								setTilte2 = istitle2;
							}
							// Slot 2 mirrors slot 1; setTilte2 keeps the chosen title for isOk.
							setBntOnclickListen(view2, 2, topText2, takePoto2,
									takeAgent2, lookPoto2, whatInfort2, setTilte2,
									mLastPicPath2, showImageUrl2);
						}
					}

					if (perData.get(1).get(i).get("Key")
							.equals("DrivingLicenseImgUrl")) {
						isadd3 = true;
						if (isadd3) {
							view3 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view3);
							topText3 = (ImageView) view3.findViewById(R.id.clicksee);
							takePoto3 = (ImageView) view3
									.findViewById(R.id.picture);
							takeAgent3 = (ImageView) view3
									.findViewById(R.id.shotcarpriture);
							lookPoto3 = (ImageView) view3
									.findViewById(R.id.magnifying1);
							whatInfort3 = (TextView) view3
									.findViewById(R.id.textView1);
							numTextView3 = (TextView) view3
									.findViewById(R.id.num_textView);
							whatInfort.add(numTextView3);
							tipText3 = (TextView) view3
									.findViewById(R.id.prompt_text);
							lookPoto3.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath3);
								}
							});
							// Slots 3 and 4 always use their fixed titles, whatever HolderNatureId
							// holds.
							setBntOnclickListen(view3, 3, topText3, takePoto3,
									takeAgent3, lookPoto3, whatInfort3, istitle3,
									mLastPicPath3, showImageUrl3);
						}
					}

					if (perData.get(1).get(i).get("Key")
							.equals("DrivingLicenseBackupImgUrl")) {
						isadd4 = true;
						if (isadd4) {
							view4 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view4);
							topText4 = (ImageView) view4.findViewById(R.id.clicksee);
							takePoto4 = (ImageView) view4
									.findViewById(R.id.picture);
							takeAgent4 = (ImageView) view4
									.findViewById(R.id.shotcarpriture);
							lookPoto4 = (ImageView) view4
									.findViewById(R.id.magnifying1);
							whatInfort4 = (TextView) view4
									.findViewById(R.id.textView1);
							numTextView4 = (TextView) view4
									.findViewById(R.id.num_textView);
							whatInfort.add(numTextView4);
							tipText4 = (TextView) view4.findViewById(R.id.prompt_text);
							lookPoto4.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath4);
								}
							});
							setBntOnclickListen(view4, 4, topText4, takePoto4,
									takeAgent4, lookPoto4, whatInfort4, istitle4,
									mLastPicPath4, showImageUrl4);
						}
					}

					// Slot 5 appears only while isInsurance is 0, and imageUrl and isOk repeat
					// that test. Unlike its neighbours, this block has no inner isadd check.
					if (perData.get(1).get(i).get("Key")
							.equals("InsuranceImgUrl")
							&&isInsurance==0) {
						isadd5 = true;
						view5 = mLi.inflate(R.layout.six_ten_pic, null);
						views.add(view5);
						mainLayout = (LinearLayout) view5
								.findViewById(R.id.main_layout);
						topText5 = (ImageView) view5.findViewById(R.id.clicksee);
						takePoto5 = (ImageView) view5
								.findViewById(R.id.picture);
						takeAgent5 = (ImageView) view5
								.findViewById(R.id.shotcarpriture);
						lookPoto5 = (ImageView) view5
								.findViewById(R.id.magnifying1);
						whatInfort5 = (TextView) view5
								.findViewById(R.id.textView1);
						numTextView5 = (TextView) view5
								.findViewById(R.id.num_textView);
						whatInfort.add(numTextView5);
						tipText5 = (TextView) view5
								.findViewById(R.id.prompt_text);

						lookPoto5.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								TakePicUitl.intentShowImage2(mContext,
										mLastPicPath5);
							}
						});
						setBntOnclickListen(view5, 5, topText5, takePoto5,
								takeAgent5, lookPoto5, whatInfort5, istitle5,
								mLastPicPath5, showImageUrl5);
					}
					

					// Slot 6 uses a different layout with a yes/no choice above the photo area.
					// The two choice handlers below keep the numbering consistent with what is
					// visible. isMainPolicy's visibility decides whether the photo is required and
					// uploaded.
					if (perData.get(1).get(i).get("Key")
							.equals("TravelTaxImgUrl")&& isTravelTax==0) {
						isadd6 = true;
						view6 = mLi.inflate(R.layout.policy_six_ten_pic, null);

						views.add(view6);

						isMainPolicy = (LinearLayout) view6
								.findViewById(R.id.isViewShow);
						final LinearLayout prompt_icon = (LinearLayout) view6
								.findViewById(R.id.prompt_icon);

						chackeLayout = (LinearLayout) view6
								.findViewById(R.id.is_chack_main);
						LinearLayout isChackIconFalse = (LinearLayout) view6
								.findViewById(R.id.isChackIcon_false);
						LinearLayout isChackIconTrue = (LinearLayout) view6
								.findViewById(R.id.isChackIcon_true);

						final ImageView ChackTrueImage = (ImageView) view6
								.findViewById(R.id.is_true_image);
						final ImageView ChackFalseImage = (ImageView) view6
								.findViewById(R.id.is_false_image);

						topText6 = (ImageView) view6.findViewById(R.id.clicksee);
						takePoto6 = (ImageView) view6
								.findViewById(R.id.picture);
						takeAgent6 = (ImageView) view6
								.findViewById(R.id.shotcarpriture);
						lookPoto6 = (ImageView) view6
								.findViewById(R.id.magnifying1);
						whatInfort6 = (TextView) view6
								.findViewById(R.id.textView1);
						numTextView6 = (TextView) view6
								.findViewById(R.id.num_textView);
						whatInfort.add(numTextView6);

						tipText6 = (TextView) view6.findViewById(R.id.prompt_text);
						// The prompt icon is hidden on this row, so the travel-tax row shows no
						// prompt strip.
						prompt_icon.setVisibility(View.GONE);

						// Selecting the "false" option shows the photo area, puts the row's number
						// label back where it was, and renumbers every label.
						isChackIconFalse.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								ChackTrueImage
										.setImageResource(R.drawable.infosearch_radiobox_no);// 未选中
								ChackFalseImage
										.setImageResource(R.drawable.infosearch_radiobox_yes);// 选中
								isMainPolicy.setVisibility(View.VISIBLE);
								// A label is missing only after the other option removed it, so
								// this guard stops a duplicate insertion on repeated taps. For
								// example, with 5 rows and the travel-tax label at index 2
								// removed, 4 labels remain. Since 5 > 4, the label goes back in at
								// index 2 and the labels read 1 to 5 again.
								if (views.size() > whatInfort.size()) {
									whatInfort
											.add(isNumberNow, numTextView6);
								}
								for (int i = 0; i < whatInfort.size(); i++) {
									isnumber = i + 1;
									whatInfort.get(i).setText(isnumber + "、");
								}
							}
						});

						// Selecting the "true" option hides the photo area, so isOk stops
						// requiring slot 6 and imageUrl stops uploading it. It also drops the
						// row's label from the numbering.
						isChackIconTrue.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								ChackTrueImage
										.setImageResource(R.drawable.infosearch_radiobox_yes);// 选中
								ChackFalseImage
										.setImageResource(R.drawable.infosearch_radiobox_no);// 未选中
								isMainPolicy.setVisibility(View.GONE);
								for (int i = 0; i < whatInfort.size(); i++) {
									// TextView equality is identity, so this finds the label's
									// index. If the label was already removed, nothing matches and
									// isNumberNow keeps its earlier value.
									if (whatInfort.get(i).equals(numTextView6)) {
										isNumberNow = i;
									}
								}
								
								// remove(Object) does nothing when the label is absent, so
								// repeated taps leave the list unchanged. For example, five labels
								// with this one third become four, and the two after it each move
								// down one number.
								whatInfort.remove(numTextView6);
								for (int i = 0; i < whatInfort.size(); i++) {
									isnumber = i + 1;
									whatInfort.get(i).setText(isnumber + "、");
								}
							}
						});

						lookPoto6.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								TakePicUitl.intentShowImage2(mContext,
										mLastPicPath6);
							}
						});
						setBntOnclickListen(view6, 6, topText6, takePoto6,
								takeAgent6, lookPoto6, whatInfort6, istitle6,
								mLastPicPath6, showImageUrl6);
					}

					// Slot 7 has no condition beyond the key match, and neither do most of the
					// slots that follow unless a test is shown.
					if (perData.get(1).get(i).get("Key")
							.equals("OrganizationImgUrl")) {
						isadd7 = true;
						if (isadd7) {
							view7 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view7);
							topText7 = (ImageView) view7.findViewById(R.id.clicksee);
							takePoto7 = (ImageView) view7
									.findViewById(R.id.picture);
							takeAgent7 = (ImageView) view7
									.findViewById(R.id.shotcarpriture);
							lookPoto7 = (ImageView) view7
									.findViewById(R.id.magnifying1);
							whatInfort7 = (TextView) view7
									.findViewById(R.id.textView1);
							numTextView7 = (TextView) view7
									.findViewById(R.id.num_textView);
							whatInfort.add(numTextView7);
							tipText7 = (TextView) view7
									.findViewById(R.id.prompt_text);
							lookPoto7.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath7);
								}
							});
							setBntOnclickListen(view7, 7, topText7, takePoto7,
									takeAgent7, lookPoto7, whatInfort7, istitle7,
									mLastPicPath7, showImageUrl7);
						}
					}

					// The row condition mirrors the front-residence test in imageUrl. The title
					// again depends on HolderNatureId, kept in setTilte3.
					if (!isResidence.equals("否")
							&& perData.get(1).get(i).get("Key")
									.equals("ResidenceImgUrl")) {
						isadd8 = true;
						if (isadd8) {
							view8 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view8);
							topText8 = (ImageView) view8.findViewById(R.id.clicksee);
							takePoto8 = (ImageView) view8
									.findViewById(R.id.picture);
							takeAgent8 = (ImageView) view8
									.findViewById(R.id.shotcarpriture);
							lookPoto8 = (ImageView) view8
									.findViewById(R.id.magnifying1);
							whatInfort8 = (TextView) view8
									.findViewById(R.id.textView1);
							numTextView8 = (TextView) view8
									.findViewById(R.id.num_textView);
							whatInfort.add(numTextView8);
							tipText8 = (TextView) view8
									.findViewById(R.id.prompt_text);
							lookPoto8.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath8);
								}
							});

							if (holderNatureId.equals("2")) {
								setTilte3 = holderNatureId3;
							} else {
								setTilte3 = istitle8;
							}

							setBntOnclickListen(view8, 8, topText8, takePoto8,
									takeAgent8, lookPoto8, whatInfort8, setTilte3,
									mLastPicPath8, showImageUrl8);
						}
					}

					// Slot 9 needs IdPlaces to be exactly "是", so the empty default shows slot 8
					// but not slot 9.
					if (isResidence.equals("是")
							&& perData.get(1).get(i).get("Key")
									.equals("ResidenceBackupImgUrl")) {
						isadd9 = true;
						if (isadd9) {
							view9 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view9);
							topText9 = (ImageView) view9.findViewById(R.id.clicksee);
							takePoto9 = (ImageView) view9
									.findViewById(R.id.picture);
							takeAgent9 = (ImageView) view9
									.findViewById(R.id.shotcarpriture);
							lookPoto9 = (ImageView) view9
									.findViewById(R.id.magnifying1);
							whatInfort9 = (TextView) view9
									.findViewById(R.id.textView1);
							numTextView9 = (TextView) view9
									.findViewById(R.id.num_textView);
							whatInfort.add(numTextView9);
							tipText9 = (TextView) view9
									.findViewById(R.id.prompt_text);
							lookPoto9.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath9);
								}
							});

							if (holderNatureId.equals("2")) {
								setTilte4 = holderNatureId4;
							} else {
								setTilte4 = istitle9;
							}

							setBntOnclickListen(view9, 9, topText9, takePoto9,
									takeAgent9, lookPoto9, whatInfort9, setTilte4,
									mLastPicPath9, showImageUrl9);
						}
					}

					if (perData.get(1).get(i).get("Key")
							.equals("VehicleImgUrl")) {
						isadd10 = true;
						if (isadd10) {
							view10 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view10);
							topText10 = (ImageView) view10
									.findViewById(R.id.clicksee);
							takePoto10 = (ImageView) view10
									.findViewById(R.id.picture);
							takeAgent10 = (ImageView) view10
									.findViewById(R.id.shotcarpriture);
							lookPoto10 = (ImageView) view10
									.findViewById(R.id.magnifying1);
							whatInfort10 = (TextView) view10
									.findViewById(R.id.textView1);
							numTextView10 = (TextView) view10
									.findViewById(R.id.num_textView);
							whatInfort.add(numTextView10);
							tipText10 = (TextView) view10
									.findViewById(R.id.prompt_text);
							// This slot turns on its prompt strip, swaps the sample button's image
							// and writes a tip. The same pattern recurs for slots 11, 12, 13, 14,
							// 20, 27 and 28.
							LinearLayout prompt_icon = (LinearLayout) view10
									.findViewById(R.id.prompt_icon);
							prompt_icon.setVisibility(View.VISIBLE);
							topText10.setImageResource(R.drawable.chack_pic_bnt);

							tipText10
									.setText("拍摄汽车类机动车的相片时，应当从车前方左侧45°角拍摄，拍摄其他机动车相片时，应当从车后方左侧45°角拍摄；机动车影像应占相片的三分之二。"
											+ "机动车标准相片应当够清晰辨认车身颜色及外观特征，如悬挂有机动车号牌，其号牌和号牌类型应与《机动车行驶证》记载的内容一致。检验员可以通过采集机动车标准相片信息核对机动车标准相片。");
							lookPoto10.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {

									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath10);
								}
							});
							setBntOnclickListen(view10, 10, topText10, takePoto10,
									takeAgent10, lookPoto10, whatInfort10,
									istitle10, mLastPicPath10, showImageUrl10);
						}
					}

					// Two configuration keys share slot 11. The title, sample drawable and tip are
					// chosen per key, but both upload from mLastPicPath11 under the single key
					// LostImgUrl. If both keys are configured, two rows share that one path.
					if (perData.get(1).get(i).get("Key")
							.equals("DriverLostImgUrl")
							|| perData.get(1).get(i).get("Key")
									.equals("VehicleLostImgUrl")) {
						isadd11 = true;
						if (isadd11) {
							view11 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view11);
							topText11 = (ImageView) view11
									.findViewById(R.id.clicksee);
							takePoto11 = (ImageView) view11
									.findViewById(R.id.picture);
							takeAgent11 = (ImageView) view11
									.findViewById(R.id.shotcarpriture);
							lookPoto11 = (ImageView) view11
									.findViewById(R.id.magnifying1);
							whatInfort11 = (TextView) view11
									.findViewById(R.id.textView1);
							numTextView11 = (TextView) view11
									.findViewById(R.id.num_textView);
							whatInfort.add(numTextView11);
							tipText11 = (TextView) view11
									.findViewById(R.id.prompt_text);
							topText11.setImageResource(R.drawable.chack_pic_bnt);

							LinearLayout prompt_icon = (LinearLayout) view11
									.findViewById(R.id.prompt_icon);
							prompt_icon.setVisibility(View.VISIBLE);

							String istitle = "";
							int showImageUrls = 0;

							if (perData.get(1).get(i).get("Key")
									.equals("DriverLostImgUrl")) {
								istitle = istitle11;
								showImageUrls = showImageUrl11;

								tipText11
										.setText("尊敬的用户，请拍摄上传驾驶证遗失/损毁声明材料。"
												+ "该材料支持手工抄写或电脑打印（打印形式的材料签名须为本人手写），请统一使用A4规格的纸张进行抄写或打印。");
							} else if (perData.get(1).get(i).get("Key")
									.equals("VehicleLostImgUrl")) {
								istitle = istitle112;
								showImageUrls = showImageUrl112;

								tipText11
										.setText("尊敬的用户，请拍摄上传机动车行驶证遗失/损毁声明材料。"
												+ "该材料支持手工抄写或电脑打印（打印形式的材料签名须为本人手写），请统一使用A4规格的纸张进行抄写或打印。");
							} else {
								istitle = "遗失/损毁声明";
							}
							lookPoto11.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath11);
								}
							});

							// The title and drawable chosen above are passed in, rather than fixed
							// slot fields as for the other slots.
							setBntOnclickListen(view11, 11, topText11, takePoto11,
									takeAgent11, lookPoto11, whatInfort11, istitle,
									mLastPicPath11, showImageUrls);
						}
					}

					if (perData.get(1).get(i).get("Key")
							.equals("DamageImgUrl")) {
						isadd12 = true;
						if (isadd12) {
							view12 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view12);
							topText12 = (ImageView) view12
									.findViewById(R.id.clicksee);
							takePoto12 = (ImageView) view12
									.findViewById(R.id.picture);
							takeAgent12 = (ImageView) view12
									.findViewById(R.id.shotcarpriture);
							lookPoto12 = (ImageView) view12
									.findViewById(R.id.magnifying1);
							whatInfort12 = (TextView) view12
									.findViewById(R.id.textView1);
							numTextView12 = (TextView) view12
									.findViewById(R.id.num_textView);
							whatInfort.add(numTextView12);

							LinearLayout prompt_icon = (LinearLayout) view12
									.findViewById(R.id.prompt_icon);
							prompt_icon.setVisibility(View.VISIBLE);

							topText12.setImageResource(R.drawable.chack_pic_bnt);
							tipText12 = (TextView) view12
									.findViewById(R.id.prompt_text);
							tipText12
									.setText("尊敬的用户，请拍摄上传损毁声明材料。"
											+ "该材料支持手工抄写或电脑打印（打印形式的材料签名须为本人手写），请统一使用A4规格的纸张进行抄写或打印。");
							lookPoto12.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath12);
								}
							});

							setBntOnclickListen(view12, 12, topText12, takePoto12,
									takeAgent12, lookPoto12, whatInfort12,
									istitle12, mLastPicPath12, showImageUrl12);
						}
					}

					if (perData.get(1).get(i).get("Key")
							.equals("WriteOffImgUrl")) {
						isadd13 = true;
						if (isadd13) {
							view13 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view13);
							topText13 = (ImageView) view13
									.findViewById(R.id.clicksee);
							takePoto13 = (ImageView) view13
									.findViewById(R.id.picture);
							takeAgent13 = (ImageView) view13
									.findViewById(R.id.shotcarpriture);
							lookPoto13 = (ImageView) view13
									.findViewById(R.id.magnifying1);
							whatInfort13 = (TextView) view13
									.findViewById(R.id.textView1);
							numTextView13 = (TextView) view13
									.findViewById(R.id.num_textView);
							whatInfort.add(numTextView13);
							tipText13 = (TextView) view13
									.findViewById(R.id.prompt_text);
							tipText13
									.setText("尊敬的用户，请拍摄上传驾驶证自愿注销声明材料。"
											+ "该材料支持手工抄写或电脑打印（打印形式的材料签名须为本人手写），请统一使用A4规格的纸张进行抄写或打印。");

							LinearLayout prompt_icon = (LinearLayout) view13
									.findViewById(R.id.prompt_icon);
							prompt_icon.setVisibility(View.VISIBLE);

							topText13.setImageResource(R.drawable.chack_pic_bnt);

							lookPoto13.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath13);
								}
							});

							setBntOnclickListen(view13, 13, topText13, takePoto13,
									takeAgent13, lookPoto13, whatInfort13,
									istitle13, mLastPicPath13, showImageUrl13);
						}
					}

					if (perData.get(1).get(i).get("Key")
							.equals("ConsetImgUrl")) {
						isadd14 = true;
						if (isadd14) {
							view14 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view14);
							topText14 = (ImageView) view14
									.findViewById(R.id.clicksee);
							takePoto14 = (ImageView) view14
									.findViewById(R.id.picture);
							takeAgent14 = (ImageView) view14
									.findViewById(R.id.shotcarpriture);
							lookPoto14 = (ImageView) view14
									.findViewById(R.id.magnifying1);
							whatInfort14 = (TextView) view14
									.findViewById(R.id.textView1);
							numTextView14 = (TextView) view14
									.findViewById(R.id.num_textView);
							whatInfort.add(numTextView14);

							LinearLayout prompt_icon = (LinearLayout) view14
									.findViewById(R.id.prompt_icon);
							prompt_icon.setVisibility(View.VISIBLE);
							topText14.setImageResource(R.drawable.chack_pic_bnt);

							tipText14 = (TextView) view14
									.findViewById(R.id.prompt_text);
							tipText14
									.setText("尊敬的用户，请拍摄上传业务同意书材料。"
											+ "该材料支持手工抄写或电脑打印（打印形式的材料签名须为本人手写），请统一使用A4规格的纸张进行抄写或打印。");
							lookPoto14.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath14);
								}
							});

							setBntOnclickListen(view14, 14, topText14, takePoto14,
									takeAgent14, lookPoto14, whatInfort14,
									istitle14, mLastPicPath14, showImageUrl14);
						}
					}
					if (perData.get(1).get(i).get("Key")
							.equals("OneWriteImgUrl")) {
						isadd15 = true;
						if (isadd15) {
							view15 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view15);
							topText15 = (ImageView) view15
									.findViewById(R.id.clicksee);
							takePoto15 = (ImageView) view15
									.findViewById(R.id.picture);
							takeAgent15 = (ImageView) view15
									.findViewById(R.id.shotcarpriture);
							lookPoto15 = (ImageView) view15
									.findViewById(R.id.magnifying1);
							whatInfort15 = (TextView) view15
									.findViewById(R.id.textView1);
							numTextView15 = (TextView) view15
									.findViewById(R.id.num_textView);
							whatInfort.add(numTextView15);
							tipText15 = (TextView) view15
									.findViewById(R.id.prompt_text);
							lookPoto15.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath15);
								}
							});

							setBntOnclickListen(view15, 15, topText15, takePoto15,
									takeAgent15, lookPoto15, whatInfort15,
									istitle15, mLastPicPath15, showImageUrl15);
						}
					}

					// contains is a substring test, so any reason text that includes the phrase
					// qualifies. imageUrl applies the same test before uploading slot 16.
					if (!TextUtils.isEmpty(ApplyReasonId)
							&& ApplyReasonId.contains("身体条件发生变化")
							&& perData.get(1).get(i).get("Key")
									.equals("HospitalImgUrl")) {
						isadd16 = true;
						if (isadd16) {
							view16 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view16);
							topText16 = (ImageView) view16
									.findViewById(R.id.clicksee);
							takePoto16 = (ImageView) view16
									.findViewById(R.id.picture);
							takeAgent16 = (ImageView) view16
									.findViewById(R.id.shotcarpriture);
							lookPoto16 = (ImageView) view16
									.findViewById(R.id.magnifying1);
							whatInfort16 = (TextView) view16
									.findViewById(R.id.textView1);
							numTextView16 = (TextView) view16
									.findViewById(R.id.num_textView);
							whatInfort.add(numTextView16);
							tipText16 = (TextView) view16
									.findViewById(R.id.prompt_text);

							tipText16
									.setText("请您手抄医院证明或下载医院证明范本文档打印后签字，以拍摄上传");

							lookPoto16.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath16);
								}
							});
							setBntOnclickListen(view16, 16, topText16, takePoto16,
									takeAgent16, lookPoto16, whatInfort16,
									istitle16, mLastPicPath16, showImageUrl16);
						}
					}

					if (perData.get(1).get(i).get("Key")
							.equals("SalesInvoiceImgUrl")) {
						isadd17 = true;
						if (isadd17) {
							view17 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view17);
							topText17 = (ImageView) view17
									.findViewById(R.id.clicksee);
							takePoto17 = (ImageView) view17
									.findViewById(R.id.picture);
							takeAgent17 = (ImageView) view17
									.findViewById(R.id.shotcarpriture);
							lookPoto17 = (ImageView) view17
									.findViewById(R.id.magnifying1);
							whatInfort17 = (TextView) view17
									.findViewById(R.id.textView1);
							numTextView17 = (TextView) view17
									.findViewById(R.id.num_textView);
							whatInfort.add(numTextView17);
							tipText17 = (TextView) view17
									.findViewById(R.id.prompt_text);
							lookPoto17.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath17);
								}
							});
							setBntOnclickListen(view17, 17, topText17, takePoto17,
									takeAgent17, lookPoto17, whatInfort17,
									istitle17, mLastPicPath17, showImageUrl17);

						}
					}

					if (perData.get(1).get(i).get("Key")
							.equals("CertificateImgUrl")) {
						isadd18 = true;
						if (isadd18) {
							view18 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view18);
							topText18 = (ImageView) view18
									.findViewById(R.id.clicksee);
							takePoto18 = (ImageView) view18
									.findViewById(R.id.picture);
							takeAgent18 = (ImageView) view18
									.findViewById(R.id.shotcarpriture);
							lookPoto18 = (ImageView) view18
									.findViewById(R.id.magnifying1);
							whatInfort18 = (TextView) view18
									.findViewById(R.id.textView1);
							numTextView18 = (TextView) view18
									.findViewById(R.id.num_textView);

							whatInfort.add(numTextView18);
							tipText18 = (TextView) view18
									.findViewById(R.id.prompt_text);
							lookPoto18.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath18);
								}
							});
							setBntOnclickListen(view18, 18, topText18, takePoto18,
									takeAgent18, lookPoto18, whatInfort18,
									istitle18, mLastPicPath18, showImageUrl18);
						}
					}
					if (perData.get(1).get(i).get("Key")
							.equals("CompanyEntrustImgUrl")) {
						isadd19 = true;
						if (isadd19) {
							view19 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view19);
							topText19 = (ImageView) view19
									.findViewById(R.id.clicksee);
							takePoto19 = (ImageView) view19
									.findViewById(R.id.picture);
							takeAgent19 = (ImageView) view19
									.findViewById(R.id.shotcarpriture);
							lookPoto19 = (ImageView) view19
									.findViewById(R.id.magnifying1);
							whatInfort19 = (TextView) view19
									.findViewById(R.id.textView1);
							numTextView19 = (TextView) view19
									.findViewById(R.id.num_textView);
							whatInfort.add(numTextView19);
							tipText19 = (TextView) view19
									.findViewById(R.id.prompt_text);
							lookPoto19.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {

									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath19);
								}
							});
							setBntOnclickListen(view19, 19, topText19, takePoto19,
									takeAgent19, lookPoto19, whatInfort19,
									istitle19, mLastPicPath19, showImageUrl19);
						}
					}

					if (perData.get(1).get(i).get("Key")
							.equals("VoluntaryDeclareImgUrl")) {
						isadd20 = true;
						if (isadd20) {
							view20 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view20);
							topText20 = (ImageView) view20
									.findViewById(R.id.clicksee);
							takePoto20 = (ImageView) view20
									.findViewById(R.id.picture);
							takeAgent20 = (ImageView) view20
									.findViewById(R.id.shotcarpriture);
							lookPoto20 = (ImageView) view20
									.findViewById(R.id.magnifying1);
							whatInfort20 = (TextView) view20
									.findViewById(R.id.textView1);
							numTextView20 = (TextView) view20
									.findViewById(R.id.num_textView);
							whatInfort.add(numTextView20);
							tipText20 = (TextView) view20
									.findViewById(R.id.prompt_text);

							LinearLayout prompt_icon = (LinearLayout) view20
									.findViewById(R.id.prompt_icon);
							prompt_icon.setVisibility(View.VISIBLE);

							topText20.setImageResource(R.drawable.chack_pic_bnt);

							tipText20
									.setText("尊敬的用户，请拍摄上传自愿办理业务声明材料。"
											+ "该材料支持手工抄写或电脑打印（打印形式的材料签名须为本人手写），请统一使用A4规格的纸张进行抄写或打印。");
							lookPoto20.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath20);
								}
							});
							setBntOnclickListen(view20, 20, topText20, takePoto20,
									takeAgent20, lookPoto20, whatInfort20,
									istitle20, mLastPicPath20, showImageUrl20);
						}
					}

					// Slot 21 needs DriverLost to equal "是". The isEmpty test only short-circuits,
					// since equals already fails on "".
					if (!TextUtils.isEmpty(DriverLost)
							&& DriverLost.equals("是")
							&& perData.get(1).get(i).get("Key")
									.equals("VehicleInvoicesImgUrl")) {
						isadd21 = true;
						if (isadd21) {
							view21 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view21);
							topText21 = (ImageView) view21
									.findViewById(R.id.clicksee);
							takePoto21 = (ImageView) view21
									.findViewById(R.id.picture);
							takeAgent21 = (ImageView) view21
									.findViewById(R.id.shotcarpriture);
							lookPoto21 = (ImageView) view21
									.findViewById(R.id.magnifying1);
							whatInfort21 = (TextView) view21
									.findViewById(R.id.textView1);
							numTextView21 = (TextView) view21
									.findViewById(R.id.num_textView);

							whatInfort.add(numTextView21);
							tipText21 = (TextView) view21
									.findViewById(R.id.prompt_text);
							lookPoto21.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath21);
								}
							});
							setBntOnclickListen(view21, 21, topText21, takePoto21,
									takeAgent21, lookPoto21, whatInfort21,
									istitle21, mLastPicPath21, showImageUrl21);
						}
					}
					// Slots 22 to 25 have no extra condition, and no tip text is set for them
					// here.
					if (perData.get(1).get(i).get("Key")
							.equals("DriverLicenseImgUrl")) {
						isadd22 = true;
						if (isadd22) {
							view22 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view22);
							topText22 = (ImageView) view22
									.findViewById(R.id.clicksee);
							takePoto22 = (ImageView) view22
									.findViewById(R.id.picture);
							takeAgent22 = (ImageView) view22
									.findViewById(R.id.shotcarpriture);
							lookPoto22 = (ImageView) view22
									.findViewById(R.id.magnifying1);
							whatInfort22 = (TextView) view22
									.findViewById(R.id.textView1);
							numTextView22 = (TextView) view22
									.findViewById(R.id.num_textView);

							whatInfort.add(numTextView22);
							tipText22 = (TextView) view22
									.findViewById(R.id.prompt_text);
							lookPoto22.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath22);
								}
							});
							setBntOnclickListen(view22, 22, topText22, takePoto22,
									takeAgent22, lookPoto22, whatInfort22,
									istitle22, mLastPicPath22, showImageUrl22);
						}
					}
					if (perData.get(1).get(i).get("Key")
							.equals("DriverLicenseBackImgUrl")) {
						isadd23 = true;
						if (isadd23) {
							view23 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view23);
							topText23 = (ImageView) view23
									.findViewById(R.id.clicksee);
							takePoto23 = (ImageView) view23
									.findViewById(R.id.picture);
							takeAgent23 = (ImageView) view23
									.findViewById(R.id.shotcarpriture);
							lookPoto23 = (ImageView) view23
									.findViewById(R.id.magnifying1);
							whatInfort23 = (TextView) view23
									.findViewById(R.id.textView1);
							numTextView23 = (TextView) view23
									.findViewById(R.id.num_textView);
							whatInfort.add(numTextView23);
							tipText23 = (TextView) view23
									.findViewById(R.id.prompt_text);
							lookPoto23.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath23);
								}
							});
							setBntOnclickListen(view23, 23, topText23, takePoto23,
									takeAgent23, lookPoto23, whatInfort23,
									istitle23, mLastPicPath23, showImageUrl23);
						}
					}
					if (perData.get(1).get(i).get("Key")
							.equals("PlateFrontImgUrl")) {
						isadd24 = true;
						if (isadd24) {
							view24 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view24);
							topText24 = (ImageView) view24
									.findViewById(R.id.clicksee);
							takePoto24 = (ImageView) view24
									.findViewById(R.id.picture);
							takeAgent24 = (ImageView) view24
									.findViewById(R.id.shotcarpriture);
							lookPoto24 = (ImageView) view24
									.findViewById(R.id.magnifying1);
							whatInfort24 = (TextView) view24
									.findViewById(R.id.textView1);
							numTextView24 = (TextView) view24
									.findViewById(R.id.num_textView);

							whatInfort.add(numTextView24);
							tipText24 = (TextView) view24
									.findViewById(R.id.prompt_text);

							lookPoto24.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath24);
								}
							});
							setBntOnclickListen(view24, 24, topText24, takePoto24,
									takeAgent24, lookPoto24, whatInfort24,
									istitle24, mLastPicPath24, showImageUrl24);
						}
					}
					if (perData.get(1).get(i).get("Key")
							.equals("PlateBackImgUrl")) {
						isadd25 = true;
						if (isadd25) {
							view25 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view25);
							topText25 = (ImageView) view25
									.findViewById(R.id.clicksee);
							takePoto25 = (ImageView) view25
									.findViewById(R.id.picture);
							takeAgent25 = (ImageView) view25
									.findViewById(R.id.shotcarpriture);
							lookPoto25 = (ImageView) view25
									.findViewById(R.id.magnifying1);
							whatInfort25 = (TextView) view25
									.findViewById(R.id.textView1);
							numTextView25 = (TextView) view25
									.findViewById(R.id.num_textView);

							whatInfort.add(numTextView25);
							tipText25 = (TextView) view25
									.findViewById(R.id.prompt_text);

							lookPoto25.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath25);
								}
							});
							setBntOnclickListen(view25, 25, topText25, takePoto25,
									takeAgent25, lookPoto25, whatInfort25,
									istitle25, mLastPicPath25, showImageUrl25);
						}
					}


					// Slot 26 needs TransportNature to equal "是". Its sample button is hidden
					// below, so the row offers only capture and preview.
					if (!TextUtils.isEmpty(TransportNature)
							&& TransportNature.equals("是")
							&& perData.get(1).get(i).get("Key")
									.equals("DriverLicenseLossImgUrl")) {
						isadd26 = true;
						if (isadd26) {
							view26 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view26);
							topText26 = (ImageView) view26
									.findViewById(R.id.clicksee);
							takePoto26 = (ImageView) view26
									.findViewById(R.id.picture);
							takeAgent26 = (ImageView) view26
									.findViewById(R.id.shotcarpriture);
							lookPoto26 = (ImageView) view26
									.findViewById(R.id.magnifying1);
							whatInfort26 = (TextView) view26
									.findViewById(R.id.textView1);
							numTextView26 = (TextView) view26
									.findViewById(R.id.num_textView);
							whatInfort.add(numTextView26);
							tipText26 = (TextView) view26
									.findViewById(R.id.prompt_text);
							topText26.setVisibility(View.GONE);

							lookPoto26.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									
									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath26);
								}
							});

							setBntOnclickListen(view26, 26, topText26, takePoto26,
									takeAgent26, lookPoto26, whatInfort26,
									istitle26, mLastPicPath26, showImageUrl26);
						}
					}

					if (perData.get(1).get(i).get("Key")
							.equals("VehiclePlateDamageImgUrl")) {
						isadd27 = true;
						if (isadd27) {

							view27 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view27);
							topText27 = (ImageView) view27
									.findViewById(R.id.clicksee);
							takePoto27 = (ImageView) view27
									.findViewById(R.id.picture);
							takeAgent27 = (ImageView) view27
									.findViewById(R.id.shotcarpriture);
							lookPoto27 = (ImageView) view27
									.findViewById(R.id.magnifying1);
							whatInfort27 = (TextView) view27
									.findViewById(R.id.textView1);

							numTextView27 = (TextView) view27
									.findViewById(R.id.num_textView);

							whatInfort.add(numTextView27);

							tipText27 = (TextView) view27
									.findViewById(R.id.prompt_text);

							LinearLayout prompt_icon = (LinearLayout) view27
									.findViewById(R.id.prompt_icon);
							prompt_icon.setVisibility(View.VISIBLE);

							topText27.setImageResource(R.drawable.chack_pic_bnt);

							tipText27
									.setText("尊敬的用户，请拍摄上传机动车号牌遗失/损毁声明材料。"
											+ "该材料支持手工抄写或电脑打印（打印形式的材料签名须为本人手写），请统一使用A4规格的纸张进行抄写或打印。");

							lookPoto27.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath27);
								}
							});
							setBntOnclickListen(view27, 27, topText27, takePoto27,
									takeAgent27, lookPoto27, whatInfort27,
									istitle27, mLastPicPath27, showImageUrl27);
						}
					}
					if (perData.get(1).get(i).get("Key")
							.equals("DriverLicenseDemoteImgUrl")) {
						isadd28 = true;
						if (isadd28) {
							view28 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view28);
							topText28 = (ImageView) view28
									.findViewById(R.id.clicksee);
							takePoto28 = (ImageView) view28
									.findViewById(R.id.picture);
							takeAgent28 = (ImageView) view28
									.findViewById(R.id.shotcarpriture);
							lookPoto28 = (ImageView) view28
									.findViewById(R.id.magnifying1);
							whatInfort28 = (TextView) view28
									.findViewById(R.id.textView1);
							numTextView28 = (TextView) view28
									.findViewById(R.id.num_textView);

							whatInfort.add(numTextView28);

							tipText28 = (TextView) view28
									.findViewById(R.id.prompt_text);

							LinearLayout prompt_icon = (LinearLayout) view28
									.findViewById(R.id.prompt_icon);
							prompt_icon.setVisibility(View.VISIBLE);
							// The sample button is made visible explicitly, so it shows regardless
							// of its default in the layout.
							topText28.setVisibility(View.VISIBLE);
							topText28.setImageResource(R.drawable.chack_pic_bnt);

							tipText28
									.setText("尊敬的用户，请拍摄上驾驶证自愿降级声明材料。"
											+ "该材料支持手工抄写或电脑打印（打印形式的材料签名须为本人手写），请统一使用A4规格的纸张进行抄写或打印。");

							lookPoto28.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath28);
								}
							});

							setBntOnclickListen(view28, 28, topText28, takePoto28,
									takeAgent28, lookPoto28, whatInfort28,
									istitle28, mLastPicPath28, showImageUrl28);
						}
					}
					// Slot 29 shares its title with slot 5 but depends only on its own key, not on
					// isInsurance.
					if (perData.get(1).get(i).get("Key")
							.equals("InsuranceRetainedFileImgUrl")) {
						isadd29 = true;
						if (isadd29) {
							view29 = mLi.inflate(R.layout.six_ten_pic, null);
							views.add(view29);
							topText29 = (ImageView) view29
									.findViewById(R.id.clicksee);
							takePoto29 = (ImageView) view29
									.findViewById(R.id.picture);
							takeAgent29 = (ImageView) view29
									.findViewById(R.id.shotcarpriture);
							lookPoto29 = (ImageView) view29
									.findViewById(R.id.magnifying1);
							whatInfort29 = (TextView) view29
									.findViewById(R.id.textView1);
							numTextView29 = (TextView) view29
									.findViewById(R.id.num_textView);

							whatInfort.add(numTextView29);

							tipText29 = (TextView) view29
									.findViewById(R.id.prompt_text);

							lookPoto29.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									TakePicUitl.intentShowImage2(mContext,
											mLastPicPath29);
								}
							});

							setBntOnclickListen(view29, 29, topText29, takePoto29,
									takeAgent29, lookPoto29, whatInfort29,
									istitle29, mLastPicPath29, showImageUrl29);
						}
					}
				}
			}

			// Rows are attached only after the scan, so their order is the configuration order.
			// The loop indexes whatInfort with the views index, relying on one label per row at
			// this point. For example, three rows get "1、", "2、" and "3、".
			for (int i = 0; i < views.size(); i++) {
				linearLayout.addView(views.get(i));
				isnumber = i + 1;
				whatInfort.get(i).setText(isnumber + "、");
			}

		}
	}

	private void intView() {

		title = (TextView) this.findViewById(R.id.title);
		title.setText("材料信息");
		backBnt = (ImageView) findViewById(R.id.back);
		isok_bnt = (LinearLayout) findViewById(R.id.isok_bnt);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Three fifths of the screen width in pixels, multiplied before the integer division. A
		// width of 1080 gives 3240 / 5 = 648.
		screenWidth = dm.widthPixels * 3 / 5;

	}

	private int screenWidth;

	/**
	 * Wires one row. It writes the title into the row's title view; the whatInfort parameter
	 * shadows the label list field. Both capture buttons record the slot number and start the
	 * camera, and the sample button shows the showPic drawable. Preview clicks are wired by the
	 * caller.
	 */
	private void setBntOnclickListen(View view, final int shotPictureTagid,
			ImageView topText, ImageView takePoto, ImageView tackSee,
			ImageView lookUp, final TextView whatInfort, String istitle,
			final String mLastPicPath, final int showPic) {

		whatInfort.setText(istitle);
		takePoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The slot must be recorded before the camera starts. onActivityResult only
				// receives the request code and uses this field to pick the slot.
				shotPictureTag = shotPictureTagid;
				shotphoto();
			}
		});
		tackSee.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shotPictureTag = shotPictureTagid;
				shotphoto();
			}
		});
		topText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TakePicUitl.intentShowImage3(mContext, showPic);
			}
		});

	}

	/**
	 * Submit runs its checks in order: isOk for missing photos, then the logged-in user name. Only
	 * then does it show progress, fill imageBundle, add TypeId and start the async post. The reply
	 * action is this class's name, which is what SixTenPicReceiver listens for. The back button
	 * just finishes.
	 */
	private void setBntOnclick() {
		isok_bnt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isOk()){
					
				
				// The application object is cast to GlobalStuff to read the logged-in user name
				// and the base URL.
				GlobalStuff globalStuff = (GlobalStuff) getApplicationContext();
				String userName = globalStuff.getLoggedInUserName();
				String workerAddress = "";
				if (!TextUtils
						.isEmpty(imfortBundler.getString("PlateNumber"))) {
					String plateNumber = imfortBundler
							.getString("PlateNumber");
					workerAddress = "&plateNumber=" + plateNumber;
				}
					// Without a user name nothing is sent and no progress dialog is shown.
					if (TextUtils.isEmpty(userName)) {
						Toast.makeText(SixTenPicActivity.this, "用户名获取失败",
								Toast.LENGTH_SHORT).show();
					} else {
						uiHelper.showProgressDialog1();
						// This must come before startAsync, which receives imageBundle as the
						// photo set.
						imageUrl();
						try {

							String url = globalStuff.getBaseUrl()
									+ "api/BusinessApi/PostBusiness";

							// This writes into the bundle that came from the intent extras, so
							// TypeId travels with the other form fields.
							imfortBundler.putString("TypeId", typeId);
							mWorkerFragment
									.startAsync(
											url,
											getComponentName().getClassName(),
											vConstants.BUSSINESS_IMFORTANDPIC_INTENT,
											imfortBundler, imageBundle);
						} catch (Exception e) {
							// Any exception from building or starting the request is only printed.
							e.printStackTrace();
						}
					
				}

			}
			}
		});

		backBnt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Writes one imageBundle entry per configured slot. It repeats the NatureId match and the
	 * per-slot conditions used when the rows were built, so every uploaded key belongs to a row
	 * that was shown. Upload keys equal the configuration keys except for slot 11, which uploads
	 * as LostImgUrl.
	 */
	private void imageUrl() {

		for (int i = 0; i < perData.get(1).size(); i++) {
			if (Integer.parseInt(perData.get(1).get(i).get("NatureId")) == isStutic) {
				if (perData.get(1).get(i).get("Key")
						.equals("IdCardFrontImgUrl")) {
					imageBundle.putString("IdCardFrontImgUrl",
							mLastPicPath1);
				}
				if (perData.get(1).get(i).get("Key")
						.equals("IdCardBackImgUrl")) {
					imageBundle
							.putString("IdCardBackImgUrl", mLastPicPath2);
				}
				if (perData.get(1).get(i).get("Key")
						.equals("DrivingLicenseImgUrl")) {
					imageBundle.putString("DrivingLicenseImgUrl",
							mLastPicPath3);
				}
				if (perData.get(1).get(i).get("Key")
						.equals("DrivingLicenseBackupImgUrl")) {
					imageBundle.putString("DrivingLicenseBackupImgUrl",
							mLastPicPath4);
				}
				if (perData.get(1).get(i).get("Key")
						.equals("InsuranceImgUrl")&&isInsurance==0) {
					imageBundle.putString("InsuranceImgUrl",
							mLastPicPath5);
				}
				// Slot 6 is uploaded only while its photo area is shown. isMainPolicy is non-null
				// here because the same key and isTravelTax test built that row.
				if (isTravelTax==0&&perData.get(1).get(i).get("Key")
						.equals("TravelTaxImgUrl")&&isMainPolicy
						.getVisibility() == View.VISIBLE) {
					imageBundle.putString("TravelTaxImgUrl",
							mLastPicPath6);
				}
				if (perData.get(1).get(i).get("Key")
						.equals("OrganizationImgUrl")) {
					imageBundle.putString("OrganizationImgUrl",
							mLastPicPath7);
				}
				// The front-side residence picture is uploaded for any IdPlaces value other than
				// "否", including the empty default, matching its slot. The back side is uploaded
				// only when IdPlaces is exactly "是".
				if (!isResidence.equals("否")) {
					if (perData.get(1).get(i).get("Key")
							.equals("ResidenceImgUrl")) {
						imageBundle.putString("ResidenceImgUrl",
								mLastPicPath8);
					}
				}
				if (isResidence.equals("是")) {
					if (perData.get(1).get(i).get("Key")
							.equals("ResidenceBackupImgUrl")) {
						imageBundle.putString("ResidenceBackupImgUrl",
								mLastPicPath9);
					}
				}
				if (perData.get(1).get(i).get("Key")
						.equals("VehicleImgUrl")) {
					imageBundle
							.putString("VehicleImgUrl", mLastPicPath10);
				}

				// Either lost-statement key fills LostImgUrl from slot 11's path.
				if (perData.get(1).get(i).get("Key")
						.equals("DriverLostImgUrl")
						|| perData.get(1).get(i).get("Key")
								.equals("VehicleLostImgUrl"))
					imageBundle.putString("LostImgUrl", mLastPicPath11);
				if (perData.get(1).get(i).get("Key")
						.equals("DamageImgUrl")) {
					imageBundle.putString("DamageImgUrl", mLastPicPath12);
				}
				if (perData.get(1).get(i).get("Key")
						.equals("WriteOffImgUrl")) {
					imageBundle.putString("WriteOffImgUrl",
							mLastPicPath13);
				}

				if (perData.get(1).get(i).get("Key")
						.equals("ConsetImgUrl")) {
					imageBundle.putString("ConsetImgUrl", mLastPicPath14);
				}
				if (perData.get(1).get(i).get("Key")
						.equals("OneWriteImgUrl")) {
					imageBundle.putString("OneWriteImgUrl",
							mLastPicPath15);
				}

				if (!TextUtils.isEmpty(ApplyReasonId)) {
					if (ApplyReasonId.contains("身体条件发生变化")) {
						if (perData.get(1).get(i).get("Key")
								.equals("HospitalImgUrl")) {
							imageBundle.putString("HospitalImgUrl",
									mLastPicPath16);
						}
					}
				}

				if (perData.get(1).get(i).get("Key")
						.equals("SalesInvoiceImgUrl")) {
					imageBundle.putString("SalesInvoiceImgUrl",
							mLastPicPath17);
				}

				if (perData.get(1).get(i).get("Key")
						.equals("CertificateImgUrl")) {
					imageBundle.putString("CertificateImgUrl",
							mLastPicPath18);
				}
				if (perData.get(1).get(i).get("Key")
						.equals("CompanyEntrustImgUrl")) {
					imageBundle.putString("CompanyEntrustImgUrl",
							mLastPicPath19);
				}
				if (perData.get(1).get(i).get("Key")
						.equals("VoluntaryDeclareImgUrl")) {
					imageBundle.putString("VoluntaryDeclareImgUrl",
							mLastPicPath20);
				}
				if (!TextUtils.isEmpty(DriverLost)) {
					if (DriverLost.equals("是")) {
						if (perData.get(1).get(i).get("Key")
								.equals("VehicleInvoicesImgUrl")) {
							imageBundle.putString(
									"VehicleInvoicesImgUrl",
									mLastPicPath21);
						}
					}
				}
				if (perData.get(1).get(i).get("Key")
						.equals("DriverLicenseImgUrl")) {
					imageBundle.putString("DriverLicenseImgUrl",
							mLastPicPath22);
				}
				if (perData.get(1).get(i).get("Key")
						.equals("DriverLicenseBackImgUrl")) {
					imageBundle.putString("DriverLicenseBackImgUrl",
							mLastPicPath23);
				}
				if (perData.get(1).get(i).get("Key")
						.equals("PlateFrontImgUrl")) {
					imageBundle.putString("PlateFrontImgUrl",
							mLastPicPath24);
				}
				if (perData.get(1).get(i).get("Key")
						.equals("PlateBackImgUrl")) {
					imageBundle.putString("PlateBackImgUrl",
							mLastPicPath25);
				}
				// TransportNature starts as "" and is never set to null, so no empty check is
				// needed before equals.
				if (TransportNature.equals("是")) {
					if (perData.get(1).get(i).get("Key")
							.equals("DriverLicenseLossImgUrl")) {
						imageBundle.putString("DriverLicenseLossImgUrl",
								mLastPicPath26);
					}
				}
				if (perData.get(1).get(i).get("Key")
						.equals("VehiclePlateDamageImgUrl")) {
					imageBundle.putString("VehiclePlateDamageImgUrl",
							mLastPicPath27);
				}
				if (perData.get(1).get(i).get("Key")
						.equals("DriverLicenseDemoteImgUrl")) {
					imageBundle.putString("DriverLicenseDemoteImgUrl",
							mLastPicPath28);
				}

				if (perData.get(1).get(i).get("Key")
						.equals("InsuranceRetainedFileImgUrl")) {
					imageBundle.putString(
							"InsuranceRetainedFileImgUrl",
							mLastPicPath29);
				}

			}
		}
	}

	/**
	 * 拍照
	 */
	public void shotphoto() {
		// createImageFile also stores the new path in mCurrentPhotoPath, the fallback
		// onActivityResult uses. Request code 1 is the only one onActivityResult acts on. If the
		// file path cannot be prepared, the IOException is printed and the camera is not started.
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			File f = createImageFile();
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(f));
			startActivityForResult(takePictureIntent, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saving the pending file path, the slot being shot and every slot's path lets a camera
		// result be filed correctly even if the system destroys this activity while the camera app
		// is in front.
		super.onSaveInstanceState(outState);
		outState.putString("filePath", mCurrentPhotoPath);
		outState.putInt("shotPictureTag", shotPictureTag);
		outState.putString("picPath1", mLastPicPath1);
		outState.putString("picPath2", mLastPicPath2);
		outState.putString("picPath3", mLastPicPath3);
		outState.putString("picPath4", mLastPicPath4);
		outState.putString("picPath5", mLastPicPath5);
		outState.putString("picPath6", mLastPicPath6);
		outState.putString("picPath7", mLastPicPath7);
		outState.putString("picPath8", mLastPicPath8);
		outState.putString("picPath9", mLastPicPath9);
		outState.putString("picPath10", mLastPicPath10);
		outState.putString("picPath11", mLastPicPath11);
		outState.putString("picPath12", mLastPicPath12);
		outState.putString("picPath13", mLastPicPath13);
		outState.putString("picPath14", mLastPicPath14);
		outState.putString("picPath15", mLastPicPath15);
		outState.putString("picPath16", mLastPicPath16);
		outState.putString("picPath17", mLastPicPath17);
		outState.putString("picPath18", mLastPicPath18);
		outState.putString("picPath19", mLastPicPath19);
		outState.putString("picPath20", mLastPicPath20);
		outState.putString("picPath21", mLastPicPath21);
		outState.putString("picPath22", mLastPicPath22);
		outState.putString("picPath23", mLastPicPath23);
		outState.putString("picPath24", mLastPicPath24);
		outState.putString("picPath25", mLastPicPath25);
		outState.putString("picPath26", mLastPicPath26);
		outState.putString("picPath27", mLastPicPath27);
		outState.putString("picPath28", mLastPicPath28);
		outState.putString("picPath29", mLastPicPath29);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The saved path is taken only when none is set yet, so a path already assigned in this
		// instance wins.
		if (TextUtils.isEmpty(mCurrentPhotoPath)) {
			mCurrentPhotoPath = savedInstanceState.getString("filePath");
		}
		// Missing keys fall back to the current tag and to "" for paths, matching the field
		// defaults.
		shotPictureTag = savedInstanceState.getInt("shotPictureTag", shotPictureTag);
		mLastPicPath1 = savedInstanceState.getString("picPath1", "");
		mLastPicPath2 = savedInstanceState.getString("picPath2", "");
		mLastPicPath3 = savedInstanceState.getString("picPath3", "");
		mLastPicPath4 = savedInstanceState.getString("picPath4", "");
		mLastPicPath5 = savedInstanceState.getString("picPath5", "");
		mLastPicPath6 = savedInstanceState.getString("picPath6", "");
		mLastPicPath7 = savedInstanceState.getString("picPath7", "");
		mLastPicPath8 = savedInstanceState.getString("picPath8", "");
		mLastPicPath9 = savedInstanceState.getString("picPath9", "");
		mLastPicPath10 = savedInstanceState.getString("picPath10", "");
		mLastPicPath11 = savedInstanceState.getString("picPath11", "");
		mLastPicPath12 = savedInstanceState.getString("picPath12", "");
		mLastPicPath13 = savedInstanceState.getString("picPath13", "");
		mLastPicPath14 = savedInstanceState.getString("picPath14", "");
		mLastPicPath15 = savedInstanceState.getString("picPath15", "");
		mLastPicPath16 = savedInstanceState.getString("picPath16", "");
		mLastPicPath17 = savedInstanceState.getString("picPath17", "");
		mLastPicPath18 = savedInstanceState.getString("picPath18", "");
		mLastPicPath19 = savedInstanceState.getString("picPath19", "");
		mLastPicPath20 = savedInstanceState.getString("picPath20", "");
		mLastPicPath21 = savedInstanceState.getString("picPath21", "");
		mLastPicPath22 = savedInstanceState.getString("picPath22", "");
		mLastPicPath23 = savedInstanceState.getString("picPath23", "");
		mLastPicPath24 = savedInstanceState.getString("picPath24", "");
		mLastPicPath25 = savedInstanceState.getString("picPath25", "");
		mLastPicPath26 = savedInstanceState.getString("picPath26", "");
		mLastPicPath27 = savedInstanceState.getString("picPath27", "");
		mLastPicPath28 = savedInstanceState.getString("picPath28", "");
		mLastPicPath29 = savedInstanceState.getString("picPath29", "");
	}

	/**
	 * Names the output file from a second-resolution timestamp inside PictureUtil.getAlbumDir(),
	 * so two captures started within the same second get the same name. The file itself is not
	 * created here; the camera writes to it.
	 */
	@SuppressLint("SimpleDateFormat")
	private File createImageFile() throws IOException {
		// Create an image file name

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String timeStamp = dateFormat.format(new Date());
		String imageFileName = "sheqing_" + timeStamp + ".jpg";
		File image = new File(PictureUtil.getAlbumDir(), imageFileName);
		mCurrentPhotoPath = image.getAbsolutePath();
		return image;
	}

	// 查找最后一次刚刚拍过摄影的那张照片
	String getLastCaptureFile() {
		// Returns the path of the most recently modified entry in the PICTURE_NAME folder under
		// the public Pictures directory. It returns "" when the folder is missing, cannot be
		// listed or is empty. Sorting ascending by modification time puts the newest entry last,
		// and whatever file is newest there is taken as the new capture.
		File file = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				vConstants.PICTURE_NAME);
		if (!file.exists()) {
			return "";
		} else {
			File files[] = file.listFiles();
			if (files == null || files.length <= 0) {
				return "";
			}
			// 将文件进行一个排序
			Arrays.sort(files, new UserRegisterIdPicActivity.CompratorByLastModified());
			System.out.println(":::::::::::::::::" + file);
			return files[files.length - 1].getPath();

		}
	}

	/**
	 * Orders files oldest first by modification time. It returns the sign of the long difference
	 * instead of casting the difference to int, since a gap such as 5000000000 ms would wrap when
	 * narrowed; here that gap yields 1.
	 */
	static class CompratorByLastModified implements Comparator<File> {
		@Override
		public int compare(File f1, File f2) {
			long diff = f1.lastModified() - f2.lastModified();
			if (diff > 0)
				return 1;
			else if (diff == 0)
				return 0;
			else
				return -1;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed capture, or any other request code, leaves every slot's previous
		// path and preview as they were.
		if (requestCode == 1 && resultCode == RESULT_OK) {

			// Exactly one branch runs: the one equal to shotPictureTag. Each branch prefers the
			// newest file in the pictures folder and falls back to the path given to the camera,
			// then TakePicUitl.takePhoto updates that slot's widgets. For example, tag 3 fills
			// mLastPicPath3 and refreshes takeAgent3, takePoto3 and lookPoto3.
			if (shotPictureTag == 1) {
				mLastPicPath1 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath1)) {
					mLastPicPath1 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent1, mLastPicPath1,
						takePoto1, lookPoto1);

			}

			if (shotPictureTag == 2) {
				mLastPicPath2 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath2)) {
					mLastPicPath2 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent2, mLastPicPath2,
						takePoto2, lookPoto2);

			}
			if (shotPictureTag == 3) {
				mLastPicPath3 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath3)) {
					mLastPicPath3 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent3, mLastPicPath3,
						takePoto3, lookPoto3);

			}
			if (shotPictureTag == 4) {
				mLastPicPath4 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath4)) {
					mLastPicPath4 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent4, mLastPicPath4,
						takePoto4, lookPoto4);

			}
			if (shotPictureTag == 5) {
				mLastPicPath5 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath5)) {
					mLastPicPath5 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent5, mLastPicPath5,
						takePoto5, lookPoto5);

			}
			if (shotPictureTag == 6) {
				mLastPicPath6 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath6)) {
					mLastPicPath6 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent6, mLastPicPath6,
						takePoto6, lookPoto6);

			}
			if (shotPictureTag == 7) {
				mLastPicPath7 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath7)) {
					mLastPicPath7 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent7, mLastPicPath7,
						takePoto7, lookPoto7);

			}
			if (shotPictureTag == 8) {
				mLastPicPath8 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath8)) {
					mLastPicPath8 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent8, mLastPicPath8,
						takePoto8, lookPoto8);

			}
			if (shotPictureTag == 9) {
				mLastPicPath9 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath9)) {
					mLastPicPath9 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent9, mLastPicPath9,
						takePoto9, lookPoto9);

			}
			if (shotPictureTag == 10) {
				mLastPicPath10 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath10)) {
					mLastPicPath10 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent10, mLastPicPath10,
						takePoto10, lookPoto10);

			}
			if (shotPictureTag == 11) {
				mLastPicPath11 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath11)) {
					mLastPicPath11 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent11, mLastPicPath11,
						takePoto11, lookPoto11);

			}
			if (shotPictureTag == 12) {
				mLastPicPath12 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath12)) {
					mLastPicPath12 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent12, mLastPicPath12,
						takePoto12, lookPoto12);

			}
			if (shotPictureTag == 13) {
				mLastPicPath13 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath13)) {
					mLastPicPath13 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent13, mLastPicPath13,
						takePoto13, lookPoto13);

			}
			if (shotPictureTag == 14) {
				mLastPicPath14 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath14)) {
					mLastPicPath14 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent14, mLastPicPath14,
						takePoto14, lookPoto14);

			}
			if (shotPictureTag == 15) {
				mLastPicPath15 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath15)) {
					mLastPicPath15 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent15, mLastPicPath15,
						takePoto15, lookPoto15);

			}
			if (shotPictureTag == 16) {
				mLastPicPath16 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath16)) {
					mLastPicPath16 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent16, mLastPicPath16,
						takePoto16, lookPoto16);

			}
			if (shotPictureTag == 17) {
				mLastPicPath17 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath17)) {
					mLastPicPath17 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent17, mLastPicPath17,
						takePoto17, lookPoto17);

			}
			if (shotPictureTag == 18) {
				mLastPicPath18 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath18)) {
					mLastPicPath18 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent18, mLastPicPath18,
						takePoto18, lookPoto18);

			}
			if (shotPictureTag == 19) {
				mLastPicPath19 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath19)) {
					mLastPicPath19 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent19, mLastPicPath19,
						takePoto19, lookPoto19);

			}
			if (shotPictureTag == 20) {
				mLastPicPath20 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath20)) {
					mLastPicPath20 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent20, mLastPicPath20,
						takePoto20, lookPoto20);

			}
			if (shotPictureTag == 21) {
				mLastPicPath21 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath21)) {
					mLastPicPath21 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent21, mLastPicPath21,
						takePoto21, lookPoto21);

			}
			if (shotPictureTag == 22) {
				mLastPicPath22 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath22)) {
					mLastPicPath22 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent22, mLastPicPath22,
						takePoto22, lookPoto22);

			}
			if (shotPictureTag == 23) {
				mLastPicPath23 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath23)) {
					mLastPicPath23 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent23, mLastPicPath23,
						takePoto23, lookPoto23);

			}
			if (shotPictureTag == 24) {
				mLastPicPath24 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath24)) {
					mLastPicPath24 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent24, mLastPicPath24,
						takePoto24, lookPoto24);

			}
			if (shotPictureTag == 25) {
				mLastPicPath25 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath25)) {
					mLastPicPath25 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent25, mLastPicPath25,
						takePoto25, lookPoto25);

			}
			if (shotPictureTag == 26) {
				mLastPicPath26 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath26)) {
					mLastPicPath26 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent26, mLastPicPath26,
						takePoto26, lookPoto26);

			}
			if (shotPictureTag == 27) {
				mLastPicPath27 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath27)) {
					mLastPicPath27 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent27, mLastPicPath27,
						takePoto27, lookPoto27);

			}
			if (shotPictureTag == 28) {
				mLastPicPath28 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath28)) {
					mLastPicPath28 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent28, mLastPicPath28,
						takePoto28, lookPoto28);

			}
			if (shotPictureTag == 29) {
				mLastPicPath29 = getLastCaptureFile();
				if (TextUtils.isEmpty(mLastPicPath29)) {
					mLastPicPath29 = mCurrentPhotoPath;
				}
				TakePicUitl.takePhoto(mContext, takeAgent29, mLastPicPath29,
						takePoto29, lookPoto29);

			}

			if (mLastPicPath1 != "") {
			}
		}
	}

	/**
	 * Checks slots in ascending order and stops at the first required slot without a photo,
	 * showing one toast that names it and returning false. For example, if slots 3 and 7 both lack
	 * photos, only slot 3 is reported. Slot 6 counts only while its photo area is visible; every
	 * other flagged slot is always required.
	 */
	private Boolean isOk() {
		if (isadd1 && TextUtils.isEmpty(mLastPicPath1)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + setTilte + "照片之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd2 && TextUtils.isEmpty(mLastPicPath2)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + setTilte2 + "照片之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd3 && TextUtils.isEmpty(mLastPicPath3)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + istitle3 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd4 && TextUtils.isEmpty(mLastPicPath4)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + istitle4 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd5 && isInsurance==0&& TextUtils.isEmpty(mLastPicPath5) ) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + istitle5 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd6 && TextUtils.isEmpty(mLastPicPath6)
				&& isMainPolicy.getVisibility() == View.VISIBLE) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + istitle6 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd7 && TextUtils.isEmpty(mLastPicPath7)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + istitle7 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd8 && TextUtils.isEmpty(mLastPicPath8)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + setTilte3 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd9 && TextUtils.isEmpty(mLastPicPath9)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + setTilte4 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd10 && TextUtils.isEmpty(mLastPicPath10)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + istitle10 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd11 && TextUtils.isEmpty(mLastPicPath11)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + istitle11 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd12 && TextUtils.isEmpty(mLastPicPath12)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + istitle12 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd13 && TextUtils.isEmpty(mLastPicPath13)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + istitle13 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd14 && TextUtils.isEmpty(mLastPicPath14)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + istitle14 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd15 && TextUtils.isEmpty(mLastPicPath15)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + istitle15 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd16 && TextUtils.isEmpty(mLastPicPath16)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + istitle16 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd17 && TextUtils.isEmpty(mLastPicPath17)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + istitle17 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd18 && TextUtils.isEmpty(mLastPicPath18)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + istitle18 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd19 && TextUtils.isEmpty(mLastPicPath19)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + istitle19 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd20 && TextUtils.isEmpty(mLastPicPath20)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + istitle20 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd21 && TextUtils.isEmpty(mLastPicPath21)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + istitle21 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd22 && TextUtils.isEmpty(mLastPicPath22)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + istitle22 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd23 && TextUtils.isEmpty(mLastPicPath23)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + istitle23 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		}else if (isadd24 && TextUtils.isEmpty(mLastPicPath24)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + istitle24 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd25 && TextUtils.isEmpty(mLastPicPath25)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + istitle25 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd26 && TextUtils.isEmpty(mLastPicPath26)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + istitle26 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd27 && TextUtils.isEmpty(mLastPicPath27)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + istitle27 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd28 && TextUtils.isEmpty(mLastPicPath28)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + istitle28 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (isadd29 && TextUtils.isEmpty(mLastPicPath29)) {
			Toast.makeText(SixTenPicActivity.this, "请拍摄" + istitle29 + "之后再提交",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Runs only after a successful reply. Every slot's path is passed, including "" for slots
	 * never filled, and PictureUtil.deleteTempFile handles those.
	 */
	private void deletTakePhoto() {
		PictureUtil.deleteTempFile(mLastPicPath1);
		PictureUtil.deleteTempFile(mLastPicPath2);
		PictureUtil.deleteTempFile(mLastPicPath3);
		PictureUtil.deleteTempFile(mLastPicPath4);
		PictureUtil.deleteTempFile(mLastPicPath5);
		PictureUtil.deleteTempFile(mLastPicPath6);
		PictureUtil.deleteTempFile(mLastPicPath7);
		PictureUtil.deleteTempFile(mLastPicPath8);
		PictureUtil.deleteTempFile(mLastPicPath9);
		PictureUtil.deleteTempFile(mLastPicPath10);
		PictureUtil.deleteTempFile(mLastPicPath11);
		PictureUtil.deleteTempFile(mLastPicPath12);
		PictureUtil.deleteTempFile(mLastPicPath13);
		PictureUtil.deleteTempFile(mLastPicPath14);
		PictureUtil.deleteTempFile(mLastPicPath15);
		PictureUtil.deleteTempFile(mLastPicPath16);
		PictureUtil.deleteTempFile(mLastPicPath17);
		PictureUtil.deleteTempFile(mLastPicPath18);
		PictureUtil.deleteTempFile(mLastPicPath19);
		PictureUtil.deleteTempFile(mLastPicPath20);
		PictureUtil.deleteTempFile(mLastPicPath21);
		PictureUtil.deleteTempFile(mLastPicPath22);
		PictureUtil.deleteTempFile(mLastPicPath23);
		PictureUtil.deleteTempFile(mLastPicPath24);
		PictureUtil.deleteTempFile(mLastPicPath25);
		PictureUtil.deleteTempFile(mLastPicPath26);
		PictureUtil.deleteTempFile(mLastPicPath27);
		PictureUtil.deleteTempFile(mLastPicPath28);
		PictureUtil.deleteTempFile(mLastPicPath29);
	}

	/**
	 * The dialog cannot be dismissed by back or by an outside touch, so its negative button is the
	 * only exit. That button opens NewsPersonalActivity with FLAG_ACTIVITY_CLEAR_TOP, which
	 * finishes the activities above an existing instance of it in the task.
	 */
	private void succussDialog() {

		final DrivingSuccessNormalDialog dialog = new DrivingSuccessNormalDialog(
				mContext);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage(submittedSuccessfully);

		dialog.setOnNegativeListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						NewsPersonalActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Looks the worker up by tag before creating one, so a fragment kept across recreation is
	 * reused instead of a second one being added. commit is asynchronous, but the field already
	 * holds the new instance for the submit handler.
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
